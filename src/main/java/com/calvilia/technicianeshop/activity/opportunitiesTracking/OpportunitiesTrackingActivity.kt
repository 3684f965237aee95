/*
 * Shows a paged list of check orders fetched from the server: all tracked orders for type 0, or
 * for type 1 only those in a window from today to one day later. Each fetch turns the shared
 * CheckConditions object into a JSON request sent through HttpVolley. The response callback
 * forwards either the Data text or an error text to the handler as message 3001 or 2001, and the
 * handler decodes it into checkOrderList, which the adapter reads. PageIndex and httpType are set
 * before every fetch and decide whether a page replaces the list or extends it. A failed load-more
 * steps its page number back.
 */
package com.calvilia.technicianeshop.activity.opportunitiesTracking

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calvilia.technicianeshop.R
import com.calvilia.technicianeshop.activity.base.BaseActivity
import com.calvilia.technicianeshop.activity.opportunitiesTracking.adapter.OpportunitiesTrackingListViewAdapter
import com.calvilia.technicianeshop.entity.CheckConditions
import com.calvilia.technicianeshop.entity.CheckOrder
import com.calvilia.technicianeshop.entity.Employee
import com.calvilia.technicianeshop.utils.MLog
import com.calvilia.technicianeshop.utils.SharedTools
import com.calvilia.technicianeshop.utils.ToastUtil
import com.calvilia.technicianeshop.utils.Utils
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject
import com.calvilia.technicianeshop.utils.utilNet.Urls
import com.calvilia.technicianeshop.view.AutoListView
import kotlinx.android.synthetic.main.activity_opportunities_tracking.*
import org.json.JSONException
import org.json.JSONObject

class OpportunitiesTrackingActivity : BaseActivity(), View.OnClickListener {
    lateinit var gson: Gson
    lateinit var employee: Employee

    lateinit var opportunitiesTrackingListViewAdapter: OpportunitiesTrackingListViewAdapter
    /**
     * Page number sent with each request; starts at 1, goes back to 1 on every refresh or filter
     * change, and goes up by one on each load-more.
     */
    internal var PageIndex: Int = 1
    /**
     * Request body reused for every fetch: GetCheckOrderRecords overwrites paging, the bad-result
     * flag and the employee id on it each time, while filter values from the screening screen stay
     * until replaced.
     */
    lateinit var checkConditions: CheckConditions
    /**
     * Same list instance the adapter was built with, so the handler changes it in place and then
     * notifies the adapter instead of assigning a new list.
     */
    lateinit var checkOrderList: ArrayList<CheckOrder>
    internal var httpType: Int = 0//网络请求为哪种列表 0 刷新列表 2 加载列表
    /**
     * Receives the outcome of each request: 2001 carries a server message or an empty string, and
     * 3001 carries the Data JSON array text. It is also handed to HttpVolley with every request.
     */
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
            //连接网络之前的动画效果
                1001 -> Utils.showBuilder(null, this@OpportunitiesTrackingActivity)
            //连接错误
                2001 -> {
                    val msgStr = msg.obj.toString()
                    // A non-empty text is the server's own Message; either kind of failure then
                    // ends the list's loading state through onRequestFailed.
                    if (msgStr != "")
                        ToastUtil.show(this@OpportunitiesTrackingActivity, msgStr)
                    else
                        ToastUtil.showNetworkError(this@OpportunitiesTrackingActivity)
                    onRequestFailed()
                }
            //连接成功
                3001 -> {
                    val Data = msg.obj.toString()
                    // The TypeToken lets Gson keep the CheckOrder element type of the decoded
                    // list.
                    val newList1: List<CheckOrder> = gson.fromJson(Data, object : TypeToken<List<CheckOrder>>() {
                    }.type)
                    // Refresh replaces all rows; for example, a first page of 10 rows leaves 10
                    // rows and reports setResultSize(10).
                    if (httpType == 0) {
                        checkOrderList.clear()
                        checkOrderList.addAll(newList1)
                        alv_opportunities_tracking.onRefreshComplete()
                        alv_opportunities_tracking.onLoadComplete()
                        alv_opportunities_tracking.setResultSize(newList1.size)
                    } else if (httpType == 2) {//最后一条显示加载中..
                        alv_opportunities_tracking.onLoadComplete()
                        // Load-more appends, and only the size of the new page is reported: a
                        // third page with 4 rows reports 4, though the list now holds 24.
                        checkOrderList.addAll(newList1)
                        alv_opportunities_tracking.setResultSize(newList1.size)
                    } else {
                        alv_opportunities_tracking.onRefreshComplete()
                        checkOrderList.clear()
                        checkOrderList.addAll(newList1)
                        alv_opportunities_tracking.setResultSize(checkOrderList.size)
                    }
                    if (null != opportunitiesTrackingListViewAdapter) {
                        opportunitiesTrackingListViewAdapter.notifyDataSetChanged()
                    }
                }
            }//end when
        }
    }

    lateinit var layoutInfater: LayoutInflater

    companion object {
        /**
         * Set to the new instance in every onCreate, so it refers to the most recently created
         * activity.
         */
        lateinit var myActivity: OpportunitiesTrackingActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_opportunities_tracking)
        initBaseViews()
        myActivity = this
        gson = Gson()
        // The stored object must be an Employee or the cast throws; its position and id decide
        // which id field every request is filtered by.
        employee = SharedTools.readObject(SharedTools.EMPLOYEE) as Employee
        checkConditions = CheckConditions()
        layoutInfater = LayoutInflater.from(this)
        // Read before the title is chosen and before the first fetch, because GetCheckOrderRecords
        // adds the date window only when type is 1.
        type = intent.getIntExtra("type", 0)

        if (type == 0) {
            //查车跟踪
            setTitle(getString(R.string.opportunities_tracking_title))
        } else {
            //今日跟踪
            setTitle(getString(R.string.main_today_tracking))
            // With the screening icon hidden, the filter result branch of onActivityResult is
            // reached only from type 0.
            iv_oppportunities_tracking_screening.setVisibility(View.GONE)
        }
        initViews()
        // The first load uses the field defaults, PageIndex 1 and httpType 0, so the page replaces
        // the empty list.
        GetCheckOrderRecords()
    }

    var type: Int = 0 //0 查车跟踪 1 今日跟踪

    private fun initViews() {
        checkOrderList = ArrayList<CheckOrder>()
        opportunitiesTrackingListViewAdapter = OpportunitiesTrackingListViewAdapter(this, checkOrderList)
        alv_opportunities_tracking.setAdapter(opportunitiesTrackingListViewAdapter)
        alv_opportunities_tracking.setOnRefreshListener(object : AutoListView.OnRefreshListener {
            override fun onRefresh() {
                PageIndex = 1
                httpType = 0
                GetCheckOrderRecords()
            }
        })
        alv_opportunities_tracking!!.setOnLoadListener(object : AutoListView.OnLoadListener {
            override fun onLoad() {
                // Raised before the request is sent; onRequestFailed lowers it again if that page
                // cannot be fetched.
                PageIndex++
                httpType = 2
                GetCheckOrderRecords()
            }
        })
        alv_opportunities_tracking.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // position 0 is the list header
                if (i >= 1 && i <= checkOrderList.size) {
                    // Reached only for positions 1 through the list size, so other rows such as a
                    // footer are ignored; position 3 opens checkOrderList[2].
                    val intent = Intent(this@OpportunitiesTrackingActivity, CheckCarTrackingActivity::class.java)
                    intent.putExtra("checkOrderId", checkOrderList[i - 1].getCheckOrderId())
                    intent.putExtra("type", 1)
                    // Request code 9999 makes the list reload from page 1 when this screen returns
                    // with data.
                    startActivityForResult(intent, 9999)
                }
            }
        })
        iv_oppportunities_tracking_screening.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.getId()) {
            R.id.iv_oppportunities_tracking_screening -> {//查车跟踪筛选
                val intent = Intent(this, OpportunitiesTrackingScreeningActivity::class.java)
                // The current conditions go out as a Serializable extra, and the screening screen
                // returns them under the same key with request code 18.
                intent.putExtra("checkConditions", checkConditions)
                intent.putExtra("type", 2)
                startActivityForResult(intent, 18)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a data Intent changes nothing for either request code.
        if (data != null) {
            when (requestCode) {
                18 -> {//查车记录筛选项返回
                    checkConditions = data.getSerializableExtra("checkConditions") as CheckConditions
                    // The car code is also sent as the keyword.
                    checkConditions.setKeywords(checkConditions.getCarCode())
                    // The filtered list starts again at page 1 and replaces the rows shown.
                    PageIndex = 1
                    httpType = 0
                    // The request starts before the condition labels are rebuilt; both read the
                    // same checkConditions.
                    GetCheckOrderRecords()
                    // With only a start time the label reads the start followed by " - 至今"; with
                    // both times it reads "start 至 end". Without a start time the row is hidden.
                    if (checkConditions.getStartTime() != null && checkConditions.getStartTime() != "") {
                        ll_check_car_record_conditions_time.setVisibility(View.VISIBLE)
                        if (checkConditions.getEndTime() != null && checkConditions.getEndTime() != "") {
                            tv_opportunities_tracking_checkcar_time.setText(checkConditions.getStartTime() + " 至 " + checkConditions.getEndTime())
                        } else
                            tv_opportunities_tracking_checkcar_time.setText(checkConditions.getStartTime() + " - 至今")

                    } else
                        ll_check_car_record_conditions_time.setVisibility(View.GONE)
                    // Old labels are cleared first, so each result shows only the non-empty fields
                    // of the new conditions, in the order car code, technician, model type,
                    // status.
                    ll_check_car_record_conditions_items.removeAllViews()
                    if (checkConditions.getCarCode() != null && checkConditions.getCarCode() != "") {
                        val view = layoutInflater.inflate(R.layout.check_car_record_condition_item, null)
                        val tv_checkcar_record_checkcar_condition_name = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_name) as TextView
                        val tv_checkcar_record_checkcar_condition_value = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_value) as TextView
                        tv_checkcar_record_checkcar_condition_name.setText("客户车牌号：")
                        tv_checkcar_record_checkcar_condition_value.setText(checkConditions.getCarCode())
                        ll_check_car_record_conditions_items.addView(view)
                    }
                    if (checkConditions.getTechnician() != null && checkConditions.getTechnician() != "") {
                        val view = layoutInflater.inflate(R.layout.check_car_record_condition_item, null)
                        val tv_checkcar_record_checkcar_condition_name = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_name) as TextView
                        val tv_checkcar_record_checkcar_condition_value = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_value) as TextView
                        tv_checkcar_record_checkcar_condition_name.setText("查车人：")
                        tv_checkcar_record_checkcar_condition_value.setText(checkConditions.getTechnicianName())
                        ll_check_car_record_conditions_items.addView(view)
                    }
                    if (checkConditions.getModelType() != null && checkConditions.getModelType() != "") {
                        val view = layoutInflater.inflate(R.layout.check_car_record_condition_item, null)
                        val tv_checkcar_record_checkcar_condition_name = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_name) as TextView
                        val tv_checkcar_record_checkcar_condition_value = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_value) as TextView
                        tv_checkcar_record_checkcar_condition_name.setText("查车类型：")
                        tv_checkcar_record_checkcar_condition_value.setText(checkConditions.getModelTypeName())
                        ll_check_car_record_conditions_items.addView(view)
                    }
                    if (checkConditions.getStatus() != null && checkConditions.getStatus() != "") {
                        val view = layoutInflater.inflate(R.layout.check_car_record_condition_item, null)
                        val tv_checkcar_record_checkcar_condition_name = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_name) as TextView
                        val tv_checkcar_record_checkcar_condition_value = view.findViewById(R.id.tv_checkcar_record_checkcar_condition_value) as TextView
                        tv_checkcar_record_checkcar_condition_name.setText("查车单状态：")
                        tv_checkcar_record_checkcar_condition_value.setText(checkConditions.getStatusName())
                        ll_check_car_record_conditions_items.addView(view)
                    }
                }
                9999 -> {
                    PageIndex = 1
                    httpType = 0
                    GetCheckOrderRecords()
                }
            }
        }
    }

    /**
     * Builds the request from checkConditions for the current PageIndex with 10 rows per page; for
     * example, PageIndex 3 asks for the third page of 10.
     */
    private fun GetCheckOrderRecords() {
        checkConditions.setPageIndex(PageIndex)
        checkConditions.setPageSize(10)
        checkConditions.setIsBadResult(true)
        // Employees whose position is 技师 are filtered by Technician and all others by ServiceMan;
        // for a 技师 this replaces any technician chosen on the screening screen.
        if (employee.getPosition() == "技师")
            checkConditions.setTechnician(employee.getId())
        else
            checkConditions.setServiceMan(employee.getId())
        // The window runs from today to the date one day later and is recomputed on each request,
        // so it moves with the clock.
        if (type == 1) {
            checkConditions.setStartTime(Utils.getNowTimeYYYYMMDD())
            checkConditions.setEndTime(Utils.addDay(1))
        }
        MLog.i("查车记录：" + gson.toJson(checkConditions))
        var jsonObject: JSONObject? = null
        try {
            // If this parsing throws, jsonObject stays null and is still passed to HttpVolley.
            jsonObject = JSONObject(gson.toJson(checkConditions))
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        val lj1 = object : ListenerJSONObject() {
            override fun onErrorResponse(volleyError: VolleyError) {
                // Volley errors show the network toast directly instead of going through the
                // handler.
                MLog.i(volleyError.toString())
                ToastUtil.showNetworkError(this@OpportunitiesTrackingActivity)
                onRequestFailed()
            }

            override fun onResponse(jsonObject: JSONObject) {
                MLog.i("查车记录:" + jsonObject.toString())
                try {
                    val status = jsonObject.getBoolean("Success")
                    if (status) {
                        // Result holds JSON as text, so it is parsed a second time before Data and
                        // Total are read.
                        val str = jsonObject.getString("Result")
                        val result = JSONObject(str)
                        val Data = result.getString("Data")
                        val Total = result.getString("Total")
                        // The total count label is updated here, before the handler receives the
                        // rows.
                        tv_opportunities_tracking_countNumber.setText("共" + Total + "条")
                        val msg = Message()
                        msg.obj = Data
                        msg.what = 3001
                        handler.sendMessage(msg)
                    } else {
                        // When Success is false, the server's Message text goes to the handler to
                        // be shown as a toast.
                        val strmsg = jsonObject.getString("Message")
                        val msg = Message()
                        msg.obj = strmsg
                        msg.what = 2001
                        handler.sendMessage(msg)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // Malformed JSON sends an empty 2001 message, which the handler shows as the
                    // generic network error.
                    handler.sendMessage(handler.obtainMessage(2001, ""))
                }

            }
        }
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnectionJson(Urls.GetCheckOrderRecords, jsonObject, lj1, handler)
        } else {
            // With no network, no request is sent and no toast is shown; only the list's loading
            // state is cleared.
            onRequestFailed()
        }
    }

    /**
     * Ends both the refresh and the load indicators after any failure. A failed load-more steps
     * PageIndex back: it went from 2 to 3 on load, the request fails, and it returns to 2, so the
     * next load asks for page 3 again. A failed refresh keeps 1.
     */
    private fun onRequestFailed() {
        if (httpType == 2 && PageIndex > 1) PageIndex--
        alv_opportunities_tracking.onRefreshComplete()
        alv_opportunities_tracking.onLoadComplete()
    }

}

/*
 * Loads one check order from the server by the id passed in the launching Intent, then shows its
 * car details and sorts its checked items into three sections: unhandled abnormal items, unhandled
 * items under observation, and items already handled. The order of calls is onCreate, then
 * GetCheckOrder, then initViews from the network callback once checkOrder is set, then
 * initViewData, which rebuilds all rows from the three lists. Selection lives in each item's
 * isSelect flag, shared by the group checkboxes, the row checkboxes and saveData. Tapping one of
 * the two shop buttons posts the selected item ids with a status of 1 or 2 and closes the screen
 * on success.
 */
package com.calvilia.technicianeshop.activity.opportunitiesTracking

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.calvilia.technicianeshop.R
import com.calvilia.technicianeshop.activity.base.BaseActivity
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarReportActivity
import com.calvilia.technicianeshop.entity.CheckOrder
import com.calvilia.technicianeshop.entity.CheckOrderItem
import com.calvilia.technicianeshop.utils.MLog
import com.calvilia.technicianeshop.utils.ToastUtil
import com.calvilia.technicianeshop.utils.Utils
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley
import com.calvilia.technicianeshop.utils.utilNet.Urls

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class CheckCarTrackingActivity : BaseActivity(), View.OnClickListener {

    lateinit var checkOrderId: String
    /**
     * Read from the launching Intent with a default of 0; it only matters after a successful save,
     * where a value of 1 makes the screen return result code 9999 before finishing.
     */
    var type = 0
    lateinit var checkOrder: CheckOrder

    lateinit var dialog: Dialog
    lateinit var gson: Gson

    /**
     * Shared with both HttpVolley calls. Message 2001 carries a server message: a non-empty text
     * is shown as a toast, and an empty one falls back to the generic network-error toast.
     */
    internal var handler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1001 -> Utils.showBuilder(null, this@CheckCarTrackingActivity)
                2001 -> {
                    val strmsg = msg.obj.toString()
                    if (strmsg != "") {
                        ToastUtil.show(this@CheckCarTrackingActivity, strmsg)
                    } else {
                        ToastUtil.showNetworkError(this@CheckCarTrackingActivity)
                    }
                }
            }
        }
    }

    /**
     * The three lists are filled in initViews and read by initViewData and saveData. Only the
     * abnormal and observe lists can be selected and submitted; the handled list is display-only.
     */
    internal var observeCheckOrderItemList: MutableList<CheckOrderItem> = mutableListOf()
    internal var errorCheckOrderItemList: MutableList<CheckOrderItem> = mutableListOf()
    /**
     * Holds items whose maintainStatus is not "0"; each gets a state tag of 1 (abnormal) or 2
     * (observation) so initViewData can label it.
     */
    internal var dealWithErrorCheckOrderItemList: MutableList<CheckOrderItem> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_car_tracking)
        initBaseViews()
        // Stores this instance in the companion object, so the static reference points at the most
        // recently created screen.
        myActivity = this
        setTitle(getString(R.string.check_car_tracking_title))
        checkOrderId = intent.getStringExtra("checkOrderId")
        type = intent.getIntExtra("type", 0)
        gson = Gson()
        // Views that depend on the order are not filled here; initViews runs later from the
        // response callback, after checkOrder has been parsed.
        GetCheckOrder()
    }

    /**
     * Must only run after checkOrder is assigned, since it reads it right away; as a lateinit
     * property it would throw if read earlier.
     */
    fun initViews() {
        val tvOperationLog = findViewById<TextView>(R.id.tv_check_car_tracking_operation_log)
        tvOperationLog.setOnClickListener(this)
        val llProcessed = findViewById<LinearLayout>(R.id.ll_check_car_tracking_processed)
        llProcessed.setOnClickListener(this)
        val llOtherShop = findViewById<LinearLayout>(R.id.ll_check_car_tracking_other_shop)
        llOtherShop.setOnClickListener(this)
        val llOurShop = findViewById<LinearLayout>(R.id.ll_check_car_tracking_our_shop)
        llOurShop.setOnClickListener(this)
        val tvCarCode = findViewById<TextView>(R.id.tv_check_car_tracking_carCode)
        tvCarCode.setText(checkOrder.carCode)
        when (checkOrder.checkType) {
            "1" -> findViewById<TextView>(R.id.tv_check_car_tracking_customer_type).setText("深")
            "2" -> findViewById<TextView>(R.id.tv_check_car_tracking_customer_type).setText("普")
            "3" -> findViewById<TextView>(R.id.tv_check_car_tracking_customer_type).setText("快")
            "4" -> findViewById<TextView>(R.id.tv_check_car_tracking_customer_type).setText("自")
        }
        val tvCheckMileage = findViewById<TextView>(R.id.tv_check_car_tracking_shop_mileage)
        // An empty mileage shows as "0KM"; a mileage of "12000" shows as "12000KM".
        tvCheckMileage.setText((if (checkOrder.mileage == "") "0" else checkOrder.mileage) + "KM")

        // Joins technician names with "、": names A and B give "A、B", one name gives just that
        // name, and a null or empty list leaves the text empty.
        var check_name = ""
        val list = checkOrder.technicians
        if (list != null && list.size > 0) {
            for (data in list) {
                if (check_name == "") {
                    check_name = data.employeeName
                } else {
                    check_name = check_name + "、" + data.employeeName
                }
            }
        }
        val tvCheckPeople = findViewById<TextView>(R.id.tv_check_car_tracking_check_people)
        tvCheckPeople.setText(check_name)
        val tvCheckTime = findViewById<TextView>(R.id.tv_check_car_tracking_check_time)
        tvCheckTime.setText(Utils.getYYYYMMDD(checkOrder.taskTime))
        val tvCheckUnit = findViewById<TextView>(R.id.tv_check_car_tracking_check_unit)
        tvCheckUnit.setText( checkOrder.shopName)
        val ivCheckIcon =
            findViewById<ImageView>(R.id.tv_check_car_tracking_check_carIcon)
        // The logo URL is the shop base URL plus the brand-logo path plus the car's brandImg; a
        // placeholder shows while loading and a car error image if the load fails.
        Glide.with(this)
            .load(Urls.BASE_SHOP + "/Images/BrandLogo/" + checkOrder.car.brandImg)
            .centerCrop()
            .thumbnail(0.1f)
            .placeholder(
                R.mipmap
                    .image_loading
            )
            .error(
                R
                    .mipmap
                    .image_error_car
            )
            .into(ivCheckIcon)

        // Sort checked items: abnormal ("3") first, otherwise under observation ("2");
        // maintainStatus "0" means not yet handled
        for(childCheckOrderItem in checkOrder.items){
            // Unchecked items are skipped and appear in none of the three sections.
            if(childCheckOrderItem.isChecked){
                var hasError = false
                // Any single element with result "3" marks the whole item abnormal, and this test
                // runs before the observation test, so elements with results "2" and "3" put the
                // item in the abnormal group, not the observe group.
                for (elementd in childCheckOrderItem.elements){
                    if(elementd.result == "3"){
                        hasError = true
                        break
                    }
                }

                if(hasError){
                    if(childCheckOrderItem.maintainStatus.equals("0")){
                        errorCheckOrderItemList.add(childCheckOrderItem)
                    }else{
                        // Tag 1 tells initViewData to label this handled row as abnormal.
                        childCheckOrderItem.state.add(1)
                        dealWithErrorCheckOrderItemList.add(childCheckOrderItem)
                    }
                }else{
                    // Reached only when no element is abnormal; an item with neither "2" nor "3"
                    // results is added to no list.
                    var hasObs = false
                    for (elementd in childCheckOrderItem.elements){
                        if(elementd.result == "2"){
                            hasObs = true
                            break
                        }
                    }

                    if(hasObs){
                        if(childCheckOrderItem.maintainStatus.equals("0")){
                            observeCheckOrderItemList.add(childCheckOrderItem)
                        }else{
                            // Tag 2 tells initViewData to label this handled row as under
                            // observation.
                            childCheckOrderItem.state.add(2)
                            dealWithErrorCheckOrderItemList.add(childCheckOrderItem)
                        }
                    }
                }
            }
        }

        // First render, once all three lists have been filled.
        initViewData()

        val cbProcessed = findViewById<CheckBox>(R.id.cb_check_car_tracking_processed)
        // Checking the group box sets isSelect on every unhandled abnormal item, and the rebuild
        // then makes each row checkbox match.
        cbProcessed.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                for(checkOrderItem in errorCheckOrderItemList){
                    checkOrderItem.isSelect = isChecked
                }
                initViewData()
            }
        })

        val tvProcessed = findViewById<TextView>(R.id.tv_check_car_tracking_processed)
        // Tapping the label only flips the group checkbox, which fires the listener above.
        tvProcessed.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val cb_check_car_tracking_processed = findViewById<CheckBox>(R.id.cb_check_car_tracking_processed)
                if (cb_check_car_tracking_processed.isChecked) {
                    cb_check_car_tracking_processed.isChecked = false
                } else {
                    cb_check_car_tracking_processed.isChecked = true
                }
            }

        })
        val cbObserve = findViewById<CheckBox>(R.id.cb_check_car_tracking_observe)
        // Same group behaviour for the observe list.
        cbObserve.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                for(checkOrderItem in observeCheckOrderItemList){
                    checkOrderItem.isSelect = isChecked
                }
                initViewData()
            }
        })

        val rvObserve = findViewById<RelativeLayout>(R.id.rv_check_car_tracking_observe)
        // Tapping the observe header flips the observe group checkbox, which fires its listener.
        rvObserve.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val cb_check_car_tracking_observe = findViewById<CheckBox>(R.id.cb_check_car_tracking_observe)
                if (cb_check_car_tracking_observe.isChecked) {
                    cb_check_car_tracking_observe.isChecked = false
                } else {
                    cb_check_car_tracking_observe.isChecked = true
                }
            }

        })

    }

    /**
     * Clears and re-inflates every row of all three sections from the lists, so it can be called
     * any number of times; a row's selection survives the rebuild because it is read back from the
     * item's isSelect.
     */
    fun initViewData() {
        val vi = LayoutInflater.from(this)

        val ll_check_car_tracking_processed_item = findViewById<LinearLayout>(R.id.ll_check_car_tracking_processed_item)
        ll_check_car_tracking_processed_item.removeAllViews()
        for(checkOrderItem in errorCheckOrderItemList){
            val inflate = vi.inflate(R.layout.check_car_tracking_item, null)
            val ll_check_car_tracking_item = inflate.findViewById<LinearLayout>(R.id.ll_check_car_tracking_item)
            val cb_check_car_tracking_item_select = inflate.findViewById<CheckBox>(R.id.cb_check_car_tracking_item_select)
            val tv_check_car_tracking_item_name = inflate.findViewById<TextView>(R.id.tv_check_car_tracking_item_name)
            val tv_check_car_tracking_item_results = inflate.findViewById<TextView>(R.id.tv_check_car_tracking_item_results)

            // A tap anywhere on the row flips its checkbox.
            ll_check_car_tracking_item.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    if(cb_check_car_tracking_item_select.isChecked){
                        cb_check_car_tracking_item_select.isChecked = false
                    }else{
                        cb_check_car_tracking_item_select.isChecked = true
                    }
                }
            })


            // The listener is attached before the initial state is set below, so that assignment
            // also writes the same value back into isSelect without changing it.
            cb_check_car_tracking_item_select.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    checkOrderItem.isSelect = isChecked
                }
            })

            // Restores the row checkbox from the item, for example after a group checkbox changed
            // every item.
            if(checkOrderItem.isSelect){
                cb_check_car_tracking_item_select.isChecked = true
            }else{
                cb_check_car_tracking_item_select.isChecked = false
            }

            tv_check_car_tracking_item_name.setText(checkOrderItem.carCheckItemName)
            tv_check_car_tracking_item_results.setText("异常")
            tv_check_car_tracking_item_results.setTextColor(resources.getColor(R.color.red))

            ll_check_car_tracking_processed_item.addView(inflate)
        }

        val ll_check_car_tracking_observe_item = findViewById<LinearLayout>(R.id.ll_check_car_tracking_observe_item)
        ll_check_car_tracking_observe_item.removeAllViews()
        for(checkOrderItem in observeCheckOrderItemList){
            val inflate = vi.inflate(R.layout.check_car_tracking_item, null)
            val ll_check_car_tracking_item = inflate.findViewById<LinearLayout>(R.id.ll_check_car_tracking_item)
            val cb_check_car_tracking_item_select = inflate.findViewById<CheckBox>(R.id.cb_check_car_tracking_item_select)
            val tv_check_car_tracking_item_name = inflate.findViewById<TextView>(R.id.tv_check_car_tracking_item_name)
            val tv_check_car_tracking_item_results = inflate.findViewById<TextView>(R.id.tv_check_car_tracking_item_results)

            ll_check_car_tracking_item.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    if(cb_check_car_tracking_item_select.isChecked){
                        cb_check_car_tracking_item_select.isChecked = false
                    }else{
                        cb_check_car_tracking_item_select.isChecked = true
                    }
                }
            })

            // Same write-back as the abnormal rows: the observe row checkbox keeps the item's
            // isSelect in sync.
            cb_check_car_tracking_item_select.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    checkOrderItem.isSelect = isChecked
                }
            })

            if(checkOrderItem.isSelect){
                cb_check_car_tracking_item_select.isChecked = true
            }else{
                cb_check_car_tracking_item_select.isChecked = false
            }

            tv_check_car_tracking_item_name.setText(checkOrderItem.carCheckItemName)
            tv_check_car_tracking_item_results.setText("留待观察")
            tv_check_car_tracking_item_results.setTextColor(resources.getColor(R.color.yellow))
            ll_check_car_tracking_observe_item.addView(inflate)
        }

        // Handled rows have no checkbox, so these items can never be submitted from this screen.
        val ll_check_car_tracking_have_deal_with_item = findViewById<LinearLayout>(R.id.ll_check_car_tracking_have_deal_with_item)
        ll_check_car_tracking_have_deal_with_item.removeAllViews()
        for(checkOrderItem in dealWithErrorCheckOrderItemList){
            val inflate = vi.inflate(R.layout.check_car_tracking_have_deal_with_item, null)

            val tv_check_car_have_deal_with_item_name = inflate.findViewById<TextView>(R.id.tv_check_car_have_deal_with_item_name)
            val tv_check_car_have_deal_with_item_results = inflate.findViewById<TextView>(R.id.tv_check_car_have_deal_with_item_results)
            val tv_check_car_have_deal_with_item_consumption = inflate.findViewById<TextView>(R.id.tv_check_car_have_deal_with_item_consumption)

            tv_check_car_have_deal_with_item_name.setText(checkOrderItem.carCheckItemName)

            // Tag 1 is checked first; each item gets one tag in initViews, so only one branch
            // applies.
            if(checkOrderItem.state.contains(1)){
                tv_check_car_have_deal_with_item_results.setText("异常")
                tv_check_car_have_deal_with_item_results.setTextColor(resources.getColor(R.color.red))
            }else
            if(checkOrderItem.state.contains(2)){
                tv_check_car_have_deal_with_item_results.setText("留待观察")
                tv_check_car_have_deal_with_item_results.setTextColor(resources.getColor(R.color.yellow))
            }

            // Only items with a maintainStatus other than "0" reach this list; "1" gets one shop
            // label and every other value gets the other.
            if(checkOrderItem.maintainStatus.equals("1")){
                tv_check_car_have_deal_with_item_consumption.setText("其他店消费")
            }else{
                tv_check_car_have_deal_with_item_consumption.setText("本店消费")
            }

            ll_check_car_tracking_have_deal_with_item.addView(inflate)
        }
    }

    override fun onClick(view: View?) {
        // BaseActivity's own click handling runs first; the ids below are only the views
        // registered in initViews.
        super.onClick(view)
        when (view?.id) {
            R.id.ll_check_car_tracking_processed ->{
                // The report screen gets the id taken from the loaded order, not the id this
                // screen was started with.
                var intent =  Intent(this,CheckCarReportActivity::class.java)
                intent.putExtra("checkOrderId",checkOrder.checkOrderId)
                startActivity(intent)
            }
            R.id.ll_check_car_tracking_other_shop -> {
                // Status 1 is sent for the other-shop button and status 2 for our-shop button.
                saveData(1)
            }
            R.id.ll_check_car_tracking_our_shop ->{
                saveData(2)
            }
            R.id.tv_check_car_tracking_operation_log -> {
                var intent =  Intent(this,CheckCarOperationLogActivity::class.java)
                // The cast requires logs to implement Serializable; if it does not, a
                // ClassCastException is thrown when the button is tapped.
                intent.putExtra("logs",checkOrder.logs as Serializable)
                startActivity(intent)
            }
        }
    }

    /**
     * The parameter type shadows the field type; the response callback reaches the field through
     * this@CheckCarTrackingActivity.
     */
    fun saveData(type:Int){
        val checkOrderItemIds: ArrayList<String> = ArrayList()
        // First checks whether any item is selected, looking at the abnormal list and then, only
        // if needed, the observe list; with no selection a toast is shown and no request is made.
        var isSelectItem = false
        for(itemData in errorCheckOrderItemList){
            if(itemData.isSelect){
                isSelectItem = true
                break
            }
        }

        if(!isSelectItem){
            for(itemData in observeCheckOrderItemList){
                if(itemData.isSelect){
                    isSelectItem = true
                    break
                }
            }
        }

        if(!isSelectItem){
            ToastUtil.show(this,"请选择项目!")
            return
        }
        // Ids are collected with abnormal items first and then observe items: abnormal A and
        // observe B selected gives ["A", "B"].
        for(itemData in errorCheckOrderItemList){
            if(itemData.isSelect){
                checkOrderItemIds.add(itemData.checkOrderItemId)
            }
        }

        for(itemData in observeCheckOrderItemList){
            if(itemData.isSelect){
                checkOrderItemIds.add(itemData.checkOrderItemId)
            }
        }

        val dealmaintainstatus: CheckCarTrackingActivity.DealMaintainStatus = CheckCarTrackingActivity.DealMaintainStatus()
        dealmaintainstatus.Status = type.toString()
        dealmaintainstatus.ItemIds = checkOrderItemIds
        // Gson uses the field names as JSON keys, giving for example
        // {"Status":"1","ItemIds":["A","B"]}.
        val json = gson.toJson(dealmaintainstatus)
        MLog.i("异常项目处理:$dealmaintainstatus")
        var jsonObject: JSONObject? = null
        try {
            jsonObject = JSONObject(json)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        val lj1 = object : ListenerJSONObject() {
            override fun onErrorResponse(volleyError: VolleyError) {
                // The dialog was assigned before the request was sent, so it can be dismissed
                // here.
                dialog.dismiss()
                MLog.i(volleyError.toString())
                ToastUtil.showNetworkError(this@CheckCarTrackingActivity)
            }

            override fun onResponse(jsonObject: JSONObject) {
                dialog.dismiss()
                MLog.i("异常项目处理:$jsonObject")
                try {
                    // A response without a Success boolean throws JSONException, handled by the
                    // catch below.
                    val status = jsonObject.getBoolean("Success")
                    if (status) {
                        ToastUtil.show(this@CheckCarTrackingActivity, "操作成功!")
                        // Reads the field set from the Intent, not the status argument of this
                        // method.
                        if(this@CheckCarTrackingActivity.type == 1){
                            var intent =  Intent(this@CheckCarTrackingActivity,OpportunitiesTrackingActivity::class.java)
                            // The result code is set only when the screen was opened with type 1;
                            // in every success case the screen then finishes.
                            setResult(9999,intent)
                        }
                        finish()
                    } else {
                        // A failure message is routed through the handler as message 2001, so an
                        // empty message shows the generic network error.
                        val strmsg = jsonObject.getString("Message")
                        val msg = Message()
                        msg.obj = strmsg
                        msg.what = 2001
                        handler.sendMessage(msg)
                    }
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                    dialog.dismiss()
                    ToastUtil.showNetworkError(this@CheckCarTrackingActivity)
                }

            }

        }

        // With no network nothing happens here: no dialog, no request and no toast.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save))
            dialog.show()
            HttpVolley.sendNetworkConnectionJson(Urls.DealMaintainStatus, jsonObject, lj1, handler)
        }
    }

    /**
     * Sends a GET for the order id and, on a response with Success true, parses Result into
     * checkOrder and builds the views.
     */
    private fun GetCheckOrder() {
        val ncbv = object : NetCallBackVolley() {
            override fun onMyRespone(response: String) {
                MLog.i("查车报告:" + response)
                // The loading dialog is dismissed before parsing, so it also closes when parsing
                // fails.
                dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getBoolean("Success")
                    if (status) {
                        val result = jsonObject.getString("Result")
                        checkOrder = gson.fromJson(
                            result,
                            CheckOrder::class.java!!
                        )
                        // Runs only after checkOrder has been assigned, which initViews needs.
                        initViews()
                    } else {
                        val strmsg = jsonObject.getString("Message")
                        val msg = Message()
                        msg.obj = strmsg
                        msg.what = 2001
                        handler.sendMessage(msg)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    ToastUtil.showNetworkError(this@CheckCarTrackingActivity)
                }

            }

            override fun onMyErrorResponse(volleyError: VolleyError) {
                MLog.i(volleyError.toString())
                dialog.dismiss()
                ToastUtil.showNetworkError(this@CheckCarTrackingActivity)
            }
        }

        // The dialog is created only when the request is actually sent, and both callbacks dismiss
        // that same dialog.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData))
            dialog.show()
            val getString =
                Urls.GetCheckOrder + "?checkOrderId=" + checkOrderId
            MLog.i("查车报告：" + getString)
            HttpVolley.volleStringRequestGetString(getString, ncbv, handler)
        }
    }

    /**
     * Request body for the maintain-status call; the capitalized property names become the JSON
     * keys Status and ItemIds when Gson serializes it.
     */
    class DealMaintainStatus {
        var Status = ""
        var ItemIds: ArrayList<String> = ArrayList()
    }

    companion object {
        /**
         * Assigned in onCreate; reading it before any instance has been created throws, as for any
         * unset lateinit property.
         */
        lateinit var myActivity: CheckCarTrackingActivity
    }
}

/*
 * Shows one customer's member card. It fetches the card from the server each time the screen
 * resumes and renders the card fields, the gift and card item rows, and the discount item rows.
 * onCreate reads the logged-in employee from shared storage and the caller's extras: a full card
 * object when type is 1, or only a card id when type is 2. onResume calls GetCard with whichever
 * is present. Its success callback replaces memberCard and calls initViews, which also starts a
 * second request that fills in the salesperson's name. Server-side failures from the card request
 * reach the Handler as toasts.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.CardItem;
import com.calvilia.technicianeshop.entity.CustCardPkgItem;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.SimpleOrderEmployee;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡
 */
public class MemberCardActivity extends BaseActivity{

    Employee employee;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this instance. A newer
     * instance created before an older one is destroyed is therefore not wiped.
     */
    public static MemberCardActivity myActivity;
    TextView tv_mc_hykh, tv_mc_gksj, tv_mc_dqsj, tv_mc_knye, tv_mc_fwpjzk, tv_mc_hylx;
    TextView tv_mc_kjz, tv_mc_xfmm, tv_mc_zkry, tv_mc_xsbz, tv_mc_xsry;

    LinearLayout ll_mc_hyk_item, ll_mc_zs_item, ll_mc_hyk_items, ll_mc_zs_items;
    LinearLayout ll_member_card_item_preferential, ll_member_card_item_preferential_count;//优惠项目

    MemberCard memberCard;
    LinearLayout ll_member_card_xk, ll_member_card_xfkd, ll_member_card_ggdqsj;
    /**
     * For any type other than 1 or 2, memberCard stays null and memberCardId stays empty. onResume
     * then sends no request, and initViews never runs.
     */
    int type;//来自 1：客户详情 2：摇卡
    /**
     * The empty string marks "no id given". onResume checks for it before fetching by id.
     */
    String memberCardId = "";
    Customer customer;
    String saleName;
    ImageView iv_right;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card);
        myActivity = this;
        initBaseViews();
        // This view is looked up here, before any request, because the salesperson-name callback
        // writes into it. initViews starts that request before doing its own view lookups.
        tv_mc_xsry = (TextView) findViewById(R.id.tv_mc_xsry);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);

        customer = (Customer) getIntent().getSerializableExtra("customer");
        type = getIntent().getIntExtra("type", 0);
        saleName = getIntent().getStringExtra("saleName");

        if (type == 1) {
            memberCard = (MemberCard) getIntent().getSerializableExtra("memberCard");
        } else if (type == 2) {
            memberCardId = getIntent().getStringExtra("memberCardId");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到页面都从网络重新加载会员卡
        if (memberCard == null && !memberCardId.equals(""))
            GetCard(memberCardId);
        if (memberCard != null)
            GetCard(memberCard.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myActivity == this)
            myActivity = null;
    }

    /**
     * 更新信息
     */
    private void initViews() {
        // The name request is skipped when the salesman field is null, empty or "0".
        if (memberCard != null && memberCard.getSalesMan() != null && !memberCard.getSalesMan().equals("") && !memberCard.getSalesMan().equals("0"))
            getEmployeeName();

        ll_mc_zs_items = (LinearLayout) findViewById(R.id.ll_mc_zs_items);
        ll_mc_zs_item = (LinearLayout) findViewById(R.id.ll_mc_zs_item);
        ll_member_card_xk = (LinearLayout) findViewById(R.id.ll_member_card_xk);
        ll_member_card_xk.setOnClickListener(this);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);

        tv_mc_hykh = (TextView) findViewById(R.id.tv_mc_hykh);
        tv_mc_knye = (TextView) findViewById(R.id.tv_mc_knye);
        tv_mc_gksj = (TextView) findViewById(R.id.tv_mc_gksj);
        tv_mc_dqsj = (TextView) findViewById(R.id.tv_mc_dqsj);
        tv_mc_fwpjzk = (TextView) findViewById(R.id.tv_mc_fwpjzk);
        ll_mc_hyk_item = (LinearLayout) findViewById(R.id.ll_mc_hyk_item);
        ll_mc_hyk_items = (LinearLayout) findViewById(R.id.ll_mc_hyk_items);
        tv_mc_zkry = (TextView) findViewById(R.id.tv_mc_zkry);
        tv_mc_xfmm = (TextView) findViewById(R.id.tv_mc_xfmm);
        tv_mc_xsbz = (TextView) findViewById(R.id.tv_mc_xsbz);
        tv_mc_kjz = (TextView) findViewById(R.id.tv_mc_kjz);

        // memberCard is non-null here because initViews is only called from GetCard's success path
        // after a null check.
        tv_mc_hykh.setText(memberCard.getCardCode());
        tv_mc_knye.setText(Utils.doubleTwo(memberCard.getAmount()));
        tv_mc_gksj.setText(Utils.getYYYYMMDD(memberCard.getApplyDate()));
        if (memberCard.getEndTime() != null)
            tv_mc_dqsj.setText(Utils.getYYYYMMDD(memberCard.getEndTime()));
        tv_mc_zkry.setText(memberCard.getCreateName());
        tv_mc_xsbz.setText(memberCard.getRemark());
        if (memberCard.getNeedPassword())
            tv_mc_xfmm.setText("有");
        else
            tv_mc_xfmm.setText("无");

        if (memberCard.getMediaType() != null) {
            if (memberCard.getMediaType().equals("1"))
                tv_mc_kjz.setText("磁条卡");
            else if (memberCard.getMediaType().equals("2"))
                tv_mc_kjz.setText("感应卡");
            else
                tv_mc_kjz.setText("虚拟卡");

        }

        // Service and parts discounts are shown together as "service/parts".
        tv_mc_fwpjzk.setText(memberCard.getServiceDiscount() + "/" + memberCard.getPartsDiscount());

        // Card item rows are cleared before rows are added again, so the re-render on each resume
        // does not stack duplicates. The gift container is cleared only when the card has items.
        ll_mc_hyk_item.removeAllViews();
        ll_mc_hyk_item.removeAllViews();
        // Each item row goes to the gift list when getDonate() equals "true" and to the card list
        // otherwise, and the receiving section is made visible. With no items, both sections are
        // hidden. When every item is of one kind, the other section's visibility is left as it
        // was.
        if (memberCard.getItems() != null && memberCard.getItems().size() > 0) {
            /****************************赠送项目**************************************/
            ll_mc_zs_item.removeAllViews();
            for (int j = 0; j < memberCard.getItems().size(); j++) {
                CardItem ci = memberCard.getItems().get(j);
                View mcItemView = LayoutInflater.from(this).inflate(R.layout.customer_details_member_card_item, null);


                TextView tv_cdmci_name = (TextView) mcItemView.findViewById(R.id.tv_cdmci_name);
                TextView tv_cdmci_number = (TextView) mcItemView.findViewById(R.id.tv_cdmci_number);
                TextView tv_cdmci_dqsj = (TextView) mcItemView.findViewById(R.id.tv_cdmci_dqsj);
                TextView tv_cdmci_price = (TextView) mcItemView.findViewById(R.id.tv_cdmci_price);
                TextView tv_mcd_hyk_item_present_price = (TextView) mcItemView.findViewById(R.id.tv_mcd_hyk_item_present_price);
                tv_cdmci_name.setText(ci.getName());
                // Parts quantities go through Utils.doubleTwo. For other item types, the value
                // from Utils.getDouble is cast to int, which drops the fraction, so 2.7 shows as
                // 2.
                if (ci.getTypeName().equals("配件")) {
                    tv_cdmci_number.setText(Utils.doubleTwo(ci.getNumber()));
                } else {
                    tv_cdmci_number.setText("" + (int) Utils.getDouble(ci.getNumber()));
                }
                tv_mcd_hyk_item_present_price.setText("￥"+Utils.doubleTwo(ci.getCalcPrice()));

                tv_cdmci_dqsj.setText(Utils.getYYYYMMDD(ci.getDueDate()));
                tv_cdmci_price.setText("￥" + Utils.doubleTwo(ci.getPrice()));

                //Donate属性，true：赠送 false:会员卡

                if (ci.getDonate().equals("true")) {
                    ll_mc_zs_item.addView(mcItemView);
                    ll_mc_zs_items.setVisibility(View.VISIBLE);
                } else {
                    ll_mc_hyk_item.addView(mcItemView);
                    ll_mc_hyk_items.setVisibility(View.VISIBLE);
                }

            }
        } else {
            ll_mc_hyk_items.setVisibility(View.GONE);
            ll_mc_zs_items.setVisibility(View.GONE);
        }


        /********************************优惠项目*******************************************************************************/
        ll_member_card_item_preferential_count = (LinearLayout) findViewById(R.id.ll_member_card_item_preferential_count);
        ll_member_card_item_preferential = (LinearLayout) findViewById(R.id.ll_member_card_item_preferential);


        // Discount items reuse a row layout whose quantity field is retitled for the discount. A
        // discount of 85 shows as "85%". The container is cleared first, and the whole section is
        // hidden when there are none.
        if (memberCard.getDisItems() != null && memberCard.getDisItems().size() > 0) {
            ll_member_card_item_preferential_count.setVisibility(View.VISIBLE);
            ll_member_card_item_preferential.removeAllViews();

            for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                CustCardPkgItem custCardPkgItem = memberCard.getDisItems().get(i);
                View mcItemView = LayoutInflater.from(this).inflate(R.layout.customer_details_member_card_disitem, null);

                TextView tv_cdmci_name = (TextView) mcItemView.findViewById(R.id.tv_cdmci_name);
                TextView tv_cdmci_number = (TextView) mcItemView.findViewById(R.id.tv_cdmci_number);
                TextView tv_cdmci_dqsj = (TextView) mcItemView.findViewById(R.id.tv_cdmci_dqsj);
                TextView tv_cdmci_price = (TextView) mcItemView.findViewById(R.id.tv_cdmci_price);
                TextView tv_cdmci_number_title = (TextView) mcItemView.findViewById(R.id.tv_cdmci_number_title);

                tv_cdmci_name.setText(custCardPkgItem.getProductName());
                tv_cdmci_number.setText(custCardPkgItem.getDiscount() + "%");
                tv_cdmci_number_title.setText("折扣:");
                tv_cdmci_price.setText("￥" + Utils.doubleTwo(custCardPkgItem.getPrice()));

                tv_cdmci_dqsj.setText(Utils.getYYYYMMDD(custCardPkgItem.getEndTime()));
                ll_member_card_item_preferential.addView(mcItemView);
            }
        } else {
            ll_member_card_item_preferential_count.setVisibility(View.GONE);
        }

        ll_member_card_xfkd = (LinearLayout) findViewById(R.id.ll_member_card_xfkd);
        ll_member_card_xfkd.setOnClickListener(this);
        tv_mc_hylx = (TextView) findViewById(R.id.tv_mc_hylx);

        // A packageId of "0" gives a custom label built from the package name. Otherwise card
        // types 1, 2 and 3 map to their labels, and any other type leaves that part empty. A
        // package company equal to the employee's shop id picks the store label; any other company
        // picks the chain label.
        if (memberCard.getPackageId() != null && memberCard.getPackageId().equals("0"))
            tv_mc_hylx.setText("自定义—" + memberCard.getPackageName());
        else {
            // This local variable shadows the field of the same name, so the screen's origin type
            // is not touched here.
            String type = "";
            switch (memberCard.getCardType()) {
                case 1://综合卡
                    type = "综合卡";
                    break;
                case 2://储值卡
                    type = "储值卡";
                    break;
                case 3://次卡
                    type = "次卡";
                    break;
            }

            if (memberCard.getPkgCompanyId().equals(employee.getShopId()))
                tv_mc_hylx.setText(type+"—门店—" + memberCard.getPackageName());
            else
                tv_mc_hylx.setText(type+"—连锁—" + memberCard.getPackageName());
        }

        ll_member_card_ggdqsj = (LinearLayout) findViewById(R.id.ll_member_card_ggdqsj);
        ll_member_card_ggdqsj.setOnClickListener(this);

    }

    /**
     * Clicks on the views registered in initViews arrive here. super.onClick lets the base class
     * handle its own views, and the four ids listed take no further action.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                break;
            case R.id.ll_member_card_xk:
                break;
            case R.id.ll_member_card_xfkd:
                break;
            case R.id.ll_member_card_ggdqsj:
                break;

        }
    }

    /**
     * Besides GetCard's own failure messages, this handler is passed to each HttpVolley request.
     * Codes 2001 and 3001 show the message text, or a generic network error when the text is
     * empty. 1001 shows the builder dialog.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, MemberCardActivity.this);
                    break;
                case 2001:
                case 3001:
                    // msg.obj must be non-null here, because toString() is called on it before the
                    // emptiness check.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals(""))
                        ToastUtil.show(MemberCardActivity.this, msgStr);
                    else
                        ToastUtil.showNetworkError(MemberCardActivity.this);

                    break;
            }
        }
    };

    /**
     * 获取会员卡信息
     */
    private void GetCard(String memberCardId) {
        // Looks the card up by id with an empty code and asks for its items. The activity's own
        // handler goes along with the request.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "1");
        map.put("Id", memberCardId);
        map.put("Code", "");
        map.put("HasItem", "true");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            public void onMyRespone(String response) {
                MLog.i("获取客户会员卡：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The first and last characters of Result are dropped before parsing a
                        // single MemberCard. A one-element array such as [{...}] becomes the
                        // object {...}.
                        result = result.substring(1, result.length() - 1);
                        MemberCard card = new Gson().fromJson(result, new TypeToken<MemberCard>() {
                        }.getType());
                        if (card != null) {
                            // Storing the fetched card also switches later resumes to fetching by
                            // this card's id.
                            memberCard = card;
                            initViews();
                        }
                    } else {
                        // A false Success value has its Message posted as code 2001, so the toast
                        // is shown by the handler. A JSONException is only printed, and the screen
                        // keeps whatever it showed before.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;//错误
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MemberCardActivity.this);
            }
        };
        // Without a network connection no request is sent and nothing is shown, so the screen
        // keeps its last rendering.
        if (Utils.isNetworkAvailable(this))
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
    }


    /**
     * 设置销售人员名字
     */
    private void getEmployeeName() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                // An empty response is ignored. Otherwise the body is parsed as a
                // SimpleOrderEmployee, and its name goes into the salesperson view found in
                // onCreate.
                if (!response.equals("")) {
                    SimpleOrderEmployee simpleOrderEmployee = new Gson().fromJson(response, new TypeToken<SimpleOrderEmployee>() {
                    }.getType());
                    if (simpleOrderEmployee != null) {
                        tv_mc_xsry.setText(simpleOrderEmployee.getEmployeeName());
                    }
                }
            }

            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MemberCardActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeInfo;
            // The salesman id from the current card is sent as the employeeId query parameter of a
            // GET request.
            path += "?employeeId=" + memberCard.getSalesMan();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path,ncbv, handler);
        }

    }
}

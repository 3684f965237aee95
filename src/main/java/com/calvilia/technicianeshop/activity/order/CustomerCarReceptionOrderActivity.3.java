package com.calvilia.technicianeshop.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.quotation.QuotationSystemActivity;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.CheckSotck;
import com.calvilia.technicianeshop.entity.CheckStockItem;
import com.calvilia.technicianeshop.entity.CoinCertificate;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.OrderBringItem;
import com.calvilia.technicianeshop.entity.OrderExtend;
import com.calvilia.technicianeshop.entity.OrderHelper;
import com.calvilia.technicianeshop.entity.OrderLabel;
import com.calvilia.technicianeshop.entity.OrderRecord;
import com.calvilia.technicianeshop.entity.OrderRecordDBUtil;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.entity.QuotationSystem;
import com.calvilia.technicianeshop.entity.QuotationSystemItem;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.db.OrderRecordDB;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupWindowOrderBq;
import com.calvilia.technicianeshop.view.mySpinnerPopup.OrderBqAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order screen reached from car reception: collects items, materials, member cards and coin
 * certificates, and either creates an order, saves a quotation, or stores a local draft on close.
 */
public class CustomerCarReceptionOrderActivity extends BaseActivity {
    String OrderResult;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.rl_order)
    LinearLayout rl_order;
    @BindView(R.id.rl_offer)
    LinearLayout rl_offer;
    @BindView(R.id.tv_order_countPrice)
    TextView tv_order_countPrice;
    @BindView(R.id.ll_order_coin_certificate)
    LinearLayout ll_order_coin_certificate;
    @BindView(R.id.ll_order_material)
    LinearLayout ll_order_material;
    @BindView(R.id.ll_order_member)
    LinearLayout ll_order_member;
    @BindView(R.id.ll_order_packaging)
    LinearLayout ll_order_packaging;
    @BindView(R.id.ll_order_service)
    LinearLayout ll_order_service;
    @BindView(R.id.ll_order_parts)
    LinearLayout ll_order_parts;
    @BindView(R.id.rl_order_bq)
    RelativeLayout rl_order_bq;
    @BindView(R.id.tv_order_bq)
    TextView tv_order_bq;
    @BindView(R.id.iv_order_bq)
    ImageView iv_order_bq;
    Dialog dialog;
    @BindView(R.id.ll_reception_order_addPart)
    LinearLayout ll_reception_order_addPart;
    @BindView(R.id.ll_reception_order_addService)
    LinearLayout ll_reception_order_addService;
    @BindView(R.id.et_order_diagnosis_amount)
    EditText et_order_diagnosis_amount;
    @BindView(R.id.et_order_detection_amount)
    EditText et_order_detection_amount;
    @BindView(R.id.et_order_processing_amount)
    EditText et_order_processing_amount;
    @BindView(R.id.et_order_workinghours_amount)
    EditText et_order_workinghours_amount;
    @BindView(R.id.et_order_identify)
    EditText et_order_identify;
    @BindView(R.id.et_order_tax_point)
    EditText et_order_tax_point;
    @BindView(R.id.et_order_makeOutInvoice_money)
    EditText et_order_makeOutInvoice_money;
    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit;
    @BindView(R.id.et_order_taxes)
    EditText et_order_taxes;
    @BindView(R.id.et_order_remark)
    EditText et_order_remark;
    List<MemberCard> memberCardList;
    List<CoinCertificate> coinCertificateListSelect;
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;
    Car car;
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    Customer customer;
    MemberCard memberCard;
    Employee employee;
    Gson gson;
    QuotationSystem quotationSystem;
    List<OrderBringItem> orderBringItems;
    int type;
    private List<OrderLabel> orderLabelList;
    int orderLabelId = 2;
    OrderHelper orderHelper;
    OrderRecordDBUtil orderRecordDBUtil;

    /**
     * Routes every tap on the screen. The add-service, add-part and packaging pickers all return
     * with request code 25, member cards with 26, materials with 1 and coin certificates with 67.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_close:
                // A screen titled as a temporary customer closes without keeping anything. Any
                // other title saves the current form as a local draft first.
                if (getBaseTitle().equals("临时客户")) {
                    finish();
                } else {
                    OrderExtend orderExtend = new OrderExtend();
                    orderExtend.setEnterShopTime(orderHelper.getReceptionTime());
                    orderExtend.setMeetCarRemark(orderHelper.getReceptionRemark());
                    orderExtend.setOrderRemark(et_order_remark.getText().toString());
                    orderExtend.setTaxNo(et_order_identify.getText().toString());
                    orderExtend.setTaxPoint(et_order_tax_point.getText().toString());
                    orderExtend.setDiagnosisAmount(et_order_diagnosis_amount.getText().toString());
                    orderExtend.setCheckAmount(et_order_detection_amount.getText().toString());
                    orderExtend.setWorkingAmount(et_order_processing_amount.getText().toString());
                    orderExtend.setPartsWAmount(et_order_workinghours_amount.getText().toString());
                    orderExtend.setInvoiceAmount(et_order_makeOutInvoice_money.getText().toString());
                    orderExtend.setInvoiceTitle(et_order_invoice_unit.getText().toString());
                    orderExtend.setFAmount(et_order_taxes.getText().toString());
                    OrderRecord orderRecord = new OrderRecord();
                    orderRecord.setMemberCard(memberCard);
                    orderRecord.setOrderExtend(orderExtend);
                    orderRecord.setProdItemModelMap(prodItemModelMap);
                    orderRecord.setOrderBringItems(orderBringItems);
                    // The helper is created once and reused, so a record that already has a
                    // database id is updated in place instead of inserted again.
                    if (orderRecordDBUtil == null) {
                        orderRecordDBUtil = new OrderRecordDBUtil();
                    }
                    orderRecord.setCar(car);
                    orderRecord.setCustomer(customer);
                    orderRecord.setMemberCardList(memberCardList);
                    orderRecord.setOrderHelper(orderHelper);
                    // The record is stored Base64 encoded. The insert path also reads the car
                    // code, so a car must be set whenever no id exists yet.
                    orderRecordDBUtil.setOrderRecor(orderRecord);
                    if (orderRecordDBUtil.getId() != 0) {
                        OrderRecordDB.update(orderRecordDBUtil.getId(), Utils.ConversionBase64(orderRecordDBUtil.getOrderRecor()));
                    } else {
                        OrderRecordDB.insert(Utils.ConversionBase64(orderRecordDBUtil.getOrderRecor()), orderRecordDBUtil.getOrderRecor().getCar().getCarCode());
                    }
                    // The reception screen is finished too, and its static reference is cleared so
                    // a later close does not finish it a second time.
                    if (CustomerCarReceptionActivity.myActivity != null) {
                        CustomerCarReceptionActivity.myActivity.finish();
                        CustomerCarReceptionActivity.myActivity = null;
                    }
                    finish();
                }

                break;
            case R.id.rl_order_bq:
                // The label dropdown only opens once labels have been loaded. Otherwise a toast is
                // shown.
                if (orderLabelList != null && orderLabelList.size() > 0) {
                    iv_order_bq.setImageResource(R.mipmap.upward);
                    MyPopupWindowOrderBq myPopupWindow = new MyPopupWindowOrderBq(this, rl_order_bq.getWidth(), orderLabelList);
                    myPopupWindow.showAsDropDown(rl_order_bq, 0, 0);
                    myPopupWindow.setOnItemClickListener(new OrderBqAdapter.onItemClickListener() {
                        @Override
                        public void click(int position, View view) {
                            tv_order_bq.setText(orderLabelList.get(position).getOrderLabelName());
                            // orderLabelId keeps its initial value of 2 until a label is picked
                            // here.
                            orderLabelId = orderLabelList.get(position).getOrderLabelId();
                        }
                    });
                    myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            iv_order_bq.setImageResource(R.mipmap.drop_down);
                        }
                    });
                } else {
                    ToastUtil.show(this, "获取标签失败");
                }
                break;
            // The add buttons and the list headers open the same pickers with the same extras.
            // Without a car, carLevel is sent as 0.
            case R.id.ll_reception_order_addService:
                intent = new Intent(this, SeviceInformationSetActivity.class);
                if (car != null) {
                    intent.putExtra("carLevel", car.getCarGrade());
                } else {
                    intent.putExtra("carLevel", 0);
                }
                intent.putExtra("type", 1);
                startActivityForResult(intent, 25);
                break;
            case R.id.ll_reception_order_addPart:
                intent = new Intent(this, AccessoriesInformationSetActivity.class);
                intent.putExtra("type", 1);
                if (car != null) {
                    intent.putExtra("carLevel", car.getCarGrade());
                } else {
                    intent.putExtra("carLevel", 0);
                }
                startActivityForResult(intent, 25);
                break;
            case R.id.ll_order_service:
                intent = new Intent(this, SeviceInformationSetActivity.class);
                if (car != null) {
                    intent.putExtra("carLevel", car.getCarGrade());
                } else {
                    intent.putExtra("carLevel", 0);
                }
                intent.putExtra("type", 1);
                startActivityForResult(intent, 25);
                break;
            case R.id.ll_order_parts:
                intent = new Intent(this, AccessoriesInformationSetActivity.class);
                intent.putExtra("type", 1);
                if (car != null) {
                    intent.putExtra("carLevel", car.getCarGrade());
                } else {
                    intent.putExtra("carLevel", 0);
                }
                startActivityForResult(intent, 25);
                break;
            case R.id.ll_order_packaging:
                intent = new Intent(this, ServicePackagingActivity.class);
                startActivityForResult(intent, 25);
                break;
            case R.id.ll_order_member:
                // Without at least one member card, the card picker is not opened.
                if (memberCardList != null && memberCardList.size() > 0) {
                    Intent hyk = new Intent(this, MemberCardItemSelectActivity.class);
                    hyk.putExtra("memberCardList", (Serializable) memberCardList);
                    hyk.putExtra("type", 2);
                    startActivityForResult(hyk, 26);
                } else {
                    ToastUtil.show(this, "该客户没有会员卡!");
                }
                break;
            case R.id.ll_order_material:
                Intent addMaterial = new Intent(this, AddMaterialActivity.class);
                addMaterial.putExtra("orderBringItems", (Serializable) orderBringItems);
                startActivityForResult(addMaterial, 1);
                break;
            case R.id.ll_order_coin_certificate:
                // A null customer means a temporary customer, and temporary customers cannot use
                // coin certificates.
                if (customer == null) {
                    ToastUtil.show(this, "临时客户不能使用兑换券");
                } else {
                    Intent coinCertificate = new Intent(this, CoinCertificateActivity.class);
                    coinCertificate.putExtra("type", 67);
                    coinCertificate.putExtra("customerId", customer.getConsumerId());
                    coinCertificate.putExtra("coinCertificateList", (Serializable) coinCertificateListSelect);
                    startActivityForResult(coinCertificate, 67);
                }
                break;
            case R.id.rl_offer:
                // A quotation needs at least one item, plus a car and a customer with a non-empty
                // consumer id. saveData reads all of these without null checks.
                if (prodItemModelMap.size() > 0) {
                    if (car != null && customer != null && !TextUtils.isEmpty(customer.getConsumerId())) {
                        saveData();
                    } else {
                        ToastUtil.show(this, "客户不存在");
                    }
                } else {
                    // The toast tells the user whether they picked only materials or nothing at
                    // all. Materials alone are never enough.
                    if (orderBringItems != null && orderBringItems.size() > 0) {
                        ToastUtil.show(this, "至少选择一个项目才可以开单!");
                    } else {
                        ToastUtil.show(this, "请选择项目!");
                    }
                }
                break;
            case R.id.rl_order:
                // Coin certificates alone are enough to place an order even with no items. Both
                // prodItemModelMap and coinCertificateListSelect must be non-null at this point.
                if (prodItemModelMap.size() > 0 || coinCertificateListSelect.size() > 0) {

                    // When an invoice is requested, the invoice unit is mandatory.
                    if (cb_order_invoice.isChecked() && et_order_invoice_unit.getText().toString().equals("")) {
                        ToastUtil.show(this, "开票单位必填!");
                    } else {
                        // When the NegativeStock flag is set, parts stock is checked on the server
                        // before ordering. Services are never stock-checked.
                        if (SharedTools.getBooleanFalse(SharedTools.NegativeStock)) {
                            List<CheckStockItem> stockItems = new ArrayList<>();
                            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                                if (prodItemModel.getProdType().equals("配件")) {
                                    CheckStockItem checkStockItem = new CheckStockItem();
                                    // Parts use selectNumberPart for their quantity, sent as a
                                    // string, e.g. 3 becomes "3".
                                    checkStockItem.setNum(prodItemModel.getSelectNumberPart() + "");
                                    checkStockItem.setProductId(prodItemModel.getProdItemId());
                                    stockItems.add(checkStockItem);
                                }
                            }
                            // If the order holds no parts, the stock check is skipped and the flow
                            // goes straight to the type-based step below.
                            if (stockItems.size() > 0) {
                                CheckSotck checkSotck = new CheckSotck();
                                checkSotck.setItems(stockItems);
                                checkSotck.setOrderId(OrderResult);
                                CheckSotck(gson.toJson(checkSotck));
                            } else {
                                // With type 4 the consumption state is set to 2 instead of
                                // creating a new order. Every other type creates an order.
                                if (type == 4) {
                                    UpdateConsumptionState(2);
                                } else {
                                    order();
                                }
                            }
                        } else {
                            if (type == 4) {
                                UpdateConsumptionState(2);
                            } else {
                                order();
                            }
                        }
                    }
                } else {
                    if (orderBringItems != null && orderBringItems.size() > 0) {
                        ToastUtil.show(this, "至少选择一个项目才可以开单!");
                    } else {
                        ToastUtil.show(this, "请选择项目!");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存数据（添加报价系统）
     */
    private void saveData() {
        // A single item with a quantity of zero or less blocks the whole save. Services are
        // checked with selectNumber, every other type with selectNumberPart.
        boolean isNumber = true;
        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
            if (prodItemModel.getProdType().equals("服务")) {
                if (prodItemModel.getSelectNumber() <= 0) {
                    isNumber = false;
                }
            } else {
                if (prodItemModel.getSelectNumberPart() <= 0) {
                    isNumber = false;
                }
            }

        }
        if (!isNumber) {
            ToastUtil.show(this, "数量不能为零!");
        } else {
            List<QuotationSystemItem> quotationSystemItems = new ArrayList<>();
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                QuotationSystemItem quotationSystemItem = new QuotationSystemItem();
                // The price is the actual unit price, while both the old and the discount price
                // take the list price.
                quotationSystemItem.setPrice(prodItemModel.getActualUnitPrice());
                quotationSystemItem.setOldPrice(prodItemModel.getPrice());
                quotationSystemItem.setDisPrice(prodItemModel.getPrice());
                quotationSystemItem.setItemName(prodItemModel.getProdItemName());
                // Item type "1" marks a service and "2" anything else. The quantity field follows
                // the same split as the check above.
                if (prodItemModel.getProdType().equals("服务")) {
                    quotationSystemItem.setNum(prodItemModel.getSelectNumber() + "");
                    quotationSystemItem.setItemType("1");
                } else {
                    quotationSystemItem.setNum(prodItemModel.getSelectNumberPart() + "");
                    quotationSystemItem.setItemType("2");
                }
                quotationSystemItem.setModel(prodItemModel.getModelNum());
                quotationSystemItem.setProdItemId(prodItemModel.getProdItemId());
                quotationSystemItems.add(quotationSystemItem);
            }
            // The existing quotation object is reused if present, so fields not set below keep
            // their earlier values.
            if (quotationSystem == null) {
                quotationSystem = new QuotationSystem();
            }
            // The total is read back from the label with the fullwidth yen sign removed, e.g.
            // "￥120.00" becomes "120.00".
            quotationSystem.setAmount(tv_order_countPrice.getText().toString().replace("\uffe5", ""));
            quotationSystem.setCarCode(car.getCarCode());
            // The model name is "brand-model" when both are present, just the brand when the model
            // is empty, and empty when the brand is empty. For example, brand "A" with model "B"
            // gives "A-B", and brand "" with model "B" gives "".
            String cx = "";
            if (car.getBrand() != null && !car.getBrand().equals("")) {
                cx = car.getBrand();
            }
            if (car.getModel() != null && !car.getModel().equals("") && !cx.equals("")) {
                cx = cx + "-" + car.getModel();
            }
            quotationSystem.setCarModel(cx);
            quotationSystem.setCompanyId(employee.getCompanyId());
            quotationSystem.setMobile(customer.getMobile());
            quotationSystem.setConsumerName(customer.getConsumerName());
            quotationSystem.setShopId(employee.getShopId());
            quotationSystem.setCreateId(employee.getId());
            quotationSystem.setEmployeeName(employee.getRealName());
            quotationSystem.setItems(quotationSystemItems);
            // The same car id is written through both setters, so either property name is filled.
            quotationSystem.setCarId(car.getId());
            quotationSystem.setCarID(car.getId());
            // Mileage is always sent empty.
            quotationSystem.setMileage("");
            quotationSystem.setConsumerId(customer.getConsumerId());
            String json = gson.toJson(quotationSystem);

            MLog.i("新增报价：" + json);
            JSONObject jsonObject = null;
            try {
                // If parsing fails, jsonObject remains null.
                jsonObject = new JSONObject(json);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            ListenerJSONObject lj = new ListenerJSONObject() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The loading dialog is always created before the request is sent, so both
                    // callbacks can dismiss it.
                    dialog.dismiss();
                    MLog.i(volleyError.toString());
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
                }

                @Override
                public void onResponse(JSONObject jsonObject) {
                    dialog.dismiss();
                    MLog.i("新增报价:" + jsonObject.toString());
                    try {
                        // A reply without a "Success" key throws JSONException. It is only logged,
                        // and the dialog is already closed.
                        Boolean status = jsonObject.getBoolean("Success");
                        if (status) {
                            ToastUtil.show(CustomerCarReceptionOrderActivity.this, "添加成功!");
                            Intent quotation = new Intent(CustomerCarReceptionOrderActivity.this, QuotationSystemActivity.class);
                            startActivity(quotation);
                            // After a successful save, the quotation list is opened and this
                            // screen is closed, so going back does not return to the saved form.
                            finish();
                        } else {
                            // The server's failure message is passed to the handler with what =
                            // 2001.
                            String strmsg = jsonObject.getString("Message");
                            Message msg = new Message();
                            msg.obj = strmsg;
                            msg.what = 2001;
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            // Without a network connection, nothing is sent and no dialog is shown.
            if (Utils.isNetworkAvailable(this)) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
                dialog.show();
                HttpVolley.sendNetworkConnectionJson(Urls.EditQuotationSystem, jsonObject, lj,handler);
            }
        }
    }



}

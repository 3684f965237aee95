/*
 * Shows a car form, fills it from the Car passed in the intent (or a new Car when adding), and
 * lets the user edit fields through pickers, popups and five photo groups. On save it uploads new
 * photos one at a time, then either sends the car to the server or hands it back to the caller.
 * The intent's "type" picks the mode: adding for a customer, plain editing, or one of two
 * add-customer modes that return the car without a server call. Each photo group keeps a path list
 * for its adapter and an ImageItem list whose code 1 or 2 marks a kept or removed photo;
 * saveImageAll turns these into an upload map and a delete list. A 17-character VIN starts a
 * chained lookup (token, candidates, check, choice dialog, then brand, model, displacement, year
 * and sales-model categories) whose matches fill the form through UpdateView.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.activity.order.adapter.VINDialogAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.PhotoAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.PhotoTwoAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.RecyclerItemClickListener;
import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.CarBrand;
import com.calvilia.technicianeshop.entity.CarWorkOrderApproach;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.ImageItem;
import com.calvilia.technicianeshop.entity.ImageOfObj;
import com.calvilia.technicianeshop.entity.InsuranceCompany;
import com.calvilia.technicianeshop.entity.VIN;
import com.calvilia.technicianeshop.utils.DateUtils;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupListAdapter;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupWindow;
import com.calvilia.technicianeshop.utils.Constants;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 添加或修改车辆
 */
public class UpdateCarActivity extends BaseActivity {
    @BindView(R.id.tv_ucm_car_jqxx)
    TextView tv_ucm_car_jqxx;//进气形式
    @BindView(R.id.et_update_car_commercialInsurance_number)
    EditText et_update_car_commercialInsurance_number;// 商业险保险号
    @BindView(R.id.ll_ucm_car_jqxx)
    LinearLayout ll_ucm_car_jqxx;
    @BindView(R.id.iv_update_car_code)
    ImageView iv_update_car_code;// 打开摄像头拍照识别牌照
    @BindView(R.id.ll_update_car_model)
    LinearLayout ll_update_car_model;// 车系车型
    @BindView(R.id.tv_update_car_model)
    TextView tv_update_car_model;// 点击选择车系
    @BindView(R.id.iv_update_car_model)
    ImageView iv_update_car_model;// 车型titleRight图标
    @BindView(R.id.et_update_car_paragraph)
    EditText et_update_car_paragraph;// 车系车型年份
    @BindView(R.id.iv_update_car_paragraphDelete)
    ImageView iv_update_car_paragraphDelete;// 删除按钮
    @BindView(R.id.ll_update_car_color)
    LinearLayout ll_update_car_color;// 车身颜色
    @BindView(R.id.tv_update_car_color)
    TextView tv_update_car_color;// 点击选择车身颜色
    @BindView(R.id.iv_update_car_color)
    ImageView iv_update_car_color;// 车身颜色titleRight图标
    @BindView(R.id.ll_update_car_variableBox)
    LinearLayout ll_update_car_variableBox;// 变速箱描述
    @BindView(R.id.tv_update_car_variableBox)
    TextView tv_update_car_variableBox;// 点击选择变速箱描述
    @BindView(R.id.iv_update_car_variableBox)
    ImageView iv_update_car_variableBox;// 变速箱描述titleRight图标
    @BindView(R.id.et_update_car_engine_model)
    EditText et_update_car_engine_model;// 发动机型号
    @BindView(R.id.iv_update_car_engine_modelDelete)
    ImageView iv_update_car_engine_modelDelete;// 发动机型号删除
    @BindView(R.id.ll_update_car_factoryTime)
    LinearLayout ll_update_car_factoryTime;// 出厂时间
    @BindView(R.id.tv_update_car_factoryTime)
    TextView tv_update_car_factoryTime;// 点击选择出厂时间
    @BindView(R.id.iv_update_car_factoryTime)
    ImageView iv_update_car_factoryTime;// 出厂时间titleRight图标
    @BindView(R.id.et_update_car_cylinders_number)
    EditText et_update_car_cylinders_number;// 汽缸数
    @BindView(R.id.iv_update_car_cylinders_numberDelete)
    ImageView iv_update_car_cylinders_numberDelete;// 汽缸数删除
    @BindView(R.id.ll_update_car_drive_way)
    LinearLayout ll_update_car_drive_way;// 驱动方式
    @BindView(R.id.tv_update_car_drive_way)
    TextView tv_update_car_drive_way;// 点击选择驱动方式
    /**
     * Held as a TextView and filled only from returned results: tapping it opens the plate screen,
     * and the camera icon or licence recognition can also set it. Saving accepts the plate only
     * when it has 7 or 8 characters and rejects an empty one with its own message.
     */
    @BindView(R.id.et_update_car_code)
    TextView et_update_car_code;// 车牌号
    @BindView(R.id.iv_car_cylinders_priceDelete)
    ImageView iv_car_cylinders_priceDelete;// 指导价删除
    /**
     * Guide price, filled from the chosen VIN record in UpdateView and saved as plain text. The
     * same VIN price, not this field's text, decides the grade label shown in et_car_level when a
     * lookup finishes.
     */
    @BindView(R.id.et_car_cylinders_price)
    TextView et_car_cylinders_price;// 指导价
    @BindView(R.id.iv_car_chassis_numberDelete)
    ImageView iv_car_chassis_numberDelete;//底盘号删除
    @BindView(R.id.et_car_chassis_number)
    EditText et_car_chassis_number;//底盘号
    @BindView(R.id.tv_update_car_displacement)
    EditText tv_update_car_displacement;// 排量
    @BindView(R.id.iv_update_car_displacement_TL)
    ImageView iv_update_car_displacement_TL;// 排量后面L
    @BindView(R.id.iv_update_car_sources_vehicle)
    ImageView iv_update_car_sources_vehicle;//车辆首次来源
    @BindView(R.id.tv_update_car_sources_vehicle)
    TextView tv_update_car_sources_vehicle;//车辆首次来源
    @BindView(R.id.ll_update_car_sources_vehicle)
    LinearLayout ll_update_car_sources_vehicle;//车辆首次来源
    @BindView(R.id.ll_update_car_displacement)
    LinearLayout ll_update_car_displacement;// 排量
    @BindView(R.id.tv_update_car_displacement_TL)
    TextView tv_update_car_displacement_TL;// 点击选择排量T 或 L后面图标
    @BindView(R.id.et_update_car_VIN)
    EditText et_update_car_VIN;// VIN
    @BindView(R.id.iv_update_car_VIN)
    ImageView iv_update_car_VIN;
    /**
     * Grade label. initViews turns the car's numeric grade 1, 2 or 3 into one of three labels,
     * UpdateView derives it from the VIN price, and both save paths turn the label back into the
     * digit string.
     */
    @BindView(R.id.et_car_level)
    TextView et_car_level;
    @BindView(R.id.et_car_refilled)
    TextView et_car_refilled;// 机油加注量
    @BindView(R.id.et_update_car_EngineNumber)
    EditText et_update_car_EngineNumber;// E号
    @BindView(R.id.iv_update_car_EngineNumberDelete)
    ImageView iv_update_car_EngineNumberDelete;// E号删除
    @BindView(R.id.et_update_car_number_gear)
    EditText et_update_car_number_gear;// 档位数
    @BindView(R.id.iv_update_car_number_gearDelete)
    ImageView iv_update_car_number_gearDelete;// 档位数删除
    @BindView(R.id.ll_update_car_vehicleLicense)
    LinearLayout ll_update_car_vehicleLicense;// 行驶证登记日期
    @BindView(R.id.tv_update_car_vehicleLicense)
    TextView tv_update_car_vehicleLicense;// 点击选择行驶证登记日期
    @BindView(R.id.iv_update_car_vehicleLicense)
    ImageView iv_update_car_vehicleLicense;// 行驶证登记日期titleRight
    @BindView(R.id.ll_update_car_city)
    LinearLayout ll_update_car_city;// 年审截至日期
    @BindView(R.id.tv_update_car_city)
    TextView tv_update_car_city;// 点击选择年审时间
    @BindView(R.id.iv_update_car_city)
    ImageView iv_update_car_city;// 年审时间titleRight
    @BindView(R.id.tv_update_car_salesCars)
    EditText tv_update_car_salesCars;//销售车款
    @BindView(R.id.ll_update_car_insuranceCompany)
    LinearLayout ll_update_car_insuranceCompany;// 保险公司
    @BindView(R.id.tv_update_car_insuranceCompany)
    TextView tv_update_car_insuranceCompany;// 点击选择保险公司
    @BindView(R.id.iv_update_car_insuranceCompany)
    ImageView iv_update_car_insuranceCompany;// 保险公司titleRight
    @BindView(R.id.ll_update_car_InsuranceTime)
    LinearLayout ll_update_car_InsuranceTime;// 交强险到期日期
    @BindView(R.id.tv_update_car_InsuranceTime)
    TextView tv_update_car_InsuranceTime;// 点击选择交强险到期日期
    @BindView(R.id.iv_update_car_InsuranceTime)
    ImageView iv_update_car_InsuranceTime;// 交强险到期日期titleRight图标
    @BindView(R.id.ll_update_car_commercialInsurance_time)
    LinearLayout ll_update_car_commercialInsurance_time;// 商业险到期日期
    @BindView(R.id.tv_update_car_commercialInsurance_time)
    TextView tv_update_car_commercialInsurance_time;// 点击选择商业险到期日期
    @BindView(R.id.iv_update_car_commercialInsurance_time)
    ImageView iv_update_car_commercialInsurance_time;// 商业险到期日期titleRight图标
    @BindView(R.id.et_update_car_InsuranceNumber)
    EditText et_update_car_InsuranceNumber;// 交强险保险号
    @BindView(R.id.iv_update_car_InsuranceNumberDelete)
    ImageView iv_update_car_InsuranceNumberDelete;// 交强险保险号删除按钮
    @BindView(R.id.iv_update_car_commercialInsurance_numberDelete)
    ImageView iv_update_car_commercialInsurance_numberDelete;// 商业险保险号删除按钮
    @BindView(R.id.et_update_car_holder)
    EditText et_update_car_holder;// 车主
    @BindView(R.id.iv_update_car_holder)
    ImageView iv_update_car_holder;// 车主titleRight图标
    @BindView(R.id.et_update_car_mileage)
    EditText et_update_car_mileage;// 里程
    @BindView(R.id.iv_update_car_mileageDelete)
    ImageView iv_update_car_mileageDelete;// 里程删除按钮
    @BindView(R.id.ll_update_car_save)
    LinearLayout ll_update_car_save;// 完成
    @BindView(R.id.recycler_view_xsz)
    RecyclerView recycler_view_xsz;
    @BindView(R.id.recycler_view_VIN)
    RecyclerView recycler_view_VIN;
    @BindView(R.id.recycler_view_guarantee_slip)
    RecyclerView recycler_view_guarantee_slip;
    @BindView(R.id.recycler_view_InsuranceNumber)
    RecyclerView recycler_view_InsuranceNumber;
    @BindView(R.id.recycler_view_commercialInsurance_number)
    RecyclerView recycler_view_commercialInsurance_number;
    /**
     * These five prompt views are not bound by ButterKnife; initViews looks them up by id. They
     * stay null until then, so normalPage and updatePage, which toggle them, must only run after
     * initViews has found them.
     */
    TextView tv_car_xsz_NoDataPrompt;//行驶证无数据提示
    TextView tv_car_vin_NoDataPrompt;// VIN照片无数据提示
    TextView tv_car_guarantee_slip_NoDataPrompt;//保修单无数据提示
    TextView tv_car_InsuranceNumber_NoDataPrompt;//交强险无数据提示
    TextView tv_car_commercialInsurance_number_NoDataPrompt;//商业险保险号无数据提示
    /**
     * Each group has an editable PhotoAdapter used by updatePage and a view-only PhotoTwoAdapter
     * used by normalPage. Both are built on the same path list of that group, so changing the list
     * and notifying the active adapter is enough to refresh the grid.
     */
    PhotoAdapter photoAdapterXsz;//Xsz图片适配器
    PhotoTwoAdapter photoAdapterXszTwo;//Xsz图片适配器
    PhotoAdapter photoAdapterVIN;//VIN图片适配器
    PhotoTwoAdapter photoAdapterVINTwo;//VIN图片适配器
    PhotoAdapter photoAdapterGuaranteeSlip;//保修单图片适配器
    PhotoTwoAdapter photoAdapterGuaranteeSlipTwo;//保修单图片适配器
    PhotoAdapter photoAdapterInsuranceNumber;//交强险号图片适配器
    PhotoTwoAdapter photoAdapterInsuranceNumberTwo;//交强险号图片适配器
    PhotoAdapter photoAdapterCommercialInsuranceNumber;//商业险保险号图片适配器
    PhotoTwoAdapter photoAdapterCommercialInsuranceNumberTwo;//商业险保险号图片适配器
    /**
     * Path lists are handed by reference to the adapters and to PhotoPicker, so they are changed
     * in place with clear, add and addAll and never reassigned; a new list object would leave the
     * adapter showing the old one. Entries are either server URLs (Urls.BASE plus a stored code)
     * or local file paths.
     */
    ArrayList<String> selectedPhotosXsz;// 行驶证照片
    ArrayList<String> selectedPhotosVIN;// VIN照片
    ArrayList<String> selectedPhotosGuaranteeSlip;// 保修单照片
    ArrayList<String> selectedPhotosInsuranceNumber;// 交强险号照片
    ArrayList<String> selectedPhotosCommercialInsuranceNumber;// 商业险保险号照片
    /**
     * Gearbox categories from getVariableBox. The list is empty until that reply arrives, so the
     * gearbox popup then offers only its placeholder. Category names chosen in the popup are
     * matched back against this list to set the car's gearbox id.
     */
    List<CarBrand> variableBox;//变速箱信息
    public static final int CustomerCarReception_UpdateCar = 1;//客户来宾车辆接待页面修改车辆
    public static final int Car_UpdateCar = 2;//车辆页面修改车辆
    /**
     * Chosen vehicle source. Add mode sets it from the server list's default entry, the
     * add-customer modes build it from the car's saved source in onCreate, and the source popup
     * replaces it; the save paths copy its value and text into the car.
     */
    CarWorkOrderApproach carWorkOrderApproach;//车辆来源
    List<CarWorkOrderApproach> carWorkOrderApproachList;//车辆来源
    InsuranceCompany insuranceCompany;
    /**
     * Per-group ImageItem lists mirror the path lists but also keep code 1 for a photo to keep and
     * code 2 for one removed in the picker, plus the server id of stored photos. saveImageAll
     * reads only these lists, not the path lists, to decide uploads and deletions.
     */
    List<ImageItem> imageItemsXsz;
    List<ImageItem> imageItemsVIN;
    List<ImageItem> imageItemsGuaranteeSlip;//保修单
    List<ImageItem> imageItemsInsuranceNumber;//交强险
    List<ImageItem> imageItemsCommercialInsuranceNumber;//商业险
    /**
     * Shared loading dialog. The work-source request, the VIN lookup chain, the brand walk and
     * saveData each create and show a new one here, and later steps of a chain dismiss whatever
     * was last assigned.
     */
    Dialog dialog;
    /**
     * Upload progress dialog, rebuilt by every saveImageAll call; its maximum is the number of
     * local photos to upload and its progress follows indexDialog through saveDateHandler.
     */
    ProgressDialog progressDialog;
    /**
     * The same object is read by initViews to fill the form and written back by saveData or
     * returnAddCustomer before it is sent or returned. In add mode it starts as an empty Car.
     */
    Car car;   //修改车辆
    Customer customer;
    Gson gson;
    /**
     * Mode taken from the intent extra "type". It decides the title, whether the source row can be
     * used, whether the VIN scanner opens at once, which save path runs and which result code is
     * set on success.
     */
    int type;
    /**
     * Candidates returned by the VIN service for the typed VIN; shown in showVinDalog, where the
     * user marks one of them.
     */
    List<VIN> vinList;
    /**
     * The candidate chosen in showVinDalog. The category walk from getCarBrandList onward writes
     * brand, model, displacement, year and sales data into it, and UpdateView and
     * showCarCoveDialog read it.
     */
    VIN vin;
    /**
     * Pictures uploaded during the current save, each holding its server path and the group's key
     * value. Sent as the car's added pictures and, after a successful update, merged into the
     * car's picture list.
     */
    List<ImageOfObj> ImageOfObjList;
    /**
     * Stored pictures removed in the pickers, taken from car.getPicList() itself. Sent as the
     * car's deleted pictures and removed from the local list after a successful update.
     */
    List<ImageOfObj> imageOfObjListDelete;
    /**
     * Grade price bounds text from GetCarGradePrice, split on ';' in UpdateView. It stays null
     * until that reply arrives, and while null a lookup leaves the grade empty.
     */
    String CarGrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_car);
        ButterKnife.bind(this);
        initBaseViews();
        // A missing extra gives 0. The value is compared with the mode constants below and again
        // in the save paths and result handling.
        type = getIntent().getIntExtra("type", 0);
        gson = new Gson();
        // Adding: a fresh Car will be filled from the form, the customer extra supplies the owner
        // id and name at save time, and the source list is fetched from the server with its
        // default entry preselected.
        if (type == Constants.CustomerDetails_AddCar) {
            setTitle(getString(R.string.ucm_add));
            car = new Car();
            customer = (Customer) getIntent().getSerializableExtra("customer");
            GetCarWorkOrderApproach();
        } else if (type == Constants.AddCustomer_UpdateCar_VIN) {
            setTitle(getString(R.string.ucm_bjclxx));
            car = (Car) getIntent().getSerializableExtra("car");
            // performClick works here because ButterKnife.bind already ran at the start of
            // onCreate. It runs the VIN case of onViewClicked, which opens the scanner or asks for
            // camera and storage rights under request code 101, whose grant opens the same
            // scanner.
            iv_update_car_VIN.performClick();
            // The source list comes from the caller instead of the server, and the current source
            // is rebuilt from the car's saved text and value, so the source popup and
            // returnAddCustomer have objects to work with.
            carWorkOrderApproachList = (List<CarWorkOrderApproach>) getIntent().getSerializableExtra("carWorkOrderApproachList");
            carWorkOrderApproach = new CarWorkOrderApproach();
            carWorkOrderApproach.setText(car.getWorkOrderApproachName());
            carWorkOrderApproach.setValue(car.getWorkOrderApproach());
        } else {
            setTitle(getString(R.string.ucm_bjclxx));
            car = (Car) getIntent().getSerializableExtra("car");
            if (type == Constants.AddCustomer_UpdateCar) {
                carWorkOrderApproachList = (List<CarWorkOrderApproach>) getIntent().getSerializableExtra("carWorkOrderApproachList");
                carWorkOrderApproach = new CarWorkOrderApproach();
                carWorkOrderApproach.setText(car.getWorkOrderApproachName());
                carWorkOrderApproach.setValue(car.getWorkOrderApproach());
            } else {
                // Plain edit modes lock the source row and hide its arrow;
                // carWorkOrderApproachList stays null there, and the locked row keeps the popup
                // from opening on it.
                ll_update_car_sources_vehicle.setClickable(false);
                iv_update_car_sources_vehicle.setVisibility(View.GONE);
            }
        }
        // initViews must follow the car assignment because it reads every field from car. The two
        // requests after it run asynchronously and only fill data used later, by the gearbox popup
        // and by UpdateView's grade.
        initViews();
        getVariableBox();
        GetCarGradePrice();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Starts empty so the gearbox popup can open before getVariableBox replies; the reply
        // replaces the list object.
        variableBox = new ArrayList<CarBrand>();
        // The watchers are added before the fields are filled further down, so each delete icon
        // already matches the loaded text when the form appears.
        addTextChangedListener(et_update_car_mileage, iv_update_car_mileageDelete);// 添加监听事件
        addTextChangedListener(et_update_car_InsuranceNumber, iv_update_car_InsuranceNumberDelete);// 添加监听事件
        addTextChangedListener(et_update_car_commercialInsurance_number, iv_update_car_commercialInsurance_numberDelete);// 添加监听事件
        addTextChangedListener(et_update_car_EngineNumber, iv_update_car_EngineNumberDelete);// 添加监听事件
        addTextChangedListener(et_update_car_number_gear, iv_update_car_number_gearDelete);// 添加监听事件
        addTextChangedListener(et_update_car_engine_model, iv_update_car_engine_modelDelete);// 添加监听事件
        addTextChangedListener(et_update_car_cylinders_number, iv_update_car_cylinders_numberDelete);// 添加监听事件
        addTextChangedListener(et_update_car_paragraph, iv_update_car_paragraphDelete);// 添加监听事件
        addTextChangedListener(et_car_chassis_number, iv_car_chassis_numberDelete);// 添加监听事件
        // Looked up by hand because they are not bound; updatePage at the end of this method
        // already needs them.
        tv_car_xsz_NoDataPrompt = (TextView) findViewById(R.id.tv_car_xsz_NoDataPrompt);
        tv_car_vin_NoDataPrompt = (TextView) findViewById(R.id.tv_car_vin_NoDataPrompt);
        tv_car_guarantee_slip_NoDataPrompt = (TextView) findViewById(R.id.tv_car_guarantee_slip_NoDataPrompt);
        tv_car_InsuranceNumber_NoDataPrompt = (TextView) findViewById(R.id.tv_car_InsuranceNumber_NoDataPrompt);
        tv_car_commercialInsurance_number_NoDataPrompt = (TextView) findViewById(R.id.tv_car_commercialInsurance_number_NoDataPrompt);
        // Both lists of every group must exist before the picture loop below fills them and before
        // updatePage hands the path lists to the adapters.
        imageItemsXsz = new ArrayList<>();
        selectedPhotosXsz = new ArrayList<String>();
        imageItemsVIN = new ArrayList<>();
        selectedPhotosVIN = new ArrayList<String>();
        selectedPhotosGuaranteeSlip = new ArrayList<String>();
        imageItemsGuaranteeSlip = new ArrayList<>();
        selectedPhotosInsuranceNumber = new ArrayList<String>();
        imageItemsInsuranceNumber = new ArrayList<>();
        selectedPhotosCommercialInsuranceNumber = new ArrayList<String>();
        imageItemsCommercialInsuranceNumber = new ArrayList<>();
        // 车牌号
        et_update_car_code.setText(car.getCarCode());
        // 车系车型
        String cx = "";
        // Brand and model are joined as brand-model, and the model is dropped when the brand is
        // empty. E.g. brand A with model B gives A-B; an empty brand with model B gives an empty
        // field. Both save paths split this text at its first '-'.
        if (car.getBrand() != null && !car.getBrand().equals("")) {
            cx = car.getBrand();
        }
        if (car.getModel() != null && !car.getModel().equals("") && !cx.equals("")) {
            cx += "-" + car.getModel();
        }
        tv_update_car_model.setText(cx);
        // 颜色
        tv_update_car_color.setText(car.getColor());
        // 变速箱
        tv_update_car_variableBox.setText(car.getGearbox());
        //出厂时间
        tv_update_car_factoryTime.setText(Utils.getYYYYMM(car.getBuyDate()));
        // 车主
        et_update_car_holder.setText(car.getDrivingPermitOwnerName());
        // 排量
        tv_update_car_displacement.setText(car.getDisplacement());
        // Sales model name; the brand picker and the VIN walk overwrite it, and both save paths
        // copy it back.
        tv_update_car_salesCars.setText(car.getCarSaleName());
        //VIN
        et_update_car_VIN.setText(car.getVINCode());
        //E号
        et_update_car_EngineNumber.setText(car.getEngineCode());
        //行驶证日期
        tv_update_car_vehicleLicense.setText(Utils.getYYYYMMDDOne(car.getDrivingPermitDueDate()));
        //年审日期
        tv_update_car_city.setText(Utils.getYYYYMM(car.getAnnualDate()));
        //保险公司
        tv_update_car_insuranceCompany.setText(car.getInsuranceCompany());
        // 交强险保险号
        et_update_car_InsuranceNumber.setText(car.getTCINo());
        // 交强险保险到期日期
        tv_update_car_InsuranceTime.setText(Utils.getYYYYMMDD(car.getTCIDueDate()));
        // 商业险保险到期日期
        tv_update_car_commercialInsurance_time.setText(Utils.getYYYYMMDD(car.getVCIDueDate()));
        // 商业险保险号
        et_update_car_commercialInsurance_number.setText(car.getVCINo());
        // 年份
        et_update_car_paragraph.setText(car.getYears());
        // 发动机型号
        et_update_car_engine_model.setText(car.getEngineModel());
        // 汽缸数
        et_update_car_cylinders_number.setText(car.getCylindersNum());
        // 驱动方式
        tv_update_car_drive_way.setText(car.getDrivingModel());
        // 档位数
        et_update_car_number_gear.setText(car.getGearPower());
        // 进气形式
        tv_ucm_car_jqxx.setText(car.getIntakeType());
        //指导价
        et_car_cylinders_price.setText(car.getGuidePrice());
        //底盘
        et_car_chassis_number.setText(car.getChassisNo());
        //加入机油量
        et_car_refilled.setText(car.getEngineOilRefilled());
//       公里数
        et_update_car_mileage.setText(car.getMileage());
        // Only the source text is shown from the car; the source object used on save is set in
        // onCreate or by GetCarWorkOrderApproach.
        tv_update_car_sources_vehicle.setText(car.getWorkOrderApproachName());
        //车辆等级
        switch (car.getCarGrade()) {
            // Grades other than 1, 2 or 3 leave the label empty; saveData then keeps the car's
            // grade unchanged, while returnAddCustomer clears it.
            case 1:
                et_car_level.setText("普通车");
                break;
            case 2:
                et_car_level.setText("中端车");
                break;
            case 3:
                et_car_level.setText("高端车");
                break;
        }
        // Stored pictures are sorted into the five groups by key value: 20001 to Xsz, 20002 to
        // VIN, 20003 to GuaranteeSlip, 20004 to InsuranceNumber and 20005 to
        // CommercialInsuranceNumber, the same values saveImage gives on upload. Each becomes an
        // ImageItem with code 1, its server id and full URL, and the same URL goes into the
        // group's path list. Other key values are skipped.
        if (car.getPicList() != null && car.getPicList().size() > 0) {
            for (int i = 0; i < car.getPicList().size(); i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.setCode(1);
                imageItem.setId(car.getPicList().get(i).getId());
                imageItem.setImageUrl(Urls.BASE + car.getPicList().get(i).getCode());
                if (car.getPicList().get(i).getKeyValue() == 20001) {
                    imageItemsXsz.add(imageItem);
                    selectedPhotosXsz.add(Urls.BASE + car.getPicList().get(i).getCode());
                } else if (car.getPicList().get(i).getKeyValue() == 20002) {
                    imageItemsVIN.add(imageItem);
                    selectedPhotosVIN.add(Urls.BASE + car.getPicList().get(i).getCode());
                } else if (car.getPicList().get(i).getKeyValue() == 20003) {
                    imageItemsGuaranteeSlip.add(imageItem);
                    selectedPhotosGuaranteeSlip.add(Urls.BASE + car.getPicList().get(i).getCode());
                } else if (car.getPicList().get(i).getKeyValue() == 20004) {
                    imageItemsInsuranceNumber.add(imageItem);
                    selectedPhotosInsuranceNumber.add(Urls.BASE + car.getPicList().get(i).getCode());
                } else if (car.getPicList().get(i).getKeyValue() == 20005) {
                    imageItemsCommercialInsuranceNumber.add(imageItem);
                    selectedPhotosCommercialInsuranceNumber.add(Urls.BASE + car.getPicList().get(i).getCode());
                }
            }
        }
        // Added after the VIN field was filled above, so showing the saved VIN starts no lookup.
        et_update_car_VIN.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a full 17-character VIN acts. When isVinUpdate is false this single change
                // is skipped and the flag goes back to true; otherwise a VIN that differs from the
                // saved one starts GetToken. Typing the saved VIN back in starts nothing.
                if (s.length() == 17) {
                    if (isVinUpdate) {
                        if (!s.toString().equals(car.getVINCode())) {
                            GetToken();
                        }
                    } else {
                        isVinUpdate = true;
                    }
                }
            }
        });
        // Each photo group is shown as a four-column vertical staggered grid.
        recycler_view_xsz.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));// 行驶证
        recycler_view_VIN.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));// VIN照片
        recycler_view_guarantee_slip.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));// 保单
        recycler_view_InsuranceNumber.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));// 交强险保险号
        recycler_view_commercialInsurance_number.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));// 商业险保险号
        // The screen starts in editable mode: every group gets a PhotoAdapter and a click listener
        // that adds or previews photos.
        updatePage();
    }

    /**
     * Receives AndPermission results for the two request codes this screen uses. Code 100
     * (REQUEST_CAPTURE) comes from a tap on a photo group and opens the capture popup for the
     * group already stored in photoType; code 101 comes from the VIN icon and opens the VIN
     * scanner.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == REQUEST_CAPTURE) {
                showPhotoPop();
            } else if (requestCode == 101) {
                Intent intent = new Intent(UpdateCarActivity.this, CameraActivity.class);
                intent.putExtra("type", Constants.UpdateCar_CameraHolder);
                startActivityForResult(intent, Constants.UpdateCar_CameraHolder);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings dialog, under request code 300, shows only when a right was denied for
            // good; a plain denial does nothing, and tapping again asks again.
            if (AndPermission.hasAlwaysDeniedPermission(UpdateCarActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(UpdateCarActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set)).show();
            }
        }
    };

    /**
     * Activity中接收回调
     *
     * @param requestCode 请求的requestCode
     * @param permissions 请求的权限
     * @param grantResults 请求的结果，对应授权或者拒绝
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to AndPermission, which calls listener's onSucceed or onFailed
        // with the same request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * One handler for all bound rows and icons; the branch is chosen by view id.
     */
    @OnClick({R.id.et_update_car_code, R.id.ll_ucm_car_jqxx, R.id.ll_update_car_factoryTime, R.id.iv_update_car_code, R.id.ll_update_car_model, R.id.ll_update_car_color, R.id.ll_update_car_variableBox,
            R.id.ll_update_car_displacement, R.id.iv_update_car_mileageDelete, R.id.iv_update_car_EngineNumberDelete,
            R.id.iv_update_car_holder, R.id.iv_update_car_VIN, R.id.ll_update_car_vehicleLicense, R.id.ll_update_car_city, R.id.ll_update_car_insuranceCompany,
            R.id.iv_update_car_InsuranceNumberDelete, R.id.ll_update_car_InsuranceTime, R.id.iv_update_car_commercialInsurance_numberDelete,
            R.id.ll_update_car_commercialInsurance_time, R.id.ll_update_car_save, R.id.ll_update_car_drive_way, R.id.ll_update_car_sources_vehicle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_update_car_code: {// 车牌号输入
                Intent plateIntent = new Intent(UpdateCarActivity.this, LicensePlateActivity.class);
                plateIntent.putExtra("type", 8);
                // The plate returns through onActivityResult, in the branch matching the result
                // code that the plate screen sets.
                startActivityForResult(plateIntent, Constants.UpdateCar_LicensePlate);
            }
            break;
            case R.id.iv_update_car_code:// 打开摄像头拍照识别牌照
                Intent intent = new Intent(UpdateCarActivity.this, CameraActivity.class);
                intent.putExtra("type", Constants.UpdateCar_ImageIdentify);
                startActivityForResult(intent, Constants.UpdateCar_ImageIdentify);
                break;
            case R.id.iv_update_car_VIN:// 打开摄像头扫描VIN
                // Camera and storage rights are both needed. Without them the request goes out
                // under code 101, so listener opens the scanner once they are granted.
                if (AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.CAMERA)
                        && AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent1 = new Intent(UpdateCarActivity.this, CameraActivity.class);
                    intent1.putExtra("type", Constants.UpdateCar_CameraHolder);
                    startActivityForResult(intent1, Constants.UpdateCar_CameraHolder);
                } else {
                    AndPermission.with(UpdateCarActivity.this).requestCode(101).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
                }
                break;
            // The brand picker returns brand, model, year, displacement, sales name and intake
            // type, applied in the UpdateCar_CarBrandSort branch of onActivityResult.
            case R.id.ll_update_car_model:// 车系车型
                Intent intent1 = new Intent(UpdateCarActivity.this, CarBrandSortActivity.class);
                intent1.putExtra("type", 6);
                startActivityForResult(intent1, Constants.UpdateCar_CarBrandSort);
                break;
            case R.id.iv_update_car_mileageDelete:// 里程删除按钮
                et_update_car_mileage.setText("");
                break;
            // Picks the vehicle source from carWorkOrderApproachList. The chosen object is kept
            // for saveData or returnAddCustomer, and only its text is shown in the row.
            case R.id.ll_update_car_sources_vehicle:
                MyPopupWindow myPopupWindowSourcesVehicle = new MyPopupWindow(
                        UpdateCarActivity.this, ll_update_car_sources_vehicle.getWidth(),
                        carWorkOrderApproachList);
                myPopupWindowSourcesVehicle.showAsDropDown(ll_update_car_sources_vehicle, 0, 0);
                myPopupWindowSourcesVehicle
                        .setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                            @Override
                            public void click(int position, View view) {
                                carWorkOrderApproach = carWorkOrderApproachList
                                        .get(position);
                                tv_update_car_sources_vehicle
                                        .setText(carWorkOrderApproachList.get(position)
                                                .getText());
                            }
                        });
                break;
            case R.id.ll_update_car_color:// 车身颜色
                // Colour popup. The first entry is a placeholder, and picking it clears the field
                // instead of storing its text.
                final List<String> colors = getCarColor();
                MyPopupWindow myPopupWindow = new MyPopupWindow(UpdateCarActivity.this, ll_update_car_color.getWidth(), colors);
                myPopupWindow.showAsDropDown(ll_update_car_color, 0, 0);
                myPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        //点击弹框选中相应papamName
                        if (colors.get(position).equals("请选择车身颜色")) {
                            tv_update_car_color.setText("");
                        } else {
                            tv_update_car_color.setText(colors.get(position));
                        }
                    }
                });
                break;
            // Gearbox popup built from variableBox with a placeholder first. Picking an entry
            // shows its name and sets the car's gearbox id from the first category with that name.
            // The placeholder matches no category, so it clears the text but leaves the id as it
            // was.
            case R.id.ll_update_car_variableBox:// 变速箱描述
                final List<String> variableBoxs = new ArrayList<>();
                variableBoxs.add("请选择变速器描述");
                for (int i = 0; i < variableBox.size(); i++) {
                    variableBoxs.add(variableBox.get(i).getCateName());
                }
                final MyPopupWindow variableBoxsPopupWindow = new MyPopupWindow(UpdateCarActivity.this, ll_update_car_variableBox.getWidth(), variableBoxs);
                variableBoxsPopupWindow.showAsDropDown(ll_update_car_variableBox, 0, 0);
                variableBoxsPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        if (variableBoxs.get(position).equals("请选择变速器描述")) {
                            tv_update_car_variableBox.setText("");
                        } else {
                            tv_update_car_variableBox.setText(variableBoxs.get(position));
                        }
                        for (int i = 0; i < variableBox.size(); i++) {
                            if (variableBox.get(i).getCateName().equals(variableBoxs.get(position))) {
                                car.setGearboxId(variableBox.get(i).getCarInfoCateId());
                                break;
                            }
                        }
                    }
                });
                break;
            // Date pickers write straight into their text views: month-only for the factory and
            // annual dates, a full date for the licence and insurance dates. The save paths store
            // the text as shown.
            case R.id.ll_update_car_factoryTime:// 出厂时间
                DateUtils.showDateDialogYearMonth(tv_update_car_factoryTime, UpdateCarActivity.this);
                break;
            // Only the T or L label beside the displacement field changes here.
            case R.id.ll_update_car_displacement:
                final List<String> displacements = new ArrayList<>();
                displacements.add("T");
                displacements.add("L");
                final MyPopupWindow displacementsPopupWindow = new MyPopupWindow(UpdateCarActivity.this, ll_update_car_displacement.getWidth(), displacements);
                displacementsPopupWindow.showAsDropDown(ll_update_car_displacement, 0, 0);
                displacementsPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        tv_update_car_displacement_TL.setText(displacements.get(position));
                    }
                });
                break;
            // Intake popup with a fixed list in which the placeholder clears the field; UpdateView
            // may also fill this field from the sales model's category code.
            case R.id.ll_ucm_car_jqxx:
                final List<String> jqxxList = new ArrayList<>();
                jqxxList.add("请选择进气形式");
                jqxxList.add("机械+涡轮增压");
                jqxxList.add("机械增压");
                jqxxList.add("双涡轮增压");
                jqxxList.add("涡轮增压");
                jqxxList.add("自然吸气");
                MyPopupWindow jqxxPopupWindow = new MyPopupWindow(UpdateCarActivity.this, ll_update_car_color.getWidth(), jqxxList);
                jqxxPopupWindow.showAsDropDown(ll_ucm_car_jqxx, 0, 0);
                jqxxPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        // 点击弹框选中相应papamName
                        if (jqxxList.get(position).equals("请选择进气形式")) {
                            tv_ucm_car_jqxx.setText("");
                        } else {
                            tv_ucm_car_jqxx.setText(jqxxList.get(position));
                        }
                    }
                });
                break;
            case R.id.iv_update_car_EngineNumberDelete: // E号删除
                et_update_car_EngineNumber.setText("");
                break;
            // Drive popup from getCarDriveWay; the placeholder clears the field.
            case R.id.ll_update_car_drive_way:// 选择驱动方式
                final List<String> driveWays = getCarDriveWay();
                MyPopupWindow driveWaysPopupWindow = new MyPopupWindow(UpdateCarActivity.this, ll_update_car_drive_way.getWidth(), driveWays);
                driveWaysPopupWindow.showAsDropDown(ll_update_car_drive_way, 0, 0);
                driveWaysPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        // 点击弹框选中相应papamName
                        if (driveWays.get(position).equals("请选择驱动方式")) {
                            tv_update_car_drive_way.setText("");
                        } else {
                            tv_update_car_drive_way.setText(driveWays.get(position));
                        }
                    }
                });
                break;
            // Opens recognition with request code 1. Its reply is handled by the case 1 branch of
            // onActivityResult, which runs when that screen returns result code 1 and reads the
            // JSON in its "message" extra.
            case R.id.iv_update_car_holder: {// 车主titleRight图标，识别行驶证
                Intent vinIdentifyIntent = new Intent(UpdateCarActivity.this, VINIdentifyActivity.class);
                vinIdentifyIntent.putExtra("type", 1);
                startActivityForResult(vinIdentifyIntent, 1);
            }
            break;
            case R.id.ll_update_car_vehicleLicense:// 行驶证登记日期
                DateUtils.showDateDialogYearMonthDay(tv_update_car_vehicleLicense, UpdateCarActivity.this);
                break;
            case R.id.ll_update_car_city://车辆年审日期
                DateUtils.showDateDialogYearMonth(tv_update_car_city, UpdateCarActivity.this);
                break;
            // The picker gets the last chosen company, or on first use one holding only the car's
            // saved company name. Its reply is read as a Parcelable in onActivityResult.
            case R.id.ll_update_car_insuranceCompany:// 保险公司
                Intent insuranceIntent = new Intent(this, InsuranceCompanyActivity.class);
                insuranceIntent.putExtra("type", 1);
                if (insuranceCompany == null) {
                    insuranceCompany = new InsuranceCompany();
                    insuranceCompany.setInsuranceCompanyName(car.getInsuranceCompany());
                }
                insuranceIntent.putExtra("insuranceCompany", insuranceCompany);
                startActivityForResult(insuranceIntent, Constants.UpdateCar_InsuranceCompany);
                break;
            case R.id.iv_update_car_InsuranceNumberDelete:// 交强险保险号删除按钮
                et_update_car_InsuranceNumber.setText("");
                break;
            case R.id.ll_update_car_InsuranceTime:// 交强险保险到期日期
                DateUtils.showDateDialogYearMonthDay(tv_update_car_InsuranceTime, UpdateCarActivity.this);
                break;
            case R.id.iv_update_car_commercialInsurance_numberDelete:// 商业险保险号删除按钮
                et_update_car_commercialInsurance_number.setText("");
                break;
            case R.id.ll_update_car_commercialInsurance_time:// 商业险保险到期日期
                DateUtils.showDateDialogYearMonthDay(tv_update_car_commercialInsurance_time, UpdateCarActivity.this);
                break;
            // Save first checks the plate: an empty plate, or one not 7 or 8 characters long,
            // stops here with a toast. Otherwise saveImageAll uploads any new photos and then
            // saves or returns the car.
            case R.id.ll_update_car_save:// 完成更改车辆信息
                String carCode = et_update_car_code.getText().toString();
                if (carCode.equals("")) {
                    ToastUtil.show(UpdateCarActivity.this, "车牌号不能为空!");
                } else if (carCode.length() != 7 && carCode.length() != 8) {
                    ToastUtil.show(UpdateCarActivity.this, "车牌号格式不正确!");
                } else {
                    saveImageAll();
                }
                break;
            default:
                break;
        }
    }

    boolean isUpdate = false;
    /**
     * File the camera writes to; set in showPhotoPop and read back when REQUEST_CAPTURE returns,
     * to add that file to a group or delete it.
     */
    String path = "";
    private static final int REQUEST_CAPTURE = 100;
    /**
     * Position inside the current upload group; the upload callback advances it.
     */
    int index = 0;
    /**
     * Size of the current upload group; once index reaches it the chain moves to the next group.
     */
    int count = 0;
    /**
     * Index into mapAll's key array for the group being uploaded.
     */
    int mapAllIndex = 0;
    /**
     * Uploads finished so far across all groups, shown on the progress bar.
     */
    int indexDialog = 0;

    /**
     * 活动返回数据
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_CANCELED, which is 0, is handled here. A cancelled camera
        // shot goes to the else branch, where the empty file is removed.
        if (resultCode != 0) {
            if (data != null) {
                // The cases are result codes, not request codes: a branch runs only when the
                // called screen returns that value as its result code, and licence recognition
                // answers with 1.
                switch (resultCode) {
                    case Constants.UpdateCar_CarBrandSort: {
                        // carBrand must be present. The model may be absent, in which case only
                        // the brand name is shown and the car keeps its earlier model id and
                        // series.
                        CarBrand carModel = (CarBrand) data.getSerializableExtra("carModel");
                        CarBrand carBrand = (CarBrand) data.getSerializableExtra("carBrand");
                        String carYear = data.getStringExtra("carYear");
                        String carDisplacement = data.getStringExtra("carDisplacement");
                        String salesCars = data.getStringExtra("salesCars");
                        String intakeType = data.getStringExtra("intakeType");
                        String carBrandModel = carBrand.getCateName();
                        if (carModel != null) {
                            car.setModelId(carModel.getCarInfoCateId());
                            car.setCarSeries(carModel.getCarSeries());
                            carBrandModel += "-" + carModel.getCateName();
                        }
                        //车系车型
                        tv_update_car_model.setText(carBrandModel);
                        // 车系车型年份
                        et_update_car_paragraph.setText(carYear);
                        // 排量
                        tv_update_car_displacement.setText(carDisplacement);
                        tv_update_car_salesCars.setText(salesCars);
                        tv_ucm_car_jqxx.setText(intakeType);
                        if (car != null) {
                            car.setBrandId(carBrand.getCarInfoCateId());
                            if (carModel != null) {
                                car.setModelId(carModel.getCarInfoCateId());
                            }
                        }
                    }
                    break;
                    case Constants.UpdateCar_InsuranceCompany: {// 保险公司
                        // A null company clears the field; the chosen object is kept so the next
                        // picker opens with it.
                        insuranceCompany = data.getParcelableExtra("insuranceCompany");
                        if (insuranceCompany != null) {
                            tv_update_car_insuranceCompany.setText(insuranceCompany.getInsuranceCompanyName());
                        } else {
                            tv_update_car_insuranceCompany.setText("");
                        }
                    }
                    break;
                    // Camera recognition and manual plate entry both return the plate in
                    // "carCode".
                    case Constants.UpdateCar_ImageIdentify:// 获取牌照
                    case Constants.UpdateCar_LicensePlate: {
                        String carCode = data.getStringExtra("carCode");
                        et_update_car_code.setText(carCode);
                    }
                    break;
                    // Setting the scanned VIN fires the VIN watcher, which can start a lookup when
                    // the text has 17 characters and differs from the saved VIN.
                    case Constants.UpdateCar_CameraHolder:
                        String VINHolder = data.getStringExtra("VIN");
                        et_update_car_VIN.setText(VINHolder);
                        break;
                    case 1:
                        String message = data.getStringExtra("message");
                        try {
                            // Recognition reply: error_code 0 means the licence was read. Each key
                            // is used only if its name occurs in the raw text, so keys missing
                            // from the reply leave the form alone. A non-zero code shows a toast
                            // and changes nothing.
                            JSONObject jsonObject = new JSONObject(message);
                            int error_code = jsonObject.getInt("error_code");
                            if (error_code == 0) {
                                if (message.contains("vehicle_license_main_vin")) {
                                    String VIN = jsonObject.getString("vehicle_license_main_vin");
                                    // isVinUpdate is cleared only for a 17-character VIN, so the
                                    // watcher ignores this change made from code. The lookup below
                                    // starts only when the recognised VIN differs from the saved
                                    // one, so it runs at most once.
                                    isVinUpdate = VIN == null || VIN.length() != 17;
                                    et_update_car_VIN.setText(VIN);
                                    if (VIN != null && !VIN.equals("") && !VIN.equals(car.getVINCode())) {
                                        GetToken();
                                    }
                                }
                                // Engine number, model text, plate and owner replace the form
                                // values directly. The model text is shown as given, so the save
                                // paths split it at its first '-' like any other brand-model text.
                                if (message.contains("vehicle_license_main_engine_no")) {
                                    String vehicle_license_main_engine_no = jsonObject.getString("vehicle_license_main_engine_no");
                                    et_update_car_EngineNumber.setText(vehicle_license_main_engine_no);
                                }
                                if (message.contains("vehicle_license_main_model")) {
                                    String vehicle_license_main_model = jsonObject.getString("vehicle_license_main_model");
                                    tv_update_car_model.setText(vehicle_license_main_model);
                                }
                                if (message.contains("vehicle_license_main_plate_num")) {
                                    String vehicle_license_main_plate_num = jsonObject.getString("vehicle_license_main_plate_num");
                                    et_update_car_code.setText(vehicle_license_main_plate_num);
                                }
                                if (message.contains("vehicle_license_main_owner")) {
                                    String vehicle_license_main_owner = jsonObject.getString("vehicle_license_main_owner");
                                    et_update_car_holder.setText(vehicle_license_main_owner);
                                }
                            } else {
                                ToastUtil.show(UpdateCarActivity.this, "数据解析失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            // Camera result: the file at path is appended to the group chosen by photoType, with
            // an ImageItem of code 1 so saveImageAll uploads it. It runs whether or not data is
            // null, since the photo lies at path. The adapter is notified before the ImageItem is
            // added, which is enough because the adapter was built on the path list.
            if (requestCode == REQUEST_CAPTURE) {
                if (photoType == 1) {
                    selectedPhotosVIN.add(path);
                    photoAdapterVIN.notifyDataSetChanged();
                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsVIN.add(imageItem);
                } else if (photoType == 2) {
                    selectedPhotosXsz.add(path);
                    photoAdapterXsz.notifyDataSetChanged();
                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsXsz.add(imageItem);
                } else if (photoType == 3) {
                    selectedPhotosGuaranteeSlip.add(path);
                    photoAdapterGuaranteeSlip.notifyDataSetChanged();
                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsGuaranteeSlip.add(imageItem);
                } else if (photoType == 4) {
                    selectedPhotosInsuranceNumber.add(path);
                    photoAdapterInsuranceNumber.notifyDataSetChanged();
                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsInsuranceNumber.add(imageItem);
                } else if (photoType == 5) {
                    selectedPhotosCommercialInsuranceNumber.add(path);
                    photoAdapterCommercialInsuranceNumber.notifyDataSetChanged();
                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsCommercialInsuranceNumber.add(imageItem);
                }

            }
        } else {
            // A cancelled shot leaves the empty file that showPhotoPop created, so it is deleted.
            if (requestCode == REQUEST_CAPTURE) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    MLog.i("删除图片");
                }
            }
        }
        // Picker and preview both return the group's full selection in KEY_SELECTED_PHOTOS, and
        // the branch for photoType rebuilds that group from it.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // VIN group reconcile: existing items get code 1 if still selected and 2 if not, new
            // paths are appended with code 1, and the path list becomes exactly the returned list.
            // E.g. items A, B and returned A, C give A code 1, B code 2, C code 1, and paths A, C.
            // Items with code 2 stay in the list, so picking B again later sets it back to 1.
            if (photoType == 1) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                // Cleared before refilling, so the adapter's list ends up equal to the returned
                // selection.
                selectedPhotosVIN.clear();

                if (imageItemsVIN.size() != 0) {

                    for (int i = 0; i < imageItemsVIN.size(); i++) {
                        boolean isExists = false;
                        for (int j = 0; j < photos.size(); j++) {
                            if (imageItemsVIN.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        imageItemsVIN.get(i).setCode(isExists ? 1 : 2);
                    }
                    for (int j = 0; j < photos.size(); j++) {
                        boolean isExists = false;
                        for (int i = 0; i < imageItemsVIN.size(); i++) {
                            if (imageItemsVIN.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        if (!isExists) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);
                            imageItem.setImageUrl(photos.get(j));
                            imageItemsVIN.add(imageItem);
                        }
                    }

                } else {
                    for (int j = 0; j < photos.size(); j++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        imageItemsVIN.add(imageItem);
                    }
                }
                // Refilled in place, keeping the same list object that the adapter and the next
                // PhotoPicker call use.
                if (photos != null) {
                    selectedPhotosVIN.addAll(photos);
                }
                if (photoAdapterVIN != null) {
                    photoAdapterVIN.notifyDataSetChanged();
                }

            } else if (photoType == 2) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotosXsz.clear();
                if (imageItemsXsz.size() != 0) {
                    for (int i = 0; i < imageItemsXsz.size(); i++) {
                        boolean isExists = false;
                        for (int j = 0; j < photos.size(); j++) {
                            if (imageItemsXsz.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        imageItemsXsz.get(i).setCode(isExists ? 1 : 2);
                    }
                    for (int j = 0; j < photos.size(); j++) {
                        boolean isExists = false;
                        for (int i = 0; i < imageItemsXsz.size(); i++) {
                            if (imageItemsXsz.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        if (!isExists) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);
                            imageItem.setImageUrl(photos.get(j));
                            imageItemsXsz.add(imageItem);
                        }
                    }
                } else {
                    for (int j = 0; j < photos.size(); j++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        imageItemsXsz.add(imageItem);
                    }
                }
                if (photos != null) {
                    selectedPhotosXsz.addAll(photos);
                }
                if (photoAdapterXsz != null) {
                    photoAdapterXsz.notifyDataSetChanged();
                }
            } else if (photoType == 3) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotosGuaranteeSlip.clear();
                if (imageItemsGuaranteeSlip.size() != 0) {

                    for (int i = 0; i < imageItemsGuaranteeSlip.size(); i++) {
                        boolean isExists = false;
                        for (int j = 0; j < photos.size(); j++) {
                            if (imageItemsGuaranteeSlip.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        imageItemsGuaranteeSlip.get(i).setCode(isExists ? 1 : 2);
                    }
                    for (int j = 0; j < photos.size(); j++) {
                        boolean isExists = false;
                        for (int i = 0; i < imageItemsGuaranteeSlip.size(); i++) {
                            if (imageItemsGuaranteeSlip.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        if (!isExists) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);
                            imageItem.setImageUrl(photos.get(j));
                            imageItemsGuaranteeSlip.add(imageItem);
                        }
                    }
                } else {
                    for (int j = 0; j < photos.size(); j++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        imageItemsGuaranteeSlip.add(imageItem);
                    }
                }

                if (photos != null) {
                    selectedPhotosGuaranteeSlip.addAll(photos);
                }
                if (photoAdapterGuaranteeSlip != null) {
                    photoAdapterGuaranteeSlip.notifyDataSetChanged();
                }
            } else if (photoType == 4) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotosInsuranceNumber.clear();

                if (imageItemsInsuranceNumber.size() != 0) {

                    for (int i = 0; i < imageItemsInsuranceNumber.size(); i++) {
                        boolean isExists = false;
                        for (int j = 0; j < photos.size(); j++) {
                            if (imageItemsInsuranceNumber.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        imageItemsInsuranceNumber.get(i).setCode(isExists ? 1 : 2);
                    }
                    for (int j = 0; j < photos.size(); j++) {
                        boolean isExists = false;
                        for (int i = 0; i < imageItemsInsuranceNumber.size(); i++) {
                            if (imageItemsInsuranceNumber.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        if (!isExists) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);
                            imageItem.setImageUrl(photos.get(j));
                            imageItemsInsuranceNumber.add(imageItem);
                        }
                    }
                } else {
                    for (int j = 0; j < photos.size(); j++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        imageItemsInsuranceNumber.add(imageItem);
                    }
                }

                if (photos != null) {
                    selectedPhotosInsuranceNumber.addAll(photos);
                }
                if (photoAdapterInsuranceNumber != null) {
                    photoAdapterInsuranceNumber.notifyDataSetChanged();
                }
            } else if (photoType == 5) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotosCommercialInsuranceNumber.clear();

                if (imageItemsCommercialInsuranceNumber.size() != 0) {

                    for (int i = 0; i < imageItemsCommercialInsuranceNumber.size(); i++) {
                        boolean isExists = false;
                        for (int j = 0; j < photos.size(); j++) {
                            if (imageItemsCommercialInsuranceNumber.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        imageItemsCommercialInsuranceNumber.get(i).setCode(isExists ? 1 : 2);
                    }
                    for (int j = 0; j < photos.size(); j++) {
                        boolean isExists = false;
                        for (int i = 0; i < imageItemsCommercialInsuranceNumber.size(); i++) {
                            if (imageItemsCommercialInsuranceNumber.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        if (!isExists) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);
                            imageItem.setImageUrl(photos.get(j));
                            imageItemsCommercialInsuranceNumber.add(imageItem);
                        }
                    }
                } else {
                    for (int j = 0; j < photos.size(); j++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        imageItemsCommercialInsuranceNumber.add(imageItem);
                    }
                }
                if (photos != null) {
                    selectedPhotosCommercialInsuranceNumber.addAll(photos);
                }
                if (photoAdapterCommercialInsuranceNumber != null) {
                    photoAdapterCommercialInsuranceNumber.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 车身颜色列表
     */
    private List<String> getCarColor() {
        // Fixed colour list; index 0 is the placeholder that the popup treats as no colour.
        List<String> stringList = new ArrayList<>();
        stringList.add("请选择车身颜色");
        stringList.add("黑色");
        stringList.add("白色");
        stringList.add("银色");
        stringList.add("蓝色");
        stringList.add("红色");
        stringList.add("绿色");
        stringList.add("黄色");
        stringList.add("橙色");
        stringList.add("灰色");
        stringList.add("其他色系");
        return stringList;
    }

    /*
     *获取变速箱信息
     */
    private void getVariableBox() {
        // On success the parsed categories replace variableBox. A false Success sends the server's
        // message to handler as 2001 for a toast, and a JSON error leaves the list as it was.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取变速箱描述信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        Gson gson = new Gson();
                        variableBox = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                    } else {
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };
        // Without a network nothing is sent and no message shows; the gearbox popup then offers
        // only its placeholder.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarInfoCateByName;
            path += "?name=变速箱类型";
            MLog.i("获取变速箱描述信息返回：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /*
     *驱动方式
     */
    private List<String> getCarDriveWay() {
        // Fixed drive list; index 0 is the placeholder.
        List<String> stringList = new ArrayList<>();
        stringList.add("请选择驱动方式");
        stringList.add("分时四驱");
        stringList.add("后轮驱动");
        stringList.add("前轮驱动");
        stringList.add("全时四驱");
        stringList.add("适时四驱");
        stringList.add("四轮驱动");
        return stringList;
    }

    /**
     * Turns the ImageItems into work. Local photos with code 1 go into mapAll under their group
     * key for upload; stored photos, whose URLs contain "http", with code 2 are matched by id to
     * car.getPicList() and listed for deletion. Stored photos still at code 1 and local ones at
     * code 2 need no action. The counters are reset so the chain starts at group 0, photo 0.
     */
    private void saveImageAll() {
        mapAllIndex = 0;
        indexDialog = 0;
        index = 0;
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提交图片中,请稍后...");
        progressDialog.setCancelable(false);//设置进度条是否可以按退回键取消
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        ImageOfObjList = new ArrayList<>();
        imageOfObjListDelete = new ArrayList<>();
        // Rebuilt on every save. A group with nothing new to upload gets no key, so every key
        // holds at least one path.
        mapAll = new HashMap<>();
        if (imageItemsXsz != null && imageItemsXsz.size() > 0) {
            List<String> xszNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < imageItemsXsz.size(); i++) {
                if (imageItemsXsz.get(i).getCode() == 1) {
                    // A path without "http" is a local file, so it still has to be uploaded.
                    if (!imageItemsXsz.get(i).getImageUrl().contains("http")) {
                        xszNewImageUrlList.add(imageItemsXsz.get(i).getImageUrl());
                    }
                } else {
                    // A removed photo matters only if it came from the server; its ImageOfObj from
                    // car.getPicList() goes to the delete list.
                    if (imageItemsXsz.get(i).getImageUrl().contains("http")) {
                        if (car.getPicList() != null && car.getPicList().size() > 0) {
                            for (int j = 0; j < car.getPicList().size(); j++) {
                                if (imageItemsXsz.get(i).getId().equals(car.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(car.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (xszNewImageUrlList.size() > 0) {
                mapAll.put("xsz", xszNewImageUrlList);
            }
        }
        // Same split for the VIN group under key "vin".
        if (imageItemsVIN != null && imageItemsVIN.size() > 0) {
            List<String> newImageUrlList = new ArrayList<>();
            for (int i = 0; i < imageItemsVIN.size(); i++) {
                if (imageItemsVIN.get(i).getCode() == 1) {
                    if (!imageItemsVIN.get(i).getImageUrl().contains("http")) {
                        newImageUrlList.add(imageItemsVIN.get(i).getImageUrl());
                    }
                } else {
                    if (imageItemsVIN.get(i).getImageUrl().contains("http")) {
                        if (car.getPicList() != null && car.getPicList().size() > 0) {
                            for (int j = 0; j < car.getPicList().size(); j++) {
                                if (imageItemsVIN.get(i).getId().equals(car.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(car.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (newImageUrlList.size() > 0) {
                mapAll.put("vin", newImageUrlList);
            }
        }
        // Same split for the GuaranteeSlip group.
        if (imageItemsGuaranteeSlip != null && imageItemsGuaranteeSlip.size() > 0) {
            List<String> newImageUrlList = new ArrayList<>();
            for (int i = 0; i < imageItemsGuaranteeSlip.size(); i++) {
                if (imageItemsGuaranteeSlip.get(i).getCode() == 1) {
                    if (!imageItemsGuaranteeSlip.get(i).getImageUrl().contains("http")) {
                        newImageUrlList.add(imageItemsGuaranteeSlip.get(i).getImageUrl());
                    }
                } else {
                    if (imageItemsGuaranteeSlip.get(i).getImageUrl().contains("http")) {
                        if (car.getPicList() != null && car.getPicList().size() > 0) {
                            for (int j = 0; j < car.getPicList().size(); j++) {
                                if (imageItemsGuaranteeSlip.get(i).getId().equals(car.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(car.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (newImageUrlList.size() > 0) {
                mapAll.put("GuaranteeSlip", newImageUrlList);
            }
        }
        // Same split for the InsuranceNumber group.
        if (imageItemsInsuranceNumber != null && imageItemsInsuranceNumber.size() > 0) {
            List<String> newImageUrlList = new ArrayList<>();
            for (int i = 0; i < imageItemsInsuranceNumber.size(); i++) {
                if (imageItemsInsuranceNumber.get(i).getCode() == 1) {
                    if (!imageItemsInsuranceNumber.get(i).getImageUrl().contains("http")) {
                        newImageUrlList.add(imageItemsInsuranceNumber.get(i).getImageUrl());
                    }
                } else {
                    if (imageItemsInsuranceNumber.get(i).getImageUrl().contains("http")) {
                        if (car.getPicList() != null && car.getPicList().size() > 0) {
                            for (int j = 0; j < car.getPicList().size(); j++) {
                                if (imageItemsInsuranceNumber.get(i).getId().equals(car.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(car.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (newImageUrlList.size() > 0) {
                mapAll.put("InsuranceNumber", newImageUrlList);
            }
        }
        // Same split for the CommercialInsuranceNumber group.
        if (imageItemsCommercialInsuranceNumber != null && imageItemsCommercialInsuranceNumber.size() > 0) {
            List<String> newImageUrlList = new ArrayList<>();
            for (int i = 0; i < imageItemsCommercialInsuranceNumber.size(); i++) {
                if (imageItemsCommercialInsuranceNumber.get(i).getCode() == 1) {
                    if (!imageItemsCommercialInsuranceNumber.get(i).getImageUrl().contains("http")) {
                        newImageUrlList.add(imageItemsCommercialInsuranceNumber.get(i).getImageUrl());
                    }
                } else {
                    if (imageItemsCommercialInsuranceNumber.get(i).getImageUrl().contains("http")) {
                        if (car.getPicList() != null && car.getPicList().size() > 0) {
                            for (int j = 0; j < car.getPicList().size(); j++) {
                                if (imageItemsCommercialInsuranceNumber.get(i).getId().equals(car.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(car.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (newImageUrlList.size() > 0) {
                mapAll.put("CommercialInsuranceNumber", newImageUrlList);
            }
        }
        // The total photo count becomes the progress maximum; e.g. two VIN photos and one Xsz
        // photo give 3, the value indexDialog reaches after the last upload.
        int countDialog = 0;
        for (List<String> imageItems : mapAll.values()) {
            countDialog += imageItems.size();
        }
        progressDialog.setMax(countDialog);
        progressDialog.show();
        // Groups are taken in the order of mapAll's key array, a HashMap order that need not
        // follow the order above but stays the same while the map is unchanged, so mapAllIndex
        // names the same group on every lookup. Only the first photo is compressed here; the
        // upload callback drives the rest.
        if (!mapAll.isEmpty()) {
            saveImageType = (String) mapAll.keySet().toArray()[mapAllIndex];
            count = mapAll.get(saveImageType).size();
            compress(mapAll.get(saveImageType).get(index));
            MLog.i(saveImageType + " Url:" + mapAll.get(saveImageType).get(index));
        } else {
            progressDialog.dismiss();
            if (type == Constants.AddCustomer_UpdateCar || type == Constants.AddCustomer_UpdateCar_VIN) {// 返回车辆信息
                returnAddCustomer();
            } else {
                saveData();
            }
        }
    }

    /**
     * Key of the group being uploaded; it picks the key value that saveImage gives each uploaded
     * picture.
     */
    String saveImageType;

    /**
     * Content type sent with each compressed file.
     */
    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");

    /**
     * Posts one compressed file as multipart form data with a "type" field of "2" and the stored
     * authorization header. OkHttp calls back on a background thread, so progress updates and the
     * final step go through saveDateHandler.
     */
    private void saveImage(File file) {
        RequestBody requestBody;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
        builder.addFormDataPart("type", "2");// 类型
        requestBody = builder.build();
        Request request = new Request.Builder()
                .url(Urls.AddCarImages)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .post(requestBody)
                .build();
        // Only one upload is in flight at a time, because the next compress starts from inside
        // this callback.
        MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                // A failed request stops the upload chain and closes the progress dialog, so the
                // user can save again.
                saveDateHandler.sendEmptyMessage(3);
                MLog.i(saveImageType + " Url:" + mapAll.get(saveImageType).get(index));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // index and indexDialog advance on every response. A body that cannot be parsed
                // stops the upload chain.
                index++;
                indexDialog++;
                saveDateHandler.sendEmptyMessage(2);
                try {
                    // 文件最终存储到服务器上的路径
                    String Result = new JSONObject(response.body().string()).getString("Result");
                    // The server's Result, the stored path, becomes the code of a new ImageOfObj.
                    ImageOfObj imageOfObj = new ImageOfObj();
                    imageOfObj.setCode(Result);
                    // Key values match those initViews uses to sort stored pictures, so an
                    // uploaded photo reappears in its own group when the car is edited again.
                    switch (saveImageType) {
                        case "xsz":
                            imageOfObj.setKeyValue(20001);
                            break;
                        case "vin":
                            imageOfObj.setKeyValue(20002);
                            break;
                        case "GuaranteeSlip":
                            imageOfObj.setKeyValue(20003);
                            break;
                        case "InsuranceNumber":
                            imageOfObj.setKeyValue(20004);
                            break;
                        case "CommercialInsuranceNumber":
                            imageOfObj.setKeyValue(20005);
                            break;
                    }
                    ImageOfObjList.add(imageOfObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    saveDateHandler.sendEmptyMessage(3);
                    return;
                }
                // Walks the upload plan. E.g. groups of 2 and 1 photos: the first reply gives
                // index 1 < 2, so the second photo is compressed; the second gives index 2 ==
                // count, so mapAllIndex moves to 1, index resets and the last photo starts; its
                // reply gives index 1 == count with mapAllIndex 1 == size - 1, so message 1
                // finishes the save.
                if (index == count) {
                    System.out.println("第" + mapAllIndex + "个集合提交完成");
                    if (mapAllIndex == mapAll.size() - 1) {
                        progressDialog.dismiss();
                        saveDateHandler.sendEmptyMessage(1);
                    } else {
                        mapAllIndex++;
                        index = 0;
                        saveImageType = (String) mapAll.keySet().toArray()[mapAllIndex];
                        count = mapAll.get(saveImageType).size();
                        compress(mapAll.get(saveImageType).get(index));
                    }
                } else {
                    MLog.i("saveImageType:" + saveImageType + " index:" + index + " count:" + count + " size:" + mapAll.get(saveImageType).size());
                    // Keeps index from reading past the end of the group's list.
                    if (index < mapAll.get(saveImageType).size()) {
                        compress(mapAll.get(saveImageType).get(index));
                        MLog.i(saveImageType + " Url:" + mapAll.get(saveImageType).get(index));
                    }
                }
            }
        });
    }


    /**
     * Compresses with Luban at gear 3 before uploading. Success hands the smaller file to
     * saveImage, and failure ends the chain through message 3. The source file is not touched.
     */
    private void compress(String path) {
        File file = new File(path);
        Luban.get(this)
                // 原图地址
                .load(file)
                // 压缩系数
                .putGear(3)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        saveImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        saveDateHandler.sendEmptyMessage(3);
                    }
                }).launch();
    }

    // 弹出图片Pop，选择什么方式拍照
    private void showPhotoPop() {
        // Bottom popup offering album or camera for the group in photoType. The window is dimmed
        // to half alpha while it shows and restored in onDismiss, which runs however the popup
        // closes.
        View photoPopView = LayoutInflater.from(this).inflate(R.layout.photograph_pop, null);
        TextView tv_pp_xchq = (TextView) photoPopView.findViewById(R.id.tv_pp_xchq);// 相册
        TextView tv_pp_pzhq = (TextView) photoPopView.findViewById(R.id.tv_pp_pzhq);// 拍照
        TextView tv_pp_qx = (TextView) photoPopView.findViewById(R.id.tv_pp_qx);// 取消
        final PopupWindow photpPop = new PopupWindow(photoPopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        photpPop.setOutsideTouchable(true);
        // A background drawable is set so taps outside close the popup.
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        photpPop.setTouchable(true);
        photpPop.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        photpPop.showAtLocation(recycler_view_xsz, Gravity.BOTTOM, 0, 0);
        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        // 相册
        tv_pp_xchq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Album: PhotoPicker opens with the group's current paths preselected, a limit of
                // 3 and its own camera tile. The result returns under PhotoPicker.REQUEST_CODE to
                // the reconcile code in onActivityResult.
                if (photoType == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)// 设置显示相机
                            .setPreviewEnabled(false)
                            // 点击预览模式
                            .setSelected(selectedPhotosVIN)// 传入已选中的list
                            .start(UpdateCarActivity.this);
                } else if (photoType == 2) {
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)// 设置显示相机
                            .setPreviewEnabled(false)// 点击预览模式
                            .setSelected(selectedPhotosXsz)// 传入已选中的list
                            .start(UpdateCarActivity.this);
                } else if (photoType == 3) {
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)// 设置显示相机
                            .setPreviewEnabled(false)// 点击预览模式
                            .setSelected(selectedPhotosGuaranteeSlip)// 传入已选中的list
                            .start(UpdateCarActivity.this);
                } else if (photoType == 4) {
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)// 设置显示相机
                            .setPreviewEnabled(false)// 点击预览模式
                            .setSelected(selectedPhotosInsuranceNumber)// 传入已选中的list
                            .start(UpdateCarActivity.this);
                } else if (photoType == 5) {
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)// 设置显示相机
                            .setPreviewEnabled(false)// 点击预览模式
                            .setSelected(selectedPhotosCommercialInsuranceNumber)// 传入已选中的list
                            .start(UpdateCarActivity.this);
                }
                photpPop.dismiss();
            }
        });
        // 拍照获取
        tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera: a new empty .jpg named by the current time is created under the external
                // storage folder, its path is kept in path, and the camera app is asked to write
                // the photo there.
                photpPop.dismiss();
                path = Environment.getExternalStorageDirectory().getPath() + "/CheckCarAssistant/image/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                path = path + Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";

                File file = new File(path);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                File tempFile = new File(path);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                Uri photoOutputUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    photoOutputUri = FileProvider.getUriForFile(
                            UpdateCarActivity.this,
                            getPackageName() + ".provider", tempFile);
                } else {
                    photoOutputUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
                // The REQUEST_CAPTURE result adds the file at path to the group, or deletes it
                // when the shot is cancelled.
                startActivityForResult(intent, REQUEST_CAPTURE);
                MLog.i(path);
            }
        });

        // 取消
        tv_pp_qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photpPop.dismiss();
            }
        });
    }

    /**
     * 删除图标，输入框联动
     *
     * @param et
     * @param iv
     */
    private void addTextChangedListener(final EditText et, final ImageView iv) {
        // The delete icon is visible only while the field has text, and the check runs after every
        // edit, including text set from code.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (text.length() <= 0) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 添加或修改车辆
     */
    private void saveData() {
        // Add mode fills identity from the customer extra: id "0", the customer's id and name, and
        // the chosen source if one is set. Other modes keep the car's own id and source.
        if (type == Constants.CustomerDetails_AddCar) {
            car.setId("0");
            car.setComsumerId(customer.getConsumerId());
            car.setComsumerName(customer.getConsumerName());
            if (carWorkOrderApproach != null) {
                car.setWorkOrderApproach(carWorkOrderApproach.getValue());
                car.setWorkOrderApproachName(carWorkOrderApproach.getText());
            }
        }
        // 车牌号
        car.setCarCode(et_update_car_code.getText().toString());
        // 车系车型
        String BrandModel = tv_update_car_model.getText().toString();
        // Split at the first '-': "A-B-C" gives brand A and model B-C, and text without '-'
        // becomes the brand and clears the model.
        if (!BrandModel.equals("") && BrandModel.indexOf("-") > -1) {
            String barand = BrandModel.substring(0, BrandModel.indexOf("-"));// 品牌
            String model = BrandModel.substring(BrandModel.indexOf("-") + 1);// 车型
            car.setBrand(barand);
            car.setModel(model);
        } else {
            car.setBrand(BrandModel);
            car.setModel("");
        }
        // 颜色
        car.setColor(tv_update_car_color.getText().toString());
        // 变速箱
        car.setGearbox(tv_update_car_variableBox.getText().toString());
        //出厂时间
        car.setBuyDate(tv_update_car_factoryTime.getText().toString());
        // 排量
        String displacement = tv_update_car_displacement.getText().toString();
        car.setDisplacement(displacement);
        //VIN
        car.setVINCode(et_update_car_VIN.getText().toString());
        //E号
        car.setEngineCode(et_update_car_EngineNumber.getText().toString());
        //行驶证日期
        car.setDrivingPermitDueDate(tv_update_car_vehicleLicense.getText().toString());
        car.setAnnualDate(tv_update_car_city.getText().toString());
        //保险公司
        car.setInsuranceCompany(tv_update_car_insuranceCompany.getText().toString());
        car.setMileage(et_update_car_mileage.getText().toString());
        car.setDrivingPermitOwnerName(et_update_car_holder.getText().toString());
        // 商业险保险到期日期
        car.setVCIDueDate(tv_update_car_commercialInsurance_time.getText().toString());
        // 商业险保险号
        car.setVCINo(et_update_car_commercialInsurance_number.getText().toString());
        // 交强险保险到期日期
        car.setTCIDueDate(tv_update_car_InsuranceTime.getText().toString());
        // 交强险保险号
        car.setTCINo(et_update_car_InsuranceNumber.getText().toString());
        // 年份
        car.setYears(et_update_car_paragraph.getText().toString());
        // 发动机型号
        car.setEngineModel(et_update_car_engine_model.getText().toString());
        // 汽缸数
        car.setCylindersNum(et_update_car_cylinders_number.getText().toString());
        // 驱动方式
        car.setDrivingModel(tv_update_car_drive_way.getText().toString());
        // 档位数
        car.setGearPower(et_update_car_number_gear.getText().toString());
        // 进气形式
        car.setIntakeType(tv_ucm_car_jqxx.getText().toString());
        car.setCarSaleName(tv_update_car_salesCars.getText().toString());
        // The tag is set only by UpdateView, so the series changes here only after a VIN lookup;
        // otherwise the car keeps what the brand picker stored.
        if (tv_update_car_model.getTag() != null) {
            car.setCarSeries(tv_update_car_model.getTag().toString());
        }
        //指导价
        car.setGuidePrice(et_car_cylinders_price.getText().toString());
        //底盘
        car.setChassisNo(et_car_chassis_number.getText().toString());
        //机油量
        car.setEngineOilRefilled(et_car_refilled.getText().toString());
        //车辆等级
        String carLevel = et_car_level.getText().toString();
        // Label back to the grade digit; any other text leaves the car's grade unchanged.
        switch (carLevel) {
            case "普通车":
                car.setCarGrade("1");
                break;
            case "中端车":
                car.setCarGrade("2");
                break;
            case "高端车":
                car.setCarGrade("3");
                break;
        }
        // Photo changes travel with the car: deletions from imageOfObjListDelete, uploads from
        // ImageOfObjList.
        car.setDeletepicList(imageOfObjListDelete);
        car.setAddpicList(ImageOfObjList);
        Gson gson = new Gson();
        // The car is serialised with Gson and parsed again into a JSONObject for Volley; a parse
        // failure leaves jsonObject null.
        String json = gson.toJson(car);
        MLog.i("修改车辆：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("修改车辆返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        if (type == Constants.CustomerDetails_AddCar) {// 添加车辆
                            ToastUtil.show(UpdateCarActivity.this, "添加成功!");
                        } else {
                            // After a successful update the local picture list is brought up to
                            // date for the caller: uploads added, deletions removed. removeAll
                            // finds the deletions because they are the very objects taken from
                            // this list.
                            if (car.getPicList() == null) {
                                car.setPicList(new ArrayList<ImageOfObj>());
                            }
                            car.getPicList().addAll(ImageOfObjList);
                            car.getPicList().removeAll(imageOfObjListDelete);
                            ToastUtil.show(UpdateCarActivity.this, "修改成功!");
                        }
                        // Each of the three listed modes returns the car in the "car" extra under
                        // its own result code; other modes just finish.
                        if (type == CustomerCarReception_UpdateCar) {
                            Intent intent = new Intent(UpdateCarActivity.this, CustomerCarReceptionActivity.class);
                            intent.putExtra("car", car);
                            setResult(CustomerCarReception_UpdateCar, intent);
                        } else if (type == Constants.Customer_UpdateCar) {
                            Intent intent = new Intent(UpdateCarActivity.this, CustomerActivity.class);
                            intent.putExtra("car", car);
                            setResult(Constants.Customer_UpdateCar, intent);
                        } else if (type == Constants.CustomerDetails_Car) {
                            Intent intent = new Intent(UpdateCarActivity.this, CarActivity.class);
                            intent.putExtra("car", car);
                            setResult(Constants.CustomerDetails_Car, intent);
                        }
                        finish();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        };
        // Without a network no dialog shows and no request is sent. Add mode posts to AddCar,
        // every other mode to UpdateCar.
        if (Utils.isNetworkAvailable(UpdateCarActivity.this)) {
            dialog = Utils.createLoadingDialog(UpdateCarActivity.this, getString(R.string.app_dialog_save));
            dialog.show();
            if (type == Constants.CustomerDetails_AddCar) {// 添加车辆
                HttpVolley.sendNetworkConnectionJson(Urls.AddCar, jsonObject, lj, handler);
            } else {
                HttpVolley.sendNetworkConnectionJson(Urls.UpdateCar, jsonObject, lj, handler);
            }
        }
    }

    /**
     * 界面消息处理
     */
    Handler handler = new Handler() {
        // Main-thread handler that the Volley helpers also receive. Message 2001 carries the
        // server's message, shown as a toast or, when empty, as the network error; 1001 shows the
        // Utils builder dialog.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2001:// 数据格式错误
                    String toastStr = msg.obj.toString();
                    if (toastStr != null && !toastStr.equals("")) {
                        ToastUtil.show(UpdateCarActivity.this, toastStr);
                    } else {
                        ToastUtil.showNetworkError(UpdateCarActivity.this);
                    }
                    break;
                case 1001:
                    Utils.showBuilder(null, UpdateCarActivity.this);
                    break;
            }
        }
    };
    int photoType = 1;// 1VIN,2行驶证,3保修单,4交强险号,5商业险保险号

    /**
     * Switches every group to view-only: a PhotoTwoAdapter over the same path list and a listener
     * that previews without a delete button. The edit listener is removed first, since a
     * RecyclerView keeps item touch listeners apart from its adapter and both would fire. Empty
     * groups hide their grid and show their prompt.
     */
    private void normalPage() {
        if (selectedPhotosVIN.size() > 0) {
            photoAdapterVINTwo = new PhotoTwoAdapter(UpdateCarActivity.this, selectedPhotosVIN);
            recycler_view_VIN.setAdapter(photoAdapterVINTwo);
            // 取消监听
            if (updateItemClickListenerVIN != null) {
                recycler_view_VIN.removeOnItemTouchListener(updateItemClickListenerVIN);
            }
            /*
             * 监听
			 */
            normalItemClickListenerVIN = new RecyclerItemClickListener(UpdateCarActivity.this,
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // photoType is set before the preview so that any result lands in this
                            // group's branch of onActivityResult.
                            photoType = 1;
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosVIN)
                                    .setCurrentItem(position)
                                    .setShowDeleteButton(false)
                                    .start(UpdateCarActivity.this);
                        }
                    });
            recycler_view_VIN.addOnItemTouchListener(normalItemClickListenerVIN);
        } else {
            recycler_view_VIN.setVisibility(View.GONE);
            tv_car_vin_NoDataPrompt.setVisibility(View.VISIBLE);
        }

        if (selectedPhotosXsz.size() > 0) {
            photoAdapterXszTwo = new PhotoTwoAdapter(UpdateCarActivity.this, selectedPhotosXsz);
            recycler_view_xsz.setAdapter(photoAdapterXszTwo);
            // 取消监听
            if (updateItemClickListenerXsz != null) {
                recycler_view_xsz.removeOnItemTouchListener(updateItemClickListenerXsz);
            }
            /*
             * 监听
			 */
            normalItemClickListenerXsz = new RecyclerItemClickListener(UpdateCarActivity.this,
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            photoType = 2;
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosXsz)
                                    .setCurrentItem(position)
                                    .setShowDeleteButton(false)
                                    .start(UpdateCarActivity.this);
                        }
                    });
            recycler_view_xsz.addOnItemTouchListener(normalItemClickListenerXsz);
        } else {
            recycler_view_xsz.setVisibility(View.GONE);
            tv_car_xsz_NoDataPrompt.setVisibility(View.VISIBLE);
        }

        if (selectedPhotosGuaranteeSlip.size() > 0) {
            photoAdapterGuaranteeSlipTwo = new PhotoTwoAdapter(UpdateCarActivity.this, selectedPhotosGuaranteeSlip);
            recycler_view_guarantee_slip.setAdapter(photoAdapterGuaranteeSlipTwo);
            // 取消监听
            if (updateItemClickListenerGuaranteeSlip != null) {
                recycler_view_guarantee_slip.removeOnItemTouchListener(updateItemClickListenerGuaranteeSlip);
            }
            /*
             * 监听
			 */
            normalItemClickListenerGuaranteeSlip = new RecyclerItemClickListener(UpdateCarActivity.this,
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            photoType = 3;
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosGuaranteeSlip)
                                    .setCurrentItem(position)
                                    .setShowDeleteButton(false)
                                    .start(UpdateCarActivity.this);
                        }
                    });
            recycler_view_guarantee_slip.addOnItemTouchListener(normalItemClickListenerGuaranteeSlip);
        } else {
            recycler_view_guarantee_slip.setVisibility(View.GONE);
            tv_car_guarantee_slip_NoDataPrompt.setVisibility(View.VISIBLE);
        }

        if (selectedPhotosInsuranceNumber.size() > 0) {
            photoAdapterInsuranceNumberTwo = new PhotoTwoAdapter(UpdateCarActivity.this, selectedPhotosInsuranceNumber);
            recycler_view_InsuranceNumber.setAdapter(photoAdapterInsuranceNumberTwo);
            // 取消监听
            if (updateItemClickListenerInsuranceNumber != null) {
                recycler_view_InsuranceNumber.removeOnItemTouchListener(updateItemClickListenerInsuranceNumber);
            }
            /*
             * 监听
			 */
            normalItemClickListenerInsuranceNumber = new RecyclerItemClickListener(UpdateCarActivity.this,
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            photoType = 4;
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosInsuranceNumber)
                                    .setCurrentItem(position)
                                    .setShowDeleteButton(false)
                                    .start(UpdateCarActivity.this);
                        }
                    });
            recycler_view_InsuranceNumber.addOnItemTouchListener(normalItemClickListenerInsuranceNumber);
        } else {
            recycler_view_InsuranceNumber.setVisibility(View.GONE);
            tv_car_InsuranceNumber_NoDataPrompt.setVisibility(View.VISIBLE);
        }

        if (selectedPhotosCommercialInsuranceNumber.size() > 0) {
            photoAdapterCommercialInsuranceNumberTwo = new PhotoTwoAdapter(UpdateCarActivity.this, selectedPhotosCommercialInsuranceNumber);
            recycler_view_commercialInsurance_number.setAdapter(photoAdapterCommercialInsuranceNumberTwo);
            // 取消监听
            if (updateItemClickListenerCommercialInsuranceNumber != null) {
                recycler_view_commercialInsurance_number.removeOnItemTouchListener(updateItemClickListenerCommercialInsuranceNumber);
            }
            /*
             * 监听
			 */
            normalItemClickListenerCommercialInsuranceNumber = new RecyclerItemClickListener(UpdateCarActivity.this,
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            photoType = 5;
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosCommercialInsuranceNumber)
                                    .setCurrentItem(position)
                                    .setShowDeleteButton(false)
                                    .start(UpdateCarActivity.this);
                        }
                    });
            recycler_view_commercialInsurance_number.addOnItemTouchListener(normalItemClickListenerCommercialInsuranceNumber);
        } else {
            recycler_view_commercialInsurance_number.setVisibility(View.GONE);
            tv_car_commercialInsurance_number_NoDataPrompt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The edit and view listeners of each group are kept here so that the other mode can remove
     * them before adding its own.
     */
    RecyclerItemClickListener updateItemClickListenerXsz;
    RecyclerItemClickListener normalItemClickListenerXsz;
    RecyclerItemClickListener updateItemClickListenerVIN;
    RecyclerItemClickListener normalItemClickListenerVIN;
    RecyclerItemClickListener updateItemClickListenerGuaranteeSlip;
    RecyclerItemClickListener normalItemClickListenerGuaranteeSlip;
    RecyclerItemClickListener updateItemClickListenerInsuranceNumber;
    RecyclerItemClickListener normalItemClickListenerInsuranceNumber;
    RecyclerItemClickListener updateItemClickListenerCommercialInsuranceNumber;
    RecyclerItemClickListener normalItemClickListenerCommercialInsuranceNumber;

    /**
     * Switches every group to editable mode, the reverse of normalPage: the grid shows, the prompt
     * hides, a PhotoAdapter is set, the view listener is removed and an edit listener added.
     */
    private void updatePage() {
        recycler_view_xsz.setVisibility(View.VISIBLE);
        tv_car_xsz_NoDataPrompt.setVisibility(View.GONE);
        photoAdapterXsz = new PhotoAdapter(UpdateCarActivity.this, selectedPhotosXsz);
        recycler_view_xsz.setAdapter(photoAdapterXsz);
        // 取消监听
        if (normalItemClickListenerXsz != null) {
            recycler_view_xsz.removeOnItemTouchListener(normalItemClickListenerXsz);
        }
        /*
         * 监听
		 */
        updateItemClickListenerXsz = new RecyclerItemClickListener(UpdateCarActivity.this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The tapped group goes into photoType first, because showPhotoPop, the
                        // permission callback and onActivityResult all read it to know which group
                        // to change.
                        photoType = 2;
                        // A cell whose view type the adapter reports as 1 opens the capture
                        // choice, after camera and storage rights if needed. Any other cell opens
                        // a preview at that position without setShowDeleteButton(false); its
                        // result, if any, comes back under PhotoPreview.REQUEST_CODE and is
                        // reconciled like a picker result.
                        if (photoAdapterXsz.getItemViewType(position) == 1) {
                            if (AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.CAMERA)
                                    && AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showPhotoPop();
                            } else {
                                // Requesting under REQUEST_CAPTURE makes listener open the popup
                                // for the same photoType once the rights are granted.
                                AndPermission.with(UpdateCarActivity.this).requestCode(REQUEST_CAPTURE).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
                            }
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosXsz)
                                    .setCurrentItem(position)
                                    .start(UpdateCarActivity.this);
                        }
                    }
                });
        recycler_view_xsz.addOnItemTouchListener(updateItemClickListenerXsz);
        recycler_view_VIN.setVisibility(View.VISIBLE);
        tv_car_vin_NoDataPrompt.setVisibility(View.GONE);
        photoAdapterVIN = new PhotoAdapter(UpdateCarActivity.this, selectedPhotosVIN);
        recycler_view_VIN.setAdapter(photoAdapterVIN);
        // 取消监听
        if (normalItemClickListenerVIN != null) {
            recycler_view_VIN.removeOnItemTouchListener(normalItemClickListenerVIN);
        }
        /*
         * 监听
		 */
        updateItemClickListenerVIN = new RecyclerItemClickListener(UpdateCarActivity.this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // VIN group: the same flow with photoType 1.
                        photoType = 1;
                        if (photoAdapterVIN.getItemViewType(position) == 1) {
                            if (AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.CAMERA)
                                    && AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showPhotoPop();
                            } else {
                                AndPermission.with(UpdateCarActivity.this).requestCode(REQUEST_CAPTURE).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
                            }
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosVIN)
                                    .setCurrentItem(position)
                                    .start(UpdateCarActivity.this);
                        }
                    }
                });
        recycler_view_VIN.addOnItemTouchListener(updateItemClickListenerVIN);
        recycler_view_guarantee_slip.setVisibility(View.VISIBLE);
        tv_car_guarantee_slip_NoDataPrompt.setVisibility(View.GONE);
        photoAdapterGuaranteeSlip = new PhotoAdapter(UpdateCarActivity.this, selectedPhotosGuaranteeSlip);
        recycler_view_guarantee_slip.setAdapter(photoAdapterGuaranteeSlip);
        // 取消监听
        if (normalItemClickListenerGuaranteeSlip != null) {
            recycler_view_guarantee_slip.removeOnItemTouchListener(normalItemClickListenerGuaranteeSlip);
        }
        /*
         * 监听
		 */
        updateItemClickListenerGuaranteeSlip = new RecyclerItemClickListener(UpdateCarActivity.this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // GuaranteeSlip group: the same flow with photoType 3.
                        photoType = 3;
                        if (photoAdapterGuaranteeSlip.getItemViewType(position) == 1) {
                            if (AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.CAMERA)
                                    && AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showPhotoPop();
                            } else {
                                AndPermission.with(UpdateCarActivity.this).requestCode(REQUEST_CAPTURE).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
                            }
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosGuaranteeSlip)
                                    .setCurrentItem(position)
                                    .start(UpdateCarActivity.this);
                        }
                    }
                });
        recycler_view_guarantee_slip.addOnItemTouchListener(updateItemClickListenerGuaranteeSlip);
        recycler_view_InsuranceNumber.setVisibility(View.VISIBLE);
        tv_car_InsuranceNumber_NoDataPrompt.setVisibility(View.GONE);
        photoAdapterInsuranceNumber = new PhotoAdapter(UpdateCarActivity.this, selectedPhotosInsuranceNumber);
        recycler_view_InsuranceNumber.setAdapter(photoAdapterInsuranceNumber);
        // 取消监听
        if (normalItemClickListenerInsuranceNumber != null) {
            recycler_view_InsuranceNumber.removeOnItemTouchListener(normalItemClickListenerInsuranceNumber);
        }
        /*
         * 监听
		 */
        updateItemClickListenerInsuranceNumber = new RecyclerItemClickListener(UpdateCarActivity.this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // InsuranceNumber group: the same flow with photoType 4.
                        photoType = 4;
                        if (photoAdapterInsuranceNumber.getItemViewType(position) == 1) {
                            if (AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.CAMERA)
                                    && AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showPhotoPop();
                            } else {
                                AndPermission.with(UpdateCarActivity.this).requestCode(REQUEST_CAPTURE).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
                            }
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosInsuranceNumber)
                                    .setCurrentItem(position)
                                    .start(UpdateCarActivity.this);
                        }
                    }
                });
        recycler_view_InsuranceNumber.addOnItemTouchListener(updateItemClickListenerInsuranceNumber);
        recycler_view_commercialInsurance_number.setVisibility(View.VISIBLE);
        tv_car_commercialInsurance_number_NoDataPrompt.setVisibility(View.GONE);
        photoAdapterCommercialInsuranceNumber = new PhotoAdapter(UpdateCarActivity.this, selectedPhotosCommercialInsuranceNumber);
        recycler_view_commercialInsurance_number.setAdapter(photoAdapterCommercialInsuranceNumber);
        // 取消监听
        if (normalItemClickListenerCommercialInsuranceNumber != null) {
            recycler_view_commercialInsurance_number.removeOnItemTouchListener(normalItemClickListenerCommercialInsuranceNumber);
        }
        /*
         * 监听
		 */
        updateItemClickListenerCommercialInsuranceNumber = new RecyclerItemClickListener(UpdateCarActivity.this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // CommercialInsuranceNumber group: the same flow with photoType 5.
                        photoType = 5;
                        if (photoAdapterCommercialInsuranceNumber.getItemViewType(position) == 1) {
                            if (AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.CAMERA)
                                    && AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showPhotoPop();
                            } else {
                                AndPermission.with(UpdateCarActivity.this).requestCode(REQUEST_CAPTURE).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
                            }
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosCommercialInsuranceNumber)
                                    .setCurrentItem(position)
                                    .start(UpdateCarActivity.this);
                        }
                    }
                });
        recycler_view_commercialInsurance_number.addOnItemTouchListener(updateItemClickListenerCommercialInsuranceNumber);
    }

    /**
     * One-shot switch for the VIN watcher: false means the next 17-character change is ignored and
     * the flag returns to true. Code that writes the VIN field clears it first when that write
     * must not start a lookup.
     */
    boolean isVinUpdate = true;
    /**
     * Access token from GetToken, sent by GetVIN as "ApiAuth " plus the token.
     */
    String token = "";


    /**
     * 获取Token
     */
    private void GetToken() {
        // First step of the VIN chain. The loading dialog shown here stays up through GetVIN and
        // CheckVinCode. On success the token is stored and GetVIN runs; a false Success or a
        // network error closes the dialog.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取Token:");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        // Result holds a JSON string, which is parsed again to read Access_Token.
                        JSONObject resultJsonObject = new JSONObject(Result);
                        token = resultJsonObject.getString("Access_Token");
                        GetVIN();
                    } else {
                        dialog.dismiss();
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetToken;
            MLog.i("获取Token：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 根据VIN查询车辆型号
     */
    private void GetVIN() {
        // Asks the VIN service for candidates for the field's current text. This reply uses "code"
        // and "result" instead of Success and Result. Code 0 with at least one candidate moves on
        // to CheckVinCode; anything else closes the dialog and shows the invalid-VIN prompt.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询VIN码:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        String result = jsonObject.getString("result");
                        vinList = gson.fromJson(result, new TypeToken<List<VIN>>() {
                        }.getType());
                        if (vinList != null && vinList.size() > 0) {
                            CheckVinCode(et_update_car_VIN.getText().toString());
                        } else {
                            dialog.dismiss();
                            showVinPromptDialog(2);
                        }
                    } else {
                        dialog.dismiss();
                        showVinPromptDialog(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.VIN;
            // The VIN is read from the field again here, so the lookup uses whatever the field
            // holds when the token arrives.
            path = path + "?vin=" + et_update_car_VIN.getText().toString();
            MLog.i("查询VIN码：" + path);
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "ApiAuth " + token);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler, headers);
        }
    }

    /**
     * VIN码识别提示
     */
    private void showVinPromptDialog(final int type) {
        // type 2 is the one-button invalid-VIN notice whose OK restores the saved VIN. type 1
        // keeps the layout's own message with two buttons: cancel restores the saved VIN, confirm
        // opens the candidate list.
        final Dialog vinPrompt = new Dialog(this, R.style.mystyle);
        View view = LayoutInflater.from(this).inflate(R.layout.vin_message_dialog, null);
        TextView tv_dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message);
        View view_vin_message_dialog_fgx = view.findViewById(R.id.view_vin_message_dialog_fgx);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
        if (type == 2) {
            view_vin_message_dialog_fgx.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.GONE);
            tv_dialog_message.setText("此VIN码不符合校验规则或为非国际码，请仔细核对VIN码!");
        }
        vinPrompt.setContentView(view);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vinPrompt.dismiss();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // isVinUpdate is cleared only when the saved VIN has 17 characters, so that putting
                // it back does not start another lookup and the next typed VIN is still looked up.
                isVinUpdate = car.getVINCode() == null || car.getVINCode().length() != 17;
                et_update_car_VIN.setText(car.getVINCode());
            }
        });
        // Confirm closes the loading dialog too, then either restores the saved VIN or moves on to
        // the candidate list, depending on type.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                vinPrompt.dismiss();
                if (type == 2) {
                    isVinUpdate = car.getVINCode() == null || car.getVINCode().length() != 17;
                    et_update_car_VIN.setText(car.getVINCode());
                } else {
                    showVinDalog(vinList);
                }
            }
        });
        vinPrompt.show();
    }

    /**
     * 查询VIN码是否重复
     */
    private void CheckVinCode(String vinCode) {
        // Sends the VIN together with this car's id, or 0 for a car without one. The loading
        // dialog closes as soon as the reply arrives. Result true shows the two-button prompt
        // before the candidate list; false opens the list directly.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询VIN码是否重复:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            showVinPromptDialog(1);
                        } else {
                            showVinDalog(vinList);
                        }
                    } else {
                        dialog.dismiss();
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.CheckVinCode;
            path = path + "?vin=" + vinCode;
            // A new car from add mode has no id yet, so 0 is sent in its place.
            if (car != null && car.getId() != null) {
                path = path + "&carid=" + car.getId();
            } else {
                path = path + "&carid=0";
            }
            MLog.i("查询VIN码是否重复：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Starts the category walk for the chosen vin: brand, model, displacement, year, sales model.
     * Each step takes the first category whose name contains the vin's value, e.g. a displacement
     * of 2.0 matches a category named 2.0T, and stops at the first step without a match, keeping
     * in vin what was found. No brand match ends with a toast and nothing applied.
     */
    private void getCarBrandList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆品牌信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> sourceDateList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carBrand = null;
                        for (int i = 0; i < sourceDateList.size(); i++) {
                            // First match wins, so a short brand name contained in several names
                            // picks whichever one the server lists first.
                            if (sourceDateList.get(i).getCateName().contains(vin.getBrand())) {
                                carBrand = sourceDateList.get(i);
                                break;
                            }
                        }
                        if (carBrand != null) {
                            getListCarModel(carBrand);
                        } else {
                            ToastUtil.show(UpdateCarActivity.this, "没有匹配的车型");
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetCarInfoCateByName;
            path = path + "?name=品牌";
            MLog.i("获取车辆品牌信息:" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取车系车型
     */
    private void getListCarModel(final CarBrand carBrand) {
        // Models are fetched by brand id. Without a matching model, vin keeps the brand alone and
        // the form is updated through the cover dialog or UpdateView.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车系车型：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> carBrandList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carModel = null;
                        for (int i = 0; i < carBrandList.size(); i++) {
                            if (carBrandList.get(i).getCateName().contains(vin.getModel())) {
                                carModel = carBrandList.get(i);
                                break;
                            }
                        }
                        if (carModel != null) {
                            GetCarDisplacement(carBrand, carModel);
                        } else {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            // The cover dialog asks before replacing when the car already has a
                            // brand or model; otherwise the form is filled at once.
                            if ((car.getBrand() != null && !car.getBrand().equals("")) || (car.getModel() != null && !car.getModel().equals(""))) {
                                showCarCoveDialog();
                            } else {
                                UpdateView();
                            }
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarModelByBrandId;
            path = path + "?brandID=" + carBrand.getCarInfoCateId();
            MLog.i("获取车系车型：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取车辆排量
     */
    private void GetCarDisplacement(final CarBrand carBrand, final CarBrand carModel) {
        // Displacements are the children of the model category. Without a match, vin keeps brand
        // and model only.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆排量信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> carDisplacementList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carDisplacement = null;
                        for (int i = 0; i < carDisplacementList.size(); i++) {
                            if (carDisplacementList.get(i).getCateName().contains(vin.getDisplacement())) {
                                carDisplacement = carDisplacementList.get(i);
                                break;
                            }
                        }
                        if (carDisplacement != null) {
                            GetCarYear(carBrand, carModel, carDisplacement);
                        } else {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            if ((car.getBrand() != null && !car.getBrand().equals("")) || (car.getModel() != null && !car.getModel().equals(""))) {
                                showCarCoveDialog();
                            } else {
                                UpdateView();
                            }
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarInfoCateById;
            // The parentId of each later step is the category id chosen in the step before.
            path = path + "?parentId=" + carModel.getCarInfoCateId();
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取车辆年份
     */
    private void GetCarYear(final CarBrand carBrand, final CarBrand carModel, final CarBrand carDisplacement) {
        // Years are the children of the displacement category. Without a match, vin keeps brand,
        // model and displacement.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆年份信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carYear = null;
                        for (int i = 0; i < cmlist.size(); i++) {
                            if (cmlist.get(i).getCateName().contains(vin.getYear())) {
                                carYear = cmlist.get(i);
                                break;
                            }
                        }
                        if (carYear != null) {
                            getSalesModel(carBrand, carModel, carDisplacement, carYear);
                        } else {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vin.setCarDisplacement(carDisplacement.getCateName());
                            if ((car.getBrand() != null && !car.getBrand().equals("")) || (car.getModel() != null && !car.getModel().equals(""))) {
                                showCarCoveDialog();
                            } else {
                                UpdateView();
                            }
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarInfoCateById;
            path = path + "?parentId=" + carDisplacement.getCarInfoCateId();
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /*
     * 获取销售车型
     */
    private void getSalesModel(final CarBrand carBrand, final CarBrand carModel, final CarBrand carDisplacement, final CarBrand carYear) {
        // Sales models are the children of the year category; this is the last step of the walk.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // The loading dialog closes as soon as this reply arrives, before the result is
                // read.
                dialog.dismiss();
                MLog.i("获取销售车型：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand salesModel = null;
                        for (int i = 0; i < cmlist.size(); i++) {
                            if (cmlist.get(i).getCateName().contains(vin.getSalesName())) {
                                salesModel = cmlist.get(i);
                                break;
                            }
                        }
                        // A match adds the sales name and takes the intake type from the category
                        // code. Either way all earlier results are stored in vin before the form
                        // is updated.
                        if (salesModel != null) {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vin.setCarYear(carYear.getCateName());
                            vin.setCarDisplacement(carDisplacement.getCateName());
                            vin.setSalesCars(salesModel.getCateName());
                            vin.setIntakeType(salesModel.getCateCode());
                            if ((car.getBrand() != null && !car.getBrand().equals("")) || (car.getModel() != null && !car.getModel().equals(""))) {
                                showCarCoveDialog();
                            } else {
                                UpdateView();
                            }
                        } else {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vin.setCarYear(carYear.getCateName());
                            vin.setCarDisplacement(carDisplacement.getCateName());
                            if ((car.getBrand() != null && !car.getBrand().equals("")) || (car.getModel() != null && !car.getModel().equals(""))) {
                                showCarCoveDialog();
                            } else {
                                UpdateView();
                            }
                        }
                    } else {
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarInfoCateById;
            path = path + "?parentId=" + carYear.getCarInfoCateId();
            MLog.i("获取销售车型：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * VIN码选择对话框
     */
    private void showVinDalog(final List<VIN> vinList) {
        // vin is cleared so that only a choice made in this dialog counts.
        vin = null;
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        // The layout is set after show(), because AlertDialog installs its own content when first
        // shown and would replace a layout set earlier.
        builder.getWindow().setContentView(R.layout.vin_dialog);
        ImageView iv_vin_close = (ImageView) builder.findViewById(R.id.iv_vin_close);
        ListView lv_vin = (ListView) builder.findViewById(R.id.lv_vin);
        LinearLayout ll_vin_determine = (LinearLayout) builder.findViewById(R.id.ll_vin_determine);
        /**
         * 点击X关闭dalog
         */
        iv_vin_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        final VINDialogAdapter adapter = new VINDialogAdapter(vinList, this);
        lv_vin.setAdapter(adapter);
        // Single choice: a tap clears every flag, sets the tapped one and redraws the list.
        lv_vin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < vinList.size(); i++) {
                    vinList.get(i).setSelect(false);
                }
                vinList.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
        /**
         * 点击确定关闭dalog
         */
        ll_vin_determine.setOnClickListener(new View.OnClickListener() {
            // Confirm takes the first flagged entry, warns when none is flagged, and otherwise
            // closes and starts getCarBrandList. The X only closes, leaving the new VIN in the
            // field.
            @Override
            public void onClick(View v) {
                for (int i = 0; i < vinList.size(); i++) {
                    if (vinList.get(i).isSelect()) {
                        vin = vinList.get(i);
                        break;
                    }
                }
                if (vin == null) {
                    ToastUtil.show(UpdateCarActivity.this, "请选择数据");
                } else {
                    builder.dismiss();
                    getCarBrandList();
                }
            }
        });
    }

    /**
     * 车辆信息覆盖对话框
     */
    private void showCarCoveDialog() {
        // Shows the car's current brand, model, displacement, year and sales text next to the
        // vin's. Only the confirm button applies UpdateView; cancel leaves the form as it is.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.car_message_cover_dialog);
        TextView tv_car_old = (TextView) builder.findViewById(R.id.tv_car_old);
        // Displacement, year and sales name are appended only when set; e.g. brand A, model B and
        // displacement 1.6 with no year or sales name give A/B/1.6L.
        String old = car.getBrand() + "/" + car.getModel();
        if (car.getDisplacement() != null && !car.getDisplacement().equals("")) {
            old += "/" + car.getDisplacement() + "L";
        }
        if (car.getYears() != null && !car.getYears().equals("")) {
            old += "/" + car.getYears();
        }
        if (car.getCarSaleName() != null && !car.getCarSaleName().equals("")) {
            old += "/" + car.getCarSaleName();
        }
        tv_car_old.setText(old);
        TextView tv_car_new = (TextView) builder.findViewById(R.id.tv_car_new);
        // The new text always has all five parts, whether or not the walk filled them.
        String name = vin.getBrandName();
        name += "/" + vin.getModelName();
        name += "/" + vin.getCarDisplacement() + "L";
        name += "/" + vin.getCarYear();
        name += "/" + vin.getSalesCars();
        tv_car_new.setText(name);
        LinearLayout ll_car_cancel = (LinearLayout) builder.findViewById(R.id.ll_car_cancel);
        ll_car_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        LinearLayout ll_car_determine = (LinearLayout) builder.findViewById(R.id.ll_car_determine);
        ll_car_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                UpdateView();
            }
        });
    }

    /**
     * Copies the chosen vin into the form and sets the car's brand and model ids. Brand and model
     * are joined with '-', so the save paths can split them again.
     */
    private void UpdateView() {
        et_car_cylinders_price.setText(vin.getPrice());
        et_car_chassis_number.setText(vin.getChassisNumber());
        String carBrandModel = vin.getBrandName();
        // The model view's tag carries the series; saveData and returnAddCustomer copy it to the car.
        tv_update_car_model.setTag(vin.getSeries());
        // Model name joined to the brand, e.g. brand A and model B show as A-B.
        carBrandModel += "-" + vin.getModelName();
        car.setBrandId(vin.getBrandId());
        car.setModelId(vin.getModelId());
        tv_update_car_model.setText(carBrandModel);
        et_update_car_paragraph.setText(vin.getCarYear());
        tv_update_car_displacement.setText(vin.getCarDisplacement());
        tv_update_car_salesCars.setText(vin.getSalesCars());
        tv_ucm_car_jqxx.setText(vin.getIntakeType());
        tv_update_car_variableBox.setText(vin.getGearBox());
        et_update_car_engine_model.setText(vin.getEngine());
        tv_update_car_drive_way.setText(vin.getDrivingMode());
        // Only the first engine-oil entry's refill amount is used.
        if (vin.getEngineOil().size() > 0) {
            et_car_refilled.setText(vin.getEngineOil().get(0).getRefilled() + "");
        }
        // Grade from price: CarGrade is split on ';', and with at least two parts a price below
        // the second is 普通车, above the first is 高端车, otherwise 中端车. E.g. bounds "30;10": price 5
        // gives 普通车, 20 gives 中端车, 40 gives 高端车. With fewer parts, or no CarGrade yet, the grade
        // is empty.
        if (CarGrade != null) {
            String[] priceSrr = CarGrade.split(";");
            String gradeName = "";
            if (priceSrr.length > 1) {
                double carPrice = Utils.getDouble(vin.getPrice());
                if (carPrice < Utils.getDouble(priceSrr[1])) {
                    gradeName = "普通车";
                } else if (carPrice > Utils.getDouble(priceSrr[0])) {
                    gradeName = "高端车";
                } else {
                    gradeName = "中端车";
                }
            }
            et_car_level.setText(gradeName);
        } else {
            et_car_level.setText("");
        }
        // In the add-customer VIN mode the save button is clicked for the user, so a finished
        // lookup runs the plate check, the uploads and the return without further taps.
        if (type == Constants.AddCustomer_UpdateCar_VIN) {// 来宾添加车辆
            ll_update_car_save.performClick();
        }
    }

    /**
     * 获取车辆等级价格区间
     */
    private void GetCarGradePrice() {
        // Fetches the grade price bounds. On success they are read from the "Message" field, not
        // "Result". A failed request leaves CarGrade null, so UpdateView clears the grade.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆等级：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Kept as raw text; UpdateView splits it only when a lookup finishes.
                        CarGrade = jsonObject.getString("Message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarGradePrice;
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取车辆首次来源
     */
    private void GetCarWorkOrderApproach() {
        // Loads the vehicle sources with the loading dialog up and preselects the entry whose text
        // equals the default string resource.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取车辆首次来源:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        Gson gson = new Gson();
                        carWorkOrderApproachList = gson.fromJson(Result, new TypeToken<List<CarWorkOrderApproach>>() {
                        }.getType());
                        // The loop has no break, so among several matches the last one wins; with
                        // no match carWorkOrderApproach stays null and saveData leaves the car's
                        // source unset.
                        if (carWorkOrderApproachList != null && carWorkOrderApproachList.size() > 0) {
                            for (int i = 0; i < carWorkOrderApproachList.size(); i++) {
                                if (carWorkOrderApproachList.get(i).getText().equals(getString(R.string.ac_sources_vehicle_default))) {
                                    carWorkOrderApproach = carWorkOrderApproachList.get(i);
                                    tv_update_car_sources_vehicle.setText(carWorkOrderApproach.getText());
                                }
                            }
                        }
                    } else {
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            HttpVolley.volleStringRequestGetString(Urls.GetCarWorkOrderApproach, ncbv, handler);
        }
    }

    /**
     * 返回车辆信息给上一界面
     */
    private void returnAddCustomer() {
        // Copies the form into car as saveData does but sends nothing to the server: the car and
        // its picture changes go back to the add-customer screen under result code
        // AddCustomer_UpdateCar, in both add-customer modes.
        car.setCarCode(et_update_car_code.getText().toString());
        String BrandModel = tv_update_car_model.getText().toString();
        if (!BrandModel.equals("") && BrandModel.indexOf("-") != -1) {
            String barand = BrandModel.substring(0, BrandModel.indexOf("-"));// 品牌
            String model = BrandModel.substring(BrandModel.indexOf("-") + 1);// 车型
            car.setBrand(barand);
            car.setModel(model);
        } else {
            car.setBrand(BrandModel);
            car.setModel("");
        }
        car.setColor(tv_update_car_color.getText().toString());// 车身颜色
        car.setGearbox(tv_update_car_variableBox.getText().toString());// 变速箱
        car.setBuyDate(tv_update_car_factoryTime.getText().toString());//出厂时间
        // 排量
        String displacement = tv_update_car_displacement.getText().toString();
        car.setDisplacement(displacement);
        //VIN
        car.setVINCode(et_update_car_VIN.getText().toString());
        // E号
        car.setEngineCode(et_update_car_EngineNumber.getText().toString());
        // 行驶证日期
        car.setDrivingPermitDueDate(tv_update_car_vehicleLicense.getText().toString());
        //年审日期
        car.setAnnualDate(tv_update_car_city.getText().toString());
        //保险公司
        car.setInsuranceCompany(tv_update_car_insuranceCompany.getText().toString());
        car.setMileage(et_update_car_mileage.getText().toString());//里程
        car.setDrivingPermitOwnerName(et_update_car_holder.getText().toString());
        //商业险保险到期日期
        car.setVCIDueDate(tv_update_car_commercialInsurance_time.getText().toString());
        car.setVCINo(et_update_car_commercialInsurance_number.getText().toString());//商业险保险号
        car.setTCIDueDate(tv_update_car_InsuranceTime.getText().toString());//交强险保险到期日期
        car.setTCINo(et_update_car_InsuranceNumber.getText().toString());//交强险保险号
        car.setYears(et_update_car_paragraph.getText().toString());//年份
        car.setEngineModel(et_update_car_engine_model.getText().toString());//发动机型号
        car.setCylindersNum(et_update_car_cylinders_number.getText().toString());//汽缸数
        car.setDrivingModel(tv_update_car_drive_way.getText().toString());//驱动方式
        car.setGearPower(et_update_car_number_gear.getText().toString());//档位数
        car.setIntakeType(tv_ucm_car_jqxx.getText().toString());//进气形势
        //机油添加量
        car.setEngineOilRefilled(et_car_refilled.getText().toString());
        if (tv_update_car_model.getTag() != null) {
            car.setCarSeries(tv_update_car_model.getTag().toString());//车辆系列
        }
        //销售车款
        car.setCarSaleName(tv_update_car_salesCars.getText().toString());
        //底盘号
        car.setChassisNo(et_car_chassis_number.getText().toString());
        //指导价
        car.setGuidePrice(et_car_cylinders_price.getText().toString());
        // carWorkOrderApproach is set in both add-customer modes by onCreate, so it holds the
        // saved source unless the popup replaced it.
        car.setWorkOrderApproach(carWorkOrderApproach.getValue());
        car.setWorkOrderApproachName(carWorkOrderApproach.getText());
        String carLevel = et_car_level.getText().toString();
        switch (carLevel) {
            case "普通车":
                car.setCarGrade("1");
                break;
            case "中端车":
                car.setCarGrade("2");
                break;
            case "高端车":
                car.setCarGrade("3");
                break;
            // Unlike saveData, any other label clears the grade here.
            default:
                car.setCarGrade("");
                break;
        }
        car.setDeletepicList(imageOfObjListDelete);
        car.setAddpicList(ImageOfObjList);
        // The picture list is replaced by this save's uploads alone.
        car.setPicList(ImageOfObjList);
        Intent intent = new Intent(this, AddCustomerActivity.class);
        intent.putExtra("car", car);
        setResult(Constants.AddCustomer_UpdateCar, intent);
        finish();
    }

    /**
     * Created with the activity on the main thread, so messages posted from the upload callbacks
     * run their dialog and form work on the main thread.
     */
    Handler saveDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 ends a finished upload chain with the same branch saveImageAll uses when
            // nothing needs uploading. Message 2 moves the progress bar to indexDialog. Message 3
            // ends a failed upload chain and tells the user.
            switch (msg.what) {
                case 1:
                    if (type == Constants.AddCustomer_UpdateCar || type == Constants.AddCustomer_UpdateCar_VIN) {// 返回车辆信息
                        returnAddCustomer();
                    } else {
                        saveData();
                    }
                    break;
                case 2:
                    progressDialog.setProgress(indexDialog);
                    break;
                case 3:
                    progressDialog.dismiss();
                    ToastUtil.show(UpdateCarActivity.this, "图片上传失败");
                    break;
            }
        }
    };
    /**
     * Upload plan of the current save: group key to the local paths still to upload. saveImageAll
     * rebuilds it, and the upload chain reads it by key index.
     */
    Map<String, List<String>> mapAll;
}

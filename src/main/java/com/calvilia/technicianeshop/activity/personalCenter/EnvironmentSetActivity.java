/*
 * Lets the user switch the app between a formal and a test server environment and toggle the voice
 * reminder. initViews first selects the radio button that matches the current Urls.BASE and sets
 * the switch from the stored VoiceRemind flag, and only then installs listeners. A radio change
 * calls setNetData, which rewrites the host fields of Urls and rebuilds every endpoint string from
 * them. A switch change is saved at once through SharedTools. Urls is static state shared with the
 * rest of the app, so new hosts apply to requests made right after the change, not only when the
 * screen closes.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

public class EnvironmentSetActivity extends BaseActivity {

    @BindView(R.id.rb_environment_set_net_test)
    RadioButton rb_environment_set_net_test;
    @BindView(R.id.rb_environment_set_net_formal)
    RadioButton rb_environment_set_net_formal;
    @BindView(R.id.switch_environment_set_voice_remind)
    Switch switch_environment_set_voice_remind;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_environment_set)
    LinearLayout ll_environment_set;
    /**
     * Its checked button reflects the host currently in Urls.BASE, and its change listener is the
     * only caller of the private setNetData.
     */
    @BindView(R.id.rg_environment_set_net)
    RadioGroup rg_environment_set_net;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_set);
        // Binding must come before initViews, which dereferences the bound radio group and switch;
        // without it those fields stay null.
        ButterKnife.bind(this);
        initBaseViews();//加载通用头布局
        setTitle(getString(R.string.environment_set_title));//标题
        initViews();

    }

    private void initViews() {

        // Hides the header's left icon, so this screen is closed by tapping ll_environment_set
        // (see onViewClicked).
        iv_left.setVisibility(View.GONE);

        // Only the test environment's host names "service-test"
        if (!Urls.BASE.contains("service-test")) {
            // Any BASE without that marker, including the one setNetData(1) assigns, is shown as
            // the formal choice.
            rg_environment_set_net.check(R.id.rb_environment_set_net_formal);
        } else {
            rg_environment_set_net.check(R.id.rb_environment_set_net_test);
        }

        // Restores the stored reminder flag before the listener below is attached, so it does not
        // write the same value straight back.
        switch_environment_set_voice_remind.setChecked(SharedTools.getBoolean(SharedTools.VoiceRemind));

        // Attached only after the initial check() above; RadioGroup.check fires this listener, so
        // attaching it first would make merely opening the screen rebuild all URLs.
        rg_environment_set_net.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The formal button maps to type 1; any other checked id, such as the test
                // button's, maps to type 2.
                if (checkedId == R.id.rb_environment_set_net_formal) {
                    setNetData(1);
                } else {
                    setNetData(2);
                }
            }
        });

        switch_environment_set_voice_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persisted on every toggle, so there is no separate save step when leaving.
                SharedTools.saveData(SharedTools.VoiceRemind, isChecked);
            }
        });

    }

    /**
     * Rewrites the shared Urls fields for one environment: type 1 selects the formal hosts, and
     * any other value selects the test hosts. The base fields are assigned first, then every
     * endpoint is rebuilt by joining a base prefix with a fixed path. The endpoint lines must
     * therefore stay after the branch, or they would keep the previous host. A string copied out
     * of Urls before this call keeps its old host.
     */
    private void setNetData(int type) {

        if (type == 1) {

            Urls.BASE = "http://api.commerce-prod.example";
            Urls.BASE_SHOP = "http://web.portal-prod.example";
            Urls.BASE_WeChat = "https://web.portal-prod.example";
            Urls.BASE_PATH = Urls.BASE + "/api/";
            Urls.BASE_PATH_CHECKCAR = Urls.BASE + "/api/CheckCar/";
            Urls.BASE_PATH_POS = Urls.BASE + "/api/POS/";
            // Only this branch assigns BASE_PATH_COUPON; choosing type 2 leaves whatever value it
            // already held.
            Urls.BASE_PATH_COUPON = "http://quan.commerce-prod.example/api/";
            Urls.Authentication = Urls.BASE + "/api/Account/Login";
            // In this branch BASE_PATH_TWO ends up equal to BASE_PATH.
            Urls.BASE_PATH_TWO = Urls.BASE + "/api/";

        } else {

            // The test hosts carry explicit ports; the prefixes below append /api/ to BASE as it
            // stands, port included.
            Urls.BASE = "http://api.service-test.example:8089";
            Urls.BASE_SHOP = "http://web.service-test.example:8090";
            Urls.BASE_WeChat = "https://web.service-test.example:8090";
            Urls.BASE_PATH = Urls.BASE + "/api/";
            Urls.BASE_PATH_CHECKCAR = Urls.BASE + "/api/CheckCar/";
            Urls.BASE_PATH_POS = Urls.BASE + "/api/POS/";
            Urls.Authentication = Urls.BASE + "/api/Account/Login";
            // Written as a literal, but it equals BASE + "/api/" for the test host, so here too it
            // matches BASE_PATH. If the test BASE literal above is edited, this one must be edited
            // with it to stay equal.
            Urls.BASE_PATH_TWO = "http://api.service-test.example:8089/api/";
        }

        // Worked example: after setNetData(2), BASE_PATH is <test BASE>/api/, so PageConsumer
        // becomes <test BASE>/api/Consumer/PageConsumer; setNetData(1) rebuilds it on the formal
        // BASE.
        Urls.PageConsumer = Urls.BASE_PATH + "Consumer/PageConsumer";
        // Endpoints on BASE_PATH_CHECKCAR resolve to <BASE>/api/CheckCar/..., so GetCar becomes
        // <BASE>/api/CheckCar/Customer/GetCar.
        Urls.GetCar = Urls.BASE_PATH_CHECKCAR + "Customer/GetCar";
        Urls.GetCard = Urls.BASE_PATH_CHECKCAR + "Customer/GetCard";
        Urls.GetConsumer = Urls.BASE_PATH_CHECKCAR + "Customer/GetConsumer";
        Urls.UpdateConsumer = Urls.BASE_PATH_CHECKCAR + "Customer/UpdateConsumer";
        Urls.GetEmployeeAll = Urls.BASE_PATH + "Employee/GetEmployeeAll";
        // The only endpoint built on BASE_PATH_TWO.
        Urls.ClientVersionPlat = Urls.BASE_PATH_TWO + "ClientVersion/ClientVersionPlat";
        Urls.AddCar = Urls.BASE_PATH + "Customer/AddCar";
        Urls.UpdateCar = Urls.BASE_PATH + "Customer/UpdateCar";
        Urls.GetEmployeeInfo = Urls.BASE_PATH + "Employee/GetEmployeeInfo";
        Urls.AddCarImages = Urls.BASE_PATH + "Car/AddCarImages";
        Urls.InsuranceCompanyList = Urls.BASE_PATH + "Car/InsuranceCompanyList";
        Urls.GetAllConsumerLabel = Urls.BASE_PATH + "CustLabel/GetAllConsumerLabel";
        Urls.AddLabels = Urls.BASE_PATH + "CustLabel/AddLabels";
        Urls.BussinessSetting = Urls.BASE_PATH + "Shop/BussinessSetting";
        Urls.GetShopList = Urls.BASE_PATH + "ToConsumer/Company/GetShopList";
        Urls.ExistUserName = Urls.BASE_PATH + "Account/ExistUserName";
        Urls.SMS = Urls.BASE_PATH + "Service/SMS";
        Urls.ResetPasswordWithPhone = Urls.BASE_PATH + "Account/ResetPasswordWithPhone";
        Urls.WeChatLogin = Urls.BASE_PATH + "Wechat/Login";
        Urls.WeChatLoginWithBind = Urls.BASE_PATH + "Wechat/LoginWithBind";
        Urls.GetCarInfoCateByName = Urls.BASE_PATH + "Car/GetCarInfoCateByName";
        Urls.GetCarInfoCateById = Urls.BASE_PATH + "Car/GetCarInfoCateById";
        Urls.GetAdvertisements = Urls.BASE_PATH + "CarCheck/GetAdvertisements";
        Urls.GetCheckOrderRecords = Urls.BASE_PATH + "CarCheck/GetCheckOrderRecords";
        Urls.GetCheckModel = Urls.BASE_PATH + "CarCheck/GetCheckModel";
        Urls.GetEmployeeOfTechnician = Urls.BASE_PATH + "CarCheck/GetEmployeeOfTechnician";
        Urls.GetStation = Urls.BASE_PATH + "CarCheck/GetStation";
        Urls.SaveCheckOrder = Urls.BASE_PATH + "CarCheck/SaveCheckOrder";
        Urls.DelCheckOrder = Urls.BASE_PATH + "CarCheck/DelCheckOrder";
        Urls.UpCheckOrderTask = Urls.BASE_PATH + "CarCheck/UpCheckOrderTask";
        Urls.GetCheckOrder = Urls.BASE_PATH + "CarCheck/GetCheckOrder";
        Urls.GetCheckModelDetail = Urls.BASE_PATH + "CarCheck/GetCheckModelDetail";
        Urls.AddImgForCheckItem = Urls.BASE_PATH + "CarCheck/AddImgForCheckItem";
        Urls.DealMaintainStatus = Urls.BASE_PATH + "CarCheck/DealMaintainStatus";
        Urls.HomeData = Urls.BASE_PATH + "CarCheck/HomeData";
        Urls.GetCarCheckTeachs = Urls.BASE_PATH + "CarCheck/GetCarCheckTeachs";
        Urls.GetCheckTools = Urls.BASE_PATH + "CarCheck/GetCheckTools";
        Urls.CheckStatistics = Urls.BASE_PATH + "CarCheck/CheckStatistics";
        Urls.UpdateAvatar = Urls.BASE_PATH + "Employee/UpdateAvatar";
        Urls.MyOrderList = Urls.BASE_PATH + "ConsumeOrder/MyOrderList";
        Urls.GetOrderDetail = Urls.BASE_PATH + "ConsumeOrder/GetOrderDetail";
        Urls.UpdateConsumptionState = Urls.BASE_PATH + "ConsumptionAPI/UpdateConsumptionState";
        // Endpoints on BASE_PATH_POS resolve to <BASE>/api/POS/..., so this one becomes
        // <BASE>/api/POS/ConsumptionAPI/CancellationCon.
        Urls.CancellationCon = Urls.BASE_PATH_POS + "ConsumptionAPI/CancellationCon";
        Urls.SaveConsumerWithCar = Urls.BASE_PATH + "Consumer/SaveConsumerWithCar";
        Urls.GetConsumerHistoryInfo = Urls.BASE_PATH + "Consumer/GetConsumerHistoryInfo";
        Urls.PageCusnsumerOrderNoPay = Urls.BASE_PATH + "Finance/PageCusnsumerOrderNoPay";
        Urls.PageCheckOrder = Urls.BASE_PATH + "Car/PageCheckOrder";
        Urls.MyAppt = Urls.BASE_PATH + "ToConsumer/Appt/MyAppt";
        Urls.GetConsumerBeforeOrderItemInfo = Urls.BASE_PATH + "Product/GetConsumerBeforeOrderItemInfo";
        Urls.PostConsumption = Urls.BASE_PATH_POS + "ConsumptionAPI/PostConsumption";
        Urls.YuYueDanOver = Urls.BASE_PATH + "Appt/CloseAppt";
        Urls.CheckSotck = Urls.BASE_PATH + "Product/CheckSotck";
        Urls.PageProdItem = Urls.BASE_PATH + "Product/PageProdItem";
        Urls.GetProdCate= Urls.BASE_PATH+"Product/GetProdCate";
        Urls.GetCustOrderInfo = Urls.BASE_PATH + "ConsumeOrder/GetCustOrderInfo";
        Urls.OrderHistory = Urls.BASE_PATH + "ConsumeOrder/OrderHistory";
        Urls.MaintainInfo = Urls.BASE_PATH + "Consumer/MaintainInfo";
        Urls.PageMaintainConsumerList = Urls.BASE_PATH + "Consumer/PageMaintainConsumerList";
        Urls.GetMaintain = Urls.BASE_PATH + "Consumer/GetMaintain";
        Urls.SendRemind = Urls.BASE_PATH + "Consumer/SendRemind";
        Urls.CloseRemind = Urls.BASE_PATH + "Consumer/CloseRemind";
        Urls.KuCun = Urls.BASE_PATH + "Product/PageProductStock";
        Urls.ChangePassword = Urls.BASE_PATH + "Account/ChangePassword";
        Urls.GetYuYue = Urls.BASE_PATH + "Appt/PageAppt";
        Urls.QuotationSystemList = Urls.BASE_PATH + "Car/QuotSystemList";
        Urls.DeleteQuotation = Urls.BASE_PATH + "Car/DeleteQuotation";
        Urls.EditQuotationSystem = Urls.BASE_PATH + "Car/EditQuotSystem";
        Urls.SendRemindToCustomer = Urls.BASE_PATH + "CarCheck/SendRemindToCustomer";
        Urls.GetProductHistoricalRecord = Urls.BASE_PATH + "ProductMaintain/GetProductHistoricalRecord";
        Urls.GetMaintainRecommend = Urls.BASE_PATH + "ProductMaintain/GetMaintainRecommend";
        Urls.GetMaintainList = Urls.BASE_PATH + "ProductMaintain/GetMaintainList";
        Urls.SaveRecord = Urls.BASE_PATH + "ProductMaintain/SaveRecord";
        Urls.GetPageByMaintainRecord = Urls.BASE_PATH + "ProductMaintain/GetPageByMaintainRecord";
        Urls.GetCheckProductRecord = Urls.BASE_PATH + "ProductMaintain/GetCheckProductRecord";
        Urls.GetPower = Urls.BASE_PATH + "Account/GetPower";
        Urls.GetCarCateList = Urls.BASE_PATH + "ProductMaintain/GetCarCateList";
        Urls.GetCarMaintainInfo = Urls.BASE_PATH + "ProductMaintain/GetCarMaintainInfo";
        Urls.CheckOrderLatest = Urls.BASE_PATH + "Car/CheckOrderLatest";
        Urls.GetCarModelByBrandId = Urls.BASE_PATH + "Car/GetCarModelByBrandId";
        Urls.PagePerformance = Urls.BASE_PATH + "Performance/PagePerformance";
        Urls.PerformanceStatistics = Urls.BASE_PATH + "Performance/PerformanceStatistics";
        Urls.EmployeeWages = Urls.BASE_PATH + "Performance/EmployeeWages";
        Urls.GetMaintainRecommendBychckIdList = Urls.BASE_PATH + "ProductMaintain/GetMaintainRecommendBychckIdList";
        Urls.GetProduct = Urls.BASE_PATH + "Product/GetProduct";
        Urls.GetApptInfoById = Urls.BASE_PATH + "appt/GetApptInfoById";
        // Built on BASE_WeChat rather than BASE, so it points at the web host of the chosen
        // environment. The path starts with a slash because BASE_WeChat has no trailing one.
        Urls.CheckCarDetail = Urls.BASE_WeChat + "/Wechat/CheckOrderDetail";
        Urls.GetConsumptionDetails = Urls.BASE_PATH_POS + "ConsumptionInfoMAPI/GetConsumptionDetails";
        Urls.PostEmployeeWork = Urls.BASE_PATH_POS + "EmployeeAPI/PostEmployeeWork";
        Urls.ServicePackageService = Urls.BASE_PATH + "Product/ServicePackageService";
        Urls.GetOrderLabels = Urls.BASE_PATH + "ConsumeOrder/GetOrderLabels";
        Urls.GetXCProdItems = Urls.BASE_PATH_CHECKCAR + "Customer/GetXCProdItems";
        Urls.ComparePassword = Urls.BASE_PATH + "MemberCard/ComparePassword";
        Urls.PreFinance = Urls.BASE_PATH_POS + "FinanceAPI/PreFinance";
        Urls.ConfirmFinance = Urls.BASE_PATH_POS + "FinanceAPI/ConfirmFinance";
        Urls.MergeConsumer = Urls.BASE_PATH + "Consumer/MergeConsumer";
        Urls.GetUnfinishedOrderList = Urls.BASE_PATH + "ConsumeOrder/GetUnfinishedOrderList";
        Urls.GetToken = Urls.BASE_PATH + "Platform/GetToken";
        // A fixed literal that is the same whichever type was passed.
        Urls.VIN = "http://vehicle.portal-prod.example/api/vin/VehicleFluid/";
        Urls.CheckVinCode = Urls.BASE_PATH + "Car/CheckVinCode";
        Urls.GetCarGradePrice = Urls.BASE_PATH + "CarCheck/GetCarGradePrice";
        Urls.SaveCarVisualInspection = Urls.BASE_PATH + "CarCheck/SaveCarVisualInspection";
        Urls.AddImgForCarVisual = Urls.BASE_PATH + "CarCheck/AddImgForCarVisual";
        Urls.GetCarVisualInspection = Urls.BASE_PATH + "CarCheck/GetCarVisualInspection";
        Urls.SendCarVisualInspection = Urls.BASE_PATH + "CarCheck/SendCarVisualInspection";
        Urls.UpdateSendStatus = Urls.BASE_PATH + "CarCheck/UpdateSendStatus";
        Urls.GetCarVisualInspectionList = Urls.BASE_PATH + "CarCheck/GetCarVisualInspectionList";
        Urls.GetCarWorkOrderApproach= Urls.BASE_PATH + "Car/GetCarWorkOrderApproach";
        Urls.GetCouponListByCustID= Urls.BASE_PATH+"Coupon/GetCouponListByCustID";
        Urls.GetCouponItemLists= Urls.BASE_PATH+"Coupon/GetCouponItemLists";
        Urls.GetCarConsumeHis= Urls.BASE_PATH+"Car/GetCarConsumeHis";

    }

    /**
     * The whole layout serves as the close target. The environment choice is already live through
     * setNetData, so finishing needs no save step.
     */
    @OnClick(R.id.ll_environment_set)
    public void onViewClicked(View view) {
        // Only one case is handled; any other view id passed in does nothing.
        switch (view.getId()) {
            case R.id.ll_environment_set:
                finish();
                break;
        }
    }
}

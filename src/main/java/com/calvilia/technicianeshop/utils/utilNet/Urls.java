/*
 * Collects the server addresses the app calls as public static strings, most of them formed by
 * appending an endpoint path to one of a few base prefixes. The prefixes are resolved once, when
 * the class is initialized, in the order the fields appear, so each endpoint string is a finished
 * URL from then on. A handful of entries are absolute addresses on other hosts and follow no
 * prefix here. Callers read the fields directly; nothing in the class builds or checks a URL at
 * call time.
 */
package com.calvilia.technicianeshop.utils.utilNet;

/**
 * 功能：全部的接口url
 */

public class Urls {
    public static String BASE = "http://api.backend.example";//api
    /**
     * Shop site root on a different host from BASE; like BASE it has no trailing slash, so any
     * path appended to it needs a leading "/".
     */
    public static String BASE_SHOP = "http://shop.portal.example";//商城
    public static String BASE_WeChat = "https://shop.portal.example";

    public static String BASE_PATH = BASE + "/api/";

    //查车
    public static String BASE_PATH_CHECKCAR = BASE + "/api/CheckCar/";

    //POS接口
    public static String BASE_PATH_POS = BASE + "/api/POS/";

    /**
     * Prefix on a separate coupon host with its own /api/ path, not built from BASE, so it stays
     * fixed when BASE is changed and must be edited on its own if that server moves. It keeps the
     * same trailing-slash rule as BASE_PATH: suffixes appended to it go without a leading slash.
     */
    public static String BASE_PATH_COUPON = "http://coupon.backend.example/api/";//优惠劵基址

    // 认证
    // 职员登录
    public static String Authentication = BASE + "/api/Account/Login";

    public static String BASE_PATH_TWO = BASE + "/api/";

    //获取车主客户信息   GET爱车者
    public static String PageConsumer = BASE_PATH + "Consumer/PageConsumer";

    //获取车信息
    public static String GetCar = BASE_PATH_CHECKCAR + "Customer/GetCar";

    //获取卡信息
    public static String GetCard = BASE_PATH_CHECKCAR + "Customer/GetCard";

    //根据车主信息获取客户信息
    public static String GetConsumer = BASE_PATH_CHECKCAR + "Customer/GetConsumer";

    //修改车主信息
    public static String UpdateConsumer = BASE_PATH_CHECKCAR + "Customer/UpdateConsumer";

    //获取职员信息
    public static String GetEmployeeAll = BASE_PATH + "Employee/GetEmployeeAll";

    //根据平台获取最新版本(版本检测)
    public static String ClientVersionPlat = BASE_PATH_TWO + "ClientVersion/ClientVersionPlat";

    //添加车
    public static String AddCar = BASE_PATH + "Customer/AddCar";

    //修改车
    public static String UpdateCar = BASE_PATH + "Customer/UpdateCar";

    //获取员工信息
    public static String GetEmployeeInfo = BASE_PATH + "Employee/GetEmployeeInfo";

    //上传车辆图片
    public static String AddCarImages = BASE_PATH + "Car/AddCarImages";

    //保险公司列表
    public static String InsuranceCompanyList = BASE_PATH + "Car/InsuranceCompanyList";

    //iHandy Card3 ORC车牌识别
    public static String recognize_plate_number = "https://imgs-sandbox.intsig.net/icr/recognize_plate_number";

    //iHandy Card3 ORC车架号识别
    public static String VIN_Identify = "https://imgs1.intsig.net/icr/recognize_vehicle_license_s";

    //车架号识别
    public static String recognize_vehicle_vin = "http://data.portal.example/api/ocr/vin";

    //获取所有客户标签
    public static String GetAllConsumerLabel = BASE_PATH + "CustLabel/GetAllConsumerLabel";

    //添加客户标签
    public static String AddLabels = BASE_PATH + "CustLabel/AddLabels";

    //商铺营业设置
    public static String BussinessSetting = BASE_PATH + "Shop/BussinessSetting";
    //获取门店列表
    public static String GetShopList = BASE_PATH + "ToConsumer/Company/GetShopList";

    //用户登录名验证
    public static String ExistUserName = BASE_PATH + "Account/ExistUserName";
    //发送验证码
    public static String SMS = BASE_PATH + "Service/SMS";
    //通过手机动态密码找回密码
    public static String ResetPasswordWithPhone = BASE_PATH + "Account/ResetPasswordWithPhone";

    //验证微信session
    public static String WeChatLogin = BASE_PATH + "Wechat/Login";
    //微信登陆（账号密码）
    public static String WeChatLoginWithBind = BASE_PATH + "Wechat/LoginWithBind";

    /** Car/GetCarInfoCateByName 按名称获取车信息值 */
    public static String GetCarInfoCateByName = BASE_PATH + "Car/GetCarInfoCateByName";
    /** Car/GetCarInfoCateById 按Id获取车信息值 */
    public static String GetCarInfoCateById = BASE_PATH + "Car/GetCarInfoCateById";

    //首页-营销广告
    public static String GetAdvertisements = BASE_PATH + "CarCheck/GetAdvertisements";
    //查车记录获取列表
    public static String GetCheckOrderRecords = BASE_PATH + "CarCheck/GetCheckOrderRecords";
    //检测方案
    public static String GetCheckModel = BASE_PATH + "CarCheck/GetCheckModel";
    //获取门店技师
    public static String GetEmployeeOfTechnician = BASE_PATH + "CarCheck/GetEmployeeOfTechnician";
    //获取门店工位
    public static String GetStation = BASE_PATH + "CarCheck/GetStation";
    //保存查车单
    public static String SaveCheckOrder = BASE_PATH + "CarCheck/SaveCheckOrder";
    //删除查车单
    public static String DelCheckOrder = BASE_PATH + "CarCheck/DelCheckOrder";
    //下发任务到工位
    public static String UpCheckOrderTask = BASE_PATH + "CarCheck/UpCheckOrderTask";
    //获取查车单信息
    public static String GetCheckOrder = BASE_PATH + "CarCheck/GetCheckOrder";
    //获取检测工步下检测选项
    public static String GetCheckModelDetail = BASE_PATH + "CarCheck/GetCheckModelDetail";
    //添加工步图片
    public static String AddImgForCheckItem = BASE_PATH + "CarCheck/AddImgForCheckItem";
    //确认客户车辆异常（工步异常项处理）
    public static String DealMaintainStatus = BASE_PATH + "CarCheck/DealMaintainStatus";
    //首页数据
    public static String HomeData = BASE_PATH + "CarCheck/HomeData";
    //首页-汽车知识
    public static String GetCarCheckTeachs = BASE_PATH + "CarCheck/GetCarCheckTeachs";
    //获取（车检）工具列表
    public static String GetCheckTools = BASE_PATH + "CarCheck/GetCheckTools";
    //查车统计
    public static String CheckStatistics = BASE_PATH + "CarCheck/CheckStatistics";
    //修改个人头像
    public static String UpdateAvatar = BASE_PATH + "Employee/UpdateAvatar";
    //我的工单
    public static String MyOrderList = BASE_PATH + "ConsumeOrder/MyOrderList";
    //查看工单详情
    public static String GetOrderDetail = BASE_PATH + "ConsumeOrder/GetOrderDetail";

    //消费单结算（更新状态）
    public static String UpdateConsumptionState = BASE_PATH + "ConsumptionAPI/UpdateConsumptionState";
    //取消消费单
    public static String CancellationCon = BASE_PATH_POS + "ConsumptionAPI/CancellationCon";
    //保存爱车者及车辆
    public static String SaveConsumerWithCar = BASE_PATH + "Consumer/SaveConsumerWithCar";
    //获取爱车者业务信息
    public static String GetConsumerHistoryInfo = BASE_PATH + "Consumer/GetConsumerHistoryInfo";
    //获取结算列表
    public static String PageCusnsumerOrderNoPay = BASE_PATH + "Finance/PageCusnsumerOrderNoPay";
    //查车单列表
    public static String PageCheckOrder = BASE_PATH + "Car/PageCheckOrder";
    //获取预约单
    public static String MyAppt = BASE_PATH + "ToConsumer/Appt/MyAppt";

    //获取开单前的项目信息
    public static String GetConsumerBeforeOrderItemInfo = BASE_PATH + "Product/GetConsumerBeforeOrderItemInfo";

    //消费（预约单）
    public static String PostConsumption = BASE_PATH_POS + "ConsumptionAPI/PostConsumption";
    //预约单提交结算
    public static String YuYueDanOver = BASE_PATH + "Appt/CloseAppt";
    //验证商品库存
    public static String CheckSotck = BASE_PATH + "Product/CheckSotck";
    //商品列表
    public static String PageProdItem =BASE_PATH + "Product/PageProdItem";
    //商品分类
    public static String GetProdCate = BASE_PATH + "Product/GetProdCate";
    //根据订单获取业务信息
    public static String GetCustOrderInfo = BASE_PATH + "ConsumeOrder/GetCustOrderInfo";
    //获取消费记录  爱车者详情
    public static String OrderHistory = BASE_PATH + "ConsumeOrder/OrderHistory";
    //获取维保客户基本信息
    public static String MaintainInfo = BASE_PATH + "Consumer/MaintainInfo";
    //获取维保客户信息
    public static String PageMaintainConsumerList = BASE_PATH + "Consumer/PageMaintainConsumerList";
    //获取维保项信息
    public static String GetMaintain = BASE_PATH + "Consumer/GetMaintain";
    //发送至消息提醒
    public static String SendRemind = BASE_PATH + "Consumer/SendRemind";
    //关闭提醒
    public static String CloseRemind = BASE_PATH + "Consumer/CloseRemind";
    //库存
    public static String KuCun = BASE_PATH + "Product/PageProductStock";
    //修改密码
    public static String ChangePassword = BASE_PATH + "Account/ChangePassword";
    //查看预约单
    public static String GetYuYue = BASE_PATH + "Appt/PageAppt";
    //报价方案列表
    public static String QuotationSystemList = BASE_PATH + "Car/QuotSystemList";
    //删除主报价单（包括子报价单的方案）
    public static String DeleteQuotation = BASE_PATH + "Car/DeleteQuotation";
    //修改价格
    public static String EditQuotationSystem = BASE_PATH + "Car/EditQuotSystem";
    //发送消息通知客户
    public static String SendRemindToCustomer = BASE_PATH + "CarCheck/SendRemindToCustomer";
    //获取历史保养信息
    public static String GetProductHistoricalRecord = BASE_PATH + "ProductMaintain/GetProductHistoricalRecord";
    //获取保养推荐
    public static String GetMaintainRecommend = BASE_PATH + "ProductMaintain/GetMaintainRecommend";
    //获取保养列表
    public static String GetMaintainList = BASE_PATH + "ProductMaintain/GetMaintainList";
    //保存保养记录
    public static String SaveRecord = BASE_PATH + "ProductMaintain/SaveRecord";
    //获取维保分类信息
    public static String GetPageByMaintainRecord = BASE_PATH + "ProductMaintain/GetPageByMaintainRecord";
    //查车记录保养
    public static String GetCheckProductRecord = BASE_PATH + "ProductMaintain/GetCheckProductRecord";
    //获取权限接口
    public static String GetPower = BASE_PATH + "Account/GetPower";
    //获取车型树接口
    public static String GetCarCateList = BASE_PATH + "ProductMaintain/GetCarCateList";
    //获取车辆保养信息
    public static String GetCarMaintainInfo = BASE_PATH + "ProductMaintain/GetCarMaintainInfo";
    //获取最近一次养修单
    public static String CheckOrderLatest = BASE_PATH + "Car/CheckOrderLatest";
    //根据品牌获取车型
    public static String GetCarModelByBrandId = BASE_PATH + "Car/GetCarModelByBrandId";
    //绩效列表
    public static String PagePerformance = BASE_PATH + "Performance/PagePerformance";
    //绩效统计
    public static String PerformanceStatistics = BASE_PATH + "Performance/PerformanceStatistics";
    //员工添加绩效
    public static String EmployeeWages = BASE_PATH + "Performance/EmployeeWages";
    //获取保养推荐(查车用)
    public static String GetMaintainRecommendBychckIdList = BASE_PATH + "ProductMaintain/GetMaintainRecommendBychckIdList";
    //查询产品列表(查车用)
    public static String GetProduct = BASE_PATH + "Product/GetProduct";
    //获取预约单详情
            public static String GetApptInfoById = BASE_PATH + "appt/GetApptInfoById";
    //查车报告地址      查车单ID
    public static String CheckCarDetail = BASE_WeChat + "/Wechat/CheckOrderDetail";


    //商品信息
    public static String GetConsumptionDetails = BASE_PATH_POS + "ConsumptionInfoMAPI/GetConsumptionDetails";

    ///api/POS/EmployeeAPI/PostEmployeeWork
    public static String PostEmployeeWork = BASE_PATH_POS + "EmployeeAPI/PostEmployeeWork";
    //服务套餐
    public static String ServicePackageService = BASE_PATH + "Product/ServicePackageService";
    //获取单工单标签接口
    public static String GetOrderLabels = BASE_PATH + "ConsumeOrder/GetOrderLabels";
    //刷卡接口
            public static String GetXCProdItems = BASE_PATH_CHECKCAR + "Customer/GetXCProdItems";
    //比较密码
    public static String ComparePassword = BASE_PATH + "MemberCard/ComparePassword";
    //预结算
    public static String PreFinance = BASE_PATH_POS + "FinanceAPI/PreFinance";
    //确认结算
    public static String ConfirmFinance = BASE_PATH_POS + "FinanceAPI/ConfirmFinance";
    //合并门店车主
    public static String MergeConsumer = BASE_PATH + "Consumer/MergeConsumer";
    //获取当前展示车辆维修列表(首页)
    public static String GetUnfinishedOrderList = BASE_PATH + "ConsumeOrder/GetUnfinishedOrderList";
    //获取Token
    public static String GetToken = BASE_PATH + "Platform/GetToken";
    //根据车架号获取信息
    public static String VIN = "http://data.portal.example/api/vin/VehicleFluid/";
    //验证车架号
    public static String CheckVinCode = BASE_PATH + "Car/CheckVinCode";

    //车辆状况等级评估
    public static String GetCarGradePrice = BASE_PATH + "CarCheck/GetCarGradePrice";
    //保存外观检测表主表
    public static String SaveCarVisualInspection = BASE_PATH + "CarCheck/SaveCarVisualInspection";
    //添加外观检测表图片
    public static String AddImgForCarVisual = BASE_PATH + "CarCheck/AddImgForCarVisual";
    //获取外观检测表信息
    public static String GetCarVisualInspection = BASE_PATH + "CarCheck/GetCarVisualInspection";
    //完成外观检测表
    public static String SendCarVisualInspection = BASE_PATH + "CarCheck/SendCarVisualInspection";
    //修改保存车辆外观检测发送状态
    public static String UpdateSendStatus = BASE_PATH + "CarCheck/UpdateSendStatus";
    //外检列表
    public static String GetCarVisualInspectionList = BASE_PATH + "CarCheck/GetCarVisualInspectionList";
    //车辆到店流程
    public static String GetCarWorkOrderApproach = BASE_PATH + "Car/GetCarWorkOrderApproach";
    //优惠劵接口
    //优惠券列表    /Coupon/GetCouponListByCustID
    public static String GetCouponListByCustID = BASE_PATH + "Coupon/GetCouponListByCustID";
    //优惠劵获取 /Coupon/GetCouponItemLists
    public static String GetCouponItemLists = BASE_PATH + "Coupon/GetCouponItemLists";

    /**
     * 获取查车开单纪录
     */
    public static String GetCarConsumeHis = BASE_PATH + "Car/GetCarConsumeHis";

}

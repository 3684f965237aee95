/*
 * Shared compile-time constants: result status codes, device model strings, a platform name, a
 * default template title, and the integer codes that pair screens when one starts another for a
 * result. Because these are static final primitives and strings, the compiler inlines them into
 * callers, so a changed value only takes effect once every using class is rebuilt.
 */
package com.calvilia.technicianeshop.utils;

public class Constants {
    /**
     * Status codes: ERROR and SUCCESS sit in the 2000 and 3000 ranges, and AuthorizationOverdue
     * sits in the 1000 range.
     */
    public static final int ERROR = 2001;
    public static final int SUCCESS = 3001;
    public static final int AuthorizationOverdue = 1001;
    public static final String SunMi = "P1N";
    public static final String XinDaLuPos = "N900";
    public static final String LianDiPos = "APOS A8";
    public static final String Platform = "CheckCar";
    public static final String defaultTemplate = "保养查车";

    // Activity返回值的常量定义(标识符Code)
    public static final int Customer_UpdateCustomer = 3;
    /**
     * Names follow Source_Target, naming the starting screen and the one it opens. Values are not
     * in order, so search the whole class for an unused number before adding a code.
     */
    public static final int Customer_UpdateCar = 9;
    public static final int Customer_TechnicianChoose = 10;
    public static final int Customer_ParkingSpaceChoose = 11;


    public static final int TaskDetails_TechnicianChoose = 12;
    public static final int TaskListCurrent_TechnicianChoose = 13;

    public static final int UpdateCar_CarBrandSort = 4;
    public static final int UpdateCar_InsuranceCompany = 5;
    public static final int UpdateCar_ImageIdentify = 6;
    public static final int UpdateCar_LicensePlate = 7;
    public static final int UpdateCar_CameraHolder = 14;

    /**
     * Breaks the Source_Target naming but is an ordinary request code like the rest.
     */
    public static final int BRANDFORMODEL = 8;

    public static final int CarModel_CarDisplacement = 15;
    public static final int CarDisplacement_CarYearProduction = 16;

    public static final int CheckCar_CheckCarItemDetails = 17;
    public static final int CheckCarRecord_OpportunitiesTrackingScreening = 18;

    public static final int OrderDetails_Dispatching = 19;

    public static final int ReceptionOrder_VehicleConditionCheck = 20;
    public static final int ReceptionOrder_CustomerQuery = 21;
    public static final int ReceptionOrder_Camera = 22;
    public static final int ReceptionOrder_MemberCardItemSelect = 26;
    public static final int Back_ConsumptionOrder = 23;

    public static final int CustomerCarReception_UpdateCustomer = 24;
    public static final int CustomerCarReceptionOrder_ServiceInformationSet = 25;
    public static final int CustomerCarReceptionOrder_CoinCertificate = 67;
    public static final int CustomerCarReception_CustomerCarReception = 60;
    public static final int CustomerCarReception_InspectionAppearance = 65;
    public static final int CustomerCarReception_CameraHolder = 64;

    public static final int CustomerDetails_AddCar = 29;
    public static final int CustomerDetails_Car = 30;

    public static final int CusstomerDetails_AddCustomer = 31;

    public static final int QuotationSystem_CustomerQuery = 32;

    public static final int AddQuotation_ServiceInformationSet = 33;
    public static final int AddQuotation_AccessoriesInformationSet = 34;
    public static final int MaintenanceProject_AccessoriesInformationSet = 57;

    public static final int AddCustomer_UpdateCustomer = 54;
    public static final int AddCustomer_UpdateCar = 53;
    public static final int AddCustomer_ImageIdentify = 55;
    public static final int AddCustomer_LicensePlate = 57;
    public static final int AddCustomer_UpdateCar_VIN = 66;
    public static final int ADD_CUSTOMER_BRAND = 56;

    //查车任务
    public static final int Camera_CheckCarTask = 2;
    /**
     * Unlike the other screen codes, which lie between 2 and 67, this one is 1001, the same number
     * as AuthorizationOverdue.
     */
    public static final int CustomerQuery_CheckCarTask = 1001;
    public static final int WearingParts_VehicleConditionCheck = 58;

    public static final int CarWashOrder_CustomerQuery = 62;
    public static final int CarWashOrder_Camera = 63;

    /**
     * The member card codes 27 and 28 fill the gap after 26; the highest screen code used here
     * besides 1001 is 67.
     */
    public static final int MemberCardDealt_SelectService = 27;
    public static final int MemberCardRenew_SelectService = 28;
}

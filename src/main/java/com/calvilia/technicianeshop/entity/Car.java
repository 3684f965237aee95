/*
 * Holds one vehicle record as a serializable bean: identity and registration codes, owner fields,
 * model and engine details, insurance and inspection dates, mileage, check counts and three lists
 * of ImageOfObj pictures. Almost every value is stored and returned as a String without checks.
 * The one exception is getCarGrade, which converts its stored string to an int through
 * Utils.getInt. The pictures are kept as a current list plus separate lists of pictures to add and
 * to delete, and all three getters return null until their lists are set.
 */
package com.calvilia.technicianeshop.entity;

import com.calvilia.technicianeshop.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class Car implements Serializable {
    /**
     * Changing this number prevents deserializing Car objects written under the old value.
     */
    private static final long serialVersionUID = -3575763477561489357L;
    private String Id;
    /**
     * ComsumerId and ComsumerName exist alongside ConsumerId and ConsumerName further down. They
     * are separate fields with separate accessors, so writing one spelling leaves the other
     * unchanged, and callers must read the same one they wrote.
     */
    private String ComsumerId;
    private String ComsumerName;
    private String Mobile;
    private String CarCode;
    private String VINCode;
    /**
     * Mileage is text, and MileageUpdateTime is a separate field that setMileage does not touch,
     * so both must be set together when a reading changes.
     */
    private String Mileage;
    private String EngineCode;
    private String Color;
    private String Brand;
    private String Model;
    private String Gearbox;
    private String Displacement;
    private String InsuranceCompany;
    private String DrivingPermitOwnerName;
    /**
     * Each date field in this class is a plain string with no enforced format, so comparing or
     * sorting dates requires parsing by the caller.
     */
    private String DrivingPermitDueDate;
    private String InsuranceDueDate;
    private String BuyDate;
    private String CreateId;
    private String Status;
    private String VCIDueDate;
    private String TCIDueDate;
    private String AnnualDate;
    private String VCINo;
    private String TCINo;
    private String MileageUpdateTime;
    private String DrivingModel;
    private String GearPower;
    private String CylindersNum;
    private String EngineModel;
    private String Years;

    /**
     * These id fields are stored apart from the matching display values Brand, Model and Gearbox,
     * and setting one does not update the other.
     */
    private String BrandId;
    private String ModelId;
    private String GearboxId;
    private String IntakeType;
    private String BrandImg;
    private String ConsumerName;

    private String LastCheckDate;
    /**
     * Counts such as BadNum, WatchNum and NoCheckNum are strings, so an unset count is null rather
     * than zero.
     */
    private String BadNum;
    private String WatchNum;
    private String NoCheckNum;
    private String CheckOrderId;
    private String CarSaleName;
    private String CarSeries;
    private String ConsumerId;
    private String ChassisNo;
    /**
     * GuidePrice is text; no currency or number format is applied here.
     */
    private String GuidePrice;
    /**
     * Holds the raw string given to setCarGrade; only the getter converts it.
     */
    private String CarGrade;
    private String EngineOilRefilled;

    /**
     * WorkOrderApproachName is stored next to WorkOrderApproach but the two are set independently,
     * so a caller changing one must update the other.
     */
    private String WorkOrderApproachName;
    private String WorkOrderApproach;

    /**
     * These three fields have only plain accessors, and their values are not derived from any
     * other field.
     */
    private String XiaciJiyou;
    private String XiaciLuntai;
    private String XiaciShachepian;

    public String getXiaciJiyou() {
        return XiaciJiyou;
    }

    public void setXiaciJiyou(String xiaciJiyou) {
        XiaciJiyou = xiaciJiyou;
    }

    public String getXiaciLuntai() {
        return XiaciLuntai;
    }

    public void setXiaciLuntai(String xiaciLuntai) {
        XiaciLuntai = xiaciLuntai;
    }

    public String getXiaciShachepian() {
        return XiaciShachepian;
    }

    public void setXiaciShachepian(String xiaciShachepian) {
        XiaciShachepian = xiaciShachepian;
    }

    public String getId() {
        return Id;
    }

    public void setId(String iD) {
        Id = iD;
    }

    public String getComsumerId() {
        return ComsumerId;
    }

    public void setComsumerId(String comsumerId) {
        ComsumerId = comsumerId;
    }

    public String getComsumerName() {
        return ComsumerName;
    }

    public void setComsumerName(String comsumerName) {
        ComsumerName = comsumerName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public String getVINCode() {
        return VINCode;
    }

    public void setVINCode(String vINCode) {
        VINCode = vINCode;
    }

    public String getMileage() {
        return Mileage;
    }

    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    public String getEngineCode() {
        return EngineCode;
    }

    public void setEngineCode(String engineCode) {
        EngineCode = engineCode;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getGearbox() {
        return Gearbox;
    }

    public void setGearbox(String gearbox) {
        Gearbox = gearbox;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String displacement) {
        Displacement = displacement;
    }

    public String getInsuranceCompany() {
        return InsuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        InsuranceCompany = insuranceCompany;
    }

    public String getDrivingPermitOwnerName() {
        return DrivingPermitOwnerName;
    }

    public void setDrivingPermitOwnerName(String drivingPermitOwnerName) {
        DrivingPermitOwnerName = drivingPermitOwnerName;
    }

    public String getDrivingPermitDueDate() {
        return DrivingPermitDueDate;
    }

    public void setDrivingPermitDueDate(String drivingPermitDueDate) {
        DrivingPermitDueDate = drivingPermitDueDate;
    }

    public String getInsuranceDueDate() {
        return InsuranceDueDate;
    }

    public void setInsuranceDueDate(String insuranceDueDate) {
        InsuranceDueDate = insuranceDueDate;
    }

    public String getBuyDate() {
        return BuyDate;
    }

    public void setBuyDate(String buyDate) {
        BuyDate = buyDate;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * picList, addpicList and deletepicList are declared apart from the other fields but follow
     * the same pattern: there is no default list, so each getter returns null until its setter
     * runs.
     */
    private List<ImageOfObj> picList;

    /**
     * Returns the stored reference, so edits to the result change this Car's own list.
     */
    public List<ImageOfObj> getPicList() {
        return picList;
    }

    public void setPicList(List<ImageOfObj> picList) {
        this.picList = picList;
    }

    /**
     * Pictures to add are held apart from picList; nothing in this class merges them into picList.
     */
    public List<ImageOfObj> getAddpicList() {
        return addpicList;
    }

    public void setAddpicList(List<ImageOfObj> addpicList) {
        this.addpicList = addpicList;
    }

    /**
     * Kept separate from picList; setting it does not remove anything from picList.
     */
    public List<ImageOfObj> getDeletepicList() {
        return deletepicList;
    }

    public void setDeletepicList(List<ImageOfObj> deletepicList) {
        this.deletepicList = deletepicList;
    }

    /**
     * Declared after the accessors that use it, which Java allows for fields.
     */
    private List<ImageOfObj> addpicList;
    /**
     * 删除的图片对象
     */
    private List<ImageOfObj> deletepicList;

    public String getVCIDueDate() {
        return VCIDueDate;
    }

    public void setVCIDueDate(String vCIDueDate) {
        VCIDueDate = vCIDueDate;
    }

    public String getTCIDueDate() {
        return TCIDueDate;
    }

    public void setTCIDueDate(String tCIDueDate) {
        TCIDueDate = tCIDueDate;
    }

    public String getAnnualDate() {
        return AnnualDate;
    }

    public void setAnnualDate(String annualDate) {
        AnnualDate = annualDate;
    }

    public String getMileageUpdateTime() {
        return MileageUpdateTime;
    }

    /**
     * Does not change Mileage; the two values must be updated together by the caller.
     */
    public void setMileageUpdateTime(String mileageUpdateTime) {
        MileageUpdateTime = mileageUpdateTime;
    }

    public String getVCINo() {
        return VCINo;
    }

    public void setVCINo(String vCINo) {
        VCINo = vCINo;
    }

    public String getTCINo() {
        return TCINo;
    }

    public void setTCINo(String tCINo) {
        TCINo = tCINo;
    }

    public String getDrivingModel() {
        return DrivingModel;
    }

    public void setDrivingModel(String drivingModel) {
        DrivingModel = drivingModel;
    }

    public String getGearPower() {
        return GearPower;
    }

    public void setGearPower(String gearPower) {
        GearPower = gearPower;
    }

    public String getCylindersNum() {
        return CylindersNum;
    }

    public void setCylindersNum(String cylindersNum) {
        CylindersNum = cylindersNum;
    }

    public String getEngineModel() {
        return EngineModel;
    }

    public void setEngineModel(String engineModel) {
        EngineModel = engineModel;
    }

    public String getYears() {
        return Years;
    }

    public void setYears(String years) {
        Years = years;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String modelId) {
        ModelId = modelId;
    }

    public String getGearboxId() {
        return GearboxId;
    }

    public void setGearboxId(String gearboxId) {
        GearboxId = gearboxId;
    }

    public String getIntakeType() {
        return IntakeType;
    }

    public void setIntakeType(String intakeType) {
        IntakeType = intakeType;
    }

    public String getBrandImg() {
        return BrandImg;
    }

    public void setBrandImg(String brandImg) {
        BrandImg = brandImg;
    }

    /**
     * Reads only ConsumerName, never ComsumerName.
     */
    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    public String getLastCheckDate() {
        return LastCheckDate;
    }

    public void setLastCheckDate(String lastCheckDate) {
        LastCheckDate = lastCheckDate;
    }

    public String getBadNum() {
        return BadNum;
    }

    public void setBadNum(String badNum) {
        BadNum = badNum;
    }

    public String getWatchNum() {
        return WatchNum;
    }

    public void setWatchNum(String watchNum) {
        WatchNum = watchNum;
    }

    public String getNoCheckNum() {
        return NoCheckNum;
    }

    public void setNoCheckNum(String noCheckNum) {
        NoCheckNum = noCheckNum;
    }

    public String getCheckOrderId() {
        return CheckOrderId;
    }

    public void setCheckOrderId(String checkOrderId) {
        CheckOrderId = checkOrderId;
    }

    public String getCarSaleName() {
        return CarSaleName;
    }

    public void setCarSaleName(String carSaleName) {
        CarSaleName = carSaleName;
    }

    public String getCarSeries() {
        return CarSeries;
    }

    public void setCarSeries(String carSeries) {
        CarSeries = carSeries;
    }

    /**
     * Reads only ConsumerId, so a value written with setComsumerId is not returned here.
     */
    public String getConsumerId() {
        return ConsumerId;
    }

    public void setConsumerId(String consumerId) {
        ConsumerId = consumerId;
    }

    public String getChassisNo() {
        return ChassisNo;
    }

    public void setChassisNo(String chassisNo) {
        ChassisNo = chassisNo;
    }

    public String getGuidePrice() {
        return GuidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        GuidePrice = guidePrice;
    }

    /**
     * Returns an int while the setter takes a String, so the getter and setter do not form a
     * matching property pair. Utils.getInt converts the stored text on each call, and the original
     * string cannot be read back through this class.
     */
    public int getCarGrade() {
        return Utils.getInt(CarGrade);
    }

    /**
     * Stores the text unchanged; no conversion or check happens until getCarGrade is called.
     */
    public void setCarGrade(String carGrade) {
        CarGrade = carGrade;
    }

    public String getEngineOilRefilled() {
        return EngineOilRefilled;
    }

    public void setEngineOilRefilled(String engineOilRefilled) {
        EngineOilRefilled = engineOilRefilled;
    }

    public String getWorkOrderApproachName() {
        return WorkOrderApproachName;
    }

    public void setWorkOrderApproachName(String workOrderApproachName) {
        WorkOrderApproachName = workOrderApproachName;
    }

    public String getWorkOrderApproach() {
        return WorkOrderApproach;
    }

    public void setWorkOrderApproach(String workOrderApproach) {
        WorkOrderApproach = workOrderApproach;
    }
}

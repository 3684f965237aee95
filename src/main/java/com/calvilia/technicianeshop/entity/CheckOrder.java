/*
 * Serializable check order carrying its car, mileage, status, station, staff, task time and shop,
 * plus lists of technicians, items, logs and car-visual images. About half the fields, including
 * the id, the counts, the shop data and three of the lists, have getters only and can be filled
 * from outside only through reflection. The model id and car id are write-only.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 查车单
 */
public class CheckOrder implements Serializable {
    /**
     * Java serialization of this object also writes its Car and list elements, so their types must
     * be Serializable too or writing throws NotSerializableException.
     */
    private static final long serialVersionUID = 3272653783L;
    private String CheckOrderId;
    private String CheckType;
    private String CarCheckModelId;
    private String ModelName;
    private String ServiceMan;
    private String ServiceManName;
    private String CarId;
    private String CarCode;
    /**
     * The field shares the name of its type; inside this class a bare Car in an expression means
     * the field, so the type must then be written fully qualified.
     */
    private Car Car;
    private String Mileage;
    private String Status;
    private String Station;
    private String Remark;
    private String TaskTime;
    private String CreateTime;
    private String ShopId;
    private String ShopName;
    /**
     * isSend follows the bean naming for booleans; the flag stays false until data fills it.
     */
    private boolean IsSend;
    /**
     * Counts are held as strings; parse them before arithmetic or comparison, since as text "10"
     * orders before "9".
     */
    private String BadNum;
    private String WatchNum;
    /**
     * The lists start null and the getters return the lists themselves, so changes made through a
     * returned list change this order.
     */
    private List<CheckOrderOfObj> Technicians;
    private List<CheckOrderItem> Items;
    private List<LogItem> Logs;
    private List<ImageOfObj> CarVisualImage;

    public String getCheckOrderId() {
        return CheckOrderId;
    }

    public String getCheckType() {
        return CheckType;
    }

    public void setCheckType(String checkType) {
        this.CheckType = checkType;
    }

    public void setCarCheckModelId(String carCheckModelId) {
        this.CarCheckModelId = carCheckModelId;
    }

    public String getModelName() {
        return ModelName;
    }

    public String getServiceMan() {
        return ServiceMan;
    }

    public void setServiceMan(String serviceMan) {
        this.ServiceMan = serviceMan;
    }

    public String getServiceManName() {
        return ServiceManName;
    }

    public void setServiceManName(String serviceManName) {
        this.ServiceManName = serviceManName;
    }

    public void setCarId(String carId) {
        this.CarId = carId;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        this.CarCode = carCode;
    }

    public Car getCar() {
        return Car;
    }

    public void setCar(Car car) {
        this.Car = car;
    }

    public String getMileage() {
        return Mileage;
    }

    public void setMileage(String mileage) {
        this.Mileage = mileage;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getStation() {
        return Station;
    }

    public void setStation(String station) {
        this.Station = station;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getTaskTime() {
        return TaskTime;
    }

    public void setTaskTime(String taskTime) {
        this.TaskTime = taskTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getShopId() {
        return ShopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public boolean isSend() {
        return IsSend;
    }

    public String getBadNum() {
        return BadNum;
    }

    public String getWatchNum() {
        return WatchNum;
    }

    public List<CheckOrderOfObj> getTechnicians() {
        return Technicians;
    }

    public void setTechnicians(List<CheckOrderOfObj> technicians) {
        this.Technicians = technicians;
    }

    public List<CheckOrderItem> getItems() {
        return Items;
    }

    public List<LogItem> getLogs() {
        return Logs;
    }

    public List<ImageOfObj> getCarVisualImage() {
        return CarVisualImage;
    }
}

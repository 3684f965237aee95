/*
 * Carries one vehicle candidate as plain strings. The lookup's values can only be read back, the
 * catalogue matches are written through setters, and a flag marks the candidate chosen in a list.
 * No method converts or checks a value: each getter returns its field as stored and each setter
 * replaces it.
 */
package com.calvilia.technicianeshop.entity;

import java.util.List;

/**
 * One candidate of the VIN service's result list. brand, model, displacement, year, salesName, series, price, chassisNumber, gearBox, engine, drivingMode and engineOil are the service's own values; BrandName, BrandId, ModelName, ModelId, CarDisplacement, CarYear, SalesCars and IntakeType are the matching catalogue values the app fills in. isSelect is kept on the client only.
 */
public class VIN {
    /**
     * The lookup fields from here to engineOil have getters but no setters in this class, so code
     * here never changes them once the object exists.
     */
    private String brand;
    private String model;
    private String displacement;
    private String year;
    private String salesName;
    private String series;
    private String price;
    private String chassisNumber;
    private String gearBox;
    private String engine;
    private String drivingMode;
    /**
     * A list rather than a single value, so one candidate can carry several EngineOil entries;
     * getEngineOil hands back this same list, not a copy.
     */
    private List<EngineOil> engineOil;
    /**
     * The capitalised fields from here to IntakeType are the writable ones; each setter takes a
     * lower-case parameter and assigns it to the field of the same letters.
     */
    private String BrandName;
    private String BrandId;
    private String ModelName;
    private String ModelId;
    private String CarDisplacement;
    private String CarYear;
    private String SalesCars;
    private String IntakeType;
    /**
     * Starts false, as a Java boolean field does; the accessors are isSelect and setSelect, not
     * getIsSelect.
     */
    private boolean isSelect;

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getYear() {
        return year;
    }

    public String getSalesName() {
        return salesName;
    }

    public String getSeries() {
        return series;
    }

    public String getPrice() {
        return price;
    }

    public String getChassisNumber() {
        return chassisNumber;
    }

    public String getGearBox() {
        return gearBox;
    }

    public String getEngine() {
        return engine;
    }

    public String getDrivingMode() {
        return drivingMode;
    }

    public List<EngineOil> getEngineOil() {
        return engineOil;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        this.BrandName = brandName;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        this.BrandId = brandId;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        this.ModelName = modelName;
    }

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String modelId) {
        this.ModelId = modelId;
    }

    public String getCarDisplacement() {
        return CarDisplacement;
    }

    public void setCarDisplacement(String carDisplacement) {
        this.CarDisplacement = carDisplacement;
    }

    public String getCarYear() {
        return CarYear;
    }

    public void setCarYear(String carYear) {
        this.CarYear = carYear;
    }

    public String getSalesCars() {
        return SalesCars;
    }

    public void setSalesCars(String salesCars) {
        this.SalesCars = salesCars;
    }

    public String getIntakeType() {
        return IntakeType;
    }

    public void setIntakeType(String intakeType) {
        this.IntakeType = intakeType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Static nested, so an entry exists without a VIN instance; its one value, refilled, has a
     * getter and no setter.
     */
    public static class EngineOil {
        private String refilled;

        public String getRefilled() {
            return refilled;
        }
    }
}

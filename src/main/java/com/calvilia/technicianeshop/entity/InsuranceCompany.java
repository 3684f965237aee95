/*
 * Carries one insurer name across Android components through Parcel. writeToParcel writes the name
 * and the Parcel constructor reads it back, and CREATOR is what Android uses to rebuild instances
 * and arrays.
 */
package com.calvilia.technicianeshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保险公司 (InsuranceCompanyList). Parcelable: handed to and from the insurer picker.
 */
public class InsuranceCompany implements Parcelable {
    private String InsuranceCompanyName;

    public InsuranceCompany() {
    }

    /**
     * Reads the single string in the same order writeToParcel wrote it; adding a field means
     * adding it at the same position on both sides.
     */
    protected InsuranceCompany(Parcel in) {
        InsuranceCompanyName = in.readString();
    }

    public String getInsuranceCompanyName() {
        return InsuranceCompanyName;
    }

    public void setInsuranceCompanyName(String insuranceCompanyName) {
        this.InsuranceCompanyName = insuranceCompanyName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(InsuranceCompanyName);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<InsuranceCompany> CREATOR = new Creator<InsuranceCompany>() {
        @Override
        public InsuranceCompany createFromParcel(Parcel in) {
            return new InsuranceCompany(in);
        }

        @Override
        public InsuranceCompany[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills in later.
            return new InsuranceCompany[size];
        }
    };
}

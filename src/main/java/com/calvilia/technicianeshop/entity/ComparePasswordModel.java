/*
 * Write-only card ID and password pair; with no getters, its values can be read only through
 * reflection, such as by a serializer.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 会员卡密码校验
 */
public class ComparePasswordModel {
    private String CustCardId;
    private String Password;

    public void setCustCardId(String custCardId) {
        this.CustCardId = custCardId;
    }

    public void setPassword(String password) {
        this.Password = password;
    }
}

/*
 * Read-only profile of the signed-in employee. No method assigns the fields, so their values come
 * only from deserialization or reflection. A fixed serialVersionUID lets a stored copy be read
 * back while the fields stay compatible.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 登录的员工. Saved by the login under SharedTools.EMPLOYEE.
 */
public class Employee implements Serializable {
    private static final long serialVersionUID = 2766739448L;
    private String Id;
    private String UserName;
    private String RealName;
    private String Position;
    private String ImageUrl;
    /**
     * The customer, company and shop IDs are all text and are returned exactly as stored, null if
     * absent.
     */
    private String CustomerId;
    private String CompanyId;
    private String ShopId;
    private String ShopName;
    private String IdCard;

    public String getId() {
        return Id;
    }

    public String getUserName() {
        return UserName;
    }

    public String getRealName() {
        return RealName;
    }

    public String getPosition() {
        return Position;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public String getShopId() {
        return ShopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getIdCard() {
        return IdCard;
    }
}

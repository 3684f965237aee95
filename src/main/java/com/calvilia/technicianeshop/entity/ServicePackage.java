/*
 * A service package with a name, a sum and its items, where each item is a name and a quantity.
 * The data fields have only getters, while isCheck is a public field that is toggled directly
 * without accessors.
 */
package com.calvilia.technicianeshop.entity;

import java.util.List;

/**
 * 服务套餐. isCheck is kept on the client only.
 */
public class ServicePackage {
    private String SPName;
    private String Sum;
    private List<ServicePKItem> ServicePKItem;
    public boolean isCheck;

    public String getSPName() {
        return SPName;
    }

    public String getSum() {
        return Sum;
    }

    public List<ServicePKItem> getServicePKItem() {
        return ServicePKItem;
    }

    public static class ServicePKItem {
        private String ObjName;
        /**
         * An int, so it is 0 when nothing fills it.
         */
        private int Quantity;

        public String getObjName() {
            return ObjName;
        }

        public int getQuantity() {
            return Quantity;
        }
    }
}

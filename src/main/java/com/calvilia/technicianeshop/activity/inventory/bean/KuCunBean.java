/*
 * Holds one product-item query response: a success flag, message and code at the top, a ResultBean
 * with Total and a Data list, and one DataBean per item. KuCunInquiryAdapter renders the Data
 * list, reading each row's name, brand, spec, model number, price and store count. Every class in
 * the tree implements Serializable, so a whole response or a single DataBean can travel in an
 * Intent extra or a Bundle. The fields keep capitalised names, the same style as the Success,
 * Result and Message keys read from JSON in ForgotPasswordActivity.
 */
package com.calvilia.technicianeshop.activity.inventory.bean;

import java.io.Serializable;
import java.util.List;

public class KuCunBean implements Serializable {

    /**
     * Null until set, so callers going from here to getData() must check both levels for null
     * before handing the list to the adapter.
     */
    private ResultBean Result;
    /**
     * Exposed through isSuccess rather than getSuccess, following the bean convention for boolean
     * getters.
     */
    private boolean Success;
    private String Message;
    /**
     * Stored and returned as given; no code in this document branches on it.
     */
    private int Code;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    /**
     * Static, so it can be created and serialized without an enclosing KuCunBean instance.
     */
    public static class ResultBean implements Serializable{

        /**
         * Kept apart from Data; nothing in this class ties it to Data.size(), so the two values
         * can differ.
         */
        private int Total;
        /**
         * The list handed to KuCunInquiryAdapter. For the tree to serialize, the concrete List
         * must itself be Serializable, as ArrayList is.
         */
        private List<DataBean> Data;

        public int getTotal() {
            return Total;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One item record. All twenty fields are Strings, numeric-looking ones included, so any
         * arithmetic needs parsing first, and a missing value stays null.
         */
        public static class DataBean implements Serializable{

            private String ProdItemId;
            /**
             * Shown by the adapter in tv_peijian_name, the row's name field.
             */
            private String ProdItemName;
            private String ProdCateName;
            private String ProdCateId;
            private String BusinessCateName;
            private String BusinessCateId;
            private String ProdType;
            /**
             * A String here; the adapter formats it with Utils.doubleTwo at display time rather
             * than this class converting it.
             */
            private String Price;
            private String WorkHour;
            private String Spec;
            private String ModelNum;
            private String BrandName;
            private String BrandId;
            private String ShopId;
            private String MainUnit;
            private String PublicReservation;
            private String QuickSearchCode;
            /**
             * A String, which the adapter appends to its label without parsing.
             */
            private String StoreNum;
            /**
             * Stored and returned as given; no code in this document reads it.
             */
            private String LockNum;
            /**
             * Kept beside Price as a separate String; the adapter shows Price only.
             */
            private String CostPrice;

            public String getProdItemId() {
                return ProdItemId;
            }

            public void setProdItemId(String ProdItemId) {
                this.ProdItemId = ProdItemId;
            }

            public String getProdItemName() {
                return ProdItemName;
            }

            public void setProdItemName(String ProdItemName) {
                this.ProdItemName = ProdItemName;
            }

            public String getProdCateName() {
                return ProdCateName;
            }

            public void setProdCateName(String ProdCateName) {
                this.ProdCateName = ProdCateName;
            }

            public String getProdCateId() {
                return ProdCateId;
            }

            public void setProdCateId(String ProdCateId) {
                this.ProdCateId = ProdCateId;
            }

            public String getBusinessCateName() {
                return BusinessCateName;
            }

            public void setBusinessCateName(String BusinessCateName) {
                this.BusinessCateName = BusinessCateName;
            }

            public String getBusinessCateId() {
                return BusinessCateId;
            }

            public void setBusinessCateId(String BusinessCateId) {
                this.BusinessCateId = BusinessCateId;
            }

            public String getProdType() {
                return ProdType;
            }

            public void setProdType(String ProdType) {
                this.ProdType = ProdType;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getWorkHour() {
                return WorkHour;
            }

            public void setWorkHour(String WorkHour) {
                this.WorkHour = WorkHour;
            }

            public String getSpec() {
                return Spec;
            }

            public void setSpec(String Spec) {
                this.Spec = Spec;
            }

            public String getModelNum() {
                return ModelNum;
            }

            public void setModelNum(String ModelNum) {
                this.ModelNum = ModelNum;
            }

            public String getBrandName() {
                return BrandName;
            }

            public void setBrandName(String BrandName) {
                this.BrandName = BrandName;
            }

            public String getBrandId() {
                return BrandId;
            }

            public void setBrandId(String BrandId) {
                this.BrandId = BrandId;
            }

            public String getShopId() {
                return ShopId;
            }

            public void setShopId(String ShopId) {
                this.ShopId = ShopId;
            }

            public String getMainUnit() {
                return MainUnit;
            }

            public void setMainUnit(String MainUnit) {
                this.MainUnit = MainUnit;
            }

            public String getPublicReservation() {
                return PublicReservation;
            }

            public void setPublicReservation(String PublicReservation) {
                this.PublicReservation = PublicReservation;
            }

            public String getQuickSearchCode() {
                return QuickSearchCode;
            }

            public void setQuickSearchCode(String QuickSearchCode) {
                this.QuickSearchCode = QuickSearchCode;
            }

            public String getStoreNum() {
                return StoreNum;
            }

            public void setStoreNum(String StoreNum) {
                this.StoreNum = StoreNum;
            }

            public String getLockNum() {
                return LockNum;
            }

            public void setLockNum(String LockNum) {
                this.LockNum = LockNum;
            }

            public String getCostPrice() {
                return CostPrice;
            }

            public void setCostPrice(String CostPrice) {
                this.CostPrice = CostPrice;
            }
        }
    }
}

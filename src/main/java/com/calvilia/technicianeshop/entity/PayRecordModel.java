/*
 * Carries one payment made against an order: the cashier, the payer platform and its order number,
 * the time, the method and the amount, all as strings.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

public class PayRecordModel implements Serializable {

    /**
     * Changing this id makes previously serialized instances fail to read back, with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7922522949470172746L;
    private String OrderId;//订单Id
    private String Cashier;//收银员entity
    private String CashierName;//收银员
    private String PayPlatform;//支付方类型
    private String PayCode;//支付方订单号
    /**
     * Payment time is text, and no format is enforced here.
     */
    private String PayTime;//支付时间
    private String Payment;//支付方式
    /**
     * The amount is text, so this class does no rounding or arithmetic. Anyone summing payments
     * must parse it first, and a null or non-numeric value reaches them unchanged.
     */
    private String PayAmount;//支付金额

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String payAmount) {
        PayAmount = payAmount;
    }

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        Payment = payment;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getPayCode() {
        return PayCode;
    }

    public void setPayCode(String payCode) {
        PayCode = payCode;
    }

    public String getPayPlatform() {
        return PayPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        PayPlatform = payPlatform;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getCashier() {
        return Cashier;
    }

    public void setCashier(String cashier) {
        Cashier = cashier;
    }

    public String getCashierName() {
        return CashierName;
    }

    public void setCashierName(String cashierName) {
        CashierName = cashierName;
    }
}

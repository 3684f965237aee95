/*
 * Gathers everything a settlement submits in one object: the main consumption record, its product
 * and service detail lists, the stored-value card details and the card itself, plus extended order
 * data and the items brought along. Two flags say whether the extended data and the brought items
 * should be updated, and two more mark other charges and brought items. The class only stores
 * these values and never checks that a flag matches its data.
 */
package com.calvilia.technicianeshop.entity;

import java.util.List;

/**
 *  结算
 *
 */
public class PostConsumptionEntry {

    private EShop_Consumption Main;// 消费单主信息

    private List<EShop_Consumption_Details_prod> ConsumptionPrdctMs;// 消费单商品明细信息

    private List<EShop_Consumption_Details_Serv> ConsumptionSrvMs;// 消费单服务明细信息

    private List<EShop_Customer_MemberCard_Details> CardDetails;// 储值卡消费明细信息

    private EShop_Customer_MemberCard Card;// 储值卡信息

    /**
     * isUpdateOrderExtend and setUpdateOrderExtend expose the bean property updateOrderExtend,
     * while getIsOtherAmount and getIsBringItems expose isOtherAmount and isBringItems. The flags
     * therefore appear under two naming styles to any bean-based mapper.
     */
    private boolean IsUpdateOrderExtend;

    private List<OrderBringItem> OrderBringItem;

    private boolean IsUpdateOrderBringItem;

    private OrderExtend OrderExtend;

    /**
     * Left unset, OrderType is 0, the first kind in the field comment, so a missed setter call
     * silently picks that kind.
     */
    private int OrderType;//单据类型 0-预约  1-单据

    private boolean IsOtherAmount;//是否其他费用

    private boolean IsBringItems;//是否携物

    public EShop_Consumption getMain() {
        return Main;
    }

    public void setMain(EShop_Consumption main) {
        Main = main;
    }

    public List<EShop_Consumption_Details_prod> getConsumptionPrdctMs() {
        return ConsumptionPrdctMs;
    }

    public void setConsumptionPrdctMs(List<EShop_Consumption_Details_prod> consumptionPrdctMs) {
        ConsumptionPrdctMs = consumptionPrdctMs;
    }

    public List<EShop_Consumption_Details_Serv> getConsumptionSrvMs() {
        return ConsumptionSrvMs;
    }

    public void setConsumptionSrvMs(List<EShop_Consumption_Details_Serv> consumptionSrvMs) {
        ConsumptionSrvMs = consumptionSrvMs;
    }

    public List<EShop_Customer_MemberCard_Details> getCardDetails() {
        return CardDetails;
    }

    public void setCardDetails(List<EShop_Customer_MemberCard_Details> cardDetails) {
        CardDetails = cardDetails;
    }

    public EShop_Customer_MemberCard getCard() {
        return Card;
    }

    public void setCard(EShop_Customer_MemberCard card) {
        Card = card;
    }

    public boolean isUpdateOrderExtend() {
        return IsUpdateOrderExtend;
    }

    public void setUpdateOrderExtend(boolean updateOrderExtend) {
        IsUpdateOrderExtend = updateOrderExtend;
    }

    /**
     * The fully qualified name refers to the same entity type used in the field's declaration; the
     * field itself is also named OrderBringItem.
     */
    public List<com.calvilia.technicianeshop.entity.OrderBringItem> getOrderBringItem() {
        return OrderBringItem;
    }

    public void setOrderBringItem(List<com.calvilia.technicianeshop.entity.OrderBringItem> orderBringItem) {
        OrderBringItem = orderBringItem;
    }

    public boolean isUpdateOrderBringItem() {
        return IsUpdateOrderBringItem;
    }

    public void setUpdateOrderBringItem(boolean updateOrderBringItem) {
        IsUpdateOrderBringItem = updateOrderBringItem;
    }

    public com.calvilia.technicianeshop.entity.OrderExtend getOrderExtend() {
        return OrderExtend;
    }

    public void setOrderExtend(com.calvilia.technicianeshop.entity.OrderExtend orderExtend) {
        OrderExtend = orderExtend;
    }

    public boolean getIsOtherAmount() {
        return IsOtherAmount;
    }

    public void setIsOtherAmount(boolean otherAmount) {
        IsOtherAmount = otherAmount;
    }

    public boolean getIsBringItems() {
        return IsBringItems;
    }

    public void setIsBringItems(boolean bringItems) {
        IsBringItems = bringItems;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }
}

/*
 * Bundles everything about one order: customer, car, helper data, the chosen member card and a
 * list of cards, product items keyed by string, the items brought along, and extended order data.
 * Each getter hands back the stored object itself, so changing a returned list or map changes this
 * record too.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class OrderRecord implements Serializable {

	/**
	 * Serializing a record writes every non-null field, so each referenced type must itself be
	 * serializable or writing fails with NotSerializableException. The fixed id keeps older
	 * streams readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 8870126934020098845L;
	private Customer customer;
	private Car car;
	private OrderHelper orderHelper;
	private MemberCard memberCard;
	private List<MemberCard> memberCardList;
	private HashMap<String,ProdItemModel> prodItemModelMap;

	private List<OrderBringItem> orderBringItems;

    private OrderExtend orderExtend;

    public List<MemberCard> getMemberCardList() {
        return memberCardList;
    }

    public void setMemberCardList(List<MemberCard> memberCardList) {
        this.memberCardList = memberCardList;
    }

    public Customer getCustomer() {
		return customer;
	}
	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
	public Car getCar() {
		return car;
	}
	public void setCar(Car car) {
		this.car = car;
	}
	public OrderHelper getOrderHelper() {
		return orderHelper;
	}
	public void setOrderHelper(OrderHelper orderHelper) {
		this.orderHelper = orderHelper;
	}
	public MemberCard getMemberCard() {
		return memberCard;
	}
	public void setMemberCard(MemberCard memberCard) {
		this.memberCard = memberCard;
	}
	public HashMap<String, ProdItemModel> getProdItemModelMap() {
		return prodItemModelMap;
	}
	public void setProdItemModelMap(HashMap<String, ProdItemModel> prodItemModelMap) {
		this.prodItemModelMap = prodItemModelMap;
	}

	public List<OrderBringItem> getOrderBringItems() {
		return orderBringItems;
	}

	public void setOrderBringItems(List<OrderBringItem> orderBringItems) {
		this.orderBringItems = orderBringItems;
	}

    public OrderExtend getOrderExtend() {
        return orderExtend;
    }

    public void setOrderExtend(OrderExtend orderExtend) {
        this.orderExtend = orderExtend;
    }
}

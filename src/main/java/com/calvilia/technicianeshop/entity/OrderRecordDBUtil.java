/*
 * Pairs an int id with one OrderRecord in a serializable wrapper, so serializing it also writes
 * the wrapped record and everything that record holds.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

public class OrderRecordDBUtil implements Serializable {
	private static final long serialVersionUID = -527155221579688951L;
	private int id;
	private OrderRecord orderRecor;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public OrderRecord getOrderRecor() {
		return orderRecor;
	}
	public void setOrderRecor(OrderRecord orderRecor) {
		this.orderRecor = orderRecor;
	}
	
	
}

/*
 * Describes one product item by name, id, type and price, all kept as strings, so the price is
 * neither parsed nor checked here.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

public class ProdItem  implements Serializable {

	private static final long serialVersionUID = -1423107023003707913L;
	private String ProductName;
	private String ProdItemId;
	private String ProdItemType;
	/**
	 * A null, empty or non-numeric Price is stored as is, so callers that total prices must parse
	 * it and handle those cases.
	 */
	private String Price;


    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProdItemId() {
        return ProdItemId;
    }

    public void setProdItemId(String prodItemId) {
        ProdItemId = prodItemId;
    }

    public String getProdItemType() {
        return ProdItemType;
    }

    public void setProdItemType(String prodItemType) {
        ProdItemType = prodItemType;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

}

/*
 * Write-only pair of product ID and quantity, both text; without getters its values can be read
 * only through reflection.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 库存校验项
 */
public class CheckStockItem {
    private String ProductId;
    private String Num;

    public void setProductId(String productId) {
        this.ProductId = productId;
    }

    public void setNum(String num) {
        this.Num = num;
    }
}

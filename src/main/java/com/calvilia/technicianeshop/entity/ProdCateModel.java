/*
 * One node of a product category tree, holding a name, an id and child nodes of the same type.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.List;

public class ProdCateModel implements Serializable {

    private static final long serialVersionUID = 6331957786985209531L;

    private String ProdCateName;
    private String ProdCateId;
    /**
     * Children stays null until set, so code that walks the tree must treat null and an empty list
     * alike as a leaf. Serializing a node writes its whole subtree.
     */
    private List<ProdCateModel> Children;

    public String getProdCateName() {
        return ProdCateName;
    }

    public void setProdCateName(String prodCateName) {
        ProdCateName = prodCateName;
    }

    public String getProdCateId() {
        return ProdCateId;
    }

    public void setProdCateId(String prodCateId) {
        ProdCateId = prodCateId;
    }

    public List<ProdCateModel> getChildren() {
        return Children;
    }

    public void setChildren(List<ProdCateModel> children) {
        Children = children;
    }


}

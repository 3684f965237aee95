/*
 * Holds one check element's name, result, check number and standard as text. With no setters or
 * constructor, the fields can only be filled through reflection or deserialization and are then
 * read through the getters.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 查车项目的检测要素. Result: 0 未检, 1 正常, 2 观察, 3 异常.
 */
public class CheckOrderItemElement implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored copies readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 3200133806L;
    private String Name;
    private String Result;
    private String CheckNumber;
    private String Standard;

    public String getName() {
        return Name;
    }

    public String getResult() {
        return Result;
    }

    public String getCheckNumber() {
        return CheckNumber;
    }

    public String getStandard() {
        return Standard;
    }
}

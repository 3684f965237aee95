/*
 * Image reference of an object: Code and KeyValue can be set and read, while Id has only a getter.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 对象图片: Code is the path below Urls.BASE, KeyValue the kind of picture.
 */
public class ImageOfObj implements Serializable {
    private static final long serialVersionUID = 1675903634L;
    private String Id;
    private String Code;
    /**
     * An int that starts at 0, so an unset kind reads as 0.
     */
    private int KeyValue;

    public String getId() {
        return Id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public int getKeyValue() {
        return KeyValue;
    }

    public void setKeyValue(int keyValue) {
        this.KeyValue = keyValue;
    }
}

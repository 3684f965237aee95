/*
 * Image entry with an ID, a URL and an int state Code, all settable and readable.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 车辆图片 of the form. Code: 1 = kept or new, 2 = removed.
 */
public class ImageItem {
    private String Id;
    private String ImageUrl;
    /**
     * An int that starts at 0, which is neither 1 nor 2, so a new item is in no defined state
     * until setCode is called.
     */
    private int Code;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        this.Code = code;
    }
}

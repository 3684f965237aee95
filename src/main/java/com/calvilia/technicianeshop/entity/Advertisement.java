package com.calvilia.technicianeshop.entity;

/**
 * 广告: one ad of the Workbench carousel.
 */
public class Advertisement {
    private String Img;
    private String Content;

    public String getImg() {
        return Img;
    }

    public String getContent() {
        return Content;
    }
}

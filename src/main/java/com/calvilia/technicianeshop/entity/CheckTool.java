/*
 * Read-only tool record of name, image and content text. Nothing in the class assigns the fields,
 * so their values come only from deserialization or reflection.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 检测工具
 */
public class CheckTool implements Serializable {
    private static final long serialVersionUID = 445744764L;
    private String Name;
    private String Img;
    private String Content;

    public String getName() {
        return Name;
    }

    public String getImg() {
        return Img;
    }

    public String getContent() {
        return Content;
    }
}

/*
 * Read-only log entry of a time and content text, filled only by deserialization or reflection.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 查车单操作日志
 */
public class LogItem implements Serializable {
    private static final long serialVersionUID = 1377469342L;
    private String CreateTime;
    private String Content;

    public String getCreateTime() {
        return CreateTime;
    }

    public String getContent() {
        return Content;
    }
}

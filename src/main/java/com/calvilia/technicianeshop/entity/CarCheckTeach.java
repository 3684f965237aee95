/*
 * Holds one teaching entry for a check item: text content, image and video strings, status, remark
 * and creator, all as Strings behind plain getters and setters. ParentId links the entry to a
 * parent, and CarCheckTeachModel gathers entries of this type into a list under a parent name. It
 * is Serializable with a fixed serialVersionUID, so changing that constant makes previously
 * serialized instances unreadable.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

public class CarCheckTeach implements Serializable {
    private String Remark;
    private String Status;
    private String CreateTime;
    /**
     * Img and Video are stored as given with no check of their form, and each is null until its
     * setter runs.
     */
    private String Img;
    private String Video;
    private String CarCheckItemId;
    private String CarCheckItemName;
    private String ParentId;
    private String Content;
    /**
     * Despite its name, this field is a String, exposed through getInteger and setInteger; nothing
     * here parses or checks it.
     */
    private String integer;
    private String CreateId;

    private static final long serialVersionUID = -7067636347278180017L;

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getCarCheckItemName() {
        return CarCheckItemName;
    }

    public void setCarCheckItemName(String carCheckItemName) {
        CarCheckItemName = carCheckItemName;
    }

    public String getInteger() {
        return integer;
    }

    public void setInteger(String integer) {
        this.integer = integer;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCarCheckItemId() {
        return CarCheckItemId;
    }

    public void setCarCheckItemId(String carCheckItemId) {
        CarCheckItemId = carCheckItemId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        Video = video;
    }

}

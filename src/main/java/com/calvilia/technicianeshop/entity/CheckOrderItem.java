/*
 * Serializable check item whose server-side fields, such as the check flag, maintenance status,
 * advice, remarks, video, pictures and elements, have getters only. Besides these it holds a state
 * list that callers fill in place and an isSelect flag, the only field with a setter.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查车单项目. state and isSelect are kept on the client only.
 */
public class CheckOrderItem implements Serializable {
    private static final long serialVersionUID = 1035140304L;
    private String CheckOrderItemId;
    private String CarCheckItemId;
    private String CarCheckItemName;
    private boolean IsChecked;
    private String MaintainStatus;
    private String CheckAdvice;
    private String NextMaintainTime;
    private String Remark;
    private String ErrorDescription;
    private String Video;
    /**
     * PicList and Elements stay null until filled, so check before iterating.
     */
    private List<ImageOfObj> PicList;
    private List<CheckOrderItemElement> Elements;
    /**
     * Starts empty and getState returns this same list, so callers edit it directly; as it holds
     * boxed Integers, remove(1) drops index 1, while remove(Integer.valueOf(1)) drops the value 1.
     */
    private List<Integer> state = new ArrayList<>();
    private boolean isSelect;

    public String getCheckOrderItemId() {
        return CheckOrderItemId;
    }

    public String getCarCheckItemId() {
        return CarCheckItemId;
    }

    public String getCarCheckItemName() {
        return CarCheckItemName;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public String getMaintainStatus() {
        return MaintainStatus;
    }

    public String getCheckAdvice() {
        return CheckAdvice;
    }

    public String getNextMaintainTime() {
        return NextMaintainTime;
    }

    public String getRemark() {
        return Remark;
    }

    public String getErrorDescription() {
        return ErrorDescription;
    }

    public String getVideo() {
        return Video;
    }

    public List<ImageOfObj> getPicList() {
        return PicList;
    }

    public List<CheckOrderItemElement> getElements() {
        return Elements;
    }

    public List<Integer> getState() {
        return state;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}

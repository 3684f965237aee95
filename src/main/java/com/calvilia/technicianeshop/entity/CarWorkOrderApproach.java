/*
 * Serializable pair of a Text and a Value string with plain accessors.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 车辆首次来源: a {Text, Value} option.
 */
public class CarWorkOrderApproach implements Serializable {
    /**
     * Fixed so serialized copies stay readable as long as the two fields keep their names and
     * types.
     */
    private static final long serialVersionUID = 2832959275L;
    private String Text;
    private String Value;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        this.Text = text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        this.Value = value;
    }
}

/*
 * Letter keypad adapter that adds no behaviour: it hands the keys and context straight to
 * LicensePlateSfGridViewAdapter.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.adapter;

import android.content.Context;

/**
 * 车牌键盘（字母）: as LicensePlateSfGridViewAdapter.
 */
public class LicensePlateZmGridViewAdapter extends LicensePlateSfGridViewAdapter {

    public LicensePlateZmGridViewAdapter(String[] keys, Context context) {
        super(keys, context);
    }
}

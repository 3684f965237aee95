/*
 * Digit keypad adapter that adds no behaviour: it passes the keys and context straight to
 * LicensePlateSfGridViewAdapter.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.adapter;

import android.content.Context;

/**
 * 车牌键盘（数字）: as LicensePlateSfGridViewAdapter.
 */
public class LicensePlateSzGridViewAdapter extends LicensePlateSfGridViewAdapter {

    public LicensePlateSzGridViewAdapter(String[] keys, Context context) {
        super(keys, context);
    }
}

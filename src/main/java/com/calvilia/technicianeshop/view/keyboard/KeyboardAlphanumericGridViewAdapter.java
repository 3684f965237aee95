/*
 * GridView adapter over a fixed String array. getView reuses or inflates a
 * keyboard_alphanumeric_grid_view_item row and only changes the label's colour. A greyed key is
 * not disabled, so a tap on it still reaches the grid's item click listener. The province is read
 * on every getView call, so after setLicensePalteName the grid must be redrawn, for example
 * through notifyDataSetChanged, before the change shows.
 */
package com.calvilia.technicianeshop.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;

/**
 * Keys of the plate keyboards, one label each. Keys a plate cannot take are greyed: "*" and "I"
 * always, "O" unless the chosen province (setLicensePalteName) is 粤.
 */
public class KeyboardAlphanumericGridViewAdapter extends BaseAdapter {

    private String[] keys;
    private Context mContext;
    // 已选择的省份简称
    private String licensePalteName = "";

    public KeyboardAlphanumericGridViewAdapter(String[] keys, Context mContext) {
        this.keys = keys;
        this.mContext = mContext;
    }

    public void setLicensePalteName(String licensePalteName) {
        this.licensePalteName = licensePalteName;
    }

    @Override
    public int getCount() {
        return keys.length;
    }

    @Override
    public Object getItem(int position) {
        return keys[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attach set to false gives the row the grid's layout params
            // without adding it to the grid.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.keyboard_alphanumeric_grid_view_item, parent, false);
        }
        TextView tv_keyboard_key = (TextView) convertView.findViewById(R.id.tv_keyboard_key);
        String key = keys[position];
        tv_keyboard_key.setText(key);
        // && binds tighter than ||, so the province test applies only to "O", while "*" and "I"
        // are greyed regardless. With a null province, "粤".equals(null) is false, so "O" is
        // greyed.
        boolean unusable = key.equals("*") || key.equals("I") || key.equals("O") && !"粤".equals(licensePalteName);
        // Both colours are set on every bind because rows are reused. A recycled row therefore
        // never keeps the colour of the key it showed before.
        tv_keyboard_key.setTextColor(unusable ? Color.parseColor("#BBBBBB") : Color.parseColor("#333333"));
        return convertView;
    }
}

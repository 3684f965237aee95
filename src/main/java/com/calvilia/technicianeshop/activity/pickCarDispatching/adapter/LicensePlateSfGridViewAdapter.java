/*
 * Supplies one grid cell per string in the keys array, each a single TextView showing that key. A
 * cell is inflated only when the grid passes no old view; its TextView is then found once and
 * stored as the view's tag, so recycled cells skip the lookup.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;

/**
 * 车牌键盘（省份）: one key per entry of the given array. The digit and letter keyboards
 * (LicensePlateSzGridViewAdapter, LicensePlateZmGridViewAdapter) are the same.
 */
public class LicensePlateSfGridViewAdapter extends BaseAdapter {
    String[] keys;
    Context context;
    LayoutInflater layoutInflater;

    public LicensePlateSfGridViewAdapter(String[] keys, Context context) {
        this.keys = keys;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return keys.length;
    }

    @Override
    public Object getItem(int i) {
        return keys[i];
    }

    @Override
    public long getItemId(int i) {
        // Position is used as the id; the keys array is never replaced in this class, so ids stay
        // stable.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LicensePlateItemHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.license_plate_gridview_item, viewGroup, false);
            holder = new LicensePlateItemHolder();
            holder.tv_lp_item = (TextView) view.findViewById(R.id.tv_lp_item);
            view.setTag(holder);
        } else {
            holder = (LicensePlateItemHolder) view.getTag();
        }
        // Set on each bind so a recycled cell shows the key of its new position.
        holder.tv_lp_item.setText(keys[position]);
        return view;
    }

    class LicensePlateItemHolder {
        TextView tv_lp_item;
    }
}

/*
 * Adapts a list of CarCheckTeach items to list rows that each show one item's check-item name. The
 * adapter keeps the caller's list rather than a copy of it, so getCount and getView follow any
 * changes made to that list.
 */
package com.calvilia.technicianeshop.activity.checkCarTeaching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CarCheckTeach;

import java.util.List;

public class CheckCarTeachingDetailsAdapter extends BaseAdapter{
    Context context;
    LayoutInflater layoutInflater;
    List<CarCheckTeach> carCheckTeachList;

    public CheckCarTeachingDetailsAdapter(Context context, List<CarCheckTeach> carCheckTeachList) {
        this.context = context;
        this.carCheckTeachList = carCheckTeachList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return carCheckTeachList.size();
    }

    @Override
    public Object getItem(int position) {
        return carCheckTeachList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailsViewHolder h;
        // Rows are inflated only when no recycled view is offered; the holder kept in the tag
        // saves repeating the findViewById lookup on reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.checkcar_teaching_details_item, null);
            h = new DetailsViewHolder();
            h.tv_checkcar_teaching_details_name = (TextView) convertView.findViewById(R.id.tv_checkcar_teaching_details_name);
            convertView.setTag(h);
        } else {
            h = (DetailsViewHolder) convertView.getTag();
        }
        // The text is set on every call, new or recycled, so a reused row never keeps the previous
        // item's name.
        h.tv_checkcar_teaching_details_name.setText(carCheckTeachList.get(position).getCarCheckItemName());
        return convertView;
    }

    class DetailsViewHolder {
        TextView tv_checkcar_teaching_details_name;
    }
}

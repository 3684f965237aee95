/*
 * Backs the catalogue lists where a row is just a name: each CarBrand in list becomes one
 * car_cate_list_item row showing its getCateName. Row views are recycled through a holder stored
 * in the view's tag.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CarBrand;

import java.util.List;

/**
 * 生产年份: one row per catalogue entry, showing its CateName. The displacement, sales-model and
 * model lists (CarModel_ListAdapter) show theirs the same way.
 */
public class CarYearProductionListViewAdapter extends BaseAdapter {
    /**
     * Kept by reference; the caller changes it and calls notifyDataSetChanged to refresh the rows.
     */
    List<CarBrand> list;
    Context context;
    LayoutInflater layoutInflater;

    public CarYearProductionListViewAdapter(Context context, List<CarBrand> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change when the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CarCateItemHolder holder;
        if (view == null) {
            // Inflated with the parent for its layout params, without attaching it to the parent.
            view = layoutInflater.inflate(R.layout.car_cate_list_item, viewGroup, false);
            holder = new CarCateItemHolder();
            holder.tv_car_cate_name = (TextView) view.findViewById(R.id.tv_car_cate_name);
            view.setTag(holder);
        } else {
            // Recycled rows reuse their holder, so only the text is set again.
            holder = (CarCateItemHolder) view.getTag();
        }
        holder.tv_car_cate_name.setText(list.get(position).getCateName());
        return view;
    }

    class CarCateItemHolder {
        TextView tv_car_cate_name;
    }
}

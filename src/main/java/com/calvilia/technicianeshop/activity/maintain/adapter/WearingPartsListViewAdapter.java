/*
 * Binds a list of CarConsumeHis purchase records to ListView rows inflated from
 * wearing_parts_order_item, reusing recycled rows through a WearingPartsViewHolder kept in each
 * view's tag. For each position, getView writes the created time, the pay amount, the current
 * mileage with a "KM" suffix and the product name.
 */
package com.calvilia.technicianeshop.activity.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CarConsumeHis;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;

public class WearingPartsListViewAdapter extends BaseAdapter {

    List<CarConsumeHis> carConsumeHisList;
    LayoutInflater layoutInflater;
    Context context;

    /**
     * The inflater comes from the caller instead of being built from the context, so it must be
     * non-null before the first getView.
     */
    public WearingPartsListViewAdapter(List<CarConsumeHis> carConsumeHisList, LayoutInflater layoutInflater, Context context) {
        this.carConsumeHisList = carConsumeHisList;
        this.layoutInflater = layoutInflater;
        this.context = context;
    }

    @Override
    public int getCount() {
        return carConsumeHisList.size();
    }

    @Override
    public Object getItem(int i) {
        return carConsumeHisList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change when the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        WearingPartsViewHolder wearingPartsViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.wearing_parts_order_item, null);
            wearingPartsViewHolder = new WearingPartsViewHolder();
            wearingPartsViewHolder.tv_order_amount = (TextView) convertView.findViewById(R.id.tv_order_amount);
            wearingPartsViewHolder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            wearingPartsViewHolder.tv_order_mileage = (TextView) convertView.findViewById(R.id.tv_order_mileage);
            wearingPartsViewHolder.tv_order_items = (TextView) convertView.findViewById(R.id.tv_order_items);
            convertView.setTag(wearingPartsViewHolder);
        } else {
            wearingPartsViewHolder = (WearingPartsViewHolder) convertView.getTag();
        }

        // Time goes through Utils.getYYYYMMDD and the amount through Utils.doubleTwo before
        // display.
        wearingPartsViewHolder.tv_order_time.setText(Utils.getYYYYMMDD(carConsumeHisList.get(i).getCreateTime()));
        wearingPartsViewHolder.tv_order_amount.setText(Utils.doubleTwo(carConsumeHisList.get(i).getPayAmount()));
        // A null or empty mileage is replaced by "0" in the record itself, not only on screen, so
        // the list holds "0" afterwards and the row shows "0KM".
        if(carConsumeHisList.get(i).getCurrentMileage()==null || carConsumeHisList.get(i).getCurrentMileage().equals("")){
            carConsumeHisList.get(i).setCurrentMileage("0");
        }
        wearingPartsViewHolder.tv_order_mileage.setText(carConsumeHisList.get(i).getCurrentMileage() + "KM");
        wearingPartsViewHolder.tv_order_items.setText(carConsumeHisList.get(i).getProductName());

        return convertView;
    }

    /**
     * Caches the four TextViews of one row so that recycled rows skip findViewById.
     */
    class WearingPartsViewHolder {
        TextView tv_order_time;
        TextView tv_order_amount;
        TextView tv_order_items;
        TextView tv_order_mileage;
    }

}

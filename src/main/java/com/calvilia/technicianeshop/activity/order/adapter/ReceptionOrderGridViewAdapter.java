/*
 * Feeds a grid with one cell per stored order draft and shows the car plate from each draft's
 * OrderRecord. The adapter keeps the caller's list reference and indexes into it on every call, so
 * the caller changes that list and then calls notifyDataSetChanged for the grid to follow.
 */
package com.calvilia.technicianeshop.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.OrderRecord;
import com.calvilia.technicianeshop.entity.OrderRecordDBUtil;

import java.util.List;

/**
 * 开单草稿: one cell per stored draft, showing the plate of the draft's car.
 */
public class ReceptionOrderGridViewAdapter extends BaseAdapter {
    /**
     * The list handed in by the caller. getCount, getItem and getView all read it at call time.
     */
    List<OrderRecordDBUtil> list;
    Context context;
    LayoutInflater layoutInflater;

    public ReceptionOrderGridViewAdapter(List<OrderRecordDBUtil> list, Context context) {
        this.list = list;
        this.context = context;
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
        // The position doubles as the id, so a cell's id changes when drafts ahead of it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ReceptionOrderItemHolder holder;
        // Only a newly inflated cell runs findViewById. A recycled cell already carries its holder
        // as the tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.reception_order_gridview_item, viewGroup, false);
            holder = new ReceptionOrderItemHolder();
            holder.tv_reception_order_item_carCode = (TextView) view.findViewById(R.id.tv_reception_order_item_carCode);
            view.setTag(holder);
        } else {
            holder = (ReceptionOrderItemHolder) view.getTag();
        }
        OrderRecord orderRecord = list.get(position).getOrderRecor();
        // A draft stored without a car shows an empty cell.
        if (orderRecord != null && orderRecord.getCar() != null) {
            holder.tv_reception_order_item_carCode.setText(orderRecord.getCar().getCarCode());
        } else {
            // Clearing the text matters because a recycled cell may still show the plate of the
            // draft it held before.
            holder.tv_reception_order_item_carCode.setText("");
        }
        return view;
    }

    class ReceptionOrderItemHolder {
        TextView tv_reception_order_item_carCode;
    }
}

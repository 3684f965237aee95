/*
 * Binds a caller-supplied list of Customer records to ListView rows, each showing the customer's
 * name, mobile number and plate. getCount and getItem read the list on every call, so it is the
 * live data source. getView inflates a row only when the ListView offers no recycled view, keeps
 * the row's three TextViews in a holder stored as the view's tag, and reads that holder back on
 * later calls instead of searching the row again.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.Customer;

import java.util.List;

/**
 * 客户查询: one row per customer with name, mobile and plate.
 */
public class CustomerQueryListViewAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the caller's later edits show once notifyDataSetChanged is
     * called.
     */
    List<Customer> list;
    Context context;
    LayoutInflater layoutInflater;

    public CustomerQueryListViewAdapter(Context context, List<Customer> list) {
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
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CustomerQueryItemHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.customer_query_listview_item, viewGroup, false);
            holder = new CustomerQueryItemHolder();
            holder.tv_customer_query_item_name = (TextView) view.findViewById(R.id.tv_customer_query_item_name);
            holder.tv_customer_query_item_mobile = (TextView) view.findViewById(R.id.tv_customer_query_item_mobile);
            holder.tv_customer_query_item_carCode = (TextView) view.findViewById(R.id.tv_customer_query_item_carCode);
            view.setTag(holder);
        } else {
            holder = (CustomerQueryItemHolder) view.getTag();
        }
        // Text is set on every call, recycled rows included, so a reused row never keeps an
        // earlier customer's values.
        Customer customer = list.get(position);
        holder.tv_customer_query_item_name.setText(customer.getConsumerName());
        holder.tv_customer_query_item_mobile.setText(customer.getMobile());
        holder.tv_customer_query_item_carCode.setText(customer.getCarCode());
        return view;
    }

    class CustomerQueryItemHolder {
        TextView tv_customer_query_item_name;
        TextView tv_customer_query_item_mobile;
        TextView tv_customer_query_item_carCode;
    }
}

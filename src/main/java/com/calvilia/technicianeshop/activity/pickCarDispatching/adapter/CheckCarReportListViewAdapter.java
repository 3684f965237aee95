/*
 * Lists the check items of a car-check report for one result code. With result "1" every row is
 * labelled 正常 in green, and any other code labels it 未检 in gray. Under each item, only the
 * elements whose own result equals that code are listed.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CheckOrderItem;
import com.calvilia.technicianeshop.entity.CheckOrderItemElement;

import java.util.List;

/**
 * 查车报告中正常("1")或未检("0")的检测项: 项目名称, 结果, 以及该结果的检测元素 "名称：数值".
 */
public class CheckCarReportListViewAdapter extends BaseAdapter {
    List<CheckOrderItem> checkOrderItems;
    LayoutInflater layoutInflater;
    Context context;
    /**
     * Compared with equals, so it must not be null; element results are also compared as strings.
     */
    String result;

    public CheckCarReportListViewAdapter(Context context, List<CheckOrderItem> checkOrderItems, String result) {
        this.context = context;
        this.checkOrderItems = checkOrderItems;
        this.result = result;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return checkOrderItems.size();
    }

    @Override
    public Object getItem(int i) {
        return checkOrderItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated with a null parent, so the layout params set on the row's root in XML are
            // not applied.
            view = layoutInflater.inflate(R.layout.item_check_car_report, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_check_item_name = (TextView) view.findViewById(R.id.tv_check_item_name);
            viewHolder.tv_check_item_result = (TextView) view.findViewById(R.id.tv_check_item_result);
            viewHolder.tv_check_items = (TextView) view.findViewById(R.id.tv_check_items);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        CheckOrderItem checkOrderItem = checkOrderItems.get(i);
        viewHolder.tv_check_item_name.setText(checkOrderItem.getCarCheckItemName());
        // Any code other than "1" falls into the gray branch, not only "0".
        if (result.equals("1")) {
            viewHolder.tv_check_item_result.setText("正常");
            viewHolder.tv_check_item_result.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            viewHolder.tv_check_item_result.setText("未检");
            viewHolder.tv_check_item_result.setTextColor(context.getResources().getColor(R.color.text_gray_9));
        }

        String items = "";
        if (checkOrderItem.getElements() != null) {
            for (CheckOrderItemElement element : checkOrderItem.getElements()) {
                // Elements with a different result are left out of this row's element line.
                if (!result.equals(element.getResult())) {
                    continue;
                }
                String item = element.getName();
                // A null, empty or literal "null" check number shows the element name alone.
                if (element.getCheckNumber() != null && !element.getCheckNumber().equals("") && !element.getCheckNumber().equals("null")) {
                    item += "：" + element.getCheckNumber();
                }
                // Example with result "1": elements A (1, 3mm), B (0) and C (1, no number) give
                // "A：3mm ,  C".
                items += items.equals("") ? item : " ,  " + item;
            }
        }
        viewHolder.tv_check_items.setText(items);
        // The element line is hidden when no element matches, leaving only the name and the
        // result.
        viewHolder.tv_check_items.setVisibility(items.equals("") ? View.GONE : View.VISIBLE);
        return view;
    }

    class ViewHolder {
        TextView tv_check_item_name;
        TextView tv_check_item_result;
        TextView tv_check_items;
    }
}

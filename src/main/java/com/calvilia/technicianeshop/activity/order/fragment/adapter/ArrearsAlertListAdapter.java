/*
 * Feeds a ListView with unpaid orders: each row shows the shop, amount and date of one OrderNoPay,
 * plus one nested line per item of that order, rebuilt on every bind. Rows are recycled through a
 * view holder kept in the row's tag, so findViewById runs only when a row is first inflated. The
 * list is held by reference, so the caller must call notifyDataSetChanged after changing it.
 */
package com.calvilia.technicianeshop.activity.order.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.OrderNoPay;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;

public class ArrearsAlertListAdapter extends BaseAdapter{
    Context context;
    List<OrderNoPay> orderNoPayList;
    LayoutInflater layoutInflater;

    public ArrearsAlertListAdapter(Context context, List<OrderNoPay> orderNoPayList){
        this.context = context;
        this.orderNoPayList = orderNoPayList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orderNoPayList.size();
    }

    @Override
    public Object getItem(int i) {
        return orderNoPayList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ArrearsAlertViewHolder viewHolder = null;
        // A null view means no recycled row is available, so one is inflated and its children
        // cached in a holder; otherwise the holder stored in the tag is reused.
        if(view==null){
            view = layoutInflater.inflate(R.layout.arrears_alert_list_item, null);
            viewHolder = new ArrearsAlertViewHolder();
            viewHolder.ll_arrears_alert_item = (LinearLayout) view.findViewById(R.id.ll_arrears_alert_item);
            viewHolder.tv_arrears_alert_money = (TextView) view.findViewById(R.id.tv_arrears_alert_money);
            viewHolder.tv_arrears_alert_time = (TextView) view.findViewById(R.id.tv_arrears_alert_time);
            viewHolder.tv_arrears_alert_shop = (TextView) view.findViewById(R.id.tv_arrears_alert_shop);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ArrearsAlertViewHolder) view.getTag();
        }

        final OrderNoPay orderNoPay = orderNoPayList.get(i);
        viewHolder.tv_arrears_alert_shop.setText(orderNoPay.getShopName());
        viewHolder.tv_arrears_alert_money.setText(Utils.doubleTwo(orderNoPay.getNoPayAmount()));
        viewHolder.tv_arrears_alert_time.setText(Utils.getYYYYMMDD(orderNoPay.getCreateTime()));

        //动态添加数据
        viewHolder.ll_arrears_alert_item.removeAllViews();
        // A recycled row still holds the previous order's item lines, which the removeAllViews
        // above clears; an order with 2 items then yields exactly 2 child lines.
        for(int j=0;j<orderNoPay.getItems().size();j++){
            final OrderNoPay.OrderNoPayItem orderNoPayItem = orderNoPay.getItems().get(j);
            View itemView = layoutInflater.inflate(R.layout.order_item, null);
            TextView tv_order_item_name = (TextView) itemView.findViewById(R.id.tv_order_item_name);
            TextView tv_order_item_number = (TextView) itemView.findViewById(R.id.tv_order_item_number);

            tv_order_item_name.setText(orderNoPayItem.getItemName());
            // The item count gets a leading multiplication sign, so a num of 3 renders as ×3.
            tv_order_item_number.setText("×"+orderNoPayItem.getNum());
            viewHolder.ll_arrears_alert_item.addView(itemView);
        }
        return view;
    }

    class ArrearsAlertViewHolder{
        LinearLayout ll_arrears_alert_item;
        TextView tv_arrears_alert_time;
        TextView tv_arrears_alert_shop;
        TextView tv_arrears_alert_money;
    }
}

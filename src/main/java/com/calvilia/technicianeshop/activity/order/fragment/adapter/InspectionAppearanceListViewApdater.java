/*
 * Fills a ListView with inspection orders, one row per CheckOrder showing car code, task time,
 * shop name and a sent or unsent label. Row children are looked up once when a row is inflated and
 * cached in a holder kept in the view's tag, so recycled rows skip findViewById.
 */
package com.calvilia.technicianeshop.activity.order.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;

public class InspectionAppearanceListViewApdater extends BaseAdapter{
    Context context;
    List<CheckOrder> checkOrderList;
    LayoutInflater layoutInflater;
    public InspectionAppearanceListViewApdater(Context context, List<CheckOrder> checkOrderList){
        this.context = context;
        this.checkOrderList = checkOrderList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return checkOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InspectionAppearanceViewHolder viewHolder = null;
        // convertView is null only when the list has no recycled row to offer; the layout is then
        // inflated and a new holder is stored as its tag.
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.inspection_appearance_item, null);
            viewHolder = new InspectionAppearanceViewHolder();
            viewHolder.tv_inspection_appearance_carCode = (TextView) convertView.findViewById(R.id.tv_inspection_appearance_carCode);
            viewHolder.tv_inspection_appearance_checkTime = (TextView) convertView.findViewById(R.id.tv_inspection_appearance_checkTime);
            viewHolder.tv_inspection_appearance_shop = (TextView) convertView.findViewById(R.id.tv_inspection_appearance_shop);
            viewHolder.tv_inspection_appearance_isSend = (TextView) convertView.findViewById(R.id.tv_inspection_appearance_isSend);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (InspectionAppearanceViewHolder )convertView.getTag();
        }

        // Every field is rewritten on each call because a recycled row still shows the previous
        // order's values.
        viewHolder.tv_inspection_appearance_carCode.setText(checkOrderList.get(position).getCarCode());
        viewHolder.tv_inspection_appearance_checkTime.setText(Utils.getYYYYMMDDHHMM(checkOrderList.get(position).getTaskTime()));
        viewHolder.tv_inspection_appearance_shop.setText(checkOrderList.get(position).getShopName());
        // The label reads 已发送 (sent) when isSend is true and 未发送 (not sent) otherwise; both
        // branches set text, so a recycled row never keeps a stale label.
        if(checkOrderList.get(position).isSend()){
            viewHolder.tv_inspection_appearance_isSend.setText("已发送");
        }else{
            viewHolder.tv_inspection_appearance_isSend.setText("未发送");
        }

        return convertView;
    }
    /**
     * Caches the four TextViews of one row so getView can reach them through the row's tag.
     */
    class InspectionAppearanceViewHolder{
        TextView tv_inspection_appearance_carCode;
        TextView tv_inspection_appearance_checkTime;
        TextView tv_inspection_appearance_shop;
        TextView tv_inspection_appearance_isSend;
    }
}

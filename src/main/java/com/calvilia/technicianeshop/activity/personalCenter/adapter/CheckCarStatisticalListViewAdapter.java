/*
 * Feeds a list of CheckOrder records to a ListView as check-car statistics rows. getView inflates
 * a row only when none is recycled, caches its six child views in a ChildHolder stored as the
 * row's tag, and on every call refills them from the order at that position. Each row shows a
 * brand logo loaded by Glide, the plate code, a check-type label, abnormal and watch counts, and
 * the technicians' names joined into one string. The list is held by reference, so getCount and
 * getView read its current contents on each call.
 */
package com.calvilia.technicianeshop.activity.personalCenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.List;

//查车统计适配器
public class CheckCarStatisticalListViewAdapter extends BaseAdapter {
    Context context;
    /**
     * Not copied; the caller's list is read directly, so the caller should call
     * notifyDataSetChanged after changing it.
     */
    List<CheckOrder> checkOrderList;
    LayoutInflater layoutInflater;

    public CheckCarStatisticalListViewAdapter(Context context, List<CheckOrder> checkOrderList) {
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
        // Positions double as ids, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        // A null convertView means there is no recycled row; otherwise the holder saved in its tag
        // is reused and the findViewById lookups are skipped.
        if (convertView == null) {
            // Inflated with a null parent, so layout_ attributes on the item layout's root are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.checkcar_record_listview_item, null);
            holder = new ChildHolder();
            holder.iv_checkcar_record_item_caricon = (ImageView) convertView.findViewById(R.id.iv_checkcar_record_item_caricon);
            holder.tv_checkcar_record_item_carCode = (TextView) convertView.findViewById(R.id.tv_checkcar_record_item_carCode);
            holder.tv_checkcar_record_item_checkcar_type = (TextView) convertView.findViewById(R.id.tv_checkcar_record_item_checkcar_type);
            holder.tv_checkcar_record_item_checkcar_abnormal = (TextView) convertView.findViewById(R.id.tv_checkcar_record_item_checkcar_abnormal);
            holder.tv_checkcar_record_item_checkcar_warning = (TextView) convertView.findViewById(R.id.tv_checkcar_record_item_checkcar_warning);
            holder.tv_checkcar_record_item_name = (TextView) convertView.findViewById(R.id.tv_checkcar_record_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        CheckOrder checkOrder = checkOrderList.get(position);
        // The logo URL is Urls.BASE_SHOP plus "/Images/BrandLogo/" plus the car's brand image
        // name, so getCar() must not return null; thumbnail(0.1f) shows a tenth-size image first,
        // and the placeholder and error images cover loading and failure.
        Glide.with(context).load(Urls.BASE_SHOP + "/Images/BrandLogo/" + checkOrder.getCar().getBrandImg()).centerCrop().thumbnail(0.1f)
                .placeholder(R.mipmap.image_loading).error(R.mipmap.image_error).into(holder.iv_checkcar_record_item_caricon);
        holder.tv_checkcar_record_item_carCode.setText(checkOrder.getCarCode());

        // Switching on a String needs getCheckType() to be non-null; a null value throws
        // NullPointerException.
        switch (checkOrder.getCheckType()) {
            case "1"://查车类型为1时，显示 深度查车
                holder.tv_checkcar_record_item_checkcar_type.setText("深度查车");
                break;
            case "2"://查车类型为2时，显示 普通查车
                holder.tv_checkcar_record_item_checkcar_type.setText("普通查车");
                break;
            case "3"://查车类型为3时，显示 快速查车
                holder.tv_checkcar_record_item_checkcar_type.setText("快速查车");
                break;
            case "4"://查车类型为4时，显示 模型名称
                holder.tv_checkcar_record_item_checkcar_type.setText(checkOrder.getModelName());
                break;
            // Any other value clears the label, which matters because a recycled row would
            // otherwise keep the previous order's text.
            default:
                holder.tv_checkcar_record_item_checkcar_type.setText("");
                break;
        }

        holder.tv_checkcar_record_item_checkcar_abnormal.setText("异常 " + checkOrder.getBadNum());
        holder.tv_checkcar_record_item_checkcar_warning.setText("留待观察 " + checkOrder.getWatchNum());
        // Builds the technician label with 、 between names: for names A, B and C the first goes in
        // as-is and the rest are appended, giving "A、B、C". With a null or empty technician list
        // the label is the empty string.
        String checkPerson = "";
        if (checkOrder.getTechnicians() != null && checkOrder.getTechnicians().size() > 0) {
            for (int i = 0; i < checkOrder.getTechnicians().size(); i++) {
                if (checkPerson.equals("")) {
                    checkPerson = checkOrder.getTechnicians().get(i).getEmployeeName();
                } else {
                    checkPerson += "、" + checkOrder.getTechnicians().get(i).getEmployeeName();
                }
            }
        }
        holder.tv_checkcar_record_item_name.setText(checkPerson);

        return convertView;
    }

    /**
     * Caches a row's views so they are looked up only once per inflated row.
     */
    private class ChildHolder {
        ImageView iv_checkcar_record_item_caricon;
        TextView tv_checkcar_record_item_carCode;
        TextView tv_checkcar_record_item_checkcar_type;
        TextView tv_checkcar_record_item_checkcar_abnormal;
        TextView tv_checkcar_record_item_checkcar_warning;
        TextView tv_checkcar_record_item_name;
    }
}

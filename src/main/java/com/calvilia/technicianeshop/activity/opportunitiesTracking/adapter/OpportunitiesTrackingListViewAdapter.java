/*
 * Shows a list of CheckOrder records as ListView rows. Each row is inflated once and then reused
 * through a ViewHolder kept as the view's tag. getView fills a row from the order at its position:
 * a brand logo that Glide loads from a URL built on Urls.BASE_SHOP, the car code, a check-type
 * label, the abnormal and watch counts, the creation date and the technician names joined into one
 * string. The list is stored by reference, so getCount, getItem and getView always read its
 * current contents.
 */
package com.calvilia.technicianeshop.activity.opportunitiesTracking.adapter;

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
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.List;

public class OpportunitiesTrackingListViewAdapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Stored as given, not copied. It must not be null, because every adapter method reads it
     * directly.
     */
    List<CheckOrder> checkOrderList;

    public OpportunitiesTrackingListViewAdapter(Context context, List<CheckOrder> checkOrderList) {
        this.context = context;
        this.checkOrderList = checkOrderList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return checkOrderList.size();
    }

    @Override
    public Object getItem(int i) {
        return checkOrderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is only the position, so an id does not stay with an order when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no recycled row. The row is inflated and its child
        // views are looked up once. Otherwise the cached holder is taken from the tag, which
        // avoids a findViewById for each bind.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.opportunities_tracking_listview_item, null);
            holder = new ViewHolder();

            holder.iv_opportunities_tracking_item_caricon = convertView.findViewById(R.id.iv_opportunities_tracking_item_caricon);
            holder.tv_opportunities_tracking_item_carCode = convertView.findViewById(R.id.tv_opportunities_tracking_item_carCode);
            holder.tv_opportunities_tracking_item_name = convertView.findViewById(R.id.tv_opportunities_tracking_item_name);
            holder.tv_opportunities_tracking_item_checkcar_type = convertView.findViewById(R.id.tv_opportunities_tracking_item_checkcar_type);
            holder.tv_opportunities_tracking_item_checkcar_abnormal = convertView.findViewById(R.id.tv_opportunities_tracking_item_checkcar_abnormal);
            holder.tv_opportunities_tracking_item_checkcar_warning = convertView.findViewById(R.id.tv_opportunities_tracking_item_checkcar_warning);
            holder. tv_opportunities_tracking_checkcar_time = convertView.findViewById(R.id.tv_opportunities_tracking_checkcar_time);

            // Keeping the holder in the tag is what lets a recycled row reach its cached child
            // views in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CheckOrder checkOrder = checkOrderList.get(position);
        // The logo URL is BASE_SHOP + "/Images/BrandLogo/" + the brand image name, so brandImg
        // "a.png" gives BASE_SHOP/Images/BrandLogo/a.png. A 10% thumbnail shows first, with the
        // loading image as placeholder and the car image on failure. getCar() must not be null.
        Glide.with(context).load(Urls.BASE_SHOP + "/Images/BrandLogo/" + checkOrder.getCar().getBrandImg()).centerCrop().thumbnail(0.1f).placeholder(R.mipmap.image_loading).error(R.mipmap.qiche).into(holder.iv_opportunities_tracking_item_caricon);
        holder.tv_opportunities_tracking_item_carCode.setText(checkOrder.getCarCode());

        // Codes "1" to "3" map to fixed labels. Code "4" shows the order's model name instead. Any
        // other code clears the label.
        switch (checkOrder.getCheckType()) {
            case "1":
                holder.tv_opportunities_tracking_item_checkcar_type.setText("深度查车");
                break;
            case "2":
                holder.tv_opportunities_tracking_item_checkcar_type.setText("普通查车");
                break;
            case "3":
                holder.tv_opportunities_tracking_item_checkcar_type.setText("快速查车");
                break;
            case "4":
                holder.tv_opportunities_tracking_item_checkcar_type.setText(checkOrder.getModelName());
                break;
            default:
                holder.tv_opportunities_tracking_item_checkcar_type.setText("");
                break;
        }

        // Each count follows its label and a space, so a bad count of 3 shows as the label
        // followed by " 3".
        holder.tv_opportunities_tracking_item_checkcar_abnormal.setText("异常 "+checkOrder.getBadNum());
        holder.tv_opportunities_tracking_item_checkcar_warning.setText("留待观察 "+checkOrder.getWatchNum());
        holder.tv_opportunities_tracking_checkcar_time.setText(Utils.getYYYYMMDD(checkOrder.getCreateTime()));
        // Names are joined with "、": the first name starts the string and each later name is added
        // after a separator, so A, B, C gives "A、B、C". A null or empty technician list leaves the
        // string empty.
        String nameList="";
        if (checkOrder.getTechnicians()!=null&&checkOrder.getTechnicians().size()>0){
            for (int i=0;i<checkOrder.getTechnicians().size();i++) {
                // The check is on the text built so far, not on the index. If the first name is
                // empty, the next name therefore also starts the string without a separator.
                if (nameList.equals("")){
                    nameList = checkOrder.getTechnicians().get(i).getEmployeeName();
                }else{
                    nameList = nameList + "、" + checkOrder.getTechnicians().get(i).getEmployeeName();
                }
            }
        }
        // The text is set even when it is empty, so a recycled row never keeps the previous
        // order's names.
        holder.tv_opportunities_tracking_item_name.setText(nameList);
        return convertView;
    }

    /**
     * Caches the seven child views of one row, so getView skips the lookups when it reuses a row.
     */
    class ViewHolder {

        ImageView iv_opportunities_tracking_item_caricon;

        TextView tv_opportunities_tracking_item_carCode;
        TextView tv_opportunities_tracking_item_name;
        TextView tv_opportunities_tracking_item_checkcar_type;
        TextView tv_opportunities_tracking_item_checkcar_abnormal;
        TextView tv_opportunities_tracking_item_checkcar_warning;
        TextView tv_opportunities_tracking_checkcar_time;

    }
}

/*
 * Binds a list of MaintainRecord objects to ListView rows, one inflated
 * maintenance_record_listview_item per record. getView inflates a row only when no recycled view
 * is given, caches its child views in a MaintenanceRecordViewHolder stored as the view's tag, then
 * fills time, push model, mileage and a joined list of category names from the record at that
 * position. A down-arrow image in each row shows or hides the items text. The constructor keeps
 * the given list itself, so getCount and getView read whatever it holds when they are called.
 */
package com.calvilia.technicianeshop.activity.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CateListItem;
import com.calvilia.technicianeshop.entity.MaintainRecord;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;

public class MaintenanceRecordListViewAdapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;
    List<MaintainRecord> maintainRecordList;

    public MaintenanceRecordListViewAdapter(Context context, List<MaintainRecord> maintainRecordList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.maintainRecordList = maintainRecordList;
    }

    @Override
    public int getCount() {
        return maintainRecordList.size();
    }

    @Override
    public Object getItem(int i) {
        return maintainRecordList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id does not follow a record when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MaintenanceRecordViewHolder holder = null;
        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and its child views are looked up once.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.maintenance_record_listview_item, null);
            holder = new MaintenanceRecordViewHolder();
            holder.iv_maintenance_record_down = (ImageView) convertView.findViewById(R.id.iv_maintenance_record_down);
            holder.view_maintenance_record_top = convertView.findViewById(R.id.view_maintenance_record_top);
            holder.view_maintenance_record_bottom = convertView.findViewById(R.id.view_maintenance_record_bottom);
            holder.tv_maintenance_record_time = (TextView) convertView.findViewById(R.id.tv_maintenance_record_time);
            holder.tv_maintenance_record_mileage = (TextView) convertView.findViewById(R.id.tv_maintenance_record_mileage);
            holder.tv_maintenance_record_type = (TextView) convertView.findViewById(R.id.tv_maintenance_record_type);
            holder.tv_maintenance_record_items = (TextView) convertView.findViewById(R.id.tv_maintenance_record_items);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set as its tag when it was first inflated,
            // so findViewById is not repeated.
            holder = (MaintenanceRecordViewHolder) convertView.getTag();
        }

        holder.tv_maintenance_record_time.setText(Utils.getYYYYMM(maintainRecordList.get(i).getMaintainTime()));
        holder.tv_maintenance_record_type.setText(maintainRecordList.get(i).getPushModel());
        String cate_name = "";
        // Mileage is cleared first because a recycled row may still show the previous record's
        // value.
        holder.tv_maintenance_record_mileage.setText("");
        // Mileage and item names are filled only when the record has at least one CateListItem.
        // With none, the mileage and items texts become "".
        if (maintainRecordList.get(i).getCateListItem() != null && maintainRecordList.get(i).getCateListItem().size() > 0) {
            // Only the first CateListItem's mileage is shown, with "KM" appended; for example,
            // 12000 gives "12000KM".
            holder.tv_maintenance_record_mileage.setText(maintainRecordList.get(i).getCateListItem().get(0).getMileage() + "KM");
            // Category names are joined with "、": for names A, B and C, cate_name goes A, then
            // A、B, then A、B、C. While cate_name is still empty, the next name replaces it, so no
            // leading separator appears.
            for (int i1 = 0; i1 < maintainRecordList.get(i).getCateListItem().size(); i1++) {
                if (cate_name != null && cate_name.equals("")) {
                    cate_name = maintainRecordList.get(i).getCateListItem().get(i1).getProdCateName();
                }else{
                    cate_name = cate_name + "、" + maintainRecordList.get(i).getCateListItem().get(i1).getProdCateName();
                }
            }
        }
        holder.tv_maintenance_record_items.setText(cate_name);
        // The holder is copied into a final local so that the anonymous click listener can capture
        // it.
        final MaintenanceRecordViewHolder finalHolder = holder;
        if (finalHolder!=null && finalHolder.iv_maintenance_record_down != null) {
            // Each getView call replaces the arrow's listener, so it acts on the holder of the
            // view returned for this position.
            finalHolder.iv_maintenance_record_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A visible items text is hidden and gets the drop_down icon; in any other
                    // state (GONE or INVISIBLE) it is shown with the upward icon.
                    if (finalHolder.tv_maintenance_record_items.getVisibility() == View.VISIBLE) {
                        finalHolder.iv_maintenance_record_down.setImageResource(R.mipmap.drop_down);
                        finalHolder.tv_maintenance_record_items.setVisibility(View.GONE);
                    } else {
                        finalHolder.iv_maintenance_record_down.setImageResource(R.mipmap.upward);
                        finalHolder.tv_maintenance_record_items.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds a row's child views, found once at inflation and reached later through the view's tag.
     */
    class MaintenanceRecordViewHolder {
        View view_maintenance_record_top;
        View view_maintenance_record_bottom;
        TextView tv_maintenance_record_type;
        TextView tv_maintenance_record_mileage;
        TextView tv_maintenance_record_time;
        ImageView iv_maintenance_record_down;
        TextView tv_maintenance_record_items;
    }
}

/*
 * Binds a list of MaintainItem entries to grid cells that show each entry's category name and let
 * the user toggle it as selected. The selection is kept in each item's isSelect flag, so anyone
 * holding the same list reads the user's choices straight from it. The cell's background and text
 * color are derived from that flag both when a cell is bound and when it is tapped.
 */
package com.calvilia.technicianeshop.activity.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.MaintainItem;

import java.util.List;

public class AddMaintenanceRecordGridViewAdapter extends BaseAdapter {

    /**
     * Holds the caller's own list, not a copy, so toggles made in getView show up in the caller's
     * list.
     */
    List<MaintainItem> maintainItemList;
    Context context;
    LayoutInflater layoutInflater;

    public AddMaintenanceRecordGridViewAdapter(Context context, List<MaintainItem> maintainItemList) {
        this.context=context;
        layoutInflater = LayoutInflater.from(context);
        this.maintainItemList = maintainItemList;
    }

    @Override
    public int getCount() {
        return maintainItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return maintainItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GridItemHolder holder;
        // Cells are recycled. Only a new cell is inflated and given a holder stored in its tag,
        // and a reused cell returns its holder from the tag, so every later line must reset all
        // visible state for the new position.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.add_maintenance_record_gridview_item, null);
            holder = new GridItemHolder();
            holder.tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            view.setTag(holder);
        } else {
            holder = (GridItemHolder) view.getTag();
        }
        holder.tv_item_name.setText(maintainItemList.get(position).getProdCateName());
        if (maintainItemList.get(position).getIsSelect()) {
            view.setBackgroundResource(R.mipmap.mccgi_xz);
            holder.tv_item_name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundResource(R.mipmap.mccgi_wxz);
            holder.tv_item_name.setTextColor(context.getResources().getColor(R.color.text_gray_6));
        }

        final GridItemHolder finalHolder = holder;
        // The listener is replaced on every bind because it captures this position. A tap flips
        // isSelect and repaints the cell directly, without notifying the adapter.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (maintainItemList.get(position).getIsSelect()) {
                    view.setBackgroundResource(R.mipmap.mccgi_wxz);
                    finalHolder.tv_item_name.setTextColor(context.getResources().getColor(R.color.text_gray_6));
                    maintainItemList.get(position).setIsSelect(false);
                } else {
                    view.setBackgroundResource(R.mipmap.mccgi_xz);
                    finalHolder.tv_item_name.setTextColor(context.getResources().getColor(R.color.white));
                    maintainItemList.get(position).setIsSelect(true);
                }
            }
        });
        return view;
    }

    class GridItemHolder {
        TextView tv_item_name;
    }
}

/*
 * Builds the child rows of an expandable list of check-car records grouped by day, while
 * DayGroupListAdapter supplies the groups. Each child row reuses a recycled view through a holder
 * kept in its tag. The row shows the plate and the hour and minute of the record at
 * childData[group][child].
 */
package com.calvilia.technicianeshop.activity.order.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CheckCars;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.view.DayGroupListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 客户查车记录: one group per day, one child per check order (plate and time). A tap on a child
 * opens that check order.
 */
public class CheckCarRecordAdapter extends DayGroupListAdapter<CheckCars> {

    /**
     * Takes child data before group data, but passes them to the base constructor in the base's
     * own order.
     */
    public CheckCarRecordAdapter(Context context, Map<Integer, List<CheckCars>> childData,
                                 List<String> groupData) {
        super(context, groupData, childData);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        // A new row is inflated and its text views are looked up once. Later calls read the holder
        // from the tag instead of searching the view tree again.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.customer_check_car_record_item, parent, false);
            childHolder = new ChildHolder();
            childHolder.tv_ccri_carCode = (TextView) convertView.findViewById(R.id.tv_ccri_carCode);
            childHolder.tv_ccri_time = (TextView) convertView.findViewById(R.id.tv_ccri_time);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // childData is keyed by group position, so every group that reports children needs a list
        // under its index.
        CheckCars checkCars = childData.get(groupPosition).get(childPosition);
        //车牌
        childHolder.tv_ccri_carCode.setText(checkCars.getCarCode());
        //时间
        childHolder.tv_ccri_time.setText(Utils.getDate(checkCars.getCreateTime(), Utils.HHMM));
        return convertView;
    }

    /**
     * Holds the cached views of one child row; it is stored in the row's tag.
     */
    private class ChildHolder {
        TextView tv_ccri_carCode;
        TextView tv_ccri_time;
    }
}

/*
 * Builds the child rows of the performance-detail expandable list, while DayGroupListAdapter
 * supplies the month headers. getChildrenCount and getChildView read the same childData map.
 * Because the count is zero for a missing entry, getChildView is never asked for a month that has
 * no list. Each row shows the project, the commission with a plus sign, the type followed by the
 * plate when there is one, and the full date and time.
 */
package com.calvilia.technicianeshop.activity.performance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.PerformanceDetail;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.view.DayGroupListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 绩效明细: one group per month "yyyy-MM", one child row per commission. The activity expands
 * groups before any data arrives, so a group without a child list counts no children.
 */
public class PerFormanceDetailElvAdapter extends DayGroupListAdapter<PerformanceDetail> {

    public PerFormanceDetailElvAdapter(Context context, List<String> groupData,
                                       Map<Integer, List<PerformanceDetail>> childData) {
        super(context, groupData, childData);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list has not arrived has no entry in the map. Returning 0 for it keeps the
        // expanded group empty, so no child is ever requested from a null list.
        List<PerformanceDetail> list = childData.get(groupPosition);
        return list == null ? 0 : list.size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        // Inflates the row and looks up its four text views only for a new row. Recycled rows
        // bring their holder in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.performance_detail_item, parent, false);
            childHolder = new ChildHolder();
            childHolder.tv_pdi_title = (TextView) convertView.findViewById(R.id.tv_pdi_title);
            childHolder.tv_pdi_commission = (TextView) convertView.findViewById(R.id.tv_pdi_commission);
            childHolder.tv_pdi_type = (TextView) convertView.findViewById(R.id.tv_pdi_type);
            childHolder.tv_pdi_time = (TextView) convertView.findViewById(R.id.tv_pdi_time);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        PerformanceDetail performanceDetail = childData.get(groupPosition).get(childPosition);
        //项目名称
        childHolder.tv_pdi_title.setText(performanceDetail.getProjectName());
        //提成
        childHolder.tv_pdi_commission.setText("+" + Utils.doubleTwo(performanceDetail.getCommission()));
        //提成类型 车牌
        String type = performanceDetail.getPerformanceTypeName() == null ? "" : performanceDetail.getPerformanceTypeName();
        if (performanceDetail.getCarCode() != null && !performanceDetail.getCarCode().equals("")) {
            type += "  " + performanceDetail.getCarCode();
        }
        childHolder.tv_pdi_type.setText(type);
        //时间
        childHolder.tv_pdi_time.setText(Utils.getDate(performanceDetail.getCreateTime(), Utils.YYYYMMDDHHMM));
        return convertView;
    }

    /**
     * Holds the cached views of one commission row; it is stored in the row's tag.
     */
    private class ChildHolder {
        TextView tv_pdi_title;
        TextView tv_pdi_commission;
        TextView tv_pdi_type;
        TextView tv_pdi_time;
    }
}

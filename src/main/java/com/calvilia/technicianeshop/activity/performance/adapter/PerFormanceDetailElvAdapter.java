package com.calvilia.technicianeshop.activity.performance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.PerformanceDetail;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 绩效明细: one group per month "yyyy-MM", one child row per commission. The activity expands
 * groups before any data arrives, so a group without a child list counts no children.
 */
public class PerFormanceDetailElvAdapter extends BaseExpandableListAdapter {

    LayoutInflater layoutInflater;
    Context context;
    List<String> groupData;
    Map<Integer, List<PerformanceDetail>> childData;

    public PerFormanceDetailElvAdapter(Context context, List<String> groupData,
                                       Map<Integer, List<PerformanceDetail>> childData) {
        this.context = context;
        this.groupData = groupData;
        this.childData = childData;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<PerformanceDetail> list = childData.get(groupPosition);
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = layoutInflater.inflate(R.layout.task_list_has_been_completed_groupitem, parent, false);
            groupHolder.tv_groupitem = (TextView) convertView.findViewById(R.id.tv_groupitem);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.tv_groupitem.setText(groupData.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder {
        TextView tv_groupitem;
    }

    private class ChildHolder {
        TextView tv_pdi_title;
        TextView tv_pdi_commission;
        TextView tv_pdi_type;
        TextView tv_pdi_time;
    }
}

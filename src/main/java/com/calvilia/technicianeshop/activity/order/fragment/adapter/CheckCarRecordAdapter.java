package com.calvilia.technicianeshop.activity.order.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CheckCars;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 客户查车记录: one group per day, one child per check order (plate and time). A tap on a child
 * opens that check order.
 */
public class CheckCarRecordAdapter extends BaseExpandableListAdapter {

    LayoutInflater layoutInflater;
    Context context;
    List<String> groupData;
    Map<Integer, List<CheckCars>> childData;

    public CheckCarRecordAdapter(Context context, Map<Integer, List<CheckCars>> childData,
                                 List<String> groupData) {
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
        return childData.get(groupPosition).size();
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
            convertView = layoutInflater.inflate(R.layout.customer_check_car_record_item, parent, false);
            childHolder = new ChildHolder();
            childHolder.tv_ccri_carCode = (TextView) convertView.findViewById(R.id.tv_ccri_carCode);
            childHolder.tv_ccri_time = (TextView) convertView.findViewById(R.id.tv_ccri_time);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        CheckCars checkCars = childData.get(groupPosition).get(childPosition);
        //车牌
        childHolder.tv_ccri_carCode.setText(checkCars.getCarCode());
        //时间
        childHolder.tv_ccri_time.setText(Utils.getDate(checkCars.getCreateTime(), Utils.HHMM));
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
        TextView tv_ccri_carCode;
        TextView tv_ccri_time;
    }
}

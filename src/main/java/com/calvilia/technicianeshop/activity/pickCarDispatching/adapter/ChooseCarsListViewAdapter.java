/*
 * Feeds an ExpandableListView of car models grouped by title. Group positions index titleList, and
 * each group's children are the CarBrand list stored in carsMap under that title. Group rows show
 * the title, and child rows show the model's getCateName in car_cate_list_item. Both collections
 * are used by reference, so their order and contents decide what is shown.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CarBrand;

import java.util.List;
import java.util.Map;

/**
 * 选择车型: one group per CateCode title, its children the models listed under that title.
 */
public class ChooseCarsListViewAdapter extends BaseExpandableListAdapter {

    LayoutInflater layoutInflater;
    Context context;
    /**
     * Every title in titleList needs a non-null list here, or getChildrenCount, getChild and
     * getChildView fail for that group.
     */
    Map<String, List<CarBrand>> carsMap;
    /**
     * Sets the group order; a map key that is missing from this list is never shown.
     */
    List<String> titleList;

    public ChooseCarsListViewAdapter(Context context, Map<String, List<CarBrand>> carsMap, List<String> titleList) {
        this.context = context;
        this.carsMap = carsMap;
        this.titleList = titleList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return titleList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up the group's list through its title, so group 2 counts
        // carsMap.get(titleList.get(2)).
        return carsMap.get(titleList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titleList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return carsMap.get(titleList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only together with the group
        // id.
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
            // Group rows reuse the task_list_has_been_completed_groupitem layout, so changing that
            // layout also changes these headers.
            convertView = layoutInflater.inflate(R.layout.task_list_has_been_completed_groupitem, parent, false);
            groupHolder.tv_groupitem = (TextView) convertView.findViewById(R.id.tv_groupitem);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.tv_groupitem.setText(titleList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            // Uses the same row layout as CarYearProductionListViewAdapter, so both lists look
            // alike.
            convertView = layoutInflater.inflate(R.layout.car_cate_list_item, parent, false);
            childHolder = new ChildHolder();
            childHolder.tv_car_cate_name = (TextView) convertView.findViewById(R.id.tv_car_cate_name);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        childHolder.tv_car_cate_name.setText(carsMap.get(titleList.get(groupPosition)).get(childPosition).getCateName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the model tap to reach the child click listener.
        return true;
    }

    private class GroupHolder {
        TextView tv_groupitem;
    }

    private class ChildHolder {
        TextView tv_car_cate_name;
    }
}

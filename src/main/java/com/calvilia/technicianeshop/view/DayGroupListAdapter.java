/*
 * Feeds an ExpandableListView with titled groups and their entries: group i shows groupData's i-th
 * string, and its children are the list stored under key i in childData. Group rows are inflated
 * once and reused through a holder kept in the view's tag. Child rows are built by the subclass's
 * getChildView.
 */
package com.calvilia.technicianeshop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;

import java.util.List;
import java.util.Map;

/**
 * Entries grouped by day (or month): one group per title of groupData, its children the list that
 * childData holds at the group's index. Subclasses show a child; its rows can be tapped.
 */
public abstract class DayGroupListAdapter<T> extends BaseExpandableListAdapter {

    protected LayoutInflater layoutInflater;
    protected Context context;
    protected List<String> groupData;
    /**
     * Must hold a list for every group index from 0 to groupData.size() - 1; a missing key makes
     * getChildrenCount and getChild throw a NullPointerException.
     */
    protected Map<Integer, List<T>> childData;

    public DayGroupListAdapter(Context context, List<String> groupData, Map<Integer, List<T>> childData) {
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
        // Ids are plain positions, for groups and children alike.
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
        // A null convertView means there is no row to reuse, so one is inflated and its text view
        // cached in a holder. A reused row gets its holder back from the tag and only has its text
        // reset.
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list report taps on child rows.
        return true;
    }

    private class GroupHolder {
        TextView tv_groupitem;
    }
}

package com.calvilia.technicianeshop.activity.opportunitiesTracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.LogItem;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 查车单操作日志: one group per day, one child per log entry (time and content).
 */
public class CheckCarOperationLogListViewAdatper extends BaseExpandableListAdapter {

    LayoutInflater layoutInflater;
    Context context;
    List<String> groupData;
    Map<Integer, List<LogItem>> childData;

    public CheckCarOperationLogListViewAdatper(Context context, List<String> groupData,
                                               Map<Integer, List<LogItem>> childData) {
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
            convertView = layoutInflater.inflate(R.layout.ll_task_details_job_log_item_item, parent, false);
            childHolder = new ChildHolder();
            childHolder.tv_task_details_job_log_time = (TextView) convertView.findViewById(R.id.tv_task_details_job_log_time);
            childHolder.tv_task_details_job_log_operation = (TextView) convertView.findViewById(R.id.tv_task_details_job_log_operation);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        LogItem logItem = childData.get(groupPosition).get(childPosition);
        //时间
        childHolder.tv_task_details_job_log_time.setText(Utils.getDate(logItem.getCreateTime(), Utils.HHMM));
        //操作内容
        childHolder.tv_task_details_job_log_operation.setText(logItem.getContent());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private class GroupHolder {
        TextView tv_groupitem;
    }

    private class ChildHolder {
        TextView tv_task_details_job_log_time;
        TextView tv_task_details_job_log_operation;
    }
}

/*
 * Shows an operation log as a two-level list. The superclass holds groupData, one label per day,
 * and childData, which maps each group position to that day's LogItem entries. getChildView turns
 * each entry into a row with its create time as hours and minutes and its content. Rows do not
 * react to selection.
 */
package com.calvilia.technicianeshop.activity.opportunitiesTracking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.LogItem;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.view.DayGroupListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 查车单操作日志: one group per day, one child per log entry (time and content).
 */
public class CheckCarOperationLogListViewAdatper extends DayGroupListAdapter<LogItem> {

    public CheckCarOperationLogListViewAdatper(Context context, List<String> groupData,
                                               Map<Integer, List<LogItem>> childData) {
        super(context, groupData, childData);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        // Android passes a view to reuse once rows scroll off. A new row is inflated, and its two
        // TextViews are cached in a ChildHolder tag, only when there is none.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ll_task_details_job_log_item_item, parent, false);
            childHolder = new ChildHolder();
            childHolder.tv_task_details_job_log_time = (TextView) convertView.findViewById(R.id.tv_task_details_job_log_time);
            childHolder.tv_task_details_job_log_operation = (TextView) convertView.findViewById(R.id.tv_task_details_job_log_operation);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // childData is looked up by group position, so it must hold a list under every key from 0
        // to the group count minus one, and childPosition must fall inside that day's list.
        LogItem logItem = childData.get(groupPosition).get(childPosition);
        //时间
        childHolder.tv_task_details_job_log_time.setText(Utils.getDate(logItem.getCreateTime(), Utils.HHMM));
        //操作内容
        childHolder.tv_task_details_job_log_operation.setText(logItem.getContent());
        return convertView;
    }

    /**
     * False keeps log rows inert, so a child tap neither selects the row nor reaches a child click
     * listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Holds the two text views of one recycled row, so rebinding does not search the layout again.
     */
    private class ChildHolder {
        TextView tv_task_details_job_log_time;
        TextView tv_task_details_job_log_operation;
    }
}

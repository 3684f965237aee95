/*
 * Shows a check order's operation log entries, passed in the intent extra "logs", as an expandable
 * list grouped by creation date. onCreate binds the views and reads the extra, then initViews
 * groups the entries with convertData before creating the adapter, so the adapter starts with
 * complete data. Every group is expanded and group clicks are consumed, so the list always stays
 * fully open.
 */
package com.calvilia.technicianeshop.activity.opportunitiesTracking;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.adapter.CheckCarOperationLogListViewAdatper;
import com.calvilia.technicianeshop.entity.LogItem;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查车单操作日志
 */
public class CheckCarOperationLogActivity extends BaseActivity {
    /**
     * Log entries read from the "logs" intent extra.
     */
    List<LogItem> logItemList;

    @BindView(R.id.elv_check_car_operation_log)
    ExpandableListView elv_check_car_operation_log;

    List<String> groupData;
    /**
     * Maps a group index to the entries of that date; convertData fills it once.
     */
    Map<Integer, List<LogItem>> childData;

    CheckCarOperationLogListViewAdatper adatper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car_operation_log);
        ButterKnife.bind(this);
        initBaseViews();
        // The extra must be read before initViews, because its convertData walks this list.
        logItemList=(List<LogItem>)getIntent().getSerializableExtra("logs");
        setTitle(getString(R.string.check_car_operation_log_title));
        initViews();
    }

    private void initViews() {
        /*************初始化数据**************/
        groupData = new ArrayList<>();
        childData = new HashMap<>();
        /*********
         * 数据转换
         ******************/
        convertData();
        adatper = new CheckCarOperationLogListViewAdatper(this, groupData, childData);
        elv_check_car_operation_log.setAdapter(adatper);
        // A null group indicator hides the expand arrow, since groups cannot be toggled.
        elv_check_car_operation_log.setGroupIndicator(null);
        /**************相关设置******************/
        /*********父项点击监听，将事件拦截（即别让父项打开和闭合）********/
        elv_check_car_operation_log.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                return true;//<----返回true,拦截
            }
        });

        for (int i = 0; i < groupData.size(); i++) {
            elv_check_car_operation_log.expandGroup(i);
        }
    }

    /**
     * Runs once on new, empty collections, so it does not clear them. Entries dated A, B, A give
     * groups [A, B] and children {0: [first, third], 1: [second]}.
     */
    private void convertData() {
        /*******填充分组******时间**************/
        for (int i = 0; i < logItemList.size(); i++) {
            LogItem som = logItemList.get(i);
            if (!groupData.contains(Utils.getYYYYMMDD(som.getCreateTime()))) {
                groupData.add(Utils.getYYYYMMDD(som.getCreateTime()));
            }
        }
         /*******填充子项**********相关日志**********/
        for (int j = 0; j < groupData.size(); j++) {
            List<LogItem> list = new ArrayList<>();
            for (int i = 0; i < logItemList.size(); i++) {
                LogItem som = logItemList.get(i);
                if (Utils.getYYYYMMDD(som.getCreateTime()).equals(groupData.get(j))) {
                    list.add(som);
                }
            }
            childData.put(j, list);
        }
    }
}

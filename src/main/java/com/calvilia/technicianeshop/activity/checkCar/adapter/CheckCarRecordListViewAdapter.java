/*
 * Backs an expandable list of check-car records. Each group is a header string from groupData, and
 * its children are the CheckOrder list stored in childData under that group's index. Group and
 * child rows are inflated once and keep their views in holders stored as view tags. getChildView
 * fills a record row with the creation time, the brand logo that Glide loads from the shop base
 * URL (a loading placeholder first, a car image if loading fails), the plate number, the check
 * type label, the abnormal and watch counts and the joined technician names. Every field is
 * rewritten on each bind, so recycled rows carry nothing over, and getCar() must be non-null
 * because its brand image name is read without a check.
 */
package com.calvilia.technicianeshop.activity.checkCar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.List;
import java.util.Map;

/**
 * 查车记录
 */
public class CheckCarRecordListViewAdapter extends BaseExpandableListAdapter {


    LayoutInflater layoutInflater;
    Context context;
    List<String> groupData;
    /**
     * Keyed by group position, so every index from 0 to groupData.size() - 1 needs an entry; a
     * missing key makes getChildrenCount and getChild fail on null.
     */
    Map<Integer, List<CheckOrder>> childData;

    public CheckCarRecordListViewAdapter(Context context, List<String> groupData,
                                         Map<Integer, List<CheckOrder>> childData) {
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
        // Child ids restart at 0 in each group, so they identify a row only together with the
        // group id.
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
            // The parent is passed only so the header gets layout params from the list; false
            // leaves attaching to the list itself.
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
        ChildHolder childHolder = null;
        // A new child row inflates its layout once, and the holder below caches all seven child
        // views for later binds.
        if (convertView == null) {
            //找布局
            convertView = layoutInflater.inflate(R.layout.checkcar_record_listview_item, null);
            //在findViewByID

            childHolder = new ChildHolder();
            //车图片
            childHolder.iv_checkcar_record_item_caricon = (ImageView) convertView.findViewById(R.id.iv_checkcar_record_item_caricon);
            //车牌号
            childHolder.tv_checkcar_record_item_carCode = (TextView) convertView.findViewById(R.id.tv_checkcar_record_item_carCode);
            //检测类型
            childHolder.tv_checkcar_record_item_checkcar_type = (TextView) convertView.findViewById(R.id.tv_checkcar_record_item_checkcar_type);
            //异常数量
            childHolder.tv_checkcar_record_item_checkcar_abnormal = (TextView) convertView.findViewById(R.id.tv_checkcar_record_item_checkcar_abnormal);
            //留待观察数量
            childHolder.tv_checkcar_record_item_checkcar_warning = (TextView) convertView.findViewById(R.id.tv_checkcar_record_item_checkcar_warning);
            //执行人员
            childHolder.tv_checkcar_record_item_name = (TextView) convertView.findViewById(R.id.tv_checkcar_record_item_name);
            //创建时间
            childHolder.tv_checkcar_record_item_time = (TextView) convertView.findViewById(R.id.tv_checkcar_record_item_time);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        //找到数据源中对应
        CheckOrder checkOrder = this.childData.get(groupPosition).get(childPosition);
        //时间
        String createTimeList[] = checkOrder.getCreateTime().split("T");
        // createTime must contain a T with at least eight characters after it. The part before T
        // and the first eight characters after it are joined with a space, so an hh:mm:ss time
        // followed by fractional seconds loses the fraction. A value without T, or with a shorter
        // time part, throws.
        childHolder.tv_checkcar_record_item_time.setText(createTimeList[0] + " " + createTimeList[1].substring(0, 8));
        //车logo
        Glide.with(context)
                .load(Urls.BASE_SHOP + "/Images/BrandLogo/" + checkOrder.getCar().getBrandImg())
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.mipmap.image_loading)
                .error(R.mipmap.qiche).into(childHolder.iv_checkcar_record_item_caricon);
        //车牌
        childHolder.tv_checkcar_record_item_carCode.setText(checkOrder.getCarCode());
        //检测类型
        switch (checkOrder.getCheckType()) {
            // checkType must not be null, since a switch on a null String throws. Values other
            // than 1 to 4 clear the text, so a recycled row shows no stale label. Type 4 shows the
            // model name instead of a fixed label.
            case "1":
                childHolder.tv_checkcar_record_item_checkcar_type.setText("深度查车");
                break;
            case "2":
                childHolder.tv_checkcar_record_item_checkcar_type.setText("普通查车");
                break;
            case "3":
                childHolder.tv_checkcar_record_item_checkcar_type.setText("快速查车");
                break;
            case "4":
                childHolder.tv_checkcar_record_item_checkcar_type.setText(checkOrder.getModelName());
                break;
            default:
                childHolder.tv_checkcar_record_item_checkcar_type.setText("");
                break;
        }
        //异常数量
        childHolder.tv_checkcar_record_item_checkcar_abnormal.setText("异常 " + checkOrder.getBadNum());
        //留待观察数量
        childHolder.tv_checkcar_record_item_checkcar_warning.setText("留待观察 " + checkOrder.getWatchNum());
        // Technician names are joined with "、" in list order, so A, B and C give "A、B、C". A null
        // or empty list leaves the field blank.
        String nameListString = "";
        if (checkOrder.getTechnicians() != null && checkOrder.getTechnicians().size() > 0) {
            for (int i = 0; i < checkOrder.getTechnicians().size(); i++) {
                // An empty name leaves the string empty, so the next name is then taken without a
                // leading separator.
                if (nameListString.equals("")) {
                    nameListString = checkOrder.getTechnicians().get(i).getEmployeeName();
                } else {
                    nameListString += "、" + checkOrder.getTechnicians().get(i).getEmployeeName();
                }
            }
        }
        //执行人员
        childHolder.tv_checkcar_record_item_name.setText(nameListString);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true makes every record row selectable, so the list delivers child clicks for
        // it.
        return true;
    }

    /**
     * Holds the header row's single TextView for reuse.
     */
    private class GroupHolder {
        TextView tv_groupitem;
    }

    /**
     * Cached views of a record row, looked up once in getChildView when the row is inflated.
     */
    private class ChildHolder {
        //车图片
        ImageView iv_checkcar_record_item_caricon;
        //车牌号
        TextView tv_checkcar_record_item_carCode;
        //检测类型
        TextView tv_checkcar_record_item_checkcar_type;
        //异常数量
        TextView tv_checkcar_record_item_checkcar_abnormal;
        //留待观察数量
        TextView tv_checkcar_record_item_checkcar_warning;
        //执行人员
        TextView tv_checkcar_record_item_name;
        //创建时间
        TextView tv_checkcar_record_item_time;
    }
}

/*
 * Feeds an expandable list of completed tasks. groupData supplies the header texts, and childData
 * maps each group index to the CheckOrder rows under that header. Group and child views are
 * inflated once and reused through holders kept in the view tags; child rows show the check type,
 * brand logo, plate, brand-model and mileage. Both collections are held by reference, so the
 * caller updates them and then refreshes the list.
 */
package com.calvilia.technicianeshop.activity.myTask.adapter;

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
 * 已完成任务ListViewAdapter
 */

public class TaskListHasBeenCompletedListViewAdapter extends BaseExpandableListAdapter {

    Context context;
    LayoutInflater layoutInflater;


    /**
     * Header text for each group; its size sets the number of groups.
     */
    private List<String> groupData;
    /**
     * Keyed by group index, so every index from 0 to groupData.size()-1 needs a non-null entry
     * before the children can be counted or read.
     */
    private Map<Integer,List<CheckOrder>> childData;



    public TaskListHasBeenCompletedListViewAdapter(Context context,List<String> groupData,Map<Integer,List<CheckOrder>> childData) {
        this.context = context;
        this.groupData = groupData;
        this.childData = childData;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getGroupCount() {
        return groupData.size();
    }

    public int getChildrenCount(int groupPosition) {
        return childData.get(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions: child 0 of every group has id 0, and getGroupId likewise returns
     * the group index.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupHolder holder;

        // The holder in the tag lets a reused header skip the lookup, so only the text is set
        // again.
        if (convertView == null){
            holder = new GroupHolder();
            convertView = layoutInflater.inflate(R.layout.task_list_has_been_completed_groupitem, parent, false);

            holder.tv_groupitem = (TextView)convertView.findViewById(R.id.tv_groupitem);
            convertView.setTag(holder);
        }else {
            holder = (GroupHolder)convertView.getTag();
        }
        holder.tv_groupitem.setText(groupData.get(groupPosition));

        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.task_list_has_been_completed_item, null);
            holder = new ChildHolder();
            holder.iv_task_list_has_been_completed_car_icon = convertView.findViewById(R.id.iv_task_list_has_been_completed_car_icon);
            holder.tv_task_list_has_been_completed_carCode = convertView.findViewById(R.id.tv_task_list_has_been_completed_carCode);
            holder.tv_task_list_has_been_completed_checkcar_type = convertView.findViewById(R.id.tv_task_list_has_been_completed_checkcar_type);
            holder.tv_task_list_has_been_completed_car_brand_model = convertView.findViewById(R.id.tv_task_list_has_been_completed_car_brand_model);
            holder.tv_task_list_has_been_completed_car_mileage = convertView.findViewById(R.id.tv_task_list_has_been_completed_car_mileage);
            convertView.setTag(holder);
        }else {
            holder = (ChildHolder) convertView.getTag();
        }

        CheckOrder checkOrder = childData.get(groupPosition).get(childPosition);

        // Types 1 to 3 get fixed labels, type 4 shows the order's model name, and any other value
        // leaves the previous text.
        switch (checkOrder.getCheckType()){
            case "1":
                holder.tv_task_list_has_been_completed_checkcar_type.setText("深度查车");
                break;
            case "2":
                holder.tv_task_list_has_been_completed_checkcar_type.setText("保养查车");
                break;
            case "3":
                holder.tv_task_list_has_been_completed_checkcar_type.setText("快速查车");
                break;
            case "4":
                holder.tv_task_list_has_been_completed_checkcar_type.setText(checkOrder.getModelName());
                break;
            default:
                break;
        }

        // Uses the same logo URL scheme as the current-task list, but a failed load shows
        // image_error.
        Glide.with(context).load(Urls.BASE_SHOP + "/Images/BrandLogo/" + checkOrder.getCar().getBrandImg())
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.mipmap.image_loading)
                .error(R.mipmap.image_error)
                .into(holder.iv_task_list_has_been_completed_car_icon);

        holder.tv_task_list_has_been_completed_carCode.setText(checkOrder.getCarCode());

        // The model is appended only after a non-empty brand. Brand A and model B give A-B, while
        // a missing brand leaves the line empty.
        String cx = "";
        if(checkOrder.getCar().getBrand()!=null && !checkOrder.getCar().getBrand().equals(""))
            cx = checkOrder.getCar().getBrand();
        if(checkOrder.getCar().getModel()!=null && !checkOrder.getCar().getModel().equals("") && !cx.equals(""))
            cx = cx + "-" + checkOrder.getCar().getModel();
        holder.tv_task_list_has_been_completed_car_brand_model.setText(cx);

        // Mileage gets a KM suffix, so 12000 becomes 12000KM. A null or empty mileage clears the
        // text, so a reused row shows none.
        if(checkOrder.getMileage()!=null && !checkOrder.getMileage().equals(""))
            holder.tv_task_list_has_been_completed_car_mileage.setText(checkOrder.getMileage() + "KM");
        else
            holder.tv_task_list_has_been_completed_car_mileage.setText("");

        return convertView;
    }

    private class GroupHolder {
        TextView tv_groupitem;
    }

    private class ChildHolder{
        ImageView iv_task_list_has_been_completed_car_icon;
        TextView tv_task_list_has_been_completed_carCode;
        TextView tv_task_list_has_been_completed_checkcar_type;
        TextView tv_task_list_has_been_completed_car_brand_model;
        TextView tv_task_list_has_been_completed_car_mileage;
    }

    /**
     * Every child row accepts selection, so child click listeners set on the list receive taps.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }
}

/*
 * Binds a list of CheckOrder records to the rows of the current-task list, reusing each inflated
 * row through a holder stored in the view tag. The constructor keeps the caller's list by
 * reference and reads the logged-in Employee once from SharedTools. getView then fills in the
 * time, check type, brand logo, station, brand-model, status and the two people fields, and shows
 * 我 in either people field when that person's id matches the stored employee. Each tap target
 * passes the row position to the single OnClickListener, which must be set through
 * setOnClickListener before the first tap, because the handlers call it directly.
 */
package com.calvilia.technicianeshop.activity.myTask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.SwipeMenuLayout;

import java.util.List;

/**
 * 当前任务ListViewAdapter
 */

public class TaskListCurrentListViewAdapter extends BaseAdapter {

    /**
     * Logged-in employee, read once in the constructor. getView compares its id with each order's
     * service man and first technician, so a change of login needs a new adapter.
     */
    Employee employee;
    /**
     * Held by reference, not copied. The count, the items and the rows all read this list
     * directly, so the caller changes it and then refreshes the list view.
     */
    List<CheckOrder> checkOrderList;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Receives the tap events of every row; it stays null until setOnClickListener is called.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public TaskListCurrentListViewAdapter(Context context, List<CheckOrder> checkOrderList) {
        this.context = context;
        this.checkOrderList = checkOrderList;
        // The cast requires that the object stored under EMPLOYEE is an Employee.
        employee = (Employee)SharedTools.readObject(SharedTools.EMPLOYEE);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return checkOrderList.size();
    }

    @Override
    public Object getItem(int i) {
        return checkOrderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        CurrentItemHolder    msCurrentItemHolder;

        // Only a freshly inflated row looks up its child views. The holder saved in the tag lets
        // recycled rows skip every findViewById.
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.task_list_current_listview_item,null);

            msCurrentItemHolder = new CurrentItemHolder();
            msCurrentItemHolder.iv_task_list_current_car_icon = convertView.findViewById(R.id.iv_task_list_current_car_icon);
            msCurrentItemHolder.tv_task_list_current_carCode = convertView.findViewById(R.id.tv_task_list_current_carCode);
            msCurrentItemHolder.tv_task_list_current_checkcar_type = convertView.findViewById(R.id.tv_task_list_current_checkcar_type);
            msCurrentItemHolder.tv_task_list_current_car_brand_model = convertView.findViewById(R.id.tv_task_list_current_car_brand_model);
            msCurrentItemHolder.tv_task_list_current_type = convertView.findViewById(R.id.tv_task_list_current_type);
            msCurrentItemHolder.tv_task_list_current_operation_one = convertView.findViewById(R.id.tv_task_list_current_operation_one);
            msCurrentItemHolder.tv_task_list_current_operation_time = convertView.findViewById(R.id.tv_task_list_current_operation_time);
            msCurrentItemHolder.tv_task_list_current_operation_two = convertView.findViewById(R.id.tv_task_list_current_operation_two);
            msCurrentItemHolder.ll_task_list_current_delete = convertView.findViewById(R.id.ll_task_list_current_delete);
            msCurrentItemHolder.ll_task_list_current_send = convertView.findViewById(R.id.ll_task_list_current_send);
            msCurrentItemHolder.ll_task_list_current_details = convertView.findViewById(R.id.ll_task_list_current_details);
            msCurrentItemHolder.ll_task_list_start = convertView.findViewById(R.id.ll_task_list_start);
            msCurrentItemHolder.tv_task_list_current_checkcar_station = convertView.findViewById(R.id.tv_task_list_current_checkcar_station);
            msCurrentItemHolder.ll_task_itemDelete = convertView.findViewById(R.id.ll_task_itemDelete);
            msCurrentItemHolder.sml_task_list_current = convertView.findViewById(R.id.sml_task_list_current);
            msCurrentItemHolder.ll_task_item = convertView.findViewById(R.id.ll_task_item);
            msCurrentItemHolder.tv_task_list_current_time = convertView.findViewById(R.id.tv_task_list_current_time);
            convertView.setTag(msCurrentItemHolder);
        }else{
            msCurrentItemHolder = (CurrentItemHolder)convertView.getTag();
        }

        CheckOrder checkOrder = checkOrderList.get(position);

        // Splits the timestamp at the T and keeps the first eight characters of the time part, so
        // yyyy-MM-ddTHH:mm:ss.SSS shows as yyyy-MM-dd HH:mm:ss. The value must contain a T
        // followed by at least eight characters.
        String[] times = checkOrder.getCreateTime().split("T");
        msCurrentItemHolder.tv_task_list_current_time.setText(times[0] + " " + times[1].substring(0,8));

        msCurrentItemHolder.tv_task_list_current_carCode.setText(checkOrder.getCarCode());

        // Types 1 to 3 get fixed labels, type 4 shows the order's own model name, and any other
        // value leaves the text view as it was.
        switch (checkOrder.getCheckType()){
            case "1":
                msCurrentItemHolder.tv_task_list_current_checkcar_type.setText("深度查车");
                break;
            case "2":
                msCurrentItemHolder.tv_task_list_current_checkcar_type.setText("保养查车");
                break;
            case "3":
                msCurrentItemHolder.tv_task_list_current_checkcar_type.setText("快速查车");
                break;
            case "4":
                msCurrentItemHolder.tv_task_list_current_checkcar_type.setText(checkOrder.getModelName());
                break;
            default:
                break;
        }

        // The logo URL joins the shop base, the BrandLogo folder and the car's image name. A
        // thumbnail at one tenth size shows first, and the qiche mipmap replaces it if loading
        // fails.
        Glide.with(context).load(Urls.BASE_SHOP + "/Images/BrandLogo/" + checkOrder.getCar().getBrandImg())
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.mipmap.image_loading)
                .error(R.mipmap.qiche)
                .into(msCurrentItemHolder.iv_task_list_current_car_icon);

        // A null or empty station hides the station line, and any other station shows it again, so
        // a recycled row never keeps the previous row's visibility.
        if(checkOrder.getStation()==null || checkOrder.getStation().equals("")){
            msCurrentItemHolder.tv_task_list_current_checkcar_station.setVisibility(View.GONE);
        }else {
            msCurrentItemHolder.tv_task_list_current_checkcar_station.setVisibility(View.VISIBLE);
            msCurrentItemHolder.tv_task_list_current_checkcar_station.setText(checkOrder.getStation());
        }

        // The model is appended only when a brand exists. Brand A with model B gives A-B, brand A
        // alone gives A, and an empty brand gives an empty line even when a model is present.
        String cx = "";
        if(checkOrder.getCar().getBrand()!=null && !checkOrder.getCar().getBrand().equals(""))
            cx = checkOrder.getCar().getBrand();
        if(checkOrder.getCar().getModel()!=null && !checkOrder.getCar().getModel().equals("") && !cx.equals(""))
            cx = cx + "-" + checkOrder.getCar().getModel();
        msCurrentItemHolder.tv_task_list_current_car_brand_model.setText(cx);

        // Only status 1 gets the first label; every other status gets the waiting label.
        if(checkOrder.getStatus().equals("1"))
            msCurrentItemHolder.tv_task_list_current_type.setText("已查车");
        else
            msCurrentItemHolder.tv_task_list_current_type.setText("等待查车");

        // The service man shows as 我 when its id equals the stored employee's id, and by name
        // otherwise.
        if(checkOrder.getServiceMan().equals(employee.getId()))
            msCurrentItemHolder.tv_task_list_current_operation_one.setText("我");
        else
            msCurrentItemHolder.tv_task_list_current_operation_one.setText(checkOrder.getServiceManName());

        msCurrentItemHolder.tv_task_list_current_operation_time.setText(Utils.getDate(checkOrder.getTaskTime(),Utils.HHMM));

        // Only the first technician is shown, with the same 我 rule as the service man. An empty or
        // null technician list clears the text, so a recycled row does not keep an old name.
        if(checkOrder.getTechnicians()!=null && checkOrder.getTechnicians().size()>0){
            if(checkOrder.getTechnicians().get(0).getObjId().equals(employee.getId())){
                msCurrentItemHolder.tv_task_list_current_operation_two.setText("我");
            }else {
                msCurrentItemHolder.tv_task_list_current_operation_two.setText(checkOrder.getTechnicians().get(0).getEmployeeName());
            }

        }else {
            msCurrentItemHolder.tv_task_list_current_operation_two.setText("");
        }

        // A final copy lets the anonymous handler close this row's swipe menu.
        final CurrentItemHolder msCurrentItemHolder1 = msCurrentItemHolder;
        // The handlers are set again on every bind and capture the current position, so a recycled
        // row reports its new position rather than the one it was first built for.
        msCurrentItemHolder.ll_task_itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before the swipe menu closes. The other delete target below
                // forwards the same event without closing anything.
                onClickListener.OnDeleteClickListener(position );
                msCurrentItemHolder1.sml_task_list_current.smoothClose();
            }
        });

        msCurrentItemHolder.ll_task_list_current_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.OnDeleteClickListener(position );
            }
        });

        msCurrentItemHolder.ll_task_list_current_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.OnSendClickListener(position);
            }
        });

        msCurrentItemHolder.ll_task_list_current_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.OnDetailsClickListener(position);
            }
        });

        msCurrentItemHolder.ll_task_list_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.OnStartClickListener(position );
            }
        });

        msCurrentItemHolder.ll_task_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.OnItemClickListener(position);
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one inflated row; each row's tag holds one instance.
     */
    class CurrentItemHolder{//控件
        ImageView iv_task_list_current_car_icon;
        TextView tv_task_list_current_carCode;
        TextView tv_task_list_current_checkcar_type;
        TextView tv_task_list_current_car_brand_model;
        TextView tv_task_list_current_type;
        TextView tv_task_list_current_operation_one;
        TextView tv_task_list_current_operation_time;
        TextView tv_task_list_current_operation_two;
        LinearLayout ll_task_list_current_delete;
        LinearLayout ll_task_list_current_send;
        LinearLayout ll_task_list_current_details;
        LinearLayout ll_task_list_start;
        TextView tv_task_list_current_checkcar_station;
        LinearLayout ll_task_itemDelete;
        SwipeMenuLayout sml_task_list_current;
        LinearLayout ll_task_item;
        TextView tv_task_list_current_time;
    }

    /**
     * Each method receives the adapter position of the tapped row, which the caller can use with
     * getItem or with its own list.
     */
    public interface OnClickListener {
        void OnDeleteClickListener(int position);//程序删除点击事件回调
        void OnSendClickListener(int position);//指定任务点击事件
        void OnDetailsClickListener(int position);//查看详情点击事件
        void OnStartClickListener(int position);//开始点击事件
        void OnItemClickListener(int position);//整个item的事件
    }
}

/*
 * Shows technicians with name, position and a check image, where the checked state is kept on each
 * EmployeeOfTechnician through isSelect rather than in the adapter. Whoever toggles a selection
 * updates the entity and redraws the list; getView then picks the checked or unchecked image per
 * row, so several rows can be marked at once.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.EmployeeOfTechnician;

import java.util.List;

public class TechnicianChooseListViewAdapter extends BaseAdapter {
    List<EmployeeOfTechnician> employeeOfTechnicianList;
    Context context;
    LayoutInflater layoutInflater;

    /**
     * The list is held by reference, so selection flags changed on its elements show up on the
     * next redraw.
     */
    public TechnicianChooseListViewAdapter(Context context, List<EmployeeOfTechnician> employeeOfTechnicianList) {
        this.context = context;
        this.employeeOfTechnicianList = employeeOfTechnicianList;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return employeeOfTechnicianList.size();
    }

    @Override
    public Object getItem(int i) {
        return employeeOfTechnicianList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TechnicianItemHolder holder = null;
        // The three child views are looked up once per new row; recycled rows reuse the holder
        // from the tag.
        if(view == null){
            view = layoutInflater.inflate(R.layout.technician_choose_list_item, null);
            holder = new TechnicianItemHolder();

            holder.tv_technician_name = (TextView)view.findViewById(R.id.tv_technician_name);
            holder.tv_technician_position = (TextView)view.findViewById(R.id.tv_technician_position);
            holder.iv_technician_select = (ImageView)view.findViewById(R.id.iv_technician_select);

            view.setTag(holder);
        }else {
            holder = (TechnicianItemHolder)view.getTag();
        }
        holder.tv_technician_name.setText(employeeOfTechnicianList.get(i).getEmployeeName());
        holder.tv_technician_position.setText(employeeOfTechnicianList.get(i).getPosition());
        // An image is set in both cases so a recycled row does not keep the previous row's checked
        // state.
        if(employeeOfTechnicianList.get(i).isSelect()){
            holder.iv_technician_select.setImageResource(R.mipmap.cb_checked_true);
        }else{
            holder.iv_technician_select.setImageResource(R.mipmap.cb_checked_false);
        }

        return view;
    }


    class TechnicianItemHolder{
        TextView tv_technician_name,tv_technician_position;
        ImageView iv_technician_select;
    }
}

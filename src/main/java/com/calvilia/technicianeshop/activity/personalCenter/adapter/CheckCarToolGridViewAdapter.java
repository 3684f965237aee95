/*
 * Supplies CheckTool items to a GridView, each cell showing the tool's image loaded by Glide and
 * the tool's name. getView inflates a cell only when no recycled view is offered, keeps its two
 * child views in a ToolHolder tag, and rebinds them to the tool at the given position on every
 * call.
 */
package com.calvilia.technicianeshop.activity.personalCenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CheckTool;

import java.util.List;

public class CheckCarToolGridViewAdapter extends BaseAdapter {
    Context context;
    List<CheckTool> checkToolList;
    LayoutInflater layoutInflater;

    public CheckCarToolGridViewAdapter(Context context,List<CheckTool> checkToolList){
        this.context=context;
        this.checkToolList=checkToolList;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The size is read from the caller's list each time, so the grid follows that list after
        // notifyDataSetChanged.
        return checkToolList.size();
    }

    @Override
    public Object getItem(int position){
        return checkToolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToolHolder toolHolder=null;
        // Reuses a recycled cell when one is offered; the ToolHolder in its tag avoids repeating
        // findViewById.
        if(convertView==null){
            convertView=layoutInflater.inflate(R.layout.checkcar_tool_gridview_item,null);
            toolHolder=new ToolHolder();
            toolHolder.iv_checkcar_tool_icon=(ImageView)convertView.findViewById(R.id.iv_checkcar_tool_icon);
            toolHolder.tv_checkcar_tool_name=(TextView) convertView.findViewById(R.id.tv_checkcar_tool_name);
            convertView.setTag(toolHolder);
        }else{
            toolHolder=(ToolHolder)convertView.getTag();
        }
        // Glide resolves getImg() directly, showing image_loading until it finishes and
        // image_error if it fails.
        Glide.with(context).load(checkToolList.get(position).getImg()).centerCrop().thumbnail(0.1f)
                .placeholder(R.mipmap.image_loading).error(R.mipmap.image_error).into(toolHolder.iv_checkcar_tool_icon);
        toolHolder.tv_checkcar_tool_name.setText(checkToolList.get(position).getName());
        return convertView;
    }

    class ToolHolder{
        ImageView iv_checkcar_tool_icon;
        TextView tv_checkcar_tool_name;
    }
}

/*
 * Adapts a list of CarCheckTeachModel groups to rows that show a preview image and the group's
 * parent name. Each row's preview is taken from the group's teaching items and loaded through
 * Glide.
 */
package com.calvilia.technicianeshop.activity.checkCarTeaching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CarCheckTeachModel;

import java.util.List;

public class CheckCarTeachingListViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * This is the same list object the activity edits, so counts and rows follow its changes once
     * notifyDataSetChanged is called.
     */
    List<CarCheckTeachModel> carCheckTeachList;

    public CheckCarTeachingListViewAdapter(Context context, List<CarCheckTeachModel> carCheckTeachList) {
        this.context = context;
        this.carCheckTeachList = carCheckTeachList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return carCheckTeachList.size();
    }

    @Override
    public Object getItem(int position) {
        return carCheckTeachList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder h;
        // Rows are inflated only when no recycled view is offered; the holder in the tag keeps the
        // four view lookups for reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.checkcar_teaching_listview_item, null);
            h = new ListViewHolder();
            h.iv_checkcar_teaching_preview = (ImageView) convertView.findViewById(R.id.iv_checkcar_teaching_preview);
            h.tv_checkcar_teaching_name = (TextView) convertView.findViewById(R.id.tv_checkcar_teaching_name);
            h.tv_checkcar_teaching_plays = (TextView) convertView.findViewById(R.id.tv_checkcar_teaching_plays);
            h.tv_checkcar_teaching_total_length = (TextView) convertView.findViewById(R.id.tv_checkcar_teaching_total_length);
            convertView.setTag(h);
        } else {
            h = (ListViewHolder) convertView.getTag();
        }
        // The preview is the image of the first teaching item whose image is neither null nor
        // empty, e.g. if items 0 and 1 have none and item 2 has one, item 2's image is used and
        // the loop stops. If the group has no items or none has an image, imgUrl stays empty.
        String imgUrl = "";
        if (carCheckTeachList.get(position).getTeachs() != null
                && carCheckTeachList.get(position).getTeachs().size() >0){
            for (int i = 0; i < carCheckTeachList.get(position).getTeachs().size(); i++) {
                if (carCheckTeachList.get(position).getTeachs().get(i).getImg() != null
                        && !carCheckTeachList.get(position).getTeachs().get(i).getImg().equals("")){
                    imgUrl = carCheckTeachList.get(position).getTeachs().get(i).getImg();
                    break;
                }
            }
        }
        // Glide center-crops the image and shows a thumbnail at one tenth the size first. It uses
        // the loading image as a placeholder and the error image when loading fails.
        Glide.with(context).load(imgUrl).centerCrop().thumbnail(0.1f).placeholder(R.mipmap.image_loading).error(R.mipmap.image_error).into(h.iv_checkcar_teaching_preview);
        // The name is set on every call, so a recycled row shows the current group rather than an
        // earlier one.
        h.tv_checkcar_teaching_name.setText(carCheckTeachList.get(position).getParentName());
        return convertView;
    }

    class ListViewHolder {
        ImageView iv_checkcar_teaching_preview;
        TextView tv_checkcar_teaching_name;
        TextView tv_checkcar_teaching_plays;
        TextView tv_checkcar_teaching_total_length;
    }
}

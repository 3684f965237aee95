package com.calvilia.technicianeshop.view.sortlistutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CarBrand;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.List;

/**
 * Car brands sorted A-Z. The first brand of each letter shows the letter above it.
 */
public class SortAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarBrand> list;

    public SortAdapter(Context mContext, List<CarBrand> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /** Shows a new (filtered) list. */
    public void updateListView(List<CarBrand> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sort_adapter_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_sort_catalog = (TextView) convertView.findViewById(R.id.tv_sort_catalog);
            viewHolder.iv_sort_icon = (ImageView) convertView.findViewById(R.id.iv_sort_icon);
            viewHolder.tv_sort_title = (TextView) convertView.findViewById(R.id.tv_sort_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarBrand carBrand = list.get(position);
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.tv_sort_catalog.setVisibility(View.VISIBLE);
            viewHolder.tv_sort_catalog.setText(carBrand.getSortLetters());
        } else {
            viewHolder.tv_sort_catalog.setVisibility(View.GONE);
        }
        viewHolder.tv_sort_title.setText(carBrand.getCateName());
        Glide.with(mContext).load(Urls.BASE_SHOP + carBrand.getImgPath())
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp)
                .into(viewHolder.iv_sort_icon);
        return convertView;
    }

    /** The letter (as a char) of the brand at position. */
    private int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        return letters == null || letters.isEmpty() ? '#' : letters.charAt(0);
    }

    /** First position whose letter is section, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            int letter = letters == null || letters.isEmpty() ? '#' : letters.toUpperCase().charAt(0);
            if (letter == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView tv_sort_catalog;
        ImageView iv_sort_icon;
        TextView tv_sort_title;
    }
}

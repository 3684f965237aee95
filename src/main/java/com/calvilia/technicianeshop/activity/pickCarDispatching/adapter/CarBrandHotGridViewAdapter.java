/*
 * Fills the hot-brand grid with one cell per CarBrand, showing the logo loaded by Glide and the
 * name from getCateName. Cells are recycled through a holder stored as the view's tag, so
 * findViewById runs only when a cell is first inflated.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.adapter;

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
 * 热门品牌: one cell per brand with its logo (BASE_SHOP + ImgPath) and name.
 */
public class CarBrandHotGridViewAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; after changing it, the caller must call notifyDataSetChanged
     * for the grid to update.
     */
    List<CarBrand> list;
    Context context;
    LayoutInflater layoutInflater;

    public CarBrandHotGridViewAdapter(Context context, List<CarBrand> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CarBrandHotItemHolder holder;
        if (view == null) {
            // Inflated against the parent so it gets the parent's layout params, but not attached,
            // because the GridView adds the cell itself.
            view = layoutInflater.inflate(R.layout.car_brand_hot_gridview_item, viewGroup, false);
            holder = new CarBrandHotItemHolder();
            holder.iv_car_brand_hot_icon = (ImageView) view.findViewById(R.id.iv_car_brand_hot_icon);
            holder.tv_car_brand_hot_name = (TextView) view.findViewById(R.id.tv_car_brand_hot_name);
            view.setTag(holder);
        } else {
            holder = (CarBrandHotItemHolder) view.getTag();
        }
        CarBrand carBrand = list.get(position);
        // On a recycled cell, Glide replaces any earlier load into the same ImageView, so a late
        // logo cannot land in the wrong cell. thumbnail(0.1f) shows a tenth-size version first,
        // the placeholder shows while loading and the broken-image icon shows on failure.
        Glide.with(context)
                .load(Urls.BASE_SHOP + carBrand.getImgPath())
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp)
                .into(holder.iv_car_brand_hot_icon);
        holder.tv_car_brand_hot_name.setText(carBrand.getCateName());
        return view;
    }

    class CarBrandHotItemHolder {
        ImageView iv_car_brand_hot_icon;
        TextView tv_car_brand_hot_name;
    }
}

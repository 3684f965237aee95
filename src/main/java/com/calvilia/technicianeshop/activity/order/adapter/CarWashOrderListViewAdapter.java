/*
 * Binds each ProdItemModel in the caller's list to a ListView row that shows the item name, the
 * list price and the actual unit price. getView reuses a recycled row when one is passed in,
 * taking its views from the CarWashItemHolder stored as the row's tag. Otherwise it inflates
 * car_wash_order_item and builds that holder. The model's select and VIP flags toggle a selected
 * marker, a background shade and a VIP icon. The list is read on every call, so edits to it show
 * on the next redraw.
 */
package com.calvilia.technicianeshop.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;

public class CarWashOrderListViewAdapter extends BaseAdapter {

    /**
     * Held by reference and read by getCount, getItem and getView on every call, so it must not be
     * null.
     */
    List<ProdItemModel> prodItemModelList;
    LayoutInflater layoutInflater;
    Context context;

    public CarWashOrderListViewAdapter(List<ProdItemModel> prodItemModelList, Context context) {
        this.prodItemModelList = prodItemModelList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return prodItemModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return prodItemModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id stays with the position and does not follow an
        // entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarWashItemHolder carWashItemHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once and cached in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.car_wash_order_item, null);
            carWashItemHolder = new CarWashItemHolder();
            carWashItemHolder.tv_car_wash_order_car_wash_item = (TextView) convertView.findViewById(R.id.tv_car_wash_order_car_wash_item);
            carWashItemHolder.tv_car_wash_order_car_wash_item_price = (TextView) convertView.findViewById(R.id.tv_car_wash_order_car_wash_item_price);
            carWashItemHolder.tv_car_wash_order_car_wash_item_discount_price = (TextView) convertView.findViewById(R.id.tv_car_wash_order_car_wash_item_discount_price);
            carWashItemHolder.tv_car_wash_order_car_wash_isSelect = (TextView) convertView.findViewById(R.id.tv_car_wash_order_car_wash_isSelect);
            carWashItemHolder.iv_car_wash_order_vip = (ImageView) convertView.findViewById(R.id.iv_car_wash_order_vip);
            convertView.setTag(carWashItemHolder);
        } else {
            carWashItemHolder = (CarWashItemHolder) convertView.getTag();
        }
        carWashItemHolder.tv_car_wash_order_car_wash_item.setText(prodItemModelList.get(position).getProdItemName());
        carWashItemHolder.tv_car_wash_order_car_wash_item_price.setText(Utils.doubleTwo(prodItemModelList.get(position).getPrice()));
        carWashItemHolder.tv_car_wash_order_car_wash_item_discount_price.setText(Utils.doubleTwo(prodItemModelList.get(position).getActualUnitPrice()));
        // Both branches set the marker's visibility and the background because a recycled row
        // keeps both. Without the else, a row last used for a selected item would keep the marker
        // and the EDF0F5 shade.
        if (prodItemModelList.get(position).isSelect()){
            carWashItemHolder.tv_car_wash_order_car_wash_isSelect.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.EDF0F5));
        }else{
            carWashItemHolder.tv_car_wash_order_car_wash_isSelect.setVisibility(View.GONE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The VIP icon is set in both branches for the same recycling reason.
        if (prodItemModelList.get(position).getIsVip()){
            carWashItemHolder.iv_car_wash_order_vip.setVisibility(View.VISIBLE);
        }else{
            carWashItemHolder.iv_car_wash_order_vip.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the five child views of one row, so a recycled row needs no findViewById calls.
     */
    class CarWashItemHolder {
        TextView tv_car_wash_order_car_wash_item;
        TextView tv_car_wash_order_car_wash_item_price;
        TextView tv_car_wash_order_car_wash_item_discount_price;
        TextView tv_car_wash_order_car_wash_isSelect;
        ImageView iv_car_wash_order_vip;
    }
}

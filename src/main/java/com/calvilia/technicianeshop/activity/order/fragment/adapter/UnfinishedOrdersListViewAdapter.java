/*
 * Fills a ListView with unfinished orders: each row shows order code, car code, status, pay status
 * and shop, then one nested line per product, and carries an arrow that expands or collapses the
 * row's title section. The expanded state lives on each UnfinishedOrder through isShrinkageAn and
 * setShrinkageAn rather than on the view, so it survives row recycling and is reapplied every time
 * getView binds a row. Row children are cached in a holder stored in the view's tag.
 */
package com.calvilia.technicianeshop.activity.order.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.UnfinishedOrder;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;

public class UnfinishedOrdersListViewAdapter extends BaseAdapter{
    Context context;
    List<UnfinishedOrder> unfinishedOrderList;
    LayoutInflater layoutInflater;
    ListView listView;
    public UnfinishedOrdersListViewAdapter(Context context, List<UnfinishedOrder> unfinishedOrderList, ListView listView){
        this.context = context;
        this.unfinishedOrderList = unfinishedOrderList;
        this.listView = listView;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return unfinishedOrderList.size();
    }

    @Override
    public Object getItem(int i) {
        return unfinishedOrderList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        UnfinishedOrdersViewHolder viewHolder = null;
        // No recycled row exists, so one is inflated and all eight children are looked up once;
        // later calls recover them from the tag.
        if(view==null){
            view = layoutInflater.inflate(R.layout.unfinished_order_item, null);
            viewHolder = new UnfinishedOrdersViewHolder();
            viewHolder.tv_unfinished_orderCode = (TextView) view.findViewById(R.id.tv_unfinished_orderCode);
            viewHolder.tv_unfinished_carCode = (TextView) view.findViewById(R.id.tv_unfinished_carCode);
            viewHolder.tv_unfinished_order_state = (TextView) view.findViewById(R.id.tv_unfinished_order_state);
            viewHolder.tv_unfinished_order_payState = (TextView) view.findViewById(R.id.tv_unfinished_order_payState);
            viewHolder.ll_unfinished_order_item = (LinearLayout) view.findViewById(R.id.ll_unfinished_order_item);
            viewHolder.tv_unfinished_order_shopName = (TextView) view.findViewById(R.id.tv_unfinished_order_shopName);
            viewHolder.iv_shrinkage_an = (ImageView) view.findViewById(R.id.iv_shrinkage_an);
            viewHolder.ll_unfinished_order_item_title = (LinearLayout) view.findViewById(R.id.ll_unfinished_order_item_title);
            view.setTag(viewHolder);
        }else{
            viewHolder = (UnfinishedOrdersViewHolder) view.getTag();
        }
        //赋值
        final UnfinishedOrder unfinishedOrder = unfinishedOrderList.get(i);

        viewHolder.tv_unfinished_orderCode.setText(unfinishedOrder.getOrderCode());
        viewHolder.tv_unfinished_carCode.setText(unfinishedOrder.getCarCode());
        viewHolder.tv_unfinished_order_state.setText(unfinishedOrder.getStatus());
        viewHolder.tv_unfinished_order_payState.setText(unfinishedOrder.getPayStatus());
        viewHolder.tv_unfinished_order_shopName.setText(unfinishedOrder.getShopName());

        //动态添加数据
        viewHolder.ll_unfinished_order_item.removeAllViews();
        // The removeAllViews above drops the previous order's product lines from a recycled row,
        // so a row shows exactly as many lines as getProductNameList has entries; 3 products give
        // 3 lines, each with the name, " × " plus the sale count, and the price passed through
        // Utils.doubleTwo.
        for(int j=0;j<unfinishedOrderList.get(i).getProductNameList().size();j++){
            View itemView = LayoutInflater.from(context).inflate(R.layout.unfinished_order_item_item, null);
            TextView tv_omc_fwxm_name = (TextView) itemView.findViewById(R.id.tv_omc_fwxm_name);
            TextView tv_omc_fwxm_number = (TextView) itemView.findViewById(R.id.tv_omc_fwxm_number);
            TextView tv_omc_fwxm_price = (TextView) itemView.findViewById(R.id.tv_omc_fwxm_price);

            String productName = unfinishedOrder.getProductNameList().get(j).getProdName();
            tv_omc_fwxm_name.setText(productName);
            tv_omc_fwxm_number.setText(" × "+unfinishedOrder.getProductNameList().get(j).getSaleNum());
            tv_omc_fwxm_price.setText(Utils.doubleTwo(unfinishedOrder.getProductNameList().get(j).getPrice()));
            viewHolder.ll_unfinished_order_item.addView(itemView);
        }

        // A final copy of the holder lets the click listener below reach this row's views.
        final UnfinishedOrdersViewHolder holder = viewHolder;
        // Visibility and arrow are set from the model on every bind because a recycled row would
        // otherwise keep the previous order's expanded state; true shows the title with the upward
        // icon, false hides it with the drop-down icon.
        holder.ll_unfinished_order_item_title.setVisibility(unfinishedOrder.isShrinkageAn() ? View.VISIBLE : View.GONE);
        holder.iv_shrinkage_an.setImageResource(unfinishedOrder.isShrinkageAn() ? R.mipmap.upward : R.mipmap.drop_down);
        //设置点击事件
        viewHolder.iv_shrinkage_an.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bind replaces the listener, so a click always toggles the order currently
                // shown; it flips the flag on the order and updates visibility and icon in the
                // same step, keeping model and view in agreement.
                if(unfinishedOrder.isShrinkageAn()){
                    holder.ll_unfinished_order_item_title.setVisibility(View.GONE);
                    unfinishedOrder.setShrinkageAn(false);
                    holder.iv_shrinkage_an.setImageResource(R.mipmap.drop_down);
                }else{
                    holder.ll_unfinished_order_item_title.setVisibility(View.VISIBLE);
                    unfinishedOrder.setShrinkageAn(true);
                    holder.iv_shrinkage_an.setImageResource(R.mipmap.upward);
                }
            }
        });

        return view;
    }

    /**
     * Holds the row's eight child views found when the row was inflated.
     */
    class UnfinishedOrdersViewHolder{
        TextView tv_unfinished_orderCode;
        TextView tv_unfinished_carCode;
        TextView tv_unfinished_order_state;
        TextView tv_unfinished_order_payState;
        LinearLayout ll_unfinished_order_item;
        TextView tv_unfinished_order_shopName;
        ImageView iv_shrinkage_an;
        LinearLayout ll_unfinished_order_item_title;
    }
}

/*
 * Shows the items of a check model as list rows, one for each ModelItems. getView inflates a row
 * once and caches its views in a CheckCarSecondaryItemHolder kept as the view tag. On every bind
 * it sets the name, the checked status, a pass or fail result with its abnormal marker, the
 * has-image mark and the upcoming-check logo from the item. A tap on the row container is passed
 * to the registered onClickListener with the row position.
 */
package com.calvilia.technicianeshop.activity.checkCar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.ModelItems;

import java.util.List;

public class CheckCarSecondaryItemAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;//界面管理类
    List<ModelItems> modelItemsList;
    Context context;

    /**
     * Has no default value, and a row tap calls it without a null check, so setOnClickListener
     * must run before the list can be tapped.
     */
    private onClickListener onClickListener;

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Single-method callback; the interface and its method share the name onClickListener, and the
     * argument is the adapter position of the tapped row.
     */
    public interface onClickListener {
        public void onClickListener(int position);
    }

    public CheckCarSecondaryItemAdapter(List<ModelItems> modelItemsList, Context context) {
        this.modelItemsList = modelItemsList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        return modelItemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckCarSecondaryItemHolder checkCarSecondaryItemHolder = null;
        // Inflation and view lookup happen only for a new row; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            //找布局
            convertView = layoutInflater.inflate(R.layout.check_car_item, null);
            //在findViewByID
            checkCarSecondaryItemHolder = new CheckCarSecondaryItemHolder();
            //Item名
            checkCarSecondaryItemHolder.tv_check_car_item_name = (TextView) convertView.findViewById(R.id.tv_check_car_item_name);
            //Item背景
            checkCarSecondaryItemHolder.ll_check_car_item = (LinearLayout) convertView.findViewById(R.id.ll_check_car_item);
            //异常标记
            checkCarSecondaryItemHolder.iv_check_car_item_abnormal = (ImageView) convertView.findViewById(R.id.iv_check_car_item_abnormal);
            //状态
            checkCarSecondaryItemHolder.tv_check_car_item_status = (TextView) convertView.findViewById(R.id.tv_check_car_item_status);
            //结果
            checkCarSecondaryItemHolder.tv_check_car_item_results = (TextView) convertView.findViewById(R.id.tv_check_car_item_results);
            //有图片标识
            checkCarSecondaryItemHolder.iv_check_car_item_results_image = (ImageView) convertView.findViewById(R.id.iv_check_car_item_results_image);
            //即将查logo
            checkCarSecondaryItemHolder.fl_check_car_will_logo = (FrameLayout) convertView.findViewById(R.id.fl_check_car_will_logo);

            convertView.setTag(checkCarSecondaryItemHolder);
        } else {
            checkCarSecondaryItemHolder = (CheckCarSecondaryItemHolder) convertView.getTag();
        }

        //找到数据源中对应
        ModelItems modelItems = modelItemsList.get(position);
        checkCarSecondaryItemHolder.tv_check_car_item_name.setText(modelItems.getItemName());


        // Checked items show a status text and a result; unchecked items hide the status, the
        // result and the abnormal mark. Each path sets all three, so a recycled row cannot show a
        // stale result.
        if (modelItems.isStatus()) {//已查状态
            checkCarSecondaryItemHolder.tv_check_car_item_status.setText(context.getResources().getString(R.string.check_car_status_checked));
            checkCarSecondaryItemHolder.tv_check_car_item_status.setVisibility(View.VISIBLE);
            checkCarSecondaryItemHolder.tv_check_car_item_status.setTextColor(context.getResources().getColor(R.color.text_gray_9));
            //判断结果颜色
            if (modelItems.getResults() != null && modelItems.getResults().equals("不合格")) {//不合格
                // A failed result shows red text together with the abnormal marker.
                checkCarSecondaryItemHolder.tv_check_car_item_results.setText(context.getResources().getString(R.string.check_car_results_unqualified));
                checkCarSecondaryItemHolder.tv_check_car_item_results.setVisibility(View.VISIBLE);
                checkCarSecondaryItemHolder.tv_check_car_item_results.setTextColor(context.getResources().getColor(R.color.red));
                //显示异常标记
                checkCarSecondaryItemHolder.iv_check_car_item_abnormal.setVisibility(View.VISIBLE);
            } else {//合格
                // Reached for null or for any result other than the exact string 不合格, so a checked
                // item with no result text appears as qualified in blue, without the abnormal
                // mark.
                checkCarSecondaryItemHolder.tv_check_car_item_results.setText(context.getResources().getString(R.string.check_car_results_qualified));
                checkCarSecondaryItemHolder.tv_check_car_item_results.setVisibility(View.VISIBLE);
                checkCarSecondaryItemHolder.tv_check_car_item_results.setTextColor(context.getResources().getColor(R.color.blue));
                //隐藏异常标记
                checkCarSecondaryItemHolder.iv_check_car_item_abnormal.setVisibility(View.GONE);
            }
        } else {//未查状态
            checkCarSecondaryItemHolder.tv_check_car_item_status.setVisibility(View.GONE);
            checkCarSecondaryItemHolder.tv_check_car_item_results.setVisibility(View.GONE);
            //隐藏异常标记
            checkCarSecondaryItemHolder.iv_check_car_item_abnormal.setVisibility(View.GONE);
        }
        //判断是否有图片结果
        if (modelItems.isResultsImage()) {
            // The image mark depends only on isResultsImage and is set the same way whether or not
            // the item has been checked.
            checkCarSecondaryItemHolder.iv_check_car_item_results_image.setVisibility(View.VISIBLE);
        } else {
            checkCarSecondaryItemHolder.iv_check_car_item_results_image.setVisibility(View.GONE);
        }


        //点击事件回调
        checkCarSecondaryItemHolder.ll_check_car_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at each bind, so after recycling the row reports the
                // position it now shows.
                onClickListener.onClickListener(position);
            }
        });
        //判断是否显示即将查：
        if (modelItems.isWillCheck()) {
            // The upcoming-check logo is also set in both branches, so a recycled row does not
            // keep it from an earlier item.
            checkCarSecondaryItemHolder.fl_check_car_will_logo.setVisibility(View.VISIBLE);
        } else {
            checkCarSecondaryItemHolder.fl_check_car_will_logo.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * One instance per inflated row, stored in that row's tag.
     */
    class CheckCarSecondaryItemHolder {
        TextView tv_check_car_item_name;
        //Item的背景
        LinearLayout ll_check_car_item;
        //异常标记
        ImageView iv_check_car_item_abnormal;
        //状态
        TextView tv_check_car_item_status;
        //结果
        TextView tv_check_car_item_results;
        //有图片标识
        ImageView iv_check_car_item_results_image;
        //即将查logo
        FrameLayout fl_check_car_will_logo;
    }

}

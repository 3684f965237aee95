/*
 * Feeds a list view with check-car menu rows, one for each CheckCarMenu in the list handed to the
 * constructor. getView inflates a row once, caches its child views in a CheckCarMenuHolder kept as
 * the view tag, and then rebinds the selection styling, icon, error badge and name from the item
 * at that position. Selection state lives in the CheckCarMenu items, not in the adapter. A tap on
 * a row's container is passed to the listener set through setOnClickListener, with the row
 * position as the argument.
 */
package com.calvilia.technicianeshop.activity.checkCar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CheckCarMenu;

import java.util.List;

public class CheckCarMenuListViewAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;//界面管理类
    /**
     * Backing list read directly by getCount, getItem and getView; it is held by reference, not
     * copied, so later changes to it show once the list view redraws.
     */
    List<CheckCarMenu> checkCarMenuList;
    Context context;

    /**
     * Has no default value, and the row click handler calls it without a null check, so it must be
     * set before any row can be tapped.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callback for a tapped row; it receives the adapter position of that row.
     */
    public interface OnClickListener {
        public void onItemClick(int position);
    }


    public CheckCarMenuListViewAdapter(List<CheckCarMenu> checkCarMenuList, Context context) {
        this.checkCarMenuList = checkCarMenuList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return checkCarMenuList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkCarMenuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckCarMenuHolder checkCarMenuHolder = null;
        // A null convertView means no recycled row is available: the layout is inflated and its
        // views looked up once, then kept in the holder through setTag so later binds skip
        // findViewById.
        if (convertView == null) {
            //找布局
            convertView = layoutInflater.inflate(R.layout.check_car_menu_listview_item, null);
            //在findViewByID
            checkCarMenuHolder = new CheckCarMenuHolder();
            checkCarMenuHolder.view_check_car_meun_select = convertView.findViewById(R.id.view_check_car_meun_select);
            checkCarMenuHolder.ll_check_car_menu_item = (LinearLayout) convertView.findViewById(R.id.ll_check_car_menu_item);
            checkCarMenuHolder.iv_check_car_meun_icon = (ImageView) convertView.findViewById(R.id.iv_check_car_meun_icon);
            checkCarMenuHolder.tv_check_car_meun_errorNumber = (TextView) convertView.findViewById(R.id.tv_check_car_meun_errorNumber);
            checkCarMenuHolder.tv_check_car_meun_name = (TextView) convertView.findViewById(R.id.tv_check_car_meun_name);
            convertView.setTag(checkCarMenuHolder);
        } else {
            checkCarMenuHolder = (CheckCarMenuHolder) convertView.getTag();
        }

        //找到数据源中对应
        CheckCarMenu checkCarMenu = checkCarMenuList.get(position);
        // Both branches set the marker, the background and the text colour, so a recycled row that
        // was selected before cannot keep its old styling.
        if (checkCarMenu.isSelect()) {
            //选中标记
            checkCarMenuHolder.view_check_car_meun_select.setVisibility(View.VISIBLE);
            //menu_item背景色
            checkCarMenuHolder.ll_check_car_menu_item.setBackgroundResource(R.color.bg_color);
            //字体颜色
            checkCarMenuHolder.tv_check_car_meun_name.setTextColor(context.getResources().getColor(R.color.text_gray_3));
        } else {
            //选中标记
            checkCarMenuHolder.view_check_car_meun_select.setVisibility(View.INVISIBLE);
            //menu_item背景色
            checkCarMenuHolder.ll_check_car_menu_item.setBackgroundResource(R.color.white);
            //字体颜色
            checkCarMenuHolder.tv_check_car_meun_name.setTextColor(context.getResources().getColor(R.color.text_gray_6));
        }
        //icon
        checkCarMenuHolder.iv_check_car_meun_icon.setImageResource(checkCarMenu.getIconId());
        //errorNumber
        if (checkCarMenu.getErrorNumber() == 0) {
            // A count of 0 removes the badge from the layout with GONE; any other value is shown
            // as text, so 3 becomes "3".
            checkCarMenuHolder.tv_check_car_meun_errorNumber.setVisibility(View.GONE);
        } else {
            checkCarMenuHolder.tv_check_car_meun_errorNumber.setVisibility(View.VISIBLE);
            checkCarMenuHolder.tv_check_car_meun_errorNumber.setText(checkCarMenu.getErrorNumber() + "");
        }
        //menuName
        checkCarMenuHolder.tv_check_car_meun_name.setText(checkCarMenu.getMenuName());
        //点击事件回调
        checkCarMenuHolder.ll_check_car_menu_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is final and captured at each bind, so a recycled row reports the
                // position it was last bound to.
                onClickListener.onItemClick(position);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views; one instance lives in the tag of each inflated row.
     */
    class CheckCarMenuHolder {
        View view_check_car_meun_select;
        LinearLayout ll_check_car_menu_item;
        ImageView iv_check_car_meun_icon;
        TextView tv_check_car_meun_errorNumber;
        TextView tv_check_car_meun_name;
    }
}

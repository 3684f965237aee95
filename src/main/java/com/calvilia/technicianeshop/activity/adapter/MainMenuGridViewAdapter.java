/*
 * Supplies a grid of menu cells, each showing an icon, a name and an optional count badge taken
 * from one Menu in the list. getView reuses recycled cells through a holder stored in the view
 * tag, so lookups by id happen only when a cell is first inflated.
 */
package com.calvilia.technicianeshop.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.Menu;

import java.util.List;

public class MainMenuGridViewAdapter extends BaseAdapter {

    Context context;
    List<Menu> menuList;
    LayoutInflater layoutInflater;

    public MainMenuGridViewAdapter(List<Menu> menuList, Context context) {
        this.menuList = menuList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int i) {
        return menuList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        MenuItemHolder menuItemHolder;

        // A null view means no recycled cell is available: inflate one, find its three children
        // once and cache them in a holder on the tag; otherwise reuse that holder.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.main_menu_item, null);
            menuItemHolder = new MenuItemHolder();
            menuItemHolder.iv_meun_item = (ImageView) view.findViewById(R.id.iv_meun_item);
            menuItemHolder.tv_meun_item = (TextView) view.findViewById(R.id.tv_meun_item);
            menuItemHolder.tv_meun_item_count = (TextView) view.findViewById(R.id.tv_meun_item_count);
            view.setTag(menuItemHolder);
        } else {
            menuItemHolder = (MenuItemHolder) view.getTag();
        }
        menuItemHolder.iv_meun_item.setImageResource(menuList.get(i).getImageId());
        menuItemHolder.tv_meun_item.setText(menuList.get(i).getMenuName());

        // The badge is shown only for a nonzero count and hidden otherwise, because a recycled
        // cell may still carry a visible badge from an earlier item.
        if (menuList.get(i).getCount()!=0){
            menuItemHolder.tv_meun_item_count.setVisibility(View.VISIBLE);
            int count = menuList.get(i).getCount();
            String strCout;

            // Counts above 99 are capped in the text: 150 shows as 99+, 42 shows as 42; a negative
            // count is nonzero and so shows as its number.
            if (count>99){
                strCout = "99+";
            }else {
                strCout = "" + count;
            }
            menuItemHolder.tv_meun_item_count.setText(strCout);
        }else {
            menuItemHolder.tv_meun_item_count.setVisibility(View.GONE);
        }

        return view;
    }


    class MenuItemHolder {
        ImageView iv_meun_item;
        TextView tv_meun_item;
        TextView tv_meun_item_count;
    }
}

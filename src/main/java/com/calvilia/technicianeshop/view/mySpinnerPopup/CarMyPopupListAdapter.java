package com.calvilia.technicianeshop.view.mySpinnerPopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.Car;

import java.util.List;

/**
 * Rows of MyPopupWindowCar: one car per row, shown by its plate number.
 */
public class CarMyPopupListAdapter extends BaseAdapter {

    private Context context;
    private List<Car> list;
    private onItemClickListener onItemClickListener;

    public CarMyPopupListAdapter(Context context, List<Car> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_popup_list_item, parent, false);
        }
        TextView tv_my_popup_item = (TextView) convertView.findViewById(R.id.tv_my_popup_item);
        tv_my_popup_item.setText(list.get(position).getCarCode());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.click(position, v);
                }
            }
        });
        return convertView;
    }

    public interface onItemClickListener {
        void click(int position, View view);
    }
}

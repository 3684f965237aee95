package com.calvilia.technicianeshop.view.mySpinnerPopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvilia.technicianeshop.entity.Car;

import java.util.List;

/**
 * Drop-down list of a customer's cars, as MyPopupWindow.
 */
public class MyPopupWindowCar extends android.widget.PopupWindow {

    private CarMyPopupListAdapter.onItemClickListener onItemClickListener;

    public MyPopupWindowCar(Context context, int width, List<Car> list) {
        super(context);
        CarMyPopupListAdapter adapter = new CarMyPopupListAdapter(context, list);
        adapter.setOnItemClickListener(new CarMyPopupListAdapter.onItemClickListener() {
            @Override
            public void click(int position, View view) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.click(position, view);
                }
            }
        });
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        setContentView(listView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnItemClickListener(CarMyPopupListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

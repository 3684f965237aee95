package com.calvilia.technicianeshop.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.technicianeshop.entity.Car;

import java.util.List;

/**
 * Drop-down list of a customer's cars, as MyPopupWindow.
 */
public class MyPopupWindowCar extends MyPopupWindow {

    public MyPopupWindowCar(Context context, int width, List<Car> list) {
        super(context, width, new CarMyPopupListAdapter(context, list));
    }
}

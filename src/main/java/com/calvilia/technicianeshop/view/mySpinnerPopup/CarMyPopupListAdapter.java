package com.calvilia.technicianeshop.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.technicianeshop.entity.Car;

import java.util.List;

/**
 * Rows of MyPopupWindowCar: one car per row, shown by its plate number.
 */
public class CarMyPopupListAdapter extends MyPopupListAdapter {

    public CarMyPopupListAdapter(Context context, List<Car> list) {
        super(context, list);
    }

    @Override
    protected CharSequence text(Object item) {
        return ((Car) item).getCarCode();
    }
}

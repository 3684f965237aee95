/*
 * Reuses CarYearProductionListViewAdapter unchanged, so model rows show getCateName in the same
 * car_cate_list_item layout.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.adapter;

import android.content.Context;

import com.calvilia.technicianeshop.entity.CarBrand;

import java.util.List;

/**
 * 车辆型号: one row per catalogue entry, as CarYearProductionListViewAdapter.
 */
public class CarModel_ListAdapter extends CarYearProductionListViewAdapter {

    public CarModel_ListAdapter(Context context, List<CarBrand> list) {
        super(context, list);
    }
}

package com.calvilia.technicianeshop.activity.inventory;

import android.os.Bundle;

import com.calvilia.technicianeshop.activity.checkCarTeaching.CheckCarTeachingActivity;

/**
 * 汽修课堂: the teaching videos (CarCheck/GetCarCheckTeachs) of the car-check teaching screen,
 * under its own title.
 */
public class QiXiuKeTangActivity extends CheckCarTeachingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("汽修课堂");
    }
}

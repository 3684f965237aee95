/*
 * Shows two swipeable tabs for the car passed as the "car" extra. The maintenance project page
 * comes first and receives the car plus the currentMileage and maintenanceProjectList extras; the
 * maintenance record page comes second and receives only the car. Each fragment gets its data
 * through an arguments Bundle, and the TabLayout takes its tabs from the pager's adapter. An
 * orderHelper extra, when present, is stored in MyApplication, and the running instance is
 * published in the static myActivity until onDestroy.
 */
package com.calvilia.technicianeshop.activity.maintain;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.maintain.adapter.MaintainRecommendedFragmentAdapter;
import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.OrderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 保养推荐: the car's recommended maintenance items and its maintenance records, as two pages.
 * Extras: car, currentMileage, maintenanceProjectList, and optionally orderHelper (handed on to
 * the order screen through MyApplication).
 */
public class MaintainRecommendedActivity extends BaseActivity {
    /**
     * A static reference to the live instance, so other screens can reach it; onDestroy clears it.
     */
    public static MaintainRecommendedActivity myActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_recommended);
        initBaseViews();
        myActivity = this;
        Car car = (Car) getIntent().getSerializableExtra("car");
        setTitle(car.getCarCode() + "保养推荐");
        OrderHelper orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
        // Without this extra, the value already held in MyApplication is left as it is, not
        // cleared.
        if (orderHelper != null) {
            MyApplication.setOrderHelper(orderHelper);
        }

        Bundle projectArgs = new Bundle();
        projectArgs.putSerializable("car", car);
        projectArgs.putString("currentMileage", getIntent().getStringExtra("currentMileage"));
        projectArgs.putSerializable("maintenanceProjectList", getIntent().getSerializableExtra("maintenanceProjectList"));
        MaintenanceProjectFragment projectFragment = new MaintenanceProjectFragment();
        projectFragment.setArguments(projectArgs);

        Bundle recordArgs = new Bundle();
        recordArgs.putSerializable("car", car);
        MaintenanceRecordFragment recordFragment = new MaintenanceRecordFragment();
        recordFragment.setArguments(recordArgs);

        // List order is tab order: the project page is first and the record page second.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(projectFragment);
        fragments.add(recordFragment);
        ViewPager vp_maintain_recommended = (ViewPager) findViewById(R.id.vp_maintain_recommended);
        vp_maintain_recommended.setAdapter(new MaintainRecommendedFragmentAdapter(getSupportFragmentManager(), fragments, this));
        ((TabLayout) findViewById(R.id.tl_maintain_recommended)).setupWithViewPager(vp_maintain_recommended);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points to this instance, so a newer instance
        // that has already replaced it is not lost.
        if (myActivity == this) {
            myActivity = null;
        }
    }
}

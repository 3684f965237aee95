/*
 * Connects CheckCarRecordActivity to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the activity. Taps on the screening icon are
 * routed to onViewClicked through a DebouncingOnClickListener. unbind reverses this by clearing
 * the fields and the click listener, and it may run only once per binding.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.MyExpandableListView;

public class CheckCarRecordActivity_ViewBinding<T extends CheckCarRecordActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener set on it.
     */
    private View screeningView;

    public CheckCarRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is not found in the source; the description text
        // names the field and method that need the view.
        view = finder.findRequiredView(source, R.id.iv_checkcar_record_screening, "field 'iv_checkcar_record_screening' and method 'onViewClicked'");
        target.iv_checkcar_record_screening = finder.castView(view, R.id.iv_checkcar_record_screening, "field 'iv_checkcar_record_screening'", ImageView.class);
        screeningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_checkcar_record_checkcar_time = finder.findRequiredViewAsType(source, R.id.tv_checkcar_record_checkcar_time, "field 'tv_checkcar_record_checkcar_time'", TextView.class);
        target.elv_checkcar_record = finder.findRequiredViewAsType(source, R.id.elv_checkcar_record, "field 'elv_checkcar_record'", MyExpandableListView.class);
        target.ll_check_car_record_conditions = finder.findRequiredViewAsType(source, R.id.ll_check_car_record_conditions, "field 'll_check_car_record_conditions'", LinearLayout.class);
        target.ll_check_car_record_conditions_time = finder.findRequiredViewAsType(source, R.id.ll_check_car_record_conditions_time, "field 'll_check_car_record_conditions_time'", LinearLayout.class);
        target.ll_check_car_record_conditions_items = finder.findRequiredViewAsType(source, R.id.ll_check_car_record_conditions_items, "field 'll_check_car_record_conditions_items'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_checkcar_record_screening = null;
        target.tv_checkcar_record_checkcar_time = null;
        target.elv_checkcar_record = null;
        target.ll_check_car_record_conditions = null;
        target.ll_check_car_record_conditions_time = null;
        target.ll_check_car_record_conditions_items = null;

        // The listener is detached so the view no longer holds a callback into the activity after
        // unbinding.
        screeningView.setOnClickListener(null);
        screeningView = null;

        this.target = null;
    }
}

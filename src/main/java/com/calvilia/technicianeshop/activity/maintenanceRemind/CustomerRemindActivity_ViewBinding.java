/*
 * Binds views found in a layout to fields of a CustomerRemindActivity and routes clicks on nine
 * LinearLayout rows to that activity's onViewClicked. The constructor looks up each view by
 * resource id in the given source and stores it in the target's field. For every clickable row it
 * also keeps its own reference to the view, so the listener can be removed later. unbind reverses
 * this: it clears every bound field on the target, detaches and drops the nine listeners, then
 * forgets the target. It can only run after construction has finished, and only once.
 */
package com.calvilia.technicianeshop.activity.maintenanceRemind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

/**
 * Generic over T so that a subclass of CustomerRemindActivity can be bound by the same code.
 * target stays set from construction until unbind, and a null target marks the bindings as already
 * cleared.
 */
public class CustomerRemindActivity_ViewBinding<T extends CustomerRemindActivity> implements Unbinder {
    protected T target;

    /**
     * One field per clickable row, holding the view that received a listener. These are kept apart
     * from the target's typed fields because unbind nulls those first and still needs the views to
     * detach their listeners.
     */
    private View lamplightView;
    private View bodyworkView;
    private View engineView;
    private View brakingView;
    private View chassisView;
    private View steeringView;
    private View exhaustView;
    private View inspectionView;
    private View jyView;

    /**
     * Every lookup here is required. If an id is missing from source, or the view is not of the
     * requested class, the Finder throws with the quoted description in its message. A layout
     * change that drops or retypes any of these ids therefore fails at bind time rather than
     * leaving a null field.
     */
    public CustomerRemindActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tv_cr_ts = finder.findRequiredViewAsType(source, R.id.tv_cr_ts, "field 'tv_cr_ts'", TextView.class);
        target.tv_remind_lamplight = finder.findRequiredViewAsType(source, R.id.tv_remind_lamplight, "field 'tv_remind_lamplight'", TextView.class);
        target.tv_remind_lamplight_already = finder.findRequiredViewAsType(source, R.id.tv_remind_lamplight_already, "field 'tv_remind_lamplight_already'", TextView.class);
        // Clickable rows are looked up as a plain View first, so the same instance can be cast
        // into the typed field and also kept for listener removal. The description names both the
        // field and the handler because both depend on this view.
        View v = finder.findRequiredView(source, R.id.ll_remind_lamplight, "field 'll_remind_lamplight' and method 'onViewClicked'");
        target.ll_remind_lamplight = finder.castView(v, R.id.ll_remind_lamplight, "field 'll_remind_lamplight'", LinearLayout.class);
        lamplightView = v;
        // DebouncingOnClickListener calls doClick only while its shared enabled flag is set. A
        // quick second click on this row, or on any other debounced view, is dropped until the
        // main thread re-enables the flag. The anonymous class captures target, which is why
        // unbind removes it.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so one handler serves all nine rows and has to
                // tell them apart from that view.
                target.onViewClicked(p0);
            }
        });

        target.tv_remind_bodywork = finder.findRequiredViewAsType(source, R.id.tv_remind_bodywork, "field 'tv_remind_bodywork'", TextView.class);
        target.tv_remind_bodywork_already = finder.findRequiredViewAsType(source, R.id.tv_remind_bodywork_already, "field 'tv_remind_bodywork_already'", TextView.class);
        // v is reused for each row; the reference that lasts is the copy placed in the matching
        // field two lines below.
        v = finder.findRequiredView(source, R.id.ll_remind_bodywork, "field 'll_remind_bodywork' and method 'onViewClicked'");
        target.ll_remind_bodywork = finder.castView(v, R.id.ll_remind_bodywork, "field 'll_remind_bodywork'", LinearLayout.class);
        bodyworkView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tv_remind_engine = finder.findRequiredViewAsType(source, R.id.tv_remind_engine, "field 'tv_remind_engine'", TextView.class);
        target.tv_remind_engine_already = finder.findRequiredViewAsType(source, R.id.tv_remind_engine_already, "field 'tv_remind_engine_already'", TextView.class);
        v = finder.findRequiredView(source, R.id.ll_remind_engine, "field 'll_remind_engine' and method 'onViewClicked'");
        target.ll_remind_engine = finder.castView(v, R.id.ll_remind_engine, "field 'll_remind_engine'", LinearLayout.class);
        engineView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tv_remind_braking = finder.findRequiredViewAsType(source, R.id.tv_remind_braking, "field 'tv_remind_braking'", TextView.class);
        target.tv_remind_braking_already = finder.findRequiredViewAsType(source, R.id.tv_remind_braking_already, "field 'tv_remind_braking_already'", TextView.class);
        v = finder.findRequiredView(source, R.id.ll_remind_braking, "field 'll_remind_braking' and method 'onViewClicked'");
        target.ll_remind_braking = finder.castView(v, R.id.ll_remind_braking, "field 'll_remind_braking'", LinearLayout.class);
        brakingView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tv_remind_chassis = finder.findRequiredViewAsType(source, R.id.tv_remind_chassis, "field 'tv_remind_chassis'", TextView.class);
        target.tv_remind_chassis_already = finder.findRequiredViewAsType(source, R.id.tv_remind_chassis_already, "field 'tv_remind_chassis_already'", TextView.class);
        v = finder.findRequiredView(source, R.id.ll_remind_chassis, "field 'll_remind_chassis' and method 'onViewClicked'");
        target.ll_remind_chassis = finder.castView(v, R.id.ll_remind_chassis, "field 'll_remind_chassis'", LinearLayout.class);
        chassisView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tv_remind_steering = finder.findRequiredViewAsType(source, R.id.tv_remind_steering, "field 'tv_remind_steering'", TextView.class);
        target.tv_remind_steering_already = finder.findRequiredViewAsType(source, R.id.tv_remind_steering_already, "field 'tv_remind_steering_already'", TextView.class);
        v = finder.findRequiredView(source, R.id.ll_remind_steering, "field 'll_remind_steering' and method 'onViewClicked'");
        target.ll_remind_steering = finder.castView(v, R.id.ll_remind_steering, "field 'll_remind_steering'", LinearLayout.class);
        steeringView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tv_remind_exhaust = finder.findRequiredViewAsType(source, R.id.tv_remind_exhaust, "field 'tv_remind_exhaust'", TextView.class);
        target.tv_remind_exhaust_already = finder.findRequiredViewAsType(source, R.id.tv_remind_exhaust_already, "field 'tv_remind_exhaust_already'", TextView.class);
        v = finder.findRequiredView(source, R.id.ll_remind_exhaust, "field 'll_remind_exhaust' and method 'onViewClicked'");
        target.ll_remind_exhaust = finder.castView(v, R.id.ll_remind_exhaust, "field 'll_remind_exhaust'", LinearLayout.class);
        exhaustView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tv_remind_inspection = finder.findRequiredViewAsType(source, R.id.tv_remind_inspection, "field 'tv_remind_inspection'", TextView.class);
        target.tv_remind_inspection_already = finder.findRequiredViewAsType(source, R.id.tv_remind_inspection_already, "field 'tv_remind_inspection_already'", TextView.class);
        v = finder.findRequiredView(source, R.id.ll_remind_inspection, "field 'll_remind_inspection' and method 'onViewClicked'");
        target.ll_remind_inspection = finder.castView(v, R.id.ll_remind_inspection, "field 'll_remind_inspection'", LinearLayout.class);
        inspectionView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // This row follows the same find, cast, store and listen steps, but its two text views are
        // bound after it rather than before.
        v = finder.findRequiredView(source, R.id.ll_cr_jy, "field 'll_cr_jy' and method 'onViewClicked'");
        target.ll_cr_jy = finder.castView(v, R.id.ll_cr_jy, "field 'll_cr_jy'", LinearLayout.class);
        jyView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tv_cr_jy = finder.findRequiredViewAsType(source, R.id.tv_cr_jy, "field 'tv_cr_jy'", TextView.class);
        target.tv_cr_jy_yjtx = finder.findRequiredViewAsType(source, R.id.tv_cr_jy_yjtx, "field 'tv_cr_jy_yjtx'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the null check and all the clearing work on one reference
        // until the field itself is reset at the end.
        T target = this.target;
        // A second unbind fails fast here instead of dereferencing null further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these drops the activity's references into the view hierarchy. Any activity code
        // that reads these fields after unbind sees null.
        target.tv_cr_ts = null;
        target.tv_remind_lamplight = null;
        target.tv_remind_lamplight_already = null;
        target.ll_remind_lamplight = null;
        target.tv_remind_bodywork = null;
        target.tv_remind_bodywork_already = null;
        target.ll_remind_bodywork = null;
        target.tv_remind_engine = null;
        target.tv_remind_engine_already = null;
        target.ll_remind_engine = null;
        target.tv_remind_braking = null;
        target.tv_remind_braking_already = null;
        target.ll_remind_braking = null;
        target.tv_remind_chassis = null;
        target.tv_remind_chassis_already = null;
        target.ll_remind_chassis = null;
        target.tv_remind_steering = null;
        target.tv_remind_steering_already = null;
        target.ll_remind_steering = null;
        target.tv_remind_exhaust = null;
        target.tv_remind_exhaust_already = null;
        target.ll_remind_exhaust = null;
        target.tv_remind_inspection = null;
        target.tv_remind_inspection_already = null;
        target.ll_remind_inspection = null;
        target.ll_cr_jy = null;
        target.tv_cr_jy = null;
        target.tv_cr_jy_yjtx = null;

        // Each listener holds the target, so clearing it breaks the reference from the view back
        // to the activity; the stored view is then dropped as well. This relies on the constructor
        // having set all nine fields, which it does whenever it returns normally.
        lamplightView.setOnClickListener(null);
        lamplightView = null;
        bodyworkView.setOnClickListener(null);
        bodyworkView = null;
        engineView.setOnClickListener(null);
        engineView = null;
        brakingView.setOnClickListener(null);
        brakingView = null;
        chassisView.setOnClickListener(null);
        chassisView = null;
        steeringView.setOnClickListener(null);
        steeringView = null;
        exhaustView.setOnClickListener(null);
        exhaustView = null;
        inspectionView.setOnClickListener(null);
        inspectionView = null;
        jyView.setOnClickListener(null);
        jyView = null;

        // Clearing target last is what makes the check at the top throw on any repeat call.
        this.target = null;
    }
}

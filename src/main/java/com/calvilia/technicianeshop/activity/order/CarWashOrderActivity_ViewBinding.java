/*
 * Binds the car-wash order screen's views to its activity and routes their clicks. The constructor
 * finds each required view by id in `source` through `Finder`, casts it to the field's type and
 * stores it on `target`. Six clickable views also get a debouncing click listener that forwards to
 * `target.onViewClicked`, and they are kept in private fields. `unbind` undoes all of this and may
 * run only once: it nulls the target's fields, detaches the listeners, then drops `target`, so a
 * second call throws.
 */
package com.calvilia.technicianeshop.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.MyListView;

/**
 * 包名：com.calvilia.technicianeshop.activity.order
 * 作用：洗车开单界面 butterknife 绑定
 */
public class CarWashOrderActivity_ViewBinding<T extends CarWashOrderActivity> implements Unbinder {
    /**
     * Held from construction until unbind; a null value marks the bindings as cleared and is what
     * unbind checks.
     */
    protected T target;

    /**
     * This and the five similar fields below keep each clickable view reachable after
     * construction, so unbind can remove the listener it was given.
     */
    private View view2131755286;

    private View view2131755289;

    private View view2131755291;

    private View view2131755298;

    private View view2131755299;

    private View view2131755285;

    public CarWashOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception when the id is missing from the layout or the
        // view has another type; the quoted text names the field in that error.
        target.tv_car_wash_order_customer = finder.findRequiredViewAsType(source, R.id.tv_car_wash_order_customer, "field 'tv_car_wash_order_customer'", TextView.class);
        target.iv_car_wash_order_customer = finder.findRequiredViewAsType(source, R.id.iv_car_wash_order_customer, "field 'iv_car_wash_order_customer'", ImageView.class);
        // The raw view is fetched and cast in two steps, so the same reference can be stored for
        // unbind and given a listener; the description names both the field and the click method
        // for error reporting.
        view = finder.findRequiredView(source, R.id.ll_car_wash_order_customer, "field 'll_car_wash_order_customer' and method 'onViewClicked'");
        target.ll_car_wash_order_customer = finder.castView(view, R.id.ll_car_wash_order_customer, "field 'll_car_wash_order_customer'", LinearLayout.class);
        view2131755286 = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first one
        // has been dispatched, so a double tap does not enter onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same handler and pass the clicked view, which is how
                // that handler can tell the sources apart.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_car_wash_order_car_identify, "field 'iv_car_wash_order_car_identify' and method 'onViewClicked'");
        target.iv_car_wash_order_car_identify = finder.castView(view, R.id.iv_car_wash_order_car_identify, "field 'iv_car_wash_order_car_identify'", ImageView.class);
        view2131755289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_member_car_name = finder.findRequiredViewAsType(source, R.id.tv_member_car_name, "field 'tv_member_car_name'", TextView.class);
        view = finder.findRequiredView(source, R.id.rl_member_car_select, "field 'rl_member_car_select' and method 'onViewClicked'");
        target.rl_member_car_select = finder.castView(view, R.id.rl_member_car_select, "field 'rl_member_car_select'", RelativeLayout.class);
        view2131755291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_member_card_item = finder.findRequiredViewAsType(source, R.id.ll_member_card_item, "field 'll_member_card_item'", LinearLayout.class);
        target.ll_member_card_item_count = finder.findRequiredViewAsType(source, R.id.ll_member_card_item_count, "field 'll_member_card_item_count'", LinearLayout.class);
        target.lv_car_wash_item = finder.findRequiredViewAsType(source, R.id.lv_car_wash_item, "field 'lv_car_wash_item'", MyListView.class);
        view = finder.findRequiredView(source, R.id.ll_car_wash_order_car_order, "field 'll_car_wash_order_car_order' and method 'onViewClicked'");
        target.ll_car_wash_order_car_order = finder.castView(view, R.id.ll_car_wash_order_car_order, "field 'll_car_wash_order_car_order'", LinearLayout.class);
        view2131755298 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_car_wash_order_car_settlement, "field 'll_car_wash_order_car_settlement' and method 'onViewClicked'");
        target.ll_car_wash_order_car_settlement = finder.castView(view, R.id.ll_car_wash_order_car_settlement, "field 'll_car_wash_order_car_settlement'", LinearLayout.class);
        view2131755299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_car_wash_member = finder.findRequiredViewAsType(source, R.id.ll_car_wash_member, "field 'll_car_wash_member'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.iv_car_wash_order_select_customer, "field 'iv_car_wash_order_select_customer' and method 'onViewClicked'");
        target.iv_car_wash_order_select_customer = finder.castView(view, R.id.iv_car_wash_order_select_customer, "field 'iv_car_wash_order_select_customer'", ImageView.class);
        view2131755285 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These last two views only get fields, with no click handling.
        target.ll_member_card_item_preferential_count = finder.findRequiredViewAsType(source, R.id.ll_member_card_item_preferential_count, "field 'll_member_card_item_preferential_count'", LinearLayout.class);
        target.ll_member_card_item_preferential = finder.findRequiredViewAsType(source, R.id.ll_member_card_item_preferential, "field 'll_member_card_item_preferential'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, because the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the activity from keeping references to its views after
        // unbinding.
        target.tv_car_wash_order_customer = null;
        target.iv_car_wash_order_customer = null;
        target.ll_car_wash_order_customer = null;
        target.iv_car_wash_order_car_identify = null;
        target.tv_member_car_name = null;
        target.rl_member_car_select = null;
        target.ll_member_card_item = null;
        target.ll_member_card_item_count = null;
        target.lv_car_wash_item = null;
        target.ll_car_wash_order_car_order = null;
        target.ll_car_wash_order_car_settlement = null;
        target.ll_car_wash_member = null;
        target.iv_car_wash_order_select_customer = null;
        target.ll_member_card_item_preferential_count = null;
        target.ll_member_card_item_preferential = null;

        // Each anonymous listener captures target, so a listener left on a view would keep the
        // activity reachable. Listeners are removed before the view references are dropped.
        view2131755286.setOnClickListener(null);
        view2131755286 = null;
        view2131755289.setOnClickListener(null);
        view2131755289 = null;
        view2131755291.setOnClickListener(null);
        view2131755291 = null;
        view2131755298.setOnClickListener(null);
        view2131755298 = null;
        view2131755299.setOnClickListener(null);
        view2131755299 = null;
        view2131755285.setOnClickListener(null);
        view2131755285 = null;

        // Cleared last; from now on, unbind throws.
        this.target = null;
    }
}

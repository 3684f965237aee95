/*
 * Looks up the customer query screen's views by id, stores them in the activity's fields, and
 * sends taps on three image views to the activity's single onViewClicked handler. The constructor
 * does all the binding at once. The three clickable views are also kept in private fields so that
 * unbind can detach their listeners later. unbind clears the activity's fields, removes those
 * listeners, and can succeed only once.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.AutoListView;

public class CustomerQueryActivity_ViewBinding<T extends CustomerQueryActivity> implements Unbinder {
    /**
     * Null after unbind; this is how a repeated unbind call is detected.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the click listener; the activity field alone would already be
     * cleared by then.
     */
    private View ivRightScreeningView;
    private View ivEtCustomerQuerySearchDeleteView;
    private View ivAddCustomerView;

    public CustomerQueryActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // A required lookup stops binding with an error naming this field and method when the
        // layout lacks the id, so a layout without this view fails at once rather than later.
        view = finder.findRequiredView(source, R.id.iv_right_screening, "field 'iv_right_screening' and method 'onViewClicked'");
        target.iv_right_screening = finder.castView(view, R.id.iv_right_screening, "field 'iv_right_screening'", ImageView.class);
        ivRightScreeningView = view;
        // Rapid repeat taps are filtered out before they reach the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same handler receives taps from all three views, so it must tell them apart
                // by view id.
                target.onViewClicked(p0);
            }
        });
        target.et_customer_query_search = finder.findRequiredViewAsType(source, R.id.et_customer_query_search, "field 'et_customer_query_search'", EditText.class);
        view = finder.findRequiredView(source, R.id.iv_et_customer_query_search_delete, "field 'iv_et_customer_query_search_delete' and method 'onViewClicked'");
        target.iv_et_customer_query_search_delete = finder.castView(view, R.id.iv_et_customer_query_search_delete, "field 'iv_et_customer_query_search_delete'", ImageView.class);
        ivEtCustomerQuerySearchDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lv_customer_query = finder.findRequiredViewAsType(source, R.id.lv_customer_query, "field 'lv_customer_query'", AutoListView.class);
        target.tv_customer_query_shop_pop = finder.findRequiredViewAsType(source, R.id.tv_customer_query_shop_pop, "field 'tv_customer_query_shop_pop'", TextView.class);
        view = finder.findRequiredView(source, R.id.iv_add_customer, "field 'iv_add_customer' and method 'onViewClicked'");
        target.iv_add_customer = finder.castView(view, R.id.iv_add_customer, "field 'iv_add_customer'", ImageView.class);
        ivAddCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared first, so a second call finds null
        // and throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_right_screening = null;
        target.et_customer_query_search = null;
        target.iv_et_customer_query_search_delete = null;
        target.lv_customer_query = null;
        target.tv_customer_query_shop_pop = null;
        target.iv_add_customer = null;

        // The listeners capture the target, so removing them stops the views from holding the
        // activity after unbind.
        ivRightScreeningView.setOnClickListener(null);
        ivRightScreeningView = null;
        ivEtCustomerQuerySearchDeleteView.setOnClickListener(null);
        ivEtCustomerQuerySearchDeleteView = null;
        ivAddCustomerView.setOnClickListener(null);
        ivAddCustomerView = null;
    }
}

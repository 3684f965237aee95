/*
 * Binds the plate confirmation screen's views to the activity's fields and sends taps on the
 * cancel and confirm texts to onViewClicked. The image, the plate input and the left icon are
 * bound without listeners. unbind clears every field and both listeners, and throws if it is
 * called again.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.keyboard.CarCodeInput;

public class LicencePlateSureActivity_ViewBinding<T extends LicencePlateSureActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the cancel text's listener.
     */
    private View tvCpView;
    private View tvQdView;

    public LicencePlateSureActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        view = finder.findRequiredView(source, R.id.tv_cp, "field 'tvCp' and method 'onViewClicked'");
        target.tvCp = finder.castView(view, R.id.tv_cp, "field 'tvCp'", TextView.class);
        tvCpView = view;
        // Repeat taps are filtered; both texts share onViewClicked, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_qd, "field 'tvQd' and method 'onViewClicked'");
        target.tvQd = finder.castView(view, R.id.tv_qd, "field 'tvQd'", TextView.class);
        tvQdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cci_ro = finder.findRequiredViewAsType(source, R.id.cci_ro, "field 'cci_ro'", CarCodeInput.class);
        // No listener is attached here; the left title tap reaches the activity through
        // onLeftClick instead.
        target.ivLeft = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The field is cleared right after this check, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.tvCp = null;
        target.tvQd = null;
        target.cci_ro = null;
        target.ivLeft = null;

        // Removing the listeners drops their references to the activity.
        tvCpView.setOnClickListener(null);
        tvCpView = null;
        tvQdView.setOnClickListener(null);
        tvQdView = null;
    }
}

/*
 * Fills SystemSetActivity's version labels, update and logout rows, voice switch and its label
 * from the layout. It wires taps on both rows to the activity's single onViewClicked, which tells
 * them apart by the clicked view's ID. unbind sets every field to null, detaches both listeners
 * and clears target, and throws if called again.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.SwitchButton.SwitchButton;

public class SystemSetActivity_ViewBinding<T extends SystemSetActivity> implements Unbinder {
    protected T target;

    /**
     * Each clickable row is stored here so unbind can remove its listener from that same view.
     */
    private View view2131755821;
    private View view2131755827;

    public SystemSetActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Every lookup is required: a missing ID or a wrong view class throws with the quoted
        // description, so the layout and the fields must match.
        target.tv_system_set_version = finder.findRequiredViewAsType(source, R.id.tv_system_set_version, "field 'tv_system_set_version'", TextView.class);
        view = finder.findRequiredView(source, R.id.rl_system_set_version_update, "field 'rl_system_set_version_update' and method 'onViewClicked'");
        target.rl_system_set_version_update = finder.castView(view, R.id.rl_system_set_version_update, "field 'rl_system_set_version_update'", RelativeLayout.class);
        view2131755821 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // re-enable has run, so a quick double tap on this row reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_system_set_log_out, "field 'rl_system_set_log_out' and method 'onViewClicked'");
        target.rl_system_set_log_out = finder.castView(view, R.id.rl_system_set_log_out, "field 'rl_system_set_log_out'", RelativeLayout.class);
        view2131755827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passing clickedView lets onViewClicked switch on its ID.
                target.onViewClicked(clickedView);
            }
        });
        target.tv_system_set_version_new = finder.findRequiredViewAsType(source, R.id.tv_system_set_version_new, "field 'tv_system_set_version_new'", TextView.class);
        target.switch_environment_set_voice_remind = finder.findRequiredViewAsType(source, R.id.switch_environment_set_voice_remind, "field 'switch_environment_set_voice_remind'", SwitchButton.class);
        target.tv_environment_set_voice_remind = finder.findRequiredViewAsType(source, R.id.tv_environment_set_voice_remind, "field 'tv_environment_set_voice_remind'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_system_set_version = null;
        target.rl_system_set_version_update = null;
        target.rl_system_set_log_out = null;
        target.tv_system_set_version_new = null;
        target.switch_environment_set_voice_remind = null;
        target.tv_environment_set_voice_remind = null;

        // Clearing both listeners drops the references these anonymous listeners hold to the
        // activity.
        view2131755821.setOnClickListener(null);
        view2131755821 = null;
        view2131755827.setOnClickListener(null);
        view2131755827 = null;

        this.target = null;
    }
}

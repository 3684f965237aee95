/*
 * Connects FeedbackActivity to its layout. The constructor fills the activity's feedback text
 * field, mobile field and submit row from the layout, and sends taps on the submit row to the
 * activity's onViewClicked. unbind undoes all of this and may run only once per binding.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    private View view2131755576;

    public FeedbackActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.et_feedback = finder.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
        // The description string names both the field and the click method, and appears in the
        // exception thrown when the view is missing from the layout.
        view = finder.findRequiredView(source, R.id.ll_feedback_submit, "field 'll_feedback_submit' and method 'onViewClicked'");
        target.ll_feedback_submit = finder.castView(view, R.id.ll_feedback_submit, "field 'll_feedback_submit'", LinearLayout.class);
        // Kept so unbind can later detach the click listener from this same view.
        view2131755576 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.et_feed_back_mobile = finder.findRequiredViewAsType(source, R.id.et_feed_back_mobile, "field 'et_feed_back_mobile'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_feedback = null;
        target.ll_feedback_submit = null;
        target.et_feed_back_mobile = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view2131755576.setOnClickListener(null);
        view2131755576 = null;

        this.target = null;
    }
}

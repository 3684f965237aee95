/*
 * Fills the @BindView fields of a NotifyOwnerActivity from a view source, and nulls them again on
 * unbind. The constructor looks up each id in source and assigns it to the matching field. The
 * returned Unbinder keeps the target until unbind clears those fields and drops it.
 */
package com.calvilia.technicianeshop.activity.myTask;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class NotifyOwnerActivity_ViewBinding<T extends NotifyOwnerActivity> implements Unbinder {
    protected T target;



    public NotifyOwnerActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required and typed; the quoted text names the field in the error raised
        // when a view is absent or of another type.
        target.iv_notify_owner = finder.findRequiredViewAsType(source, R.id.iv_notify_owner, "field 'iv_notify_owner'", ImageView.class);
        target.tv_notify_owner_state = finder.findRequiredViewAsType(source, R.id.tv_notify_owner_state, "field 'tv_notify_owner_state'", TextView.class);
        target.iv_notify_owner_qrCode = finder.findRequiredViewAsType(source, R.id.iv_notify_owner_qrCode, "field 'iv_notify_owner_qrCode'", ImageView.class);
        target.ll_notify_owner_back = finder.findRequiredViewAsType(source, R.id.ll_notify_owner_back, "field 'll_notify_owner_back'", LinearLayout.class);
        target.tv_notify_owner_ts = finder.findRequiredViewAsType(source, R.id.tv_notify_owner_ts, "field 'tv_notify_owner_ts'", TextView.class);
        target.ll_erweima = finder.findRequiredViewAsType(source, R.id.ll_erweima, "field 'll_erweima'", LinearLayout.class);
        target.ll_notify_owner_weChat = finder.findRequiredViewAsType(source, R.id.ll_notify_owner_weChat, "field 'll_notify_owner_weChat'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind has already run once, so a second call throws instead of
        // silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.iv_notify_owner = null;
        target.tv_notify_owner_state = null;
        target.iv_notify_owner_qrCode = null;
        target.ll_notify_owner_back = null;
        target.tv_notify_owner_ts = null;
        target.ll_erweima = null;
        target.ll_notify_owner_weChat = null;
        // Dropping the target releases the activity and marks these bindings as cleared for the
        // check above.
        this.target = null;
    }
}

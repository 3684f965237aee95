/*
 * Binds the new-password screen's views to fields of the given NewPasswordActivity and sends taps
 * on the two delete buttons and the confirm row to its onViewClicked(View). The constructor looks
 * each view up by id in source through the Finder, casts it to the field's type, and keeps the
 * three clickable views in fields of its own. unbind() later nulls the activity's fields, detaches
 * those three listeners and drops the target, and it may be called only once.
 */
package com.calvilia.technicianeshop.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.ImageTextView;

public class NewPasswordActivity_ViewBinding<T extends NewPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are held here as well as in target, so unbind() can still remove
   * their listeners after it has nulled the target's fields.
   */
  private View tvNewPasswordNewPasswordDeteleView;
  private View tvNewPasswordNewPasswordOneDeteleView;
  private View llNewPasswordDetermineView;

  public NewPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_new_password_new_password = finder.findRequiredViewAsType(source, R.id.et_new_password_new_password, "field 'et_new_password_new_password'", EditText.class);
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_new_password_new_password_detele, "field 'tv_new_password_new_password_detele' and method 'onViewClicked'");
    target.tv_new_password_new_password_detele = finder.castView(view, R.id.tv_new_password_new_password_detele, "field 'tv_new_password_new_password_detele'", ImageTextView.class);
    tvNewPasswordNewPasswordDeteleView = view;
    // All three listeners call the same onViewClicked and pass it the tapped view, so that method
    // sees which of the three was pressed; DebouncingOnClickListener filters out rapid repeated
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_new_password_new_password_one = finder.findRequiredViewAsType(source, R.id.et_new_password_new_password_one, "field 'et_new_password_new_password_one'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_new_password_new_password_one_detele, "field 'tv_new_password_new_password_one_detele' and method 'onViewClicked'");
    target.tv_new_password_new_password_one_detele = finder.castView(view, R.id.tv_new_password_new_password_one_detele, "field 'tv_new_password_new_password_one_detele'", ImageTextView.class);
    tvNewPasswordNewPasswordOneDeteleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_new_password_determine, "field 'll_new_password_determine' and method 'onViewClicked'");
    target.ll_new_password_determine = finder.castView(view, R.id.ll_new_password_determine, "field 'll_new_password_determine'", LinearLayout.class);
    llNewPasswordDetermineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_new_password_determine = finder.findRequiredViewAsType(source, R.id.tv_new_password_determine, "field 'tv_new_password_determine'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_new_password_new_password = null;
    target.tv_new_password_new_password_detele = null;
    target.et_new_password_new_password_one = null;
    target.tv_new_password_new_password_one_detele = null;
    target.ll_new_password_determine = null;
    target.tv_new_password_determine = null;

    // The anonymous listeners hold target, so clearing them here stops the views from keeping the
    // activity reachable.
    tvNewPasswordNewPasswordDeteleView.setOnClickListener(null);
    tvNewPasswordNewPasswordDeteleView = null;

    tvNewPasswordNewPasswordOneDeteleView.setOnClickListener(null);
    tvNewPasswordNewPasswordOneDeteleView = null;

    llNewPasswordDetermineView.setOnClickListener(null);
    llNewPasswordDetermineView = null;

    this.target = null;
  }
}

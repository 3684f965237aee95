/*
 * Wires an UpdatePassWordActivity to its layout: the constructor looks up three password
 * EditTexts, three ImageTextView toggles and a LinearLayout confirm button, and stores them in the
 * activity's fields. Clicks on the four clickable views go to the activity's single onViewClicked
 * handler. Each clickable view is also kept in a private field so unbind can later detach its
 * listener. unbind may run only once, and afterwards the activity's view fields are null again and
 * must not be touched.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.ImageTextView;

public class UpdatePassWordActivity_ViewBinding<T extends UpdatePassWordActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can clear this view's click listener; the three fields below follow the
   * same pattern.
   */
  private View viewOriginalAccording;

  private View viewNewAccording;

  private View viewNewConfirmAccording;

  private View viewDetermine;

  public UpdatePassWordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused scratch variable: each clickable view is first fetched as a plain View and then cast,
    // so the same object can be both stored and given a listener.
    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or has another
    // type, so a layout that drops these ids fails at bind time.
    target.et_update_password_original = finder.findRequiredViewAsType(source, R.id.et_update_password_original, "field 'et_update_password_original'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_update_password_original_according, "field 'tv_update_password_original_according' and method 'onViewClicked'");
    target.tv_update_password_original_according = finder.castView(view, R.id.tv_update_password_original_according, "field 'tv_update_password_original_according'", ImageTextView.class);
    viewOriginalAccording = view;
    // DebouncingOnClickListener ignores rapid repeat taps; all four listeners pass the clicked
    // view on, so one onViewClicked can serve every button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_update_password_new = finder.findRequiredViewAsType(source, R.id.et_update_password_new, "field 'et_update_password_new'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_update_password_new_according, "field 'tv_update_password_new_according' and method 'onViewClicked'");
    target.tv_update_password_new_according = finder.castView(view, R.id.tv_update_password_new_according, "field 'tv_update_password_new_according'", ImageTextView.class);
    viewNewAccording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_update_password_new_confirm = finder.findRequiredViewAsType(source, R.id.et_update_password_new_confirm, "field 'et_update_password_new_confirm'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_update_password_new_confirm_according, "field 'tv_update_password_new_confirm_according' and method 'onViewClicked'");
    target.tv_update_password_new_confirm_according = finder.castView(view, R.id.tv_update_password_new_confirm_according, "field 'tv_update_password_new_confirm_according'", ImageTextView.class);
    viewNewConfirmAccording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_update_password_determine, "field 'll_update_password_determine' and method 'onViewClicked'");
    target.ll_update_password_determine = finder.castView(view, R.id.ll_update_password_determine, "field 'll_update_password_determine'", LinearLayout.class);
    viewDetermine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the view tree, so stale views are not
    // used after the layout goes away.
    target.et_update_password_original = null;
    target.tv_update_password_original_according = null;
    target.et_update_password_new = null;
    target.tv_update_password_new_according = null;
    target.et_update_password_new_confirm = null;
    target.tv_update_password_new_confirm_according = null;
    target.ll_update_password_determine = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    viewOriginalAccording.setOnClickListener(null);
    viewOriginalAccording = null;
    viewNewAccording.setOnClickListener(null);
    viewNewAccording = null;
    viewNewConfirmAccording.setOnClickListener(null);
    viewNewConfirmAccording = null;
    viewDetermine.setOnClickListener(null);
    viewDetermine = null;

    this.target = null;
  }
}

/*
 * Connects an UpdateUserActivity to its profile layout. The constructor finds the avatar image,
 * the name and mobile TextViews, an ID-card field and four clickable views, and assigns them to
 * the activity's fields. Clicks on the avatar row, save button, ID-card hint and password row all
 * go to one onViewClicked method. The clickable views are also held privately so unbind can strip
 * their listeners before everything is cleared. unbind reverses the binding and may be called only
 * once.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.cameraView.CircleImageView;

public class UpdateUserActivity_ViewBinding<T extends UpdateUserActivity> implements Unbinder {
  protected T target;

  /**
   * Retained solely for unbind, like the next three fields, so listeners can be removed even after
   * the activity's fields are cleared.
   */
  private View viewUserAvatar;

  private View viewUserSave;

  private View viewUpdatePassword;

  private View viewIdCardHint;

  public UpdateUserActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.civ_update_user_avatar = finder.findRequiredViewAsType(source, R.id.civ_update_user_avatar, "field 'civ_update_user_avatar'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_user_avatar, "field 'll_update_user_avatar' and method 'onViewClicked'");
    target.ll_update_user_avatar = finder.castView(view, R.id.ll_update_user_avatar, "field 'll_update_user_avatar'", LinearLayout.class);
    viewUserAvatar = view;
    // Every listener here hands the tapped view to onViewClicked, so one handler serves all four
    // clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_user_name = finder.findRequiredViewAsType(source, R.id.tv_update_user_name, "field 'tv_update_user_name'", TextView.class);
    target.tv_update_user_mobile = finder.findRequiredViewAsType(source, R.id.tv_update_user_mobile, "field 'tv_update_user_mobile'", TextView.class);
    // Despite its tv_ prefix, this field is looked up and cast as an EditText, so the activity's
    // field must accept an EditText.
    target.tv_update_user_idCard = finder.findRequiredViewAsType(source, R.id.tv_update_user_idCard, "field 'tv_update_user_idCard'", EditText.class);
    view = finder.findRequiredView(source, R.id.ll_update_user_save, "field 'll_update_user_save' and method 'onViewClicked'");
    target.ll_update_user_save = finder.castView(view, R.id.ll_update_user_save, "field 'll_update_user_save'", LinearLayout.class);
    viewUserSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_update_user_idCard_hint, "field 'tv_update_user_idCard_hint' and method 'onViewClicked'");
    target.tv_update_user_idCard_hint = finder.castView(view, R.id.tv_update_user_idCard_hint, "field 'tv_update_user_idCard_hint'", TextView.class);
    viewIdCardHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_update_password, "field 'll_update_password' and method 'onViewClicked'");
    target.ll_update_password = finder.castView(view, R.id.ll_update_password, "field 'll_update_password'", LinearLayout.class);
    viewUpdatePassword = view;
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
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all eight activity fields; the listeners are still reachable afterwards through the
    // private fields, so the order of the two groups does not matter.
    target.civ_update_user_avatar = null;
    target.ll_update_user_avatar = null;
    target.tv_update_user_name = null;
    target.tv_update_user_mobile = null;
    target.tv_update_user_idCard = null;
    target.ll_update_user_save = null;
    target.tv_update_user_idCard_hint = null;
    target.ll_update_password = null;

    // Detaching the listeners removes each view's reference back to the activity.
    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
    viewUserSave.setOnClickListener(null);
    viewUserSave = null;
    viewIdCardHint.setOnClickListener(null);
    viewIdCardHint = null;
    viewUpdatePassword.setOnClickListener(null);
    viewUpdatePassword = null;

    this.target = null;
  }
}

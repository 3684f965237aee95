/*
 * Connects PersonalCenterFragment's annotated view fields to the views in its inflated layout and
 * routes their clicks to onViewClicked. The constructor finds each required view through the
 * Finder, casts it to the field's type, and for each of the eleven clickable views stores it in a
 * private field and attaches a click listener. unbind undoes this: it nulls all seventeen fragment
 * fields, removes each stored listener, and clears target. Calling unbind a second time therefore
 * throws.
 */
package com.calvilia.technicianeshop.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.cameraView.CircleImageView;

public class PersonalCenterFragment_ViewBinding<T extends PersonalCenterFragment> implements Unbinder {
  /**
   * The fragment whose fields are written. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * The private view fields hold the clickable views so unbind can still detach their listeners
   * after the fragment's own fields have been nulled.
   */
  private View view2131756641;

  private View view2131756642;

  private View view2131756643;

  private View view2131756640;

  private View view2131756644;

  private View view2131756646;

  private View view2131756648;

  private View view2131756650;

  private View view2131756652;

  private View view2131756656;

  private View view2131756654;

  /**
   * Each findRequiredView call fails if the id is missing from source. The description string is
   * what that error names, listing both the field and the click method.
   */
  public PersonalCenterFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The avatar is both assigned to its field and made clickable, so it is kept in a private
    // field as well.
    view = finder.findRequiredView(source, R.id.personal_center_avatar, "field 'personal_center_avatar' and method 'onViewClicked'");
    target.personal_center_avatar = finder.castView(view, R.id.personal_center_avatar, "field 'personal_center_avatar'", CircleImageView.class);
    view2131756641 = view;
    // DebouncingOnClickListener filters repeated taps arriving in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_persion_center_name, "field 'tv_persion_center_name' and method 'onViewClicked'");
    target.tv_persion_center_name = finder.castView(view, R.id.tv_persion_center_name, "field 'tv_persion_center_name'", TextView.class);
    view2131756642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_personal_center_position, "field 'tv_personal_center_position' and method 'onViewClicked'");
    target.tv_personal_center_position = finder.castView(view, R.id.tv_personal_center_position, "field 'tv_personal_center_position'", TextView.class);
    view2131756643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root layout shares onViewClicked with the avatar, name and position, and all four open
    // the same screen in the fragment.
    view = finder.findRequiredView(source, R.id.ll_personal_center, "field 'll_personal_center' and method 'onViewClicked'");
    target.ll_personal_center = finder.castView(view, R.id.ll_personal_center, "field 'll_personal_center'", LinearLayout.class);
    view2131756640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Icon views have no click handler, so findRequiredViewAsType looks them up and casts them in
    // one step, and no private field keeps them.
    target.iv_personal_center_checkCar_statistics = finder.findRequiredViewAsType(source, R.id.iv_personal_center_checkCar_statistics, "field 'iv_personal_center_checkCar_statistics'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_personal_center_checkCar_statistics, "field 'rl_personal_center_checkCar_statistics' and method 'onViewClicked'");
    target.rl_personal_center_checkCar_statistics = finder.castView(view, R.id.rl_personal_center_checkCar_statistics, "field 'rl_personal_center_checkCar_statistics'", RelativeLayout.class);
    view2131756644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_personal_center_evaluation = finder.findRequiredViewAsType(source, R.id.iv_personal_center_evaluation, "field 'iv_personal_center_evaluation'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_personal_center_evaluation, "field 'rl_personal_center_evaluation' and method 'onViewClicked'");
    target.rl_personal_center_evaluation = finder.castView(view, R.id.rl_personal_center_evaluation, "field 'rl_personal_center_evaluation'", RelativeLayout.class);
    view2131756646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_personal_center_detection_tools = finder.findRequiredViewAsType(source, R.id.iv_personal_center_detection_tools, "field 'iv_personal_center_detection_tools'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_personal_center_detection_tools, "field 'rl_personal_center_detection_tools' and method 'onViewClicked'");
    target.rl_personal_center_detection_tools = finder.castView(view, R.id.rl_personal_center_detection_tools, "field 'rl_personal_center_detection_tools'", RelativeLayout.class);
    view2131756648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_personal_center_teaching = finder.findRequiredViewAsType(source, R.id.iv_personal_center_teaching, "field 'iv_personal_center_teaching'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_personal_center_teaching, "field 'rl_personal_center_teaching' and method 'onViewClicked'");
    target.rl_personal_center_teaching = finder.castView(view, R.id.rl_personal_center_teaching, "field 'rl_personal_center_teaching'", RelativeLayout.class);
    view2131756650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_personal_center_feedback = finder.findRequiredViewAsType(source, R.id.iv_personal_center_feedback, "field 'iv_personal_center_feedback'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_personal_center_feedback, "field 'rl_personal_center_feedback' and method 'onViewClicked'");
    target.rl_personal_center_feedback = finder.castView(view, R.id.rl_personal_center_feedback, "field 'rl_personal_center_feedback'", RelativeLayout.class);
    view2131756652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_personal_center_system_set = finder.findRequiredViewAsType(source, R.id.iv_personal_center_system_set, "field 'iv_personal_center_system_set'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_personal_center_system_set, "field 'rl_personal_center_system_set' and method 'onViewClicked'");
    target.rl_personal_center_system_set = finder.castView(view, R.id.rl_personal_center_system_set, "field 'rl_personal_center_system_set'", RelativeLayout.class);
    view2131756656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The customer-service row is always bound and made clickable, whatever visibility the
    // fragment later gives it.
    view = finder.findRequiredView(source, R.id.rl_personal_center_customer_service, "field 'rl_personal_center_customer_service' and method 'onViewClicked'");
    target.rl_personal_center_customer_service = finder.castView(view, R.id.rl_personal_center_customer_service, "field 'rl_personal_center_customer_service'", RelativeLayout.class);
    view2131756654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before the null check, so the checked value is the one whose
    // fields are cleared.
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment must not touch its view fields; handler's null check on the avatar
    // relies on these being cleared.
    target.personal_center_avatar = null;
    target.tv_persion_center_name = null;
    target.tv_personal_center_position = null;
    target.ll_personal_center = null;
    target.iv_personal_center_checkCar_statistics = null;
    target.rl_personal_center_checkCar_statistics = null;
    target.iv_personal_center_evaluation = null;
    target.rl_personal_center_evaluation = null;
    target.iv_personal_center_detection_tools = null;
    target.rl_personal_center_detection_tools = null;
    target.iv_personal_center_teaching = null;
    target.rl_personal_center_teaching = null;
    target.iv_personal_center_feedback = null;
    target.rl_personal_center_feedback = null;
    target.iv_personal_center_system_set = null;
    target.rl_personal_center_system_set = null;
    target.rl_personal_center_customer_service = null;

    // Detaching each listener stops the views from holding references back to the fragment through
    // target.
    view2131756641.setOnClickListener(null);
    view2131756641 = null;
    view2131756642.setOnClickListener(null);
    view2131756642 = null;
    view2131756643.setOnClickListener(null);
    view2131756643 = null;
    view2131756640.setOnClickListener(null);
    view2131756640 = null;
    view2131756644.setOnClickListener(null);
    view2131756644 = null;
    view2131756646.setOnClickListener(null);
    view2131756646 = null;
    view2131756648.setOnClickListener(null);
    view2131756648 = null;
    view2131756650.setOnClickListener(null);
    view2131756650 = null;
    view2131756652.setOnClickListener(null);
    view2131756652 = null;
    view2131756656.setOnClickListener(null);
    view2131756656 = null;
    view2131756654.setOnClickListener(null);
    view2131756654 = null;

    // Marks the binding as cleared so the guard above rejects any later unbind.
    this.target = null;
  }
}

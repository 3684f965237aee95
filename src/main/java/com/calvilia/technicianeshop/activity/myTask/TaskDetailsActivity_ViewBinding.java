/*
 * Binds a TaskDetailsActivity's view fields to views found in source, routes clicks on eight of
 * those views to the activity's single onViewClicked method, and undoes both in unbind. The
 * constructor looks up each required view through the Finder and stores it in the target's field.
 * For a clickable view it also keeps the view in a private field, so unbind can detach the
 * listener after the target's fields are cleared. unbind works only once: it nulls the target
 * reference at the end, so a second call throws.
 */
package com.calvilia.technicianeshop.activity.myTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

/**
 * The type parameter lets this binding serve TaskDetailsActivity or any subclass, since it only
 * writes the bound fields and calls onViewClicked.
 */
public class TaskDetailsActivity_ViewBinding<T extends TaskDetailsActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; unbind reads a null here as the sign that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener, because by then the
   * matching target field has already been set to null.
   */
  private View view2131756739;

  private View view2131756753;

  private View view2131756754;

  private View view2131756755;

  private View view2131756749;

  private View view2131756756;

  private View view2131756757;

  private View view2131755464;

  /**
   * Required lookups fail instead of yielding null when a view is missing or has the wrong type,
   * so a layout that lacks any of these ids makes construction throw; the quoted text names the
   * field or method for that error.
   */
  public TaskDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View first, so the same object can be
    // cast into the typed field and also stored for listener removal.
    View view;
    target.tv_task_details_name = finder.findRequiredViewAsType(source, R.id.tv_task_details_name, "field 'tv_task_details_name'", TextView.class);
    target.tv_task_details_phone_number = finder.findRequiredViewAsType(source, R.id.tv_task_details_phone_number, "field 'tv_task_details_phone_number'", TextView.class);
    target.tv_task_details_carCode = finder.findRequiredViewAsType(source, R.id.tv_task_details_carCode, "field 'tv_task_details_carCode'", TextView.class);
    target.tv_task_details_car_brand_model = finder.findRequiredViewAsType(source, R.id.tv_task_details_car_brand_model, "field 'tv_task_details_car_brand_model'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_customertask_details_more_last_checkCar, "field 'll_customertask_details_more_last_checkCar' and method 'onViewClicked'");
    target.ll_customertask_details_more_last_checkCar = finder.castView(view, R.id.ll_customertask_details_more_last_checkCar, "field 'll_customertask_details_more_last_checkCar'", LinearLayout.class);
    view2131756739 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before delegating, and every
    // clickable view here ends in the same onViewClicked, which has to tell the views apart by
    // their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_task_details_last_checkCar_abnormal = finder.findRequiredViewAsType(source, R.id.tv_task_details_last_checkCar_abnormal, "field 'tv_task_details_last_checkCar_abnormal'", TextView.class);
    target.tv_task_details_last_checkCar_dealwith = finder.findRequiredViewAsType(source, R.id.tv_task_details_last_checkCar_dealwith, "field 'tv_task_details_last_checkCar_dealwith'", TextView.class);
    target.tv_task_details_last_checkCar_observe = finder.findRequiredViewAsType(source, R.id.tv_task_details_last_checkCar_observe, "field 'tv_task_details_last_checkCar_observe'", TextView.class);
    target.tv_task_details_last_checkCar_time = finder.findRequiredViewAsType(source, R.id.tv_task_details_last_checkCar_time, "field 'tv_task_details_last_checkCar_time'", TextView.class);
    // This field is bound as TextView, so any TextView subclass placed at this id, such as an
    // EditText, passes the type check.
    target.et_task_details_car_physician_visits = finder.findRequiredViewAsType(source, R.id.et_task_details_car_physician_visits, "field 'et_task_details_car_physician_visits'", TextView.class);
    target.tv_task_details_checkcar_requirements = finder.findRequiredViewAsType(source, R.id.tv_task_details_checkcar_requirements, "field 'tv_task_details_checkcar_requirements'", TextView.class);
    target.tv_task_details_checkcar_technician = finder.findRequiredViewAsType(source, R.id.tv_task_details_checkcar_technician, "field 'tv_task_details_checkcar_technician'", TextView.class);
    target.ll_customer_checkcar_technician = finder.findRequiredViewAsType(source, R.id.ll_customer_checkcar_technician, "field 'll_customer_checkcar_technician'", LinearLayout.class);
    target.tv_task_details_checkcar_parking_space = finder.findRequiredViewAsType(source, R.id.tv_task_details_checkcar_parking_space, "field 'tv_task_details_checkcar_parking_space'", TextView.class);
    target.ll_customer_checkcar_parking_space = finder.findRequiredViewAsType(source, R.id.ll_customer_checkcar_parking_space, "field 'll_customer_checkcar_parking_space'", LinearLayout.class);
    // Same pattern as above: find the view, cast it into the field, keep it for unbind, then
    // attach the debounced listener.
    view = finder.findRequiredView(source, R.id.ll_task_details_delete, "field 'll_task_details_delete' and method 'onViewClicked'");
    target.ll_task_details_delete = finder.castView(view, R.id.ll_task_details_delete, "field 'll_task_details_delete'", LinearLayout.class);
    view2131756753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_task_details_send, "field 'll_task_details_send' and method 'onViewClicked'");
    target.ll_task_details_send = finder.castView(view, R.id.ll_task_details_send, "field 'll_task_details_send'", LinearLayout.class);
    view2131756754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_task_details_notify_owner, "field 'll_task_details_notify_owner' and method 'onViewClicked'");
    target.ll_task_details_notify_owner = finder.castView(view, R.id.ll_task_details_notify_owner, "field 'll_task_details_notify_owner'", LinearLayout.class);
    view2131756755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_task_details_job_log_according_close, "field 'll_task_details_job_log_according_close' and method 'onViewClicked'");
    target.ll_task_details_job_log_according_close = finder.castView(view, R.id.ll_task_details_job_log_according_close, "field 'll_task_details_job_log_according_close'", LinearLayout.class);
    view2131756749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_task_details_job_log_conent = finder.findRequiredViewAsType(source, R.id.ll_task_details_job_log_conent, "field 'll_task_details_job_log_conent'", LinearLayout.class);
    target.ll_task_details_job_log = finder.findRequiredViewAsType(source, R.id.ll_task_details_job_log, "field 'll_task_details_job_log'", LinearLayout.class);
    // Bound for display only with no listener, unlike the clickable LinearLayout with the matching
    // id prefix bound just above.
    target.iv_task_details_job_log_according_close = finder.findRequiredViewAsType(source, R.id.iv_task_details_job_log_according_close, "field 'iv_task_details_job_log_according_close'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_task_details_start, "field 'll_task_details_start' and method 'onViewClicked'");
    target.ll_task_details_start = finder.castView(view, R.id.ll_task_details_start, "field 'll_task_details_start'", LinearLayout.class);
    view2131756756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_task_details_details, "field 'll_task_details_details' and method 'onViewClicked'");
    target.ll_task_details_details = finder.castView(view, R.id.ll_task_details_details, "field 'll_task_details_details'", LinearLayout.class);
    view2131756757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Eighth and last clickable view; its stored field must also be cleared in unbind, or the
    // listener would stay attached and keep the target reachable.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view2131755464 = view;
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
    // On a second unbind, target is already null, so the method throws here and never touches the
    // stored views, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the views be released while the activity object still exists;
    // any activity code that reads these fields afterwards gets null.
    target.tv_task_details_name = null;
    target.tv_task_details_phone_number = null;
    target.tv_task_details_carCode = null;
    target.tv_task_details_car_brand_model = null;
    target.ll_customertask_details_more_last_checkCar = null;
    target.tv_task_details_last_checkCar_abnormal = null;
    target.tv_task_details_last_checkCar_dealwith = null;
    target.tv_task_details_last_checkCar_observe = null;
    target.tv_task_details_last_checkCar_time = null;
    target.et_task_details_car_physician_visits = null;
    target.tv_task_details_checkcar_requirements = null;
    target.tv_task_details_checkcar_technician = null;
    target.ll_customer_checkcar_technician = null;
    target.tv_task_details_checkcar_parking_space = null;
    target.ll_customer_checkcar_parking_space = null;
    target.ll_task_details_delete = null;
    target.ll_task_details_send = null;
    target.ll_task_details_notify_owner = null;
    target.ll_task_details_job_log_according_close = null;
    target.ll_task_details_job_log_conent = null;
    target.ll_task_details_job_log = null;
    target.iv_task_details_job_log_according_close = null;
    target.ll_task_details_start = null;
    target.ll_task_details_details = null;
    target.iv_close = null;

    // Listeners are removed through the stored views, since the target fields are already null;
    // each listener captures the target, so a view left with one would keep the activity
    // reachable.
    view2131756739.setOnClickListener(null);
    view2131756739 = null;
    view2131756753.setOnClickListener(null);
    view2131756753 = null;
    view2131756754.setOnClickListener(null);
    view2131756754 = null;
    view2131756755.setOnClickListener(null);
    view2131756755 = null;
    view2131756749.setOnClickListener(null);
    view2131756749 = null;
    view2131756756.setOnClickListener(null);
    view2131756756 = null;
    view2131756757.setOnClickListener(null);
    view2131756757 = null;
    view2131755464.setOnClickListener(null);
    view2131755464 = null;

    // Cleared last so that the guard at the top trips on any later call.
    this.target = null;
  }
}

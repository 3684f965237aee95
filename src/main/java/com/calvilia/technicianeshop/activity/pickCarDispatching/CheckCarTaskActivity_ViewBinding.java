/*
 * Connects CheckCarTaskActivity to its layout. The constructor finds three LinearLayouts and a
 * CarCodeInput by id and stores them in the activity's fields. Clicks on the three layouts all go
 * to the single onViewClicked, which tells them apart by the View it receives. unbind reverses
 * this and works only once per binding.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.keyboard.CarCodeInput;

public class CheckCarTaskActivity_ViewBinding<T extends CheckCarTaskActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so that unbind can still detach the click listeners after
   * those fields have been nulled.
   */
  private View llCheckCarTaskSeleccutStomerView;
  private View llCheckCarTaskIdentifyView;
  private View llCheckCarTaskDetermineView;

  public CheckCarTaskActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field and method in that error message.
    view = finder.findRequiredView(source, R.id.ll_check_car_task_seleccut_stomer, "field 'll_check_car_task_seleccut_stomer' and method 'onViewClicked'");
    target.ll_check_car_task_seleccut_stomer = finder.castView(view, R.id.ll_check_car_task_seleccut_stomer, "field 'll_check_car_task_seleccut_stomer'", LinearLayout.class);
    llCheckCarTaskSeleccutStomerView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_car_task_identify, "field 'll_check_car_task_identify' and method 'onViewClicked'");
    target.ll_check_car_task_identify = finder.castView(view, R.id.ll_check_car_task_identify, "field 'll_check_car_task_identify'", LinearLayout.class);
    llCheckCarTaskIdentifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_car_task_determine, "field 'll_check_car_task_determine' and method 'onViewClicked'");
    target.ll_check_car_task_determine = finder.castView(view, R.id.ll_check_car_task_determine, "field 'll_check_car_task_determine'", LinearLayout.class);
    llCheckCarTaskDetermineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; only the three layouts are clickable through this binding.
    target.cci_reception = finder.findRequiredViewAsType(source, R.id.cci_reception, "field 'cci_reception'", CarCodeInput.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind throws instead of
    // failing on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_check_car_task_seleccut_stomer = null;
    target.ll_check_car_task_identify = null;
    target.ll_check_car_task_determine = null;
    target.cci_reception = null;

    llCheckCarTaskSeleccutStomerView.setOnClickListener(null);
    llCheckCarTaskSeleccutStomerView = null;

    llCheckCarTaskIdentifyView.setOnClickListener(null);
    llCheckCarTaskIdentifyView = null;

    llCheckCarTaskDetermineView.setOnClickListener(null);
    llCheckCarTaskDetermineView = null;

    this.target = null;
  }
}

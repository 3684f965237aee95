/*
 * Binds the screening activity's views to its fields and sends clicks on nine of its rows to one
 * handler, undoing both on request. The constructor looks up each view by resource id through the
 * Finder, stores it on the target, and, for clickable rows, keeps a private reference and attaches
 * a debouncing listener that calls target.onViewClicked. unbind() must run once after the
 * constructor: it clears the 25 target fields, detaches the nine listeners, and drops the target.
 * A second unbind() call throws.
 */
package com.calvilia.technicianeshop.activity.opportunitiesTracking;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

/**
 * The type parameter lets one binding serve the activity or a subclass while still writing the
 * activity's view fields directly, so those fields must be visible from this package.
 */
public class OpportunitiesTrackingScreeningActivity_ViewBinding<T extends OpportunitiesTrackingScreeningActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value is how unbind() detects a
   * repeated call.
   */
  protected T target;

  /**
   * Each of the nine private View fields holds a row that got a click listener, so that unbind()
   * can remove exactly those listeners; rows without listeners are not kept here.
   */
  private View view2131755759;

  private View view2131755761;

  private View view2131755763;

  private View view2131755765;

  private View view2131755773;

  private View view2131755777;

  private View view2131755775;

  private View view2131755782;

  private View view2131755779;

  /**
   * Every lookup is required: if an id is missing from source or the view has the wrong class, the
   * Finder fails with an error that includes the quoted description string, so a layout change
   * that drops or retypes one of these views breaks binding here rather than later.
   */
  public OpportunitiesTrackingScreeningActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable row: it is looked up once, then both cast into the target field
    // and given a listener, so the field and the listener always refer to the same view.
    View view;
    target.tv_opportunities_tracking_screening_checkcar_startTime = finder.findRequiredViewAsType(source, R.id.tv_opportunities_tracking_screening_checkcar_startTime, "field 'tv_opportunities_tracking_screening_checkcar_startTime'", TextView.class);
    // The description names both the field and onViewClicked because this one view serves both
    // purposes; the following castView checks it is a LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_opportunities_tracking_screening_checkcar_startTime, "field 'll_opportunities_tracking_screening_checkcar_startTime' and method 'onViewClicked'");
    target.ll_opportunities_tracking_screening_checkcar_startTime = finder.castView(view, R.id.ll_opportunities_tracking_screening_checkcar_startTime, "field 'll_opportunities_tracking_screening_checkcar_startTime'", LinearLayout.class);
    // Saved before the listener is attached so that unbind() can reach the view even after the
    // target's field has been nulled.
    view2131755759 = view;
    // The debouncing listener drops a click that arrives before earlier clicks have been handled,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable rows call this same method with the tapped view, so onViewClicked has
        // to tell them apart, for example by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.tv_opportunities_tracking_screening_checkcar_endTime = finder.findRequiredViewAsType(source, R.id.tv_opportunities_tracking_screening_checkcar_endTime, "field 'tv_opportunities_tracking_screening_checkcar_endTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_opportunities_tracking_screening_checkcar_endTime, "field 'll_opportunities_tracking_screening_checkcar_endTime' and method 'onViewClicked'");
    target.ll_opportunities_tracking_screening_checkcar_endTime = finder.castView(view, R.id.ll_opportunities_tracking_screening_checkcar_endTime, "field 'll_opportunities_tracking_screening_checkcar_endTime'", LinearLayout.class);
    view2131755761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same path as the first row: the end-time row's click goes through the shared handler.
        target.onViewClicked(p0);
      }
    });
    target.tv_opportunities_tracking_screening_maintenance_startTime = finder.findRequiredViewAsType(source, R.id.tv_opportunities_tracking_screening_maintenance_startTime, "field 'tv_opportunities_tracking_screening_maintenance_startTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_opportunities_tracking_screening_maintenance_startTime, "field 'll_opportunities_tracking_screening_maintenance_startTime' and method 'onViewClicked'");
    target.ll_opportunities_tracking_screening_maintenance_startTime = finder.castView(view, R.id.ll_opportunities_tracking_screening_maintenance_startTime, "field 'll_opportunities_tracking_screening_maintenance_startTime'", LinearLayout.class);
    view2131755763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_opportunities_tracking_screening_maintenance_endTime = finder.findRequiredViewAsType(source, R.id.tv_opportunities_tracking_screening_maintenance_endTime, "field 'tv_opportunities_tracking_screening_maintenance_endTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_opportunities_tracking_screening_maintenance_endTime, "field 'll_opportunities_tracking_screening_maintenance_endTime' and method 'onViewClicked'");
    target.ll_opportunities_tracking_screening_maintenance_endTime = finder.castView(view, R.id.ll_opportunities_tracking_screening_maintenance_endTime, "field 'll_opportunities_tracking_screening_maintenance_endTime'", LinearLayout.class);
    view2131755765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two mileage input pairs get fields only; no listener is attached, so any input checks
    // must be done by the target itself.
    target.ed_opportunities_tracking_screening_maintenance_startMileage = finder.findRequiredViewAsType(source, R.id.ed_opportunities_tracking_screening_maintenance_startMileage, "field 'ed_opportunities_tracking_screening_maintenance_startMileage'", EditText.class);
    target.ll_opportunities_tracking_screening_maintenance_startMileage = finder.findRequiredViewAsType(source, R.id.ll_opportunities_tracking_screening_maintenance_startMileage, "field 'll_opportunities_tracking_screening_maintenance_startMileage'", LinearLayout.class);
    target.ed_opportunities_tracking_screening_maintenance_endMileage = finder.findRequiredViewAsType(source, R.id.ed_opportunities_tracking_screening_maintenance_endMileage, "field 'ed_opportunities_tracking_screening_maintenance_endMileage'", EditText.class);
    target.ll_opportunities_tracking_screening_maintenance_endMileage = finder.findRequiredViewAsType(source, R.id.ll_opportunities_tracking_screening_maintenance_endMileage, "field 'll_opportunities_tracking_screening_maintenance_endMileage'", LinearLayout.class);
    // Although the field name starts with tv_, the view is cast to EditText, so the target's field
    // must be declared as a type an EditText can be assigned to.
    target.tv_opportunities_tracking_screening_customer_carCode = finder.findRequiredViewAsType(source, R.id.tv_opportunities_tracking_screening_customer_carCode, "field 'tv_opportunities_tracking_screening_customer_carCode'", EditText.class);
    target.tv_opportunities_tracking_screening_checkcar_people = finder.findRequiredViewAsType(source, R.id.tv_opportunities_tracking_screening_checkcar_people, "field 'tv_opportunities_tracking_screening_checkcar_people'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_opportunities_tracking_screening_checkcar_people, "field 'll_opportunities_tracking_screening_checkcar_people' and method 'onViewClicked'");
    target.ll_opportunities_tracking_screening_checkcar_people = finder.castView(view, R.id.ll_opportunities_tracking_screening_checkcar_people, "field 'll_opportunities_tracking_screening_checkcar_people'", LinearLayout.class);
    // The people row's view is kept for unbind(), like the time rows above.
    view2131755773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The type and project rows follow the same lookup, cast and listener pattern; their saved
    // views land in two separate fields.
    target.tv_opportunities_tracking_screening_checkcar_type = finder.findRequiredViewAsType(source, R.id.tv_opportunities_tracking_screening_checkcar_type, "field 'tv_opportunities_tracking_screening_checkcar_type'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_opportunities_tracking_screening_checkcar_type, "field 'll_opportunities_tracking_screening_checkcar_type' and method 'onViewClicked'");
    target.ll_opportunities_tracking_screening_checkcar_type = finder.castView(view, R.id.ll_opportunities_tracking_screening_checkcar_type, "field 'll_opportunities_tracking_screening_checkcar_type'", LinearLayout.class);
    view2131755777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_opportunities_tracking_screening_checkcar_project = finder.findRequiredViewAsType(source, R.id.tv_opportunities_tracking_screening_checkcar_project, "field 'tv_opportunities_tracking_screening_checkcar_project'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_opportunities_tracking_screening_checkcar_project, "field 'll_opportunities_tracking_screening_checkcar_project' and method 'onViewClicked'");
    target.ll_opportunities_tracking_screening_checkcar_project = finder.castView(view, R.id.ll_opportunities_tracking_screening_checkcar_project, "field 'll_opportunities_tracking_screening_checkcar_project'", LinearLayout.class);
    view2131755775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is bound without a listener, so its checked state is only read when some other
    // action, such as a row click, inspects it.
    target.cb_opportunities_tracking_screening_according = finder.findRequiredViewAsType(source, R.id.cb_opportunities_tracking_screening_according, "field 'cb_opportunities_tracking_screening_according'", CheckBox.class);
    // This row's id lacks the screening prefix the others share, but it is bound the same way and
    // its clicks also go to onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_opportunities_tracking_determine, "field 'll_opportunities_tracking_determine' and method 'onViewClicked'");
    target.ll_opportunities_tracking_determine = finder.castView(view, R.id.ll_opportunities_tracking_determine, "field 'll_opportunities_tracking_determine'", LinearLayout.class);
    view2131755782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The state row is bound before its text view; each lookup is independent of the others, so
    // this order has no effect on the result.
    view = finder.findRequiredView(source, R.id.ll_opportunities_tracking_screening_checkcar_state, "field 'll_opportunities_tracking_screening_checkcar_state' and method 'onViewClicked'");
    target.ll_opportunities_tracking_screening_checkcar_state = finder.castView(view, R.id.ll_opportunities_tracking_screening_checkcar_state, "field 'll_opportunities_tracking_screening_checkcar_state'", LinearLayout.class);
    view2131755779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The state text view is bound plainly, so it can be updated by the target after a click on
    // the state row.
    target.tv_opportunities_tracking_screening_checkcar_state = finder.findRequiredViewAsType(source, R.id.tv_opportunities_tracking_screening_checkcar_state, "field 'tv_opportunities_tracking_screening_checkcar_state'", TextView.class);
    // These two containers get fields only, so the target can change them, for example their
    // visibility, without them reacting to taps.
    target.ll_opportunities_tracking_screening_checkcar_people_item = finder.findRequiredViewAsType(source, R.id.ll_opportunities_tracking_screening_checkcar_people_item, "field 'll_opportunities_tracking_screening_checkcar_people_item'", LinearLayout.class);
    target.ll_time = finder.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing all 25 fields means that any target code that uses a view after unbind() meets a
    // null rather than a view that is no longer in use.
    target.tv_opportunities_tracking_screening_checkcar_startTime = null;
    target.ll_opportunities_tracking_screening_checkcar_startTime = null;
    target.tv_opportunities_tracking_screening_checkcar_endTime = null;
    target.ll_opportunities_tracking_screening_checkcar_endTime = null;
    target.tv_opportunities_tracking_screening_maintenance_startTime = null;
    target.ll_opportunities_tracking_screening_maintenance_startTime = null;
    target.tv_opportunities_tracking_screening_maintenance_endTime = null;
    target.ll_opportunities_tracking_screening_maintenance_endTime = null;
    target.ed_opportunities_tracking_screening_maintenance_startMileage = null;
    target.ll_opportunities_tracking_screening_maintenance_startMileage = null;
    target.ed_opportunities_tracking_screening_maintenance_endMileage = null;
    target.ll_opportunities_tracking_screening_maintenance_endMileage = null;
    target.tv_opportunities_tracking_screening_customer_carCode = null;
    target.tv_opportunities_tracking_screening_checkcar_people = null;
    target.ll_opportunities_tracking_screening_checkcar_people = null;
    target.tv_opportunities_tracking_screening_checkcar_type = null;
    target.ll_opportunities_tracking_screening_checkcar_type = null;
    target.tv_opportunities_tracking_screening_checkcar_project = null;
    target.ll_opportunities_tracking_screening_checkcar_project = null;
    target.cb_opportunities_tracking_screening_according = null;
    target.ll_opportunities_tracking_determine = null;
    target.ll_opportunities_tracking_screening_checkcar_state = null;
    target.tv_opportunities_tracking_screening_checkcar_state = null;
    target.ll_opportunities_tracking_screening_checkcar_people_item = null;
    target.ll_time = null;

    // Detaching is needed apart from the field clearing: each listener captured the constructor's
    // target parameter, not this.target, so while a listener stays on its view that view keeps the
    // target reachable.
    view2131755759.setOnClickListener(null);
    // Dropping the saved view after detaching lets this binding release the row as well.
    view2131755759 = null;
    view2131755761.setOnClickListener(null);
    view2131755761 = null;
    view2131755763.setOnClickListener(null);
    view2131755763 = null;
    view2131755765.setOnClickListener(null);
    view2131755765 = null;
    view2131755773.setOnClickListener(null);
    view2131755773 = null;
    view2131755777.setOnClickListener(null);
    view2131755777 = null;
    view2131755775.setOnClickListener(null);
    view2131755775 = null;
    view2131755782.setOnClickListener(null);
    view2131755782 = null;
    view2131755779.setOnClickListener(null);
    // The ninth and last saved row is released here, so every listener attached in the constructor
    // has now been removed.
    view2131755779 = null;

    // Cleared last so that a repeated call fails the check at the top instead of running against a
    // cleared target.
    this.target = null;
  }
}

/*
 * Wires the views of the check-car report screen into fields of a CheckCarReportActivity and later
 * releases them. The constructor looks up each view in the source through the ButterKnife Finder,
 * stores it on the target, and attaches a debouncing click listener to fourteen of them; every
 * listener forwards to the single target.onViewClicked. unbind undoes this: it nulls the target's
 * view fields, removes each listener, and drops the target. The constructor must run once before
 * unbind, and unbind may run only once, because a second call throws.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.CustomViewPager;

/**
 * Keeps its own references to every clickable view alongside the target, because unbind clears the
 * target's fields before it removes the listeners and still needs to reach those views.
 */
public class CheckCarReportActivity_ViewBinding<T extends CheckCarReportActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind. A null value is how unbind detects
   * that the bindings are already gone.
   */
  protected T target;

  /**
   * This and the other view fields below each hold one view that received a click listener, so
   * that unbind can detach it later. They are assigned in the constructor and set to null in
   * unbind, one pair at a time.
   */
  private View view2131756103;

  private View view2131756102;

  private View view2131756107;

  private View view2131756106;

  private View view2131756111;

  private View view2131756110;

  private View view2131756115;

  private View view2131756114;

  private View view2131756125;

  private View view2131756122;

  private View view2131756100;

  private View view2131755171;

  private View view2131755317;

  private View view2131756124;

  /**
   * Binds fields in source order. A missing required view or a view of the wrong type makes the
   * Finder throw, so the constructor stops part-way and the fields after that point stay
   * unassigned. The target is declared final so that the anonymous listeners can call back into
   * it.
   */
  public CheckCarReportActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch variable reused for each clickable view. Each value is copied into its own field
    // before the variable is overwritten by the next lookup.
    View view;
    // Display-only views are fetched and cast in a single findRequiredViewAsType call. The string
    // names the field, so a failure message says which binding broke.
    target.tv_check_car_report_carCode = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_carCode, "field 'tv_check_car_report_carCode'", TextView.class);
    target.tv_check_car_report_customer_type = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_customer_type, "field 'tv_check_car_report_customer_type'", TextView.class);
    target.tv_check_car_report_shop_mileage = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_shop_mileage, "field 'tv_check_car_report_shop_mileage'", TextView.class);
    target.tv_check_car_report_check_people = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_check_people, "field 'tv_check_car_report_check_people'", TextView.class);
    target.tv_check_car_report_check_time = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_check_time, "field 'tv_check_car_report_check_time'", TextView.class);
    target.tv_check_car_report_check_unit = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_check_unit, "field 'tv_check_car_report_check_unit'", TextView.class);
    // Clickable views take two steps: findRequiredView gets the raw View, whose description names
    // both the field and the method, and castView then narrows it. This way one View object serves
    // both the listener and the typed field.
    view = finder.findRequiredView(source, R.id.rb_check_car_report_badly_need_maintenance, "field 'rb_check_car_report_badly_need_maintenance' and method 'onViewClicked'");
    target.rb_check_car_report_badly_need_maintenance = finder.castView(view, R.id.rb_check_car_report_badly_need_maintenance, "field 'rb_check_car_report_badly_need_maintenance'", RadioButton.class);
    // The saved reference is the only path unbind has to this view once the target field has been
    // nulled.
    view2131756103 = view;
    // DebouncingOnClickListener drops a further click that arrives in quick succession, so a fast
    // double tap leads to one onViewClicked call rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same method and passes the clicked view.
        // For example, a tap on rb_check_car_report_good reaches onViewClicked with that radio
        // button as p0, and the activity must tell the views apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // Each of the four report categories binds a radio button, a line view and a number view, all
    // typed TextView except the button, plus an enclosing LinearLayout. Both the button and the
    // layout get listeners, so a tap on either one reaches onViewClicked.
    target.tv_check_car_report_badly_need_maintenance_line = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_badly_need_maintenance_line, "field 'tv_check_car_report_badly_need_maintenance_line'", TextView.class);
    target.tv_check_car_report_badly_need_maintenance_number = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_badly_need_maintenance_number, "field 'tv_check_car_report_badly_need_maintenance_number'", TextView.class);
    // The enclosing layout of the category is clickable on its own and stored separately, so it
    // forwards its own view rather than the radio button.
    view = finder.findRequiredView(source, R.id.ll_check_car_report_badly_need_maintenance, "field 'll_check_car_report_badly_need_maintenance' and method 'onViewClicked'");
    target.ll_check_car_report_badly_need_maintenance = finder.castView(view, R.id.ll_check_car_report_badly_need_maintenance, "field 'll_check_car_report_badly_need_maintenance'", LinearLayout.class);
    view2131756102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Second category, bound with the same five-view pattern as the first.
    view = finder.findRequiredView(source, R.id.rb_check_car_report_observe, "field 'rb_check_car_report_observe' and method 'onViewClicked'");
    target.rb_check_car_report_observe = finder.castView(view, R.id.rb_check_car_report_observe, "field 'rb_check_car_report_observe'", RadioButton.class);
    view2131756107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_check_car_report_observe_line = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_observe_line, "field 'tv_check_car_report_observe_line'", TextView.class);
    target.tv_check_car_report_observe_number = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_observe_number, "field 'tv_check_car_report_observe_number'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_check_car_report_observe, "field 'll_check_car_report_observe' and method 'onViewClicked'");
    target.ll_check_car_report_observe = finder.castView(view, R.id.ll_check_car_report_observe, "field 'll_check_car_report_observe'", LinearLayout.class);
    view2131756106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Third category, bound with the same pattern.
    view = finder.findRequiredView(source, R.id.rb_check_car_report_good, "field 'rb_check_car_report_good' and method 'onViewClicked'");
    target.rb_check_car_report_good = finder.castView(view, R.id.rb_check_car_report_good, "field 'rb_check_car_report_good'", RadioButton.class);
    view2131756111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_check_car_report_good_line = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_good_line, "field 'tv_check_car_report_good_line'", TextView.class);
    target.tv_check_car_report_good_number = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_good_number, "field 'tv_check_car_report_good_number'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_check_car_report_good, "field 'll_check_car_report_good' and method 'onViewClicked'");
    target.ll_check_car_report_good = finder.castView(view, R.id.ll_check_car_report_good, "field 'll_check_car_report_good'", LinearLayout.class);
    view2131756110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fourth and last category. After it, the radio group and pager below are bound without
    // listeners.
    view = finder.findRequiredView(source, R.id.rb_check_car_report_unchecked, "field 'rb_check_car_report_unchecked' and method 'onViewClicked'");
    target.rb_check_car_report_unchecked = finder.castView(view, R.id.rb_check_car_report_unchecked, "field 'rb_check_car_report_unchecked'", RadioButton.class);
    view2131756115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_check_car_report_unchecked_line = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_unchecked_line, "field 'tv_check_car_report_unchecked_line'", TextView.class);
    target.tv_check_car_report_unchecked_number = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_unchecked_number, "field 'tv_check_car_report_unchecked_number'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_check_car_report_unchecked, "field 'll_check_car_report_unchecked' and method 'onViewClicked'");
    target.ll_check_car_report_unchecked = finder.castView(view, R.id.ll_check_car_report_unchecked, "field 'll_check_car_report_unchecked'", LinearLayout.class);
    view2131756114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group that holds the category radio buttons. It is bound only as a field, and any change
    // handling is left to the activity.
    target.rg_check_car_report = finder.findRequiredViewAsType(source, R.id.rg_check_car_report, "field 'rg_check_car_report'", RadioGroup.class);
    // Bound as the project's CustomViewPager type, so a layout element of any other class fails
    // the cast at this point.
    target.vp_check_car_report = finder.findRequiredViewAsType(source, R.id.vp_check_car_report, "field 'vp_check_car_report'", CustomViewPager.class);
    // The accessory, summary, recommended-owner and return views that follow use the same
    // clickable or display-only patterns as the categories.
    view = finder.findRequiredView(source, R.id.ll_check_car_report_accessories_order, "field 'll_check_car_report_accessories_order' and method 'onViewClicked'");
    target.ll_check_car_report_accessories_order = finder.castView(view, R.id.ll_check_car_report_accessories_order, "field 'll_check_car_report_accessories_order'", LinearLayout.class);
    view2131756125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_check_car_report_summary_one = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_summary_one, "field 'tv_check_car_report_summary_one'", TextView.class);
    target.tv_check_car_report_summary_two = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_summary_two, "field 'tv_check_car_report_summary_two'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_check_car_report_recommended_owner, "field 'll_check_car_report_recommended_owner' and method 'onViewClicked'");
    target.ll_check_car_report_recommended_owner = finder.castView(view, R.id.ll_check_car_report_recommended_owner, "field 'll_check_car_report_recommended_owner'", LinearLayout.class);
    view2131756122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_car_report_return_detect, "field 'll_check_car_report_return_detect' and method 'onViewClicked'");
    target.ll_check_car_report_return_detect = finder.castView(view, R.id.ll_check_car_report_return_detect, "field 'll_check_car_report_return_detect'", LinearLayout.class);
    view2131756100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar's iv_left and tv_close also go to onViewClicked, so navigation taps share a
    // handler with the report actions.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClicked'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    view2131755171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only title and car icon views, bound with no listener.
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_check_car_report_check_carIcon = finder.findRequiredViewAsType(source, R.id.iv_check_car_report_check_carIcon, "field 'iv_check_car_report_check_carIcon'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClicked'");
    target.tv_close = finder.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    view2131755317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_car_report_accessories_choose, "field 'll_check_car_report_accessories_choose' and method 'onViewClicked'");
    target.ll_check_car_report_accessories_choose = finder.castView(view, R.id.ll_check_car_report_accessories_choose, "field 'll_check_car_report_accessories_choose'", LinearLayout.class);
    view2131756124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding. It runs only if every earlier lookup succeeded.
    target.tv_check_car_report_recommended_owner = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_recommended_owner, "field 'tv_check_car_report_recommended_owner'", TextView.class);
  }

  /**
   * Clears all bindings so that the views and the activity can be released. It throws if it is
   * called a second time.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the null check and the clearing below work on a single
    // value.
    T target = this.target;
    // Guards against a second unbind. Without the check, the second call would fail at the first
    // setOnClickListener on an already-nulled view field with a less clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field that the constructor assigned on the target, including the display-only
    // views, so the activity no longer refers to these views.
    target.tv_check_car_report_carCode = null;
    target.tv_check_car_report_customer_type = null;
    target.tv_check_car_report_shop_mileage = null;
    target.tv_check_car_report_check_people = null;
    target.tv_check_car_report_check_time = null;
    target.tv_check_car_report_check_unit = null;
    target.rb_check_car_report_badly_need_maintenance = null;
    target.tv_check_car_report_badly_need_maintenance_line = null;
    target.tv_check_car_report_badly_need_maintenance_number = null;
    target.ll_check_car_report_badly_need_maintenance = null;
    target.rb_check_car_report_observe = null;
    target.tv_check_car_report_observe_line = null;
    target.tv_check_car_report_observe_number = null;
    target.ll_check_car_report_observe = null;
    target.rb_check_car_report_good = null;
    target.tv_check_car_report_good_line = null;
    target.tv_check_car_report_good_number = null;
    target.ll_check_car_report_good = null;
    target.rb_check_car_report_unchecked = null;
    target.tv_check_car_report_unchecked_line = null;
    target.tv_check_car_report_unchecked_number = null;
    target.ll_check_car_report_unchecked = null;
    target.rg_check_car_report = null;
    target.vp_check_car_report = null;
    target.ll_check_car_report_accessories_order = null;
    target.tv_check_car_report_summary_one = null;
    target.tv_check_car_report_summary_two = null;
    target.ll_check_car_report_recommended_owner = null;
    target.ll_check_car_report_return_detect = null;
    target.iv_left = null;
    target.tv_title = null;
    target.iv_check_car_report_check_carIcon = null;
    target.tv_close = null;
    target.ll_check_car_report_accessories_choose = null;
    target.tv_check_car_report_recommended_owner = null;

    // Removes each listener through the saved view reference and then nulls that reference. Each
    // listener holds the target, so a view that outlives this binding would otherwise keep the
    // activity reachable.
    view2131756103.setOnClickListener(null);
    view2131756103 = null;
    view2131756102.setOnClickListener(null);
    view2131756102 = null;
    view2131756107.setOnClickListener(null);
    view2131756107 = null;
    view2131756106.setOnClickListener(null);
    view2131756106 = null;
    view2131756111.setOnClickListener(null);
    view2131756111 = null;
    view2131756110.setOnClickListener(null);
    view2131756110 = null;
    view2131756115.setOnClickListener(null);
    view2131756115 = null;
    view2131756114.setOnClickListener(null);
    view2131756114 = null;
    view2131756125.setOnClickListener(null);
    view2131756125 = null;
    view2131756122.setOnClickListener(null);
    view2131756122 = null;
    view2131756100.setOnClickListener(null);
    view2131756100 = null;
    view2131755171.setOnClickListener(null);
    view2131755171 = null;
    view2131755317.setOnClickListener(null);
    view2131755317 = null;
    // Last of the fourteen listener removals, one for each field declared at the top.
    view2131756124.setOnClickListener(null);
    view2131756124 = null;

    // Marks the binding as cleared, so a second unbind fails the null check above.
    this.target = null;
  }
}

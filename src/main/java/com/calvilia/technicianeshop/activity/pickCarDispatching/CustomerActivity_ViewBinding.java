/*
 * Wires the views of a CustomerActivity layout into the activity's fields and routes clicks on
 * eleven of them to the activity's single onViewClicked method. The constructor looks up each
 * required view through a ButterKnife Finder and casts it to its declared widget type where one is
 * needed. It stores the view on the target, and for clickable views it also keeps its own
 * reference so the listener can be removed later. unbind reverses this: it nulls every field the
 * constructor set, detaches each listener it attached and drops the target, so it can run only
 * once per binding.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

/**
 * The type parameter lets one binding serve CustomerActivity or a subclass while writing the
 * target's fields directly, which requires those fields to be visible from this package.
 */
public class CustomerActivity_ViewBinding<T extends CustomerActivity> implements Unbinder {
  /**
   * Holds the activity being bound until unbind. It also marks whether the bindings are still
   * live, since unbind sets it to null and refuses to run when it already is.
   */
  protected T target;

  /**
   * This field and the other private View fields keep each clickable view apart from the target's
   * fields, so unbind can still clear the click listener after it has already nulled the target's
   * fields.
   */
  private View llCustomerMoreMoreDataView;

  private View llCustomerMoreMoreCarMessageView;

  private View rbCustomerDepthCheckcarView;

  private View rbCustomerOrdinaryCheckcarView;

  private View rbCustomerFastCheckcarView;

  private View rbCustomerCustomCheckcarView;

  private View llCustomerCheckcarTechnicianView;

  private View llCustomerCheckcarParkingSpaceView;

  private View llCustomerDetermineDispatchingView;

  private View llCustomerStartCheckCarView;

  private View rbCustomerJaneversionCheckcarView;

  /**
   * Every lookup runs here, in order. Any id the source lacks, or any view of another widget type,
   * makes the Finder throw, so a layout change that removes or retypes one of these views fails at
   * bind time. Each listener captures the final target.
   */
  public CustomerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so the exception for a missing
    // view says which binding needed it.
    view = finder.findRequiredView(source, R.id.ll_customer_more_more_data, "field 'll_customer_more_more_data' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout before storing it. The uncast view is
    // what is kept next, since clearing its listener needs only View methods.
    target.ll_customer_more_more_data = finder.castView(view, R.id.ll_customer_more_more_data, "field 'll_customer_more_more_data'", LinearLayout.class);
    llCustomerMoreMoreDataView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession and forwards the
    // accepted one to doClick. Passing p0 on lets onViewClicked tell the eleven clickable views
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display data are bound with one findRequiredViewAsType call, which does the
    // lookup and the type check together. They get no listener and no extra reference.
    target.tv_customer_name = finder.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tv_customer_name'", TextView.class);
    target.tv_customer_phone_number = finder.findRequiredViewAsType(source, R.id.tv_customer_phone_number, "field 'tv_customer_phone_number'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_customer_more_more_car_message, "field 'll_customer_more_more_car_message' and method 'onViewClicked'");
    target.ll_customer_more_more_car_message = finder.castView(view, R.id.ll_customer_more_more_car_message, "field 'll_customer_more_more_car_message'", LinearLayout.class);
    llCustomerMoreMoreCarMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_customer_carCode = finder.findRequiredViewAsType(source, R.id.tv_customer_carCode, "field 'tv_customer_carCode'", TextView.class);
    target.tv_customer_car_brand_model = finder.findRequiredViewAsType(source, R.id.tv_customer_car_brand_model, "field 'tv_customer_car_brand_model'", TextView.class);
    // This is the one view in this binding typed as EditText.
    target.et_customer_car_physician_visits = finder.findRequiredViewAsType(source, R.id.et_customer_car_physician_visits, "field 'et_customer_car_physician_visits'", EditText.class);
    // The check-type radio buttons are handled through click listeners routed to onViewClicked.
    // This binding sets no checked-change listener on them or on rg_customer.
    view = finder.findRequiredView(source, R.id.rb_customer_depth_checkcar, "field 'rb_customer_depth_checkcar' and method 'onViewClicked'");
    target.rb_customer_depth_checkcar = finder.castView(view, R.id.rb_customer_depth_checkcar, "field 'rb_customer_depth_checkcar'", RadioButton.class);
    rbCustomerDepthCheckcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_customer_depth_checkcar_line = finder.findRequiredViewAsType(source, R.id.tv_customer_depth_checkcar_line, "field 'tv_customer_depth_checkcar_line'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_customer_ordinary_checkcar, "field 'rb_customer_ordinary_checkcar' and method 'onViewClicked'");
    target.rb_customer_ordinary_checkcar = finder.castView(view, R.id.rb_customer_ordinary_checkcar, "field 'rb_customer_ordinary_checkcar'", RadioButton.class);
    rbCustomerOrdinaryCheckcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_customer_ordinary_checkcar_line = finder.findRequiredViewAsType(source, R.id.tv_customer_ordinary_checkcar_line, "field 'tv_customer_ordinary_checkcar_line'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_customer_fast_checkcar, "field 'rb_customer_fast_checkcar' and method 'onViewClicked'");
    target.rb_customer_fast_checkcar = finder.castView(view, R.id.rb_customer_fast_checkcar, "field 'rb_customer_fast_checkcar'", RadioButton.class);
    rbCustomerFastCheckcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_customer_fast_checkcar_line = finder.findRequiredViewAsType(source, R.id.tv_customer_fast_checkcar_line, "field 'tv_customer_fast_checkcar_line'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_customer_custom_checkcar, "field 'rb_customer_custom_checkcar' and method 'onViewClicked'");
    target.rb_customer_custom_checkcar = finder.castView(view, R.id.rb_customer_custom_checkcar, "field 'rb_customer_custom_checkcar'", RadioButton.class);
    rbCustomerCustomCheckcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_customer_custom_checkcar_line = finder.findRequiredViewAsType(source, R.id.tv_customer_custom_checkcar_line, "field 'tv_customer_custom_checkcar_line'", TextView.class);
    // The group is bound only as a field, with no listener attached here.
    target.rg_customer = finder.findRequiredViewAsType(source, R.id.rg_customer, "field 'rg_customer'", RadioGroup.class);
    target.tv_customer_checkcar_title = finder.findRequiredViewAsType(source, R.id.tv_customer_checkcar_title, "field 'tv_customer_checkcar_title'", TextView.class);
    target.tv_customer_checkcar_ts = finder.findRequiredViewAsType(source, R.id.tv_customer_checkcar_ts, "field 'tv_customer_checkcar_ts'", TextView.class);
    target.tv_customer_checkcar_technician = finder.findRequiredViewAsType(source, R.id.tv_customer_checkcar_technician, "field 'tv_customer_checkcar_technician'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_customer_checkcar_technician, "field 'll_customer_checkcar_technician' and method 'onViewClicked'");
    target.ll_customer_checkcar_technician = finder.castView(view, R.id.ll_customer_checkcar_technician, "field 'll_customer_checkcar_technician'", LinearLayout.class);
    llCustomerCheckcarTechnicianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_customer_checkcar_parking_space = finder.findRequiredViewAsType(source, R.id.tv_customer_checkcar_parking_space, "field 'tv_customer_checkcar_parking_space'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_customer_checkcar_parking_space, "field 'll_customer_checkcar_parking_space' and method 'onViewClicked'");
    target.ll_customer_checkcar_parking_space = finder.castView(view, R.id.ll_customer_checkcar_parking_space, "field 'll_customer_checkcar_parking_space'", LinearLayout.class);
    llCustomerCheckcarParkingSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_customer_determine_dispatching, "field 'll_customer_determine_dispatching' and method 'onViewClicked'");
    target.ll_customer_determine_dispatching = finder.castView(view, R.id.ll_customer_determine_dispatching, "field 'll_customer_determine_dispatching'", LinearLayout.class);
    llCustomerDetermineDispatchingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four containers, like the janeversion one further down, are stored on the activity but
    // get no click listener here. The clickable rows are the ll_ views bound with castView.
    target.ll_customer_depth_checkcar = finder.findRequiredViewAsType(source, R.id.ll_customer_depth_checkcar, "field 'll_customer_depth_checkcar'", LinearLayout.class);
    target.ll_customer_ordinary_checkcar = finder.findRequiredViewAsType(source, R.id.ll_customer_ordinary_checkcar, "field 'll_customer_ordinary_checkcar'", LinearLayout.class);
    target.ll_customer_fast_checkcar = finder.findRequiredViewAsType(source, R.id.ll_customer_fast_checkcar, "field 'll_customer_fast_checkcar'", LinearLayout.class);
    target.ll_customer_custom_checkcar = finder.findRequiredViewAsType(source, R.id.ll_customer_custom_checkcar, "field 'll_customer_custom_checkcar'", LinearLayout.class);
    // These are bound with plain findRequiredView and no cast, so the matching activity fields
    // must accept a plain View, and the layout may use any widget for these ids.
    target.view_customer_depth_checkcar = finder.findRequiredView(source, R.id.view_customer_depth_checkcar, "field 'view_customer_depth_checkcar'");
    target.view_customer_ordinary_checkcar = finder.findRequiredView(source, R.id.view_customer_ordinary_checkcar, "field 'view_customer_ordinary_checkcar'");
    target.view_customer_fast_checkcar = finder.findRequiredView(source, R.id.view_customer_fast_checkcar, "field 'view_customer_fast_checkcar'");
    view = finder.findRequiredView(source, R.id.ll_customer_start_checkCar, "field 'll_customer_start_checkCar' and method 'onViewClicked'");
    target.ll_customer_start_checkCar = finder.castView(view, R.id.ll_customer_start_checkCar, "field 'll_customer_start_checkCar'", LinearLayout.class);
    llCustomerStartCheckCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_customer_janeversion_checkcar = finder.findRequiredView(source, R.id.view_customer_janeversion_checkcar, "field 'view_customer_janeversion_checkcar'");
    view = finder.findRequiredView(source, R.id.rb_customer_janeversion_checkcar, "field 'rb_customer_janeversion_checkcar' and method 'onViewClicked'");
    target.rb_customer_janeversion_checkcar = finder.castView(view, R.id.rb_customer_janeversion_checkcar, "field 'rb_customer_janeversion_checkcar'", RadioButton.class);
    rbCustomerJaneversionCheckcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_customer_janeversion_checkcar_line = finder.findRequiredViewAsType(source, R.id.tv_customer_janeversion_checkcar_line, "field 'tv_customer_janeversion_checkcar_line'", TextView.class);
    target.ll_customer_janeversion_checkcar = finder.findRequiredViewAsType(source, R.id.ll_customer_janeversion_checkcar, "field 'll_customer_janeversion_checkcar'", LinearLayout.class);
  }

  /**
   * This can run only once per binding. A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Reading this.target into a local first means the check and all the writes below use one
    // reference, even though the field is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to the bound views, so the views can be
    // collected even if the activity object outlives its layout.
    target.ll_customer_more_more_data = null;
    target.tv_customer_name = null;
    target.tv_customer_phone_number = null;
    target.ll_customer_more_more_car_message = null;
    target.tv_customer_carCode = null;
    target.tv_customer_car_brand_model = null;
    target.et_customer_car_physician_visits = null;
    target.rb_customer_depth_checkcar = null;
    target.tv_customer_depth_checkcar_line = null;
    target.rb_customer_ordinary_checkcar = null;
    target.tv_customer_ordinary_checkcar_line = null;
    target.rb_customer_fast_checkcar = null;
    target.tv_customer_fast_checkcar_line = null;
    target.rb_customer_custom_checkcar = null;
    target.tv_customer_custom_checkcar_line = null;
    target.rg_customer = null;
    target.tv_customer_checkcar_title = null;
    target.tv_customer_checkcar_ts = null;
    target.tv_customer_checkcar_technician = null;
    target.ll_customer_checkcar_technician = null;
    target.tv_customer_checkcar_parking_space = null;
    target.ll_customer_checkcar_parking_space = null;
    target.ll_customer_determine_dispatching = null;
    target.ll_customer_depth_checkcar = null;
    target.ll_customer_ordinary_checkcar = null;
    target.ll_customer_fast_checkcar = null;
    target.ll_customer_custom_checkcar = null;
    target.view_customer_depth_checkcar = null;
    target.view_customer_ordinary_checkcar = null;
    target.view_customer_fast_checkcar = null;
    target.ll_customer_start_checkCar = null;
    target.view_customer_janeversion_checkcar = null;
    target.rb_customer_janeversion_checkcar = null;
    target.tv_customer_janeversion_checkcar_line = null;
    target.ll_customer_janeversion_checkcar = null;

    // Listeners are cleared through the binding's own references because the target fields were
    // just nulled. Removing each listener also releases the anonymous listener's hold on target.
    llCustomerMoreMoreDataView.setOnClickListener(null);
    llCustomerMoreMoreDataView = null;
    llCustomerMoreMoreCarMessageView.setOnClickListener(null);
    llCustomerMoreMoreCarMessageView = null;
    rbCustomerDepthCheckcarView.setOnClickListener(null);
    rbCustomerDepthCheckcarView = null;
    rbCustomerOrdinaryCheckcarView.setOnClickListener(null);
    rbCustomerOrdinaryCheckcarView = null;
    rbCustomerFastCheckcarView.setOnClickListener(null);
    rbCustomerFastCheckcarView = null;
    rbCustomerCustomCheckcarView.setOnClickListener(null);
    rbCustomerCustomCheckcarView = null;
    llCustomerCheckcarTechnicianView.setOnClickListener(null);
    llCustomerCheckcarTechnicianView = null;
    llCustomerCheckcarParkingSpaceView.setOnClickListener(null);
    llCustomerCheckcarParkingSpaceView = null;
    llCustomerDetermineDispatchingView.setOnClickListener(null);
    llCustomerDetermineDispatchingView = null;
    llCustomerStartCheckCarView.setOnClickListener(null);
    llCustomerStartCheckCarView = null;
    rbCustomerJaneversionCheckcarView.setOnClickListener(null);
    rbCustomerJaneversionCheckcarView = null;

    // Clearing target last arms the check at the top, so a later call fails at once instead of
    // touching fields that were already cleared.
    this.target = null;
  }
}

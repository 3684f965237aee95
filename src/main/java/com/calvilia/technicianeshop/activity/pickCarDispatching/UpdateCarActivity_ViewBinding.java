/*
 * Looks up the views of a car-editing screen by resource id, stores each one in a field of an
 * UpdateCarActivity, and sends clicks on a chosen subset to that activity's single onViewClicked
 * method. The constructor does all the wiring in one pass: for every id it finds the view in
 * source through the Finder, casts it to the widget type the field expects, and assigns it on the
 * target. Clickable views also get a DebouncingOnClickListener and are kept in private fields of
 * this binder. unbind undoes this in order: it clears the target's fields, then detaches and drops
 * the kept views, then forgets the target, so it may run only once per binder.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

/**
 * Binder tied to one activity instance for its whole life; the generic bound T lets the same
 * binder serve UpdateCarActivity or any subclass, as long as the subclass keeps the fields and
 * onViewClicked handler assigned below.
 */
public class UpdateCarActivity_ViewBinding<T extends UpdateCarActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value here is what marks the
   * bindings as already released, and unbind uses it to refuse a second call.
   */
  protected T target;

  /**
   * Each of these private View fields keeps its own reference to a view that received a click
   * listener. They are needed because unbind nulls the target's fields before it removes
   * listeners, so without these copies the listeners could no longer be reached and detached.
   */
  private View etUpdateCarCodeView;

  private View ivUpdateCarCodeView;

  private View ivUpdateCarMileageDeleteView;

  private View llUpdateCarModelView;

  private View llUpdateCarColorView;

  private View llUpdateCarVariableBoxView;

  private View llUpdateCarFactoryTimeView;

  private View llUpdateCarDisplacementView;

  private View ivUpdateCarVINView;

  private View llUpdateCarVehicleLicenseView;

  private View llUpdateCarCityView;

  private View llUpdateCarInsuranceCompanyView;

  private View ivUpdateCarInsuranceNumberDeleteView;

  private View llUpdateCarInsuranceTimeView;

  private View ivUpdateCarCommercialInsuranceNumberDeleteView;

  private View llUpdateCarCommercialInsuranceTimeView;

  private View ivUpdateCarEngineNumberDeleteView;

  private View llUpdateCarSaveView;

  private View ivUpdateCarHolderView;

  private View llUpdateCarDriveWayView;

  private View llUcmCarJqxxView;

  private View llUpdateCarSourcesVehicleView;

  /**
   * The target must already have its content inflated so that every id can be found in source; any
   * lookup that fails stops construction part-way with an exception, leaving the target only
   * partly bound.
   */
  public UpdateCarActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused as scratch storage for each clickable view in turn, so the same variable can be
    // passed to castView, kept in a private field and given a listener without a second lookup.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source; the
    // description string is only used to make that error message name the field and the click
    // method involved.
    view = finder.findRequiredView(source, R.id.et_update_car_code, "field 'et_update_car_code' and method 'onViewClicked'");
    // castView checks the found view against TextView here, and a mismatch fails with an exception
    // naming the field, so a layout change to an incompatible widget type shows up at bind time
    // rather than later.
    target.et_update_car_code = finder.castView(view, R.id.et_update_car_code, "field 'et_update_car_code'", TextView.class);
    // Kept so unbind can clear this view's listener after the activity's own field has already
    // been set to null.
    etUpdateCarCodeView = view;
    // The debouncing listener drops a click that arrives before a click just accepted has been let
    // through, so a quick double tap on this view normally reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Captures the final constructor parameter rather than this.target, so the listener still
        // holds the activity after unbind nulls the field; that is why unbind must also remove
        // each listener.
        target.onViewClicked(p0);
      }
    });
    // Same three steps as the code field above: find, cast to ImageView, keep and attach a
    // listener; every clickable view in this constructor follows this pattern and all of them
    // share onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_update_car_code, "field 'iv_update_car_code' and method 'onViewClicked'");
    target.iv_update_car_code = finder.castView(view, R.id.iv_update_car_code, "field 'iv_update_car_code'", ImageView.class);
    ivUpdateCarCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with findRequiredViewAsType, which does the find and the cast in one call; views bound
    // this way get no listener and no private copy, so unbind only needs to null the target field.
    target.et_update_car_mileage = finder.findRequiredViewAsType(source, R.id.et_update_car_mileage, "field 'et_update_car_mileage'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_mileageDelete, "field 'iv_update_car_mileageDelete' and method 'onViewClicked'");
    target.iv_update_car_mileageDelete = finder.castView(view, R.id.iv_update_car_mileageDelete, "field 'iv_update_car_mileageDelete'", ImageView.class);
    ivUpdateCarMileageDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text, icon and row of each picker group are bound separately, but only the LinearLayout
    // row gets the listener, so a tap on the text or the icon inside it reaches onViewClicked only
    // through the row.
    target.tv_update_car_model = finder.findRequiredViewAsType(source, R.id.tv_update_car_model, "field 'tv_update_car_model'", TextView.class);
    target.iv_update_car_model = finder.findRequiredViewAsType(source, R.id.iv_update_car_model, "field 'iv_update_car_model'", ImageView.class);
    // onViewClicked receives the row itself, so the handler must tell rows apart by the view it is
    // given, since every listener here calls the same method.
    view = finder.findRequiredView(source, R.id.ll_update_car_model, "field 'll_update_car_model' and method 'onViewClicked'");
    target.ll_update_car_model = finder.castView(view, R.id.ll_update_car_model, "field 'll_update_car_model'", LinearLayout.class);
    llUpdateCarModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_color = finder.findRequiredViewAsType(source, R.id.tv_update_car_color, "field 'tv_update_car_color'", TextView.class);
    target.iv_update_car_color = finder.findRequiredViewAsType(source, R.id.iv_update_car_color, "field 'iv_update_car_color'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_color, "field 'll_update_car_color' and method 'onViewClicked'");
    target.ll_update_car_color = finder.castView(view, R.id.ll_update_car_color, "field 'll_update_car_color'", LinearLayout.class);
    llUpdateCarColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_variableBox = finder.findRequiredViewAsType(source, R.id.tv_update_car_variableBox, "field 'tv_update_car_variableBox'", TextView.class);
    target.iv_update_car_variableBox = finder.findRequiredViewAsType(source, R.id.iv_update_car_variableBox, "field 'iv_update_car_variableBox'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_variableBox, "field 'll_update_car_variableBox' and method 'onViewClicked'");
    target.ll_update_car_variableBox = finder.castView(view, R.id.ll_update_car_variableBox, "field 'll_update_car_variableBox'", LinearLayout.class);
    llUpdateCarVariableBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_factoryTime = finder.findRequiredViewAsType(source, R.id.tv_update_car_factoryTime, "field 'tv_update_car_factoryTime'", TextView.class);
    target.iv_update_car_factoryTime = finder.findRequiredViewAsType(source, R.id.iv_update_car_factoryTime, "field 'iv_update_car_factoryTime'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_factoryTime, "field 'll_update_car_factoryTime' and method 'onViewClicked'");
    target.ll_update_car_factoryTime = finder.castView(view, R.id.ll_update_car_factoryTime, "field 'll_update_car_factoryTime'", LinearLayout.class);
    llUpdateCarFactoryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This field is cast to EditText despite its tv prefix, so the matching field in the activity
    // must be typed EditText or a supertype, and the layout element must be an EditText as well.
    target.tv_update_car_displacement = finder.findRequiredViewAsType(source, R.id.tv_update_car_displacement, "field 'tv_update_car_displacement'", EditText.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_displacement, "field 'll_update_car_displacement' and method 'onViewClicked'");
    target.ll_update_car_displacement = finder.castView(view, R.id.ll_update_car_displacement, "field 'll_update_car_displacement'", LinearLayout.class);
    llUpdateCarDisplacementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The VIN entry box is bound without a listener while the icon next to it, bound just below,
    // is clickable.
    target.et_update_car_VIN = finder.findRequiredViewAsType(source, R.id.et_update_car_VIN, "field 'et_update_car_VIN'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_VIN, "field 'iv_update_car_VIN' and method 'onViewClicked'");
    target.iv_update_car_VIN = finder.castView(view, R.id.iv_update_car_VIN, "field 'iv_update_car_VIN'", ImageView.class);
    ivUpdateCarVINView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_vehicleLicense = finder.findRequiredViewAsType(source, R.id.tv_update_car_vehicleLicense, "field 'tv_update_car_vehicleLicense'", TextView.class);
    target.iv_update_car_vehicleLicense = finder.findRequiredViewAsType(source, R.id.iv_update_car_vehicleLicense, "field 'iv_update_car_vehicleLicense'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_vehicleLicense, "field 'll_update_car_vehicleLicense' and method 'onViewClicked'");
    target.ll_update_car_vehicleLicense = finder.castView(view, R.id.ll_update_car_vehicleLicense, "field 'll_update_car_vehicleLicense'", LinearLayout.class);
    llUpdateCarVehicleLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_city = finder.findRequiredViewAsType(source, R.id.tv_update_car_city, "field 'tv_update_car_city'", TextView.class);
    target.iv_update_car_city = finder.findRequiredViewAsType(source, R.id.iv_update_car_city, "field 'iv_update_car_city'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_city, "field 'll_update_car_city' and method 'onViewClicked'");
    target.ll_update_car_city = finder.castView(view, R.id.ll_update_car_city, "field 'll_update_car_city'", LinearLayout.class);
    llUpdateCarCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_insuranceCompany = finder.findRequiredViewAsType(source, R.id.tv_update_car_insuranceCompany, "field 'tv_update_car_insuranceCompany'", TextView.class);
    target.iv_update_car_insuranceCompany = finder.findRequiredViewAsType(source, R.id.iv_update_car_insuranceCompany, "field 'iv_update_car_insuranceCompany'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_insuranceCompany, "field 'll_update_car_insuranceCompany' and method 'onViewClicked'");
    target.ll_update_car_insuranceCompany = finder.castView(view, R.id.ll_update_car_insuranceCompany, "field 'll_update_car_insuranceCompany'", LinearLayout.class);
    llUpdateCarInsuranceCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The insurance-number box itself takes no click; only the delete icon bound below forwards
    // clicks.
    target.et_update_car_InsuranceNumber = finder.findRequiredViewAsType(source, R.id.et_update_car_InsuranceNumber, "field 'et_update_car_InsuranceNumber'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_InsuranceNumberDelete, "field 'iv_update_car_InsuranceNumberDelete' and method 'onViewClicked'");
    target.iv_update_car_InsuranceNumberDelete = finder.castView(view, R.id.iv_update_car_InsuranceNumberDelete, "field 'iv_update_car_InsuranceNumberDelete'", ImageView.class);
    ivUpdateCarInsuranceNumberDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_InsuranceTime = finder.findRequiredViewAsType(source, R.id.tv_update_car_InsuranceTime, "field 'tv_update_car_InsuranceTime'", TextView.class);
    target.iv_update_car_InsuranceTime = finder.findRequiredViewAsType(source, R.id.iv_update_car_InsuranceTime, "field 'iv_update_car_InsuranceTime'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_InsuranceTime, "field 'll_update_car_InsuranceTime' and method 'onViewClicked'");
    target.ll_update_car_InsuranceTime = finder.castView(view, R.id.ll_update_car_InsuranceTime, "field 'll_update_car_InsuranceTime'", LinearLayout.class);
    llUpdateCarInsuranceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pairing of an entry box with a clickable delete icon as the insurance-number group
    // above, for the commercial-insurance number.
    target.et_update_car_commercialInsurance_number = finder.findRequiredViewAsType(source, R.id.et_update_car_commercialInsurance_number, "field 'et_update_car_commercialInsurance_number'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_commercialInsurance_numberDelete, "field 'iv_update_car_commercialInsurance_numberDelete' and method 'onViewClicked'");
    target.iv_update_car_commercialInsurance_numberDelete = finder.castView(view, R.id.iv_update_car_commercialInsurance_numberDelete, "field 'iv_update_car_commercialInsurance_numberDelete'", ImageView.class);
    ivUpdateCarCommercialInsuranceNumberDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_commercialInsurance_time = finder.findRequiredViewAsType(source, R.id.tv_update_car_commercialInsurance_time, "field 'tv_update_car_commercialInsurance_time'", TextView.class);
    target.iv_update_car_commercialInsurance_time = finder.findRequiredViewAsType(source, R.id.iv_update_car_commercialInsurance_time, "field 'iv_update_car_commercialInsurance_time'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_commercialInsurance_time, "field 'll_update_car_commercialInsurance_time' and method 'onViewClicked'");
    target.ll_update_car_commercialInsurance_time = finder.castView(view, R.id.ll_update_car_commercialInsurance_time, "field 'll_update_car_commercialInsurance_time'", LinearLayout.class);
    llUpdateCarCommercialInsuranceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_update_car_EngineNumber = finder.findRequiredViewAsType(source, R.id.et_update_car_EngineNumber, "field 'et_update_car_EngineNumber'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_EngineNumberDelete, "field 'iv_update_car_EngineNumberDelete' and method 'onViewClicked'");
    target.iv_update_car_EngineNumberDelete = finder.castView(view, R.id.iv_update_car_EngineNumberDelete, "field 'iv_update_car_EngineNumberDelete'", ImageView.class);
    ivUpdateCarEngineNumberDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save row is clickable like the others and reaches the same onViewClicked, so saving is
    // distinguished from every other action only inside that handler.
    view = finder.findRequiredView(source, R.id.ll_update_car_save, "field 'll_update_car_save' and method 'onViewClicked'");
    target.ll_update_car_save = finder.castView(view, R.id.ll_update_car_save, "field 'll_update_car_save'", LinearLayout.class);
    llUpdateCarSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the binder attaches fewer listeners; most of the views below are only stored for
    // the activity to read or fill in.
    target.tv_update_car_displacement_TL = finder.findRequiredViewAsType(source, R.id.tv_update_car_displacement_TL, "field 'tv_update_car_displacement_TL'", TextView.class);
    target.iv_update_car_displacement_TL = finder.findRequiredViewAsType(source, R.id.iv_update_car_displacement_TL, "field 'iv_update_car_displacement_TL'", ImageView.class);
    // The RecyclerViews are bound only; their adapters and layout managers are not set here, so
    // the activity must configure them before they show any items.
    target.recycler_view_xsz = finder.findRequiredViewAsType(source, R.id.recycler_view_xsz, "field 'recycler_view_xsz'", RecyclerView.class);
    target.recycler_view_VIN = finder.findRequiredViewAsType(source, R.id.recycler_view_VIN, "field 'recycler_view_VIN'", RecyclerView.class);
    target.recycler_view_guarantee_slip = finder.findRequiredViewAsType(source, R.id.recycler_view_guarantee_slip, "field 'recycler_view_guarantee_slip'", RecyclerView.class);
    target.recycler_view_InsuranceNumber = finder.findRequiredViewAsType(source, R.id.recycler_view_InsuranceNumber, "field 'recycler_view_InsuranceNumber'", RecyclerView.class);
    target.recycler_view_commercialInsurance_number = finder.findRequiredViewAsType(source, R.id.recycler_view_commercialInsurance_number, "field 'recycler_view_commercialInsurance_number'", RecyclerView.class);
    target.et_update_car_holder = finder.findRequiredViewAsType(source, R.id.et_update_car_holder, "field 'et_update_car_holder'", EditText.class);
    // Unlike the holder entry box above it, this icon is clickable and kept for unbind.
    view = finder.findRequiredView(source, R.id.iv_update_car_holder, "field 'iv_update_car_holder' and method 'onViewClicked'");
    target.iv_update_car_holder = finder.castView(view, R.id.iv_update_car_holder, "field 'iv_update_car_holder'", ImageView.class);
    ivUpdateCarHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_update_car_number_gear = finder.findRequiredViewAsType(source, R.id.et_update_car_number_gear, "field 'et_update_car_number_gear'", EditText.class);
    // These delete icons for gear count, engine model, cylinder count, paragraph, price and
    // chassis number are bound without a listener, so clicks on them never reach onViewClicked
    // through this binder.
    target.iv_update_car_number_gearDelete = finder.findRequiredViewAsType(source, R.id.iv_update_car_number_gearDelete, "field 'iv_update_car_number_gearDelete'", ImageView.class);
    target.et_update_car_engine_model = finder.findRequiredViewAsType(source, R.id.et_update_car_engine_model, "field 'et_update_car_engine_model'", EditText.class);
    target.iv_update_car_engine_modelDelete = finder.findRequiredViewAsType(source, R.id.iv_update_car_engine_modelDelete, "field 'iv_update_car_engine_modelDelete'", ImageView.class);
    target.et_update_car_cylinders_number = finder.findRequiredViewAsType(source, R.id.et_update_car_cylinders_number, "field 'et_update_car_cylinders_number'", EditText.class);
    target.iv_update_car_cylinders_numberDelete = finder.findRequiredViewAsType(source, R.id.iv_update_car_cylinders_numberDelete, "field 'iv_update_car_cylinders_numberDelete'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_drive_way, "field 'll_update_car_drive_way' and method 'onViewClicked'");
    target.ll_update_car_drive_way = finder.castView(view, R.id.ll_update_car_drive_way, "field 'll_update_car_drive_way'", LinearLayout.class);
    llUpdateCarDriveWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_drive_way = finder.findRequiredViewAsType(source, R.id.tv_update_car_drive_way, "field 'tv_update_car_drive_way'", TextView.class);
    target.et_update_car_paragraph = finder.findRequiredViewAsType(source, R.id.et_update_car_paragraph, "field 'et_update_car_paragraph'", EditText.class);
    target.iv_update_car_paragraphDelete = finder.findRequiredViewAsType(source, R.id.iv_update_car_paragraphDelete, "field 'iv_update_car_paragraphDelete'", ImageView.class);
    // The jqxx row is clickable through the same shared handler, while its text view bound just
    // below is only stored.
    view = finder.findRequiredView(source, R.id.ll_ucm_car_jqxx, "field 'll_ucm_car_jqxx' and method 'onViewClicked'");
    target.ll_ucm_car_jqxx = finder.castView(view, R.id.ll_ucm_car_jqxx, "field 'll_ucm_car_jqxx'", LinearLayout.class);
    llUcmCarJqxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_ucm_car_jqxx = finder.findRequiredViewAsType(source, R.id.tv_ucm_car_jqxx, "field 'tv_ucm_car_jqxx'", TextView.class);
    // Cast to EditText although the name starts with tv, so the activity field must accept an
    // EditText.
    target.tv_update_car_salesCars = finder.findRequiredViewAsType(source, R.id.tv_update_car_salesCars, "field 'tv_update_car_salesCars'", EditText.class);
    // Cast to TextView although the name starts with et; et_car_level and et_car_refilled below
    // are cast the same way, so the activity fields can be TextView.
    target.et_car_cylinders_price = finder.findRequiredViewAsType(source, R.id.et_car_cylinders_price, "field 'et_car_cylinders_price'", TextView.class);
    target.iv_car_cylinders_priceDelete = finder.findRequiredViewAsType(source, R.id.iv_car_cylinders_priceDelete, "field 'iv_car_cylinders_priceDelete'", ImageView.class);
    target.et_car_chassis_number = finder.findRequiredViewAsType(source, R.id.et_car_chassis_number, "field 'et_car_chassis_number'", EditText.class);
    target.iv_car_chassis_numberDelete = finder.findRequiredViewAsType(source, R.id.iv_car_chassis_numberDelete, "field 'iv_car_chassis_numberDelete'", ImageView.class);
    target.et_car_level = finder.findRequiredViewAsType(source, R.id.et_car_level, "field 'et_car_level'", TextView.class);
    target.et_car_refilled = finder.findRequiredViewAsType(source, R.id.et_car_refilled, "field 'et_car_refilled'", TextView.class);
    target.tv_update_car_sources_vehicle = finder.findRequiredViewAsType(source, R.id.tv_update_car_sources_vehicle, "field 'tv_update_car_sources_vehicle'", TextView.class);
    // The last clickable row; its icon, bound after it, has no listener, so taps on the icon reach
    // the handler only through the row that contains it.
    view = finder.findRequiredView(source, R.id.ll_update_car_sources_vehicle, "field 'll_update_car_sources_vehicle' and method 'onViewClicked'");
    target.ll_update_car_sources_vehicle = finder.castView(view, R.id.ll_update_car_sources_vehicle, "field 'll_update_car_sources_vehicle'", LinearLayout.class);
    llUpdateCarSourcesVehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The final lookup; once it succeeds every field in the activity that the binder handles is
    // non-null until unbind runs.
    target.iv_update_car_sources_vehicle = finder.findRequiredViewAsType(source, R.id.iv_update_car_sources_vehicle, "field 'iv_update_car_sources_vehicle'", ImageView.class);
  }

  /**
   * Must run on the same thread that owns the views and only after construction completed; it
   * nulls each field the constructor set on the target, removes every listener the constructor
   * attached, and leaves this binder unusable.
   */
  @Override
  public void unbind() {
    // Read into a local so the null check and the field clearing below all work on the same
    // reference.
    T target = this.target;
    // A second call finds this.target already null from the end of the first call and fails here,
    // before any view is touched, rather than crashing on the private view fields cleared earlier.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields lets the activity drop its references to the views, so a
    // retained activity does not keep its old view tree alive; any code that reads these fields
    // after unbind will see null.
    target.et_update_car_code = null;
    target.iv_update_car_code = null;
    target.et_update_car_mileage = null;
    target.iv_update_car_mileageDelete = null;
    target.tv_update_car_model = null;
    target.iv_update_car_model = null;
    target.ll_update_car_model = null;
    target.tv_update_car_color = null;
    target.iv_update_car_color = null;
    target.ll_update_car_color = null;
    target.tv_update_car_variableBox = null;
    target.iv_update_car_variableBox = null;
    target.ll_update_car_variableBox = null;
    target.tv_update_car_factoryTime = null;
    target.iv_update_car_factoryTime = null;
    target.ll_update_car_factoryTime = null;
    target.tv_update_car_displacement = null;
    target.ll_update_car_displacement = null;
    target.et_update_car_VIN = null;
    target.iv_update_car_VIN = null;
    target.tv_update_car_vehicleLicense = null;
    target.iv_update_car_vehicleLicense = null;
    target.ll_update_car_vehicleLicense = null;
    target.tv_update_car_city = null;
    target.iv_update_car_city = null;
    target.ll_update_car_city = null;
    target.tv_update_car_insuranceCompany = null;
    target.iv_update_car_insuranceCompany = null;
    target.ll_update_car_insuranceCompany = null;
    target.et_update_car_InsuranceNumber = null;
    target.iv_update_car_InsuranceNumberDelete = null;
    target.tv_update_car_InsuranceTime = null;
    target.iv_update_car_InsuranceTime = null;
    target.ll_update_car_InsuranceTime = null;
    target.et_update_car_commercialInsurance_number = null;
    target.iv_update_car_commercialInsurance_numberDelete = null;
    target.tv_update_car_commercialInsurance_time = null;
    target.iv_update_car_commercialInsurance_time = null;
    target.ll_update_car_commercialInsurance_time = null;
    target.et_update_car_EngineNumber = null;
    target.iv_update_car_EngineNumberDelete = null;
    target.ll_update_car_save = null;
    target.tv_update_car_displacement_TL = null;
    target.iv_update_car_displacement_TL = null;
    target.recycler_view_xsz = null;
    target.recycler_view_VIN = null;
    target.recycler_view_guarantee_slip = null;
    target.recycler_view_InsuranceNumber = null;
    target.recycler_view_commercialInsurance_number = null;
    target.et_update_car_holder = null;
    target.iv_update_car_holder = null;
    target.et_update_car_number_gear = null;
    target.iv_update_car_number_gearDelete = null;
    target.et_update_car_engine_model = null;
    target.iv_update_car_engine_modelDelete = null;
    target.et_update_car_cylinders_number = null;
    target.iv_update_car_cylinders_numberDelete = null;
    target.ll_update_car_drive_way = null;
    target.tv_update_car_drive_way = null;
    target.et_update_car_paragraph = null;
    target.iv_update_car_paragraphDelete = null;
    target.ll_ucm_car_jqxx = null;
    target.tv_ucm_car_jqxx = null;
    target.tv_update_car_salesCars = null;
    target.et_car_cylinders_price = null;
    target.iv_car_cylinders_priceDelete = null;
    target.et_car_chassis_number = null;
    target.iv_car_chassis_numberDelete = null;
    target.et_car_level = null;
    target.et_car_refilled = null;
    target.tv_update_car_sources_vehicle = null;
    target.ll_update_car_sources_vehicle = null;
    target.iv_update_car_sources_vehicle = null;

    // Detaching the listener matters because each listener holds the activity through the captured
    // constructor parameter; the view may otherwise keep the activity alive and call onViewClicked
    // on it after unbind.
    etUpdateCarCodeView.setOnClickListener(null);
    etUpdateCarCodeView = null;
    ivUpdateCarCodeView.setOnClickListener(null);
    ivUpdateCarCodeView = null;
    ivUpdateCarMileageDeleteView.setOnClickListener(null);
    ivUpdateCarMileageDeleteView = null;
    llUpdateCarModelView.setOnClickListener(null);
    llUpdateCarModelView = null;
    llUpdateCarColorView.setOnClickListener(null);
    llUpdateCarColorView = null;
    llUpdateCarVariableBoxView.setOnClickListener(null);
    llUpdateCarVariableBoxView = null;
    llUpdateCarFactoryTimeView.setOnClickListener(null);
    llUpdateCarFactoryTimeView = null;
    llUpdateCarDisplacementView.setOnClickListener(null);
    llUpdateCarDisplacementView = null;
    ivUpdateCarVINView.setOnClickListener(null);
    ivUpdateCarVINView = null;
    llUpdateCarVehicleLicenseView.setOnClickListener(null);
    llUpdateCarVehicleLicenseView = null;
    llUpdateCarCityView.setOnClickListener(null);
    llUpdateCarCityView = null;
    llUpdateCarInsuranceCompanyView.setOnClickListener(null);
    llUpdateCarInsuranceCompanyView = null;
    ivUpdateCarInsuranceNumberDeleteView.setOnClickListener(null);
    ivUpdateCarInsuranceNumberDeleteView = null;
    llUpdateCarInsuranceTimeView.setOnClickListener(null);
    llUpdateCarInsuranceTimeView = null;
    ivUpdateCarCommercialInsuranceNumberDeleteView.setOnClickListener(null);
    ivUpdateCarCommercialInsuranceNumberDeleteView = null;
    llUpdateCarCommercialInsuranceTimeView.setOnClickListener(null);
    llUpdateCarCommercialInsuranceTimeView = null;
    ivUpdateCarEngineNumberDeleteView.setOnClickListener(null);
    ivUpdateCarEngineNumberDeleteView = null;
    // Removing the save row's listener also stops a late click from triggering the save path once
    // the bindings are gone.
    llUpdateCarSaveView.setOnClickListener(null);
    llUpdateCarSaveView = null;
    ivUpdateCarHolderView.setOnClickListener(null);
    ivUpdateCarHolderView = null;
    llUpdateCarDriveWayView.setOnClickListener(null);
    llUpdateCarDriveWayView = null;
    llUcmCarJqxxView.setOnClickListener(null);
    llUcmCarJqxxView = null;
    llUpdateCarSourcesVehicleView.setOnClickListener(null);
    llUpdateCarSourcesVehicleView = null;

    // Set last, so that if any earlier step throws, target stays set and the state still reflects
    // a binding that was not fully released.
    this.target = null;
  }
}

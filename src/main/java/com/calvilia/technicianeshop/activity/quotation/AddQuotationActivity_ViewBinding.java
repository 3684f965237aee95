/*
 * Puts the views of an AddQuotationActivity layout into the activity's fields and takes them out
 * again, using ButterKnife's Finder to look up each one by resource id in the given source. The
 * constructor assigns seventeen fields. Seven of those views are also clickable, and each gets a
 * DebouncingOnClickListener that forwards to the activity's single onViewClicked(View) method. The
 * clickable views are also kept in private fields so that unbind can detach their listeners.
 * unbind clears every field on the activity, removes the listeners and drops the target, and a
 * second call throws.
 */
package com.calvilia.technicianeshop.activity.quotation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class AddQuotationActivity_ViewBinding<T extends AddQuotationActivity> implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards, which is how unbind detects a repeat
   * call.
   */
  protected T target;

  /**
   * Each of these seven holds the view that got a listener in the constructor, so unbind can
   * remove it; they are separate from the typed fields on the activity.
   */
  private View addServiceClickView;
  private View addPartClickView;
  private View serviceClickView;
  private View partsClickView;
  private View quotationClickView;
  private View mileageDeleteClickView;
  private View orderClickView;

  /**
   * Fields are assigned in lookup order, and a required id missing from source makes the finder
   * throw with the quoted description, leaving the earlier fields already set.
   */
  public AddQuotationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one step, for fields that need no listener.
    target.ll_add_quotation_more_more_data = finder.findRequiredViewAsType(source, R.id.ll_add_quotation_more_more_data, "field 'll_add_quotation_more_more_data'", LinearLayout.class);
    target.tv_add_quotation_name = finder.findRequiredViewAsType(source, R.id.tv_add_quotation_name, "field 'tv_add_quotation_name'", TextView.class);
    target.tv_add_quotation_phone_number = finder.findRequiredViewAsType(source, R.id.tv_add_quotation_phone_number, "field 'tv_add_quotation_phone_number'", TextView.class);
    target.ll_add_quotation_more_more_car_message = finder.findRequiredViewAsType(source, R.id.ll_add_quotation_more_more_car_message, "field 'll_add_quotation_more_more_car_message'", LinearLayout.class);
    target.tv_add_quotation_carCode = finder.findRequiredViewAsType(source, R.id.tv_add_quotation_carCode, "field 'tv_add_quotation_carCode'", TextView.class);
    target.tv_add_quotation_car_brand_model = finder.findRequiredViewAsType(source, R.id.tv_add_quotation_car_brand_model, "field 'tv_add_quotation_car_brand_model'", TextView.class);
    // Clickable views are fetched untyped first, so the same View can be cast into the field,
    // saved for unbind and given the listener.
    View view = finder.findRequiredView(source, R.id.ll_add_quotation_addService, "field 'll_add_quotation_addService' and method 'onViewClicked'");
    target.ll_add_quotation_addService = finder.castView(view, R.id.ll_add_quotation_addService, "field 'll_add_quotation_addService'", LinearLayout.class);
    addServiceClickView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, and doClick passes the tapped view
    // unchanged to onViewClicked, the one handler shared by all seven clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter captured by the listener, not the field
        // that unbind clears.
        target.onViewClicked(p0);
      }
    });
    // view is reused for each clickable lookup, and its previous value is already saved in
    // addServiceClickView.
    view = finder.findRequiredView(source, R.id.ll_add_quotation_addPart, "field 'll_add_quotation_addPart' and method 'onViewClicked'");
    target.ll_add_quotation_addPart = finder.castView(view, R.id.ll_add_quotation_addPart, "field 'll_add_quotation_addPart'", LinearLayout.class);
    addPartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_quotation_service, "field 'll_add_quotation_service' and method 'onViewClicked'");
    target.ll_add_quotation_service = finder.castView(view, R.id.ll_add_quotation_service, "field 'll_add_quotation_service'", LinearLayout.class);
    serviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_quotation_parts, "field 'll_add_quotation_parts' and method 'onViewClicked'");
    target.ll_add_quotation_parts = finder.castView(view, R.id.ll_add_quotation_parts, "field 'll_add_quotation_parts'", LinearLayout.class);
    partsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_add_quotation_countPrice = finder.findRequiredViewAsType(source, R.id.tv_add_quotation_countPrice, "field 'tv_add_quotation_countPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_add_quotation, "field 'll_add_quotation' and method 'onViewClicked'");
    target.ll_add_quotation = finder.castView(view, R.id.ll_add_quotation, "field 'll_add_quotation'", LinearLayout.class);
    quotationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_add_quotation_items = finder.findRequiredViewAsType(source, R.id.ll_add_quotation_items, "field 'll_add_quotation_items'", LinearLayout.class);
    target.ed_add_quotation_car_mileage = finder.findRequiredViewAsType(source, R.id.ed_add_quotation_car_mileage, "field 'ed_add_quotation_car_mileage'", EditText.class);
    // This clickable view is an ImageView rather than a LinearLayout, so castView is given
    // ImageView.class.
    view = finder.findRequiredView(source, R.id.iv_add_quotation_mileageDelete, "field 'iv_add_quotation_mileageDelete' and method 'onViewClicked'");
    target.iv_add_quotation_mileageDelete = finder.castView(view, R.id.iv_add_quotation_mileageDelete, "field 'iv_add_quotation_mileageDelete'", ImageView.class);
    mileageDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_add_quotation_addItem = finder.findRequiredViewAsType(source, R.id.ll_add_quotation_addItem, "field 'll_add_quotation_addItem'", LinearLayout.class);
    // tv_order is the only clickable TextView, and it is the last binding made.
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tv_order' and method 'onViewClicked'");
    target.tv_order = finder.castView(view, R.id.tv_order, "field 'tv_order'", TextView.class);
    orderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing below use one value; this.target is
    // cleared only at the end.
    T target = this.target;
    // A repeat unbind fails here instead of reaching the click views, which are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields releases its references to the views even while the activity
    // object lives on.
    target.ll_add_quotation_more_more_data = null;
    target.tv_add_quotation_name = null;
    target.tv_add_quotation_phone_number = null;
    target.ll_add_quotation_more_more_car_message = null;
    target.tv_add_quotation_carCode = null;
    target.tv_add_quotation_car_brand_model = null;
    target.ll_add_quotation_addService = null;
    target.ll_add_quotation_addPart = null;
    target.ll_add_quotation_service = null;
    target.ll_add_quotation_parts = null;
    target.tv_add_quotation_countPrice = null;
    target.ll_add_quotation = null;
    target.ll_add_quotation_items = null;
    target.ed_add_quotation_car_mileage = null;
    target.iv_add_quotation_mileageDelete = null;
    target.ll_add_quotation_addItem = null;
    target.tv_order = null;

    // Removing each listener breaks the link from the view to the listener, which captures the
    // activity.
    addServiceClickView.setOnClickListener(null);
    addServiceClickView = null;
    addPartClickView.setOnClickListener(null);
    addPartClickView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
    partsClickView.setOnClickListener(null);
    partsClickView = null;
    quotationClickView.setOnClickListener(null);
    quotationClickView = null;
    mileageDeleteClickView.setOnClickListener(null);
    mileageDeleteClickView = null;
    orderClickView.setOnClickListener(null);
    orderClickView = null;

    // Set last so the guard above trips on any later call.
    this.target = null;
  }
}

/*
 * Wires the order-details screen's layout into its activity. The constructor looks up every
 * required view in the source and stores each one in a field of the activity. It also attaches a
 * debounced click listener to nine of those views, and each listener forwards to the activity's
 * onViewClicked. The binding keeps its own references to those nine clickable views so that unbind
 * can later detach their listeners. The expected order is to construct once after the layout
 * exists, then unbind once when the screen is torn down; a second unbind throws because the target
 * reference has been cleared.
 */
package com.calvilia.technicianeshop.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

/**
 * Generic over T so the same binding also serves subclasses of the activity; the fields it writes
 * are assigned directly on the target, so they must be accessible from this package.
 */
public class CustomerCarReceptionOrderDetailsActivity_ViewBinding<T extends CustomerCarReceptionOrderDetailsActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null here is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * Each of these nine View fields holds the same object as the matching target field, kept here
   * only so unbind can still remove the click listener after it has already nulled the target's
   * fields.
   */
  private View llOrderDetailsSettlementView;

  private View ivCameraView;

  private View rlOrderDetailsCheckCarView;

  private View tvOrderDetailsPaigongView;

  private View ivPrintView;

  private View llOrderDetailsEditionView;

  private View llOrderDetailsInvalidView;

  private View llOrderDetailsSompletionView;

  private View llOrderDetailsPaigongView;

  /**
   * Runs every lookup eagerly, so the layout must already be present in source; the first missing
   * id or wrong type aborts construction, leaving the earlier target fields assigned and no
   * Unbinder returned.
   */
  public CustomerCarReceptionOrderDetailsActivity_ViewBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this description text only appears in that
    // error message, so it should follow the field and method names when they change.
    view = finder.findRequiredView(source, R.id.ll_order_details_settlement, "field 'll_order_details_settlement' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout; if the layout declares an unrelated
    // class for this id, binding fails here rather than at first use.
    target.ll_order_details_settlement = finder.castView(view, R.id.ll_order_details_settlement, "field 'll_order_details_settlement'", LinearLayout.class);
    llOrderDetailsSettlementView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable message posted by
    // the previous click has run, and that flag is shared by all such listeners, so two quick taps
    // on different buttons here fire only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this one method with the view itself, so the activity's
        // handler has to tell the nine sources apart from that argument; the listener also holds
        // target, keeping the activity reachable from the view until unbind removes it.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above: lookup with a message naming both the field and onViewClicked, typed
    // cast into the activity field, copy into the binding's own field, then the forwarding
    // listener.
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'onViewClicked'");
    target.iv_camera = finder.castView(view, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views skip the separate lookup and listener: findRequiredViewAsType finds and
    // casts in one call, and the binding keeps nothing extra for them.
    target.tv_order_details_orderCode = finder.findRequiredViewAsType(source, R.id.tv_order_details_orderCode, "field 'tv_order_details_orderCode'", TextView.class);
    target.tv_order_details_customer = finder.findRequiredViewAsType(source, R.id.tv_order_details_customer, "field 'tv_order_details_customer'", TextView.class);
    target.tv_order_details_single_person = finder.findRequiredViewAsType(source, R.id.tv_order_details_single_person, "field 'tv_order_details_single_person'", TextView.class);
    target.tv_order_details_orderTime = finder.findRequiredViewAsType(source, R.id.tv_order_details_orderTime, "field 'tv_order_details_orderTime'", TextView.class);
    target.tv_order_details_mileage = finder.findRequiredViewAsType(source, R.id.tv_order_details_mileage, "field 'tv_order_details_mileage'", TextView.class);
    target.tv_order_details_oilMeter = finder.findRequiredViewAsType(source, R.id.tv_order_details_oilMeter, "field 'tv_order_details_oilMeter'", TextView.class);
    target.tv_order_details_salesPeople = finder.findRequiredViewAsType(source, R.id.tv_order_details_salesPeople, "field 'tv_order_details_salesPeople'", TextView.class);
    target.tv_order_details_reception_remark = finder.findRequiredViewAsType(source, R.id.tv_order_details_reception_remark, "field 'tv_order_details_reception_remark'", TextView.class);
    // This id is bound as a RelativeLayout, so the layout element for rl_order_details_checkCar
    // must be that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.rl_order_details_checkCar, "field 'rl_order_details_checkCar' and method 'onViewClicked'");
    target.rl_order_details_checkCar = finder.castView(view, R.id.rl_order_details_checkCar, "field 'rl_order_details_checkCar'", RelativeLayout.class);
    rlOrderDetailsCheckCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binding only checks that each of these containers exists and is a LinearLayout; what goes
    // into them is left to the activity.
    target.ll_order_details_item = finder.findRequiredViewAsType(source, R.id.ll_order_details_item, "field 'll_order_details_item'", LinearLayout.class);
    target.ll_order_details_item_count = finder.findRequiredViewAsType(source, R.id.ll_order_details_item_count, "field 'll_order_details_item_count'", LinearLayout.class);
    target.ll_order_details_materials = finder.findRequiredViewAsType(source, R.id.ll_order_details_materials, "field 'll_order_details_materials'", LinearLayout.class);
    target.ll_order_details_material_count = finder.findRequiredViewAsType(source, R.id.ll_order_details_material_count, "field 'll_order_details_material_count'", LinearLayout.class);
    target.tv_order_details_maintenance_time = finder.findRequiredViewAsType(source, R.id.tv_order_details_maintenance_time, "field 'tv_order_details_maintenance_time'", TextView.class);
    target.tv_order_details_maintenance_mileage = finder.findRequiredViewAsType(source, R.id.tv_order_details_maintenance_mileage, "field 'tv_order_details_maintenance_mileage'", TextView.class);
    target.tv_order_details_maintenance_jcTime = finder.findRequiredViewAsType(source, R.id.tv_order_details_maintenance_jcTime, "field 'tv_order_details_maintenance_jcTime'", TextView.class);
    target.tv_order_details_remark = finder.findRequiredViewAsType(source, R.id.tv_order_details_remark, "field 'tv_order_details_remark'", TextView.class);
    target.tv_order_details_processing_amount = finder.findRequiredViewAsType(source, R.id.tv_order_details_processing_amount, "field 'tv_order_details_processing_amount'", TextView.class);
    target.tv_order_details_detection_amount = finder.findRequiredViewAsType(source, R.id.tv_order_details_detection_amount, "field 'tv_order_details_detection_amount'", TextView.class);
    target.tv_order_details_diagnosis_amount = finder.findRequiredViewAsType(source, R.id.tv_order_details_diagnosis_amount, "field 'tv_order_details_diagnosis_amount'", TextView.class);
    target.tv_order_details_other_amount = finder.findRequiredViewAsType(source, R.id.tv_order_details_other_amount, "field 'tv_order_details_other_amount'", TextView.class);
    target.tv_order_details_invoice_unit = finder.findRequiredViewAsType(source, R.id.tv_order_details_invoice_unit, "field 'tv_order_details_invoice_unit'", TextView.class);
    target.tv_order_details_makeOutInvoice_money = finder.findRequiredViewAsType(source, R.id.tv_order_details_makeOutInvoice_money, "field 'tv_order_details_makeOutInvoice_money'", TextView.class);
    // Both tv_order_details_paigong here and ll_order_details_paigong further down are clickable
    // and route to onViewClicked, as two distinct ids.
    view = finder.findRequiredView(source, R.id.tv_order_details_paigong, "field 'tv_order_details_paigong' and method 'onViewClicked'");
    target.tv_order_details_paigong = finder.castView(view, R.id.tv_order_details_paigong, "field 'tv_order_details_paigong'", TextView.class);
    tvOrderDetailsPaigongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Several payment fields pair a TextView with an ll_ container; each is bound independently,
    // so removing either one from the layout breaks binding even if its partner stays.
    target.tv_order_details_accounts_receivable = finder.findRequiredViewAsType(source, R.id.tv_order_details_accounts_receivable, "field 'tv_order_details_accounts_receivable'", TextView.class);
    target.tv_order_details_payment_time = finder.findRequiredViewAsType(source, R.id.tv_order_details_payment_time, "field 'tv_order_details_payment_time'", TextView.class);
    target.ll_order_details_payment_time = finder.findRequiredViewAsType(source, R.id.ll_order_details_payment_time, "field 'll_order_details_payment_time'", LinearLayout.class);
    target.tv_order_details_payee = finder.findRequiredViewAsType(source, R.id.tv_order_details_payee, "field 'tv_order_details_payee'", TextView.class);
    target.ll_order_details_payee = finder.findRequiredViewAsType(source, R.id.ll_order_details_payee, "field 'll_order_details_payee'", LinearLayout.class);
    target.tv_order_details_transaction_status = finder.findRequiredViewAsType(source, R.id.tv_order_details_transaction_status, "field 'tv_order_details_transaction_status'", TextView.class);
    target.ll_order_details_transaction_status = finder.findRequiredViewAsType(source, R.id.ll_order_details_transaction_status, "field 'll_order_details_transaction_status'", LinearLayout.class);
    target.tv_order_details_total_paidin = finder.findRequiredViewAsType(source, R.id.tv_order_details_total_paidin, "field 'tv_order_details_total_paidin'", TextView.class);
    target.ll_order_details_payment_methods = finder.findRequiredViewAsType(source, R.id.ll_order_details_payment_methods, "field 'll_order_details_payment_methods'", LinearLayout.class);
    target.ll_order_details_collection = finder.findRequiredViewAsType(source, R.id.ll_order_details_collection, "field 'll_order_details_collection'", LinearLayout.class);
    // iv_print joins the clickable set; its View reference is kept in ivPrintView for unbind.
    view = finder.findRequiredView(source, R.id.iv_print, "field 'iv_print' and method 'onViewClicked'");
    target.iv_print = finder.castView(view, R.id.iv_print, "field 'iv_print'", ImageView.class);
    ivPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_order_details_service_charge = finder.findRequiredViewAsType(source, R.id.ll_order_details_service_charge, "field 'll_order_details_service_charge'", LinearLayout.class);
    target.ll_order_details_invoice_content = finder.findRequiredViewAsType(source, R.id.ll_order_details_invoice_content, "field 'll_order_details_invoice_content'", LinearLayout.class);
    // The edition, invalid and sompletion containers are bound one after another with listeners;
    // their ids must stay in the layout even if hidden, since an absent id throws rather than
    // being skipped.
    view = finder.findRequiredView(source, R.id.ll_order_details_edition, "field 'll_order_details_edition' and method 'onViewClicked'");
    target.ll_order_details_edition = finder.castView(view, R.id.ll_order_details_edition, "field 'll_order_details_edition'", LinearLayout.class);
    llOrderDetailsEditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_details_invalid, "field 'll_order_details_invalid' and method 'onViewClicked'");
    target.ll_order_details_invalid = finder.castView(view, R.id.ll_order_details_invalid, "field 'll_order_details_invalid'", LinearLayout.class);
    llOrderDetailsInvalidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_details_sompletion, "field 'll_order_details_sompletion' and method 'onViewClicked'");
    target.ll_order_details_sompletion = finder.castView(view, R.id.ll_order_details_sompletion, "field 'll_order_details_sompletion'", LinearLayout.class);
    llOrderDetailsSompletionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to the end, only ll_order_details_paigong gets a listener; the rest are plain
    // typed lookups.
    target.ll_order_details_menu = finder.findRequiredViewAsType(source, R.id.ll_order_details_menu, "field 'll_order_details_menu'", LinearLayout.class);
    target.rl_order_details_credit_amount = finder.findRequiredViewAsType(source, R.id.rl_order_details_credit_amount, "field 'rl_order_details_credit_amount'", RelativeLayout.class);
    target.tv_order_details_credit_amount = finder.findRequiredViewAsType(source, R.id.tv_order_details_credit_amount, "field 'tv_order_details_credit_amount'", TextView.class);
    target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.tv_order_details_sendPeople = finder.findRequiredViewAsType(source, R.id.tv_order_details_sendPeople, "field 'tv_order_details_sendPeople'", TextView.class);
    target.tv_order_details_sendPeople_phone = finder.findRequiredViewAsType(source, R.id.tv_order_details_sendPeople_phone, "field 'tv_order_details_sendPeople_phone'", TextView.class);
    target.tv_order_details_car = finder.findRequiredViewAsType(source, R.id.tv_order_details_car, "field 'tv_order_details_car'", TextView.class);
    target.tv_order_details_memberCard = finder.findRequiredViewAsType(source, R.id.tv_order_details_memberCard, "field 'tv_order_details_memberCard'", TextView.class);
    target.tv_order_details_identify = finder.findRequiredViewAsType(source, R.id.tv_order_details_identify, "field 'tv_order_details_identify'", TextView.class);
    target.tv_order_details_tax_point = finder.findRequiredViewAsType(source, R.id.tv_order_details_tax_point, "field 'tv_order_details_tax_point'", TextView.class);
    target.tv_order_details_taxes = finder.findRequiredViewAsType(source, R.id.tv_order_details_taxes, "field 'tv_order_details_taxes'", TextView.class);
    target.tv_order_details_accessory_partners = finder.findRequiredViewAsType(source, R.id.tv_order_details_accessory_partners, "field 'tv_order_details_accessory_partners'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_order_details_paigong, "field 'll_order_details_paigong' and method 'onViewClicked'");
    target.ll_order_details_paigong = finder.castView(view, R.id.ll_order_details_paigong, "field 'll_order_details_paigong'", LinearLayout.class);
    llOrderDetailsPaigongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ts1 and ts are separate ids bound to separate fields; these are the last lookups, after
    // which every bound field of the activity is non-null.
    target.tv_order_details_ts1 = finder.findRequiredViewAsType(source, R.id.tv_order_details_ts1, "field 'tv_order_details_ts1'", TextView.class);
    target.tv_order_details_ts = finder.findRequiredViewAsType(source, R.id.tv_order_details_ts, "field 'tv_order_details_ts'", TextView.class);
  }

  /**
   * Reverses the constructor: nulls every activity field it set, detaches the nine listeners, then
   * drops the target; the views themselves stay in the layout.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing, because
    // this.target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields first means activity code that reads them after unbind sees null
    // rather than a view of the discarded layout.
    target.ll_order_details_settlement = null;
    target.iv_camera = null;
    target.tv_order_details_orderCode = null;
    target.tv_order_details_customer = null;
    target.tv_order_details_single_person = null;
    target.tv_order_details_orderTime = null;
    target.tv_order_details_mileage = null;
    target.tv_order_details_oilMeter = null;
    target.tv_order_details_salesPeople = null;
    target.tv_order_details_reception_remark = null;
    target.rl_order_details_checkCar = null;
    target.ll_order_details_item = null;
    target.ll_order_details_item_count = null;
    target.ll_order_details_materials = null;
    target.ll_order_details_material_count = null;
    target.tv_order_details_maintenance_time = null;
    target.tv_order_details_maintenance_mileage = null;
    target.tv_order_details_maintenance_jcTime = null;
    target.tv_order_details_remark = null;
    target.tv_order_details_processing_amount = null;
    target.tv_order_details_detection_amount = null;
    target.tv_order_details_diagnosis_amount = null;
    target.tv_order_details_other_amount = null;
    target.tv_order_details_invoice_unit = null;
    target.tv_order_details_makeOutInvoice_money = null;
    target.tv_order_details_paigong = null;
    target.tv_order_details_accounts_receivable = null;
    target.tv_order_details_payment_time = null;
    target.ll_order_details_payment_time = null;
    target.tv_order_details_payee = null;
    target.ll_order_details_payee = null;
    target.tv_order_details_transaction_status = null;
    target.ll_order_details_transaction_status = null;
    target.tv_order_details_total_paidin = null;
    target.ll_order_details_payment_methods = null;
    target.ll_order_details_collection = null;
    target.iv_print = null;
    target.ll_order_details_service_charge = null;
    target.ll_order_details_invoice_content = null;
    target.ll_order_details_edition = null;
    target.ll_order_details_invalid = null;
    target.ll_order_details_sompletion = null;
    target.ll_order_details_menu = null;
    target.rl_order_details_credit_amount = null;
    target.tv_order_details_credit_amount = null;
    target.iv_left = null;
    target.tv_order_details_sendPeople = null;
    target.tv_order_details_sendPeople_phone = null;
    target.tv_order_details_car = null;
    target.tv_order_details_memberCard = null;
    target.tv_order_details_identify = null;
    target.tv_order_details_tax_point = null;
    target.tv_order_details_taxes = null;
    target.tv_order_details_accessory_partners = null;
    target.ll_order_details_paigong = null;
    target.tv_order_details_ts1 = null;
    target.tv_order_details_ts = null;

    // Listeners are removed through the binding's own references because the target fields above
    // are already null; removing them breaks the view-to-listener-to-activity chain, so a
    // surviving view cannot keep the activity reachable.
    llOrderDetailsSettlementView.setOnClickListener(null);
    llOrderDetailsSettlementView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    rlOrderDetailsCheckCarView.setOnClickListener(null);
    rlOrderDetailsCheckCarView = null;
    tvOrderDetailsPaigongView.setOnClickListener(null);
    tvOrderDetailsPaigongView = null;
    ivPrintView.setOnClickListener(null);
    ivPrintView = null;
    llOrderDetailsEditionView.setOnClickListener(null);
    llOrderDetailsEditionView = null;
    llOrderDetailsInvalidView.setOnClickListener(null);
    llOrderDetailsInvalidView = null;
    llOrderDetailsSompletionView.setOnClickListener(null);
    llOrderDetailsSompletionView = null;
    llOrderDetailsPaigongView.setOnClickListener(null);
    llOrderDetailsPaigongView = null;

    // Cleared last so the guard at the top trips on any repeated call.
    this.target = null;
  }
}

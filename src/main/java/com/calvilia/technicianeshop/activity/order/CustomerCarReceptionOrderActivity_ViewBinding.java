/*
 * Links CustomerCarReceptionOrderActivity's view fields (ImageView, TextView, EditText, CheckBox,
 * LinearLayout, RelativeLayout and ScrollView) to views found in a source, and later detaches
 * them. The constructor stores the target, then fills each field through the Finder in a fixed
 * order. unbind checks that the target is still held, nulls the same fields and drops the target.
 * Calls must run as construct once, then unbind at most once, and the activity can use its fields
 * only between the two.
 */
package com.calvilia.technicianeshop.activity.order;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

/**
 * T lets a subclass of the activity be bound with its own type; the binding holds target from
 * construction until unbind.
 */
public class CustomerCarReceptionOrderActivity_ViewBinding<T extends CustomerCarReceptionOrderActivity> implements Unbinder {
  /**
   * Doubles as the live flag: null means unbind has already run.
   */
  protected T target;

  /**
   * If any lookup below throws, the fields assigned before it stay set on the activity and no
   * binding object reaches the caller, so nothing will clear them.
   */
  public CustomerCarReceptionOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view is not an
    // instance of the given class; the quoted text only names the field in that error.
    target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_right = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.ll_order_noItem = finder.findRequiredViewAsType(source, R.id.ll_order_noItem, "field 'll_order_noItem'", LinearLayout.class);
    target.ll_order_service_items = finder.findRequiredViewAsType(source, R.id.ll_order_service_items, "field 'll_order_service_items'", LinearLayout.class);
    target.ll_order_accessories_items = finder.findRequiredViewAsType(source, R.id.ll_order_accessories_items, "field 'll_order_accessories_items'", LinearLayout.class);
    target.tv_order_total = finder.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tv_order_total'", TextView.class);
    target.ll_order_item = finder.findRequiredViewAsType(source, R.id.ll_order_item, "field 'll_order_item'", LinearLayout.class);
    target.et_order_remark = finder.findRequiredViewAsType(source, R.id.et_order_remark, "field 'et_order_remark'", EditText.class);
    target.iv_order_remarkDelete = finder.findRequiredViewAsType(source, R.id.iv_order_remarkDelete, "field 'iv_order_remarkDelete'", ImageView.class);
    // Requested as ScrollView, so the layout's view for sv_order must be a ScrollView or a
    // subclass of it.
    target.sv_order = finder.findRequiredViewAsType(source, R.id.sv_order, "field 'sv_order'", ScrollView.class);
    target.ll_order_member = finder.findRequiredViewAsType(source, R.id.ll_order_member, "field 'll_order_member'", LinearLayout.class);
    target.ll_order_service = finder.findRequiredViewAsType(source, R.id.ll_order_service, "field 'll_order_service'", LinearLayout.class);
    target.ll_order_parts = finder.findRequiredViewAsType(source, R.id.ll_order_parts, "field 'll_order_parts'", LinearLayout.class);
    target.ll_order_menu = finder.findRequiredViewAsType(source, R.id.ll_order_menu, "field 'll_order_menu'", LinearLayout.class);
    // Typed as LinearLayout, so the view with id rl_order must be a LinearLayout or a subclass,
    // otherwise the type check in this lookup fails.
    target.rl_order = finder.findRequiredViewAsType(source, R.id.rl_order, "field 'rl_order'", LinearLayout.class);
    // Each CheckBox here is bound next to a LinearLayout with the same suffix; both ids must be
    // present, or the constructor stops at the first missing one.
    target.cb_order_servicefee = finder.findRequiredViewAsType(source, R.id.cb_order_servicefee, "field 'cb_order_servicefee'", CheckBox.class);
    target.ll_order_servicefee = finder.findRequiredViewAsType(source, R.id.ll_order_servicefee, "field 'll_order_servicefee'", LinearLayout.class);
    target.cb_order_invoice = finder.findRequiredViewAsType(source, R.id.cb_order_invoice, "field 'cb_order_invoice'", CheckBox.class);
    target.ll_order_invoice = finder.findRequiredViewAsType(source, R.id.ll_order_invoice, "field 'll_order_invoice'", LinearLayout.class);
    target.ll_order_material = finder.findRequiredViewAsType(source, R.id.ll_order_material, "field 'll_order_material'", LinearLayout.class);
    // Entry fields are bound as EditText; like every lookup here, the view must already exist in
    // source, because each field is looked up once, here in the constructor.
    target.et_order_diagnosis_amount = finder.findRequiredViewAsType(source, R.id.et_order_diagnosis_amount, "field 'et_order_diagnosis_amount'", EditText.class);
    target.et_order_detection_amount = finder.findRequiredViewAsType(source, R.id.et_order_detection_amount, "field 'et_order_detection_amount'", EditText.class);
    target.et_order_processing_amount = finder.findRequiredViewAsType(source, R.id.et_order_processing_amount, "field 'et_order_processing_amount'", EditText.class);
    target.et_order_other_amount = finder.findRequiredViewAsType(source, R.id.et_order_other_amount, "field 'et_order_other_amount'", EditText.class);
    target.et_order_workinghours_amount = finder.findRequiredViewAsType(source, R.id.et_order_workinghours_amount, "field 'et_order_workinghours_amount'", EditText.class);
    target.et_order_invoice_unit = finder.findRequiredViewAsType(source, R.id.et_order_invoice_unit, "field 'et_order_invoice_unit'", EditText.class);
    target.iv_order_invoice_unit_delete = finder.findRequiredViewAsType(source, R.id.iv_order_invoice_unit_delete, "field 'iv_order_invoice_unit_delete'", ImageView.class);
    target.et_order_identify = finder.findRequiredViewAsType(source, R.id.et_order_identify, "field 'et_order_identify'", EditText.class);
    target.iv_order_identify_delete = finder.findRequiredViewAsType(source, R.id.iv_order_identify_delete, "field 'iv_order_identify_delete'", ImageView.class);
    target.et_order_makeOutInvoice_money = finder.findRequiredViewAsType(source, R.id.et_order_makeOutInvoice_money, "field 'et_order_makeOutInvoice_money'", EditText.class);
    target.et_order_tax_point = finder.findRequiredViewAsType(source, R.id.et_order_tax_point, "field 'et_order_tax_point'", EditText.class);
    target.et_order_taxes = finder.findRequiredViewAsType(source, R.id.et_order_taxes, "field 'et_order_taxes'", EditText.class);
    target.iv_order_taxes_delete = finder.findRequiredViewAsType(source, R.id.iv_order_taxes_delete, "field 'iv_order_taxes_delete'", ImageView.class);
    target.ll_order_material_item_count = finder.findRequiredViewAsType(source, R.id.ll_order_material_item_count, "field 'll_order_material_item_count'", LinearLayout.class);
    target.ll_order_material_item = finder.findRequiredViewAsType(source, R.id.ll_order_material_item, "field 'll_order_material_item'", LinearLayout.class);
    target.tv_order_countPrice = finder.findRequiredViewAsType(source, R.id.tv_order_countPrice, "field 'tv_order_countPrice'", TextView.class);
    target.ll_reception_order_addService = finder.findRequiredViewAsType(source, R.id.ll_reception_order_addService, "field 'll_reception_order_addService'", LinearLayout.class);
    target.ll_reception_order_addPart = finder.findRequiredViewAsType(source, R.id.ll_reception_order_addPart, "field 'll_reception_order_addPart'", LinearLayout.class);
    target.ll_order_packaging = finder.findRequiredViewAsType(source, R.id.ll_order_packaging, "field 'll_order_packaging'", LinearLayout.class);
    target.tv_order_bq = finder.findRequiredViewAsType(source, R.id.tv_order_bq, "field 'tv_order_bq'", TextView.class);
    // Fetched as RelativeLayout, unlike rl_order and rl_offer, which are fetched as LinearLayout;
    // each must match what the layout declares for its id.
    target.rl_order_bq = finder.findRequiredViewAsType(source, R.id.rl_order_bq, "field 'rl_order_bq'", RelativeLayout.class);
    target.rl_offer = finder.findRequiredViewAsType(source, R.id.rl_offer, "field 'rl_offer'", LinearLayout.class);
    target.iv_order_bq = finder.findRequiredViewAsType(source, R.id.iv_order_bq, "field 'iv_order_bq'", ImageView.class);
    // Final lookup: only after it succeeds does the constructor return and the binding become
    // usable as an Unbinder.
    target.ll_order_coin_certificate = finder.findRequiredViewAsType(source, R.id.ll_order_coin_certificate, "field 'll_order_coin_certificate'", LinearLayout.class);
  }

  /**
   * Copies target into a local so the guard and every clear work on one reference, then releases
   * the views field by field.
   */
  @Override public void unbind() {
    T target = this.target;
    // Hit on a second call, because the last step below sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the fields in the constructor's order; any field added there needs a clear here too,
    // or the activity keeps that view after unbind.
    target.iv_left = null;
    target.iv_close = null;
    target.tv_title = null;
    target.iv_right = null;
    target.ll_order_noItem = null;
    target.ll_order_service_items = null;
    target.ll_order_accessories_items = null;
    target.tv_order_total = null;
    target.ll_order_item = null;
    target.et_order_remark = null;
    target.iv_order_remarkDelete = null;
    target.sv_order = null;
    target.ll_order_member = null;
    target.ll_order_service = null;
    target.ll_order_parts = null;
    target.ll_order_menu = null;
    target.rl_order = null;
    target.cb_order_servicefee = null;
    target.ll_order_servicefee = null;
    target.cb_order_invoice = null;
    target.ll_order_invoice = null;
    target.ll_order_material = null;
    target.et_order_diagnosis_amount = null;
    target.et_order_detection_amount = null;
    target.et_order_processing_amount = null;
    target.et_order_other_amount = null;
    target.et_order_workinghours_amount = null;
    target.et_order_invoice_unit = null;
    target.iv_order_invoice_unit_delete = null;
    target.et_order_identify = null;
    target.iv_order_identify_delete = null;
    target.et_order_makeOutInvoice_money = null;
    target.et_order_tax_point = null;
    target.et_order_taxes = null;
    target.iv_order_taxes_delete = null;
    target.ll_order_material_item_count = null;
    target.ll_order_material_item = null;
    target.tv_order_countPrice = null;
    target.ll_reception_order_addService = null;
    target.ll_reception_order_addPart = null;
    target.ll_order_packaging = null;
    target.tv_order_bq = null;
    target.rl_order_bq = null;
    target.rl_offer = null;
    target.iv_order_bq = null;
    target.ll_order_coin_certificate = null;

    // Done last, so a further unbind reaches the guard above, and the binding no longer holds the
    // activity.
    this.target = null;
  }
}

/*
 * Assigns each annotated text view field of OtherRemindFragment by looking up its id in the source
 * view, and sets them back to null on unbind. It keeps the target until unbind; once target is
 * cleared, a second unbind throws IllegalStateException.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class OtherRemindFragment_ViewBinding<T extends OtherRemindFragment> implements Unbinder {
  protected T target;

  /**
   * All seven fields are required: findRequiredViewAsType looks up the id in source, casts it to
   * TextView and uses the quoted field description when the view is missing.
   */
  public OtherRemindFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_other_remind_update_time = finder.findRequiredViewAsType(source, R.id.tv_other_remind_update_time, "field 'tv_other_remind_update_time'", TextView.class);
    target.tv_other_remind_insurance = finder.findRequiredViewAsType(source, R.id.tv_other_remind_insurance, "field 'tv_other_remind_insurance'", TextView.class);
    target.tv_other_remind_insurance_code = finder.findRequiredViewAsType(source, R.id.tv_other_remind_insurance_code, "field 'tv_other_remind_insurance_code'", TextView.class);
    target.tv_other_remind_business_risks = finder.findRequiredViewAsType(source, R.id.tv_other_remind_business_risks, "field 'tv_other_remind_business_risks'", TextView.class);
    target.tv_other_remind_business_risks_code = finder.findRequiredViewAsType(source, R.id.tv_other_remind_business_risks_code, "field 'tv_other_remind_business_risks_code'", TextView.class);
    target.tv_other_remind_vehicle_license = finder.findRequiredViewAsType(source, R.id.tv_other_remind_vehicle_license, "field 'tv_other_remind_vehicle_license'", TextView.class);
    target.tv_other_remind_yearly_checkdue = finder.findRequiredViewAsType(source, R.id.tv_other_remind_yearly_checkdue, "field 'tv_other_remind_yearly_checkdue'", TextView.class);
  }

  /**
   * Clears the fields in the same order they were bound, then drops the target so the binding is
   * single-use.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_other_remind_update_time = null;
    target.tv_other_remind_insurance = null;
    target.tv_other_remind_insurance_code = null;
    target.tv_other_remind_business_risks = null;
    target.tv_other_remind_business_risks_code = null;
    target.tv_other_remind_vehicle_license = null;
    target.tv_other_remind_yearly_checkdue = null;

    this.target = null;
  }
}

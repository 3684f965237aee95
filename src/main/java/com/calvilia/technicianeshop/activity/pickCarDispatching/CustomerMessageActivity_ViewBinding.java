/*
 * Binds 22 views of CustomerMessageActivity's layout to its fields by id, with no click listeners,
 * and clears all 22 in unbind. Each lookup throws if its id is missing, so the layout must contain
 * every one of them. A second unbind throws because the target reference is nulled at its end.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class CustomerMessageActivity_ViewBinding<T extends CustomerMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Lookups run in order and stop at the first missing or mistyped view, leaving the fields before
   * it assigned and the rest unset.
   */
  public CustomerMessageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // castView checks each view against the class given here, so changing a layout element to
    // another type makes binding throw rather than leave a wrongly typed field.
    target.tv_customer_edit = finder.findRequiredViewAsType(source, R.id.tv_customer_edit, "field 'tv_customer_edit'", TextView.class);
    target.iv_right = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    // Fields named et_ are requested as TextView; the cast also passes for an EditText, since
    // EditText is a TextView subclass.
    target.et_customer_name = finder.findRequiredViewAsType(source, R.id.et_customer_name, "field 'et_customer_name'", TextView.class);
    target.et_customer_mobile = finder.findRequiredViewAsType(source, R.id.et_customer_mobile, "field 'et_customer_mobile'", TextView.class);
    target.tv_customer_birthday = finder.findRequiredViewAsType(source, R.id.tv_customer_birthday, "field 'tv_customer_birthday'", TextView.class);
    target.tv_customer_sex = finder.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tv_customer_sex'", TextView.class);
    target.tv_customer_type = finder.findRequiredViewAsType(source, R.id.tv_customer_type, "field 'tv_customer_type'", TextView.class);
    target.et_customer_email = finder.findRequiredViewAsType(source, R.id.et_customer_email, "field 'et_customer_email'", TextView.class);
    target.et_customer_WeChat = finder.findRequiredViewAsType(source, R.id.et_customer_WeChat, "field 'et_customer_WeChat'", TextView.class);
    target.tv_customer_remark = finder.findRequiredViewAsType(source, R.id.tv_customer_remark, "field 'tv_customer_remark'", TextView.class);
    target.et_customer_company_name = finder.findRequiredViewAsType(source, R.id.et_customer_company_name, "field 'et_customer_company_name'", TextView.class);
    target.tv_customer_address = finder.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tv_customer_address'", TextView.class);
    target.tv_customer_detailed_address = finder.findRequiredViewAsType(source, R.id.ll_customer_detailed_address, "field 'tv_customer_detailed_address'", TextView.class);
    target.tv_customer_create = finder.findRequiredViewAsType(source, R.id.tv_customer_create, "field 'tv_customer_create'", TextView.class);
    target.tv_customer_edit_time = finder.findRequiredViewAsType(source, R.id.tv_customer_edit_time, "field 'tv_customer_edit_time'", TextView.class);
    target.tv_customer_exclusive_consultant = finder.findRequiredViewAsType(source, R.id.tv_customer_exclusive_consultant, "field 'tv_customer_exclusive_consultant'", TextView.class);
    target.hsv_customer_label = finder.findRequiredViewAsType(source, R.id.hsv_customer_label, "field 'hsv_customer_label'", HorizontalScrollView.class);
    target.ll_car_reception_label_items = finder.findRequiredViewAsType(source, R.id.ll_car_reception_label_items, "field 'll_car_reception_label_items'", LinearLayout.class);
    target.ll_update_customer_birthday = finder.findRequiredViewAsType(source, R.id.ll_update_customer_birthday, "field 'll_update_customer_birthday'", LinearLayout.class);
    // This is the only RelativeLayout among the bindings, so replacing it in the layout with
    // another group type breaks the cast.
    target.rl_customer_label = finder.findRequiredViewAsType(source, R.id.rl_customer_label, "field 'rl_customer_label'", RelativeLayout.class);
    target.ll_customer_label = finder.findRequiredViewAsType(source, R.id.ll_customer_label, "field 'll_customer_label'", LinearLayout.class);
    target.ll_customer_contact_address = finder.findRequiredViewAsType(source, R.id.ll_customer_contact_address, "field 'll_customer_contact_address'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run once only, because the target reference doubles as the cleared flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field lets the activity drop its view references once unbound; any field
    // read after this is null.
    target.tv_customer_edit = null;
    target.iv_right = null;
    target.et_customer_name = null;
    target.et_customer_mobile = null;
    target.tv_customer_birthday = null;
    target.tv_customer_sex = null;
    target.tv_customer_type = null;
    target.et_customer_email = null;
    target.et_customer_WeChat = null;
    target.tv_customer_remark = null;
    target.et_customer_company_name = null;
    target.tv_customer_address = null;
    target.tv_customer_detailed_address = null;
    target.tv_customer_create = null;
    target.tv_customer_edit_time = null;
    target.tv_customer_exclusive_consultant = null;
    target.hsv_customer_label = null;
    target.ll_car_reception_label_items = null;
    target.ll_update_customer_birthday = null;
    target.rl_customer_label = null;
    target.ll_customer_label = null;
    target.ll_customer_contact_address = null;

    // Set last, after the fields are cleared, so a later unbind call sees the cleared state.
    this.target = null;
  }
}

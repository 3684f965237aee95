/*
 * Binds the views of the update-customer screen onto fields of an UpdateCustomerActivity through
 * Butter Knife, and wires fifteen of them to the activity's single onViewClicked handler. The
 * constructor looks up each id in source through the Finder, casts it and assigns it to the
 * target's field. For each clickable view it also keeps its own untyped reference and installs a
 * debouncing listener. unbind reverses this: it nulls the target's 28 view fields, detaches every
 * listener it installed and drops the target. The constructor runs first, and unbind may run only
 * once per instance.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class UpdateCustomerActivity_ViewBinding<T extends com.calvilia.technicianeshop.activity.pickCarDispatching.UpdateCustomerActivity> implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared and makes a second unbind
   * throw.
   */
  protected T target;

  /**
   * Each of the fifteen private View fields keeps the raw view that a click listener was set on.
   * This lets unbind remove the listener even after the target's typed field has been nulled.
   */
  private View iv_update_customer_nameDeleteView;

  private View iv_update_customer_mobileDeleteView;

  private View ll_update_customer_birthdayView;

  private View iv_update_customer_company_nameDelteView;

  private View ll_update_customer_contact_addressView;

  private View ll_car_reception_label_itemsView;

  private View rl_update_customer_labelView;

  private View ll_update_customer_labelView;

  private View ll_update_customer_saveView;

  private View iv_update_customer_email_DelteView;

  private View iv_update_customer_WeChat_DelteView;

  private View tv_update_customer_exclusive_consultantView;

  private View ll_update_customer_detailed_addressDeleteView;

  private View hsv_update_customer_labelView;

  private View iv_update_customer_remark_deleteView;

  /**
   * The Finder decides how ids are resolved against source. If a required id is absent from the
   * layout, or is present with an incompatible type, the Finder throws. The constructor then stops
   * partway, with the earlier fields already set on target.
   */
  public UpdateCustomerActivity_ViewBinding(final T target, Finder finder, Object source) {
    // Assigned first so that unbind can later reach the target. The listeners capture the final
    // parameter instead, which is why the parameter is declared final.
    this.target = target;

    // Scratch variable reused for each clickable view as it passes through lookup, cast, storage
    // and listener setup.
    View view;
    // Views that get no listener are looked up and cast in one call. The quoted description only
    // feeds the exception message when the id is missing or the type does not match.
    target.et_update_customer_name = finder.findRequiredViewAsType(source, R.id.et_update_customer_name, "field 'et_update_customer_name'", EditText.class);
    // Clickable views take two steps, an untyped lookup followed by castView, because the untyped
    // view is also needed for the listener. The description names both the field and the method,
    // so a failure points at either binding.
    view = finder.findRequiredView(source, R.id.iv_update_customer_nameDelete, "field 'iv_update_customer_nameDelete' and method 'onViewClicked'");
    target.iv_update_customer_nameDelete = finder.castView(view, R.id.iv_update_customer_nameDelete, "field 'iv_update_customer_nameDelete'", ImageView.class);
    // Stored so that unbind can detach this listener; the same pattern repeats for every clickable
    // view below.
    iv_update_customer_nameDeleteView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has re-enabled it. A
    // quick double tap on, say, the save row therefore leads to one onViewClicked call rather than
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to this one method with the clicked view, so onViewClicked
        // receives p0 and must tell the fifteen sources apart from it.
        target.onViewClicked(p0);
      }
    });
    target.et_update_customer_mobile = finder.findRequiredViewAsType(source, R.id.et_update_customer_mobile, "field 'et_update_customer_mobile'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_customer_mobileDelete, "field 'iv_update_customer_mobileDelete' and method 'onViewClicked'");
    target.iv_update_customer_mobileDelete = finder.castView(view, R.id.iv_update_customer_mobileDelete, "field 'iv_update_customer_mobileDelete'", ImageView.class);
    iv_update_customer_mobileDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; in this group, clicks are handled by the row bound next.
    target.tv_update_customer_birthday = finder.findRequiredViewAsType(source, R.id.tv_update_customer_birthday, "field 'tv_update_customer_birthday'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_update_customer_birthday, "field 'll_update_customer_birthday' and method 'onViewClicked'");
    target.ll_update_customer_birthday = finder.castView(view, R.id.ll_update_customer_birthday, "field 'll_update_customer_birthday'", LinearLayout.class);
    ll_update_customer_birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_update_customer_company_name = finder.findRequiredViewAsType(source, R.id.et_update_customer_company_name, "field 'et_update_customer_company_name'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_customer_company_nameDelte, "field 'iv_update_customer_company_nameDelte' and method 'onViewClicked'");
    target.iv_update_customer_company_nameDelte = finder.castView(view, R.id.iv_update_customer_company_nameDelte, "field 'iv_update_customer_company_nameDelte'", ImageView.class);
    iv_update_customer_company_nameDelteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Province, city and area get no listener of their own. The only clickable view in this group
    // is the contact-address row bound right after them.
    target.tv_update_customer_province = finder.findRequiredViewAsType(source, R.id.tv_update_customer_province, "field 'tv_update_customer_province'", TextView.class);
    target.tv_update_customer_city = finder.findRequiredViewAsType(source, R.id.tv_update_customer_city, "field 'tv_update_customer_city'", TextView.class);
    target.tv_update_customer_area = finder.findRequiredViewAsType(source, R.id.tv_update_customer_area, "field 'tv_update_customer_area'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_update_customer_contact_address, "field 'll_update_customer_contact_address' and method 'onViewClicked'");
    target.ll_update_customer_contact_address = finder.castView(view, R.id.ll_update_customer_contact_address, "field 'll_update_customer_contact_address'", LinearLayout.class);
    ll_update_customer_contact_addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The declared class, not the name prefix, decides the cast. This id must resolve to an
    // EditText or a subclass of it, or the Finder throws.
    target.ll_update_customer_detailed_address = finder.findRequiredViewAsType(source, R.id.ll_update_customer_detailed_address, "field 'll_update_customer_detailed_address'", EditText.class);
    view = finder.findRequiredView(source, R.id.ll_car_reception_label_items, "field 'll_car_reception_label_items' and method 'onViewClicked'");
    target.ll_car_reception_label_items = finder.castView(view, R.id.ll_car_reception_label_items, "field 'll_car_reception_label_items'", LinearLayout.class);
    ll_car_reception_label_itemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Three label views each get the same handler: a RelativeLayout, a LinearLayout and, later, a
    // HorizontalScrollView. A tap on any of them reaches onViewClicked with a different p0.
    view = finder.findRequiredView(source, R.id.rl_update_customer_label, "field 'rl_update_customer_label' and method 'onViewClicked'");
    target.rl_update_customer_label = finder.castView(view, R.id.rl_update_customer_label, "field 'rl_update_customer_label'", RelativeLayout.class);
    rl_update_customer_labelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_update_customer_label, "field 'll_update_customer_label' and method 'onViewClicked'");
    target.ll_update_customer_label = finder.castView(view, R.id.ll_update_customer_label, "field 'll_update_customer_label'", LinearLayout.class);
    ll_update_customer_labelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like every other listener here, the save row's listener only forwards the click; no saving
    // happens in this class.
    view = finder.findRequiredView(source, R.id.ll_update_customer_save, "field 'll_update_customer_save' and method 'onViewClicked'");
    target.ll_update_customer_save = finder.castView(view, R.id.ll_update_customer_save, "field 'll_update_customer_save'", LinearLayout.class);
    ll_update_customer_saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_update_customer_email = finder.findRequiredViewAsType(source, R.id.et_update_customer_email, "field 'et_update_customer_email'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_customer_email_Delte, "field 'iv_update_customer_email_Delte' and method 'onViewClicked'");
    target.iv_update_customer_email_Delte = finder.castView(view, R.id.iv_update_customer_email_Delte, "field 'iv_update_customer_email_Delte'", ImageView.class);
    iv_update_customer_email_DelteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as TextView, so the cast succeeds whether the bound view is an EditText or any other
    // TextView subclass.
    target.et_update_customer_WeChat = finder.findRequiredViewAsType(source, R.id.et_update_customer_WeChat, "field 'et_update_customer_WeChat'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_update_customer_WeChat_Delte, "field 'iv_update_customer_WeChat_Delte' and method 'onViewClicked'");
    target.iv_update_customer_WeChat_Delte = finder.castView(view, R.id.iv_update_customer_WeChat_Delte, "field 'iv_update_customer_WeChat_Delte'", ImageView.class);
    iv_update_customer_WeChat_DelteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_update_customer_exclusive_consultant, "field 'tv_update_customer_exclusive_consultant' and method 'onViewClicked'");
    target.tv_update_customer_exclusive_consultant = finder.castView(view, R.id.tv_update_customer_exclusive_consultant, "field 'tv_update_customer_exclusive_consultant'", TextView.class);
    tv_update_customer_exclusive_consultantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_update_customer_detailed_addressDelete, "field 'll_update_customer_detailed_addressDelete' and method 'onViewClicked'");
    target.ll_update_customer_detailed_addressDelete = finder.castView(view, R.id.ll_update_customer_detailed_addressDelete, "field 'll_update_customer_detailed_addressDelete'", ImageView.class);
    ll_update_customer_detailed_addressDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the three label views; its raw reference is kept in hsv_update_customer_labelView so
    // that unbind can clear it.
    view = finder.findRequiredView(source, R.id.hsv_update_customer_label, "field 'hsv_update_customer_label' and method 'onViewClicked'");
    target.hsv_update_customer_label = finder.castView(view, R.id.hsv_update_customer_label, "field 'hsv_update_customer_label'", HorizontalScrollView.class);
    hsv_update_customer_labelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both radio groups are bound without a listener, so checked changes produce no callback
    // through this binding.
    target.rg_customer_sex = finder.findRequiredViewAsType(source, R.id.rg_customer_sex, "field 'rg_customer_sex'", RadioGroup.class);
    target.rg_update_customer_type = finder.findRequiredViewAsType(source, R.id.rg_update_customer_type, "field 'rg_update_customer_type'", RadioGroup.class);
    target.et_update_customer_remark = finder.findRequiredViewAsType(source, R.id.et_update_customer_remark, "field 'et_update_customer_remark'", EditText.class);
    // This is the last clickable view. After it, the constructor has installed fifteen listeners,
    // matching the fifteen private View fields.
    view = finder.findRequiredView(source, R.id.iv_update_customer_remark_delete, "field 'iv_update_customer_remark_delete' and method 'onViewClicked'");
    target.iv_update_customer_remark_delete = finder.castView(view, R.id.iv_update_customer_remark_delete, "field 'iv_update_customer_remark_delete'", ImageView.class);
    iv_update_customer_remark_deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so that the null check and all the nulling below act on one reference.
    T target = this.target;
    // unbind works only once. A second call finds this.target already null and throws instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling all 28 typed fields means the activity stops holding views from the bound layout.
    // Any later access to these fields in the activity sees null.
    target.et_update_customer_name = null;
    target.iv_update_customer_nameDelete = null;
    target.et_update_customer_mobile = null;
    target.iv_update_customer_mobileDelete = null;
    target.tv_update_customer_birthday = null;
    target.ll_update_customer_birthday = null;
    target.et_update_customer_company_name = null;
    target.iv_update_customer_company_nameDelte = null;
    target.tv_update_customer_province = null;
    target.tv_update_customer_city = null;
    target.tv_update_customer_area = null;
    target.ll_update_customer_contact_address = null;
    target.ll_update_customer_detailed_address = null;
    target.ll_car_reception_label_items = null;
    target.rl_update_customer_label = null;
    target.ll_update_customer_label = null;
    target.ll_update_customer_save = null;
    target.et_update_customer_email = null;
    target.iv_update_customer_email_Delte = null;
    target.et_update_customer_WeChat = null;
    target.iv_update_customer_WeChat_Delte = null;
    target.tv_update_customer_exclusive_consultant = null;
    target.ll_update_customer_detailed_addressDelete = null;
    target.hsv_update_customer_label = null;
    target.rg_customer_sex = null;
    target.rg_update_customer_type = null;
    target.et_update_customer_remark = null;
    target.iv_update_customer_remark_delete = null;

    // Each anonymous listener captured target, so clearing the listener from the view breaks the
    // view-to-activity reference. The private field is nulled afterwards, so this binding holds no
    // view either.
    iv_update_customer_nameDeleteView.setOnClickListener(null);
    iv_update_customer_nameDeleteView = null;
    iv_update_customer_mobileDeleteView.setOnClickListener(null);
    iv_update_customer_mobileDeleteView = null;
    ll_update_customer_birthdayView.setOnClickListener(null);
    ll_update_customer_birthdayView = null;
    iv_update_customer_company_nameDelteView.setOnClickListener(null);
    iv_update_customer_company_nameDelteView = null;
    ll_update_customer_contact_addressView.setOnClickListener(null);
    ll_update_customer_contact_addressView = null;
    ll_car_reception_label_itemsView.setOnClickListener(null);
    ll_car_reception_label_itemsView = null;
    rl_update_customer_labelView.setOnClickListener(null);
    rl_update_customer_labelView = null;
    ll_update_customer_labelView.setOnClickListener(null);
    ll_update_customer_labelView = null;
    ll_update_customer_saveView.setOnClickListener(null);
    ll_update_customer_saveView = null;
    iv_update_customer_email_DelteView.setOnClickListener(null);
    iv_update_customer_email_DelteView = null;
    iv_update_customer_WeChat_DelteView.setOnClickListener(null);
    iv_update_customer_WeChat_DelteView = null;
    tv_update_customer_exclusive_consultantView.setOnClickListener(null);
    tv_update_customer_exclusive_consultantView = null;
    ll_update_customer_detailed_addressDeleteView.setOnClickListener(null);
    ll_update_customer_detailed_addressDeleteView = null;
    hsv_update_customer_labelView.setOnClickListener(null);
    hsv_update_customer_labelView = null;
    iv_update_customer_remark_deleteView.setOnClickListener(null);
    iv_update_customer_remark_deleteView = null;

    // Cleared last, after all the other work has succeeded; this is what makes the check at the
    // top throw on a repeated call.
    this.target = null;
  }
}

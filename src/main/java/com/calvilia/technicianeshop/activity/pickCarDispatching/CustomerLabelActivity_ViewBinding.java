/*
 * Fills CustomerLabelActivity's bound fields from source and routes clicks on the save text and
 * the delete icon to onViewClicked; unbind undoes all of this. The constructor looks up each view
 * by id through the finder, which reports the quoted field name if a required view is missing. It
 * keeps the two clickable views so unbind can detach their listeners later. unbind clears every
 * field and nulls target, so it may run only once.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.fiuidLayout.FluidLayout;

public class CustomerLabelActivity_ViewBinding<T extends CustomerLabelActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View tv_saveView;

  private View et_customer_labelDeleteView;

  public CustomerLabelActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tv_saveView = view;
    // The ButterKnife debouncing listener filters rapid repeat clicks before doClick passes the
    // view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This field gets a view only, with no click handling; its behaviour comes from listeners set
    // by the activity itself.
    target.et_customer_label = finder.findRequiredViewAsType(source, R.id.et_customer_label, "field 'et_customer_label'", EditText.class);
    view = finder.findRequiredView(source, R.id.et_customer_labelDelete, "field 'et_customer_labelDelete' and method 'onViewClicked'");
    target.et_customer_labelDelete = finder.castView(view, R.id.et_customer_labelDelete, "field 'et_customer_labelDelete'", ImageView.class);
    et_customer_labelDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customer_label_fluid_layout = finder.findRequiredViewAsType(source, R.id.customer_label_fluid_layout, "field 'customer_label_fluid_layout'", FluidLayout.class);
    target.customer_label_fluid_layout_added = finder.findRequiredViewAsType(source, R.id.customer_label_fluid_layout_added, "field 'customer_label_fluid_layout_added'", FluidLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_save = null;
    target.et_customer_label = null;
    target.et_customer_labelDelete = null;
    target.customer_label_fluid_layout = null;
    target.customer_label_fluid_layout_added = null;

    // Detaching the listeners stops them from reaching the activity through target after
    // unbinding.
    tv_saveView.setOnClickListener(null);
    tv_saveView = null;
    et_customer_labelDeleteView.setOnClickListener(null);
    et_customer_labelDeleteView = null;

    this.target = null;
  }
}

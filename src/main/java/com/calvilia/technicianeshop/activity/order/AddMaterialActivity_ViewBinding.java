/*
 * Binds AddMaterialActivity's annotated fields to the views with matching ids in source. Clicks on
 * the add icon and on the save layout go to target.onViewClicked through
 * DebouncingOnClickListener. The two clickable views are kept in fields so that unbind can detach
 * their listeners. unbind clears every bound field and the target, and a second call throws
 * IllegalStateException.
 */
package com.calvilia.technicianeshop.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class AddMaterialActivity_ViewBinding<T extends AddMaterialActivity> implements Unbinder {
  protected T target;

  private View viewEtAddMaterial;

  private View viewLlAddMaterialSave;

  public AddMaterialActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The description string is used in the error raised when a required view is missing or has
    // the wrong type.
    target.et_material_name = finder.findRequiredViewAsType(source, R.id.et_material_name, "field 'et_material_name'", EditText.class);
    target.et_material_number = finder.findRequiredViewAsType(source, R.id.et_material_number, "field 'et_material_number'", EditText.class);
    target.et_material_working_hours = finder.findRequiredViewAsType(source, R.id.et_material_working_hours, "field 'et_material_working_hours'", EditText.class);
    // The view is looked up untyped first, because it is needed both as the typed field and as the
    // holder of the click listener.
    View view = finder.findRequiredView(source, R.id.et_add_material, "field 'et_add_material' and method 'onViewClicked'");
    target.et_add_material = finder.castView(view, R.id.et_add_material, "field 'et_add_material'", ImageView.class);
    viewEtAddMaterial = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a quick double tap does not
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_add_material_items = finder.findRequiredViewAsType(source, R.id.ll_add_material_items, "field 'll_add_material_items'", LinearLayout.class);
    // The local view variable is reused for the save layout, and its own reference is kept in
    // viewLlAddMaterialSave.
    view = finder.findRequiredView(source, R.id.ll_add_material_save, "field 'll_add_material_save' and method 'onViewClicked'");
    target.ll_add_material_save = finder.castView(view, R.id.ll_add_material_save, "field 'll_add_material_save'", LinearLayout.class);
    viewLlAddMaterialSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_material_unit = finder.findRequiredViewAsType(source, R.id.et_material_unit, "field 'et_material_unit'", EditText.class);
    target.et_material_subtotal = finder.findRequiredViewAsType(source, R.id.et_material_subtotal, "field 'et_material_subtotal'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. The bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_material_name = null;
    target.et_material_number = null;
    target.et_material_working_hours = null;
    target.et_add_material = null;
    target.ll_add_material_items = null;
    target.ll_add_material_save = null;
    target.et_material_unit = null;
    target.et_material_subtotal = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    viewEtAddMaterial.setOnClickListener(null);
    viewEtAddMaterial = null;
    viewLlAddMaterialSave.setOnClickListener(null);
    viewLlAddMaterialSave = null;

    this.target = null;
  }
}

/*
 * Connects the appearance-inspection screen's layout to its activity. The constructor looks up
 * each required view, assigns it to the activity's field, and gives six LinearLayout buttons a
 * debounced listener that forwards to onViewClicked. The binding keeps its own copy of those six
 * views so that unbind can detach their listeners after the activity fields are cleared. unbind
 * may run only once.
 */
package com.calvilia.technicianeshop.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.taglibrary.view.ImageDotLayout;

/**
 * T lets subclasses of the activity reuse this binding; fields are written directly on the target,
 * so they must be accessible from this package.
 */
public class InspectionAppearanceActivity_ViewBinding<T extends InspectionAppearanceActivity> implements Unbinder {
  protected T target;

  /**
   * Six View fields mirror the clickable target fields and exist only for unbind, which needs them
   * after the target's copies are nulled.
   */
  private View llInspectionAppearanceScratchView;

  private View llInspectionAppearanceCrackView;

  private View llInspectionAppearanceSunkenView;

  private View llInspectionAppearanceDamageView;

  private View llInspectionAppearanceSaveView;

  private View llInspectionAppearanceSendView;

  /**
   * All lookups run immediately; a missing id or a view of another class throws from the Finder,
   * and construction does not complete.
   */
  public InspectionAppearanceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // idl_bg must be the project's ImageDotLayout or a subclass of it; any other class at this id
    // fails the typed lookup.
    target.idl_bg = finder.findRequiredViewAsType(source, R.id.idl_bg, "field 'idl_bg'", ImageDotLayout.class);
    // The description string appears only in the error thrown when the id is missing, naming both
    // the field and the handler.
    view = finder.findRequiredView(source, R.id.ll_inspection_appearance_scratch, "field 'll_inspection_appearance_scratch' and method 'onViewClicked'");
    target.ll_inspection_appearance_scratch = finder.castView(view, R.id.ll_inspection_appearance_scratch, "field 'll_inspection_appearance_scratch'", LinearLayout.class);
    llInspectionAppearanceScratchView = view;
    // The debounce flag is shared across Butter Knife's listeners, so a second tap on any of the
    // six buttons is dropped if it comes before the re-enable message posted by the first tap has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six buttons pass their own View here, so onViewClicked must tell scratch, crack,
        // sunken, damage, save and send apart from that argument.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_inspection_appearance_crack, "field 'll_inspection_appearance_crack' and method 'onViewClicked'");
    target.ll_inspection_appearance_crack = finder.castView(view, R.id.ll_inspection_appearance_crack, "field 'll_inspection_appearance_crack'", LinearLayout.class);
    llInspectionAppearanceCrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_inspection_appearance_sunken, "field 'll_inspection_appearance_sunken' and method 'onViewClicked'");
    target.ll_inspection_appearance_sunken = finder.castView(view, R.id.ll_inspection_appearance_sunken, "field 'll_inspection_appearance_sunken'", LinearLayout.class);
    llInspectionAppearanceSunkenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_inspection_appearance_damage, "field 'll_inspection_appearance_damage' and method 'onViewClicked'");
    target.ll_inspection_appearance_damage = finder.castView(view, R.id.ll_inspection_appearance_damage, "field 'll_inspection_appearance_damage'", LinearLayout.class);
    llInspectionAppearanceDamageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five RecyclerViews are bound by type only; no adapter or layout manager is set here, and
    // each id is required.
    target.rv_inspection_appearance_front = finder.findRequiredViewAsType(source, R.id.rv_inspection_appearance_front, "field 'rv_inspection_appearance_front'", RecyclerView.class);
    target.rv_inspection_appearance_left = finder.findRequiredViewAsType(source, R.id.rv_inspection_appearance_left, "field 'rv_inspection_appearance_left'", RecyclerView.class);
    target.rv_inspection_appearance_right = finder.findRequiredViewAsType(source, R.id.rv_inspection_appearance_right, "field 'rv_inspection_appearance_right'", RecyclerView.class);
    target.rv_inspection_appearance_top = finder.findRequiredViewAsType(source, R.id.rv_inspection_appearance_top, "field 'rv_inspection_appearance_top'", RecyclerView.class);
    target.rv_inspection_appearance_queen = finder.findRequiredViewAsType(source, R.id.rv_inspection_appearance_queen, "field 'rv_inspection_appearance_queen'", RecyclerView.class);
    // save and send follow the same clickable pattern as the four buttons above.
    view = finder.findRequiredView(source, R.id.ll_inspection_appearance_save, "field 'll_inspection_appearance_save' and method 'onViewClicked'");
    target.ll_inspection_appearance_save = finder.castView(view, R.id.ll_inspection_appearance_save, "field 'll_inspection_appearance_save'", LinearLayout.class);
    llInspectionAppearanceSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_inspection_appearance_send, "field 'll_inspection_appearance_send' and method 'onViewClicked'");
    target.ll_inspection_appearance_send = finder.castView(view, R.id.ll_inspection_appearance_send, "field 'll_inspection_appearance_send'", LinearLayout.class);
    llInspectionAppearanceSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_idl_bg is the last lookup; once the constructor returns, every field it assigned is
    // non-null.
    target.rl_idl_bg = finder.findRequiredViewAsType(source, R.id.rl_idl_bg, "field 'rl_idl_bg'", RelativeLayout.class);
  }

  /**
   * Undoes the constructor in a fixed order: guard, null the activity fields, detach listeners
   * through the binding's own references, then clear target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idl_bg = null;
    target.ll_inspection_appearance_scratch = null;
    target.ll_inspection_appearance_crack = null;
    target.ll_inspection_appearance_sunken = null;
    target.ll_inspection_appearance_damage = null;
    target.rv_inspection_appearance_front = null;
    target.rv_inspection_appearance_left = null;
    target.rv_inspection_appearance_right = null;
    target.rv_inspection_appearance_top = null;
    target.rv_inspection_appearance_queen = null;
    target.ll_inspection_appearance_save = null;
    target.ll_inspection_appearance_send = null;
    target.rl_idl_bg = null;

    // Removing each listener drops its hold on target, so a view that outlives the screen no
    // longer keeps the activity reachable.
    llInspectionAppearanceScratchView.setOnClickListener(null);
    llInspectionAppearanceScratchView = null;
    llInspectionAppearanceCrackView.setOnClickListener(null);
    llInspectionAppearanceCrackView = null;
    llInspectionAppearanceSunkenView.setOnClickListener(null);
    llInspectionAppearanceSunkenView = null;
    llInspectionAppearanceDamageView.setOnClickListener(null);
    llInspectionAppearanceDamageView = null;
    llInspectionAppearanceSaveView.setOnClickListener(null);
    llInspectionAppearanceSaveView = null;
    llInspectionAppearanceSendView.setOnClickListener(null);
    llInspectionAppearanceSendView = null;

    // Cleared last so the guard above catches any repeated unbind.
    this.target = null;
  }
}

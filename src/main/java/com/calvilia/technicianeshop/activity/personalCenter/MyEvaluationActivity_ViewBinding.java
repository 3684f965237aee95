/*
 * Fills MyEvaluationActivity's tab bar, three count labels and pie chart fields from the layout.
 * Each lookup is required and type-checked, and unbind sets the fields back to null.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.mikephil.charting.charts.PieChart;
import com.calvilia.technicianeshop.R;

public class MyEvaluationActivity_ViewBinding<T extends MyEvaluationActivity> implements Unbinder {
    protected T target;

    public MyEvaluationActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws, with the quoted field description, if the ID is missing
        // or the view is not of the given class. A mismatch between layout and fields therefore
        // fails at bind time.
        target.tl_my_evaluation = finder.findRequiredViewAsType(source, R.id.tl_my_evaluation, "field 'tl_my_evaluation'", TabLayout.class);
        target.tv_my_evaluation_one_number = finder.findRequiredViewAsType(source, R.id.tv_my_evaluation_one_number, "field 'tv_my_evaluation_one_number'", TextView.class);
        target.tv_my_evaluation_two_number = finder.findRequiredViewAsType(source, R.id.tv_my_evaluation_two_number, "field 'tv_my_evaluation_two_number'", TextView.class);
        target.tv_my_evaluation_three_number = finder.findRequiredViewAsType(source, R.id.tv_my_evaluation_three_number, "field 'tv_my_evaluation_three_number'", TextView.class);
        target.chart_my_evaluation = finder.findRequiredViewAsType(source, R.id.chart_my_evaluation, "field 'chart_my_evaluation'", PieChart.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tl_my_evaluation = null;
        target.tv_my_evaluation_one_number = null;
        target.tv_my_evaluation_two_number = null;
        target.tv_my_evaluation_three_number = null;
        target.chart_my_evaluation = null;

        this.target = null;
    }
}

/*
 * Binds the insurance company screen's views to the activity's fields and routes taps on the
 * confirm text and the keyword delete icon to onViewClicked. The constructor looks up each
 * required id, casts it, and stores it on the activity. It keeps the two clickable views so that
 * unbind can detach their listeners. unbind clears the activity's fields and listeners, and throws
 * if it is called a second time.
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
import com.calvilia.technicianeshop.view.AutoListView;

public class InsuranceCompanyActivity_ViewBinding<T extends InsuranceCompanyActivity> implements Unbinder {
    protected T target;
    /**
     * Held only so unbind can remove the confirm button's listener.
     */
    private View tvDetermineView;
    private View ivInsuranceCompanySearchKeywordDeleteView;

    public InsuranceCompanyActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // A missing id stops binding with an error naming this field and method.
        view = finder.findRequiredView(source, R.id.tv_determine, "field 'tv_determine' and method 'onViewClicked'");
        target.tv_determine = finder.castView(view, R.id.tv_determine, "field 'tv_determine'", TextView.class);
        tvDetermineView = view;
        // Repeat taps are filtered before reaching onViewClicked, which tells the two views apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_insurance_company_search_keyword = finder.findRequiredViewAsType(source, R.id.et_insurance_company_search_keyword, "field 'et_insurance_company_search_keyword'", EditText.class);
        view = finder.findRequiredView(source, R.id.iv_insurance_company_search_keywordDelete, "field 'iv_insurance_company_search_keywordDelete' and method 'onViewClicked'");
        target.iv_insurance_company_search_keywordDelete = finder.castView(view, R.id.iv_insurance_company_search_keywordDelete, "field 'iv_insurance_company_search_keywordDelete'", ImageView.class);
        ivInsuranceCompanySearchKeywordDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list and the keyword box get no listener here; the activity attaches its own in
        // initViews.
        target.lv_insurance_company = finder.findRequiredViewAsType(source, R.id.lv_insurance_company, "field 'lv_insurance_company'", AutoListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The field is cleared right after this check, so only the first call succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_determine = null;
        target.et_insurance_company_search_keyword = null;
        target.iv_insurance_company_search_keywordDelete = null;
        target.lv_insurance_company = null;

        // The listeners capture the activity, so they are removed before the view references are
        // dropped.
        tvDetermineView.setOnClickListener(null);
        tvDetermineView = null;
        ivInsuranceCompanySearchKeywordDeleteView.setOnClickListener(null);
        ivInsuranceCompanySearchKeywordDeleteView = null;
    }
}

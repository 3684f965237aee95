/*
 * Shows a customer's car reminders: compulsory and commercial insurance due dates with their
 * numbers, driving permit due date and annual inspection date. Its arguments must hold "customer",
 * "index" and "car"; onCreateView reads them, registers the inflated view with the activity's
 * pager at index, binds views through ButterKnife and then fills the text views. The binding is
 * released in onDestroyView.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.view.CustomViewPager;

public class OtherRemindFragment extends Fragment {

    @BindView(R.id.tv_other_remind_update_time)
    TextView tv_other_remind_update_time;
    @BindView(R.id.tv_other_remind_insurance)
    TextView tv_other_remind_insurance;
    @BindView(R.id.tv_other_remind_insurance_code)
    TextView tv_other_remind_insurance_code;
    @BindView(R.id.tv_other_remind_business_risks)
    TextView tv_other_remind_business_risks;
    @BindView(R.id.tv_other_remind_business_risks_code)
    TextView tv_other_remind_business_risks_code;
    @BindView(R.id.tv_other_remind_vehicle_license)
    TextView tv_other_remind_vehicle_license;
    @BindView(R.id.tv_other_remind_yearly_checkdue)
    TextView tv_other_remind_yearly_checkdue;
    View view;
    int index;
    Customer customer;
    Car car;
    CustomViewPager customViewPager;
    Unbinder unbinder;

    /**
     * Returns an instance without arguments; the caller must set them, since onCreateView reads
     * getArguments() directly.
     */
    public static OtherRemindFragment getInstance() {
        return new OtherRemindFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.other_remind_fragment, null);
        customer = (Customer) getArguments().getSerializable("customer");
        index = getArguments().getInt("index");
        // The inflated view is handed to the activity's pager for this page position before
        // anything is bound.
        CustomerCarReceptionActivity.getCustomViewPager().setObjectForPosition(view, index);
        car = (Car) getArguments().getSerializable("car");
        // Binding has to come before initViews, which writes to the bound text views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // Insurance and inspection dates go through getYYYYMMDD; the driving permit date uses the
        // getYYYYMMDDOne variant.
        tv_other_remind_insurance.setText(Utils.getYYYYMMDD(car.getTCIDueDate()));
        tv_other_remind_insurance_code.setText(car.getTCINo());
        tv_other_remind_business_risks.setText(Utils.getYYYYMMDD(car.getVCIDueDate()));
        tv_other_remind_business_risks_code.setText(car.getVCINo());
        tv_other_remind_vehicle_license.setText(Utils.getYYYYMMDDOne(car.getDrivingPermitDueDate()));
        tv_other_remind_yearly_checkdue.setText(Utils.getYYYYMMDD(car.getAnnualDate()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; a second unbind throws, since the binding clears its
        // target.
        unbinder.unbind();
    }
}

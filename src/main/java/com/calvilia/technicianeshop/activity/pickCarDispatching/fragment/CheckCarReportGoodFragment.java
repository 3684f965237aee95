/*
 * A page of the check-report pager that lists the check items passed in its arguments through
 * CheckCarReportListViewAdapter with the flag "1", or shows a no-data label when that list is
 * empty. onCreateView registers its view with the host CheckCarReportActivity's pager under the
 * page index, binds fields with ButterKnife and fills the list; onDestroyView drops the binding.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarReportActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.CheckCarReportListViewAdapter;
import com.calvilia.technicianeshop.entity.CheckOrderItem;

import java.util.List;

/**
 * 显示正常检测项的fragment
 */
public class CheckCarReportGoodFragment extends Fragment {

    View view;
    Unbinder unbinder;
    @BindView(R.id.lv_check_car_report_good)
    ListView lv_check_car_report_good;
    @BindView(R.id.tv_check_car_report_good_noData)
    TextView tv_check_car_report_good_noData;

    int index;
    List<CheckOrderItem> checkOrderItems;

    public static CheckCarReportGoodFragment getInstance() {
        return new CheckCarReportGoodFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_check_car_report_good, null);
        // The arguments bundle must be set, else getArguments() returns null and this throws; a
        // missing index reads as 0. The host activity must be CheckCarReportActivity for the pager
        // registration cast.
        index = getArguments().getInt("index");
        ((CheckCarReportActivity) (getActivity())).getCustomViewPager().setObjectForPosition(view, index);

        unbinder = ButterKnife.bind(this, view);
        // A missing list reads as null, and the size() call in the visibility check then throws.
        checkOrderItems = (List<CheckOrderItem>) getArguments().getSerializable("checkOrderItems");
        lv_check_car_report_good.setAdapter(new CheckCarReportListViewAdapter(getActivity(), checkOrderItems, "1"));
        tv_check_car_report_good_noData.setVisibility(checkOrderItems.size() > 0 ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

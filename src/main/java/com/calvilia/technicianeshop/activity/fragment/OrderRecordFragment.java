/*
 * Hosts two order pages in a ViewPager with a linked TabLayout: construction information and the
 * user's own work orders. ButterKnife fills the two view fields before initViews runs, and
 * onDestroyView releases them. While this page is visible, the right title icon starts order
 * reception, subject to a permission check.
 */
package com.calvilia.technicianeshop.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.checkCar.fragment.BaseFragment;
import com.calvilia.technicianeshop.activity.order.ReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.order.adapter.OrderRecordFragmentAdapter;
import com.calvilia.technicianeshop.activity.order.fragment.ConstructionInformationFragment;
import com.calvilia.technicianeshop.activity.order.fragment.MyWorkOrderFragment;
import com.calvilia.technicianeshop.utils.Permission;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderRecordFragment extends BaseFragment {
    Unbinder unbinder;
    View view;
    @BindView(R.id.tl_order_record)
    TabLayout tl_order_record;
    @BindView(R.id.viewPager_order)
    ViewPager viewPager_order;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_record_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The listener is set again on each visibility change; a tap opens ReceptionOrderActivity
        // with type 1 only when Utils.getPermission grants Permission.Tech_Order.
        if (isVisibleToUser) {
            ((MainActivity) getActivity()).setRightIcon(true, R.mipmap.mwof_kd, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.getPermission(Permission.Tech_Order, getActivity())) {
                        Intent intent = new Intent(getActivity(), ReceptionOrderActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }
            });
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initViews() {
        // Tapping a tab moves the pager to the same index; unselect and reselect are ignored.
        tl_order_record.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager_order.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Titles and fragments are paired by index, so position 0 is construction information and
        // 1 is my work orders; keep both lists in step when adding a page.
        List<String> titleString = new ArrayList<String>();
        titleString.add(getString(R.string.order_record_construction));
        titleString.add(getString(R.string.order_record_my));
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        ConstructionInformationFragment constructionInformationFragment = new ConstructionInformationFragment();
        MyWorkOrderFragment myWorkOrderFragment = new MyWorkOrderFragment();
        fragmentList.add(constructionInformationFragment);
        fragmentList.add(myWorkOrderFragment);
        tl_order_record.setupWithViewPager(viewPager_order);
        // The child fragment manager is used because these pages live inside this fragment.
        viewPager_order.setAdapter(new OrderRecordFragmentAdapter(getChildFragmentManager(),
                fragmentList, getActivity(), titleString));
        // A limit of 4 exceeds the two pages, so both stay created while switching tabs.
        viewPager_order.setOffscreenPageLimit(4);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

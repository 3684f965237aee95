/*
 * Supplies a view pager with a fixed list of fragments and two fixed tab titles, keeping its own
 * references to the list and context it also passes to the parent adapter.
 */
package com.calvilia.technicianeshop.activity.maintain.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calvilia.technicianeshop.activity.order.fragment.adapter.FragmentViewPageAdapter;

import java.util.List;

public class MaintainRecommendedFragmentAdapter extends FragmentViewPageAdapter {
    List<Fragment> flist;
    Context mContext;
    private String[] mTitles = new String[]{"保养项目", "保养记录"};
    public MaintainRecommendedFragmentAdapter(FragmentManager fm, List<Fragment> list, Context context) {
        super(fm, list, context);
        flist=list;
        mContext=context;
    }

    @Override
    public Fragment getItem(int position) {
        return flist.get(position);
    }

    @Override
    public int getCount() {
        return flist.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from a two-entry array, so only positions 0 and 1 have one; a list of more
        // than two fragments makes this throw ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }
}

/*
 * Serves a fixed list of fragments as pager pages, where the page count is the list size and each
 * position returns the fragment stored at that index.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentViewPageAdapter extends FragmentPagerAdapter {

    List<Fragment> flist ;
    Context mContext;

    public FragmentViewPageAdapter(FragmentManager fm,List<Fragment> list, Context context) {
        super(fm);
        // The adapter keeps the caller's list itself, not a copy, so the list's order sets the
        // page order.
        flist = list;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return flist.get(position);
    }

    @Override
    public int getCount() {
        return flist.size();
    }
}

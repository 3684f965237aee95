/*
 * Serves a fixed list of fragments to a ViewPager: page n is the fragment at index n of the
 * supplied list, and the page count is that list's size.
 */
package com.calvilia.technicianeshop.activity.order.fragment.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentViewPageAdapter extends FragmentPagerAdapter{
    List<Fragment> fragmentList ;
    Context mContext ;

    public FragmentViewPageAdapter(FragmentManager fm, List<Fragment> list, Context ctx){
        super(fm);
        fragmentList = list;
        mContext = ctx;
    }
    @Override
    public Fragment getItem(int position) {
        // Position must lie within the list, or List.get throws.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}

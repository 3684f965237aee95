package com.calvilia.technicianeshop.activity.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main page's fragments: each page is the fragment at the same position in the given list.
 */
public class MainMenuFragmentAdapter extends FragmentPagerAdapter {
    List<Fragment> fragmentList;
    Context mContext;

    public MainMenuFragmentAdapter(FragmentManager fm, List<Fragment> list, Context ctx) {
        super(fm);
        fragmentList = list;
        mContext = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}

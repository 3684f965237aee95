/*
 * Backs a FragmentPagerAdapter with a fixed list of fragments, where page i shows flist.get(i)
 * under the title titleString.get(i).
 */
package com.calvilia.technicianeshop.activity.order.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class OrderRecordFragmentAdapter extends FragmentPagerAdapter {

	List<Fragment> flist;
	Context mContext;
	List<String> titleString;

	public OrderRecordFragmentAdapter(FragmentManager fm, List<Fragment> list,
			Context context,List<String> titleString) {
		super(fm);
		this.flist = list;
		mContext = context;
		this.titleString = titleString;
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
        // Titles are matched to pages by index, so titleString needs at least as many entries as
        // flist.
        return titleString.get(position);
    }
}

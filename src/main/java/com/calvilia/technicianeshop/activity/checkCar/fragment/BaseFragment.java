package com.calvilia.technicianeshop.activity.checkCar.fragment;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;

/**
 * 主界面的页面: the title is shown in the host activity's title bar.
 */
public class BaseFragment extends Fragment {

    public void setTitle(String title) {
        if (getActivity() != null) {
            TextView tv_title = (TextView) getActivity().findViewById(R.id.tv_title);
            if (tv_title != null) {
                tv_title.setText(title);
            }
        }
    }
}

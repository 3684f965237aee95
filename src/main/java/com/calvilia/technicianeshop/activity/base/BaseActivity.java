/*
 * Gives title-bar screens a back icon and a title. initBaseViews looks up both views and registers
 * this activity as the icon's listener, and onClick routes that icon to onLeftClick.
 */
package com.calvilia.technicianeshop.activity.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;

/**
 * 带标题栏 (layout/base_title.xml: iv_left, tv_title) 的界面. Subclasses call initBaseViews()
 * after setContentView; a subclass that overrides onClick calls super.onClick to keep iv_left.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected ImageView iv_left;
    private TextView tv_title;

    public void initBaseViews() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Either lookup is null on a layout without the title bar; setTitle then does nothing and
        // getBaseTitle returns an empty string.
        if (iv_left != null) {
            iv_left.setOnClickListener(this);
        }
    }

    /**
     * This takes a String, so it overloads Activity.setTitle(CharSequence) instead of replacing
     * it; only calls with a String argument land here.
     */
    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public String getBaseTitle() {
        return tv_title == null ? "" : tv_title.getText().toString();
    }

    /**
     * 返回
     */
    protected void onLeftClick() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            onLeftClick();
        }
    }
}

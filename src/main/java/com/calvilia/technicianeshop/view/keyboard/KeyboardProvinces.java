/*
 * Inflates keyboard_provinces into itself and fills its grid with the lp_sf keys through
 * KeyboardAlphanumericGridViewAdapter. It turns the grid's item clicks and the delete and close
 * buttons into calls on a single onClickListener. A tapped key is reported as sf[position], and sf
 * is the same array the adapter displays, so the reported text matches the label the user pressed.
 */
package com.calvilia.technicianeshop.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.calvilia.technicianeshop.R;

/**
 * Key grid of province abbreviations built from the lp_sf string array (its last key is "删除"),
 * with a delete and a close button. Every tap is reported through onClickListener.
 */
public class KeyboardProvinces extends LinearLayout {

    Context mContext;
    /**
     * Loaded once in the constructor. The adapter and the item click handler both read this same
     * array.
     */
    String[] sf; // 省份简称
    GridView gv_keyboard_provinces;

    /**
     * Must be set before the first tap.
     */
    onClickListener onClickListener;

    public void setOnClickListener(KeyboardProvinces.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public KeyboardProvinces(Context context) {
        // Delegates to the two-argument constructor, so this path also loads the array and builds
        // the views.
        this(context, null);
    }

    public KeyboardProvinces(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The array has to be loaded before initViews, because both the adapter and the click
        // handler are built from it.
        sf = mContext.getResources().getStringArray(R.array.lp_sf);
        initViews();
    }

    public KeyboardProvinces(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        sf = mContext.getResources().getStringArray(R.array.lp_sf);

        initViews();
    }

    private void initViews() {
        // With this view as the root, the layout's views are attached as its children, and the
        // returned view is this layout, so the findViewById calls below search those children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.keyboard_provinces, this);

        gv_keyboard_provinces = view.findViewById(R.id.gv_keyboard_provinces);
        gv_keyboard_provinces.setAdapter(new KeyboardAlphanumericGridViewAdapter(sf, mContext));
        gv_keyboard_provinces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes sf directly, which holds because the adapter's count is
                // sf.length.
                onClickListener.OnItemClickListener(sf[position]);
            }
        });

        // OnClickListener here is View.OnClickListener, inherited through LinearLayout. It is not
        // this class's lowercase onClickListener interface.
        view.findViewById(R.id.ll_keyboard_provinces_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.OnDeleteClickListener();
            }
        });

        view.findViewById(R.id.iv_keyboard_provinces_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.OnCloseClickListener();
            }
        });
    }

    public interface onClickListener {
        // 删除
        void OnDeleteClickListener();

        // 关闭
        void OnCloseClickListener();

        // 点击按键
        void OnItemClickListener(String provinces);
    }
}

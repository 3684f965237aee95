/*
 * Shows the letter and digit keys from the string array lp_sz in a grid and forwards each user
 * action to a single callback object. A grid tap passes the tapped string, while the delete, close
 * and switch controls call their own methods. The array is loaded before initViews builds the
 * adapter from it, and getSzAdapter exposes that adapter so the owner can refresh it.
 */
package com.calvilia.technicianeshop.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvilia.technicianeshop.R;

public class KeyboardAlphanumeric extends LinearLayout {


    Context mContext;

    View view;

    String[] sz; // 字母数字
    GridView gv_keyboard_digital_letter;

    /**
     * Must be set before any key or button is tapped, because every handler calls it without a
     * null check.
     */
    onClickListener onClickListener;
    LinearLayout ll_switch_keyboard;

    /**
     * This overload takes the nested lower-case onClickListener and leaves View's own
     * setOnClickListener as it was.
     */
    public void setOnClickListener(KeyboardAlphanumeric.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    KeyboardAlphanumericGridViewAdapter szAdapter;

    /**
     * Delegates to the two-argument constructor, so the array is loaded and the views are built on
     * this path too.
     */
    public KeyboardAlphanumeric(Context context) {
        this(context, null);
    }

    public KeyboardAlphanumeric(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        sz = mContext.getResources().getStringArray(R.array.lp_sz);

        initViews();

    }

    public KeyboardAlphanumeric(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        sz = mContext.getResources().getStringArray(R.array.lp_sz);

        initViews();
    }

    private void initViews() {

        view = LayoutInflater.from(mContext).inflate(R.layout.keyboard_alphanumeric, this);

        gv_keyboard_digital_letter = view.findViewById(R.id.gv_keyboard_digital_letter);


        // The adapter and the item handler share the same sz array, so a grid position indexes
        // directly into it.
        szAdapter = new KeyboardAlphanumericGridViewAdapter(sz, mContext);

        gv_keyboard_digital_letter.setAdapter(szAdapter);



        ll_switch_keyboard = view.findViewById(R.id.ll_switch_keyboard); // 切换键盘

        ll_switch_keyboard.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onSwitchKeyboardListener();
            }
        } );


        LinearLayout ll_keyboard_alphanumber_delete = view.findViewById(R.id.ll_keyboard_alphanumber_delete); // 删除键
        ll_keyboard_alphanumber_delete.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.OnDeleteClickListener();
            }
        } );

        ImageView iv_keyboard_alphanumber_close =view.findViewById(R.id.iv_keyboard_alphanumber_close); // 关闭
        iv_keyboard_alphanumber_close.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.OnCloseClickListener();
            }
        } );

        gv_keyboard_digital_letter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position picks the key string from sz; for example, position 0 passes sz[0] to
                // the callback.
                onClickListener.OnItemClickListener(sz[position]);
            }
        });

    }

    public interface onClickListener {
        // 删除
        void OnDeleteClickListener();
        // 关闭
        void OnCloseClickListener();
        // 点击按键
        void OnItemClickListener(String key);

        /*切换键盘*/
        void onSwitchKeyboardListener();
    }

    /**
     * Returns the adapter built in initViews. It is never recreated, so changes made through it
     * show in this keyboard's grid after notifyDataSetChanged.
     */
    public KeyboardAlphanumericGridViewAdapter getSzAdapter() {
        return szAdapter;
    }
}

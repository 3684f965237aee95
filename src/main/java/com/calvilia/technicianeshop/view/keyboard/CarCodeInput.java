/*
 * Builds a licence-plate entry row of eight single-character boxes whose text comes only from two
 * custom popup keyboards: a province keyboard for box one and a letter/digit keyboard for boxes
 * two to eight. Focus and click listeners record the active box in editText, close whichever popup
 * is open and show the matching one. Key callbacks write one character into editText, then
 * switchRequestFocus moves focus to the first empty box. One hard-coded package name turns on
 * extra rules keyed on the province held in mLicensePalteName. Callers read and write the plate
 * through getText, setText and deleteText, and close the popups with KeyboardDismiss.
 */
package com.calvilia.technicianeshop.view.keyboard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calvilia.technicianeshop.R;

public class CarCodeInput extends LinearLayout {


    EditText et_car_code_input_one;
    EditText et_car_code_input_two;
    EditText et_car_code_input_three;
    EditText et_car_code_input_four;
    EditText et_car_code_input_five;
    EditText et_car_code_input_six;
    EditText et_car_code_input_seven;
    EditText et_car_code_input_eight;
    View view;

    PopupWindow keyboard_provinces_pop; // 省份键盘弹框
    PopupWindow keyboard_alphanumberic_pop; // 字母数字键盘弹框
    /**
     * The box that key presses write into. It is set whenever a box gains focus or is clicked, and
     * on focus loss its background is reset, so it must still point at the box that is losing
     * focus.
     */
    EditText editText;
    Context mContext;
    /**
     * Adapter of the currently shown letter/digit keyboard, filled only under the special package
     * name. It lets an open popup be refreshed when the province changes without rebuilding the
     * popup.
     */
    private KeyboardAlphanumericGridViewAdapter szAdapter;

    // 已选择的省份简称
    private String mLicensePalteName = "";

    public CarCodeInput(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML; it stores the context that the package-name checks
     * and popup inflation need before the boxes are built.
     */
    public CarCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        initViews();
    }


    public CarCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // 初始化布局
    private void initViews() {
        // Inflating with this as root attaches the eight boxes directly under this LinearLayout,
        // so findViewById on the result finds them.
        view = LayoutInflater.from(mContext).inflate(R.layout.car_code_input, this);

        et_car_code_input_one = view.findViewById(R.id.et_car_code_input_one);
        et_car_code_input_two = view.findViewById(R.id.et_car_code_input_two);
        et_car_code_input_three = view.findViewById(R.id.et_car_code_input_three);
        et_car_code_input_four = view.findViewById(R.id.et_car_code_input_four);
        et_car_code_input_five = view.findViewById(R.id.et_car_code_input_five);
        et_car_code_input_six = view.findViewById(R.id.et_car_code_input_six);
        et_car_code_input_seven = view.findViewById(R.id.et_car_code_input_seven);
        et_car_code_input_eight = view.findViewById(R.id.et_car_code_input_eight);


        // Box one only ever opens the province keyboard, and opening it first closes the
        // letter/digit popup so the two never overlap.
        et_car_code_input_one.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Skipped when the province popup is already up, so refocusing box one does
                    // not stack a second popup on top of the first.
                    if (keyboard_provinces_pop == null || !keyboard_provinces_pop.isShowing()) {
                        KeyboardDismiss();
                        showKeyboardProvinces(v); // 弹出省份键盘
                    }

                    editText = (EditText) v;
                    editText.setBackgroundResource(R.drawable.car_code_input_edittext_bg_blue);
                } else {

                    if (keyboard_provinces_pop != null && keyboard_provinces_pop.isShowing()) {
                        keyboard_provinces_pop.dismiss();
                    }

                    // Relies on editText still pointing at box one, as it was set when box one
                    // gained focus.
                    editText.setBackgroundResource(R.drawable.car_code_input_edittext_bg);

                }

            }
        });

        // TYPE_NULL stops the system soft keyboard from opening, which leaves the popups as the
        // only way to type into the boxes.
        et_car_code_input_one.setInputType(InputType.TYPE_NULL);

        // A tap on a box that already has focus fires no focus change, so this click listener is
        // what reopens the keyboard after it was closed.
        et_car_code_input_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (keyboard_provinces_pop == null || !keyboard_provinces_pop.isShowing()) {
                    KeyboardDismiss();
                    showKeyboardProvinces(v);
                }

                editText = (EditText) v;


            }
        });

        // Boxes two to eight share one click listener and one focus listener, and both of them
        // open the letter/digit keyboard.
        et_car_code_input_two.setOnClickListener(onClickListener);
        et_car_code_input_two.setOnFocusChangeListener(onFocusChangeListener);

        et_car_code_input_two.setInputType(InputType.TYPE_NULL);


        et_car_code_input_three.setOnClickListener(onClickListener);
        et_car_code_input_three.setOnFocusChangeListener(onFocusChangeListener);
        et_car_code_input_three.setInputType(InputType.TYPE_NULL);
        et_car_code_input_four.setOnClickListener(onClickListener);
        et_car_code_input_four.setOnFocusChangeListener(onFocusChangeListener);



        et_car_code_input_four.setInputType(InputType.TYPE_NULL);

        et_car_code_input_five.setOnClickListener(onClickListener);
        et_car_code_input_five.setOnFocusChangeListener(onFocusChangeListener);



        et_car_code_input_five.setInputType(InputType.TYPE_NULL);
        et_car_code_input_six.setOnClickListener(onClickListener);

        et_car_code_input_six.setOnFocusChangeListener(onFocusChangeListener);

        et_car_code_input_six.setInputType(InputType.TYPE_NULL);
        et_car_code_input_seven.setOnClickListener(onClickListener);
        et_car_code_input_seven.setOnFocusChangeListener(onFocusChangeListener);


        et_car_code_input_seven.setInputType(InputType.TYPE_NULL);

        et_car_code_input_eight.setOnClickListener(onClickListener);
        et_car_code_input_eight.setOnFocusChangeListener(onFocusChangeListener);

        et_car_code_input_eight.setInputType(InputType.TYPE_NULL);


    }

    /**
     * Under the special package, editText is set before the popup is built so the keyboard targets
     * the tapped box. If the popup is already open, the adapter is only refreshed with the current
     * province and the popup is not recreated.
     */
    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if ("com.calvilia.technicianeshop.changyi".equals(mContext.getPackageName())) {

                editText = (EditText) v;

                if (keyboard_alphanumberic_pop == null || !keyboard_alphanumberic_pop.isShowing()) {
                    KeyboardDismiss();
                    showKeyboardAlphanumberic(v);
                } else {
                    szAdapter.setLicensePalteName(mLicensePalteName);
                    szAdapter.notifyDataSetChanged();
                }

            } else {
                // On this path editText changes only when a new popup is shown; a tap while the
                // popup is open leaves the target as the focus listener last set it.
                if (keyboard_alphanumberic_pop == null || !keyboard_alphanumberic_pop.isShowing()) {
                    KeyboardDismiss();

                    showKeyboardAlphanumberic(v); // 弹出字母数字键盘

                    editText = (EditText) v;
                }

            }


        }
    };

    /**
     * Opens the letter/digit keyboard when a box from two to eight gains focus, with the same
     * special-package refresh as the click listener, then highlights the box. On focus loss it
     * restores the plain background.
     */
    OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {


            if (hasFocus) {

                if ("com.calvilia.technicianeshop.changyi".equals(mContext.getPackageName())) {

                    if (keyboard_alphanumberic_pop == null || !keyboard_alphanumberic_pop.isShowing()) {
                        KeyboardDismiss();
                        showKeyboardAlphanumberic(v);
                    } else {
                        szAdapter.setLicensePalteName(mLicensePalteName);
                        szAdapter.notifyDataSetChanged();
                    }

                } else {
                    if (keyboard_alphanumberic_pop == null || !keyboard_alphanumberic_pop.isShowing()) {
                        KeyboardDismiss();

                        showKeyboardAlphanumberic(v); // 弹出字母数字键盘

                    }

                }

                // Set on every focus gain, so focus moves made by switchRequestFocus or the delete
                // key retarget typing automatically.
                editText = (EditText) v;
                editText.setBackgroundResource(R.drawable.car_code_input_edittext_bg_blue);


            } else {

                editText.setBackgroundResource(R.drawable.car_code_input_edittext_bg);

            }
        }
    };


    // 省份键盘
    private void showKeyboardProvinces(View v) {

        // A fresh view and PopupWindow are built on each call and replace the field, so callers
        // close the old popup first through KeyboardDismiss.
        View keyboard_provinces_pop_view = LayoutInflater.from(mContext).inflate(R.layout.keyboard_provinces_pop, null);

        keyboard_provinces_pop = new PopupWindow(keyboard_provinces_pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        keyboard_provinces_pop.setAnimationStyle(android.R.style.Animation_Dialog);
        keyboard_provinces_pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The anchor v only supplies the window token; the popup is pinned full-width to the
        // bottom of that window.
        keyboard_provinces_pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);


        KeyboardProvinces keyboard_provinces = keyboard_provinces_pop_view.findViewById(R.id.keyboard_provinces);

        // The delete and close buttons both just hide the popup. Clearing a box happens through
        // the item callback instead.
        keyboard_provinces.setOnClickListener(new KeyboardProvinces.onClickListener() {
            @Override
            public void OnDeleteClickListener() {
                keyboard_provinces_pop.dismiss();
            }

            @Override
            public void OnCloseClickListener() {
                keyboard_provinces_pop.dismiss();
            }

            @Override
            public void OnItemClickListener(String provinces) {

                // A grid key whose text is "删除" clears the current box instead of writing it; any
                // other key is written as the province.
                if (!provinces.equals("删除")) {
                    editText.setText(provinces);

                    // Under the special package the chosen province is remembered for the
                    // letter/digit keyboard. For any province other than "粤", changeText then
                    // empties every box that holds "O".
                    if ("com.calvilia.technicianeshop.changyi".equals(mContext.getPackageName())) {
                        mLicensePalteName = provinces;
                        if (!"粤".equals(mLicensePalteName)) {
                            changeText();
                        }
                    }

                    // After a province is written, focus jumps to the first empty box. For a fresh
                    // plate that is box two, whose focus listener opens the letter/digit keyboard
                    // while box one's listener closes this popup.
                    switchRequestFocus(); // 切换焦点
                } else {
                    editText.setText("");
                    if ("com.calvilia.technicianeshop.changyi".equals(mContext.getPackageName())) {
                        mLicensePalteName = "";
                    }

                }

            }


        });
    }


    // 字母数字键盘
    private void showKeyboardAlphanumberic(View v) {

        View keyboard_alphanumberic_pop_view = LayoutInflater.from(mContext)
                .inflate(R.layout.keyboard_alphanumberic_pop, null);

        // Under the special package, the new keyboard's adapter receives the remembered province
        // before the popup is shown, and it is kept in szAdapter for later refreshes.
        if ("com.calvilia.technicianeshop.changyi".equals(mContext.getPackageName())) {

            KeyboardAlphanumeric keyboard_alphanumberic = keyboard_alphanumberic_pop_view.findViewById(R.id.keyboard_alphanumberic);
            szAdapter = keyboard_alphanumberic.getSzAdapter();

            szAdapter.setLicensePalteName(mLicensePalteName);
            szAdapter.notifyDataSetChanged();

        }

        keyboard_alphanumberic_pop = new PopupWindow(keyboard_alphanumberic_pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        keyboard_alphanumberic_pop.setAnimationStyle(android.R.style.Animation_Dialog);
        keyboard_alphanumberic_pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        keyboard_alphanumberic_pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);


        // The same keyboard view is looked up again here to attach the key and button callbacks.
        KeyboardAlphanumeric keyboard_alphanumberic = keyboard_alphanumberic_pop_view.findViewById(R.id.keyboard_alphanumberic);

        keyboard_alphanumberic.setOnClickListener(new KeyboardAlphanumeric.onClickListener() {
            @Override
            public void OnDeleteClickListener() {
                keyboard_alphanumberic_pop.dismiss();
            }

            @Override
            public void OnCloseClickListener() {
                keyboard_alphanumberic_pop.dismiss();
            }

            @Override
            public void OnItemClickListener(String key) {


                // Delete on an empty box steps back one box: for example, with box four empty, box
                // three is cleared and focused. Delete on a filled box only clears that box and
                // keeps focus. Stepping back into box one moves focus there, which opens the
                // province keyboard.
                if (key.equals("删除")) {

                    if (editText.getText().toString().equals("")) {
                        if (editText == et_car_code_input_two) {
                            et_car_code_input_one.setText("");
                            et_car_code_input_one.requestFocus();
                        } else if (editText == et_car_code_input_three) {
                            et_car_code_input_two.setText("");
                            et_car_code_input_two.requestFocus();
                        } else if (editText == et_car_code_input_four) {
                            et_car_code_input_three.setText("");
                            et_car_code_input_three.requestFocus();
                        } else if (editText == et_car_code_input_five) {
                            et_car_code_input_four.setText("");
                            et_car_code_input_four.requestFocus();
                        } else if (editText == et_car_code_input_six) {
                            et_car_code_input_five.setText("");
                            et_car_code_input_five.requestFocus();
                        } else if (editText == et_car_code_input_seven) {
                            et_car_code_input_six.setText("");
                            et_car_code_input_six.requestFocus();
                        } else if (editText == et_car_code_input_eight) {
                            et_car_code_input_seven.setText("");
                            et_car_code_input_seven.requestFocus();
                        }

                    } else {
                        editText.setText("");
                    }


                } else {


                    // The keys "*" and "I" are never written. "O" is accepted only under the
                    // special package when the remembered province is "粤"; in the other province
                    // case, changeText removes existing "O" entries to match.
                    if ("com.calvilia.technicianeshop.changyi".equals(mContext.getPackageName())) {
                        if ("粤".equals(mLicensePalteName)) {
                            if (editText != null && !key.equals("*") && !key.equals("I")) {
                                editText.setText(key);
                            }
                        } else {
                            if (editText != null && !key.equals("*") && !key.equals("I") && !key.equals("O")) {
                                editText.setText(key);
                            }
                        }

                    } else {
                        if (editText != null && !key.equals("*") && !key.equals("I") && !key.equals("O")) {
                            editText.setText(key);
                        }
                    }

                    // Runs even when the key was rejected, so focus still moves to the first empty
                    // box, which may come before the current one.
                    switchRequestFocus(); // 切换焦点

                }


            }

            // Switch button: closes this popup and shows the province keyboard anchored on the
            // current box without moving focus. A province chosen there is written into editText,
            // whichever box that is.
            @Override
            public void onSwitchKeyboardListener() {
                KeyboardDismiss();
                showKeyboardProvinces(editText);
            }


        });
    }


    // 切换焦点
    private void switchRequestFocus() {

        // Scans boxes one to seven in order and focuses the first empty one; for example, one =
        // "A", two = "", three = "C" gives focus to box two. When all seven hold text, focus stays
        // on box seven and the letter/digit popup closes, so box eight is reached only by tapping
        // it.
        String input_one = et_car_code_input_one.getText().toString();
        String input_two = et_car_code_input_two.getText().toString();
        String input_three = et_car_code_input_three.getText().toString();
        String input_four = et_car_code_input_four.getText().toString();
        String input_five = et_car_code_input_five.getText().toString();
        String input_six = et_car_code_input_six.getText().toString();
        String input_seven = et_car_code_input_seven.getText().toString();
        String input_eight = et_car_code_input_eight.getText().toString();

        if (input_one.equals("")) {

            et_car_code_input_one.requestFocus();

        } else if (input_two.equals("")) {

            et_car_code_input_two.requestFocus();

        } else if (input_three.equals("")) {

            et_car_code_input_three.requestFocus();

        } else if (input_four.equals("")) {

            et_car_code_input_four.requestFocus();

        } else if (input_five.equals("")) {

            et_car_code_input_five.requestFocus();

        } else if (input_six.equals("")) {

            et_car_code_input_six.requestFocus();

        } else if (input_seven.equals("")) {

            et_car_code_input_seven.requestFocus();

        } else {

            et_car_code_input_seven.requestFocus();

            if (keyboard_alphanumberic_pop != null) {
                keyboard_alphanumberic_pop.dismiss();
            }

        }
    }


    // 清除输入框中的字母O
    private void changeText() {

        // Checks each of the eight boxes on its own, and only a box whose whole text is "O" is
        // emptied.
        String input_one = et_car_code_input_one.getText().toString();
        String input_two = et_car_code_input_two.getText().toString();
        String input_three = et_car_code_input_three.getText().toString();
        String input_four = et_car_code_input_four.getText().toString();
        String input_five = et_car_code_input_five.getText().toString();
        String input_six = et_car_code_input_six.getText().toString();
        String input_seven = et_car_code_input_seven.getText().toString();
        String input_eight = et_car_code_input_eight.getText().toString();

        if (input_one.equals("O")) {
            et_car_code_input_one.setText("");
        }
        if (input_two.equals("O")) {
            et_car_code_input_two.setText("");
        }
        if (input_three.equals("O")) {
            et_car_code_input_three.setText("");
        }
        if (input_four.equals("O")) {
            et_car_code_input_four.setText("");
        }
        if (input_five.equals("O")) {
            et_car_code_input_five.setText("");
        }
        if (input_six.equals("O")) {
            et_car_code_input_six.setText("");
        }
        if (input_seven.equals("O")) {
            et_car_code_input_seven.setText("");
        }
        if (input_eight.equals("O")) {
            et_car_code_input_eight.setText("");
        }
    }


    /**
     * 第一个输入框是否已填写
     */
    public boolean isEditTextOneFilled() {
        // True when box one holds any text, that is, once a province has been typed or set.
        return !et_car_code_input_one.getText().toString().equals("");
    }


    /**
     * 获取车牌号
     */
    public String getText() {

        // Concatenates the boxes in order, and empty boxes add nothing. A seven-character plate
        // with box eight empty yields seven characters, and gaps collapse: boxes "A", "", "C" read
        // as "AC".
        String input_one = et_car_code_input_one.getText().toString();
        String input_two = et_car_code_input_two.getText().toString();
        String input_three = et_car_code_input_three.getText().toString();
        String input_four = et_car_code_input_four.getText().toString();
        String input_five = et_car_code_input_five.getText().toString();
        String input_six = et_car_code_input_six.getText().toString();
        String input_seven = et_car_code_input_seven.getText().toString();
        String input_eight = et_car_code_input_eight.getText().toString();

        return input_one + input_two + input_three + input_four + input_five + input_six + input_seven + input_eight;

    }

    /**
     * 设置车牌号
     */
    public void setText(String text) {


        // 车牌号为七位
        if (text.length() == 7) {


            // In the seven-character case, box eight is cleared.
            et_car_code_input_one.setText(text.substring(0, 1));

            // Each box receives one char by position; "ABCDEFG" puts "A" in box one through "G" in
            // box seven. Lengths other than 7 or 8 leave every box untouched, and a null text
            // throws NullPointerException at the length check.
            et_car_code_input_two.setText(text.substring(1, 2));

            et_car_code_input_three.setText(text.substring(2, 3));

            et_car_code_input_four.setText(text.substring(3, 4));

            et_car_code_input_five.setText(text.substring(4, 5));

            et_car_code_input_six.setText(text.substring(5, 6));

            et_car_code_input_seven.setText(text.substring(6, 7));

            et_car_code_input_eight.setText("");

            // 车牌号为八位
        } else if (text.length() == 8) {

            et_car_code_input_one.setText(text.substring(0, 1));

            et_car_code_input_two.setText(text.substring(1, 2));

            et_car_code_input_three.setText(text.substring(2, 3));

            et_car_code_input_four.setText(text.substring(3, 4));

            et_car_code_input_five.setText(text.substring(4, 5));

            et_car_code_input_six.setText(text.substring(5, 6));

            et_car_code_input_seven.setText(text.substring(6, 7));

            // Eight-character input also fills box eight from its last char.
            et_car_code_input_eight.setText(text.substring(7, 8));

        }
    }

    /**
     * True while either popup is visible. && binds tighter than ||, so each null check guards only
     * its own isShowing call.
     */
    public boolean KeyboardIsShow() {
        return keyboard_provinces_pop != null && keyboard_provinces_pop.isShowing() ||
                keyboard_alphanumberic_pop != null && keyboard_alphanumberic_pop.isShowing();
    }

    // 隐藏键盘
    public void KeyboardDismiss() {

        // Each popup is checked separately and skipped when null or hidden, so calling this with
        // no popup open does nothing.
        if (keyboard_provinces_pop != null && keyboard_provinces_pop.isShowing()) {
            keyboard_provinces_pop.dismiss();
        }

        if (keyboard_alphanumberic_pop != null && keyboard_alphanumberic_pop.isShowing()) {
            keyboard_alphanumberic_pop.dismiss();
        }

    }


    /**
     * 删除车牌号
     */
    public void deleteText(){
        // Clears all eight boxes without changing focus, closing popups or resetting the
        // remembered province.
        et_car_code_input_one.setText("");
        et_car_code_input_two.setText("");
        et_car_code_input_three.setText("");
        et_car_code_input_four.setText("");
        et_car_code_input_five.setText("");
        et_car_code_input_six.setText("");
        et_car_code_input_seven.setText("");
        et_car_code_input_eight.setText("");
    }

}

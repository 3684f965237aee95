// Stand-in for Android-PickerView 3.2.x (com.bigkoo.pickerview.TimePickerView, Builder API): not
// served on the registry. A dialog with year, month and (unless the type is YEAR_MONTH) day wheels
// (platform NumberPickers) kept within the range given, that hands the chosen date and the view
// given to show(View) to OnTimeSelectListener.onTimeSelect.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    /**
     * This stub has only these two types and no hour, minute or second wheels, so the last three
     * labels given to setLabel are never shown; Android-PickerView also offers types with time
     * wheels.
     */
    public enum Type {
        YEAR_MONTH, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private Calendar start;
    private Calendar end;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /**
     * Opens the dialog; on confirm the listener gets the chosen date and v.
     */
    public void show(final View v) {
        Context context = builder.context;
        start = builder.startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1);
        }
        end = builder.endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31);
        }
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        if (date.before(start)) {
            date = start;
        } else if (date.after(end)) {
            date = end;
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        yearPicker = addWheel(layout, builder.labels[0], onChange);
        monthPicker = addWheel(layout, builder.labels[1], onChange);
        dayPicker = addWheel(layout, builder.labels[2], onChange);
        if (builder.type == Type.YEAR_MONTH) {
            dayPicker.setVisibility(View.GONE);
        }
        yearPicker.setMinValue(start.get(Calendar.YEAR));
        yearPicker.setMaxValue(end.get(Calendar.YEAR));
        yearPicker.setValue(date.get(Calendar.YEAR));
        updateRanges();
        monthPicker.setValue(date.get(Calendar.MONTH) + 1);
        updateRanges();
        dayPicker.setValue(date.get(Calendar.DAY_OF_MONTH));

        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        int day = builder.type == Type.YEAR_MONTH ? dayPicker.getMinValue() : dayPicker.getValue();
                        chosen.set(yearPicker.getValue(), monthPicker.getValue() - 1, day);
                        if (builder.listener != null) {
                            builder.listener.onTimeSelect(chosen.getTime(), v);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private NumberPicker addWheel(LinearLayout layout, String label, NumberPicker.OnValueChangeListener onChange) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(onChange);
        // NumberPicker.setTextSize exists only from API 29, so on older devices setContentSize has
        // no effect in this stub, while the library sizes its wheel text on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentSize,
                    builder.context.getResources().getDisplayMetrics()));
        }
        layout.addView(picker);
        if (label != null && !label.equals("")) {
            TextView text = new TextView(builder.context);
            text.setText(label);
            layout.addView(text);
        }
        return picker;
    }

    /**
     * Limits the month and day wheels to the range at the chosen year and month.
     */
    private void updateRanges() {
        int year = yearPicker.getValue();
        monthPicker.setMinValue(year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1);
        monthPicker.setMaxValue(year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
        int month = monthPicker.getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        boolean startMonth = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1;
        boolean endMonth = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1;
        dayPicker.setMinValue(startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1);
        dayPicker.setMaxValue(endMonth ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private int dividerColor;
        private int contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /**
         * Labels after the year, month, day, hour, minute and second wheels; "" shows none.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * The color is stored but never applied in this stub, unlike the library, which draws the
         * wheel dividers in it.
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * Text size of the wheels, in sp.
         */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * The first and last dates that can be chosen; null leaves that end open.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}

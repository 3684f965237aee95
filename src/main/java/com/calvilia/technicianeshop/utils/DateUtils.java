/*
 * Opens date pickers bound to a TextView. The shown text is read back in the pattern to preset the
 * picker, and the choice is formatted in that same pattern and written to the view. Unreadable
 * text falls back to the current time. The day-and-time variant chains a day picker into a time
 * dialog, and the limit variant takes an earliest day from another string.
 */
package com.calvilia.technicianeshop.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择: each picker opens on the date the TextView shows and writes the chosen one into it.
 */
public class DateUtils {

    /**
     * Formats with Locale.CHINA, so the output does not depend on the device's locale.
     */
    public static String getTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The text read in the pattern, or null.
     */
    private static Calendar parse(String text, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            // An empty or unreadable text throws ParseException, which becomes null so that
            // callers fall back to now.
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    private static void show(final TextView tv, Context context, TimePickerView.Type type, final String pattern, Calendar start) {
        // Reading the text in the same pattern used to write it keeps a reopened picker on the
        // last choice.
        Calendar date = parse(tv.getText().toString(), pattern);
        // A null type means the day picker; start is null for the two plain pickers and holds the
        // earliest day in the limit variant.
        new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(getTime(date, pattern));
            }
        }).setType(type != null ? type : TimePickerView.Type.YEAR_MONTH_DAY)
                .setDate(date != null ? date : Calendar.getInstance())
                .setRangDate(start, null)
                .build()
                .show(tv);
    }

    public static void showDateDialogYearMonthDay(TextView tv, Context context) {
        show(tv, context, null, Utils.YYYYMMDD, null);
    }

    public static void showDateDialogYearMonth(TextView tv, Context context) {
        show(tv, context, TimePickerView.Type.YEAR_MONTH, "yyyy-MM", null);
    }

    /**
     * The day, then the hour and minute; "yyyy-MM-dd HH:mm".
     */
    public static void showDateDialogYearMonthDayHoursMinutes(final TextView tv, final Context context) {
        // date presets both steps: the day picker opens on it, and the time dialog starts at its
        // hour and minute.
        Calendar shown = parse(tv.getText().toString(), Utils.YYYYMMDDHHMM);
        final Calendar date = shown != null ? shown : Calendar.getInstance();
        new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date day, View v) {
                // The picked day is copied and only its hour and minute are replaced, in a 24-hour
                // dialog, so picking 14:05 writes the chosen day followed by 14:05.
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(day);
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        tv.setText(getTime(calendar.getTime(), Utils.YYYYMMDDHHMM));
                    }
                }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true).show();
            }
        }).setDate(date).build().show(tv);
    }

    /**
     * A day not before limitDate (read in pattern); "yyyy-MM-dd".
     */
    public static void showDateDialogYearMonthDayLimitTime(TextView tv, Context context, String limitDate, String pattern) {
        // A limitDate the pattern cannot read leaves start null, the same as in the plain pickers.
        Calendar start = parse(limitDate, pattern);
        if (start != null) {
            // The whole first day can be chosen.
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
        }
        show(tv, context, null, Utils.YYYYMMDD, start);
    }
}

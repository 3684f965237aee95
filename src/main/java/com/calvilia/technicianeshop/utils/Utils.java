/*
 * Collects static helpers used across the app: network and package checks, dialogs for loading and
 * for an expired login, permission and login-expiry checks against values in SharedTools, number
 * parsing and formatting, date parsing and formatting, and Base64 object serialization. The date
 * helpers share one strict parser that tries several patterns, and the string parsers fall back to
 * 0, "" or the input instead of throwing.
 */
package com.calvilia.technicianeshop.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvilia.technicianeshop.LoginActivity;
import com.calvilia.technicianeshop.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {

    public static final String YYYYMMDD = "yyyy-MM-dd";
    public static final String YYYYMMDDHHMM = "yyyy-MM-dd HH:mm";
    public static final String HHMM = "HH:mm";
    private static final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";

    public static boolean isNetworkAvailable(Context context) {
        // A missing ConnectivityManager and no active network both count as offline, and so does a
        // network that exists but is not yet connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 加载中的对话框; the caller shows and dismisses it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // Uses the mystyle theme that ShareDiaog also uses; msg fills tv_loading_msg.
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        TextView tv_loading_msg = (TextView) view.findViewById(R.id.tv_loading_msg);
        tv_loading_msg.setText(msg);
        Dialog dialog = new Dialog(context, R.style.mystyle);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 授权过期 (handler message 1001): closes the caller's dialog (a Dialog or null) and asks the
     * user to log in again.
     */
    public static void showBuilder(Object dialog, final Context context) {
        // dialog is an Object so a caller may pass null or a non-Dialog, which are skipped; a
        // showing Dialog is dismissed first so it does not stay behind the alert.
        if (dialog instanceof Dialog && ((Dialog) dialog).isShowing()) {
            ((Dialog) dialog).dismiss();
        }
        // An alert cannot be shown over a closing activity's window, so nothing is shown then.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Not cancelable, so back or an outside tap cannot close it; the button is the only way
        // out.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("登录已过期，请重新登录")
                .setCancelable(false)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every screen of the task, so
                        // LoginActivity is the only one left and back cannot return to the expired
                        // screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * 判断授权是否过期: past due without a stored authorization, or when its stored expiry
     * (SharedTools.AuthorizationExpires, from the login) is missing or has passed.
     */
    public static boolean isPastDue() {
        // An empty authorization is checked first, so no date parsing runs when none is stored.
        if (SharedTools.getString(SharedTools.AUTHORIZATION).equals("")) {
            return true;
        }
        Date expires = parseDate(SharedTools.getString(SharedTools.AuthorizationExpires));
        // The login is past due once now is not before the expiry, so the exact expiry moment
        // already counts; an expiry string that parseDate cannot read also counts as past due.
        return expires == null || !new Date().before(expires);
    }

    public static boolean getPermission(Permission permission, Context context) {
        // The two-argument form always shows the no-permission toast on a miss.
        return getPermission(permission, context, true);
    }

    /**
     * True when the permission codes stored under SharedTools.Permission hold this one's code.
     */
    public static boolean getPermission(Permission permission, Context context, boolean showTip) {
        // Splitting on runs of non-digits takes out whole numbers, so stored text like 12,34;5
        // yields 12, 34 and 5, and code 3 matches none of them; a leading separator adds an empty
        // first item.
        for (String code : SharedTools.getString(SharedTools.Permission).split("[^0-9]+")) {
            if (code.equals(permission.getValue())) {
                return true;
            }
        }
        // The toast shows only on a miss, and only when showTip is set.
        if (showTip) {
            ToastUtil.show(context, "您没有该权限");
        }
        return false;
    }

    public static String doubleTwo(String value) {
        // Unreadable text becomes 0, so the result is "0.00".
        return doubleTwo(getDouble(value));
    }

    /**
     * Two decimals, rounded half up ("12.50").
     */
    public static String doubleTwo(double value) {
        // Going through Double.toString rounds the decimal as shown, so 1.005 gives 1.01 rather
        // than 1.00.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatFloatNumber(double value) {
        return doubleTwo(value);
    }

    /**
     * 0 for null, empty or non-numeric text.
     */
    public static double getDouble(String value) {
        try {
            // trim allows surrounding spaces; null makes trim throw, and the catch turns that into
            // 0 like any other non-number.
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            // Decimal text falls back to getDouble and a cast that cuts toward zero: "12.7" gives
            // 12, "-3.9" gives -3, "3000000000" gives Integer.MAX_VALUE, and non-numbers give 0.
            return (int) getDouble(value);
        }
    }

    /**
     * Reads a server date ("2019-05-12T10:20:30", "2019-05-12 10:20", "2019/05/12"...), or null.
     */
    private static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        // T and / are turned into the space and dash the patterns expect, so ISO and slash forms
        // are read like the plain ones.
        String s = date.trim().replace('T', ' ').replace('/', '-');
        // The longest pattern comes first because parse stops at the end of a pattern and ignores
        // trailing text. If yyyy-MM-dd came first, a timestamp would be read as midnight and lose
        // its time; for the same reason a fractional second after the seconds is ignored.
        String[] patterns = {YYYYMMDDHHMMSS, YYYYMMDDHHMM, YYYYMMDD, "yyyy-MM"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict mode rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            format.setLenient(false);
            try {
                return format.parse(s);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    /**
     * The server date in the pattern; "" for null, the text itself when it is no date.
     */
    public static String getDate(String date, String pattern) {
        Date d = parseDate(date);
        if (d == null) {
            return date == null ? "" : date;
        }
        return getDate(d, pattern);
    }

    public static String getDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getYYYYMMDD(String date) {
        return getDate(date, YYYYMMDD);
    }

    public static String getYYYYMMDDOne(String date) {
        return getDate(date, YYYYMMDD);
    }

    public static String getYYYYMMDDHHMM(String date) {
        return getDate(date, YYYYMMDDHHMM);
    }

    public static String getYYYYMM(String date) {
        return getDate(date, "yyyy-MM");
    }

    /**
     * Now, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        return getCurrentTime(YYYYMMDDHHMMSS);
    }

    public static String getCurrentTime(String pattern) {
        // Every current-time variant formats new Date() in the device time zone.
        return getDate(new Date(), pattern);
    }

    public static String getNowTimeYYYYMMDD() {
        return getCurrentTime(YYYYMMDD);
    }

    public static String getNowTimeYYYYMMDDHHmmssSSS() {
        // Digits only, 17 in all, down to milliseconds.
        return getCurrentTime("yyyyMMddHHmmssSSS");
    }

    /**
     * Today plus days, "yyyy-MM-dd".
     */
    public static String addDay(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into the month and year, and a negative days value goes back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getDate(calendar.getTime(), YYYYMMDD);
    }

    /**
     * The day daysBefore days before day ("yyyy-MM-dd").
     */
    public static String getDateStr(String day, int daysBefore) {
        Date d = parseDate(day);
        // A day that is no date is returned as it came.
        if (d == null) {
            return day;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // daysBefore is negated, so a negative value moves forward; the result drops the time of
        // day.
        calendar.add(Calendar.DAY_OF_MONTH, -daysBefore);
        return getDate(calendar.getTime(), YYYYMMDD);
    }

    /**
     * 状态栏颜色与标题栏一致
     */
    public static void setStatusBarColor(Window window, Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            // The window must draw system bar backgrounds for setStatusBarColor to take effect;
            // below API 21 the bar is left as it is.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.title_color));
        }
    }

    public static int getAppIcon(Context context) {
        // A drawable resource id from the manifest, not the image itself.
        return context.getApplicationInfo().icon;
    }

    /**
     * True when a task of this package (one of its screens) is open.
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 tasks are checked, and a match on either the top or the base activity
        // counts.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if ((task.topActivity != null && packageName.equals(task.topActivity.getPackageName()))
                    || (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断应用是否安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra detail; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // Gives "" for a missing package or an unset version name; getVersionCode gives 0 for a
        // missing package.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A Serializable object as Base64 text.
     */
    public static String ConversionBase64(Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // The object and everything it references must be Serializable, or writeObject throws
            // and "" is returned.
            oos.writeObject(object);
            oos.close();
            // Base64.DEFAULT breaks the text into lines, and getBase64Object decodes with the same
            // flag.
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The object of ConversionBase64's text, or null.
     */
    public static Object getBase64Object(String data) {
        try {
            // Expects text from ConversionBase64; bad Base64, changed classes or any other failure
            // give null, so callers must check for it.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

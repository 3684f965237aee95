/*
 * Static helpers that each show a short toast.
 */
package com.calvilia.technicianeshop.utils;

import android.content.Context;
import android.widget.Toast;

import com.calvilia.technicianeshop.R;

public class ToastUtil {

    public static void show(Context context, String info){
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * The int overload goes to Toast's resource-id form, so info must be a string resource id, not
     * a number to display.
     */
    public static void show(Context context, int info){
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkError(Context context){
        Toast.makeText(context, context.getString(R.string.app_network_error), Toast.LENGTH_SHORT).show();
    }
}

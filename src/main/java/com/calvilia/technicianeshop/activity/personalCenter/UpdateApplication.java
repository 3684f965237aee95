/*
 * Offers an app update, downloads the APK on a background thread and opens the system installer.
 * The flow runs from showAppUpdateInfoLianDi to download to install. download writes into the
 * app's external Downloads directory using OkHttp's blocking call. It then posts to the main
 * looper through handler, which dismisses the loading dialog and either installs the file or shows
 * a network-error toast. The file name is fixed, so each download overwrites the previous APK.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用更新: asks, downloads the APK to the app's external files and opens the installer.
 */
public class UpdateApplication {

    Context context;
    /**
     * Bound to the main looper, so the result posted from the download thread can close the dialog
     * and start an activity.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public UpdateApplication(Context context) {
        this.context = context;
    }

    /**
     * The negative button has no listener, so declining only closes the dialog.
     */
    public void showAppUpdateInfoLianDi(final Context context, String versionName, final String url) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("最新版本：V" + versionName + "，是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        download(context, url);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download(final Context context, final String url) {
        final Dialog dialog = Utils.createLoadingDialog(context, "正在下载...");
        // Not cancelable, so it stays up while the thread writes the file. Only the runnable
        // posted at the end closes it.
        dialog.setCancelable(false);
        dialog.show();
        final File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "technicianeshop.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays false unless the whole body was copied. An HTTP error status and any
                // exception therefore both end in the error toast.
                boolean ok = false;
                try {
                    // execute() blocks until the server answers, which is why this runs on its own
                    // thread.
                    Response response = MyApplication.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (response.isSuccessful()) {
                            InputStream in = response.body().byteStream();
                            OutputStream out = new FileOutputStream(apk);
                            try {
                                byte[] buffer = new byte[8192];
                                int len;
                                // Copies in 8192-byte chunks until read returns -1 at the end of
                                // the stream.
                                while ((len = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, len);
                                }
                            } finally {
                                // Closes the file even if reading fails part way. ok then stays
                                // false, and the partial file is not installed.
                                out.close();
                            }
                            ok = true;
                        }
                    } finally {
                        // Releases the response whether or not the status was successful.
                        response.close();
                    }
                } catch (Exception e) {
                    MLog.i("下载失败：" + e);
                }
                // Copied into a final local so the main-thread runnable can read it.
                final boolean downloaded = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (downloaded) {
                            install(context, apk);
                        } else {
                            ToastUtil.showNetworkError(context);
                        }
                    }
                });
            }
        }).start();
    }

    private void install(Context context, File apk) {
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared by the app whose paths include the external files directory.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK allows the start from a
        // context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

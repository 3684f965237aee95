/*
 * Takes a photo with the platform camera, uploads it to a recognition service and hands the plate
 * number or VIN it reads back to the caller. onCreate starts takePhoto, which stores the photo's
 * file path in path, and path is kept across recreation. onActivityResult shows the photo and
 * calls recognize, whose OkHttp callback posts 3001 or 2001 to handler on the main thread. The
 * handler passes the answer to onRecognised or onRecogniseFailed. A VIN goes back to the caller at
 * once, while a plate goes to LicencePlateSureActivity, whose answer comes back through
 * onActivityResult and may start takePhoto again.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照识别车牌或车架号: the platform camera takes the photo, the recognition service reads it.
 * Extra "type": 14 and 64 read a VIN and return it as "VIN"; every other type reads a plate,
 * which LicencePlateSureActivity confirms, and returns it as "carCode". The result code is the
 * type; leaving without a result returns no data.
 * Service: POST multipart "file" (image/jpg) to Urls.recognize_plate_number, answer
 * {"error_code":0,"plate_number":"..."}, or to Urls.recognize_vehicle_vin, answer
 * {"code":0,"result":"<VIN>"}.
 */
public class CameraActivity extends BaseActivity {
    /**
     * These request codes tell the camera's answer apart from LicencePlateSureActivity's in
     * onActivityResult; the confirm screen's own result codes, 200 for a confirmed plate and 100
     * for a retake, are separate values.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PLATE_SURE = 200;

    ImageView iv_camera_photo;
    Dialog dialog;
    /**
     * Absolute path of the file the camera writes to. takePhoto sets it before the camera starts,
     * and onActivityResult, recognize and openPlateSure read it, so it has to survive recreation
     * through the saved state.
     */
    String path;
    /**
     * Read once from the "type" extra, with 0 as the default, which reads a plate; it chooses the
     * URL, the answer format and the result code.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        initBaseViews();
        type = getIntent().getIntExtra("type", 0);
        setTitle(getTitleText());
        iv_camera_photo = (ImageView) findViewById(R.id.iv_camera_photo);
        // A null bundle means a first start, so the camera opens. When the activity is recreated,
        // for example while the camera app is in front, the camera is not launched again; only the
        // earlier path is restored, so the pending result can find its file.
        if (savedInstanceState == null) {
            takePhoto();
        } else {
            path = savedInstanceState.getString("path");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    protected String getTitleText() {
        return isVin() ? "车架号识别" : "车牌识别";
    }

    protected String getRecognizeUrl() {
        return isVin() ? Urls.recognize_vehicle_vin : Urls.recognize_plate_number;
    }

    private boolean isVin() {
        // Example: type 14 uses the VIN service and returns "VIN", while type 0 uses the plate
        // service and the confirm screen.
        return type == 14 || type == 64;
    }

    /**
     * 拍照: the camera app writes the photo into a new file handed over through the FileProvider.
     */
    protected void takePhoto() {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/CheckCarAssistant/image/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is the current time to the millisecond, so each retake gets a new file
        // instead of overwriting the last one.
        File file = new File(dir, Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg");
        path = file.getPath();
        Uri photoOutputUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        // Without this write grant, the camera app could not write through the content URI that
        // the FileProvider hands out.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastUtil.show(this, "无法打开相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            // File.length() gives 0 for a missing file, so a cancelled shot, or a RESULT_OK that
            // left the file empty, finishes without uploading anything.
            if (resultCode == RESULT_OK && new File(path).length() > 0) {
                iv_camera_photo.setImageURI(Uri.fromFile(new File(path)));
                recognize();
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_PLATE_SURE) {
            // Result 200 with data means the confirm screen accepted a plate; the plate it
            // returns, which may have been edited, goes back under "carCode".
            if (resultCode == 200 && data != null) {
                returnResult("carCode", data.getStringExtra("carCode"));
            } else if (resultCode == 100) {
                // 返回: take the photo again
                takePhoto();
            } else {
                // Any other answer, such as RESULT_CANCELED from the back key, ends here with no
                // data.
                finish();
            }
        }
    }

    /**
     * Sends the photo to the recognition service; the answer comes back to the handler (3001).
     */
    private void recognize() {
        // handler dismisses this dialog for either message, so both the success path and the
        // failure path of the request close it.
        dialog = Utils.createLoadingDialog(this, "正在识别…");
        dialog.show();
        File file = new File(path);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file))
                .build();
        Request request = new Request.Builder().url(getRecognizeUrl()).post(requestBody).build();
        // enqueue runs both callbacks on an OkHttp worker thread, so they only post a message and
        // leave the UI work to handler on the main thread.
        MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.i("识别失败:" + e.getLocalizedMessage());
                handler.sendEmptyMessage(2001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is posted whatever the HTTP status. A body that is not JSON then fails
                // to parse in onRecognised and counts as nothing read.
                String body = response.body().string();
                MLog.i("识别返回:" + body);
                Message msg = new Message();
                msg.what = 3001;
                msg.obj = body;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * The service's answer: a VIN is returned at once; a plate, or "" when none was read, goes to
     * LicencePlateSureActivity to be confirmed or typed.
     */
    protected void onRecognised(String body) {
        // text stays "" on a JSON error, a missing key or a non-zero code. For example,
        // {"error_code":1} for a plate opens the confirm screen empty, and
        // {"code":0,"result":"ABC"} for a VIN returns "ABC" at once.
        String text = "";
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (isVin()) {
                if (jsonObject.getInt("code") == 0) {
                    text = jsonObject.getString("result");
                }
            } else if (jsonObject.getInt("error_code") == 0) {
                text = jsonObject.getString("plate_number");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (text.equals("")) {
            ToastUtil.show(this, "识别失败");
        }
        if (!isVin()) {
            openPlateSure(text);
        } else if (text.equals("")) {
            finish();
        } else {
            returnResult("VIN", text);
        }
    }

    /**
     * Without an answer a plate may still be typed on the confirm screen; a VIN read ends here.
     */
    protected void onRecogniseFailed() {
        ToastUtil.showNetworkError(this);
        if (isVin()) {
            finish();
        } else {
            openPlateSure("");
        }
    }

    private void openPlateSure(String carCode) {
        Intent intent = new Intent(this, LicencePlateSureActivity.class);
        intent.putExtra("type", type);
        // The extra named "bitmap" carries the photo's file path, not image data.
        intent.putExtra("bitmap", path);
        intent.putExtra("carCode", carCode);
        startActivityForResult(intent, REQUEST_PLATE_SURE);
    }

    protected void returnResult(String key, String value) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        // The result code is the type itself, for example 64 for a VIN read, so the caller
        // compares resultCode with the type it sent rather than with RESULT_OK.
        setResult(type, intent);
        finish();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is closed before the finishing check so it does not outlive the activity.
            // After that, a finishing activity ignores the answer and opens no new screen.
            if (dialog != null) {
                dialog.dismiss();
            }
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 3001:
                    onRecognised(msg.obj.toString());
                    break;
                case 2001:
                    onRecogniseFailed();
                    break;
                default:
                    break;
            }
        }
    };
}

/*
 * Edits the employee profile: a new avatar from the album or the camera, and the ID card, both
 * saved in one multipart request. The chosen image path is kept in avatarPath and uploaded only on
 * save. The OkHttp callback runs off the main thread and reports every outcome to handler as a
 * message. handler closes the loading dialog first, then shows the failure or stores the returned
 * employee and the local avatar path and finishes. capturePath is kept through saved state,
 * because the activity can be recreated while the camera app is open.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.cameraView.CircleImageView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料: avatar (album or camera), name, mobile, ID card; saved through UpdateAvatar.
 */
public class UpdateUserActivity extends BaseActivity {
    @BindView(R.id.civ_update_user_avatar)
    CircleImageView civ_update_user_avatar;
    @BindView(R.id.ll_update_user_avatar)
    LinearLayout ll_update_user_avatar;
    @BindView(R.id.tv_update_user_name)
    TextView tv_update_user_name;
    @BindView(R.id.tv_update_user_mobile)
    TextView tv_update_user_mobile;
    @BindView(R.id.tv_update_user_idCard)
    EditText tv_update_user_idCard;
    @BindView(R.id.ll_update_user_save)
    LinearLayout ll_update_user_save;
    @BindView(R.id.tv_update_user_idCard_hint)
    TextView tv_update_user_idCard_hint;
    @BindView(R.id.ll_update_password)
    LinearLayout ll_update_password;

    /**
     * Request code for the camera. The album picker returns PhotoPicker.REQUEST_CODE, which is how
     * onActivityResult tells the two apart.
     */
    private static final int REQUEST_CAPTURE = 1;
    /**
     * Read from SharedTools in onCreate and replaced by the server's copy after a successful save.
     */
    Employee employee;
    Dialog dialog;
    /**
     * Stays null until an image is chosen. While null, save sends only the ID card.
     */
    String avatarPath;//新选的头像（本地文件）
    /**
     * Target file of the latest camera request. It is set before the camera starts so the result
     * can be found, and restored after recreation.
     */
    String capturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending capture path when the activity is rebuilt, for example after being
        // destroyed while the camera was in front.
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capturePath");
        }
        setContentView(R.layout.activity_update_user);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle("个人资料");
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        tv_update_user_name.setText(employee.getRealName());
        tv_update_user_mobile.setText(employee.getUserName());
        tv_update_user_idCard.setText(employee.getIdCard());
        // A local avatar file recorded by an earlier save takes priority. An empty or deleted path
        // falls back to the server image under Urls.BASE, with image_error on failure. With
        // neither, the layout's default image stays.
        String local = SharedTools.getString(SharedTools.HeadPortrait);
        if (!local.equals("") && new File(local).exists()) {
            civ_update_user_avatar.setImageURI(Uri.fromFile(new File(local)));
        } else if (employee.getImageUrl() != null && !employee.getImageUrl().equals("")) {
            Glide.with(this).load(Urls.BASE + employee.getImageUrl()).error(R.mipmap.image_error).into(civ_update_user_avatar);
        }
    }

    @OnClick({R.id.ll_update_user_avatar, R.id.ll_update_user_save, R.id.tv_update_user_idCard_hint, R.id.ll_update_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_update_user_avatar:
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Item 0 opens the album for a single photo, with no camera tile
                                // and no preview. Item 1 starts the camera.
                                if (i == 0) {
                                    PhotoPicker.builder().setPhotoCount(1).setShowCamera(false)
                                            .setPreviewEnabled(false).start(UpdateUserActivity.this);
                                } else {
                                    takePhoto();
                                }
                            }
                        }).show();
                break;
            case R.id.ll_update_user_save:
                save();
                break;
            case R.id.tv_update_user_idCard_hint:
                ToastUtil.show(this, "身份证号仅用于核实员工身份");
                break;
            case R.id.ll_update_password:
                startActivity(new Intent(this, UpdatePassWordActivity.class));
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capturePath", capturePath);
    }

    private void takePhoto() {
        File dir = getExternalFilesDir(null);
        // Named by the current time down to milliseconds, so each capture gets a new file in the
        // app's external files directory.
        File file = new File(dir, Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg");
        capturePath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this content URI. The authority must match the app's
        // declared FileProvider and cover this directory.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // Lets the camera app write to that URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(this, "无法打开相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and captures change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only the first returned photo is used, in line with the count of 1 set when the picker
        // starts.
        if (requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (photos != null && photos.size() > 0) {
                setAvatar(photos.get(0));
            }
        } else if (requestCode == REQUEST_CAPTURE && capturePath != null && new File(capturePath).exists()) {
            setAvatar(capturePath);
        }
    }

    private void setAvatar(String path) {
        // The preview changes now, but the server only changes on save.
        avatarPath = path;
        civ_update_user_avatar.setImageURI(Uri.fromFile(new File(path)));
    }

    /**
     * Multipart POST to UpdateAvatar: IdCard, and the new avatar as "file" when one was chosen.
     * Result is the updated employee.
     */
    private void save() {
        // The network is checked before anything is built, so no dialog appears when offline.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtil.showNetworkError(this);
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Leading and trailing spaces are trimmed from the ID card before it is sent.
        builder.addFormDataPart("IdCard", tv_update_user_idCard.getText().toString().trim());
        if (avatarPath != null) {
            File file = new File(avatarPath);
            // Sent with its file name and type image/jpg, whether it came from the album or the
            // camera.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        }
        // This request is built directly on OkHttp, so the authorization header and the 401 check
        // are handled here.
        Request request = new Request.Builder()
                .url(Urls.UpdateAvatar)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .post(builder.build())
                .build();
        dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
        dialog.show();
        MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // An empty message makes the handler show the generic network error.
                handler.obtainMessage(2001, "").sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 closes the response unread and sends 1001, which the handler answers with
                // Utils.showBuilder.
                if (response.code() == 401) {
                    response.close();
                    handler.sendEmptyMessage(1001);
                    return;
                }
                // Reads the whole body on OkHttp's thread. Only messages cross over to the UI
                // thread.
                String body = response.body().string();
                MLog.i("修改个人资料:" + body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getBoolean("Success")) {
                        handler.obtainMessage(3001, jsonObject.getString("Result")).sendToTarget();
                    } else {
                        handler.obtainMessage(2001, jsonObject.getString("Message")).sendToTarget();
                    }
                } catch (JSONException e) {
                    // A body that is not the expected JSON is reported the same way as a network
                    // failure.
                    handler.obtainMessage(2001, "").sendToTarget();
                }
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message ends the request, so the loading dialog is closed before any branch
            // runs.
            if (dialog != null) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, UpdateUserActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(UpdateUserActivity.this);
                    } else {
                        ToastUtil.show(UpdateUserActivity.this, msgStr);
                    }
                    break;
                case 3001:
                    // The returned employee replaces the stored one, so later reads of
                    // SharedTools.EMPLOYEE get the updated data.
                    employee = new Gson().fromJson(msg.obj.toString(), Employee.class);
                    SharedTools.saveObject(SharedTools.EMPLOYEE, employee);
                    if (avatarPath != null) {
                        // The personal center shows this file and downloads again only when the
                        // server's address changes.
                        SharedTools.saveData(SharedTools.HeadPortrait, avatarPath);
                        SharedTools.saveData(SharedTools.HeadPortraitNetworkUrl, employee.getImageUrl());
                    }
                    ToastUtil.show(UpdateUserActivity.this, "保存成功");
                    finish();
                    break;
            }
        }
    };
}

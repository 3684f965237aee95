/*
 * Shows the signed-in employee's name, position and avatar, and sends taps on each row to its own
 * activity. The Employee is read from SharedTools in onCreateView, and initView then decides
 * whether the avatar must be downloaded. That download needs camera and external-storage
 * permission; if either is missing, initView requests both and the permission listener repeats the
 * same decision once they are granted. A background thread runs getHeadPortrait, which downloads
 * and decodes the image and passes it to saveBitmap. saveBitmap writes the file, records its path
 * and source URL in SharedTools, and messages handler, which puts the file on the avatar view.
 */
package com.calvilia.technicianeshop.activity.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.checkCar.fragment.BaseFragment;
import com.calvilia.technicianeshop.activity.checkCarTeaching.CheckCarTeachingActivity;
import com.calvilia.technicianeshop.activity.personalCenter.CheckCarStatisticalActivity;
import com.calvilia.technicianeshop.activity.personalCenter.CheckCarToolActivity;
import com.calvilia.technicianeshop.activity.personalCenter.ContactUsActivity;
import com.calvilia.technicianeshop.activity.personalCenter.FeedbackActivity;
import com.calvilia.technicianeshop.activity.personalCenter.MyEvaluationActivity;
import com.calvilia.technicianeshop.activity.personalCenter.SystemSetActivity;
import com.calvilia.technicianeshop.activity.personalCenter.UpdateUserActivity;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.cameraView.CircleImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class PersonalCenterFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View view;
    @BindView(R.id.personal_center_avatar)
    CircleImageView personal_center_avatar;
    @BindView(R.id.tv_persion_center_name)
    TextView tv_persion_center_name;
    @BindView(R.id.tv_personal_center_position)
    TextView tv_personal_center_position;
    @BindView(R.id.iv_personal_center_checkCar_statistics)
    ImageView iv_personal_center_checkCar_statistics;
    @BindView(R.id.rl_personal_center_checkCar_statistics)
    RelativeLayout rl_personal_center_checkCar_statistics;
    @BindView(R.id.iv_personal_center_evaluation)
    ImageView iv_personal_center_evaluation;
    @BindView(R.id.rl_personal_center_evaluation)
    RelativeLayout rl_personal_center_evaluation;
    @BindView(R.id.iv_personal_center_detection_tools)
    ImageView iv_personal_center_detection_tools;
    @BindView(R.id.rl_personal_center_detection_tools)
    RelativeLayout rl_personal_center_detection_tools;
    @BindView(R.id.iv_personal_center_teaching)
    ImageView iv_personal_center_teaching;
    @BindView(R.id.rl_personal_center_teaching)
    RelativeLayout rl_personal_center_teaching;
    @BindView(R.id.iv_personal_center_feedback)
    ImageView iv_personal_center_feedback;
    @BindView(R.id.rl_personal_center_feedback)
    RelativeLayout rl_personal_center_feedback;
    @BindView(R.id.iv_personal_center_system_set)
    ImageView iv_personal_center_system_set;
    @BindView(R.id.rl_personal_center_system_set)
    RelativeLayout rl_personal_center_system_set;
    @BindView(R.id.rl_personal_center_customer_service)
    RelativeLayout rl_personal_center_customer_service;
    @BindView(R.id.ll_personal_center)
    LinearLayout ll_personal_center;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which every
     * bound view field is null.
     */
    Unbinder unbinder;
    /**
     * Read once per onCreateView; initView, the permission listener, getHeadPortrait and handler
     * all dereference it without a null check.
     */
    Employee employee;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against
        // container.
        view = inflater.inflate(R.layout.personal_center_fragment, null);
        // Binding has to happen before initView, which writes into the bound text views.
        unbinder = ButterKnife.bind(this, view);
        // Must be loaded before initView, which reads its name, position and image path.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initView();
        ((MainActivity) getActivity()).setRightIcon(false, 0, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the "ImageUri" key, not the SharedTools.HeadPortrait key that saveBitmap writes;
        // nothing in this class writes "ImageUri".
        String ImageUri = SharedTools.getString("ImageUri");
        // A null or empty value leaves whatever the avatar view already shows.
        if (ImageUri != null && !ImageUri.equals("")) {
            Uri uri = Uri.fromFile(new File(ImageUri));
            personal_center_avatar.setImageURI(uri);
        }
    }

    private void initView() {
        tv_persion_center_name.setText(employee.getRealName());
        tv_personal_center_position.setText(employee.getPosition());
        // Both permissions are checked before any download because saveBitmap writes the image to
        // external storage.
        if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA) &&
                AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            // Downloads when the employee has a non-empty image path that differs from the last
            // URL saved under HeadPortraitNetworkUrl. For example, saved "/a.png" against current
            // "/b.png" triggers a fetch, while equal values fall through to the local-file check.
            if(employee.getImageUrl()!=null && !employee.getImageUrl().equals("") && !employee.getImageUrl().equals(SharedTools.getString(SharedTools.HeadPortraitNetworkUrl))){
                // getHeadPortrait does blocking network I/O, so it runs off the main thread and
                // hands its result back through handler.
                Thread thread = new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        getHeadPortrait();
                    }
                };
                thread.start();
            }else {
                // The URL is unchanged, so a new download happens only if a saved path exists but
                // the file is gone. No saved path at all means nothing is fetched.
                String ImageUri = SharedTools.getString(SharedTools.HeadPortrait);
                if (ImageUri != null && !ImageUri.equals("")) {
                    File file = new File(ImageUri);
                    if (!file.exists()){
                        Thread thread = new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                getHeadPortrait();
                            }
                        };
                        thread.start();
                    }
                }
            }
        }else {
            // Request code 100 is what the listener's onSucceed matches to rerun the avatar
            // decision.
            AndPermission.with(this)
                    .requestCode(100).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
        }
        //客服入口只在该包名下显示
        if (getActivity().getPackageName().equals("com.calvilia.technicianeshop")){
            rl_personal_center_customer_service.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to AndPermission, which calls listener's onSucceed or onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }
    /**
     * Receives permission results for both requests this fragment makes.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            if(requestCode == 100) {
                // Repeats initView's download decision. The customer-service row also requests
                // with code 100, so a grant there runs this check too and does not open
                // ContactUsActivity.
                if(employee.getImageUrl()!=null && !employee.getImageUrl().equals("") && !employee.getImageUrl().equals(SharedTools.getString(SharedTools.HeadPortraitNetworkUrl))){
                    Thread thread = new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            getHeadPortrait();
                        }
                    };
                    thread.start();
                }else {
                    String ImageUri = SharedTools.getString(SharedTools.HeadPortrait);
                    if (ImageUri != null && ! ImageUri.equals("")) {
                        File file = new File(ImageUri);
                        if (!file.exists()){
                            Thread thread = new Thread(){
                                @Override
                                public void run() {
                                    super.run();
                                    getHeadPortrait();
                                }
                            };
                            thread.start();
                        }
                    }
                }

            }
        }

        // Reacts only when the user has permanently denied a permission, by offering a settings
        // dialog with request code 300. Any other denial does nothing, and the avatar is not
        // fetched.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                // 用默认的设置对话框。
                AndPermission.defaultSettingDialog(getActivity(), 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    /**
     * The root layout, avatar, name and position all lead to the same profile-editing screen.
     */
    @OnClick({R.id.ll_personal_center, R.id.personal_center_avatar, R.id.tv_persion_center_name, R.id.tv_personal_center_position, R.id.rl_personal_center_checkCar_statistics, R.id.rl_personal_center_detection_tools, R.id.rl_personal_center_teaching, R.id.rl_personal_center_evaluation, R.id.rl_personal_center_feedback, R.id.rl_personal_center_customer_service, R.id.rl_personal_center_system_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_personal_center:
            case R.id.personal_center_avatar:
            case R.id.tv_persion_center_name:
            case R.id.tv_personal_center_position:
                Intent updateUser = new Intent(getActivity(),UpdateUserActivity.class);
                startActivity(updateUser);
                break;
            case R.id.rl_personal_center_checkCar_statistics:
                Intent checkCarStatistical = new Intent(getActivity(),CheckCarStatisticalActivity.class);
                startActivity(checkCarStatistical);
                break;
            case R.id.rl_personal_center_evaluation:
                Intent myEvaluation = new Intent(getActivity(),MyEvaluationActivity.class);
                startActivity(myEvaluation);
                break;
            case R.id.rl_personal_center_detection_tools:
                Intent checkCarTool = new Intent(getActivity(), CheckCarToolActivity.class);
                startActivity(checkCarTool);
                break;
            case R.id.rl_personal_center_teaching:
                Intent checkCarTeaching = new Intent(getActivity(), CheckCarTeachingActivity.class);
                startActivity(checkCarTeaching);
                break;
            case R.id.rl_personal_center_feedback:
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_personal_center_customer_service:
                // Opens the contact screen only when both storage permissions are already held.
                // Otherwise it requests them, and after granting, the user must tap the row again.
                if (AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        AndPermission.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Intent customerService = new Intent(getActivity(), ContactUsActivity.class);
                    startActivity(customerService);
                }else {
                    AndPermission.with(this)
                            .requestCode(100).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                }
                break;
            case R.id.rl_personal_center_system_set:
                Intent systemSet = new Intent(getActivity(), SystemSetActivity.class);
                startActivity(systemSet);
                break;
        }
    }
    /**
     * 获取网络头像保存到本地，然后显示
     */
    private void getHeadPortrait(){
        // The employee's image path is appended to Urls.BASE as is, with no separator added.
        String path = Urls.BASE + employee.getImageUrl();
        MLog.i("头像获取:"+path);
        HttpURLConnection conn = null;
        InputStream inStream = null;
        try {
            URL url = new URL(path);
            // Only the connect timeout (8000 ms) is set; reads have no explicit timeout.
            conn = (HttpURLConnection) url.openConnection();
            //设置超时间为8秒
            conn.setConnectTimeout(8000);
            //设置请求方式
            conn.setRequestMethod("GET");
            // For error statuses of 400 and above, HttpURLConnection throws IOException here, so
            // those responses end up in the catch block and never reach the 200 check.
            inStream = conn.getInputStream();
            MLog.i("头像获取返回码:"+conn.getResponseCode());
            if(conn.getResponseCode() == 200){
                //得到图片的二进制数据，以二进制封装得到数据，具有通用性
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                //创建一个字节数组
                byte[] buffer = new byte[1024];
                // Copies the body in chunks of up to 1024 bytes until read returns -1 at end of
                // stream.
                int len = 0;
                //将数据写入到字节数组中
                while((len = inStream.read(buffer)) != -1){
                    outStream.write(buffer, 0, len);
                }
                outStream.close();
                inStream.close();
                byte[] data = outStream.toByteArray();

                // decodeByteArray returns null when the bytes are not a decodable image, and then
                // nothing is saved or shown.
                Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                //将bitmap保存到本地
                if (mBitmap != null) {
                    saveBitmap(mBitmap);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
    /**
     * Created with the fragment and receives the saved file path from saveBitmap. It records the
     * current URL so later initView calls skip the download.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SharedTools.saveData(SharedTools.HeadPortraitNetworkUrl,employee.getImageUrl());
            // msg.obj carries the absolute file path that saveBitmap set.
            String url = msg.obj.toString();
            Uri uri = Uri.fromFile(new File(url));
            // The download can finish after onDestroyView has unbound the views, which leaves this
            // field null.
            if (personal_center_avatar != null) {
                personal_center_avatar.setImageURI(uri);
            }
        }
    };
    /**
     * 将获取到的图片保存到本地
     */
    public void saveBitmap(Bitmap bitmap) {
        MLog.i("保存图片");
        // Reuses the previously saved HeadPortrait path so the old file is overwritten. Otherwise
        // it builds a new name from the current time under a technicianeshop folder on external
        // storage, for example 1700000000000.jpg.
        String fileUrl = "";
        String imageUrl = SharedTools.getString(SharedTools.HeadPortrait);
        if (imageUrl != null && ! imageUrl.equals("")){
            fileUrl = imageUrl;
        }else{
            // If external storage is not mounted and no path is saved, fileUrl stays empty and the
            // write below fails; that failure is only logged.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                fileUrl = Environment.getExternalStorageDirectory().getPath() + "/technicianeshop/";
                File fil = new File(fileUrl);
                if (!fil.exists()) {
                    fil.mkdirs();
                }
                fileUrl += System.currentTimeMillis()+".jpg";
            }
        }
        // An existing file is deleted and recreated so the compressed output starts from an empty
        // file.
        File f = new File(fileUrl);
        if (f.exists()) {
            f.delete();
            MLog.i("删除原来图片");
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value of 100 does not affect the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Both keys are written only after the stream closes without error, so a failed write
            // leaves the previous values in place.
            SharedTools.saveData(SharedTools.HeadPortrait,fileUrl);
            SharedTools.saveData(SharedTools.HeadPortraitNetworkUrl,employee.getImageUrl());
            // Sends the path to handler, which updates the avatar view.
            Message msg = new Message();
            msg.obj = fileUrl;
            handler.sendMessage(msg);
            MLog.i("图片保存成功");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and detaches the click listeners; the unbinder can be used
        // only once.
        unbinder.unbind();
    }

}

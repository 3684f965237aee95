/*
 * Runs the settings screen. It shows the app version and a voice-announcement switch stored in
 * SharedTools, checks the server for a newer version, and handles logout. ClientVersionPlat makes
 * one HTTP GET through HttpVolley. Mode 1, at startup, only reveals the new-version marker; mode
 * 2, after a tap, offers the update or reports that the app is current. Mode 2 first needs both
 * storage permissions. If they are missing, AndPermission requests them with code 100, and the
 * answer comes back through onRequestPermissionsResult to listener, which runs mode 2 on success.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.calvilia.technicianeshop.LoginActivity;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.CustomDialog;
import com.calvilia.technicianeshop.view.SwitchButton.SwitchButton;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心——系统设置
 *
 */

public class SystemSetActivity extends BaseActivity {

    @BindView(R.id.tv_system_set_version) //版本号
            TextView tv_system_set_version;
    @BindView(R.id.rl_system_set_version_update) //版本更新
            RelativeLayout rl_system_set_version_update;
    @BindView(R.id.rl_system_set_log_out) //退出登录
            RelativeLayout rl_system_set_log_out;
    @BindView(R.id.tv_system_set_version_new) //新版本提示
            TextView tv_system_set_version_new;
    @BindView(R.id.switch_environment_set_voice_remind) //语音播报开关
            SwitchButton switch_environment_set_voice_remind;
    @BindView(R.id.tv_environment_set_voice_remind) //语音播报状态
            TextView tv_environment_set_voice_remind;

    /**
     * Used by the handler: passed to Utils.showBuilder on message 1001 and dismissed on 2001. The
     * CustomDialog built for logout is a separate local variable.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);
        ButterKnife.bind(this);//控件注解绑定
        initBaseViews();
        setTitle(getString(R.string.system_set_title));
        // Mode 1 is a silent check; its only visible effect is the new-version marker.
        ClientVersionPlat(1);
        this.initViews();
    }

    private void initViews() {
        // Prefixes the installed version name with V, so 1.2.0 shows as V1.2.0.
        tv_system_set_version.setText("V" + Utils.getVersionName(SystemSetActivity.this, getPackageName()));
        // setChecked runs before the listener is attached, so loading the saved state does not
        // save it again. For the same reason, the label is set by hand here.
        switch_environment_set_voice_remind.setChecked(SharedTools.getBoolean(SharedTools.VoiceRemind));
        if (switch_environment_set_voice_remind.isChecked()) {
            tv_environment_set_voice_remind.setText("开启");
        } else {
            tv_environment_set_voice_remind.setText("关闭");
        }
        switch_environment_set_voice_remind.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    tv_environment_set_voice_remind.setText("开启");
                } else {
                    tv_environment_set_voice_remind.setText("关闭");
                }
                // Each toggle saves the new state under SharedTools.VoiceRemind, the key read back
                // the next time this screen starts.
                SharedTools.saveData(SharedTools.VoiceRemind, isChecked);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @OnClick({R.id.rl_system_set_version_update, R.id.rl_system_set_log_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_system_set_version_update: //版本更新
                // Both storage permissions must already be held for the check to run now.
                // Otherwise the request is sent and the check waits for listener.onSucceed with
                // code 100, so a denial means no check is made.
                if (AndPermission.hasPermission(SystemSetActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && AndPermission.hasPermission(SystemSetActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ClientVersionPlat(2);
                } else {
                    AndPermission.with(SystemSetActivity.this).
                            requestCode(100).
                            permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE).
                            send();
                }
                break;
            case R.id.rl_system_set_log_out: //退出登录
                final CustomDialog dialog = new CustomDialog(SystemSetActivity.this, R.style.mystyle, R.layout.system_set_log_out, "提示", "确定退出登录?");
                dialog.show();
                Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn); //确认按钮
                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                        // Clears the stored password, avatar URL, local avatar and the JPushAlias
                        // entry. No other stored values are deleted here.
                        SharedTools.deleteDate(SharedTools.Password); //删除密码
                        SharedTools.deleteDate(SharedTools.HeadPortraitNetworkUrl);//删除头像网络地址
                        SharedTools.deleteDate(SharedTools.HeadPortrait);//删除本地头像
                        SharedTools.deleteDate("JPushAlias");//删除极光别名
                        // Also removes the alias on the JPush side; 1 is the sequence number
                        // passed to that call.
                        JPushInterface.deleteAlias(SystemSetActivity.this, 1);
                        Intent intent = new Intent(SystemSetActivity.this, LoginActivity.class);
                        // NEW_TASK combined with CLEAR_TASK empties the current task before
                        // LoginActivity starts, so Back cannot return to screens from the
                        // logged-out session.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                        // Clears the static MainActivity field so it no longer points at the main
                        // screen that the cleared task removed.
                        if (MainActivity.mainActivity != null) {
                            MainActivity.mainActivity = null;
                        }
                    }
                });
                Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn); //取消按钮
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission matches the request code and calls listener.onSucceed or
        // listener.onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Only code 100, the storage request made from the update tap, is handled here.
            if (requestCode == 100) { //存储权限回调
                ClientVersionPlat(2);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            //权限被永久拒绝时引导到设置页面
            if (AndPermission.hasAlwaysDeniedPermission(SystemSetActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(SystemSetActivity.this, 300)
                        .setTitle(SystemSetActivity.this.getString(R.string.permission_fail_apply))
                        .setMessage("此功能必须拥有文件读取权限，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton(SystemSetActivity.this.getString(R.string.permission_set))
                        .show();
            }
        }
    };

    /**
     * Created during field initialization on the main thread, so its messages are handled on the
     * UI thread, where the dialog and toasts must run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: //请求网络
                    Utils.showBuilder(dialog, SystemSetActivity.this);
                    break;
                // Message 2001 closes the dialog, then shows msg.obj's text as a toast, or the
                // generic network error if that text is empty.
                case 2001:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(SystemSetActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(SystemSetActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Mode 1 (startup) and any other value (after a tap) share the same request; only the handling
     * of the reply differs.
     */
    private void ClientVersionPlat(final int type) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("应用是否更新:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply where Success is not true is ignored, and a parse failure is only
                    // logged, so neither changes the screen.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // org.json returns a JSON null Result from getString as the text null.
                        // That means there is no version record, so the marker is hidden.
                        if (result != null && !result.equals("null")) {
                            JSONObject resultObjec = new JSONObject(result);
                            int UpdateNum = resultObjec.getInt("UpdateNum");
                            String versionName = resultObjec.getString("Version");
                            int versionCode = Utils.getVersionCode(SystemSetActivity.this, getPackageName());

                            String path = resultObjec.getString("UpdateUrl");
                            if (type == 1) {
                                // UpdateNum is compared with the installed versionCode. For
                                // example, 12 against 11 counts as newer, but 11 against 11 does
                                // not.
                                if (UpdateNum > versionCode) {
                                    tv_system_set_version_new.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // After a tap, a newer version opens the update prompt with the
                                // server's version name and UpdateUrl. Otherwise the marker is
                                // hidden and a toast says the app is current.
                                UpdateApplication updateApplicatio = new UpdateApplication(SystemSetActivity.this);
                                if (UpdateNum > versionCode) {
                                    updateApplicatio.showAppUpdateInfoLianDi(SystemSetActivity.this, versionName, path);
                                } else {
                                    tv_system_set_version_new.setVisibility(View.GONE);
                                    ToastUtil.show(SystemSetActivity.this, "已是最新版本");
                                }
                            }
                        } else {
                            tv_system_set_version_new.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // Request errors are only logged; no toast appears and the marker stays as it was.
                MLog.i(error.toString());
            }
        };

        // With no network the request is skipped silently, so a tap on version update gives no
        // feedback.
        if (Utils.isNetworkAvailable(SystemSetActivity.this)) {
            String path = Urls.ClientVersionPlat;
            path = path + "?platName=" + "掌上技师";
            MLog.i("应用是否更新：" + path);

            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}

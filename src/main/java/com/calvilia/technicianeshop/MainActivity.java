/*
 * Hosts a main screen of five fragment pages in a custom ViewPager, switched by five bottom tabs,
 * with the top bar, title and tab highlighting updated from onPageSelected. onCreate binds views,
 * asks for runtime permissions, fetches the server's permission list into SharedTools and builds
 * the pages. If the launching intent carries an objectType from 3 to 7, it then opens the matching
 * detail screen. Maintenance counts are fetched unless a stored time already carries today's date,
 * and each positive count becomes its own system notification. Both HTTP calls share the handler
 * field for status messages, and Back must be pressed twice within three seconds to end the
 * process.
 */
package com.calvilia.technicianeshop;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.activity.adapter.MainMenuFragmentAdapter;
import com.calvilia.technicianeshop.activity.fragment.CheckRecordFragment;
import com.calvilia.technicianeshop.activity.fragment.MyPerformanceFragment;
import com.calvilia.technicianeshop.activity.fragment.OrderRecordFragment;
import com.calvilia.technicianeshop.activity.fragment.PersonalCenterFragment;
import com.calvilia.technicianeshop.activity.fragment.WorkbenchFragment;
import com.calvilia.technicianeshop.activity.inventory.KuCunItemContentActivity;
import com.calvilia.technicianeshop.activity.maintenanceRemind.MaintenanceItemsActivity;
import com.calvilia.technicianeshop.activity.makeAppointment.MakeAppointmentDetalisActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskDetailsActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.technicianeshop.entity.MaintainInfo;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.ViewPager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance has been
     * created or the last one was destroyed; a newer instance overwrites it.
     */
    public static MainActivity mainActivity;

    /**
     * Right-hand icon in the top bar, reachable from outside through setRightIcon and getIv_right;
     * selecting page 4 hides it.
     */
    @BindView(R.id.iv_right)
    ImageView iv_right;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.ll_mian_ccjl)
    LinearLayout ll_mian_ccjl;

    @BindView(R.id.ll_mian_ddjl)
    LinearLayout ll_mian_ddjl;

    @BindView(R.id.ll_mian_gzt)
    LinearLayout ll_mian_gzt;

    @BindView(R.id.ll_mian_grzx)
    LinearLayout ll_mian_grzx;

    @BindView(R.id.ll_mian_wdjx)
    LinearLayout ll_mian_wdjx;

    /**
     * Icon and label pairs switched by changeIvAndTv; the gzt tab has no pair here, so on page 2
     * all four are turned off.
     */
    @BindView(R.id.iv_main_ccjl)
    ImageView iv_main_ccjl;

    @BindView(R.id.iv_main_ddjl)
    ImageView iv_main_ddjl;

    @BindView(R.id.iv_main_grzx)
    ImageView iv_main_grzx;

    @BindView(R.id.iv_main_wdjx)
    ImageView iv_main_wdjx;

    @BindView(R.id.tv_main_ccjl)
    TextView tv_main_ccjl;

    @BindView(R.id.tv_main_ddjl)
    TextView tv_main_ddjl;

    @BindView(R.id.tv_main_grzx)
    TextView tv_main_grzx;

    @BindView(R.id.tv_main_wdjx)
    TextView tv_main_wdjx;

    /**
     * Top bar holding tv_title and iv_right, hidden only while page 2 is selected.
     */
    @BindView(R.id.rl_main_top)
    RelativeLayout rl_main_top;
    /**
     * Last parsed maintenance response; simpleNotify reads its counts, so it must be non-null
     * before any notification is built.
     */
    MaintainInfo maintainInfo;

    /**
     * Passed to every HTTP call made here. what == 1001 calls Utils.showBuilder with a null text;
     * what == 2001 shows the server message in msg.obj as a toast; other values are dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    String sss = null;
                    Utils.showBuilder(sss, MainActivity.this);
                    break;
                case 2001:
                    ToastUtil.show(MainActivity.this, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Returns the bound view itself, so callers can change it in ways setRightIcon does not cover.
     */
    public ImageView getIv_right() {
        return iv_right;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run after setContentView, because it looks up the @BindView fields in that layout,
        // and before initViews, which uses viewPager, tv_title and the tab views.
        ButterKnife.bind(this);
        mainActivity = this;
        Utils.setStatusBarColor(getWindow(), this);

        setTitle(getString(R.string.main_title));

        // The permission request is asynchronous, so the network calls below start without waiting
        // for the user's answer.
        initPermissions();

        initViews();

        GetPower();

        // A launch without extras reads 0 for both values, matches no case and stays on the page
        // chosen in initViews.
        if (getIntent() != null) {
            int objectId = getIntent().getIntExtra("objectId", 0);
            int objectType = getIntent().getIntExtra("objectType", 0);
            switch (objectType) {
                // The id is sent as a String here, for example objectId 42 becomes "42"; the
                // detail screen is started on top of this one, so Back returns to the main pages.
                case 3://任务-接车单
                    Intent checkCar = new Intent(this, TaskDetailsActivity.class);
                    checkCar.putExtra("checkOrderId", objectId + "");
                    startActivity(checkCar);
                    break;
                // Types 4 and 5 open the same order screen with identical extras.
                case 4://订单-接车单
                    Intent order = new Intent(this, CustomerCarReceptionOrderDetailsActivity.class);
                    order.putExtra("OrderId", objectId + "");
                    order.putExtra("type", 1);
                    startActivity(order);
                    break;
                case 5://订单-施工单
                    Intent order2 = new Intent(this, CustomerCarReceptionOrderDetailsActivity.class);
                    order2.putExtra("OrderId", objectId + "");
                    order2.putExtra("type", 1);
                    startActivity(order2);
                    break;
                // Types 6 and 7 pass the id as an int rather than a String, each with type 2.
                case 6://库存-库存管理
                    Intent inventory = new Intent(this, KuCunItemContentActivity.class);
                    inventory.putExtra("storeItemId", objectId);
                    inventory.putExtra("type", 2);
                    startActivity(inventory);
                    break;
                case 7://预约单
                    Intent makeAnAppointment = new Intent(this, MakeAppointmentDetalisActivity.class);
                    makeAnAppointment.putExtra("apptId", objectId);
                    makeAnAppointment.putExtra("type", 2);
                    startActivity(makeAnAppointment);
                    break;
            }
        }

    }

    /**
     * Builds the five pages in tab order, so a page's list index is the position used by
     * onPageSelected, changeIvAndTv and onViewClicked. Afterwards it decides whether today's
     * maintenance fetch is still due.
     */
    private void initViews() {
        List<Fragment> fragmentList = new ArrayList<>();
        CheckRecordFragment checkRecordFragment = new CheckRecordFragment();
        OrderRecordFragment orderRecordFragment = new OrderRecordFragment();
        WorkbenchFragment workbenchFragment = new WorkbenchFragment();
        MyPerformanceFragment myPerformanceFragment = new MyPerformanceFragment();
        PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();

        fragmentList.add(checkRecordFragment);
        fragmentList.add(orderRecordFragment);
        fragmentList.add(workbenchFragment);
        fragmentList.add(myPerformanceFragment);
        fragmentList.add(personalCenterFragment);

        viewPager.addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0, 1, 3 and 4 show the top bar with their title and reset the status bar
                // through Utils. Page 2 hides the bar and sets title_color_1 itself, but only on
                // API 21 and up, where Window.setStatusBarColor exists.
                switch (position) {
                    case 0:
                        tv_title.setText(getString(R.string.customer_details_cc_record));
                        rl_main_top.setVisibility(View.VISIBLE);
                        changeIvAndTv(position);
                        Utils.setStatusBarColor(getWindow(), MainActivity.this);
                        break;
                    case 1:
                        tv_title.setText(getString(R.string.main_order_record));
                        rl_main_top.setVisibility(View.VISIBLE);
                        changeIvAndTv(position);
                        Utils.setStatusBarColor(getWindow(), MainActivity.this);
                        break;
                    case 2:
                        rl_main_top.setVisibility(View.GONE);
                        changeIvAndTv(position);
                        if (Build.VERSION.SDK_INT >= 21) {
                            getWindow().setStatusBarColor(getResources().getColor(R.color.title_color_1));
                        }
                        break;
                    case 3:
                        tv_title.setText(getString(R.string.main_my_performance));
                        rl_main_top.setVisibility(View.VISIBLE);
                        changeIvAndTv(position);
                        Utils.setStatusBarColor(getWindow(), MainActivity.this);
                        break;
                    case 4:
                        tv_title.setText(getString(R.string.main_personal_center));
                        // Only this page hides the right icon; it becomes visible again only
                        // through setRightIcon.
                        iv_right.setVisibility(View.GONE);
                        rl_main_top.setVisibility(View.VISIBLE);
                        changeIvAndTv(position);
                        Utils.setStatusBarColor(getWindow(), MainActivity.this);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new MainMenuFragmentAdapter(getSupportFragmentManager(), fragmentList, this));
        // A limit of 5 exceeds the four pages that can be offscreen, so all fragments stay alive
        // across tab switches.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setSlide(false);
        // The pager starts on page 2, the position for which changeIvAndTv clears all four
        // highlighted tabs.
        viewPager.setCurrentItem(2);

        // The fetch is skipped only when the text before the first space of the stored value
        // equals Utils.getNowTimeYYYYMMDD(). This relies on the Utils.getCurrentTime() value saved
        // in getMaintainInfo starting with a date in that same form.
        String maintenanceRemindTime = SharedTools.getString(SharedTools.MaintenanceRemindTime);
        if (!maintenanceRemindTime.equals("")) {
            String[] str = maintenanceRemindTime.split(" ");
            String remindTimeDay = str[0];
            String nowDay = Utils.getNowTimeYYYYMMDD();
            if (!nowDay.equals(remindTimeDay)) {
                getMaintainInfo();
            }
        } else {
            // Nothing stored yet, so the fetch always runs.
            getMaintainInfo();
        }

    }

    /**
     * Highlights one tab by selecting its icon and enabling its label, clearing the other three;
     * position 2 clears all four, and a position outside 0 to 4 changes nothing.
     */
    private void changeIvAndTv(int position) {
        switch (position) {
            case 0:
                iv_main_ccjl.setSelected(true);
                tv_main_ccjl.setEnabled(true);

                iv_main_ddjl.setSelected(false);
                tv_main_ddjl.setEnabled(false);

                iv_main_wdjx.setSelected(false);
                tv_main_wdjx.setEnabled(false);

                iv_main_grzx.setSelected(false);
                tv_main_grzx.setEnabled(false);
                break;
            case 1:
                iv_main_ccjl.setSelected(false);
                tv_main_ccjl.setEnabled(false);

                iv_main_ddjl.setSelected(true);
                tv_main_ddjl.setEnabled(true);

                iv_main_wdjx.setSelected(false);
                tv_main_wdjx.setEnabled(false);

                iv_main_grzx.setSelected(false);
                tv_main_grzx.setEnabled(false);
                break;
            case 2:
                iv_main_ccjl.setSelected(false);
                tv_main_ccjl.setEnabled(false);

                iv_main_ddjl.setSelected(false);
                tv_main_ddjl.setEnabled(false);

                iv_main_wdjx.setSelected(false);
                tv_main_wdjx.setEnabled(false);

                iv_main_grzx.setSelected(false);
                tv_main_grzx.setEnabled(false);
                break;
            case 3:
                iv_main_ccjl.setSelected(false);
                tv_main_ccjl.setEnabled(false);

                iv_main_ddjl.setSelected(false);
                tv_main_ddjl.setEnabled(false);

                iv_main_wdjx.setSelected(true);
                tv_main_wdjx.setEnabled(true);

                iv_main_grzx.setSelected(false);
                tv_main_grzx.setEnabled(false);
                break;
            case 4:
                iv_main_ccjl.setSelected(false);
                tv_main_ccjl.setEnabled(false);

                iv_main_ddjl.setSelected(false);
                tv_main_ddjl.setEnabled(false);

                iv_main_wdjx.setSelected(false);
                tv_main_wdjx.setEnabled(false);

                iv_main_grzx.setSelected(true);
                tv_main_grzx.setEnabled(true);
                break;
        }
    }


    /**
     * With isShow false it only hides the icon, so the previous image and click listener stay
     * attached until the next call with true replaces them.
     */
    public void setRightIcon(boolean isShow, int drawableId, View.OnClickListener onClickListener) {
        if (isShow) {
            iv_right.setImageResource(drawableId);
            iv_right.setOnClickListener(onClickListener);
            iv_right.setVisibility(View.VISIBLE);
        } else {
            iv_right.setVisibility(View.GONE);
        }
    }


    //动态权限管理
    private void initPermissions() {
        // If any one of the five is missing, the whole set is requested under request code 100;
        // the answer comes back through onRequestPermissionsResult to listener.
        boolean unPer = !AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE) ||
                !AndPermission.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                !AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                !AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                !AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (unPer) {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.READ_PHONE_STATE,//访问手机状态 这个方法可以获取用户设备型号,手机号码,手机串号
                            Manifest.permission.ACCESS_COARSE_LOCATION,//访问手机的网络,获取蓝牙信息, 大致位置
                            Manifest.permission.ACCESS_FINE_LOCATION, //GPS
                            Manifest.permission.READ_EXTERNAL_STORAGE,//允许程序从SD卡读取信息
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)//允许程序往SD卡写入数据
                    .send();
        }
    }

    /**
     * Granted results need no action; on denial, only permanently denied permissions bring up
     * AndPermission's settings dialog, with request code 300.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限被永久拒绝时，引导用户到设置页面手动授权。
            if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(MainActivity.this, 300)
                        .setTitle(MainActivity.this.getString(R.string.permission_fail_apply))
                        .setMessage("请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton(MainActivity.this.getString(R.string.permission_set))
                        .show();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands every permission result to AndPermission, which then calls listener; results of
        // the pages' own requests go on to those pages.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Stores the raw Result string under SharedTools.Permission. A false Success, malformed JSON
     * or a network error leave the stored value unchanged, and with no network no request is sent.
     */
    private void GetPower() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取有权限列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        SharedTools.saveData(SharedTools.Permission, result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetPower;
            MLog.i("获取有权限列表：" + path);
            // handler receives the status messages of this request, as described on the field.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    @OnClick({R.id.ll_mian_ccjl, R.id.ll_mian_ddjl, R.id.ll_mian_gzt, R.id.ll_mian_wdjx, R.id.ll_mian_grzx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mian_ccjl:
                // Each page index here matches the fragment's position in fragmentList.
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_mian_ddjl:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_mian_gzt:
                viewPager.setCurrentItem(2);
                break;
            case R.id.ll_mian_wdjx:
                viewPager.setCurrentItem(3);
                break;
            case R.id.ll_mian_grzx:
                viewPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Fetches maintenance counts for maintainTopCate=1 and posts one notification for each
     * category with a positive count. A false Success sends the server's Message to handler as
     * what 2001, a network error shows a network toast, and without network nothing happens. Only
     * a parsed, non-null result records the time that lets initViews skip later fetches on the
     * same day.
     */
    private void getMaintainInfo() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取保养数据:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        maintainInfo = new Gson().fromJson(result, MaintainInfo.class);
                        if (maintainInfo != null) {
                            // Month and day only, prefixed to each notification text.
                            String tiem = Utils.getCurrentTime("MM-dd");

                            // Each category uses its own id from 1 to 4, so a later reminder of
                            // the same kind replaces the earlier notification instead of adding
                            // another.
                            if (Utils.getInt(maintainInfo.getOilMaintenanceNum()) > 0) {
                                String message = tiem + " 机油保养需要提醒 " + maintainInfo.getOilMaintenanceNum();
                                simpleNotify(message, MainActivity.this, 1);
                            }
                            if (Utils.getInt(maintainInfo.getBrakeliningMaintenanceNum()) > 0) {
                                String brakePads = tiem + " 刹车片需要提醒 " + maintainInfo.getBrakeliningMaintenanceNum();
                                simpleNotify(brakePads, MainActivity.this, 2);
                            }
                            if (Utils.getInt(maintainInfo.getTireMaintenanceNum()) > 0) {
                                String tire = tiem + " 轮胎保养需要提醒 " + maintainInfo.getTireMaintenanceNum();
                                simpleNotify(tire, MainActivity.this, 3);
                            }
                            if (Utils.getInt(maintainInfo.getCustomMTNum()) > 0) {
                                String custom = tiem + " 自定义保养需要提醒 " + maintainInfo.getCustomMTNum();
                                simpleNotify(custom, MainActivity.this, 4);
                            }

                            // Saved even when every count is zero, so a day with nothing to remind
                            // still counts as done.
                            SharedTools.saveData(SharedTools.MaintenanceRemindTime, Utils.getCurrentTime());
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // Handled on the handler's thread, where 2001 shows msg.obj as a toast.
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MainActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.MaintainInfo + "?maintainTopCate=1";
            MLog.i("获取保养数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * The notification's tap opens MaintenanceItemsActivity with the needed and already-reminded
     * counts, MaintainDay and a type code: 1 sends 15, 2 sends 14, 3 sends 16 and 4 sends -1. Any
     * other value gets no content intent. type is also the PendingIntent request code and the
     * notification id, so the four categories keep separate pending intents, and
     * FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
     */
    private void simpleNotify(String message, Context context, int type) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setSmallIcon(Utils.getAppIcon(context));
        // The pattern starts at once, vibrates 500 ms, pauses 1000 ms, then vibrates another 500
        // ms.
        builder.setVibrate(new long[]{0, 500, 1000, 500});
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), Utils.getAppIcon(context)));
        switch (type) {
            case 1:
                Intent oil = new Intent(context, MaintenanceItemsActivity.class);
                oil.putExtra("type", 15);
                oil.putExtra("needRemindNumber", maintainInfo.getOilMaintenanceNum());
                oil.putExtra("hasRemindedNumber", maintainInfo.getYesOilMaintenanceNum());
                oil.putExtra("MaintainDay", maintainInfo.getMaintainDay());
                PendingIntent pendingIntent = PendingIntent.getActivity(context, type, oil, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                break;
            case 2:
                Intent brakePads = new Intent(context, MaintenanceItemsActivity.class);
                brakePads.putExtra("needRemindNumber", maintainInfo.getBrakeliningMaintenanceNum());
                brakePads.putExtra("hasRemindedNumber", maintainInfo.getYesBrakeliningMaintenanceNum());
                brakePads.putExtra("MaintainDay", maintainInfo.getMaintainDay());
                brakePads.putExtra("type", 14);
                PendingIntent brakePadsPendingIntent = PendingIntent.getActivity(context, type, brakePads, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(brakePadsPendingIntent);
                break;
            case 3:
                Intent tire = new Intent(context, MaintenanceItemsActivity.class);
                tire.putExtra("needRemindNumber", maintainInfo.getTireMaintenanceNum());
                tire.putExtra("hasRemindedNumber", maintainInfo.getYesTireMaintenanceNum());
                tire.putExtra("MaintainDay", maintainInfo.getMaintainDay());
                tire.putExtra("type", 16);
                PendingIntent tirePendingIntent = PendingIntent.getActivity(context, type, tire, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(tirePendingIntent);
                break;
            case 4:
                Intent custom = new Intent(context, MaintenanceItemsActivity.class);
                custom.putExtra("needRemindNumber", maintainInfo.getCustomMTNum());
                custom.putExtra("hasRemindedNumber", maintainInfo.getYesCustomMTNum());
                custom.putExtra("MaintainDay", maintainInfo.getMaintainDay());
                custom.putExtra("type", -1);
                PendingIntent customPendingIntent = PendingIntent.getActivity(context, type, custom, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(customPendingIntent);
                break;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        manager.notify(type, notification);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep a destroyed activity reachable.
        mainActivity = null;
    }

    /**
     * Back presses since the last reset; a Timer sets it back to 0 three seconds after the first
     * press.
     */
    private int keyBackClickCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Post-increment, so the first press sees 0 and shows the hint, and a second press
                // before the reset sees 1 and exits. For example, presses at 0 s and 2 s exit,
                // while presses at 0 s and 4 s show the hint twice.
                switch (keyBackClickCount++) {
                    case 0:
                        ToastUtil.show(this, getResources().getString(R.string.press_again_exit));
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                keyBackClickCount = 0;
                            }
                        }, 3000);
                        break;
                    case 1:
                        // Closes this activity, the activities below it with the same affinity,
                        // and then the whole process.
                        finish();
                        finishAffinity();
                        System.exit(0);
                        break;
                }
                // Every Back press is consumed, so the default handling never finishes the
                // activity by itself.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

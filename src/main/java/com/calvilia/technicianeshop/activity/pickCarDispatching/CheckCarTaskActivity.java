/*
 * Finds a customer and their car from a plate number and opens CustomerActivity with both records.
 * The plate comes from one of three places: a customer picked in CustomerQueryActivity, a plate
 * read by CameraActivity, or text typed on the CarCodeInput keyboard. Every route ends in
 * getCustomerByCarCode, which posts the shop id and plate to the customer lookup. If the
 * customer's status is "1", it chains to getCarById. One loading dialog field spans both requests:
 * it is created by the first request and dismissed by the callback that ends the chain. A Handler
 * turns message code 2001 into a toast and 1001 into Utils.showBuilder.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.keyboard.CarCodeInput;
import com.calvilia.technicianeshop.utils.Constants;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCarTaskActivity extends BaseActivity {

    @BindView(R.id.ll_check_car_task_seleccut_stomer)
    LinearLayout ll_check_car_task_seleccut_stomer;
    @BindView(R.id.ll_check_car_task_identify)
    LinearLayout ll_check_car_task_identify;
    @BindView(R.id.ll_check_car_task_determine)
    LinearLayout ll_check_car_task_determine;
    @BindView(R.id.cci_reception)
    CarCodeInput cci_reception;

    /**
     * Set either from the picker result or from the lookup reply, which overwrites it; getCarById
     * later sends it to CustomerActivity.
     */
    Customer customer;/*客户*/

    /**
     * Read once in onCreate; its shop id is sent with every customer lookup, so it must be stored
     * before this screen is used.
     */
    Employee employee;

    Gson gson;

    /**
     * Static reference to the current instance, set in onCreate and set back to null in onDestroy.
     */
    public static CheckCarTaskActivity myActivity = null;

    /**
     * Loading dialog shared by both requests; only getCustomerByCarCode creates it, and only when
     * the network is available.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car_task);
        ButterKnife.bind(this);
        myActivity = this;
        initBaseViews();
        setTitle(getString(R.string.check_car_task_title));

        // Restores the logged-in employee from shared storage.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();


    }

    @OnClick({R.id.ll_check_car_task_seleccut_stomer, R.id.ll_check_car_task_identify, R.id.ll_check_car_task_determine})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_check_car_task_seleccut_stomer://跳转至选择客户界面
                intent = new Intent(this, CustomerQueryActivity.class);
                // The same 1001 is passed as the request code, so case 1001 in onActivityResult
                // reads the chosen customer.
                intent.putExtra("type", 1001);
                startActivityForResult(intent, 1001);
                break;
            case R.id.ll_check_car_task_identify://拍摄车牌
                // The camera opens directly only if both camera and storage are already granted;
                // otherwise a request with code 100 is sent, and the listener opens the camera on
                // success.
                if (AndPermission.hasPermission(this, Manifest.permission.CAMERA) &&
                        AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent cameraintent = new Intent(this, CameraActivity.class);
                    cameraintent.putExtra("type", Constants.Camera_CheckCarTask);
                    startActivityForResult(cameraintent, Constants.Camera_CheckCarTask);
                } else {
                    AndPermission.with(this)
                            .requestCode(100)
                            .permission(Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                }
                break;
            case R.id.ll_check_car_task_determine: /*确定*/
                // The keyboard is hidden before the text is read and checked.
                cci_reception.KeyboardDismiss();
                String CarInputOne = cci_reception.getText();
                // A plate needs at least 7 characters and must pass isEditTextOneFilled; both
                // failures show the same toast.
                if (CarInputOne.length() >= 7) {
                    if (cci_reception.isEditTextOneFilled()) {
                        // Input stays disabled while the lookup runs; closing the loading dialog,
                        // or a missing network, enables it again.
                        cci_reception.setEnabled(false);
                        getCustomerByCarCode(CarInputOne);
                    } else {
                        ToastUtil.show(CheckCarTaskActivity.this, "车牌号格式不正确");
                    }
                } else {
                    ToastUtil.show(CheckCarTaskActivity.this, "车牌号格式不正确");
                }
                break;
        }
    }

    /**
     * Receives the result of the runtime permission request through onRequestPermissionsResult;
     * only request code 100 leads to the camera.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == 100) {
                Intent cameraintent = new Intent(CheckCarTaskActivity.this, CameraActivity.class);
                cameraintent.putExtra("type", Constants.Camera_CheckCarTask);
                startActivityForResult(cameraintent, Constants.Camera_CheckCarTask);
            }
        }

        // A settings dialog (code 300) appears only when a permission is permanently denied; an
        // ordinary denial does nothing.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(CheckCarTaskActivity.this, deniedPermissions)) {
                // 用户勾选了不再提醒，提示用户去设置页面授权。
                AndPermission.defaultSettingDialog(CheckCarTaskActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.qx_msg))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }

    };

    /**
     * 接收权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission decides between listener.onSucceed and listener.onFailed from the raw
        // grant results.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result carries no data and is ignored.
        if (data != null) {/*为空时跳出*/
            switch (requestCode) {
                case Constants.Camera_CheckCarTask: /*车牌识别返回*/
                    String carCode = data.getStringExtra("carCode");
                    // A camera result without a plate starts no lookup.
                    if (carCode != null) {
                        getCustomerByCarCode(carCode);
                    }
                    break;
                case 1001:/*选择客户*/
                    // The picked customer is fetched again by car code, so status check and car
                    // lookup run as for a typed plate.
                    customer = (Customer) data.getExtras().getSerializable("customer");
                    getCustomerByCarCode(customer.getCarCode());
                    break;
            }
        }
    }

    /**
     * 根据车牌号获取客户信息
     */
    private void getCustomerByCarCode(String cph) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");/*1ID,2车牌*/
        // The lookup is scoped to the employee's shop.
        map.put("Id", employee.getShopId());
        map.put("Code", cph);

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i("获取的客户信息:" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");

                    if (status) {//获取成功
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);

                        // Only status "1" continues; the dialog stays open across the second
                        // request and is closed by getCarById's callbacks.
                        if (customer.getStatus().equals("1")) {
                            getCarById(customer.getCarId());
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(CheckCarTaskActivity.this, "客户已被停用!");
                        }
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(CheckCarTaskActivity.this, "没有查询到客户信息!");
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    ToastUtil.showNetworkError(CheckCarTaskActivity.this);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CheckCarTaskActivity.this);
            }
        };
        // Without a network no dialog is created, so input is re-enabled here directly instead of
        // through the dismiss listener.
        if (Utils.isNetworkAvailable(this)) {
            // A new dialog per lookup; its dismiss listener is what re-enables the plate input
            // after any outcome that closes it.
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    cci_reception.setEnabled(true);
                }
            });
            dialog.show();

            // The handler is passed along with the callback.
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        } else {
            cci_reception.setEnabled(true);
        }
    }

    /**
     * Description：根据车辆id获取车辆信息
     */

    private void getCarById(String carId) {
        HashMap<String, String> map = new HashMap<>();
        // Type 1 looks up by id, so Code is sent empty.
        map.put("Type", "1");/*1ID,2车牌*/
        map.put("Id", carId);
        map.put("Code", "");

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i("获取车辆信息:" + response);
                // Dismissing first fires the listener that re-enables input, whatever the parsing
                // below does.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");

                    if (status) {//获取成功
                        String result = jsonObject.getString("Result");
                        // Drops the first and last character of Result before parsing one Car; for
                        // example "[{\"a\":1}]" becomes "{\"a\":1}".
                        result = result.substring(1, result.length() - 1);
                        Car car = gson.fromJson(result, Car.class);

                        Intent intent = new Intent(CheckCarTaskActivity.this, CustomerActivity.class);
                        intent.putExtra("customer", customer);
                        intent.putExtra("car", car);
                        startActivity(intent);
                        // The typed plate is cleared once the customer screen is started.
                        cci_reception.deleteText();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // The server's Message text is routed to the handler as code 2001 to be
                        // shown as a toast.
                        Message msg = new Message();
                        msg.obj = strmsg;/*失败的话获取 Message节点的提示消息*/
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showNetworkError(CheckCarTaskActivity.this);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                cci_reception.setEnabled(true);
                ToastUtil.showNetworkError(CheckCarTaskActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        } else {
            // No network: closing the dialog re-enables input through its listener.
            dialog.dismiss();
        }
    }


    /**
     * Created during construction on the main thread, so its messages are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, CheckCarTaskActivity.this);
                    break;
                case 2001:
                    // An empty server message falls back to the generic network-error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(CheckCarTaskActivity.this);
                    } else {
                        ToastUtil.show(CheckCarTaskActivity.this, msgStr);
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back first closes the plate keyboard if it is showing; only a second press leaves the
        // screen.
        if (cci_reception.KeyboardIsShow()) {
            cci_reception.KeyboardDismiss();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        myActivity = null;
    }
}

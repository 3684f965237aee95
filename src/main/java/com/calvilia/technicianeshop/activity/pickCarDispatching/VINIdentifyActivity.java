package com.calvilia.technicianeshop.activity.pickCarDispatching;

import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

/**
 * 行驶证识别: photographs the driving licence and has Urls.VIN_Identify read it (POST multipart
 * "file"). The service's answer {"error_code":0, "vehicle_license_main_vin", "..._engine_no",
 * "..._model", "..._plate_num", "..._owner"} is returned as the String "message", with the
 * caller's "type" as result code (UpdateCarActivity 1, CustomerCarReceptionActivity 2).
 */
public class VINIdentifyActivity extends CameraActivity {

    @Override
    protected String getTitleText() {
        return "行驶证识别";
    }

    @Override
    protected String getRecognizeUrl() {
        return Urls.VIN_Identify;
    }

    @Override
    protected void onRecognised(String body) {
        returnResult("message", body);
    }

    @Override
    protected void onRecogniseFailed() {
        ToastUtil.showNetworkError(this);
        finish();
    }
}

/*
 * Shows a static preview of the SMS maintenance-due reminder, using the base activity's shared
 * views with a fixed title.
 */
package com.calvilia.technicianeshop.activity.maintenanceRemind;

import android.os.Bundle;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;

public class BaoYangDaoQiSMSAlertActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_yang_dao_qi_smsalert);
        initBaseViews();
        setTitle("保养到期短信提醒预览");
    }
}

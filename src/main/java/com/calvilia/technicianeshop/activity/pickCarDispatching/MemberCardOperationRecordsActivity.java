/*
 * Opens the member card operation history screen: it sets the layout, runs the base class view
 * setup and sets the title, and holds no data or logic of its own.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.os.Bundle;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;

/**
 * 会员卡操作历史记录
 */
public class MemberCardOperationRecordsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card_operation_records);
        initBaseViews();
        setTitle("会员卡操作历史记录");
    }
}

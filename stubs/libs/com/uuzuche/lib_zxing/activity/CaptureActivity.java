// Stand-in for the zxing scanner library (com.uuzuche.lib_zxing): not served on the registry.
// The camera is a device, so this screen scans nothing: it returns the code typed into its text
// field ("确定") in the result bundle: result_type 1 (success) with result_string, or result_type 2
// (failed) when the code is empty. Back returns nothing.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    private static final String RESULT_TYPE = "result_type";
    private static final String RESULT_STRING = "result_string";
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILED = 2;

    private EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        et_code = new EditText(this);
        et_code.setHint("输入条形码");
        et_code.setSingleLine(true);
        root.addView(et_code);
        Button btn_ok = new Button(this);
        btn_ok.setText("确定");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCode(et_code.getText().toString().trim());
            }
        });
        root.addView(btn_ok);
        setContentView(root);
    }

    private void finishWithCode(String code) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(code)) {
            bundle.putInt(RESULT_TYPE, RESULT_FAILED);
            bundle.putString(RESULT_STRING, "");
        } else {
            bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
            bundle.putString(RESULT_STRING, code);
        }
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}

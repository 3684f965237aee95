/*
 * Shows a captured picture and a plate number for the user to check or edit on the custom plate
 * keyboard, then reports back to the caller. Confirming sets result 200 with the edited plate
 * under "carCode", but only if the plate is longer than 6 characters and the input reports its
 * first field as filled. Back and the left title button set result 100. The cancel text finishes
 * without setting a result, so the caller gets RESULT_CANCELED. Every exit first dismisses the
 * custom keyboard.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.view.keyboard.CarCodeInput;

import java.io.File;

public class LicencePlateSureActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_cp)
    TextView tvCp;
    @BindView(R.id.tv_qd)
    TextView tvQd;
    @BindView(R.id.cci_ro)
    CarCodeInput cci_ro;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    private String carCode;
    /**
     * A file path, not image data; the picture is loaded from that file.
     */
    private String bitmap;
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence_plate_sure);
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }

    @Override
    protected void onLeftClick() {
        // The keyboard is dismissed before leaving the screen.
        cci_ro.KeyboardDismiss();
        setResult(100, new Intent());
        finish();
    }

    private void init() {
        setTitle("车牌确认");
        type = getIntent().getIntExtra("type", 0);
        bitmap = getIntent().getStringExtra("bitmap");//传进来的图片地址
        carCode = getIntent().getStringExtra("carCode");//传进来的车牌号
        cci_ro.setText(carCode);
        // Without a path, the image view is left empty.
        if (bitmap!=null){
            iv.setImageURI(Uri.fromFile(new File(bitmap)));
        }


    }

    @OnClick({R.id.tv_cp, R.id.tv_qd})
    public void onViewClicked(View view) {
        // The keyboard is closed before either choice is handled.
        cci_ro.KeyboardDismiss();
        switch (view.getId()) {
            case R.id.tv_cp:
                // No setResult here, so the caller sees RESULT_CANCELED instead of 100 or 200.
                finish();
                break;
            case R.id.tv_qd:
                String carCode = cci_ro.getText().toString();
                // The plate needs more than 6 characters (7 passes, 6 fails), and
                // isEditTextOneFilled must also hold.
                if (carCode.length()>6){
                    if (cci_ro.isEditTextOneFilled()){
                        Intent intent = new Intent(this, CameraActivity.class);
                        intent.putExtra("carCode", carCode);
                        setResult(200, intent);
                        finish();
                    }else {
                        ToastUtil.show(this,"车牌号格式不正确");
                    }
                }else {
                    ToastUtil.show(this,"车牌号格式不正确");
                }



                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press only closes the plate keyboard; a second one leaves with result 100.
        if (cci_ro.KeyboardIsShow()) {
            cci_ro.KeyboardDismiss();
        } else {
            setResult(100, new Intent());
            super.onBackPressed();
        }
    }
}

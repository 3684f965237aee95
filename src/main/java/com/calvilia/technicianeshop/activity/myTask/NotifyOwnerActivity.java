/*
 * Shows the result of notifying a car owner, together with a QR code that points to the
 * check-order detail address. onCreate binds the views, reads the status, check order id, car code
 * and message from the launching intent, and then calls initViews. initViews switches the screen
 * to its failure look when the status is false. It hides the WeChat section for other package
 * names and renders a 200×200 QR bitmap through generateBitmap.
 */
package com.calvilia.technicianeshop.activity.myTask;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.HashMap;
import java.util.Map;

public class NotifyOwnerActivity extends BaseActivity {

    @BindView(R.id.iv_notify_owner)
    ImageView iv_notify_owner;
    @BindView(R.id.tv_notify_owner_state)
    TextView tv_notify_owner_state;
    @BindView(R.id.iv_notify_owner_qrCode)
    ImageView iv_notify_owner_qrCode;
    @BindView(R.id.ll_notify_owner_back)
    LinearLayout ll_notify_owner_back;
    @BindView(R.id.tv_notify_owner_ts)
    TextView tv_notify_owner_ts;
    @BindView(R.id.ll_erweima)
    LinearLayout ll_erweima;//二维码界面
    @BindView(R.id.ll_notify_owner_weChat)
    LinearLayout ll_notify_owner_weChat;

    boolean status;
    String checkOrderId;
    String carCode;
    String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_owner);
        ButterKnife.bind(this);

        initBaseViews();
        setTitle(getString(R.string.notify_owner_title));
        // A missing "status" extra counts as false, so the screen then shows the failure state.
        status = getIntent().getBooleanExtra("status", false);
        checkOrderId = getIntent().getStringExtra("checkOrderId");
        carCode = getIntent().getStringExtra("carCode");
        message = getIntent().getStringExtra("message");
        initViews();
    }

    private void initViews() {
        // Only failure changes the layout; on success, the layout's own image and text stay as
        // they are.
        if (!status) {
            iv_notify_owner.setImageResource(R.mipmap.error);
            tv_notify_owner_state.setText("通知失败");
            tv_notify_owner_ts.setText(message);
        }

        // The WeChat section stays visible only when the package name is one of these two
        // application ids.
        if (!getPackageName().equals("com.calvilia.technicianeshop") && !getPackageName().equals("com.calvilia.technicianeshop.humei")) {
            ll_notify_owner_weChat.setVisibility(View.GONE);
        }

        // If checkOrderId is null, string concatenation puts the text "null" into the encoded
        // address.
        iv_notify_owner_qrCode.setImageBitmap(generateBitmap(Urls.CheckCarDetail + "?checkOrderId=" + checkOrderId, 200, 200));


    }

    //生成二维码图片
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        // UTF-8 is declared so that characters outside ASCII in the content are encoded
        // consistently.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row: index = row × width + column. With width 200, row 1
            // and column 5 go to index 205.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        // A set module becomes black and any other pixel becomes white; RGB_565
                        // has no alpha channel, so the zero alpha here has no effect.
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}

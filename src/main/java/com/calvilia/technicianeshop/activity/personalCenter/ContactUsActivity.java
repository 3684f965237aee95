/*
 * Shows the support phone number from string resources. Tapping the call row opens the dialer with
 * that number filled in through a tel: URI. ACTION_DIAL only fills the number and leaves the call
 * to the user, so no call permission is needed.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;

/**
 * 联系客服: shows the customer-service phone and opens the dialer with it.
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initBaseViews();
        setTitle("联系客服");
        // Final so the click listener can capture it. The same string is both displayed and
        // dialed.
        final String phone = getString(R.string.contact_us_phone);
        ((TextView) findViewById(R.id.tv_contact_us_phone)).setText(phone);
        findViewById(R.id.ll_contact_us_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
    }
}

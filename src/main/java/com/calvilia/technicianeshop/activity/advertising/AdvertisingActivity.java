package com.calvilia.technicianeshop.activity.advertising;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;

/**
 * 广告详情: shows the advert's content (extra "advertising"), a web address or HTML/text.
 */
public class AdvertisingActivity extends BaseActivity {
    @BindView(R.id.wv_advertising)
    WebView wv_advertising;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle("广告详情");
        String content = getIntent().getStringExtra("advertising");
        if (content == null) {
            content = "";
        }
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        wv_advertising.setWebViewClient(new WebViewClient());
        // The prefix test is case-sensitive.
        if (content.startsWith("http://") || content.startsWith("https://")) {
            wv_advertising.loadUrl(content);
        } else {
            wv_advertising.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}

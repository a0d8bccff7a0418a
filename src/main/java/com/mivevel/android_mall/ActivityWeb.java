/*
 * Displays a page in an in-app WebView under a title bar. init reads title and url from the "data"
 * bundle when there is one, else from the plain extras. The back key steps through page history
 * before leaving the screen.
 */
package com.mivevel.android_mall;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.android_mall.base.BaseActivity;

/**
 * Shows a web page under a title bar. Callers pass title and url either as plain extras or inside
 * a "data" bundle.
 */
public class ActivityWeb extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_web;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A "data" bundle wins over plain extras. When neither exists, the title shows empty and
        // no page loads.
        Bundle data = getIntent().getBundleExtra("data");
        if (data == null) {
            data = getIntent().getExtras();
        }
        String title = data == null ? null : data.getString("title");
        String url = data == null ? null : data.getString("url");
        tvTitle.setText(title == null ? "" : title);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * The bar's back icon closes the screen at once and skips the page history that onBackPressed
     * walks.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

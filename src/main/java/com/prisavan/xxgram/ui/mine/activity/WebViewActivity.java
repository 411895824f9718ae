/*
 * Shows a web page in an in-app WebView. initView reads the "title" and "url" extras from the
 * launching intent, shows the title and sets up the WebView, and initData then loads the stored
 * url. The back image finishes the activity.
 */
package com.prisavan.xxgram.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.txt_title)
    TextView txt_title;

    String url;
    String title;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        txt_title.setText(title);
        // url is only stored here and initData loads it, so initView must run before initData.
        url = getIntent().getStringExtra("url");
        initWeb();
    }

    private void initWeb() {
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Any WebViewClient, even this empty one, makes clicked links load inside this WebView
        // instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient() {



        });

    }

    @Override
    public void initData() {
        webView.loadUrl(url);

    }

    @OnClick({R.id.iv_left})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        }
    }
}

/*
 * Shows a page in a WebView with JavaScript on, taking the title and the address from the intent
 * extras that LoginActivity's openWeb puts.
 */
package yh.xx.chessmaster.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.base.BaseActivity;

/** The page of the "url" extra under the title of the "title" extra. */
public class WebActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initTitleBar(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // Without a WebViewClient a link tap would leave for an external browser; with it, links
        // open in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

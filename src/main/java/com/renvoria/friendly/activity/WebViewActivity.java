package com.renvoria.friendly.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.dialog.DialogUtils;

/**
 * Shows the web page of the "intent_string" extra under the "title" extra (else the page's own
 * title). http(s) links stay in the page, other schemes go to the app that handles them. Started
 * for a result (the partner sign-in, LoginActivity), it waits for the page to go to a URL with a
 * "code" query parameter and returns that code as "beautyCode" with RESULT_OK.
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mTitle = getIntent().getStringExtra("title");
        mProgressBar = findViewById(R.id.progressBar);
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (catchCode(url)) {
                    return true;
                }
                Uri uri = Uri.parse(url);
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Redirects and page refreshes reach here even where shouldOverrideUrlLoading is
                // not asked.
                if (!catchCode(url)) {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                DialogUtils.showSslErrorDialog(context, handler);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(mTitle)) {
                    showTitle(title);
                }
            }
        });
        String url = getIntent().getStringExtra("intent_string");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * When started for a result, a URL carrying a "code" parameter ends the page with that code.
     */
    private boolean catchCode(String url) {
        if (getCallingActivity() == null || url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String code = uri.isHierarchical() ? uri.getQueryParameter("code") : null;
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        Intent data = new Intent();
        data.putExtra("beautyCode", code);
        setResult(RESULT_OK, data);
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BaseActivity has just shown the screen's label.
        if (!TextUtils.isEmpty(mTitle)) {
            showTitle(mTitle);
        }
    }

    private void showTitle(String title) {
        TextView labelName = findViewById(R.id.labelName);
        if (labelName != null) {
            labelName.setText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWebView.stopLoading();
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}

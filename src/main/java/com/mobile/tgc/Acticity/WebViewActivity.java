/*
 * Shows the page whose address arrives in the "url" extra inside an in-app WebView with JavaScript
 * enabled. Back first walks the WebView's page history and only closes the screen once no history
 * is left.
 */
package com.mobile.tgc.Acticity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class WebViewActivity extends AppCompatActivity {
    WebView webView;
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // This is the slide-in animation that is paired with the slide-out used when leaving the
        // AEPS screens.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.applyFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        webView = (WebView) findViewById(R.id.web);
        String url = getIntent().getStringExtra("url");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
    }
}

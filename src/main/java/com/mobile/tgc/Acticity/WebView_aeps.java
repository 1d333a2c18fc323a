/*
 * Hosts the AEPS web portal, loaded from the "url" extra, in a WebView with JavaScript and
 * geolocation enabled. The WebChromeClient answers location prompts through sameOrigin, so only
 * pages on the same scheme, host and port as the starting URL get location. Back first steps
 * through page history. When none is left, it returns to activity_aeps and finishes this screen.
 */
package com.mobile.tgc.Acticity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class WebView_aeps extends AppCompatActivity {
    WebView webView;
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // This reopens the AEPS menu explicitly and finishes the portal, rather than relying
            // on the default back behavior.
            Intent i = new Intent(WebView_aeps.this, activity_aeps.class);
            startActivity(i);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_aeps);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.applyFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        webView = (WebView) findViewById(R.id.web);
        String url = getIntent().getStringExtra("url");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Location requests from pages reach the onGeolocationPermissionsShowPrompt handler below.
        webSettings.setGeolocationEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
              // Allows location only for the origin of the page this screen was opened with. retain=false
              // means the grant is not kept, so the same check runs again on the next request.
              callback.invoke(origin, sameOrigin(origin, url), false);
            }
        });
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient());

        // The listener consumes only the release of the back key, and only while there is page
        // history. Otherwise it returns false, so the event continues to the activity's own back
        // handling.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    private static boolean sameOrigin(String a, String b) {
        if (a == null || b == null) return false;
        Uri x = Uri.parse(a);
        Uri y = Uri.parse(b);
        return x.getScheme() != null && x.getScheme().equalsIgnoreCase(y.getScheme())
                && x.getHost() != null && x.getHost().equalsIgnoreCase(y.getHost())
                && x.getPort() == y.getPort();
    }
}

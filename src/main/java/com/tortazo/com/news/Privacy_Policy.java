/*
 * Displays the privacy policy page from a fixed address in an embedded WebView with JavaScript
 * turned on.
 */
package com.tortazo.com.news;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Privacy_Policy extends AppCompatActivity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy__policy);
        webView = (WebView)findViewById(R.id.webView);
        webView.loadUrl("http://www.policy-site.example/privacy-policy.html");
        // Java scripts are enabled in the web view
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps pages opened from links inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
    }
}

/*
 * Plays an externally hosted course by loading the URL from the courseURL intent extra into a
 * WebView with JavaScript enabled.
 */
package com.zennenor.empoweredtls.view;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.empoweredtls.utils.AppLogger;
import com.zennenor.sbige_learningapp.R;

public class ActivityExternalProviderPlayer extends AppCompatActivity
{
    @BindView(R.id.webExternalProvider)
    WebView mWebView;
    private String courseUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_provider_player);
        ButterKnife.bind(this);

        // getStringExtra yields null when the extra is missing, which replaces the empty default.
        courseUrl = getIntent().getStringExtra("courseURL");
        AppLogger.logDebug("ActivityExternalProviderPlayer", "coursePlayer--> "+courseUrl);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(courseUrl);
    }
}

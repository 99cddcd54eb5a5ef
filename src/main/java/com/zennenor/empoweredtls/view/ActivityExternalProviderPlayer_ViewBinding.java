/*
 * ButterKnife binding for ActivityExternalProviderPlayer: the constructor assigns its single
 * WebView field from the layout and fails if that id is missing or is not a WebView.
 */
package com.zennenor.empoweredtls.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sbige_learningapp.R;

public class ActivityExternalProviderPlayer_ViewBinding implements Unbinder
{
    public ActivityExternalProviderPlayer_ViewBinding(ActivityExternalProviderPlayer target, View source)
    {
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webExternalProvider, "field 'mWebView'", WebView.class);
    }
    @Override
    public void unbind()
    {

    }
}

/*
 * A WebView that sends every constructor to the three-argument one. That constructor turns off
 * overscroll and applies one fixed set of settings: single-column layout fitted to a wide
 * viewport, JavaScript and plugins on, and an application cache.
 */
package com.evmerel.theme.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;

public class HtmlWebView extends WebView {

	public HtmlWebView(Context context) {
		this(context, null);
	}

	public HtmlWebView(Context context, AttributeSet attrs) {
		// The default style is the framework's internal webViewStyle attribute, looked up through
		// ReflectionUnit.
		this(context, attrs, ReflectionUnit.getInternalAttrResId("webViewStyle"));
	}

	public HtmlWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOverScrollMode(OVER_SCROLL_NEVER);
		init();
	}

	private void init() {
		WebSettings settings = getSettings();
		settings.setBuiltInZoomControls(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);

		// The cache lives in the app-private "netCache" directory, so every instance shares it.
		String mAppCache = ThemeApp.getInstance().getDir("netCache", Context.MODE_PRIVATE).getAbsolutePath();
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(mAppCache);
		// 5 * 1024 * 1024 = 5,242,880 bytes.
		settings.setAppCacheMaxSize(5 * 1024 * 1024);

	}
}

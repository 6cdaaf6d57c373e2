/*
 * ARouter provider interface for web-view related actions; callers obtain an implementation
 * through the router instead of naming a concrete class.
 */
package com.evmerel.theme.h5module.utils;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface H5WorkService extends IProvider {
    void registerWebviewForVCode(WebView webview);

    void dalayFinish(Activity activity);

    /**
     * 尝试显示组件浮窗引导弹窗，返回是否成功显示
     */
    boolean showPointWidgetGuideDialog(Activity activity, boolean idProcessingDelay);

}

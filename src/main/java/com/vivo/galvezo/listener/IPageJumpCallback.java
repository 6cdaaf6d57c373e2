package com.vivo.galvezo.listener;

import android.app.Activity;

/**
 * 页面跳转时回调
 */
public interface IPageJumpCallback {

    /**
     * 页面跳转时回调
     *
     * @param activity 当前Activity
     * @param url      跳转的地址
     */
    void onPageJump(Activity activity, String url, int errorCode);
}

/*
 * Routed VIP-area service that forwards history-back, current-URL and scroll-to-top requests only
 * to a VipAreaFragment; any other fragment is ignored, and getCurUrl returns an empty string for
 * it.
 */
package com.evmerel.theme.h5module.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.h5module.viparea.VipAreaFragment;
import com.evmerel.theme.rich.h5.VipAreaService;
import com.evmerel.theme.utils.ThemeLog;

@Route(path = "/h5module/VipAreaServiceImpl")
public class VipAreaServiceImpl implements VipAreaService {
    private final static String TAG = "VipAreaServiceImpl";
    @Override
    public void init(Context context) {

    }

    @Override
    public void dismissDialog(Fragment dialog) {
        if (dialog instanceof VipAreaFragment) {
            // Navigates the page back by calling the JS history.back with an empty argument
            // string, rather than closing the fragment.
            String goBackUrl= "window.history.back";
            String function = "";
            ((VipAreaFragment)dialog).callJsMethod(goBackUrl, function);
        }
    }

    @Override
    public String getCurUrl(Fragment fragment) {
        if (fragment instanceof VipAreaFragment) {
            return ((VipAreaFragment)fragment).getCurUrl();
        }
        return "";
    }

    @Override
    public void scrollToTop(Fragment dialog) {
        // The null check only adds a log, since instanceof is already false for null.
        if (dialog == null) {
            ThemeLog.d(TAG, "fragment is null");
            return;
        }
        if (dialog instanceof VipAreaFragment) {
            ((VipAreaFragment)dialog).scrollToTop();
        }
    }
}

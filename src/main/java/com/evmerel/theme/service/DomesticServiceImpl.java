/*
 * Supplies the region-specific helpers declared by DomesticService and registers them with ARouter
 * under a route path. Most methods forward to a library singleton: the package installer, the
 * video cache helper, the video proxy cache or the analytics report. The methods that take an
 * Object first check, through isInstanceOfImmersionResBasePreview, that the argument is an
 * ImmersionResBasePreview; otherwise they do nothing or return null. getMD5 and
 * gotoInstallUnlockService catch every exception and log it, so callers get an empty string or no
 * action rather than an exception.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ImmersionResBasePreview;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.analytics.VivoDataReport;
import com.vivo.installer.PackageInstallManager;
import com.vivo.mediacache.VideoProxyCacheManager;

import app.wallpaper.video.VideoCacheHelper;

import java.io.File;
import java.security.MessageDigest;

/**
 *  国内特有的实现
 */
@Route(path = "/domestic/DomesticService")
public class DomesticServiceImpl implements  DomesticService{
    /**
     * Log tag shared by every ThemeLog call in this class.
     */
    private static final String TAG = "DomesticServiceImpl";

    @Override
    public void init(Context context) {}

    @Override
    public void initPackageInstallManager(Context context) {
        ThemeLog.d(TAG, "initPackageInstallManager");
        PackageInstallManager.getInstance().init(context);
    }

    @Override
    public Activity getImmersionActivity(Object object) {
        Activity immersionActivity = null;
        // The instanceof check also rejects null, so a null or non-preview object returns null
        // rather than throwing ClassCastException.
        if(isInstanceOfImmersionResBasePreview(object)) {
            immersionActivity = ((ImmersionResBasePreview) object).getActivity();
        }
        return immersionActivity;
    }

    @Override
    public String getMD5(String str, boolean isUpperCase) {
        // Stays empty if digesting fails. Any exception, including a NullPointerException from a
        // null str, therefore makes the method return an empty string.
        String value = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that setting.
            byte[] mds = messageDigest.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            // Turns each of the 16 digest bytes into exactly two hex digits, giving a 32-character
            // result.
            for (int i = 0; i < mds.length; i++) {
                int val = mds[i];
                // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. For example,
                // byte -1 becomes 255 and prints as ff.
                if (val < 0) {
                    val += 256;
                }
                // Integer.toHexString drops leading zeros, so values 0..15 need a padding zero.
                // For example, 10 would print as a but is written as 0a.
                if (val < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(val));
            }
            // Applies the requested letter case to the whole hex string.
            value = isUpperCase ? stringBuffer.toString().toUpperCase() : stringBuffer.toString().toLowerCase();
        } catch (Exception e) {
            ThemeLog.e(TAG, "getMD5 ex:", e);
        }
        return value;
    }

    @Override
    public void initVideoCacheConfigUtils() {
        VideoCacheHelper.getInstance().init();
    }

    @Override
    public boolean isInstanceOfImmersionResBasePreview(Object object) {
        // Returns false for null, which keeps the casts in the callers below from throwing.
        return object instanceof ImmersionResBasePreview;
    }

    @Override
    public void registerWebviewForVivoDataReport(WebView mWebview) {
        VivoDataReport.getInstance().registerWebview(mWebview);
    }

    @Override
    public long getVideoCacheSize(String url) {
        return VideoProxyCacheManager.getInstance().getVideoCacheSize(url);
    }

    @Override
    public void showH5ToastAndSetResult(Object object) {
        // Objects that are not ImmersionResBasePreview are ignored without any log.
        if(isInstanceOfImmersionResBasePreview(object)) {
            ((ImmersionResBasePreview) object).showH5ToastAndSetResult();
        }
    }

    @Override
    public void gotoInstallUnlockService(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Prefers FUNTOUCH_UIENGINE_PATH and switches to ZKPKG_PATH only when that first file
            // does not exist.
            File file = new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH);
            if (!file.exists()) {
                file = new File(ThemeConstants.ZKPKG_PATH);
            }
            Uri uri = Uri.fromFile(file);
            // ACTION_VIEW combined with the package-archive MIME type directs the file URI to an
            // app that handles APK installs.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no activity handling the intent, is logged and swallowed, so
            // the caller gets no signal.
            ThemeLog.e(TAG, "gotoInstallUnlockService error ", e);
        }

    }
}

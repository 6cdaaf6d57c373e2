/*
 * A FragmentActivity base that turns off display density changes on foldable devices and draws its
 * decor view into task thumbnails. It prints exceptions from onStop and startActivityForResult
 * instead of throwing them. When the system property sys.super_power_save is true, it sends
 * implicit SENDTO intents and VIEW intents with the tel scheme to fixed system messaging and
 * dialer components. In that mode it also logs the details of intents started for a result.
 */
package com.evmerel.theme.os.app;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.download.LogHelper;

import wallpaper2.MiscHelpers;

public class SavePowerActivity extends FragmentActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The density lock is applied right after the base context is attached, and only on
        // foldable devices.
        if (CommonUtils2.getInstance().isFold()) {
            DensityUtil.disabledDisplayDpiChange(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        // Returns false, leaving the bitmap untouched, when there is no window or decor view, or
        // when the bitmap is missing or recycled, or when there is no canvas.
        Window window = getWindow();
        if (window == null) {
            return false;
        } else {
            View dView = window.getDecorView();
            if (outBitmap != null && !outBitmap.isRecycled() && canvas != null && dView != null) {
                canvas.setBitmap(outBitmap);
                dView.draw(canvas);
                // Detaches the caller's bitmap from the canvas after drawing, so the canvas no
                // longer targets it.
                canvas.setBitmap(null);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onStop() {
        // Exceptions from the base onStop are printed and not rethrown.
        try {
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // In super power save mode, implicit SMS and dial intents are routed to the system apps
    @Override
    public void startActivity(Intent intent) {
        // The property is read on every call and defaults to false, so in normal mode intents pass
        // through unchanged.
        if (ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false)) {
            String mActivity = intent.getAction();
            String schema = intent.getScheme();
            // Explicit intents and intents with no action are started as they are.
            if (intent.getComponent() != null || TextUtils.isEmpty(mActivity)) {
                super.startActivity(intent);
                return;
            }

            if (!TextUtils.isEmpty("android.intent.action.SENDTO") && "android.intent.action.SENDTO".equals(mActivity)) {
                // A SENDTO intent is redirected to the messaging compose activity.
                intent.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
            } else if (!TextUtils.isEmpty("android.intent.action.VIEW") && "android.intent.action.VIEW".equals(mActivity) && schema != null && schema.equals("tel")) {
                // A VIEW intent with the tel scheme goes to the dialer activity; every other
                // action or scheme is left unchanged.
                intent.setClassName("com.android.dialer", "com.android.dialer.BBKTwelveKeyDialer");
            }
        }

        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // In power save mode, the intent is only logged here and not changed.
        if (ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false)) {
            try {
                String themePackageName = ThemeConstants.getThemePackageName();
                String scheme = intent.getScheme();
                ComponentName component = intent.getComponent();
                String mimeType = intent.resolveType(this);
                ThemeLog.nof("SPSApplication", "my package name: " + themePackageName + " \nrequestCode: " + requestCode + " \nintent: " + intent + " \nschema: " + scheme + " \ncn: " + component + " \nmimeType: " + mimeType);
            } catch (Exception e) {
                // Failures while gathering the log details are logged, so they never stop the
                // launch below.
                MiscHelpers.appendMessageAndNofe(e, LogHelper.printStackTraceToBuilder(e, "error = "), "SPSApplication");
            }
        }

        ThemeLog.nof("SavePowerActivity", "componentName: " + intent.getComponent());

        // Launch failures, such as no activity matching the intent, are printed and not thrown, so
        // the caller gets no error.
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

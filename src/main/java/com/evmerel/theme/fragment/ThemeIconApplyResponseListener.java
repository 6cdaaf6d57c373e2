/*
 * Receives the icon apply service's responses for the icon preview fragment and turns them into UI
 * work. The fragment is held weakly, so a response that arrives after the fragment has been
 * collected is dropped. "success" marks the theme item as in use, sends message 113 and releases
 * the progress dialog. "failed" shows the stored error message as a toast, sends 115 and releases
 * the dialog. Any other string is parsed as a progress Response and handed to the app handler.
 */
package com.evmerel.theme.fragment;

import android.os.Handler;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.Response;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

import java.lang.ref.WeakReference;

public final class ThemeIconApplyResponseListener extends ClientCallbackStub {
    public final String errorMessage;
    public final WeakReference<CuteThemeIconPreviewFragment> fragmentRef;

    public ThemeIconApplyResponseListener(CuteThemeIconPreviewFragment cuteThemeIconPreviewFragment, String str) {
        this.errorMessage = str;
        this.fragmentRef = new WeakReference<>(cuteThemeIconPreviewFragment);
    }

    @Override
    public void onResponse(String str) {
        CuteThemeIconPreviewFragment cuteThemeIconPreviewFragment;
        WeakReference<CuteThemeIconPreviewFragment> weakReference = this.fragmentRef;
        if (weakReference == null || (cuteThemeIconPreviewFragment = weakReference.get()) == null) {
            return;
        }
        ThemeLog.d("CuteThemeIconPreviewFragment", "doApply response = " + str);
        if ("success".equals(str)) {
            if (cuteThemeIconPreviewFragment.themeItem != null) {
                cuteThemeIconPreviewFragment.themeItem.setUsage(true);
                ThemeUtils.setValueThirdIcon(cuteThemeIconPreviewFragment.themeItem);
            }
            Handler handler = cuteThemeIconPreviewFragment.handler;
            if (handler != null) {
                handler.sendEmptyMessage(113);
            }
            // Releasing the dialog and applying progress updates are posted to the app's handler
            // rather than run here, so they happen on that handler's thread.
            ThemeApp.getInstance().getHandler().post(new ProgressDialogReleaseTask(cuteThemeIconPreviewFragment));
            return;
        }
        if ("failed".equals(str)) {
            ToastUtils.showToast(ThemeApp.getInstance(), this.errorMessage);
            Handler handler2 = cuteThemeIconPreviewFragment.handler;
            if (handler2 != null) {
                handler2.sendEmptyMessage(115);
            }
            ThemeApp.getInstance().getHandler().post(new ProgressDialogReleaseTask(cuteThemeIconPreviewFragment));
            return;
        }
        // any other response is a progress update in JSON form
        Response response = cuteThemeIconPreviewFragment.gson.fromJson(str, Response.class);
        ThemeApp.getInstance().getHandler().post(new CuteThemeIconPreviewProgressRunnable(response, cuteThemeIconPreviewFragment));
    }
}

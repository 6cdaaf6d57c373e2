/*
 * Subscribes to the install Flowable and maps each emitted result to the optional InstallCallback.
 * SUCCESS also records the current app version code in the livewallpaper_apk_info preferences,
 * INSTALLING is passed through, and any other value is reported as FAILED. A stream error shows
 * the apply-failed toast instead of calling the callback.
 */
package app.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

/**
 * @description 安装结果订阅者
 * 将 InstallApkResult 转换为 UI 回调或 Toast 提示。
 */
public final class InstallResultObserver implements org.reactivestreams.Subscriber<Enum> {
    private static final String TAG = "g";

    public final ApplyThemeUtils.InstallCallback callback;

    /**
     * 构造方法
     *
     * @param callback 安装结果回调，可为 null
     */
    public InstallResultObserver(ApplyThemeUtils.InstallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(org.reactivestreams.Subscription subscription) {
        // Requests unbounded demand, so every buffered result is delivered without further request
        // calls.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(Enum installResult) {
        ThemeLog.d(TAG, "installLiveWallpaperApk, onNext is " + installResult);

        if (installResult == ThemeConstants.InstallApkResult.SUCCESS) {
            ThemeLog.d(TAG, "installLiveWallpaperApk success");
            SharedPreferences sf =
                    ThemeApp.getInstance().getSharedPreferences("livewallpaper_apk_info", Context.MODE_PRIVATE);
            // apply writes asynchronously; record_version keeps the app version code from the
            // moment of a successful install.
            sf.edit().putInt("record_version", ThemeUtils.getAppVersionCode()).apply();
            if (callback != null) {
                callback.installResult(ThemeConstants.InstallApkResult.SUCCESS);
            }
        } else if (installResult == ThemeConstants.InstallApkResult.INSTALLING) {
            if (callback != null) {
                callback.installResult(ThemeConstants.InstallApkResult.INSTALLING);
            }
        } else {
            // Any value other than SUCCESS or INSTALLING maps to FAILED.
            if (callback != null) {
                callback.installResult(ThemeConstants.InstallApkResult.FAILED);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        ThemeLog.v(TAG, "setVideoToRingTone, onError is " + throwable.getMessage());
        // On error only the toast is shown; the callback is not called, so a caller waiting on it
        // receives no result.
        ToastUtils.showApplyFailedToast();
    }

    @Override
    public void onComplete() {
        ThemeLog.d(TAG, "InstallLiveWallpaperApkCallable, onComplete. ");
    }
}

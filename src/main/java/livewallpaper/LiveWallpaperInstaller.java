/*
 * Decides whether the live wallpaper package named by a ThemeItem must be installed or updated,
 * and runs that install in the background. The instance method checks install state and version
 * code; when the package is missing and legalBg is true, it first shows a dialog whose confirm
 * button starts the install. The static method wraps InstallLiveWallpaperApkCallable in a buffered
 * Flowable that runs on the io scheduler and delivers on the main thread. It reports each emitted
 * result to the callback as SUCCESS, INSTALLING or FAILED. Both dialog buttons share
 * installDisposable and dispose any live value it holds.
 */
package livewallpaper;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import rx.android.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import text2.ConcatUtils;
import app.init.LiveWallpaperHelper;

import java.util.Objects;

public class LiveWallpaperInstaller {
    private static final String TAG = "d";
    /**
     * Used for install-state and version lookups and for the confirm toast and button colour in
     * the dialog.
     */
    public final Context context;
    public static final int ZERO_CODE = 0;

    public LiveWallpaperInstaller(Context context) {
        this.context = context;
    }

    /**
     * Shared by both dialog buttons: each disposes it if still active, and the confirm button
     * replaces it with the result of a new install.
     */
    public Disposable installDisposable = null;

    /**
     * Returns null for a null item, when the dialog path is taken (the install starts later from
     * the button), or when the package is installed, current, and not the online live package.
     */
    public Disposable installLiveWallpaperApk(ThemeItem item, ApplyThemeUtils.InstallResultCallback callback, boolean legalBg) {
        if (item == null) {
            return null;
        }
        if (!LiveWallpaperHelper.isLiveWallpaperInstalled(context, item.getPackageName())) {
            if (!legalBg) {
                return installLiveWallpaperApk(context, item, callback);
            } else {
                showInstallDialog(item, callback);
            }
        } else if (!item.getHasUpdate()
                && item.getEdition() > LiveWallpaperHelper.getiveWallpapeInstalledVercode(context, item.getPackageName())) {
            ThemeLog.d(TAG, "installLiveWallpaperApk apk need update");
            return installLiveWallpaperApk(context, item, callback);
        } else if (TextUtils.equals(ThemeConstants.ONLINE_LIVE_PKG_NAME, item.getPackageName())) {
            return installLiveWallpaperApk(context, item, callback);
        }
        return null;
    }

    /**
     * setCancelable(false) makes the user press a button to close the dialog. Any exception while
     * building or showing it is logged and not rethrown, so the callback is not called in that
     * case.
     */
    public void showInstallDialog( final ThemeItem item, final ApplyThemeUtils.InstallResultCallback callback) {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(
                    true,
                    ThemeApp.getInstance().getTopActivity(),
                    -2)
                    .setTitle(R.string.online_livepaper_apk_install_tips)
                    .setPositiveButton(R.string.open_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.cancel();
                            }
                            if (installDisposable != null && !installDisposable.isDisposed()) {
                                installDisposable.dispose();
                            }
                            if (context != null) {
                                ToastUtils.showToast(context, R.string.open_now);
                            }
                            // Passes the application instance from ThemeApp.getInstance() to the
                            // static installer instead of the dialog's context.
                            installDisposable = installLiveWallpaperApk(ThemeApp.getInstance(), item, callback);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.cancel();
                            }
                            if (installDisposable != null && !installDisposable.isDisposed()) {
                                installDisposable.dispose();
                            }
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show()
                    .setPositiveButtonColor(context.getColor(R.color.jovime_input_method_dialog));

        } catch (Exception e) {
            ThemeLog.e(TAG, "showInstallDialog() error ", e);
        }
    }

    /**
     * A null context reports FAILED at once and starts no work.
     */
    public static Disposable installLiveWallpaperApk(final Context context, final ThemeItem item, final ApplyThemeUtils.InstallResultCallback callback) {
        ThemeLog.d(TAG, "installLiveWallpaperApk start.");
        if (context == null) {
            if (callback != null) {
                callback.installResult(ThemeConstants.InstallApkResult.FAILED);
            }
            return null;
        }
        InstallLiveWallpaperApkCallable installLiveWallpaperApkCallable = new InstallLiveWallpaperApkCallable(item);
        // BUFFER queues every result the callable emits until the main-thread subscriber takes it.
        BackpressureStrategy strategy = BackpressureStrategy.BUFFER;
        Objects.requireNonNull(strategy, "mode is null");
        // subscribeOn runs the callable's emitting code on an io thread; observeOn moves onNext,
        // onError and onComplete to the main thread, so the callback runs there.
        new FlowableCreate<>(installLiveWallpaperApkCallable, strategy).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Enum>() {

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Requesting Long.MAX_VALUE signals unbounded demand, so buffered results
                        // are never held back.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Enum result) {
                        ThemeLog.d(TAG, "installLiveWallpaperApk, onNext is " + result);
                        if (result == ThemeConstants.InstallApkResult.SUCCESS) {
                            ThemeLog.d(TAG, "installLiveWallpaperApk success");
                            // Before notifying the callback, stores the current app version code
                            // under "record_version" in the "livewallpaper_apk_info" preferences,
                            // opened with mode 0 (private).
                            context.getSharedPreferences("livewallpaper_apk_info", 0).edit().putInt("record_version", ThemeUtils.getAppVersionCode()).apply();
                            if (callback != null) {
                                callback.installResult(ThemeConstants.InstallApkResult.SUCCESS);
                            }
                        } else if (result == ThemeConstants.InstallApkResult.INSTALLING) {
                            if (callback != null) {
                                callback.installResult(ThemeConstants.InstallApkResult.INSTALLING);
                            }
                        } else if (callback != null) {
                            callback.installResult(ThemeConstants.InstallApkResult.FAILED);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ThemeLog.v(TAG, ConcatUtils.newBuilderWith("setVideoToRingTone, onError is ").append(t.getMessage()).toString());
                        ToastUtils.showApplyFailedToast();
                    }

                    @Override
                    public void onComplete() {
                        // Completion only logs; results have already reached the callback through
                        // onNext.
                        ThemeLog.d(TAG, "InstallLiveWallpaperApkCallable, onComplete. ");
                    }

                });
        return null;
    }

}

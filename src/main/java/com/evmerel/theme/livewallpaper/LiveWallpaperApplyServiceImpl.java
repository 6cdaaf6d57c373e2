/*
 * Applies a live wallpaper for a ThemeItem by picking a path from the item's live wallpaper
 * package type and handing the work to a LiveWallpaperApplyHelper. init must run first so the
 * sound helper exists before applyWallpaper gives it to a video apply service. The helper is kept
 * only when the same item, by equals, is applied again with the identical Context; otherwise a new
 * one is built. When a needed package is missing, it is installed through the routed
 * LiveWallpaperService and applying resumes from the install callback. onDestroy unbinds the sound
 * service, stops any install, releases the helper and closes both dialogs.
 */
package com.evmerel.theme.livewallpaper;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.arouter.RouterServiceUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.font.FontSettings;
import com.evmerel.theme.livewallpaper.apply.ApkApplyService;
import com.evmerel.theme.livewallpaper.apply.LiveWallpaperApplyHelper;
import com.evmerel.theme.livewallpaper.apply.RealApplyService;
import com.evmerel.theme.livewallpaper.apply.VideoApplyService;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.service.LiveWallpaperApplyService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.vivowidget.AnimRoundRectButton;

import io.reactivex.disposables.Disposable;

public class LiveWallpaperApplyServiceImpl implements LiveWallpaperApplyService {
    /**
     * Created in init and handed to video apply services; unbound and set to null in onDestroy.
     */
    private ChangeVideoSoundServiceHelper soundServiceHelper;

    /**
     * Shared by startApply and both install callbacks, so it must hold the helper built for the
     * current item when they run.
     */
    private LiveWallpaperApplyHelper applyHelper;
    /**
     * Last item given to applyWallpaper; compared with the next item to decide reuse, and sent
     * with every install request.
     */
    private ThemeItem themeItem = null;
    /**
     * Subscription of the running install; an older one is disposed before each new request so
     * only one result arrives.
     */
    private Disposable installDisposable = null;
    /**
     * Built anew each time the tips dialog is shown and passed to the install started by its
     * confirm button.
     */
    private PackageInstallUtils.InstallCallback installCallback = null;
    private AlertDialog liveOnlineTipsDialog = null;
    private AlertDialog progressDialog = null;
    private ProgressBar progressBar = null;
    /**
     * Context from the last applyWallpaper call; used for the reuse check and for building the
     * progress dialog.
     */
    private Context context = null;

    /**
     * Copied from the latest applyWallpaper call and passed on to startApplyWallpaper, including
     * calls made later from install callbacks.
     */
    private boolean applyImmediately = false;

    /**
     * Builds the sound helper from the given context; must precede applyWallpaper, because the
     * video path reads soundServiceHelper.
     */
    @Override
    public void init(Context appContext) {
        ThemeLog.i("LiveWallpaperApplyServiceImpl", "LiveWallpaperApplyServiceImpl init");
        soundServiceHelper = new ChangeVideoSoundServiceHelper(appContext);
    }

    /**
     * 应用动态壁纸
     */
    @Override
    public void applyWallpaper(ThemeItem item, String packageName, Context context, boolean applyImmediately) {
        // A null item or context makes the call a no-op and leaves all earlier state as it was.
        if (item == null || context == null) {
            return;
        }
        // The helper is rebuilt unless both the item and the Context instance match the last call;
        // e.g. reapplying item A from the same activity keeps it, while item A from a new activity
        // builds a new helper.
        boolean isReNewLiveWallpaperApplyHelper = true;
        if (item.equals(themeItem)) {
            if (this.context != null && this.context == context) {
                isReNewLiveWallpaperApplyHelper = false;
            }
        }

        ThemeLog.d("LiveWallpaperApplyServiceImpl", "applyWallpaper.");
        // 参数准备
        themeItem = item;
        this.context = context;
        this.applyImmediately = applyImmediately;
        // The type is read before the package name changes below, so the branch taken depends only
        // on the item's own type.
        String livewallpaperCoreType = themeItem.getLWPackageType();
        // A non-empty packageName overrides the item's package; a null or empty one keeps it.
        if (!TextUtils.isEmpty(packageName)) {
            themeItem.setPackageName(packageName);
        }
        // Category 14 always gets the online live package name, replacing any packageName just
        // set, which later routes such items to the plugin check.
        if (themeItem.getCategory() == 14) {
            themeItem.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
        }

        ThemeLog.d("LiveWallpaperApplyServiceImpl", "[applyWallpaper] livewallpaper core type =" + livewallpaperCoreType + ",packagename=" + themeItem.getPackageName());
        ThemeLog.d("LiveWallpaperApplyServiceImpl", "[applyWallpaper] isReNewLiveWallpaperApplyHelper =" + isReNewLiveWallpaperApplyHelper + "name = " + themeItem.getName());

        // 初始化动态壁纸应用器
        if (applyHelper == null || isReNewLiveWallpaperApplyHelper) {
            // A new helper captures the current context and item, so nothing from the previous
            // item's apply is carried over.
            applyHelper = new LiveWallpaperApplyHelper(this.context, themeItem, -1, ThemeConstants.LIVEWALLPAPER_APPLYFROM.Theme);
            // The kind of apply service the helper chose decides which hook is attached below;
            // other kinds get neither.
            RealApplyService applyService = applyHelper.getRealApplyService();

            // 关联外部（service引用方）的apk安装callback
            if (applyService instanceof ApkApplyService) {
                ((ApkApplyService) applyService)
                        .setInstallLiveWallpaperApk(new ApkApplyService.InstallApkListener() {
                            @Override
                            public void needInstall(int applyType) {
                                // Disposing the running install keeps its late result from
                                // applying over this new request.
                                if (installDisposable != null && !installDisposable.isDisposed()) {
                                    installDisposable.dispose();
                                }
                                // With no routed service nothing is installed and no apply
                                // follows.
                                LiveWallpaperService liveWallpaperService = RouterServiceUtils.getService(LiveWallpaperService.class);
                                if (liveWallpaperService != null) {
                                    // The result is forwarded with the applyType the apply service
                                    // requested, so the retry runs in that mode.
                                    installDisposable = liveWallpaperService.installLiveWallpaperApk(ThemeApp.getInstance(), themeItem,
                                            installResult -> {
                                                applyInstallResult(applyType, installResult);
                                            }
                                            , false, false);
                                }
                            }
                        });
            } else if (applyService instanceof VideoApplyService) {
                // 特殊：声音应用参数传递
                ((VideoApplyService) applyService).setChangeVideoSoundServiceHelper(soundServiceHelper);
            }
        }

        // apk and apk_res start at once; if the apk service finds an install is needed, it comes
        // back through needInstall above.
        if (TextUtils.equals(livewallpaperCoreType, "apk") || TextUtils.equals(livewallpaperCoreType, "apk_res")) { // 动效apk、动效apk资源 应用
            startApply();
        } else if (!TextUtils.isEmpty(livewallpaperCoreType) && !TextUtils.equals(livewallpaperCoreType, "mp4")) {  // 其它类型（暂不处理）
            // Any other non-empty type except mp4 is only logged and never applied.
            ThemeLog.d("LiveWallpaperApplyServiceImpl", "applyWallpaper--other situations");
        } else { // 原生视频 应用

            // 判断是否使用在线动态壁纸插件
            if (TextUtils.isEmpty(livewallpaperCoreType) || TextUtils.equals(themeItem.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                // 判断plugin是否安装
                boolean appInstalled = PackageInstallUtils.isAppInstalled(ThemeConstants.ONLINE_LIVE_PKG_NAME);

                // Without the plugin the method returns after the tips dialog; applying resumes
                // only from that dialog's install callback.
                if (!appInstalled) {  // plugin 未安装，提前安装
                    // 提示dialog
                    showLiveOnlineInstallTipsDialog(context);
                    return;
                }
                // Reached only for an empty type or the online live package with the plugin
                // present; an mp4 item with any other package leaves the method without applying.
                ThemeLog.d("LiveWallpaperApplyServiceImpl", "applyWallpaper--realApplyLiveWallpaper");
                startApply();
            }
        }
    }

    /**
     * Relies on applyWallpaper having set applyHelper; passes -1 and the stored applyImmediately
     * through.
     */
    private void startApply() {
        // 开始应用
        applyHelper.startApplyWallpaper(-1, applyImmediately);
    }

    /**
     * Only SUCCESS resumes; any other result is dropped. On success applyType is copied onto the
     * helper's current apply service, so the retry uses the type given by needInstall, and that
     * service is restarted directly rather than through the helper.
     */
    private void applyInstallResult(int applyType, ThemeConstants.InstallApkResult installResult) {
        if (installResult == ThemeConstants.InstallApkResult.SUCCESS) {
            // 安装成功，直接应用
            RealApplyService applyService = applyHelper.getRealApplyService();
            applyService.applyType = applyType;
            applyService.startApplyWallpaper();
        }
    }

    /**
     * Dismisses only when showing, always clears the field, and swallows any exception from
     * dismiss.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception ignored) {
        }

    }


    /**
     * Shows a non-cancelable prompt to install the online live plugin; returns false for a null
     * context or when show throws, true once shown. The callback is built first so the confirm
     * button can hand it to the install.
     */
    public boolean showLiveOnlineInstallTipsDialog(Context context) {
        if (context == null) {
            return false;
        }

        if (installCallback != null) installCallback = null;

        // On SUCCESS the progress dialog closes and applying restarts through the helper; on
        // FAILED it only closes; any other result leaves it showing.
        installCallback = installResult -> {
            if (installResult == ThemeConstants.InstallApkResult.SUCCESS) {
                dismissProgressDialog();
                applyHelper.startApplyWallpaper(-1, applyImmediately);
            } else if (installResult == ThemeConstants.InstallApkResult.FAILED) {
                ThemeLog.d("LiveWallpaperApplyServiceImpl", "InstallCallback FAILED");
                dismissProgressDialog();
            }
        };

        View.inflate(context, R.layout.liveonline_apkinstall_tips_layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.dialog_behavior_nonet_layout, null);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView msg = (TextView) dialogView.findViewById(R.id.dialog_msg);

        AnimRoundRectButton btnFunction = (AnimRoundRectButton) dialogView.findViewById(R.id.button_dialog_function);
        AnimRoundRectButton btnCancel = (AnimRoundRectButton) dialogView.findViewById(R.id.button_dialog_cancel);

        title.setText(R.string.online_livepaper_apk_install_tips);
        // Title-only prompt: the message view is hidden, and both buttons drop their line and
        // round-rect backgrounds, with a drawable set on the confirm button instead.
        msg.setVisibility(View.GONE);
        title.setTypeface(FontSettings.getHanYiTypeface(75, 0, true, true));
        btnFunction.setTypeface(FontSettings.getHanYiTypeface(70, 0, true, true));
        btnFunction.setShowLineBg(false);
        btnFunction.setShowRoundRectBg(false);
        btnCancel.setShowLineBg(false);
        btnCancel.setShowRoundRectBg(false);
        btnFunction.setBackgroundResource(R.drawable.anim_round_rect_button_dialog_bg);
        btnFunction.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.jovime_input_method_dialog));
        dialogBuilder.setView(dialogView);
        // Not cancelable, so only the two buttons close it.
        dialogBuilder.setCancelable(false);
        liveOnlineTipsDialog = dialogBuilder.create();
        btnCancel.setText(R.string.cancel);
        // Cancel only dismisses the prompt; no install starts and nothing is applied.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveOnlineTipsDialog != null) {
                    liveOnlineTipsDialog.dismiss();
                }
            }
        });

        btnFunction.setText(R.string.open_now);
        // Confirm closes the prompt, drops any running install, shows a progress dialog, then
        // starts the plugin install with installCallback.
        btnFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveOnlineTipsDialog != null) {
                    liveOnlineTipsDialog.cancel();
                    liveOnlineTipsDialog = null;
                }

                if (installDisposable != null && !installDisposable.isDisposed()) {
                    installDisposable.dispose();
                }
                // The progress dialog uses the stored context, not the method argument; with no
                // stored context the install still starts, just without a progress dialog.
                if (LiveWallpaperApplyServiceImpl.this.context != null) {
                    ThemeLog.v("LiveWallpaperApplyServiceImpl", "initProgressDialog start.");
                    // 先销毁已有Dialog
                    dismissProgressDialog();

                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(LiveWallpaperApplyServiceImpl.this.context);
                    View mDialogView = View.inflate(LiveWallpaperApplyServiceImpl.this.context, R.layout.dialog_view, null);
                    progressBar = (ProgressBar) mDialogView.findViewById(R.id.progress);
                    // The bar is hidden, so the dialog shows only the opening text until the
                    // callback closes it.
                    progressBar.setMax(1);
                    progressBar.setVisibility(View.GONE);
                    TextView tvContent = (TextView) mDialogView.findViewById(R.id.message_text);
                    tvContent.setText(R.string.opening);
                    tvContent.setTextColor(ContextCompat.getColor(LiveWallpaperApplyServiceImpl.this.context, R.color.primary_text_normal_light));

                    mBuilder.setView(mDialogView);
                    mBuilder.setCancelable(false);
                    progressDialog = mBuilder.create();
                    Window dialogWindow = progressDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.dialog_apply);
                        dialogWindow.setGravity(Gravity.CENTER);
                    }
                    ThemeUtils.setWindowType(dialogWindow);

                    try {
                        // A failed show is only logged; the install below still starts.
                        progressDialog.show();
                    } catch (Exception e) {
                        ThemeLog.e("LiveWallpaperApplyServiceImpl", "initProgressDialog: error = ", e);
                    }

                }


                // If the routed service is missing, no install runs and the progress dialog stays
                // open, since only installCallback closes it.
                LiveWallpaperService liveWallpaperService = RouterServiceUtils.getService(LiveWallpaperService.class);
                if (liveWallpaperService != null) {
                    installDisposable = liveWallpaperService.installLiveWallpaperApk(ThemeApp.getInstance(), themeItem, installCallback,
                            false, false);
                }
            }
        });

        try {
            // If show throws, false is returned, though the callback and dialog fields stay set.
            liveOnlineTipsDialog.show();
        } catch (Exception e) {
            ThemeLog.e("LiveWallpaperApplyServiceImpl", "error is " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Tears down in order: unbinds and clears the sound helper, disposes any running install,
     * clears the callback, releases helper resources, then cancels and clears both dialogs.
     */
    @Override
    public void onDestroy() {
        if (soundServiceHelper != null) {
            soundServiceHelper.unbindSetWallpaperMusicService();
            soundServiceHelper = null;
        }

        if (installDisposable != null && !installDisposable.isDisposed()) {
            installDisposable.dispose();
        }

        if (installCallback != null) {
            installCallback = null;
        }

        if (applyHelper != null) {
            applyHelper.releaseRes();
        }

        if (liveOnlineTipsDialog != null) {
            liveOnlineTipsDialog.cancel();
            liveOnlineTipsDialog = null;
        }

        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}

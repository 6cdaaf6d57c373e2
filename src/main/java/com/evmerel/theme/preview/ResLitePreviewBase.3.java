package com.evmerel.theme.preview;
import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.widget.recyclerview.VRecyclerView;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.dispatch2.NoOpClickListener;
import app.dispatch2.NetworkCheckApplyListener;
import app.dispatch2.SwitchEnableConfirmListener;
import app.dispatch2.ResPreviewCallbacks;
import app.dispatch2.ResPreviewImageAdapter;
import app.dispatch2.ResDialogClickListener;
import app.dispatch2.InstallResultCallback;

import java.io.File;

import refresh.loadmore.LoadMoreListener;

import app.delete.EditDeleteCallback;

import app.eventbus.EventBusHelper;

import com.evmerel.theme.splash.SpanClickListener;
import image.ImageClickListener;
import listener.CashRedeemListener;
import wallpaper2.MiscHelpers;

public class ResLitePreviewBase extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, ResPreviewEventListener, FooterNewView.FootViewTipChangeListener, LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, GoldCallback, ResponsiveHost {

    public View bottomView;
    public BannerIndicator bannerIndicator;
    public ProgressDialog progressDialog;
    public boolean isLockEnginePreview;
    public View contentView2;

    public Context context = null;

    public RelativeLayout contentLayout2 = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public View descriptionDivView = null;

    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter adapter = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public ThemeFooterController dataHelper = null;
    public boolean bannerShown = false;

    public RelativeLayout contentLayout = null;

    public ResPreviewImageAdapter bottomView2 = null;

    public Bundle arguments = null;
    public int resType = 1;
    public boolean fullScreen = false;

    public int currentPosition = -1;

    public String resId = "";
    public String resId2 = "";

    public ThemeItem themeItem;

    public ThemeDialogManager dialogHelper;

    public InstallResultCallback installCallback;

    public boolean isInitialized;

    public boolean hasUserLeft;

    public boolean isBookingShown;

    public int gridColumns;

    public View rootView;


    public final void applyTheme(final boolean tryUse, boolean isCheckEngine, final
    boolean showResApplyDialog) {
        if (isCheckEngine) {
            isLockEnginePreview = tryUse;
            int lockEngineVer = ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), ThemeConstants.LOCK_ENGINE_PAGE_NAME, "lock_engine_version");
            ThemeItem resThemeItem = null;
            ThemeItem item = themeItem;
            // The lock engine version is refreshed from the installed copy of the item when it has
            // a package id. If no installed copy is found, the version already on themeItem is
            // kept.
            if (!TextUtils.isEmpty(item.getPackageId())) {
                resThemeItem = ThemeUtils.getThemeItem(context, item.getPackageId(), item.getCategory());
            }
            if (resThemeItem != null) {
                item.setLockEngineVer(resThemeItem.getLockEngineVer());
            }
            int resLockEngineSupportVer = item.getLockEngineVer();
            ThemeLog.d("ResLitePreviewBase ", "lockEngineVer:" + lockEngineVer);
            ThemeLog.d("ResLitePreviewBase ", "resLockEngineSupportVer:" + resLockEngineSupportVer);
            // The engine counts as supported only when its file exists and its package is
            // installed. A file that exists but is not installed is treated the same as a missing
            // one.
            boolean isSupportFunUIEngine = new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH).exists();
            if (!isSupportFunUIEngine) {
                ThemeLog.d("ResLitePreviewBase ", "FuntouchUIEngine.apk not exsit.");
            } else if (ApplyThemeUtils.isAppInstalled(ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME)) {
                ThemeLog.d("ResLitePreviewBase ", ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME + " is installed.");
                isSupportFunUIEngine = true;
            } else {
                ThemeLog.d("ResLitePreviewBase ", "FuntouchUIEngine.apk exsit but not installed.");
                isSupportFunUIEngine = false;
            }
            MiscHelpers.logBoolean("isSupprotFuntouchUIEngine:", isSupportFunUIEngine,
                    "ResLitePreviewBase ");
            // The engine only blocks when the resource needs a newer lock engine than the one on
            // the device and the engine can actually be updated. Either way this call returns
            // without applying, and isLockEnginePreview has already been set from tryUse.
            if (lockEngineVer < resLockEngineSupportVer && isSupportFunUIEngine) {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                String message = String.format(context.getString(R.string.clock_updating_size),
                        ThemeConstants.FUNTOUCH_ENGINE_DEFAULT_SIZE);
                DialogUtils.showClockUpdateDialog(getContext(), message, new NoOpClickListener(), new NetworkCheckApplyListener(this));
                return;
            }
        }
        // Nothing below runs when the classic desktop prompt was shown, so neither the apply nor
        // the try-use event happens on that path.
        if (!dialogHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            if (resType == 1) {
                int applyState = 1;
                int lockscreenApplyState = 1;
                // Both settings default to 1 when unset, so a missing value counts as enabled and
                // applies directly.
                applyState = GlobalSettingsUtils.getInt(ThemeApp.getInstance() , "change_launcher_wallpaper_enable", applyState);
                lockscreenApplyState = GlobalSettingsUtils.getInt(ThemeApp.getInstance() ,"change_lockscreen_wallpaper_enable", lockscreenApplyState);
                if ((applyState == 1) && (lockscreenApplyState == 1)) {
                    applyThemeDirectly(tryUse, showResApplyDialog);
                } else if (SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0) < 2) {
                    int applyShowNum = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                    String title = context.getString(R.string.continue_to_apply_theme_title);
                    String message = "";
                    // If either setting holds a value other than 0 or 1, the message stays empty
                    // but the dialog is still shown.
                    if ((applyState == 0) && (lockscreenApplyState == 1)) {
                        message = context.getString(R.string.change_desktop_wallpaper_msg);
                    } else if ((applyState == 1) && (lockscreenApplyState == 0)) {
                        message = context.getString(R.string.change_lockscreen_wallpaper_msg);
                    } else if ((applyState == 0) && (lockscreenApplyState == 0)){
                        message = context.getString(R.string.change_desktop_lockscreen_wallpaper_msg);
                    }
                    String confirmText = context.getString(R.string.continue_use);
                    String cancelText = context.getString(R.string.cancel);
                    SwitchEnableConfirmListener confirm = new SwitchEnableConfirmListener(this, applyState, lockscreenApplyState, tryUse);
                    ResDialogClickListener cancel = new ResDialogClickListener(this, tryUse);
                    DialogUtils.showDialogWithText(context, title, message, confirmText, cancelText, confirm, cancel);
                    applyShowNum += 1;
                    SharedPrefUtils.putIntSPValue("theme_apply_dailog_show_num", applyShowNum);
                } else {
                    applyThemeDirectly(tryUse, showResApplyDialog);
                }
            } else if (resType != 16) {
                applyThemeDirectly(tryUse, showResApplyDialog);
            }
            // The try-use event is posted whenever the classic desktop prompt did not take over.
            // That includes the case where the wallpaper dialog was shown instead of applying, and
            // resType 16, where nothing is applied here.
            if (tryUse) {
                EventBusHelper.getInstance().post(new ResTryuseEventMessage(resId, resType, true));
            }
        }
    }

    /**
     * 重新加载预览界面
     * @param skipIfInitialized 为true且已初始化时不重新加载
     */
    public final void reloadPreview(boolean skipIfInitialized) {
        // Reloads unless skipIfInitialized is set and the preview is already initialized.
        if (!skipIfInitialized || !isInitialized) {
            if (contentLayout2 != null && contentLayout2.getVisibility() == View.VISIBLE) {
                setButtonState(false, false);
            }
            // Booking and grid state are reset before reloading, so the new data is laid out from
            // scratch. Exposure is reported after the load has been started.
            isBookingShown = false;
            gridColumns = 0;
            this.initLoadingView();
            loadPreviewData();
            reportResPreviewExposure();
        }
    }

    public final void showDescriptionLayout(boolean needShow) {
        if (needShow) {
            if (descriptionLayout == null) {
                // A ViewStub removes itself from the hierarchy once inflated, so this lookup only
                // succeeds on the first call. descriptionLayout guards against repeating it. If
                // the stub is absent, the layout stays null and needShow has no effect.
                ViewStub descriptionLayoutStub = rootView.findViewById(R.id.preview_description_layout_stub);
                if (descriptionLayoutStub != null) {
                    descriptionLayout = (ResPreviewDescriptionLayout) descriptionLayoutStub.inflate();

                    if (basicInfoLayout != null) {
                        // The grid indent listener is attached only when the description layout is
                        // first inflated, not on later calls.
                        basicInfoLayout.setGridIndentListener(new ResPreviewCallbacks(this,3));
                    }

                    descriptionDivView = descriptionLayout.findViewById(R.id.description_div_view);
                    // resType 12 shows the description without its divider.
                    if (resType == 12) {
                        descriptionDivView.setVisibility(View.GONE);
                    }

                    //夜间模式调整分割线
                    ThemeUtils.setNightMode(descriptionDivView, 0);
                }
            }
            if (descriptionLayout != null) {
                descriptionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (descriptionLayout != null) {
                descriptionLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty hook that subclasses override to update the bottom buttons.
     */
    public void setButtonState(boolean showLoadingTip, boolean showProgress) {

    }

    public final void updateVipTip(int parentPos) {
        if (this.rootView == null) {
            return;
        }
        if (this.themeItem != null) {
            MarqueeTextView vipFreeTipView = (MarqueeTextView) this.rootView.findViewById(R.id.tv_foot_view_vip_tip);
            vipFreeTipView.setText(getResources().getText(R.string.vip_exclusive));
            // On pads the tip is always hidden, whatever the item's VIP state.
            if (CommonUtils2.getInstance().isPad()) {
                vipFreeTipView.setVisibility(View.GONE);
            } else {
                ThemeItem themeItem = this.themeItem;
                if (themeItem == null || !themeItem.isVipFreeUse()) {
                    // parentPos is used as a View visibility value, not a position. It is forced
                    // to GONE unless the item is free for VIP users.
                    parentPos = View.GONE;
                } else {
                    vipFreeTipView.setText(getResources().getText(R.string.open_vip_0_yuan));
                }
                vipFreeTipView.setVisibility(parentPos);
            }
        }
    }

    public final void setFootViewBackgrounds(View restoreView, View nivew3) {
        // restoreView is dereferenced without a null check, so it must be non-null. Nothing is
        // styled while either view is GONE.
        if (nivew3 == null || restoreView.getVisibility() == View.GONE || nivew3.getVisibility() == View.GONE) {
            return;
        }
        if (ThemeUtils.supportEditTheme()) {
            int restoreViewColor = 0;
            //backgroud color
            int preview_center_footer_bg_inner_new_left_color = R.color.res_preview_center_footer_bg_inner_new_left_color;
            // In black-and-white night mode the raw resource color is used. Otherwise the color is
            // taken through the OS4 system color with the resource color as its fallback.
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                restoreViewColor = context.getColor(preview_center_footer_bg_inner_new_left_color);
            } else {
                restoreViewColor = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(preview_center_footer_bg_inner_new_left_color));
            }
            GradientDrawable gradientDrawableNew = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner_new_left);
            gradientDrawableNew.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(context.getResources().getDimensionPixelOffset(R.dimen.margin_23), 2));
            // The left fill is the base color at 20% alpha in night mode and 15% otherwise. In
            // system black-and-white mode the full base color is used instead.
            int backgroudColor = ThemeUtils.isNightMode() ? ThemeIconUtils.getColorWithAlpha(0.2f, restoreViewColor) : ThemeIconUtils.getColorWithAlpha(0.15f, restoreViewColor);
            if (ThemeIconUtils.isSysBlackAndWhiteColor()) {
                gradientDrawableNew.setColor(restoreViewColor);
            } else {
                gradientDrawableNew.setColor(backgroudColor);
            }
            restoreView.setBackground(gradientDrawableNew);

            int nivew3Color = 0;
            //backgroud color
            int theme_blue_color = R.color.theme_blue_color;
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                nivew3Color = context.getColor(theme_blue_color);
            } else {
                nivew3Color = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(theme_blue_color));
            }
            GradientDrawable nivew3GradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner_new_right);
            nivew3GradientDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(context.getResources().getDimensionPixelOffset(R.dimen.margin_23), 2));
            nivew3GradientDrawable.setColor(nivew3Color);
            nivew3.setBackground(nivew3GradientDrawable);

            if (restoreView instanceof RelativeFootItemView) {
                // The left text is white in black-and-white modes and otherwise matches the right
                // view's fill color.
                int preView3Text = ThemeIconUtils.isSysBlackAndWhiteColor() ? context.getColor(R.color.white) : nivew3Color;
                ((RelativeFootItemView) restoreView).setTextColor(ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? context.getColor(R.color.white) : preView3Text);
            }
            if (nivew3 instanceof RelativeFootItemView) {
                // Both branches give white, so the right text is always white.
                int preView3Text = context.getColor(R.color.white);
                ((RelativeFootItemView) nivew3).setTextColor(ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? context.getColor(R.color.white) : preView3Text);
            }
        }
    }

    /**
     * 折叠屏状态下隐藏布局
     */
    public final void hideFoldView() {
        // Only foldable devices hide contentView2. Other devices leave it as it is.
        if (CommonUtils2.getInstance().isFold()) {
            if (contentView2 != null) {
                contentView2.setVisibility(View.GONE);
            }

        }
    }

    public final void showUpdateProgress(int progress) {
        // The dialog is built only once, on the first call. Later calls just move the progress,
        // which runs from 0 to 100 since max is 100.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgressStyle(1);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress);
            progressDialog.setTitle(R.string.clock_updating);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(null);
            progressDialog.show();
        }
        if (progressDialog.isShowing()) {
            progressDialog.setProgress(progress);
        }
        if (installCallback != null) {
            installCallback = null;
        }
        // A new install callback replaces the previous one on every progress update.
        installCallback = new InstallResultCallback(this);
    }

    public final void checkResUseBeforeApply() {
        if (resType == 105) {
            if (!themeItem.isOfficialIntegrity()) {
                VivoDataReporter.getInstance().incompleteBouncedExpose(resType,resId2);
                dialogHelper.showResUseCannotBdDeleted(context, resType,resId2);
                return;
            }
        }
        // For resType 105 the integrity check comes before the night mode check, so an incomplete
        // resource shows its own dialog first. Either check stops applyRes, while every other type
        // applies straight away.
        if (resType == 105) {
            if (ThemeUtils.isNightMode()){//夜间模式时提示关闭夜间模式
                dialogHelper.showCloseDownNightModeDialog();
                return;
            }
        }
        applyRes();
    }
}

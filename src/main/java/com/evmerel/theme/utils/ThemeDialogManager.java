package com.evmerel.theme.utils;



import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DialogClickHandler;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.R;
import app.dispatch2.ResDialogClickListener;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeClickListener;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.activity.DialogClickListener;
import com.evmerel.theme.aigc.utils.AigcDialogClickListener;
import com.evmerel.theme.apply.tryuse.DisplayCompatUtils;
import com.evmerel.theme.common.FileActionTask;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.common.CropDialogClickListener;
import com.evmerel.theme.crop.presenter.CropActionRunnable;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.service.ResPreviewService;
import com.evmerel.theme.service.ThemeFragmentService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.PermissionSpanUtils;
import com.evmerel.theme.splash.SplashScrollInfo;
import com.evmerel.theme.themeEditer.utils.BackgroundTask;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.ManageSpaceDialog;
import com.evmerel.theme.widget.WallpaperApplyDialogView;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.VDialogBuilder;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.selection.VCheckBox;
import com.torviria.widget.sheet.VBottomSheetBehavior;
import com.vivo.content.IconRedrawManger;
import com.vivo.vivowidget.AnimRoundRectButton;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.account.BusinessAbilityHelper;
import app.gallebex.callbacks.EditDialogClickListener;
import ffpm.FFPMHelper;
import app.fold.FoldScreenUtils;
import app.format.ColorUtils;
import logging.ExceptionLogHelper;
import app.privacy.PrivacyComplianceDialogBuilder;
import app.privacy.PrivacyDialog;
import report.DataReporter;
import router.ServiceLocator;
import app.dispatch3.FromSettingChecker;
import wallpaper2.MiscHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import vivo.restrictedusage.annotation.RestrictedUsage;

public final class ThemeDialogManager {
    /**
     * Static, so showConfirmDialog and createEditThemeOverLimitDialog share one slot across all
     * manager instances; dismissConfirmDialog closes whatever it holds before a new dialog is
     * stored here.
     */
    public static Dialog confirmDialog;
    /**
     * Kept together with resBoughtOrderId and resBoughtItem so that recreateResBoughtSuccessDialog
     * can rebuild the same purchase notice from the saved order id and item.
     */
    public static Dialog resBoughtSuccessDialog;
    /**
     * Keys are the DIALOG_TYPE_* values and a key never set reads as false in isDialogShowed.
     * Being static, a flag set through one manager is seen by checks made through any other.
     */
    public static final SparseBooleanArray dialogShowedFlags = new SparseBooleanArray();
    /**
     * Bundle key under which realShowUserAllAgreementOrPrivacyFragment passes its isNewInstall
     * flag to the privacy fragment.
     */
    public static final String PRIVACY_SHOW_ALL_KEY = "key_privacy_is_show_all";
    /**
     * Keys for dialogShowedFlags and values of the dialogType argument of showMobileDialog; the
     * six-argument showMobileDialog compares against DIALOG_TYPE_UPDATE to choose update wording
     * over download wording.
     */
    public static final int DIALOG_TYPE_DOWNLOAD_RES = 1;
    public static final int DIALOG_TYPE_UPDATE = 2;
    public static final int DIALOG_TYPE_NET_ERROR = 3;
    public static final int DIALOG_TYPE_USER_INSTRUCTIONS = 4;
    public static final int DIALOG_TYPE_PRIVACY = 5;
    /**
     * Values of fromType in showUserInstructionsDialog: SPLASH takes the fragment path, RECOMMEND
     * is gated by needShowRecommendInsDialog, and DOWNLOAD and MORE_BEHAVIOR choose the message
     * text of the agreement dialog.
     */
    public static final int INSTRUCTION_TYPE_DOWNLOAD = 1;
    public static final int INSTRUCTION_TYPE_RECOMMEND = 2;
    public static final int INSTRUCTION_TYPE_SPLASH = 3;
    public static final int INSTRUCTION_TYPE_MORE_BEHAVIOR = 4;
    /**
     * Results of needShowRecommendInsDialog and choices stored by saveRecommendChoice under
     * recommend_show_userinstructions: NO_RECOMMEND_DIALOG means no recommend dialog is due,
     * RECOMMEND_ACCEPTED that the user accepted.
     */
    public static final int NO_RECOMMEND_DIALOG = -1;
    public static final int RECOMMEND_ACCEPTED = 1;
    public static String resBoughtOrderId = null;
    public static ThemeItem resBoughtItem = null;
    /**
     * Static bottom sheet, so showWallpaperAppleMenuDialog called on any instance replaces a sheet
     * that another instance opened; dismissWallpaperApplyMenuDialog also sets it back to null.
     */
    public static com.torviria.widget.sheet.BottomSheetDialog wallpaperApplyMenuDialog = null;
    public static boolean overseasFlag = false;
    public PrivacyDialog allAgreementDialog;
    /**
     * Set in the constructor, where a ContextThemeWrapper that is not an Activity is unwrapped to
     * its base context; setContext replaces it only with a non-null value. Instance show methods
     * build their dialogs on it.
     */
    public Context context = null;
    /**
     * Receives DialogResult values from the button listeners. releaseRes, resetCallback and
     * releaseWallpaperListDialog set it to null, after which presses still close their dialogs but
     * report nothing.
     */
    public DialogResultCallback callback = null;
    /**
     * Only the five-argument showMobileDialog stores into this slot. showNetworkDisconnectDialog,
     * showNewUserGiftAcceptSuccessDialog and showSkipOperationTipDialog only dismiss what it holds
     * before showing their own dialog, and dismissNetworkDialog closes it on request.
     */
    public Dialog networkDialog = null;
    /**
     * Holds the agreement dialog built by the three-argument showUserInstructionsDialog;
     * dismissUserInstructionsDialog and cancelInstructionsDownloadDialog close it.
     */
    public VDialog userInstructionsDialog = null;
    public Dialog userInstructionsNewDialog = null;
    public Dialog userAgreementDialog = null;
    public Dialog aigcNotificationDialog = null;
    public Dialog recoverInstallDialog = null;
    public Dialog realNameDialog = null;
    public Dialog permissionDialog = null;
    public ThemeFragmentService fragmentService = null;
    /**
     * One shared listener object, used as the cancel button of the mirafen dialog.
     */
    public final ThemeDialogClickListener clickListener = new ThemeDialogClickListener(this);
    /**
     * Used as the positive button of showClearSpaceDialog. The intent carries
     * FLAG_ACTIVITY_NEW_TASK, which lets it start from a context that is not an Activity, and a
     * failure to start the settings screen is only logged.
     */
    public final DialogInterface.OnClickListener keyListener = (dialog, which) -> {
        // Opens the system storage settings, where space can be freed.
        try {
            this.context.startActivity(new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            ThemeLog.e("ThemeDialogManager", "open storage settings error: ", e);
        }
    };

    // Link span that is drawn without an underline.
    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Dismisses the shared confirm dialog if it shows. One whose page closed with it open took its
     * window along, and dismissing it throws; that is only logged, so the new one still shows.
     */
    private static void dismissConfirmDialog(String caller) {
        // The static field is read once into a local so that the null check, the showing check and
        // the dismiss all act on the same object.
        Dialog dialog = confirmDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                ThemeLog.w("ThemeDialogManager", caller + ": the open one's window is gone");
            }
        }
    }

    /**
     * Delegates with force false; the check itself runs later on ThreadManager.
     */
    public static void checkShouldShowEditThemeOverLimitDialog(Context context, DialogResultCallback callback) {
        checkShouldShowEditThemeOverLimitDialog(context, false, callback);
    }

    /**
     * Offers a home-screen shortcut for the resource at path, behind four gates: the shortcut is
     * not already added, the last offer of any shortcut is over a day old, this path was offered
     * fewer than three times, and this path's last offer is over 180 days old. Returns the shown
     * tool, or null when nothing shows. When the gates fail, clickCallback hears onClick(0, true)
     * so the caller can go on, but the two early returns for an invalid context or a ROM other
     * than 13.0 leave it uncalled.
     */
    public static VDialogToolUtils showAddWallpaperShortcutsDialog(Context context, ClickCallback clickCallback, String path, int type, int shortId, int source, boolean forceShowDialog) {
        if (!ContextUtils2.isContextValid(context)) {
            ThemeLog.d("ThemeDialogManager", "showAddWallpaperShortcutsDialog context is Invalid");
            return null;
        }
        if (!OsVersionUtils.isSystemRom130Version()) {
            return null;
        }
        boolean currentResHasAdded = ShortcutsManager.currentResHasAdded(path);
        long showTime = SharedPrefUtils.getLongSPValue("SHORTCUT_SHOW_DIALOG_TIME", 0L);
        long now = System.currentTimeMillis();
        boolean isShow;
        // The gap is taken in whole seconds and Math.abs makes a clock set backwards count as
        // elapsed time too; 86400 seconds is one day, so an offer made 23 hours ago gives 82800
        // and leaves isShow false. With nothing stored the default 0 makes the gap the whole epoch
        // time, so a first offer passes.
        if (Math.abs((now - showTime) / 1000L) > 86400L) {
            isShow = true;
        } else {
            isShow = false;
        }
        if (forceShowDialog) {
            isShow = true;
        }
        // forceShowDialog lowers the stored count by one before it is read, and a shown offer adds
        // one back. Example: a stored count of 3 becomes 2, passes the check below, and is written
        // back as 3, so a forced offer leaves the count where it was.
        if (forceShowDialog) {
            SharedPrefUtils.putIntSPValue(ShortcutsManager.getResHasShowedCountKey(path), ShortcutsManager.currentResHasShowedCount(path) - 1);
        }
        int showCount = ShortcutsManager.currentResHasShowedCount(path);
        boolean shouldShow;
        // Same test per path with 15552000 seconds, which is 180 days; the per-path default 0 lets
        // a path that was never offered pass.
        if (Math.abs((now - SharedPrefUtils.getLongSPValue(ShortcutsManager.getResLastShowDialogTimeKey(path), 0L)) / 1000L) > 15552000L) {
            shouldShow = true;
        } else {
            shouldShow = false;
        }
        if (forceShowDialog) {
            shouldShow = true;
        }
        ThemeLog.d("ThemeDialogManager", "showAddWallpaperShortcutsDialog  currentResHasAdded = " + currentResHasAdded + " ;minShowTime = " + isShow + " ;showDialogCount = " + showCount + " ;minCurrentResShowTime = " + shouldShow);
        VDialogToolUtils dialogToolUtils;
        // All four must hold, and the count used is the value read after the force adjustment.
        if (!currentResHasAdded && isShow && showCount < 3 && shouldShow) {
            // Title and message ids come from type. The positive button goes to SplashClickTask
            // and the negative to DesktopShortcutPopClickListener, both given the same shortId,
            // type and source used for reporting. Outside touch and slide-down are turned off
            // after show, so only the buttons close it.
            dialogToolUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2).setTitle(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getShortCutDialogTitleStrId(type)).setMessage(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getShortCutDialogMsgStrId(type)).setPositiveButton(R.string.add_now, new SplashClickTask(context, path, type, clickCallback, shortId, source)).setNegativeButton(R.string.cancel, new DesktopShortcutPopClickListener(clickCallback, shortId, type, source)).create().setCanceledOnTouchOutside(false).show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_color))).setCancelOnSlideDown(false).setCanceledOnTouchOutside(false);
            ThemeLog.d("ThemeDialogManager", "showAddWallpaperShortcutsDialog:dialog show");
            // These writes run only after show returns; if building throws, the exception leaves
            // the method before the count and both timestamps are updated. The global time limits
            // offers of every path, the per-path time limits this path.
            SharedPrefUtils.putIntSPValue(ShortcutsManager.getResHasShowedCountKey(path), showCount + 1);
            SharedPrefUtils.putLongSPValue("SHORTCUT_SHOW_DIALOG_TIME", now);
            SharedPrefUtils.putLongSPValue(ShortcutsManager.getResLastShowDialogTimeKey(path), now);
            // getShortcutSizeType maps type to the value reported here, 0 for types it does not
            // list.
            VivoDataReporter.reportDesktopShortcutPopExposure(shortId, getShortcutSizeType(type), source);
        } else {
            if (clickCallback != null) {
                clickCallback.onClick(0, true);
            }
            dialogToolUtils = null;
        }
        return dialogToolUtils;
    }

    /**
     * Uses downloading_continue as the positive button text.
     */
    public static void showConfirmDialog(Context context, int titleId, int messageId, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, titleId, messageId, R.string.downloading_continue, listener);
    }

    public void requestUserAgreementDialog(CallbackClickableSpan mCallClickSpan) {
        requestUserAgreementDialog(mCallClickSpan, false);
    }

    public void showCloseDownNightModeDialog() {
        showCloseDownNightModeDialog(false);
    }

    /**
     * Category 105 items take getTotalSize and others getSize; with no item the size is "0". A
     * null or non-numeric string, for example "12.5", fails parseInt and leaves fileSize 0, which
     * makes the message leave the size out.
     */
    public boolean showMobileDialog(int dialogType, ThemeItem item, boolean isHideCancel, boolean useLightButtonText, BookDownloadCallback callback) {
        String fontSize = item != null ? item.getCategory() == 105 ? item.getTotalSize() : item.getSize() : "0";
        int fileSize = 0;
        try {
            fileSize = Integer.parseInt(fontSize);
        } catch (Exception e2) {
        }
        return showMobileDialog(dialogType, fileSize, isHideCancel, useLightButtonText, callback);
    }

    public void showRecoverInstallDialog() {
        showRecoverInstallDialog(true);
    }

    public boolean showUserInstructionDownloadMoreDialog() {
        return showUserInstructionDownloadMoreDialog(null, null);
    }

    /**
     * Overseas builds go to the agreement-or-privacy flow, passing whether the all-agreement step
     * is due; others use the three-argument form. Both pass a null activity.
     */
    public boolean showUserInstructionsDialog(int fromType, int clickType) {
        if (DeviceTypeUtils.isOverseas()) {
            return showUserAllAgreementOrPrivacy(fromType, clickType, null, needShowUserAllAgreementDialog());
        }
        return showUserInstructionsDialog(fromType, clickType, null);
    }

    public void showUserInstructionsNewDialog() {
        showUserInstructionsNewDialog(false);
    }

    /**
     * Tells that the edit themes have reached their limit of 100 and offers the edit-theme
     * manager, where some can be deleted. Shares the single confirm dialog slot.
     */
    public static void createEditThemeOverLimitDialog(Context context) {
        if (!ContextUtils2.isContextValid(context)) {
            return;
        }
        dismissConfirmDialog("createEditThemeOverLimitDialog");
        // The limit 100 fills the message's format argument. The manage button starts
        // EditThemeManagerActivity from this context, and cancel has no listener, so it only
        // closes the dialog.
        confirmDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
                .setTitle(R.string.edit_theme_over_limit_title)
                .setMessage(context.getString(R.string.edit_theme_over_limit_content, 100))
                .setPositiveButton(R.string.edit_theme_over_limit_manage, (d, which) -> context.startActivity(
                        new Intent(context, com.evmerel.theme.list.EditThemeManagerActivity.class)))
                .setNegativeButton(R.string.cancel, null).create().show().getDialog();
    }

    public static void checkShouldShowEditThemeOverLimitDialog(Context context, boolean force, DialogResultCallback callback) {
        // A null context is ignored. The check itself runs as a posted runnable via ThreadManager.
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().postRunnable(new CropActionRunnable(force, context, callback, 6));
    }

    public static void showConfirmDialog(Context context, int titleId, int messageId, int positiveId, DialogInterface.OnClickListener listener) {
        try {
            // Only one confirm dialog exists across all instances; an open one is dismissed before
            // the new one is built. The listener hears 0 for the confirm button and 1 for cancel.
            dismissConfirmDialog("showConfirmDialog");
            // The new dialog is stored only after show succeeds; if building throws, confirmDialog
            // still refers to the old, already dismissed dialog and the error is only logged.
            confirmDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1).setTitle(titleId).setMessage(messageId).setPositiveButton(positiveId, new app.cpd.DialogClickListener(listener, 1)).setNegativeButton(R.string.cancel, new app.cpd.DialogClickListener(listener, 2)).create().show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.setting_network_color))).getDialog();
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showConfirmDialog error: ", e2);
        }
    }

    public void requestUserAgreementDialog(CallbackClickableSpan mCallClickSpan, boolean isOwner) {
        requestUserAgreementDialog(mCallClickSpan, isOwner, false);
    }

    /**
     * isOwner picks the positive button colour: the OS4 system colour based on
     * setting_network_color, or plain theme_color. Back key, outside touch and slide-down are all
     * turned off, so one of the two buttons must be pressed; cancel only dismisses and reports
     * nothing.
     */
    public void showCloseDownNightModeDialog(boolean isOwner) {
        try {
            int mColor = isOwner ? ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.setting_network_color)) : ThemeApp.getInstance().getResources().getColor(R.color.theme_color);
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, TorviRiaUtils.getVDialogType()).setTitle(R.string.turn_off_dark_mode).setMessage(R.string.tip_of_close_night_mode).setCancelable(false).setPositiveButton(R.string.downloading_continue, (dialog, which) -> {
                // Turns dark mode off, then applies as the direct-application button does.
                ThemeUtils.switchNightMode(false);
                if (this.callback != null) {
                    this.callback.onDialogResult(DialogResult.DIRECT_APPLICATION);
                }
            }).setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create().setCancelOnSlideDown(false).setCanceledOnTouchOutside(false).show().setPositiveButtonColor(mColor, false);
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showCloseDownNightModeDialog error: ", e2);
        }
    }

    public void showRecoverInstallDialog(boolean hasDesc) {
        showRecoverInstallDialog(hasDesc, false);
    }

    public boolean showUserInstructionDownloadMoreDialog(DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
        try {
            // Shows only while wallpaper authorization is still needed and either the user
            // instructions are still due or the basic service type is on. Example: instructions
            // already accepted with full service returns false here.
            if (!needShowWallpaperInstructionDialog() || !needShowUserInstructionDialog() && !SharedPrefUtils.isBasicServiceType()) {
                return false;
            }
            View v2 = View.inflate(this.context, R.layout.dialog_online_wallpaper_layout, null);
            TextView localMessageText = (TextView) v2.findViewById(R.id.dialog_msg);
            // The permission_usage_introductions text inside the message becomes a clickable
            // PermissionUsageSpan; when setHighlightText rejects its input and returns null, no
            // dialog is shown and false is returned.
            SpannableString localPermissionSpan = setHighlightText(this.context.getString(R.string.description_of_online_wallpaper_permissions2), this.context.getString(R.string.permission_usage_introductions), new PermissionUsageSpan(this));
            if (localPermissionSpan == null) {
                ThemeLog.e("ThemeDialogManager", "span not be null");
                return false;
            }
            localMessageText.setText(localPermissionSpan);
            // LinkMovementMethod is what lets the span receive taps.
            localMessageText.setMovementMethod(LinkMovementMethod.getInstance());
            // WallpaperAgreeClickListener is built with listener and 0 for agree and with
            // listener2 and 1 for disagree; either listener may be null, as the no-argument
            // overload passes.
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -2).setPositiveButton(R.string.agree, new WallpaperAgreeClickListener(this, listener, 0)).setNegativeButton(R.string.disagree, new WallpaperAgreeClickListener(this, listener2, 1)).setOnKeyListener(new DialogCancelKeyListener(this)).setView(v2).create().show();
            return true;
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("showUserInstructionDownloadMoreDialog--Exception:"), "ThemeDialogManager");
            return false;
        }
    }

    /**
     * Shows the permission usage introduction. The read-phone section is filled in each time; a
     * storage section appears before Android U when hasStorage is set, a contact section when
     * PermissionSpanUtils.isSupportShowPermReason is false, and on phones (not pads) before
     * Android U either the picture-storage or the plain storage block, chosen by Android T, plus
     * the manage-files block. The button goes to ThemeClickListener with 23 and the back key to
     * DialogKeyListener2 with 1.
     */
    public void showUserInstructionsNewDialog(boolean hasStorage) {
        Dialog dialog = this.userInstructionsNewDialog;
        if (dialog != null && dialog.isShowing()) {
            this.userInstructionsNewDialog.dismiss();
        }
        try {
            VDialogToolUtils toolUtils = VDialogToolUtils.newInstance();
            View dialogLayout = View.inflate(this.context, R.layout.permission_usage_introdutions_layout, null);
            // The builder is set up with the inflated view before the texts are filled in; create
            // and show come at the end, so the changes made in between appear in the shown dialog.
            toolUtils.buildVigourDialogBuilder(true, this.context, -1).setView(dialogLayout);
            TypefaceUtils.setTypeface((TextView) dialogLayout.findViewById(R.id.dialog_title), 70);
            AnimRoundRectButton btFunction = (AnimRoundRectButton) dialogLayout.findViewById(R.id.button_know);
            btFunction.setShowLineBg(false);
            btFunction.setShowRoundRectBg(false);
            ThemeIconUtils.setTextViewColorWithPressEffect(btFunction, ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
            btFunction.setOnClickListener(new ThemeClickListener(23, this));
            btFunction.setTypeface(FontUtils.getHanYiTypeface(65, 0, true, true));
            Typeface typeface60 = FontUtils.getHanYiTypeface(60, 0, true, true);
            // The same storage_title and storage_msg views are also shown by the pre-Android-T
            // branch below, so either condition can make them visible.
            if (!ThemeUtils.isAndroidUorLater() && hasStorage) {
                TextView storateTitle = (TextView) dialogLayout.findViewById(R.id.storage_title);
                TextView storateDesc = (TextView) dialogLayout.findViewById(R.id.storage_msg);
                storateTitle.setVisibility(0);
                storateDesc.setVisibility(0);
                storateTitle.setTypeface(typeface60);
                TypefaceUtils.setTypeface(storateDesc, 55);
            }
            TextView readPhoneStateTitle = (TextView) dialogLayout.findViewById(R.id.read_phone_title);
            TextView readPhoneStateDesc = (TextView) dialogLayout.findViewById(R.id.read_phone_msg);
            readPhoneStateTitle.setTypeface(typeface60);
            TypefaceUtils.setTypeface(readPhoneStateDesc, 55);
            readPhoneStateDesc.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getReadPhonePermissionIntroductionStrId(false));
            // Only when the system side reports no support for showing permission reasons is the
            // contact block made visible and styled.
            if (!PermissionSpanUtils.isSupportShowPermReason(this.context)) {
                LinearLayout applyInUsedView = (LinearLayout) dialogLayout.findViewById(R.id.apply_inuseing_view);
                TextView applyInUsedTitle = (TextView) dialogLayout.findViewById(R.id.tv_apply_inuseing);
                TextView contactPersonalTitle = (TextView) dialogLayout.findViewById(R.id.contact_permission);
                TextView contactPersonalDesc = (TextView) dialogLayout.findViewById(R.id.contact_permission_introductions);
                TypefaceUtils.setTypeface(applyInUsedTitle, 55);
                TypefaceUtils.setTypeface(contactPersonalDesc, 55);
                applyInUsedView.setVisibility(0);
                contactPersonalTitle.setTypeface(typeface60);
            }
            boolean isAndroidTLater = ThemeUtils.isAndroidTLater();
            // Pads and Android U or later skip all storage blocks in this part.
            if (!CommonUtils2.getInstance().isPad() && !ThemeUtils.isAndroidUorLater()) {
                if (isAndroidTLater) {
                    TextView storageTitle = (TextView) dialogLayout.findViewById(R.id.storage_pic_title);
                    TextView storageDesc = (TextView) dialogLayout.findViewById(R.id.storage_pic_msg);
                    storageTitle.setTypeface(typeface60);
                    TypefaceUtils.setTypeface(storageDesc, 55);
                    storageTitle.setVisibility(0);
                    storageDesc.setVisibility(0);
                } else {
                    TextView storageTitle2 = (TextView) dialogLayout.findViewById(R.id.storage_title);
                    TextView storageDesc2 = (TextView) dialogLayout.findViewById(R.id.storage_msg);
                    storageTitle2.setTypeface(typeface60);
                    TypefaceUtils.setTypeface(storageDesc2, 55);
                    storageTitle2.setVisibility(0);
                    storageDesc2.setVisibility(0);
                }
                TextView storageTitle3 = (TextView) dialogLayout.findViewById(R.id.storage_manage_fifle_title);
                TextView storageDesc3 = (TextView) dialogLayout.findViewById(R.id.storage_manage_fifle_msg);
                storageTitle3.setTypeface(typeface60);
                TypefaceUtils.setTypeface(storageDesc3, 55);
                storageTitle3.setVisibility(0);
                storageDesc3.setVisibility(0);
            }
            // The key listener is set on the tool before create so the built dialog carries it.
            toolUtils.setOnKeyListener(new DialogKeyListener2(this, 1));
            toolUtils.create().show();
            // The dialog is read from the tool after show, and only then made uncancellable by
            // slide-down and outside touch.
            this.userInstructionsNewDialog = toolUtils.getDialog();
            toolUtils.setCancelOnSlideDown(false);
            this.userInstructionsNewDialog.setCanceledOnTouchOutside(false);
            ThemeUtils.setDialogStyle(this.userInstructionsNewDialog);
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showUserInstructionsNewDialog error: ", e2);
        }
    }

    /**
     * Shows the consent dialog, whose text PermissionSpanUtils builds with mCallClickSpan for its
     * links. The permission_service_type value, 3 by default, chooses between two string sets,
     * each with a pad string and phone strings split at Android Q. Agree goes to
     * AgreePrivacyClickListener with the AIGC and owner flags, disagree dismisses and reports
     * PERMISSION_DISAGREE, and the back key goes to DialogKeyListener2 with 0.
     */
    public void requestUserAgreementDialog(CallbackClickableSpan mCallClickSpan, boolean isOwner, boolean requestUserAgreementForAigc) {
        Dialog dialog = this.userAgreementDialog;
        if (dialog != null && dialog.isShowing()) {
            this.userAgreementDialog.dismiss();
        }
        try {
            VDialogToolUtils toolUtils = VDialogToolUtils.newInstance();
            View v2 = View.inflate(this.context, R.layout.request_user_agreement_dialog, null);
            // On ROM 16 the header image is replaced by the bitmap updateIcon returns; when it
            // returns null the layout's own image stays.
            if (OsVersionUtils.isSystemRom16Version()) {
                ImageView dialogTitle = (ImageView) v2.findViewById(R.id.image_boot);
                Bitmap bmp = BitmapUtils.updateIcon(this.context);
                if (bmp != null) {
                    dialogTitle.setImageBitmap(bmp);
                }
            }
            toolUtils.buildVigourDialogBuilder(true, this.context, -2).setView(v2);
            int textColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
            toolUtils.setPositiveButton(R.string.agree, new AgreePrivacyClickListener(this, requestUserAgreementForAigc, isOwner));
            toolUtils.setNegativeButton(R.string.disagree, new DialogButtonListener(this, 0));
            TextView permissionNoticeTextView = (TextView) v2.findViewById(R.id.tv_permission_introduce);
            // Set before the text so a long notice can scroll inside its TextView.
            permissionNoticeTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
            SpannableString content;
            if (MmkvUtils.getIntValue("permission_service_type", 3) == 3) {
                String permitionNoticePart;
                if (CommonUtils2.getInstance().isPad()) {
                    permitionNoticePart = this.context.getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getPadServiceTypeStrId());
                } else {
                    permitionNoticePart = ThemeUtils.isAndroidQorLater() ? this.context.getString(R.string.permission_introduce__os_6_0) : this.context.getString(R.string.permission_introduce_before_10__os_6_0);
                }
                content = PermissionSpanUtils.getSpannableString(this.context, permissionNoticeTextView, permitionNoticePart, true, mCallClickSpan);
            } else {
                String permissionNoticePart2;
                if (CommonUtils2.getInstance().isPad()) {
                    permissionNoticePart2 = this.context.getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getPadUserAgreementDialogStrId());
                } else {
                    permissionNoticePart2 = ThemeUtils.isAndroidQorLater() ? this.context.getString(R.string.permission_integrity_introduce__os_6_0) : this.context.getString(R.string.permission_integrity_introduce_before_10__os_6_0);
                }
                // The trailing true is the only difference from the call in the other branch.
                content = PermissionSpanUtils.getSpannableString(this.context, permissionNoticeTextView, permissionNoticePart2, true, mCallClickSpan, true);
            }
            permissionNoticeTextView.setText(content);
            ThemeUtils.setNightMode(permissionNoticeTextView, 0);
            permissionNoticeTextView.setTypeface(FontUtils.getHanYiTypeface(60, 0, true, true));
            toolUtils.setOnKeyListener(new DialogKeyListener2(this, 0));
            toolUtils.create().show().setPositiveButtonColor(textColor);
            this.userAgreementDialog = toolUtils.getDialog();
            toolUtils.setCancelOnSlideDown(false);
            this.userAgreementDialog.setCanceledOnTouchOutside(false);
            // On domestic ROM 16 builds the agree and disagree buttons get matching size; the
            // dialog may be a VDialog or the app's AlertDialog, and any other type is left alone.
            if (!DeviceTypeUtils.isOverseas() && OsVersionUtils.isSystemRom16Version()) {
                Dialog dialog3 = this.userAgreementDialog;
                if (dialog3 instanceof VDialog) {
                    TextViewUtils.syncButtonWidthHeight(((VDialog) dialog3).getButton(-1), ((VDialog) this.userAgreementDialog).getButton(-2));
                } else if (dialog3 instanceof AlertDialog) {
                    TextViewUtils.syncButtonWidthHeight(((AlertDialog) dialog3).getButton(-1), ((AlertDialog) this.userAgreementDialog).getButton(-2));
                }
            }
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "requestUserAgreementDialog error: ", e2);
        }
    }

    /**
     * Title and message both come from getRecoverInstallDialogStrId, with true and false for the
     * two and hasDesc for both. Positive reports RECOVER_INSTALL. With hasCancel false the cancel
     * button gets a null listener and only closes; with true it reports USER_CANCEL.
     */
    public void showRecoverInstallDialog(boolean hasDesc, boolean hasCancel) {
        try {
            Dialog dialog = this.recoverInstallDialog;
            if (dialog != null && dialog.isShowing()) {
                this.recoverInstallDialog.dismiss();
            }
            // Created before the old dialog is replaced, but the old one is already dismissed
            // above.
            DialogInterface.OnClickListener onClickListener = hasCancel ? new DialogButtonListener(this, 13) : null;
            this.recoverInstallDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -2).setIcon(R.drawable.agree_tips).setTitle(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getRecoverInstallDialogStrId(true, hasDesc)).setMessage(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getRecoverInstallDialogStrId(false, hasDesc)).setPositiveButton(R.string.res_cpd_get_app_install, new DialogButtonListener(this, 14)).setNegativeButton(R.string.cancel, onClickListener).create().show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, this.context.getColor(R.color.theme_color))).getDialog();
        } catch (Exception e2) {
            PluginUtils.logError(e2, new StringBuilder("showRecoverInstallDialog Exception :"), "ThemeDialogManager");
        }
    }

    /**
     * Warns before a download that may use mobile data. Overseas builds with no network only get a
     * toast and false. Otherwise the dialog shows only when isHideCancel is true and this
     * dialogType is not yet marked in dialogShowedFlags; then the method returns true even when
     * building throws, and in all other cases false. Positive goes to ThemeDialogConfirmListener,
     * cancel reports MOBILE_CANCEL and the back key goes to MobileCancelKeyListener.
     */
    public boolean showMobileDialog(int dialogType, int fileSize, boolean isHideCancel, boolean useLightButtonText, BookDownloadCallback callback) {
        ThemeLog.d("ThemeDialogManager", "showMobileDialog isShowed=" + isDialogShowed(dialogType) + ", force=" + isHideCancel);
        boolean networkConnected = NetworkUtilities.isNetworkAvailable();
        // The connection state is read once and used for the toast, the wording, the button text
        // and the neutral button below.
        if (DeviceTypeUtils.isOverseas() && !networkConnected) {
            ToastUtils.showNetworkErrorToast();
            return false;
        }
        if (!isDialogShowed(dialogType) && isHideCancel) {
            try {
                Dialog dialog = this.networkDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.networkDialog.dismiss();
                }
                String emptyMessage = null;
                String message;
                String title;
                // With no network the text says the download failed and the positive button offers
                // a later download over WLAN.
                if (!networkConnected) {
                    message = this.context.getString(R.string.download_book_when_net_disconnect);
                    title = this.context.getString(R.string.download_failed);
                } else {
                    // A fileSize of 0 or less gives no size string. A result ending in M gets MB,
                    // so "12M" becomes "12MB" and fills usage_reminder_immediately_data with the
                    // usage title. Without a size the generic vcard message is used and the title
                    // stays null.
                    String sizeStr = fileSize > 0 ? ThemeUtils.getFileSizeStr(String.valueOf(fileSize)) : null;
                    String sizeShow = "";
                    if (!TextUtils.isEmpty(sizeStr)) {
                        sizeShow = sizeStr.endsWith("M") ? sizeStr.replace("M", "MB") : sizeStr;
                    }
                    if (!TextUtils.isEmpty(sizeShow)) {
                        message = String.format(this.context.getString(R.string.usage_reminder_immediately_data), sizeShow);
                        title = this.context.getString(R.string.usage_reminder_title);
                    } else {
                        message = this.context.getString(R.string.vcard_download_msg);
                        title = null;
                    }
                }
                // checkWlanString is applied to the final message, and also to each WLAN button
                // text below.
                String message2 = CommonUtils2.checkWlanString(message);
                String entrance = this.context.getString(R.string.vcard_data_traffic_tips);
                int startPos = message2.indexOf(entrance);
                if (startPos >= 0) {
                    new SpannableString(message2).setSpan(new VCardEntranceSpan(this), startPos, entrance.length() + startPos, 33);
                }
                Context dialogContext = this.context;
                int mColor;
                // The button colour is the OS4 system colour when the hosting context reports
                // isFromSetting, else theme_color; a context that is not a FromSettingChecker
                // counts as not from settings.
                if ((dialogContext instanceof FromSettingChecker) && ((FromSettingChecker) dialogContext).isFromSetting()) {
                    mColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.setting_network_color));
                } else {
                    mColor = ThemeApp.getInstance().getResources().getColor(R.color.theme_color);
                }
                String btnContent;
                if (networkConnected) {
                    btnContent = this.context.getString(R.string.now_download_text);
                } else {
                    btnContent = CommonUtils2.checkWlanString(this.context.getString(R.string.download_later_using_wifi));
                }
                // When the message equals the button text the message is left out, since
                // emptyMessage is null, so the same words do not appear twice.
                VDialogToolUtils toolUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, TorviRiaUtils.getVDialogType()).setTitle(title).setMessage(!TextUtils.equals(message2, btnContent) ? message2 : emptyMessage).setPositiveButton(btnContent, new ThemeDialogConfirmListener(this, networkConnected, dialogType, callback)).setNegativeButton(R.string.cancel, new DialogButtonListener(this, 10)).setOnKeyListener(new MobileCancelKeyListener(this, dialogType));
                // The neutral download-later-over-WLAN button is added only when connected;
                // without a network the positive button already carries that text.
                if (networkConnected) {
                    toolUtils.setNeutralButton(CommonUtils2.checkWlanString(this.context.getString(R.string.download_later_using_wifi)), new TrafficDialogClickListener(this, callback, 1));
                }
                // Outside touch is turned off; the dialog is stored in networkDialog after show so
                // dismissNetworkDialog can close it.
                toolUtils.create().show().setPositiveButtonColor(mColor, false).setNeutralButtonColor(mColor, false, true).setNegativeButtonColor(mColor, true).setCanceledOnTouchOutside(false);
                this.networkDialog = toolUtils.getDialog();
                // -1, -3 and -2 are the positive, neutral and negative buttons. The light text
                // colour is applied only before ROM 16, and only to dialogs of class VDialog.
                if (!OsVersionUtils.isSystemRom16Version() && useLightButtonText) {
                    Dialog mobileDialog = this.networkDialog;
                    if (mobileDialog instanceof VDialog) {
                        ((VDialog) mobileDialog).getButton(-1).setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.dialog_btn_text_normal_light));
                        ((VDialog) this.networkDialog).getButton(-3).setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.dialog_btn_text_normal_light));
                        ((VDialog) this.networkDialog).getButton(-2).setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.dialog_btn_text_normal_light));
                    }
                }
            } catch (Exception e2) {
                ThemeLog.d("ThemeDialogManager", LogHelper.concatException("showMobileDialog error=", e2) != null ? e2.getMessage() : "null");
            }
            return true;
        }
        return false;
    }

    /**
     * Returns whether a consent step was shown or handed off. The splash type drives fragments
     * through ExternalService and builds no dialog here. The recommend type returns false unless
     * needShowRecommendInsDialog gives 0. Otherwise it returns false when no instructions are due
     * and builds the behavior-agreement dialog. A missing ExternalService skips the fragment
     * calls, yet the splash branch still returns its result.
     */
    public boolean showUserInstructionsDialog(int fromType, int clickType, FragmentActivity activity) {
        ThemeLog.nofi("ThemeDialogManager", "showUserInstructionsDialog: " + fromType);
        Dialog dialog = this.userInstructionsDialog;
        if (dialog != null && dialog.isShowing()) {
            this.userInstructionsDialog.dismiss();
        }
        ExternalService service = ServiceLocator.getService(ExternalService.class);
        SplashScrollInfo scrollInfo = null;
        // Splash order: if needShowSplashInstruction or isShowNewVersionGuide is true, the
        // permission fragment shows. Otherwise due instructions also show it, a saved scroll
        // position shows the sex fragment below index 2 and the gift fragment from index 2, an
        // enabled online switch hides the content view and returns false, and anything else shows
        // the local download fragment. Example: scroll index 1 goes to the sex fragment, index 2
        // to the gift fragment.
        if (fromType == INSTRUCTION_TYPE_SPLASH) {
            if (!needShowSplashInstruction() && !isShowNewVersionGuide()) {
                if (service != null) {
                    scrollInfo = service.getSplashScrollInfo(activity);
                }
                if (needShowUserInstructionDialog()) {
                    if (service != null) {
                        service.showPermissionFragment(activity);
                    }
                    return true;
                }
                if (scrollInfo != null) {
                    if (scrollInfo.getIndex() < 2) {
                        if (service != null) {
                            service.showSexFragment(activity);
                        }
                    } else if (service != null) {
                        service.showGiftFragment(activity);
                    }
                    return true;
                }
                if (SharedPrefUtils.getOnlineSwitchState()) {
                    if (service != null) {
                        service.setContentViewGone(activity);
                    }
                    return false;
                }
                if (service != null) {
                    service.showLocalDownloadFragment(activity);
                }
                return true;
            }
            if (service != null) {
                service.showPermissionFragment(activity);
            }
            return true;
        }
        // Any result other than 0 ends here with false; for example lite and overseas builds get
        // NO_RECOMMEND_DIALOG (-1), and an accepted choice that still needs network gives 1.
        if (fromType == INSTRUCTION_TYPE_RECOMMEND && needShowRecommendInsDialog() != 0) {
            return false;
        }
        // Past this point instructions are due, which the condition below then accepts for every
        // fromType.
        if (!needShowUserInstructionDialog()) {
            return false;
        }
        if (fromType != 0 || needShowUserInstructionDialog()) {
            try {
                VDialogBuilder dialogBuilder = new VDialogBuilder(this.context, VDialog.resolveDialogTheme(this.context, 0));
                View dialogLayout = View.inflate(this.context, R.layout.dialog_behavior_agreement_layout, null);
                ImageView titleView = (ImageView) dialogLayout.findViewById(R.id.dialog_title);
                TextView msg = (TextView) dialogLayout.findViewById(R.id.dialog_msg);
                TextView storageAuthorityTitle = (TextView) dialogLayout.findViewById(R.id.storage_authority_text);
                TextView storageAuthorityDetailsTitle = (TextView) dialogLayout.findViewById(R.id.storage_authority_details_text);
                TextView phoneAuthorityTitle = (TextView) dialogLayout.findViewById(R.id.phone_authority_text);
                TextView phoneAuthorityDetailsTitle = (TextView) dialogLayout.findViewById(R.id.phone_authority_details_text);
                TextView notice = (TextView) dialogLayout.findViewById(R.id.notice_text);
                LinearLayout storageAuthorityLayout = (LinearLayout) dialogLayout.findViewById(R.id.storage_authority_layout);
                LinearLayout phoneAuthorityLayout = (LinearLayout) dialogLayout.findViewById(R.id.phone_authority_layout);
                LinearLayout noticeLayout = (LinearLayout) dialogLayout.findViewById(R.id.notice_layout);
                storageAuthorityLayout.setVisibility(0);
                phoneAuthorityLayout.setVisibility(0);
                noticeLayout.setVisibility(0);
                AnimRoundRectButton btFunction = (AnimRoundRectButton) dialogLayout.findViewById(R.id.button_dialog_function);
                AnimRoundRectButton btCancel = (AnimRoundRectButton) dialogLayout.findViewById(R.id.button_dialog_cancel);
                storageAuthorityTitle.setText(R.string.storage_str);
                storageAuthorityDetailsTitle.setText(R.string.storage_authority_details_text);
                phoneAuthorityTitle.setText(R.string.theme_phonestate_permission_new);
                phoneAuthorityDetailsTitle.setText(R.string.phone_authority_details_text);
                // The two link texts are compiled as patterns and Linkify turns each match in the
                // notice into a link with the given scheme; replaceUrlSpans then swaps the created
                // URLSpans for URLSpanNoUnderline. The notice is formatted from the same two
                // strings, so the patterns find them.
                Pattern userInstructionsPattern = Pattern.compile(this.context.getString(R.string.splash_permission_dialog_notice_to_users_text_os_6_0));
                Pattern privacyPolicyPattern = Pattern.compile(this.context.getString(R.string.splash_permission_dialog_privacy_policy_text_os_6_0));
                // "、" and "。" are the CJK enumeration comma and full stop that join the two link
                // texts inside the notice.
                notice.setText(this.context.getString(R.string.splash_permission_dialog_notice_text, this.context.getString(R.string.splash_permission_dialog_notice_to_users_text_os_6_0) + "、" + this.context.getString(R.string.splash_permission_dialog_privacy_policy_text_os_6_0) + "。"));
                Linkify.addLinks(notice, userInstructionsPattern, "userinstructions://com.evmerel.theme");
                Linkify.addLinks(notice, privacyPolicyPattern, "themeprivacypolicy://com.evmerel.theme");
                notice.setHighlightColor(Color.parseColor("#59579CF8"));
                notice.setLinkTextColor(ThemeApp.getInstance().getColor(R.color.theme_blue_color));
                replaceUrlSpans(notice);
                // The message gets the margin_28 dimension on both sides.
                LinearLayout.LayoutParams fantasyScroeLayoutParams = (LinearLayout.LayoutParams) msg.getLayoutParams();
                fantasyScroeLayoutParams.leftMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_28);
                fantasyScroeLayoutParams.rightMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_28);
                msg.setLayoutParams(fantasyScroeLayoutParams);
                msg.setGravity(3);
                Typeface textTypeface = Typeface.create("sans-serif-medium", 0);
                msg.setTypeface(textTypeface);
                storageAuthorityTitle.setTypeface(textTypeface);
                phoneAuthorityTitle.setTypeface(textTypeface);
                btFunction.setTypeface(textTypeface);
                btCancel.setTypeface(textTypeface);
                if (fromType == INSTRUCTION_TYPE_DOWNLOAD) {
                    msg.setText(R.string.settings_download_details_text_os_6_0);
                } else if (fromType == INSTRUCTION_TYPE_MORE_BEHAVIOR) {
                    msg.setText(R.string.settings_more_behavior_details_text_os_6_0);
                } else {
                    msg.setText(R.string.settings_recommend_details_text_os_6_0);
                }
                btFunction.setText(R.string.agree);
                btCancel.setText(R.string.cancel);
                btFunction.setShowLineBg(false);
                btFunction.setShowRoundRectBg(false);
                btCancel.setShowLineBg(false);
                btCancel.setShowRoundRectBg(false);
                btFunction.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.setting_network_color));
                dialogBuilder.setView(dialogLayout);
                ThemeUtils.setDialogStyle(this.userInstructionsDialog = dialogBuilder.create());
                // For the recommend type the user-instructions flag is set true and cancel goes to
                // ThemeDialogClickListener2; for other types cancel is DialogDisagreeClickListener
                // and the flag is cleared.
                if (fromType == INSTRUCTION_TYPE_RECOMMEND) {
                    setDialogShowedValue(DIALOG_TYPE_USER_INSTRUCTIONS, true);
                    btCancel.setOnClickListener(new ThemeDialogClickListener2(this));
                } else {
                    btCancel.setOnClickListener(new DialogDisagreeClickListener(this));
                    setDialogShowedValue(DIALOG_TYPE_USER_INSTRUCTIONS, false);
                }
                // Agree goes to UserInstructionClickListener and the back key to
                // CancelFinishKeyListener; the exposure is reported only after show returns.
                btFunction.setOnClickListener(new UserInstructionClickListener(this));
                dialogBuilder.setOnKeyListener(new CancelFinishKeyListener(this));
                ThemeUtils.setDialogStyle(this.userInstructionsDialog = dialogBuilder.create());
                this.userInstructionsDialog.show();
                DataGatherUtils.reportUserInstructionsDialogExpose();
                return true;
            } catch (Exception e2) {
                ThemeLog.e("ThemeDialogManager", "showUserInstructionsDialog error: ", e2);
                return false;
            }
        }
        return true;
    }

    /**
     * Offers the wallpaper app shortcut with one global count and time instead of per-path ones:
     * it shows when no bbk_wallpaper shortcut is pinned, fewer than three offers were made, and
     * the last offer is older than the limit. When not shown, clickCallback hears onClick(0,
     * true). When the context check fails only a log line is written and clickCallback is not
     * called.
     */
    public static void showAddWallpaperShortcutsDialog(Context context, ClickCallback clickCallback, String path) {
        if (context != null && (ThemeUtils.isVivoPhone() && !(context instanceof Activity) || !((Activity) context).isFinishing())) {
            int showDialogCount = SharedPreferenceUtil.getInt("SHORTCUT_SHOW_DIALOG_COUNT", 0);
            long showTime = SharedPreferenceUtil.getLong("SHORTCUT_SHOW_DIALOG_TIME", 0L);
            long now = System.currentTimeMillis();
            // Whole seconds since the last offer, made positive by Math.abs; the default 0 makes a
            // first offer pass.
            long tempTime = Math.abs((now - showTime) / 1000L);
            boolean hasCurrentWallpaperPinShortCut = ShortcutsManager.hasPinnedShortcut(context, "bbk_wallpaper");
            // 2592000 seconds is 30 days overseas, 86400 is one day elsewhere. Example: an offer 2
            // days ago gives 172800, which passes the domestic limit but not the overseas one.
            long time = DeviceTypeUtils.isOverseas() ? 2592000L : 86400L;
            ThemeLog.d("ThemeDialogManager", "showAddWallpaperShortcutsDialog:hasPinnedShortcut=" + hasCurrentWallpaperPinShortCut + ",showDialogCount=" + showDialogCount + ",time =" + tempTime + ", lastShowDialogTime = " + showTime);
            if (!hasCurrentWallpaperPinShortCut && showDialogCount < 3 && tempTime > time) {
                // Overseas ROM 16 uses a different third argument for buildVigourDialogBuilder
                // and, below, white positive text.
                VDialogToolUtils toolUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, OsVersionUtils.isOverseasSystemRom16Version() ? -2 : -1).setMessage(R.string.add_shortcuts_dialog_info).setPositiveButton(R.string.mask_dialog_button_add_name, new DialogClickListener(context, clickCallback, path, 5)).setNegativeButton(R.string.cancel, new CropDialogClickListener(5, clickCallback, path)).create().show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_color)));
                if (OsVersionUtils.isOverseasSystemRom16Version()) {
                    toolUtils.setPositiveButtonTextColor(context.getColor(R.color.add_white_new));
                }
                ThemeLog.d("ThemeDialogManager", "showAddWallpaperShortcutsDialog:dialog show");
                // Count and time are written only after the dialog shows.
                SharedPreferenceUtil.putInt("SHORTCUT_SHOW_DIALOG_COUNT", showDialogCount + 1);
                SharedPreferenceUtil.putLong("SHORTCUT_SHOW_DIALOG_TIME", now);
                DataReporter.getInstance().reportTaskShortcutAddDialogShow(path);
            } else if (clickCallback != null) {
                clickCallback.onClick(0, true);
            }
            return;
        }
        ThemeLog.d("ThemeDialogManager", "showAddWallpaperShortcutsDialog context is null");
    }

    /**
     * This overload chain fills a missing showTry with false and a missing callback with null, and
     * each ends in the six-argument int form.
     */
    public boolean showMobileDialog(int resType, ThemeItem item, boolean isHideCancel, int networkType) {
        return showMobileDialog(resType, item, isHideCancel, networkType, (BookDownloadCallback) null);
    }

    public boolean showMobileDialog(int resType, ThemeItem item, boolean isHideCancel, int networkType, boolean showTry) {
        return showMobileDialog(resType, item, isHideCancel, networkType, showTry, (BookDownloadCallback) null);
    }

    public boolean showMobileDialog(int dialogType, ThemeItem item, boolean isHideCancel, int networkType, BookDownloadCallback callback) {
        return showMobileDialog(dialogType, item, isHideCancel, networkType, false, callback);
    }

    public boolean showMobileDialog(int dialogType, ThemeItem item, boolean isHideCancel, int networkType, boolean showTry, BookDownloadCallback callback) {
        // Same size rule as the light-button overload: category 105 uses the total size, a null or
        // non-numeric size leaves fileSize 0.
        String fontSize = item != null ? item.getCategory() == 105 ? item.getTotalSize() : item.getSize() : "0";
        int fileSize = 0;
        try {
            fileSize = Integer.valueOf(fontSize);
        } catch (Exception e2) {
        }
        return showMobileDialog(dialogType, fileSize, isHideCancel, networkType, showTry, callback);
    }

    public boolean showMobileDialog(int dialogType, int fileSize, boolean isHideCancel, int networkType) {
        return showMobileDialog(dialogType, fileSize, isHideCancel, networkType, false, null);
    }

    /**
     * Warns before a download or update over mobile data. A disconnected networkType only gets a
     * toast and false. The dialog shows, returning true, only when networkType is not 17, this
     * dialogType is not yet marked shown, free data traffic is off and isHideCancel is true;
     * otherwise false.
     */
    public boolean showMobileDialog(int dialogType, int fileSize, boolean isHideCancel, int networkType, boolean showTry, BookDownloadCallback callback) {
        if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(networkType))) {
            ToastUtils.showNetworkErrorToast();
            return false;
        }
        // Reported before the checks, so it counts even when no dialog follows.
        VivoDataReporter.getInstance().reportTrafficDlgLoad();
        ThemeLog.d("ThemeDialogManager", "showMobileDialog  isShowed=" + isDialogShowed(dialogType) + ", force=" + isHideCancel);
        if (networkType != 17 && !isDialogShowed(dialogType) && !BusinessAbilityHelper.freeDataTraffic() && isHideCancel) {
            String sizeStr;
            if (fileSize > 0) {
                sizeStr = ThemeUtils.getFileSizeStr(String.valueOf(fileSize));
            } else {
                sizeStr = null;
            }
            boolean isEmpty = TextUtils.isEmpty(sizeStr);
            if (!isEmpty) {
                if (sizeStr.endsWith("M")) {
                    sizeStr = sizeStr.replace("M", "MB");
                }
            } else {
                sizeStr = "";
            }
            Resources resources = this.context.getResources();
            int btnContent;
            int message;
            int btnContent2;
            // DIALOG_TYPE_UPDATE picks update wording and every other type download wording;
            // showTry swaps the act-now wording for continue wording.
            if (dialogType == DIALOG_TYPE_UPDATE) {
                btnContent = showTry ? R.string.continue_update : R.string.vivo_upgrade_update_now;
                if (showTry) {
                    message = R.string.update_usage_reminder_continue_data;
                } else {
                    message = R.string.update_usage_reminder_immediately_data;
                }
                btnContent2 = R.string.update_later_using_wifi;
            } else {
                btnContent = showTry ? R.string.continue_download : R.string.now_download_text;
                if (showTry) {
                    message = R.string.usage_reminder_continue_data;
                } else {
                    message = R.string.usage_reminder_immediately_data;
                }
                btnContent2 = R.string.download_later_using_wifi;
            }
            // The size fills the message's format argument. Example: fileSize 0 with dialogType 1
            // and showTry false picks usage_reminder_immediately_data, which is then replaced
            // below by the variant without a size; the continue wordings keep an empty argument
            // instead.
            String dialogMsg = resources.getString(message, !TextUtils.isEmpty(sizeStr) ? sizeStr : "");
            if (TextUtils.isEmpty(sizeStr) && message == R.string.usage_reminder_immediately_data) {
                dialogMsg = resources.getString(R.string.usage_reminder_immediately_data_not_file_size);
            }
            Context dialogContext = this.context;
            int mColor;
            // Same colour rule as the five-argument form: the OS4 system colour when the context
            // reports isFromSetting, else theme_color.
            if ((dialogContext instanceof FromSettingChecker) && ((FromSettingChecker) dialogContext).isFromSetting()) {
                mColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.setting_network_color));
            } else {
                mColor = ThemeApp.getInstance().getResources().getColor(R.color.theme_color);
            }
            // Back key, outside touch and slide-down are turned off. Positive goes to
            // EditDialogClickListener with the type and callback, neutral to
            // TrafficDownloadClickListener, cancel to TrafficDialogClickListener with 0 and the
            // back key to BackKeyCancelListener. This dialog is not stored in networkDialog and
            // building errors are not caught here.
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, TorviRiaUtils.getVDialogType()).setTitle(R.string.usage_reminder_title).setMessage(dialogMsg).setCancelable(false).setPositiveButton(btnContent, new EditDialogClickListener(this, dialogType, callback, 1)).setNeutralButton(btnContent2, new TrafficDownloadClickListener(this, callback)).setNegativeButton(R.string.cancel, new TrafficDialogClickListener(this, callback, 0)).setOnKeyListener(new BackKeyCancelListener(this, callback)).create().show().setCancelOnSlideDown(false).setCanceledOnTouchOutside(false).setNegativeButtonColor(mColor).setNeutralButtonColor(mColor, false).setPositiveButtonColor(mColor, false);
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(1);
            return true;
        }
        return false;
    }

    /**
     * Activities are kept as given; another ContextThemeWrapper is replaced by the context beneath
     * it. An exception while unwrapping is logged and the context as given is kept.
     */
    public ThemeDialogManager(Context context, DialogResultCallback callback) {
        try {
            if (!(context instanceof Activity) && (context instanceof ContextThemeWrapper)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "convertContext err: ", e2);
        }
        this.context = context;
        this.callback = callback;
    }

    /**
     * Types 2, 4, 9 and 16 are reported as themselves; any other type, for example 3, reports 0.
     */
    public static int getShortcutSizeType(int type) {
        switch (type) {
            case 2:
            case 4:
            case 9:
            case 16:
                return type;
            default:
                return 0;
        }
    }

    /**
     * A type never set reads false, so a dialog counts as not yet shown until setDialogShowedValue
     * marks it.
     */
    public static boolean isDialogShowed(int dialogType) {
        SparseBooleanArray sparseBooleanArray = dialogShowedFlags;
        if (sparseBooleanArray != null) {
            Boolean value = sparseBooleanArray.get(dialogType);
            if (value == null) {
                return false;
            }
            return value.booleanValue();
        }
        return false;
    }

    /**
     * Stores choice under recommend_show_userinstructions, which needShowRecommendInsDialog reads.
     * Accepting also clears show_userinstructions, stores the current policy and instruction
     * versions, marks a new user and continues network-dependent library init, all before the
     * preference commit.
     */
    public static void saveRecommendChoice(int choice) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
        editor.putInt("recommend_show_userinstructions", choice);
        if (choice == RECOMMEND_ACCEPTED) {
            MmkvUtils.putBooleanValue("show_userinstructions", false);
            ThemeUtils.resetComplianceLogic();
            MmkvUtils.putIntValue("privacy_policy_version", ThemeConstants.PRIVACY_POLICY_VERSION);
            MmkvUtils.putIntValue("user_instructions_version", ThemeConstants.USER_INSTRUCTIONS_VERSION);
            SharedPrefUtils.putBooleanSPValue("is_new_user", true);
            LibUtils.continueInitLibNeedNetwork();
        }
        // commit writes synchronously and returns whether the write succeeded; the gold-task query
        // and BackgroundTask(6) run only after an accepted choice was saved.
        boolean ret = editor.commit();
        if (ret && choice == RECOMMEND_ACCEPTED) {
            ThemeUtils.queryGoldTaskProgress(2, BusinessAbilityHelper.isLogin());
            ThreadManager.getInstance().runThread(new BackgroundTask(6));
        }
    }

    /**
     * Clears the window flag 8 that focusNotAle sets.
     */
    public static void clearFocusNotAle(Window window) {
        window.clearFlags(8);
    }

    /**
     * Colours the dialog's buttons by the top activity's isFromSetting. ROM 16 fills the positive
     * button (blue from settings, theme_color otherwise) with tips-text colour and makes the other
     * two black from settings; older ROMs colour only the texts, blue from settings and
     * theme_color otherwise. The top activity must not be null, since one that is not a
     * FromSettingChecker is logged by class name.
     */
    public static void applyRomButtonColors(Context context, VDialogToolUtils dialogBuilder) {
        boolean fromSetting;
        Activity activity = ThemeApp.getInstance().getTopActivity();
        if (activity instanceof FromSettingChecker) {
            fromSetting = ((FromSettingChecker) activity).isFromSetting();
        } else {
            ThemeLog.d("ThemeDialogManager", "context not implements IFromSettingConfig, name is: " + activity.getClass().getName());
            fromSetting = false;
        }
        if (OsVersionUtils.isSystemRom16Version()) {
            dialogBuilder.setPositiveButtonColor(context.getColor(fromSetting ? R.color.theme_blue_color : R.color.theme_color));
            dialogBuilder.setPositiveButtonTextColor(context.getColor(R.color.vigour_tips_text_color));
            dialogBuilder.setNegativeButtonColor(context.getColor(fromSetting ? R.color.black : R.color.theme_color));
            dialogBuilder.setNeutralButtonColor(context.getColor(fromSetting ? R.color.black : R.color.theme_color), false);
        } else {
            dialogBuilder.setPositiveButtonTextColor(context.getColor(fromSetting ? R.color.theme_blue_color : R.color.theme_color));
            dialogBuilder.setNegativeButtonColor(context.getColor(fromSetting ? R.color.theme_blue_color : R.color.theme_color));
            dialogBuilder.setNeutralButtonColor(context.getColor(fromSetting ? R.color.theme_blue_color : R.color.theme_color), false);
        }
    }

    /**
     * Makes a TextView's tap highlight transparent; other views are left unchanged.
     */
    public static void dealHighlightShadow(View view, Context context) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(ColorUtils.getColor(context, R.color.transparent));
        }
    }

    /**
     * The positive fill is blue from settings and theme_color otherwise. Negative and neutral use
     * theme_color outside settings; from settings they are black, except on overseas builds before
     * ROM 16, where they are blue. As in applyRomButtonColors, the top activity must not be null.
     */
    public static void applyOverseasButtonColors(Context context, VDialogToolUtils dialogBuilder) {
        boolean fromSetting;
        Activity activity = ThemeApp.getInstance().getTopActivity();
        if (activity instanceof FromSettingChecker) {
            fromSetting = ((FromSettingChecker) activity).isFromSetting();
        } else {
            ThemeLog.d("ThemeDialogManager", "context not implements IFromSettingConfig, name is: " + activity.getClass().getName());
            fromSetting = false;
        }
        dialogBuilder.setPositiveButtonColor(context.getColor(fromSetting ? R.color.theme_blue_color : R.color.theme_color));
        int settingColorRes;
        if (DeviceTypeUtils.isOverseas()) {
            if (OsVersionUtils.isSystemRom16Version()) {
                settingColorRes = R.color.black;
            } else {
                settingColorRes = R.color.theme_blue_color;
            }
        } else {
            settingColorRes = R.color.black;
        }
        dialogBuilder.setNegativeButtonColor(context.getColor(fromSetting ? settingColorRes : R.color.theme_color));
        dialogBuilder.setNeutralButtonColor(context.getColor(!fromSetting ? R.color.theme_color : settingColorRes), false);
    }

    /**
     * Sets window flag 8 under mask 8; clearFocusNotAle removes it again.
     */
    public static void focusNotAle(Window window) {
        window.setFlags(8, 8);
    }

    /**
     * The returned key names the preference that continueUserInstructionsEx sets false and
     * needShowUserInstructionDialogEx reads.
     */
    public static String getUserInstructionSpKey() {
        if (!TextUtils.equals("IN", ThemeUtils.getCountryCode())) {
            TextUtils.equals("TW", ThemeUtils.getCountryCode());
        }
        return "show_userinstructions_13000";
    }

    /**
     * True means no wallpaper authorization dialog is due. It is the exact negation of the showing
     * condition in showUserInstructionDownloadMoreDialog: instructions done with full service, or
     * is_need_authorize_wallpaper false, or a lite build.
     */
    public static boolean getWallpaperDialogValue() {
        if (!needShowUserInstructionDialog() && !SharedPrefUtils.isBasicServiceType()) {
            return true;
        }
        return !needShowWallpaperInstructionDialog();
    }

    /**
     * A failure to start the settings screen, such as no activity handling the action, is only
     * logged.
     */
    public static void gotoNetworkSetting(Context context) {
        try {
            Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
            intent.setFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "gotoNetworkSetting error: ", e2);
        }
    }

    /**
     * Lays the window out edge to edge with transparent status and navigation bars, requests
     * light-appearance bars outside night mode, and hides the system bars. On Android Q and later
     * it also calls DisplayCompatUtils to disable status and navigation bar contrast. A null
     * window is ignored.
     */
    public static void hideSystemUI(Window window) {
        if (window == null) {
            return;
        }
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        // The controller is taken from the decor view after edge-to-edge is set, so the hide call
        // below applies to that layout.
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsController.setAppearanceLightNavigationBars(!ThemeUtils.isNightMode());
        windowInsetsController.setAppearanceLightStatusBars(!ThemeUtils.isNightMode());
        windowInsetsController.setSystemBarsBehavior(2);
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        if (ThemeUtils.isAndroidQorLater()) {
            DisplayCompatUtils.disableStatusBarContrast(window);
            com.evmerel.theme.apply.tryuse.DisplayCompatUtils.disableNavigationBarContrast(window);
        }
    }

    /**
     * Same lookup as isDialogShowed, fixed to DIALOG_TYPE_NET_ERROR.
     */
    public static boolean isNetErrorDialogShowed() {
        SparseBooleanArray sparseBooleanArray = dialogShowedFlags;
        if (sparseBooleanArray != null) {
            Boolean value = sparseBooleanArray.get(DIALOG_TYPE_NET_ERROR);
            if (value == null) {
                return false;
            }
            return value.booleanValue();
        }
        return false;
    }

    public static boolean isShowNewVersionGuide() {
        SharedPrefUtils.getBooleanSpValue("isShowNewVersionGuide", true);
        return false;
    }

    /**
     * Reads its own show_privacy_statement preferences file, true until something stores false
     * under that key.
     */
    public static boolean needShowPrivacyStatement() {
        boolean show = ThemeApp.getInstance().getSharedPreferences("show_privacy_statement", 0).getBoolean("show_privacy_statement_19730", true);
        MiscHelpers.logBoolean("needShowPrivacyStatement: prefs = ", show, "ThemeDialogManager");
        return show;
    }

    /**
     * Returns NO_RECOMMEND_DIALOG on lite or overseas builds and when the stored choice is
     * RECOMMEND_ACCEPTED with need_to_connect_network false; otherwise returns the stored choice,
     * 0 if none. Example: accepted while need_to_connect_network is still true returns 1.
     */
    public static int needShowRecommendInsDialog() {
        boolean isNeed = true;
        if (CommonUtils2.getInstance().isLite() || ThemeUtils.isOverseas()) {
            return NO_RECOMMEND_DIALOG;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        int value = prefs.getInt("recommend_show_userinstructions", 0);
        if (value == RECOMMEND_ACCEPTED && !prefs.getBoolean("need_to_connect_network", true)) {
            isNeed = false;
        }
        if (!isNeed) {
            return NO_RECOMMEND_DIALOG;
        }
        return value;
    }

    /**
     * True only while show_all_agreement is still true, which continueUserUserAllAgreement turns
     * false, and user instructions are also due.
     */
    public static boolean needShowUserAllAgreementDialog() {
        boolean showAll = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getBoolean("show_all_agreement", true);
        MiscHelpers.logBoolean("needShowUserAllAgreementDialog: prefs = ", showAll, "ThemeDialogManager");
        if (showAll) {
            return needShowUserInstructionDialog();
        }
        return showAll;
    }

    /**
     * Chooses the overseas or the domestic rule; continueUserInstructions records acceptance with
     * the matching rule.
     */
    public static boolean needShowUserInstructionDialog() {
        if (DeviceTypeUtils.isOverseas()) {
            return needShowUserInstructionDialogEx();
        }
        return needShowUserInstructionDialogIm();
    }

    /**
     * Overseas rule: due while the preference named by getUserInstructionSpKey is true, and then
     * only if need_to_connect_network is true as well; a missing value counts as true for both.
     */
    @RestrictedUsage(supportRegions = 6)
    public static boolean needShowUserInstructionDialogEx() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        boolean isNeed = prefs.getBoolean(getUserInstructionSpKey(), true);
        if (isNeed) {
            isNeed = prefs.getBoolean("need_to_connect_network", true);
            MiscHelpers.logBoolean("needShowUserInstructionDialog need_to_connect_network need:", isNeed, "ThemeDialogManager");
        }
        return isNeed;
    }

    /**
     * Domestic rule, never due on lite builds. It is due when show_userinstructions is still true,
     * or when either stored version is below its current constant and neither constant is 1; a due
     * result is then ANDed with need_to_connect_network. An exception is logged and the value
     * reached so far is returned.
     */
    @RestrictedUsage(supportRegions = 1)
    public static boolean needShowUserInstructionDialogIm() {
        boolean isNeed = false;
        try {
            if (DeviceTypeUtils.getInstance().isLite()) {
                return false;
            }
            // A missing stored version reads -1, so it counts as older than any current constant
            // of 0 or more.
            int policyVersion = MmkvUtils.getIntWithSp("privacy_policy_version", -1);
            int userInstructionVersion = MmkvUtils.getIntWithSp("user_instructions_version", -1);
            // Example: with the flag already false, a stored policy version 2 against a current 3
            // makes the instructions due again, unless either constant is 1.
            if (MmkvUtils.getBooleanValue("show_userinstructions", true) || (ThemeConstants.PRIVACY_POLICY_VERSION > policyVersion || ThemeConstants.USER_INSTRUCTIONS_VERSION > userInstructionVersion) && ThemeConstants.PRIVACY_POLICY_VERSION != 1 && ThemeConstants.USER_INSTRUCTIONS_VERSION != 1) {
                isNeed = true;
            }
            if (isNeed) {
                isNeed = MmkvUtils.getBooleanWithSp("need_to_connect_network", true);
            }
        } catch (Exception e2) {
            ThemeLog.d("ThemeDialogManager", "needShowUserInstructionDialog:" + e2.getLocalizedMessage());
        }
        return isNeed;
    }

    /**
     * False on lite builds; otherwise is_need_authorize_wallpaper, true by default, which
     * setWallpaperIsAgreeValue writes.
     */
    public static boolean needShowWallpaperInstructionDialog() {
        if (CommonUtils2.getInstance().isLite()) {
            return false;
        }
        return SharedPrefUtils.getBooleanSpValue("is_need_authorize_wallpaper", true);
    }

    public static void recreateResBoughtSuccessDialog(Fragment fragment, boolean isFromWallpaper) {
        try {
            Dialog dialog = resBoughtSuccessDialog;
            // Rebuilds only when the dialog is showing and an order id was saved; the new dialog
            // takes its context from fragment through showResBoughtSuccessDialog.
            if (dialog != null && dialog.isShowing() && !TextUtils.isEmpty(resBoughtOrderId)) {
                resBoughtSuccessDialog.dismiss();
                showResBoughtSuccessDialog(fragment, resBoughtOrderId, isFromWallpaper, resBoughtItem);
            }
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "recreateResBoughtSuccessDialog error: ", e2);
        }
    }

    /**
     * Resets the download, update and net-error flags so those dialogs can show again; the
     * user-instructions entry is kept.
     */
    public static void release() {
        SparseBooleanArray sparseBooleanArray = dialogShowedFlags;
        if (sparseBooleanArray != null) {
            sparseBooleanArray.put(DIALOG_TYPE_DOWNLOAD_RES, false);
            sparseBooleanArray.put(DIALOG_TYPE_UPDATE, false);
            sparseBooleanArray.put(DIALOG_TYPE_NET_ERROR, false);
        }
    }

    /**
     * Returns text with clickableSpan over the first occurrence of highlightStr, or null for
     * rejected input. Example: text "see rules here" with highlightStr "rules" gives indexes 4 to
     * 9.
     */
    public static SpannableString setHighlightText(String text, String highlightStr, ClickableSpan clickableSpan) {
        int textLength = text.length();
        int startIndex = text.indexOf(highlightStr);
        int endIndex = highlightStr.length() + startIndex;
        // An empty highlightStr gives start and end 0, which is rejected here.
        if (endIndex <= startIndex) {
            ThemeLog.e("ThemeDialogManager", "setHighlightText : has end before start");
            return null;
        }
        if (startIndex > textLength || endIndex > textLength) {
            ThemeLog.e("ThemeDialogManager", "setHighlightText : ends beyond length");
            return null;
        }
        SpannableString ss = new SpannableString(text);
        ss.setSpan(clickableSpan, startIndex, endIndex, 33);
        return ss;
    }

    public static void setShowNewVersionGuide(boolean isShow) {
        SharedPrefUtils.putBooleanSPValue("isShowNewVersionGuide", isShow);
    }

    /**
     * One-button information dialog; the got-it button has no listener and only closes it.
     */
    public static void showBehaviorWallpaperPermissionDialog(Context context) {
        try {
            View v2 = View.inflate(context, R.layout.behavior_wallpaper_apply_instructions_dialog, null);
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1).setPositiveButton(R.string.dialog_goit_btn, (DialogInterface.OnClickListener) null).setView(v2).create().show();
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("showBehaviorWallpaperPermissionDialog--Exception:"), "ThemeDialogManager");
        }
    }

    /**
     * Confirms picking a wallpaper while a bound one is in use. Fold devices get their own title.
     * Both buttons share onClickListener, which must tell them apart by its which argument.
     */
    public static void showBindDialogOfInUse(Context context, boolean isFromWallpaper, DialogInterface.OnClickListener onClickListener) {
        boolean isOverseas = DeviceTypeUtils.isOverseas();
        boolean isRom16 = OsVersionUtils.isSystemRom16Version();
        // The third argument of buildVigourDialogBuilder is -1 only on overseas builds before ROM
        // 16.
        int buttonHeight = isOverseas && !isRom16 ? -1 : -2;
        try {
            VDialogToolUtils dialogBuilder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, buttonHeight).setTitle(CommonUtils2.getInstance().isFold() ? R.string.dialog_wallpaper_apply_range_notice_message_condition_3_fold : R.string.dialog_wallpaper_apply_range_notice_message_condition_3_new).setVigourDescriptionMessage(R.string.edit_theme_video_dialog_sub_message).setPositiveButton(R.string.continue_select, onClickListener).setNegativeButton(R.string.cancel, onClickListener).create().show().setFontSizeLimitLevel(5);
            // From the wallpaper page: overseas ROM 16 fills the positive button blue, older
            // overseas ROMs colour the positive text and negative button blue, and domestic builds
            // fill and colour the positive button blue. Other callers get
            // applyOverseasButtonColors.
            if (isFromWallpaper) {
                if (isOverseas) {
                    if (isRom16) {
                        dialogBuilder.setPositiveButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color), false);
                    } else {
                        dialogBuilder.setPositiveButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color));
                        dialogBuilder.setNegativeButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color));
                    }
                } else {
                    dialogBuilder.setPositiveButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color), false);
                    dialogBuilder.setPositiveButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color));
                }
            } else {
                applyOverseasButtonColors(context, dialogBuilder);
            }
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "ThemeDialogManager");
        }
    }

    /**
     * Not cancellable by back; both buttons share the listener, and applyOverseasButtonColors
     * colours the shown dialog.
     */
    public static void showBindDialogOfInUseOutEdit(Context context, DialogInterface.OnClickListener onClickListener) {
        try {
            applyOverseasButtonColors(context, VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, TorviRiaUtils.getVDialogType()).setTitle(R.string.select_wallpaper_confirm).setMessage(R.string.used_wallpaper_is_bind_tips).setPositiveButton(R.string.select_and_preview, onClickListener).setNegativeButton(R.string.cancel, onClickListener).setCancelable(false).create().show().setFontSizeLimitLevel(5));
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showBindDialogOfInUseOutEdit] e="), "ThemeDialogManager");
        }
    }

    /**
     * Same as the in-use variant above except for the message, which is about the selected
     * wallpaper.
     */
    public static void showBindDialogOfSelected(Context context, DialogInterface.OnClickListener onClickListener) {
        try {
            applyOverseasButtonColors(context, VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, TorviRiaUtils.getVDialogType()).setTitle(R.string.select_wallpaper_confirm).setMessage(R.string.selected_wallpaper_is_bind_tips).setPositiveButton(R.string.select_and_preview, onClickListener).setNegativeButton(R.string.cancel, onClickListener).setCancelable(false).create().show().setFontSizeLimitLevel(5));
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showBindDialogOfSelected] e="), "ThemeDialogManager");
        }
    }

    public static Dialog showBindLockAndDeskWallpaperDialog(Context context, int finalResType, DialogInterface.OnClickListener onClickListener) {
        int msgId;
        try {
            // On fold devices finalResType 1001 and 1002 pick the inner- and outer-screen messages
            // and any other value the all-screen one; other devices get
            // apply_lock_and_launcher_msg_1 whatever the type.
            if (CommonUtils2.getInstance().isFold()) {
                if (finalResType == 1001) {
                    msgId = R.string.abnormal_live_wallpaper_innerscreen_dialog_msg_2_new;
                } else if (finalResType == 1002) {
                    msgId = R.string.abnormal_live_wallpaper_outscreen_dialog_msg_2_new;
                } else {
                    msgId = R.string.abnormal_live_wallpaper_allscreen_dialog_msg_2_new;
                }
            } else {
                msgId = R.string.apply_lock_and_launcher_msg_1;
            }
            // Returns the dialog after applyRomButtonColors, or null when building failed.
            int buttonHeight = !OsVersionUtils.isSystemRom16Version() ? -1 : -2;
            VDialogToolUtils dialogBuilder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, buttonHeight).setTitle(msgId).setCancelable(false).setPositiveButton(R.string.continue_use, onClickListener).setNegativeButton(R.string.cancel, onClickListener).create().show();
            applyRomButtonColors(context, dialogBuilder);
            return dialogBuilder.getDialog();
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("showLockAndDeskWallpaperDialog e="), "ThemeDialogManager");
            return null;
        }
    }

    /**
     * A null context only logs and returns.
     */
    public static void showContactPermissionSettingDialog(Context context, String disableTitle, String disableMsg) {
        if (context == null) {
            ThemeLog.i("ThemeDialogManager", "showContactPermissionSettingDialog context = null return");
            return;
        }
        try {
            String permissionDisableMsg = disableMsg;
            // With an empty disableMsg the AIGC camera permission text is used, replaced by its
            // OS4 variant where isFeatureForOS4 holds.
            if (TextUtils.isEmpty(disableMsg)) {
                permissionDisableMsg = context.getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAigcCameraPermissionDisableContentStrId());
                if (OsVersionUtils.isFeatureForOS4()) {
                    permissionDisableMsg = context.getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAigcCameraPermissionDisableContentOS4StrId());
                }
            }
            // The settings button goes to AigcDialogClickListener built with 4; cancel only
            // closes.
            VDialogBuilder dialogBuilder = new VDialogBuilder(context, -2);
            dialogBuilder.setTitle(context.getString(R.string.request_permission));
            dialogBuilder.setMessageFirst(disableTitle);
            dialogBuilder.setMessageSecond(permissionDisableMsg);
            dialogBuilder.setPositiveButton(context.getString(R.string.to_set_permission), new AigcDialogClickListener(context, 4));
            dialogBuilder.setNegativeButton(context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
            dialogBuilder.create().show();
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("showContactPermissionSettingDialog exception:"), "ThemeDialogManager");
        }
    }

    public static void showDialogOfDeformerInUse(Context context, DialogInterface.OnClickListener onClickListener) {
        try {
            // Built with com.evmerel.theme.os.utils.VDialogToolUtils, a different class from the
            // os.app one imported by this file; not cancellable and both buttons share the
            // listener.
            com.evmerel.theme.os.utils.VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, TorviRiaUtils.getVDialogType()).setTitle(R.string.select_wallpaper_confirm).setMessage(R.string.selected_wallpaper_is_Deformer_tips).setPositiveButton(R.string.select_and_preview, onClickListener).setNegativeButton(R.string.cancel, onClickListener).setCancelable(false).create().show().setFontSizeLimitLevel(5);
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "ThemeDialogManager");
        }
    }

    /**
     * Fold devices get their own title; no colour helper is applied here, unlike
     * showDialogOfDeformerInUseAsUse.
     */
    public static void showDialogOfDeformerInUseAsChoose(Context context, DialogInterface.OnClickListener onClickListener) {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2).setTitle(CommonUtils2.getInstance().isFold() ? R.string.dialog_wallpaper_apply_being_replaced_message_after_choose_2_fold : R.string.dialog_wallpaper_apply_being_replaced_message_after_choose_new_2).setVigourDescriptionMessage(R.string.edit_theme_video_dialog_sub_message).setPositiveButton(R.string.continue_select, onClickListener).setNegativeButton(R.string.cancel, onClickListener).create().show().setFontSizeLimitLevel(5);
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showDialogOfDeformerInUseAsChoose] e="), "ThemeDialogManager");
        }
    }

    /**
     * applyRomButtonColors colours the shown dialog.
     */
    public static void showDialogOfDeformerInUseAsUse(Context context, DialogInterface.OnClickListener onClickListener) {
        try {
            applyRomButtonColors(context, VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2).setTitle(R.string.dialog_wallpaper_apply_being_replaced_message_after_apply_new_1).setPositiveButton(R.string.continue_select, onClickListener).setNegativeButton(R.string.cancel, onClickListener).create().show().setFontSizeLimitLevel(5));
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showDialogOfDeformerInUseAsChoose] e="), "ThemeDialogManager");
        }
    }

    public static boolean showFoldDialogBeforapplyScreenBind(Context context, ThemeWallpaperInfo wallpaperInfo, DialogInterface.OnClickListener dialogClick) {
        try {
            // Once KEY_NOTICE_APPLY_SCREEN_BIND is false no dialog shows and false is returned; in
            // every other case, including a build error, the method returns true, so the caller
            // waits for the buttons.
            if (!MmkvUtils.getBooleanValue("KEY_NOTICE_APPLY_SCREEN_BIND", true)) {
                return false;
            }
            boolean isFromSetting;
            if (context instanceof FromSettingChecker) {
                isFromSetting = ((FromSettingChecker) context).isFromSetting();
            } else {
                ThemeLog.d("ThemeDialogManager", "showFoldDialogBeforapplyScreenBind context not implements IFromSettingConfig, name is: " + context.getClass().getName());
                isFromSetting = false;
            }
            int onlineColor;
            if (isFromSetting) {
                onlineColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.setting_network_color));
            } else {
                onlineColor = ThemeApp.getInstance().getResources().getColor(R.color.theme_color);
            }
            VDialogToolUtils toolUtils = VDialogToolUtils.newInstance();
            // 10 from settings and 0 otherwise, passed to both button listeners.
            int requestOffset = isFromSetting ? 10 : 0;
            toolUtils.buildVigourDialogBuilder(true, context, TorviRiaUtils.getVDialogType()).setTitle(R.string.dialog_wallpaper_apply_before_screen_bind).setVigourCheckBoxMessage(R.string.no_more_warning).setPositiveButton(R.string.continue_use, new BindWallpaperDialogClickListener(toolUtils, dialogClick, wallpaperInfo, requestOffset)).setNegativeButton(R.string.cancel, new BindWallpaperClickListener(dialogClick, wallpaperInfo, requestOffset)).create().show().setFontSizeLimitLevel(5);
            boolean showUseOverseasType = DeviceTypeUtils.isOverseas();
            boolean isRom16 = OsVersionUtils.isSystemRom16Version();
            ((VCheckBox) toolUtils.getVigourCheckBox()).setCheckBackgroundColor(onlineColor);
            // Overseas ROM 16 fills the positive button; older overseas ROMs colour the positive
            // text and the negative button; domestic builds do both for the positive button.
            if (showUseOverseasType) {
                if (isRom16) {
                    toolUtils.setPositiveButtonColor(onlineColor, false);
                } else {
                    toolUtils.setPositiveButtonTextColor(onlineColor);
                    toolUtils.setNegativeButtonColor(onlineColor);
                }
            } else {
                toolUtils.setPositiveButtonColor(onlineColor, false);
                toolUtils.setPositiveButtonTextColor(onlineColor);
            }
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showDialogOfDeformerInUseAsChoose] e="), "ThemeDialogManager");
        }
        return true;
    }

    /**
     * The message is two strings separated by a blank line; outside touch does not close it.
     */
    public static void showFoldFullAodBottomHintDialog(Context context) {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1).setTitle(R.string.fold_full_aod_bottom_dialog_title).setMessage(context.getString(R.string.fold_full_aod_bottom_dialog_msg1) + "\n\n" + context.getString(R.string.fold_full_aod_bottom_dialog_msg2)).setPositiveButton(R.string.dialog_goit_btn, (DialogInterface.OnClickListener) null).create().setCanceledOnTouchOutside(false).show().setPositiveButtonColor(context.getColor(R.color.theme_blue_color));
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showFoldFullAodBottomHintDialog] e="), "ThemeDialogManager");
        }
    }

    public static void showFollowUnlockVerticalClockConflictDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        try {
            // The cast to VDialog runs after show, so a dialog of another type throws here and is
            // only logged while already showing.
            VDialog vigourAlertDialog = (VDialog) VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2).setMessage(R.string.decorate_change_clock_style_tips).setPositiveButton(R.string.continue_select, onClickListener).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).setPositiveButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.dialog_btn_text_normal_light)).create().show().getDialog();
            // The title, when present, is set to 15sp, the unit TextView.setTextSize uses for a
            // bare float.
            if (vigourAlertDialog != null) {
                TextView titleTv = vigourAlertDialog.getTitleView();
                if (titleTv != null) {
                    titleTv.setTextSize(15.0f);
                }
            }
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showFollowUnlockVerticalClockConflictDialog] e="), "ThemeDialogManager");
        }
    }

    /**
     * Not cancellable; both buttons share the listener.
     */
    public static void showImageVisitTipDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2).setTitle(R.string.image_visit_tip_dialog_title).setMessage(R.string.image_visit_tip_dialog_content_os_6_0).setPositiveButton(R.string.to_set_permission, onClickListener).setNegativeButton(R.string.cancel, onClickListener).setCancelable(false).create().show().setFontSizeLimitLevel(5);
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "ThemeDialogManager");
        }
    }

    public static Dialog showLiveWallpaperCantLockOnly(Context context, DialogInterface.OnClickListener onClickListener) {
        try {
            int buttonHeight = !OsVersionUtils.isSystemRom16Version() ? -1 : -2;
            VDialogToolUtils dialogBuilder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, buttonHeight).setTitle(R.string.selected_wallpaper_is_bind_tips_1).setPositiveButton(R.string.continue_use, onClickListener).setNegativeButton(R.string.cancel, onClickListener).create();
            // hideSystemUI runs on the created dialog's window before show, so the dialog opens
            // with the system bars hidden.
            Dialog wallpaperBindDialog = dialogBuilder.getDialog();
            if (wallpaperBindDialog != null) {
                hideSystemUI(wallpaperBindDialog.getWindow());
            }
            // Colours are applied after show; the method returns the dialog, or null when building
            // failed.
            dialogBuilder.show().setFontSizeLimitLevel(5);
            applyRomButtonColors(context, dialogBuilder);
            return dialogBuilder.getDialog();
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "ThemeDialogManager");
            return null;
        }
    }

    public static Dialog showLockAndDeskWallpaperDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        try {
            int msgId = CommonUtils2.getInstance().isFold() ? R.string.abnormal_live_wallpaper_allscreen_dialog_msg_2_new : R.string.apply_lock_and_launcher_msg_1;
            int buttonHeight = !OsVersionUtils.isSystemRom16Version() ? -1 : -2;
            VDialogToolUtils builder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, buttonHeight).setTitle(msgId).setCancelable(false).setPositiveButton(R.string.continue_use, onClickListener).setNegativeButton(R.string.cancel, onClickListener).create().show();
            // Unlike showBindLockAndDeskWallpaperDialog no colour helper runs here;
            // app.payment.DialogShowListener is attached with the context and the tool after show.
            builder.setOnDialogShowListener(new app.payment.DialogShowListener(context, builder));
            return builder.getDialog();
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("showLockAndDeskWallpaperDialog e="), "ThemeDialogManager");
            return null;
        }
    }

    public static void showResBoughtSuccessDialog(Object enterObject, String orderId, boolean isFromWallpaper, ThemeItem item) {
        Context context;
        try {
            DomesticService domesticService = ServiceLocator.getService(DomesticService.class);
            // enterObject may be an immersion preview resolved by DomesticService, an Activity, or
            // a ResBasePreview fragment resolved by ResPreviewService; anything else, or a missing
            // service, leaves no context.
            if (domesticService != null && domesticService.isInstanceOfImmersionResBasePreview(enterObject)) {
                context = domesticService.getImmersionActivity(enterObject);
            } else if (enterObject instanceof Activity) {
                context = (Activity) enterObject;
            } else if (ServiceLocator.isInstance(enterObject, "/BaseRich/main/ResBasePreview")) {
                ResPreviewService resPreviewService = ServiceLocator.getService(ResPreviewService.class);
                if (resPreviewService != null) {
                    context = resPreviewService.getResPreviewActvitiy((Fragment) enterObject);
                } else {
                    context = null;
                }
            } else {
                context = null;
            }
            // Without a context nothing is shown and the saved order id and item are left as they
            // were.
            if (context == null) {
                return;
            }
            // Saved before showing so recreateResBoughtSuccessDialog can rebuild the notice; the
            // order id also fills the message format.
            resBoughtOrderId = orderId;
            resBoughtItem = item;
            resBoughtSuccessDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1).setTitle(R.string.payment_end_dialog_title).setMessage(context.getString(R.string.payment_end_dialog_msg, resBoughtOrderId)).setPositiveButton(R.string.complete, new DomesticDialogClickListener(isFromWallpaper, enterObject, domesticService)).create().show().setPositiveButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.jovime_input_method_dialog)).getDialog();
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showResBoughtSuccessDialog error: ", e2);
        }
    }

    public static Dialog showResNotFoundDialog(Context context) {
        String title = context.getString(R.string.res_payed_not_found_title);
        String positive = context.getString(R.string.dialog_goit_btn);
        // The message starts with "1. " and each appendStringResource call is given the separator
        // that begins the next point, "\n\n2. " and then "\n\n3. ".
        StringBuilder sb = new StringBuilder("1. ");
        LogHelper.appendStringResource(context, R.string.res_payed_not_found_message_first, sb, "\n\n2. ");
        LogHelper.appendStringResource(context, R.string.res_payed_not_found_message_second, sb, "\n\n3. ");
        StringBuilder message = sb.append(context.getString(R.string.res_payed_not_found_message_three_new));
        VDialogToolUtils toolUtils = VDialogToolUtils.newInstance();
        // The got-it button closes through DismissDialogClickListener2 holding toolUtils; nothing
        // here is wrapped in try, so errors reach the caller.
        toolUtils.buildVigourDialogBuilder(true, context, -1).setTitle(title).setVigourMessageSecond(message.toString()).setPositiveButton(positive, new DismissDialogClickListener2(toolUtils)).create().show();
        Dialog dialog = toolUtils.getDialog();
        // The button text colour is set on either dialog type; others are left alone.
        if (dialog instanceof VDialog) {
            ((VDialog) dialog).getButton(-1).setTextColor(context.getColor(R.color.jovime_input_method_dialog));
        } else if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(-1).setTextColor(context.getColor(R.color.jovime_input_method_dialog));
        }
        return dialog;
    }

    /**
     * Fold devices get their own title; applyRomButtonColors colours the shown dialog.
     */
    public static void showSettingsDialogOfDeformerInUse(Context context, DialogInterface.OnClickListener onClickListener) {
        try {
            int buttonHeight = !OsVersionUtils.isSystemRom16Version() ? -1 : -2;
            applyRomButtonColors(context, VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, buttonHeight).setTitle(CommonUtils2.getInstance().isFold() ? R.string.dialog_wallpaper_apply_being_replaced_message_after_choose_2_fold : R.string.dialog_wallpaper_apply_being_replaced_message_after_choose_new_2).setPositiveButton(R.string.continue_use, onClickListener).setNegativeButton(R.string.cancel, onClickListener).create().show().setFontSizeLimitLevel(5));
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showDialogOfDeformerInUseAsChoose] e="), "ThemeDialogManager");
        }
    }

    /**
     * Cancel has no listener, so only continue reaches dialogListener.
     */
    public static void showSingleUnlockApplyDialogOfSelected(Context context, DialogInterface.OnClickListener dialogListener) {
        try {
            int buttonHeight = !OsVersionUtils.isSystemRom16Version() ? -1 : -2;
            applyRomButtonColors(context, VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, buttonHeight).setTitle(R.string.dialog_wallpaper_apply_range_notice_message_condition_2_new).setVigourDescriptionMessage(R.string.edit_theme_video_dialog_sub_message).setPositiveButton(R.string.continue_select, dialogListener).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).create().show().setFontSizeLimitLevel(5));
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "ThemeDialogManager");
        }
    }

    /**
     * Three buttons share dialogListener, which must tell them apart by its which argument.
     */
    public static void showSwitchNormalAodDialog(Context context, DialogInterface.OnClickListener dialogListener) {
        try {
            int buttonHeight = !OsVersionUtils.isSystemRom16Version() ? -1 : -2;
            applyRomButtonColors(context, VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, buttonHeight).setTitle(R.string.msg_apply_part_aod_wallpaper).setPositiveButton(R.string.switch_and_full_apply, dialogListener).setNeutralButton(R.string.only_apply_wallpaper, dialogListener).setNegativeButton(R.string.cancel, dialogListener).create().show());
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "ThemeDialogManager");
        }
    }

    public static void showThemeEditerBindDialogOfSelected(Context context, boolean isFromWallpaper, int type, DialogInterface.OnClickListener onClickListener) {
        try {
            boolean isOverseas = DeviceTypeUtils.isOverseas();
            boolean isRom16 = OsVersionUtils.isSystemRom16Version();
            int buttonHeight = isOverseas && !isRom16 ? -1 : -2;
            // Same colour rules as showBindDialogOfInUse; in addition, a cancel by back or outside
            // touch reaches onClickListener through CancelListenerWrapper.
            VDialogToolUtils dialogBuilder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, buttonHeight).setTitle(CommonUtils2.getInstance().isFold() ? R.string.dialog_wallpaper_apply_range_notice_message_condition_1_fold : R.string.dialog_wallpaper_apply_range_notice_message_condition_1_new).setVigourDescriptionMessage(R.string.edit_theme_video_dialog_sub_message).setPositiveButton(R.string.continue_select, onClickListener).setNegativeButton(R.string.cancel, onClickListener).setOnCancelListener(new CancelListenerWrapper(onClickListener)).create().show();
            if (isFromWallpaper) {
                if (isOverseas) {
                    if (isRom16) {
                        dialogBuilder.setPositiveButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color), false);
                    } else {
                        dialogBuilder.setPositiveButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color));
                        dialogBuilder.setNegativeButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color));
                    }
                } else {
                    dialogBuilder.setPositiveButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color), false);
                    dialogBuilder.setPositiveButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color));
                }
            } else {
                applyOverseasButtonColors(context, dialogBuilder);
            }
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "ThemeDialogManager");
        }
    }

    /**
     * Needs both context and listener, else only logs. unclose is the positive text; positive goes
     * through PositiveClickForwarder and ignore through DialogClickForwarder, both wrapping the
     * same listener, and the dialog is not cancellable.
     */
    public static void showTipsWallpaperDialog(Context context, DialogInterface.OnClickListener onClickListener, String info, String vDesc, String unclose) {
        if (context != null && onClickListener != null) {
            int vDialogType = TorviRiaUtils.getVDialogType();
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, vDialogType).setTitle(info).setVigourDescriptionMessage(vDesc).setCancelable(false).setPositiveButton(unclose, new PositiveClickForwarder(onClickListener)).setNegativeButton(R.string.ignore_hint, new DialogClickForwarder(onClickListener)).create().show().setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.theme_color));
            return;
        }
        ThemeLog.e("ThemeDialogManager", "showTipsWallpaperDialog error");
    }

    /**
     * The message is set through setVigourMessageCustom; positive text and negative button use
     * dialog_btn_text_normal_light, and a present title is set to 15sp.
     */
    public static void showUnFollowUnlockVerticalClockConflictDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        try {
            VDialog vigourAlertDialog = (VDialog) VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1).setVigourMessageCustom(R.string.wallpaper_change_clock_style_tips).setVigourDescriptionMessage(R.string.edit_theme_video_dialog_sub_message).setPositiveButton(R.string.continue_select, onClickListener).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).create().show().setFontSizeLimitLevel(5).setPositiveButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.dialog_btn_text_normal_light)).setNegativeButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.dialog_btn_text_normal_light)).getDialog();
            if (vigourAlertDialog != null) {
                TextView titleTv = vigourAlertDialog.getTitleView();
                if (titleTv != null) {
                    titleTv.setTextSize(15.0f);
                }
            }
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showUnFollowUnlockVerticalClockConflictDialog] e="), "ThemeDialogManager");
        }
    }

    /**
     * Both buttons share dialogListener; applyRomButtonColors colours the shown dialog.
     */
    public static void showUnlockAloneDialogOfSelected(Context context, DialogInterface.OnClickListener dialogListener) {
        try {
            int buttonHeight = !OsVersionUtils.isSystemRom16Version() ? -1 : -2;
            applyRomButtonColors(context, VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, buttonHeight).setTitle(R.string.dialog_wallpaper_apply_range_notice_message_condition_4_new).setVigourDescriptionMessage(R.string.edit_theme_video_dialog_sub_message).setPositiveButton(R.string.continue_select, dialogListener).setNegativeButton(R.string.cancel, dialogListener).create().show().setFontSizeLimitLevel(5));
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "ThemeDialogManager");
        }
    }

    public void adapterFullScreenDialogMargin(boolean isOverseas, boolean isOwner) {
    }

    /**
     * Starts the file manager by explicit component with the extra clean set to true.
     */
    public void clearSpace() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.filemanager", "com.android.filemanager.FileManagerActivity"));
            intent.putExtra("clean", true);
            this.context.startActivity(intent);
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "clearSpace error: ", e2);
            // If starting fails and the context is an Activity, that Activity is finished.
            Context context = this.context;
            if (context != null && (context instanceof Activity)) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Records acceptance with the overseas or domestic rule, the counterpart of
     * needShowUserInstructionDialog.
     */
    public void continueUserInstructions() {
        if (DeviceTypeUtils.isOverseas()) {
            continueUserInstructionsEx();
        } else {
            continueUserInstructionsIm();
        }
    }

    @RestrictedUsage(supportRegions = 6)
    public void continueUserInstructionsEx() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        editor.putBoolean(getUserInstructionSpKey(), false);
        // apply writes in the background, so the compliance reset below runs before the value may
        // reach storage.
        editor.apply();
        ThemeUtils.resetComplianceLogic();
        ThemeLog.d("ThemeDialogManager", "show_userinstructions put false");
    }

    public void continueUserInstructionsIm() {
        // The versions are stored before the flag. The follow-up work runs only when the flag write
        // succeeds, while is_new_user and the library init always run.
        MmkvUtils.putIntValue("privacy_policy_version", ThemeConstants.PRIVACY_POLICY_VERSION);
        MmkvUtils.putIntValue("user_instructions_version", ThemeConstants.USER_INSTRUCTIONS_VERSION);
        if (MmkvUtils.putBooleanValue("show_userinstructions", false)) {
            BusinessAbilityHelper.initGalveZo();
            ThreadManager.getInstance().runThread(new InitConfigTask());
            ThemeUtils.resetComplianceLogic();
            // Gold task progress is queried only outside the basic service type.
            if (!SharedPrefUtils.isBasicServiceType()) {
                ThemeUtils.queryGoldTaskProgress(2, BusinessAbilityHelper.isLogin());
            }
        }
        SharedPrefUtils.putBooleanSPValue("is_new_user", true);
        LibUtils.continueInitLibNeedNetwork();
    }

    /**
     * Writes show_all_agreement false synchronously, which makes needShowUserAllAgreementDialog
     * false from then on.
     */
    public void continueUserUserAllAgreement() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
        editor.putBoolean("show_all_agreement", false);
        editor.commit();
    }

    /**
     * Returns true only when a showing dialog was dismissed.
     */
    public boolean disMissPermissionDialog() {
        Dialog dialog = this.permissionDialog;
        if (dialog != null && dialog.isShowing()) {
            ThemeLog.i("ThemeDialogManager", "disMissPermissionDialog");
            this.permissionDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Returns true only when a showing dialog was dismissed; an exception while dismissing returns
     * false.
     */
    public boolean dismissNetworkDialog() {
        try {
            Dialog dialog = this.networkDialog;
            if (dialog != null && dialog.isShowing()) {
                this.networkDialog.dismiss();
                return true;
            }
            return false;
        } catch (Exception e2) {
            return false;
        }
    }

    public void dismissPopupWindow() {
    }

    public boolean dismissPrivacyStatementDialog() {
        return false;
    }

    public boolean dismissUserAllAgreementDialog() {
        return false;
    }

    public boolean dismissUserInstructionsDialog() {
        Dialog dialog = this.userInstructionsDialog;
        if (dialog != null && dialog.isShowing()) {
            this.userInstructionsDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The static field is set to null only when a showing sheet was dismissed; a sheet that is not
     * showing stays referenced.
     */
    public void dismissWallpaperApplyMenuDialog() {
        Dialog dialog = wallpaperApplyMenuDialog;
        if (dialog != null && dialog.isShowing()) {
            wallpaperApplyMenuDialog.dismiss();
            wallpaperApplyMenuDialog = null;
        }
    }

    /**
     * Copies the text into a SpannableString, replaces each URLSpan with a URLSpanNoUnderline over
     * the same range and URL, and sets the copy back.
     */
    public final void replaceUrlSpans(TextView textView) {
        SpannableString spannable = new SpannableString(textView.getText());
        // The spans are collected before any change, so the loop does not meet the new spans;
        // those are set with flags 0 rather than the removed span's flags.
        for (URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            spannable.removeSpan(urlSpan);
            spannable.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), start, end, 0);
        }
        textView.setText(spannable);
    }

    public DialogResultCallback getCallback() {
        return this.callback;
    }

    /**
     * Returns whether ExternalService was found to show the mask dialog.
     */
    public boolean mirafenCardAddGuide(Context context) {
        ExternalService mExternalService = ServiceLocator.getService(ExternalService.class);
        if (mExternalService != null) {
            mExternalService.showMaskDialog(context);
            return true;
        }
        ThemeLog.e("ThemeDialogManager", "mExternalService is null");
        return false;
    }

    /** Dismisses the user-instructions dialog that showUserInstructionsDialog shows, if it is showing. */
    public void cancelInstructionsDownloadDialog() {
        Dialog dialog = this.userInstructionsDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e2) {
                ExceptionLogHelper.logException(e2, new StringBuilder("e: "), "ThemeDialogManager");
            }
        }
    }

    public void hideUserAgreementDialog() {
        Dialog dialog = this.userAgreementDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                this.userAgreementDialog.dismiss();
            } catch (Exception e2) {
                ExceptionLogHelper.logException(e2, new StringBuilder("e: "), "ThemeDialogManager");
            }
        }
    }

    public boolean isPermissionDialogShowing() {
        Dialog dialog = this.permissionDialog;
        return dialog != null && dialog.isShowing();
    }

    public boolean isUserAgreementDialogShowing() {
        Dialog dialog = this.userAgreementDialog;
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public boolean isUserAllAgreementFragmentShowing(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        // True only when the fragment in android.R.id.content is the SplashPermissionFragmentEx
        // route and visible; a null manager returns false.
        Fragment privacyFragment = fragmentManager.findFragmentById(android.R.id.content);
        if (privacyFragment != null && ServiceLocator.isInstance(privacyFragment, "/BaseRichUiEx/SplashPermissionFragmentEx") && privacyFragment.isVisible()) {
            return true;
        }
        return false;
    }

    public boolean isWallpaperApplyMenuDialogShowing() {
        Dialog dialog = wallpaperApplyMenuDialog;
        return dialog != null && dialog.isShowing();
    }

    /**
     * The marker directory .dwd/.splash under DATA_THEME_PATH is made by saveSplashInstruction;
     * while it is missing the splash instruction is due.
     */
    public boolean needShowSplashInstruction() {
        if (new File(ThemeConstants.DATA_THEME_PATH + "/.dwd/.splash/").exists()) {
            ThemeLog.nof("ThemeDialogManager", "needShowSplashInstruction false.");
            return false;
        }
        ThemeLog.nof("ThemeDialogManager", "needShowSplashInstruction true.");
        return true;
    }

    /**
     * Writes show_userinstructions as given without storing the versions that
     * continueUserInstructionsIm stores, so the version rule of needShowUserInstructionDialogIm
     * can still make it due.
     */
    public void onlySetContinueUserInstructions(boolean continueNext) {
        MmkvUtils.putBooleanValue("show_userinstructions", continueNext);
        ThemeUtils.resetComplianceLogic();
    }

    public boolean promptUseClassicDesktopToApplyThemeDialog(Context context, int resType) {
        // Only resource types 1, 3, 10 and 105 on desktop type 1 and not on ROM 13.0 get the tip;
        // then true is returned even if the dialog failed, otherwise false. Example: resType 2
        // returns false at once.
        if (resType != 1 && resType != 3 && resType != 10 && resType != 105 || GlobalSettingsUtils.getCurrentDesktopType(context) != 1 || OsVersionUtils.isSystemRom130Version()) {
            return false;
        }
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1).setTitle(R.string.tips).setMessage(R.string.origin_main_screen_fobid_theme_prompt).setPositiveButton(R.string.dialog_goit_btn, (DialogInterface.OnClickListener) null).create().show();
        } catch (Exception e2) {
            ExceptionLogHelper.logException(e2, new StringBuilder("exception is "), "ThemeDialogManager");
        }
        return true;
    }

    public boolean realShowUserAllAgreementOrPrivacyFragment(FragmentActivity activity, boolean isNewInstall) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // The transaction is begun first, but nothing is committed when the router has no such
        // fragment and false is returned.
        Fragment privacyFragment = ServiceLocator.getFragment("/BaseRichUiEx/SplashPermissionFragmentEx");
        if (privacyFragment == null) {
            ThemeLog.w("ThemeDialogManager", "realShowUserAllAgreementOrPrivacyFragment, privacyFragment is null");
            return false;
        }
        // When ThemeFragmentService is available the fragment is given this manager and the static
        // isFromSetting flag.
        ThemeFragmentService themeFragmentService = ServiceLocator.getService(ThemeFragmentService.class);
        if (themeFragmentService != null) {
            themeFragmentService.setDialogManager(this, privacyFragment, ThemeConstants.isFromSetting);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(PRIVACY_SHOW_ALL_KEY, isNewInstall);
        privacyFragment.setArguments(bundle);
        ft.add(android.R.id.content, privacyFragment, null);
        // Commits at once, allowing state loss, so the fragment is added even after the activity
        // saved its state; the method then returns true.
        ft.commitNowAllowingStateLoss();
        return true;
    }

    /**
     * Drops the callback and the cached fragment service; button presses report nothing until
     * setCallback is called.
     */
    public void releaseRes() {
        if (this.callback != null) {
            this.callback = null;
        }
        this.fragmentService = null;
    }

    /**
     * permissionDialog is cleared only when it was showing, but the callback is reset either way.
     */
    public void releaseWallpaperListDialog() {
        Dialog dialog = this.permissionDialog;
        if (dialog != null && dialog.isShowing()) {
            this.permissionDialog.dismiss();
            this.permissionDialog = null;
        }
        resetCallback();
    }

    public void resetCallback() {
        this.callback = null;
    }

    /**
     * Returns at once when the marker exists.
     */
    public void saveSplashInstruction() {
        File dataDir = new File(ThemeConstants.DATA_THEME_PATH + "/.dwd/.splash/");
        if (dataDir.exists()) {
            return;
        }
        File parentFile = dataDir.getParentFile();
        // The parent directory is chmodded before the marker is created inside it.
        if (parentFile != null) {
            ThemeUtils.chmod(parentFile);
        }
        try {
            ThemeFileUtils.mkThemeDirs(dataDir);
            // FileActionTask with 5 is posted for the new directory; a creation error is logged
            // and leaves the marker missing, so the splash instruction stays due.
            ThreadManager.getInstance().postRunnable(new FileActionTask(dataDir, 5));
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "saveSplashInstruction error: ", e2);
        }
    }

    public void setCallback(DialogResultCallback callback) {
        this.callback = callback;
    }

    /**
     * A null context is ignored and the current one kept.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Writes into the shared static array, so the value is seen through every instance.
     */
    public void setDialogShowedValue(int type, boolean show) {
        SparseBooleanArray sparseBooleanArray = dialogShowedFlags;
        if (sparseBooleanArray != null) {
            sparseBooleanArray.put(type, show);
        }
    }

    public void setPrivacyViewCustomMargin() {
    }

    /**
     * Acts only on a dialog already built by requestUserAgreementDialog; before that it does
     * nothing.
     */
    public void setRequestUserAgreementDialogCancel(boolean canCancel) {
        Dialog dialog = this.userAgreementDialog;
        if (dialog != null) {
            dialog.setCancelable(canCancel);
        }
    }

    public void setWallpaperIsAgreeValue(boolean isAgree) {
        SharedPrefUtils.putBooleanSPValue("is_need_authorize_wallpaper", isAgree);
    }

    public void showChangeNotificationContentDialogForAigc() {
        Dialog dialog = this.aigcNotificationDialog;
        if (dialog != null && dialog.isShowing()) {
            this.aigcNotificationDialog.dismiss();
        }
        try {
            Bitmap bitmap = BitmapUtils.updateIcon(this.context);
            // The icon is the updateIcon bitmap on ROM 16 when one is returned, else agree_tips.
            Drawable iconDrawable = OsVersionUtils.isSystemRom16Version() && bitmap != null ? new BitmapDrawable(this.context.getResources(), bitmap) : ThemeApp.getInstance().getDrawable(R.drawable.agree_tips);
            VDialogToolUtils dialogBuilder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -2).setIcon(iconDrawable).setPositiveButton(R.string.agree, new DialogButtonListener(this, 8)).setNegativeButton(R.string.disagree, new DialogButtonListener(this, 9));
            String aigcDialogMessagePart1 = this.context.getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAigcDialogStrId());
            // Agree stores the first-state flag false and reports PERMISSION_AGREE; disagree
            // reports PERMISSION_DISAGREE.
            dialogBuilder.setVigourMessageFirst(PermissionSpanUtils.getSpannableString(this.context, null, aigcDialogMessagePart1, true, null, true));
            TextView permissionNoticeTextView = dialogBuilder.getFirstMessageTextView();
            int textColor = ThemeIconUtils.getOS4SysColor(3, 0, ThemeApp.getInstance().getColor(R.color.theme_color));
            // "#00000000" is fully transparent, so a tapped link shows no highlight; the movement
            // method makes the links tappable.
            permissionNoticeTextView.setHighlightColor(Color.parseColor("#00000000"));
            permissionNoticeTextView.setLinkTextColor(textColor);
            permissionNoticeTextView.setMovementMethod(LinkMovementMethod.getInstance());
            this.aigcNotificationDialog = dialogBuilder.create().show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color))).getDialog();
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showChangeNotificationContentDialogForAigc error: ", e2);
        }
    }

    /**
     * Positive opens storage settings through keyListener; cancel goes to
     * CancelFinishClickListener and the back key to DialogCancelKeyListener.
     */
    public void showClearSpaceDialog() {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -1).setTitle(R.string.clear_title_str).setMessage(R.string.clear_content_str).setPositiveButton(R.string.clear_btn_str, this.keyListener).setNegativeButton(R.string.cancel, new CancelFinishClickListener(this)).setOnKeyListener(new DialogCancelKeyListener(this)).create().show();
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showClearSpaceDialog error: ", e2);
        }
    }

    /**
     * Close reports CLOSE_PUSH, cancel CANCEL_CLOSE_PUSH, and the back key goes to
     * DialogKeyListener2 with 2.
     */
    public void showDisablePushNotificationDialog() {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -1).setTitle(R.string.tips).setMessage(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getColsePushNotificaitonStrId()).setPositiveButton(R.string.close, new DialogButtonListener(this, 6)).setNegativeButton(R.string.cancel, new DialogButtonListener(this, 7)).setOnKeyListener(new DialogKeyListener2(this, 2)).create().show();
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showDisablePushNotificationDialog error: ", e2);
        }
    }

    /**
     * Needs a non-empty list with a non-null first item, else returns silently.
     */
    public void showDiyResBoughtSuccessDialog(Context context, ArrayList<ThemeItem> diys) {
        if (diys == null || diys.size() == 0) {
            return;
        }
        ThemeItem first = diys.get(0);
        if (first == null) {
            return;
        }
        try {
            String content;
            // One item and several items use different messages, each with a variant adding the
            // close-night-mode hint; every variant names only the first item. Apply goes to
            // ApplyDiyClickListener.
            if (diys.size() == 1) {
                if (ThemeUtils.needShowCloseNightModeHint()) {
                    content = context.getString(R.string.payment_end_diy_close_nightmode_dialog_msg, first.getName());
                } else {
                    content = context.getString(R.string.payment_end_diy_dialog_msg, first.getName());
                }
            } else if (ThemeUtils.needShowCloseNightModeHint()) {
                content = context.getString(R.string.diy_payment_end_some_close_nightmode_dialog_msg, first.getName());
            } else {
                content = context.getString(R.string.diy_payment_end_some_dialog_msg, first.getName());
            }
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1).setTitle(R.string.payment_end_dialog_title).setMessage(content).setPositiveButton(R.string.apply, new ApplyDiyClickListener(this)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).create().show();
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showDiyResBoughtSuccessDialog error: ", e2);
        }
    }

    public void showEnableAutoUpdateDialog() {
        VivoDataReporter.getInstance().reportAutoUpdateDlgLoad();
        String message = CommonUtils2.checkWlanString(this.context.getString(R.string.enable_auto_update_message));
        // Turning on enables auto update through ResAutoUpdateUtils and cancel goes to
        // AutoUpdateDeniedListener; this method catches no errors.
        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, TorviRiaUtils.getVDialogType()).setTitle(R.string.enable_auto_update_tips).setMessage(message).setPositiveButton(R.string.turn_on_str, (dialog, which) -> app.resupdate.ResAutoUpdateUtils.setAutoUpdateEnable(this.context, true)).setNegativeButton(R.string.cancel, new AutoUpdateDeniedListener(this)).create().show().setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.theme_color));
    }

    public boolean showFobiddenUseDialog() {
        if (DeviceTypeUtils.isOverseas()) {
            return showFobiddenUseDialogEx();
        }
        return showFobiddenUseDialogIm();
    }

    @RestrictedUsage(supportRegions = 6)
    public boolean showFobiddenUseDialogEx() {
        String prefix = OsVersionUtils.getOsName();
        String version = OsVersionUtils.getOsVersion("");
        boolean forbidden = OsVersionUtils.forbiddenUse();
        // Shows the blocking wrong-version dialog when forbiddenUse holds or the OS name and
        // version joined equal the literal checked; true is returned in both cases even if showing
        // failed, and that error is dropped. The button reports CANCEL_FINISH.
        if (forbidden || TextUtils.equals(prefix + version, "vos1.0")) {
            try {
                Context dialogContext = this.context;
                VDialogBuilder dialogBuilder = new VDialogBuilder(dialogContext, -1);
                dialogBuilder.setTitle(R.string.error_version_tips);
                dialogBuilder.setMessage(R.string.error_version_msg);
                dialogBuilder.setPositiveButton(R.string.error_version_btn, new DialogButtonListener(this, 2));
                dialogBuilder.setCancelable(false);
                dialogBuilder.create().show();
            } catch (Exception e2) {
            }
            return true;
        }
        return false;
    }

    public boolean showFobiddenUseDialogIm() {
        boolean isFobiddenUse = OsVersionUtils.forbiddenUse();
        if (!isFobiddenUse) {
            return false;
        }
        ArrayList<String> values = new ArrayList<>();
        // The build display id and the overseas flag are reported through FFPMHelper before the
        // dialog; the same non-cancellable dialog follows and true is returned whenever
        // forbiddenUse holds.
        values.add(ReflectionUnit.getSystemProperties("ro.vivo.os.build.display.id", ""));
        values.add(String.valueOf(ThemeUtils.isOverseas()));
        FFPMHelper.getInstance().reportFFPMData("10003_33", 2, 1, values);
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -1).setTitle(R.string.error_version_tips).setMessage(R.string.error_version_msg).setPositiveButton(R.string.error_version_btn, new DialogButtonListener(this, 2)).setCancelable(false).create().show();
        } catch (Exception e2) {
            ThemeLog.d("ThemeDialogManager", "showFobiddenUseDialog error", e2);
        }
        return true;
    }

    public void showMiraFenDialog(int usageType) {
        try {
            // usageType 10005 or above, except 10006, gets the new message; for example 10004 and
            // 10006 get the old one. Continue reports MOBILE_CONTINUE and cancel uses the shared
            // clickListener.
            int resId = usageType >= 10005 && usageType != 10006 ? R.string.mirafen_dialog_message_new_str : R.string.mirafen_dialog_message_str;
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -1).setTitle(R.string.tips).setMessage(resId).setPositiveButton(R.string.downloading_continue, new DialogButtonListener(this, 3)).setNegativeButton(R.string.cancel, this.clickListener).setOnKeyListener(new DialogKeyListener(this)).create().show();
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showMiraFenDialog error: ", e2);
        }
    }

    public void showInstallUnlockServiceDialog() {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -1).setTitle(R.string.tips).setMessage(R.string.unlockservice_uninstalled).setPositiveButton(R.string.sure, new DialogButtonListener(this, 11)).create().show();
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showInstallUnlockServiceDialog error: ", e2);
        }
    }

    /**
     * Tells the user that the app a wallpaper jumps to (packageName) is not installed.
     */
    public void showUninstallDialog(String packageName) {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -1).setTitle(R.string.tips).setMessage(R.string.ireader_uninstall_dialog_text).setPositiveButton(R.string.sure, null).create().show();
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showUninstallDialog " + packageName + " error: ", e2);
        }
    }

    /**
     * Tells the user that step counting is off, so the behavior wallpaper cannot follow the steps.
     */
    public void showJoviStepOpenTipsDialog(Activity activity) {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -1).setTitle(R.string.tips).setMessage(R.string.behavior_wallpaper_step_permission_tips).setPositiveButton(R.string.sure, null).create().show();
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showJoviStepOpenTipsDialog error: ", e2);
        }
    }

    /**
     * Tells the user that the live wallpaper (label) needs the original unlock style; agreeing
     * reports LIVE_MATE_AGREE to the callback.
     */
    public void showLiveNeedMateDialog(Activity activity, String label) {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -1).setTitle(R.string.tips).setMessage(activity.getString(R.string.new_live_need_origin_unlock, label)).setPositiveButton(R.string.sure, (dialog, which) -> {
                if (callback != null) {
                    callback.onDialogResult(DialogResult.LIVE_MATE_AGREE);
                }
            }).setNegativeButton(R.string.cancel, null).create().show();
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showLiveNeedMateDialog error: ", e2);
        }
    }

    /**
     * ManageSpaceDialog is built on this.context but shown for activity, whose result it returns.
     */
    public boolean showManageSpaceDialog(Activity activity) {
        ManageSpaceDialog manageDialog = new ManageSpaceDialog(this.context);
        manageDialog.setDialogInfo(this.context.getString(R.string.use_theme_str_os_6_0), ManageSpaceDialog.INTERNAL_STORAGE);
        return manageDialog.showDialogInIqooSecureForResult(activity);
    }

    public boolean showNeedRealNameDialog(boolean isFromWallpaper) {
        // Without a real-name URL no dialog shows and false is returned. Continue reports
        // NAMEAUTH_CONTINUE and cancel goes to DialogCancelClickListener with isFromWallpaper.
        if (TextUtils.isEmpty(Utils.getRealNameUrl())) {
            return false;
        }
        try {
            Dialog dialog = this.realNameDialog;
            if (dialog != null && dialog.isShowing()) {
                this.realNameDialog.dismiss();
            }
            this.realNameDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, TorviRiaUtils.getVDialogType()).setTitle(R.string.comment_realname_title).setMessage(R.string.comment_realname_content).setPositiveButton(R.string.comment_realname_auth, new DialogButtonListener(this, 12)).setNegativeButton(R.string.cancel, new DialogCancelClickListener(this, isFromWallpaper)).create().show().setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.theme_color)).getDialog();
            return true;
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showNeedRealNameDialog error: ", e2);
            return false;
        }
    }

    public void showNetworkDisconnectDialog() {
        int netErrorType = DIALOG_TYPE_NET_ERROR;
        // Shows only when the net-error flag is unset, the network is down, the service type is
        // not basic, the online switch is on and the build is domestic; the flag is not set here.
        if (!isDialogShowed(netErrorType) && NetworkUtilities.isNetworkDisConnect() && !SharedPrefUtils.isBasicServiceType() && SharedPrefUtils.getOnlineSwitchState() && !DeviceTypeUtils.isOverseas()) {
            androidx.profileinstaller.c_2.v(new StringBuilder("showNetworkDisconnectDialog  isDialogShowed : ").append(isDialogShowed(netErrorType)).append(", NetworkUtilities : ").append(!NetworkUtilities.isNetworkDisConnect()).append(" , isBasicServiceType : ").append(SharedPrefUtils.isBasicServiceType()).append(" , getOnlineSwitchState : "), !SharedPrefUtils.getOnlineSwitchState(), "ThemeDialogManager");
            try {
                Dialog dialog = this.networkDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.networkDialog.dismiss();
                }
                String message = ThemeApp.getInstance().getString(R.string.please_connect_to_WLAN_or_data_network_to_get_data);
                // Setup opens network settings and cancel only closes; DialogShowListener receives
                // the show event and DismissKeyListener the keys. The dialog is not stored in
                // networkDialog.
                VDialogToolUtils toolUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, TorviRiaUtils.getVDialogTypeDouble()).setTitle(R.string.no_network_title).setMessage(CommonUtils2.checkWlanString(message)).setPositiveButton(R.string.setup_connection, new DialogButtonListener(this, 1)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).setOnDialogShowListener(new DialogShowListener(this)).setOnKeyListener(new DismissKeyListener()).create().show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.setting_network_color)));
                // Same button size match as in requestUserAgreementDialog.
                if (!DeviceTypeUtils.isOverseas() && OsVersionUtils.isSystemRom16Version()) {
                    Dialog dialog2 = toolUtils.getDialog();
                    if (dialog2 instanceof VDialog) {
                        TextViewUtils.syncButtonWidthHeight(((VDialog) dialog2).getButton(-1), ((VDialog) dialog2).getButton(-2));
                    } else if (dialog2 instanceof AlertDialog) {
                        TextViewUtils.syncButtonWidthHeight(((AlertDialog) dialog2).getButton(-1), ((AlertDialog) dialog2).getButton(-2));
                    }
                }
            } catch (Exception e2) {
                ThemeLog.e("ThemeDialogManager", "showNetworkDisconnectDialog error: ", e2);
            }
        }
    }

    /**
     * Title and message depend on failCode; this method catches no errors.
     */
    public void showNewUserGiftAcceptFailedDialog(int failCode) {
        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -1).setTitle(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getUserReceiveFialedTitleStrId(failCode)).setMessage(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getUserReceiveFialedMsgStrId(failCode)).setPositiveButton(R.string.dialog_goit_btn, new NoOpDialogClickListener()).create().show().setPositiveButtonColor(this.context.getColor(R.color.jovime_input_method_dialog));
    }

    /**
     * Look-out reports JUMP_LOCAL_PAID; cancel reports nothing.
     */
    public void showNewUserGiftAcceptSuccessDialog() {
        try {
            Dialog dialog = this.networkDialog;
            if (dialog != null && dialog.isShowing()) {
                this.networkDialog.dismiss();
            }
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -2).setTitle(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getNewUserReceiveSucccessTitleStrId()).setMessage(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getNewUserReceiveSucccessTipStrId()).setPositiveButton(R.string.look_out, new DialogButtonListener(this, 15)).setNegativeButton(R.string.cancel, new DialogButtonListener(this, 16)).setOnKeyListener(new DialogDismissKeyListener2()).create().show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showNewUserGiftAcceptSuccessDialog error: ", e2);
        }
    }

    /**
     * Keep-open goes to OnlineSwitchClickListener and cancel to OnlineContentDialogListener;
     * outside touch does not close it.
     */
    public void showOnlineContentDialog() {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -2).setTitle(R.string.online_content_dialog_title_open).setMessage(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getOlineContentDialogMsgStrId()).setPositiveButton(R.string.cpd_switch_dialog_keep_open_text, new OnlineSwitchClickListener(this)).setNeutralButton(R.string.cancel, new OnlineContentDialogListener(this)).create().setCanceledOnTouchOutside(false).show().setPositiveButtonColor(this.context.getColor(R.color.jovime_input_method_dialog));
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showOnlineContentDialog error: ", e2);
        }
    }

    /**
     * Same dialog as showOnlineContentDialog with its own open text and listeners, plus
     * OnlineDialogBackKeyListener for the back key.
     */
    public void showOnlineContentDialogForAigc() {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -2).setTitle(R.string.online_content_dialog_title_open).setMessage(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getOlineContentDialogMsgStrId()).setPositiveButton(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getOnlineContentOpenStrId(), new OnlineDialogClickListener(this)).setNeutralButton(R.string.cancel, new OnlineCloseClickListener(this)).setOnKeyListener(new OnlineDialogBackKeyListener(this)).create().setCanceledOnTouchOutside(false).show().setPositiveButtonColor(this.context.getColor(R.color.jovime_input_method_dialog));
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showOnlineContentDialog error: ", e2);
        }
    }

    /**
     * Not cancellable; the cancel and settings buttons go straight to the caller's listeners. The
     * dialog is built on this.context and kept in permissionDialog, which disMissPermissionDialog
     * and releaseWallpaperListDialog close.
     */
    @RestrictedUsage(supportRegions = 6)
    public void showPermissionDialog(Activity activity, String strMessage, DialogInterface.OnClickListener clickCancel, DialogInterface.OnClickListener clickSettings) {
        try {
            Dialog dialog = this.permissionDialog;
            if (dialog != null && dialog.isShowing()) {
                this.permissionDialog.dismiss();
            }
            Context dialogContext = this.context;
            VDialogBuilder dialogBuilder = new VDialogBuilder(dialogContext, -1);
            dialogBuilder.setTitle(R.string.request_permission);
            dialogBuilder.setMessage(strMessage);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setNegativeButton(android.R.string.cancel, clickCancel);
            dialogBuilder.setPositiveButton(R.string.theme_settings, clickSettings);
            (this.permissionDialog = dialogBuilder.create()).show();
        } catch (Exception e2) {
            ThemeLog.d("ThemeDialogManager", LogHelper.concatException("showMobileDialog error=", e2) != null ? e2.getMessage() : "null");
        }
    }

    public void showResIncompleteDialog(Context context, int resType, String listId) {
        ThemeLog.d("ThemeDialogManager", "showResIncompleteDialog() called with: context = [" + context + "], resType = [" + resType + "], resId = [" + listId + "]");
        try {
            // Redownload goes to DialogClickListener with code 2 and cancel to
            // EditDialogClickListener with the type, list id and context; not cancellable.
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1).setTitle(R.string.incomplete_topic_title_1).setMessage(R.string.incomplete_topic_msg_1).setCancelable(false).setPositiveButton(R.string.vivo_upgrade_redownload, new com.evmerel.theme.utils.DialogClickListener(this, resType, listId, 2)).setNegativeButton(R.string.cancel, new EditDialogClickListener(resType, listId, context)).create().show().setPositiveButtonColor(Color.parseColor("#579CF8")).setNegativeButtonColor(Color.parseColor("#579CF8"));
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showResUseCannotBdDeleted error: ", e2);
        }
    }

    public void showResUseCannotBdDeleted(Context context, int resType, String listId) {
        try {
            // Direct application and download complete go to DialogClickListener with codes 0 and
            // 1; cancel goes to IncompleteBounceClickListener.
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1).setTitle(R.string.incomplete_topic_title).setMessage(R.string.incomplete_topic_msg).setPositiveButton(R.string.direct_application, new com.evmerel.theme.utils.DialogClickListener(this, resType, listId, 0)).setNeutralButton(R.string.download_complete, new com.evmerel.theme.utils.DialogClickListener(this, resType, listId, 1)).setNegativeButton(R.string.cancel, new IncompleteBounceClickListener(resType, listId)).create().show().setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.theme_blue_color)).setNegativeButtonColor(ThemeApp.getInstance().getColor(R.color.theme_blue_color)).setNeutralButtonColor(ThemeApp.getInstance().getColor(R.color.theme_blue_color), false);
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showResUseCannotBdDeleted error: ", e2);
        }
    }

    public void showSkipOperationTipDialog() {
        ThemeLog.d("ThemeDialogManager", "showSkipOperationTipDialog");
        try {
            Dialog dialog = this.networkDialog;
            if (dialog != null && dialog.isShowing()) {
                this.networkDialog.dismiss();
            }
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -2).setTitle(R.string.tips).setMessage(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSkipOperationTipDialogStrId(false)).setPositiveButton(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSkipOperationTipDialogStrId(true), new DialogButtonListener(this, 4)).setNegativeButton(R.string.cancel, new DialogButtonListener(this, 5)).setOnKeyListener(new DismissKeyListener()).create().setCanceledOnTouchOutside(true).show().setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.btn_ensure_skip_color));
        } catch (Exception e2) {
            ThemeLog.e("ThemeDialogManager", "showSkipOperationTipDialog error: ", e2);
        }
    }

    public void showTcoinPayErrorDialog(Context context, ThemeCallback callback) {
        VDialogBuilder dialogBuilder = new VDialogBuilder(context, -1);
        dialogBuilder.setTitle(R.string.tcoin_deduction_failed_title_1);
        dialogBuilder.setMessage(context.getResources().getString(R.string.tcoin_deduction_failed_message));
        dialogBuilder.setPositiveButton(R.string.contact_service, new DialogClickHandler(9, callback));
        dialogBuilder.setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
        // Only show is guarded; building errors reach the caller. Contact service goes to
        // DialogClickHandler with 9 and callback.
        Dialog dialog = dialogBuilder.create();
        try {
            dialog.show();
        } catch (Exception e2) {
            ThemeLog.d("ThemeDialogManager", "Exception is " + e2);
        }
    }

    /**
     * Overseas consent flow in priority order: the all-agreement fragment; else the instructions
     * PrivacyDialog; else a privacy-update notice. Returns the fragment result for the first, true
     * for the second, and false after the notice, when nothing is due, or on error.
     */
    @RestrictedUsage(supportRegions = 6)
    public boolean showUserAllAgreementOrPrivacy(int fromType, int clickType, FragmentActivity activity, boolean needshowEx) {
        try {
            if (!ContextUtils2.isContextValid(activity)) {
                ThemeLog.nof("ThemeDialogManager", "showUserAllAgreementOrPrivacy: activity is null");
                return false;
            }
            boolean needShowUserAllAgreement = needShowUserAllAgreementDialog();
            boolean needShowPrivacy = SharedPreferenceUtil.needShowPrivacyStatement();
            boolean needShowUserInstruction = needShowUserInstructionDialog();
            ThemeLog.d("ThemeDialogManager", "&&&&& needShowUserAllAgreementDialog is " + needShowUserAllAgreement + ", needShowPrivacyStatement is " + needShowPrivacy + ", needShowUserInstructionDialog is " + needShowUserInstruction);
            // The fragment is skipped for DIALOG_TYPE_PRIVACY even when the all-agreement step is
            // due.
            if (needShowUserAllAgreement && fromType != DIALOG_TYPE_PRIVACY) {
                return realShowUserAllAgreementOrPrivacyFragment(activity, needshowEx);
            }
            // An earlier agreement dialog is dismissed before a new one replaces it; with a null
            // activity nothing shows but true is still returned.
            if (needShowUserInstruction) {
                PrivacyDialog privacyDialog = this.allAgreementDialog;
                if (privacyDialog != null) {
                    privacyDialog.dismiss();
                }
                if (activity != null) {
                    Bitmap bmp = BitmapUtils.updateIcon(this.context);
                    Drawable iconDrawable;
                    // On ROM 16 with a bitmap, setSupportMonochrome is applied with the Material
                    // You state and the bitmap becomes the icon; otherwise i_theme_image_new_radiu
                    // is used.
                    if (OsVersionUtils.isSystemRom16Version() && bmp != null) {
                        ThemeUtils.setSupportMonochrome(IconRedrawManger.getInstance(ThemeApp.getInstance()), MaterialYouUtils.isMaterialYouEnable(ThemeApp.getInstance()));
                        iconDrawable = new BitmapDrawable(this.context.getResources(), bmp);
                    } else {
                        iconDrawable = ThemeApp.getInstance().getDrawable(R.drawable.i_theme_image_new_radiu);
                    }
                    PrivacyComplianceDialogBuilder builder = new PrivacyComplianceDialogBuilder(activity);
                    builder.setIcon(iconDrawable);
                    builder.setSubtitle(ThemeUiHelper.getUserInstruction(activity, needShowPrivacy, needShowUserAllAgreement));
                    builder.setPositiveButtonText(activity.getString(R.string.agree));
                    builder.setNegativeButtonText(activity.getString(R.string.disagree));
                    (this.allAgreementDialog = builder.a()).setCallback(new UserInstructionDialogListener(this, needshowEx, activity));
                    this.allAgreementDialog.show();
                    ThemeUiHelper.setPositiveBtnColor(this.allAgreementDialog);
                    // Before ROM 16, button -2 (negative) on VDialog dialogs gets theme_color text.
                    if (!OsVersionUtils.isSystemRom16Version() && this.allAgreementDialog.getAlertDialog() instanceof VDialog) {
                        this.allAgreementDialog.getAlertDialog().getButton(-2).setTextColor(activity.getColor(R.color.theme_color));
                    }
                }
                return true;
            }
            // The notice can be cancelled by back or outside touch and has only the got-it button,
            // handled by GotItDialogListener.
            if (needShowPrivacy) {
                PrivacyComplianceDialogBuilder builder2 = new PrivacyComplianceDialogBuilder(activity);
                builder2.setTitle(activity.getString(ThemeUiHelper.getPrivacyDocumentUpdateId()));
                builder2.setPositiveButtonText(activity.getString(R.string.dialog_goit_btn));
                builder2.setSubtitle(ThemeUiHelper.getPrivacyStatement(activity));
                PrivacyDialog statementDialog = builder2.a();
                statementDialog.getAlertDialog().setCancelable(true);
                statementDialog.getAlertDialog().setCanceledOnTouchOutside(true);
                statementDialog.setCallback(new GotItDialogListener(this));
                statementDialog.show();
                ThemeUiHelper.setPositiveBtnColor(statementDialog);
                // continuePrivacyStatement is called right after show, before any button press.
                SharedPreferenceUtil.continuePrivacyStatement();
                if (!OsVersionUtils.isSystemRom16Version() && statementDialog.getAlertDialog() instanceof VDialog) {
                    statementDialog.getAlertDialog().getButton(-2).setTextColor(activity.getColor(R.color.theme_color));
                }
            }
        } catch (Exception e2) {
            androidx.profileinstaller.c_2.C(e2, new StringBuilder("showUserAllAgreementOrPrivacy Exception is "), "ThemeDialogManager");
        }
        return false;
    }

    public com.torviria.widget.sheet.BottomSheetDialog showWallpaperAppleMenuDialog(WallpaperApplyDialogView view, boolean needRequestPermission, WallpaperApplyDialogView.OnActionListener listener) {
        Dialog dialog = wallpaperApplyMenuDialog;
        if (dialog != null && dialog.isShowing()) {
            wallpaperApplyMenuDialog.dismiss();
            wallpaperApplyMenuDialog = null;
        }
        // The sheet is built on the current top activity rather than this.context.
        Activity activity = ThemeApp.getInstance().getTopActivity();
        wallpaperApplyMenuDialog = new com.torviria.widget.sheet.BottomSheetDialog(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
        // The key listener and the view's action listener are set before the try, so an error
        // there is not caught.
        wallpaperApplyMenuDialog.setOnKeyListener(new MultiKeyListener(0));
        view.setOnActionListener(listener);
        try {
            wallpaperApplyMenuDialog.setTitle(R.string.apply_wallpaper_os5_0);
            wallpaperApplyMenuDialog.setCancelable(true);
            wallpaperApplyMenuDialog.setContentView(view, layoutParams);
            wallpaperApplyMenuDialog.setBackgroundCardStyle(true);
            wallpaperApplyMenuDialog.setCloseButtonColor(ColorUtils.getColor(activity, R.color.sheet_dialog_close_button_color));
            wallpaperApplyMenuDialog.setFollowSystemColor(false);
            wallpaperApplyMenuDialog.build();
            wallpaperApplyMenuDialog.setBackgroundColor(ColorUtils.getColor(activity, R.color.sheep_dialog_bg_color));
            wallpaperApplyMenuDialog.setBlurEnable(CommonUtils2.getInstance().isEnableBlur(activity));
            wallpaperApplyMenuDialog.setEdgeToEdgeEnabled(true);
            // needRequestPermission turns off the edge-to-edge padding and is also passed to the
            // show listener.
            wallpaperApplyMenuDialog.setNeedPaddingWhenEdgeToEdge(!needRequestPermission);
            wallpaperApplyMenuDialog.setMaxHeight(DensityUtil.getRealScreenHeight(ThemeApp.getInstance()));
            if (CommonUtils2.getInstance().isEnableBlur(activity)) {
                wallpaperApplyMenuDialog.setEdgeToEdgeEnabled(true);
            }
            wallpaperApplyMenuDialog.setOnShowListener(new NavigationBarOnShowListener(this, needRequestPermission));
            // focusNotAle runs on the sheet's window before show.
            focusNotAle(wallpaperApplyMenuDialog.getWindow());
            // On the inner screen of a fold device the sheet behaviour is made split and
            // immersive.
            if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                VBottomSheetBehavior behavior = wallpaperApplyMenuDialog.getBehavior();
                behavior.splitEnabled = true;
                behavior.immersive = true;
            }
            // The bottom sheet's text direction follows the layout direction of
            // ThemeUtils.sLocale.
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1) {
                wallpaperApplyMenuDialog.getBottomSheet().setTextDirection(4);
            } else {
                wallpaperApplyMenuDialog.getBottomSheet().setTextDirection(3);
            }
            wallpaperApplyMenuDialog.show();
        } catch (Exception e2) {
            LogHelper.logErrorVLog(e2, new StringBuilder("showWallpaperAppleMenuDialog exception :: "), "ThemeDialogManager");
        }
        // Returned even when setup threw, in which case the sheet may not be showing.
        return wallpaperApplyMenuDialog;
    }

    public void toStartPrivacyAnim(boolean isNewInstall, FragmentManager fragmentManager) {
        if (needShowUserAllAgreementDialog()) {
            if (this.fragmentService == null) {
                this.fragmentService = ServiceLocator.getService(ThemeFragmentService.class);
            }
            // Only while the all-agreement step is due and for a new install; the fragment service
            // is looked up once and then cached.
            if (isNewInstall && this.fragmentService != null) {
                this.fragmentService.toStartSplashAnim(fragmentManager);
            }
        }
    }

    // What the user chose in one of the manager's dialogs, passed to DialogResultCallback.
    /**
     * The buttons of this manager's plain dialogs; which picks the button. Buttons that only close
     * their dialog (skip-operation cancel, unlock-service "sure", gift-success cancel) report
     * nothing: the dialog dismisses itself.
     */
    static final class DialogButtonListener implements DialogInterface.OnClickListener {
        private final ThemeDialogManager manager;
        private final int which;

        DialogButtonListener(ThemeDialogManager manager, int which) {
            this.manager = manager;
            this.which = which;
        }

        @Override
        public void onClick(DialogInterface dialog, int button) {
            DialogResult result = null;
            // Dispatches on the code given at construction, not on the button argument. Example:
            // showDisablePushNotificationDialog builds codes 6 and 7, so close reports CLOSE_PUSH
            // and cancel CANCEL_CLOSE_PUSH.
            switch (which) {
                case 0:
                    // User agreement "disagree": as the back key does.
                    if (manager.userAgreementDialog != null) {
                        manager.userAgreementDialog.dismiss();
                    }
                    result = DialogResult.PERMISSION_DISAGREE;
                    break;
                // Used by the network-disconnect setup button; it reports no result.
                case 1:
                    gotoNetworkSetting(manager.context);
                    break;
                case 2:
                    // Forbidden version: the page closes.
                    result = DialogResult.CANCEL_FINISH;
                    break;
                case 3:
                    // The mirafen dialog's continue: its hosts, the settings pages, wait for this.
                    result = DialogResult.MOBILE_CONTINUE;
                    break;
                case 4:
                    result = DialogResult.SPLASH_SKIP_OPERATION;
                    break;
                case 6:
                    result = DialogResult.CLOSE_PUSH;
                    break;
                case 7:
                    result = DialogResult.CANCEL_CLOSE_PUSH;
                    break;
                case 8:
                    // The AIGC changed-terms notice's agree: it is shown until agreed once.
                    SharedPrefUtils.saveAigcChangeNotificationFirstState(false);
                    result = DialogResult.PERMISSION_AGREE;
                    break;
                case 9:
                    result = DialogResult.PERMISSION_DISAGREE;
                    break;
                case 10:
                    result = DialogResult.MOBILE_CANCEL;
                    break;
                case 12:
                    result = DialogResult.NAMEAUTH_CONTINUE;
                    break;
                case 13:
                    result = DialogResult.USER_CANCEL;
                    break;
                case 14:
                    result = DialogResult.RECOVER_INSTALL;
                    break;
                case 15:
                    result = DialogResult.JUMP_LOCAL_PAID;
                    break;
                default:
                    break;
            }
            // A null result or a released callback ends the press without a report.
            if (result != null && manager.callback != null) {
                manager.callback.onDialogResult(result);
            }
        }
    }

    /**
     * Values passed to DialogResultCallback.onDialogResult; callers match on these names as
     * spelled.
     */
    public enum DialogResult {
        ACCOUNT_LOGIN, APPLY_DIY, APPLY_LIMITED, BACK_CLOSE_PUSH, CANCEL_CLOSE_PUSH, CANCEL_FINISH,
        CANCEL_LOCAL, CANCLE_JOVISTEP, CANCLE_JUMP_LOCAL, CLOSE_PUSH, DIRECT_APPLICATION,
        DIRECT_DWONLOAD, DISSMISS, DOWNLOAD_BOOKING, INSTALLZK_CONTINUE, JUMP_LOCAL_PAID,
        LIVE_MATE_AGREE, LONGCLICK_DELETE_DOWNLOAD, MOBILE_CANCEL, MOBILE_CONTINUE,
        NAMEAUTH_CONTINUE, ONLINE_CLOSE, ONLINE_OPEN, OPEN_JOVISTEP, PERMISSION_AGREE,
        PERMISSION_DISAGREE, PERMISSION_KEY_BACK, PERMISSION_KNOW, RECOVER_INSTALL,
        SPLASH_SKIP_OPERATION, USERINSTRUCTION_CONTINUE,
        USERINSTRUCTION_CONTINUE_AFTER_GIFT_ACCPET, USER_CANCEL, USER_GOT_IT, USER_OPEN,
        USER_PREPARE
    }

    /** Answer of a confirm dialog: the positive or the cancel choice. */
    public interface ConfirmCallback {
        void confirm();

        void cancel();
    }
}

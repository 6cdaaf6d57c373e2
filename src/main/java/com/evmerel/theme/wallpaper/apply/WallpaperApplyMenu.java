/*
 * Shows a wallpaper apply menu for a ThemeItem and turns the user's choice into either a static
 * wallpaper apply or a crop screen. showApplyMenu opens either the multi-screen dialog or a plain
 * context list. Both paths end in doWallpaperApply, which may first show an AbnormalApplyDialog
 * when the current wallpaper state conflicts with the request, and then calls applyWallpaper.
 * Dialogs and the callback live in fields, so releaseApplyMenu can dismiss what is open and later
 * dialog clicks still reach the last stored callback. Each choice is also reported through the
 * overseas data reporter.
 */
package com.evmerel.theme.wallpaper.apply;

import wallpaper.WallpaperApplyHelper;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.FileProvider;

import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.CropTransferActivity;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.overseas.WallpaperPreviewOverseas;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.WallpaperApplyDialogView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import common.AbnormalApplyDialog;
import common.SystemRomVersionUtils;
import common.OrientationUtils;
import app.util.LogUtils2;

public class WallpaperApplyMenu {
    private static final String TAG = "WallpaperApplyMenu";

    private final Activity activity;
    /**
     * Assigned only by showContextMenu; onMenuItemClick dismisses it, so that handler must run
     * after showContextMenu has created the dialog.
     */
    private VivoContextListDialog contextDialog;
    private AbnormalApplyDialog abnormalDialog;
    /**
     * Created lazily by the multi-wallpaper menu and by doWallpaperApply, and reused, so
     * releaseApplyMenu can close the apply dialog it owns.
     */
    private ThemeDialogManager themeDialogManager;

    private ApplyListener applyListener;
    /**
     * Set by setApplyCallback or by the ApplyData overload of doWallpaperApply when given a
     * non-null callback; the ThemeItem overload and the dialog confirm handlers read it later.
     */
    private ApplyCallback applyCallback;

    public WallpaperApplyMenu(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sends Begin before the helper runs; the helper's result lambda then reports Success or
     * Failed through notifyApplyResult, so a caller sees Begin first.
     */
    private boolean applyWallpaper(WallpaperApplyHelper.ApplyData params, ApplyCallback callback) {
        if (callback != null) {
            callback.onApplyResult(CallBackStatus.Begin);
        }
        LogUtils2.d(TAG, "doReallyWallpaperApply screenRange=" + params.screenRange + ",applyType=" + params.applyType);
        return WallpaperApplyHelper.setStaticWallpaper(activity, params, (success, message) -> notifyApplyResult(callback, success, message));
    }

    private void startGalleryCrop(ThemeItem paper) {
        try {
            Intent sendIntent = new Intent("com.vivo.gallery.SET_WALLPAPER");
            if (ThemeUtils.isNOrLater()) {
                File file = new File(paper.getPath());
                sendIntent.setFlags(1);

                // The authority must match the provider declared for this package as packageName
                // plus ".fileProvider", or getUriForFile throws and the catch below only logs it.
                Uri pathUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                sendIntent.setDataAndType(pathUri, "image/*");
                activity.grantUriPermission("com.vivo.gallery", pathUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                sendIntent.setDataAndType(Uri.fromFile(new File(paper.getPath())), "image/*");
            }

            sendIntent.putExtra("set-as-wallpaper", true);
            sendIntent.putExtra("bg_path", "111");
            activity.startActivity(sendIntent);
        } catch (Exception e) {
            LogUtils2.v(TAG, "==goToCropActivity==failed!! e=" + e.getMessage());
        }
    }

    /**
     * Uses the in-app CropTransferActivity when theme crop is enabled, otherwise falls back to the
     * gallery intent above.
     */
    private void startCropTransfer(ThemeItem paper) {
        if (SystemRomVersionUtils.isThemeCropEnabled()) {
            LogUtils2.d(TAG, "path = " + paper.getPath());
            Bundle mCropBundle = new Bundle();
            mCropBundle.putString("sourceImagePath", paper.getPath());
            mCropBundle.putInt("from", 5);
            mCropBundle.putInt("p_from", 4);
            mCropBundle.putString("package", activity.getPackageName());
            mCropBundle.putInt("themetype", paper.getCategory());
            mCropBundle.putString("resid", paper.getResId());
            mCropBundle.putBoolean("offical", paper.getIsInnerRes());
            // pfrom is added only when the host is WallpaperPreviewOverseas and its crop source is
            // positive; zero or negative leaves the key absent.
            if (activity instanceof WallpaperPreviewOverseas
                    && ((WallpaperPreviewOverseas) activity).getCropFrom() > 0) {
                mCropBundle.putInt("pfrom", ((WallpaperPreviewOverseas) activity).getCropFrom());
            }
            Intent mIntent = new Intent(activity, CropTransferActivity.class);
            mIntent.putExtras(mCropBundle);
            activity.startActivity(mIntent);
        } else {
            startGalleryCrop(paper);
        }
    }

    /**
     * Only the success flag is forwarded; message is not passed on, and a null callback makes this
     * a no-op.
     */
    private static void notifyApplyResult(ApplyCallback callback, boolean success, String message) {
        if (callback != null) {
            callback.onApplyResult(success ? CallBackStatus.Success : CallBackStatus.Failed);
        }
    }

    /**
     * Handles a tap in the plain context list; list is the same list built by getItems, so
     * positions and labels line up.
     */
    private void onMenuItemClick(ArrayList list, ThemeItem paper, AdapterView<?> parent, View view, int position, long id) {
        // A tap matching this string only dismisses the dialog, with no report and no apply.
        if (((String) list.get(position)).equals(activity.getString(2131689578))) {
            contextDialog.dismiss();
            return;
        }
        // Reported before the crop check, so the crop entry at position 3 is logged with index 5.
        reportApplyClick(position, paper);
        // The crop entry is matched by label, not position, because getItems adds it only for
        // non-inner resources.
        if (((String) list.get(position)).equals(activity.getString(2131690908))) {
            startCropTransfer(paper);
            contextDialog.dismiss();
            return;
        }
        // Position 0 gives applyType 2, 1 gives 1, 2 gives 3; each is applied with maxType 1003,
        // for example position 1 becomes doWallpaperApply(paper, 1003, 1).
        int applyType = -1;
        if (position == 0) {
            applyType = 2;
        } else if (position == 1) {
            applyType = 1;
        } else if (position == 2) {
            applyType = 3;
        }
        doWallpaperApply(paper, 1003, applyType);
        contextDialog.dismiss();
    }

    /**
     * Receives the choice from the multi-wallpaper dialog: maxType comes from the dialog and type
     * carries one of the codes added in showMultiWallpaperMenu.
     */
    private void onApplyTypeSelected(ThemeItem paper, int maxType, WallpaperApplyDialogView.ApplyType type) {
        if (applyListener != null) {
            applyListener.onApplyChanged(type.type, maxType);
        }
        reportLiveWallpaperApply(paper, type.type, maxType);
        // Type 100 is the crop entry, which opens CropTransferActivity instead of applying;
        // maxType is passed as both witchScreen and screenRange.
        if (type.type == 100) {
            Bundle bundle = new Bundle();
            bundle.putString("sourceImagePath", paper.getPath());
            bundle.putInt("witchScreen", maxType);
            bundle.putInt("from", 5);
            bundle.putInt("themetype", paper.getCategory());
            bundle.putString("resid", paper.getResId());
            bundle.putBoolean("offical", paper.getIsInnerRes());
            bundle.putInt("screenRange", maxType);
            Intent mIntent = new Intent(activity, CropTransferActivity.class);
            mIntent.putExtras(bundle);
            activity.startActivity(mIntent);
        } else {
            // Only 1001, 1002 and 1003 lead to an apply; any other maxType does nothing beyond the
            // report above.
            if (maxType == 1003) {
                doWallpaperApply(paper, 1003, type.type);
            } else if (maxType == 1001) {
                doWallpaperApply(paper, 1001, type.type);
            } else if (maxType == 1002) {
                doWallpaperApply(paper, 1002, type.type);
            }
        }
    }

    /**
     * Builds the report sent when the user confirms or cancels the abnormal-apply dialog; type is
     * "1" for confirm and "2" for cancel.
     */
    private void reportApplyBreakBind(WallpaperApplyHelper.ApplyData dataHolde, String type) {
        HashMap<String, String> singleItem = new HashMap<>();
        singleItem.put("themetype", String.valueOf(9));
        singleItem.put("resid", dataHolde.resId);
        singleItem.put("startPath", String.valueOf(ThemeApp.state));
        // The applyType codes are swapped for reporting: 1 becomes "2" and 2 becomes "1", 3 stays
        // "3"; any other value leaves "type" unset.
        if (dataHolde.applyType == 1) {
            singleItem.put("type", "2");
        } else if (dataHolde.applyType == 2) {
            singleItem.put("type", "1");
        } else if (dataHolde.applyType == 3) {
            singleItem.put("type", "3");
        }
        singleItem.put("from_pkg", ThemeApp.getInstance().getPackageName());
        String location = "1";
        // screenRange 1002 reports "2", 1001 reports "3", and anything else, including 1003,
        // reports "1".
        if (dataHolde.screenRange == 1002) {
            location = "2";
        } else if (dataHolde.screenRange == 1001) {
            location = "3";
        }
        singleItem.put("screen_type", location);
        singleItem.put("button_name", type);
        VivoDataReporterOverseas.getInstance().reportWallpaperApplyBreakBind(singleItem);
    }

    /**
     * screenType uses the same screenRange mapping as reportApplyBreakBind; here the package id is
     * sent rather than the resource id.
     */
    private void reportLiveWallpaperApply(ThemeItem paper, int applyType, int maxType) {
        String screenType = "1";
        if (maxType == 1002) {
            screenType = "2";
        } else if (maxType == 1001) {
            screenType = "3";
        }
        String resultType = String.valueOf(applyType);
        // The crop code 100 is reported as "5"; other types are sent as their own number, for
        // example 2 becomes "2".
        if (applyType == 100) {
            resultType = "5";
        }
        VivoDataReporterOverseas.getInstance().reportLiveWallpaperApplyClick(9, paper.getPackageId(), resultType, String.valueOf(ThemeApp.state), ThemeApp.getInstance().getPackageName(), screenType);
    }

    /**
     * Maps list position to a report index: 0 to 1, 1 to 2, 2 to 3, 3 to 5.
     */
    private void reportApplyClick(int position, ThemeItem paper) {
        int index = -1;
        if (position == 0) {
            index = 1;
        } else if (position == 1) {
            index = 2;
        } else if (position == 2) {
            index = 3;
        } else if (position == 3) {
            index = 5;
        }
        // Positions above 3, or a null paper, send nothing.
        if (position <= 3 && paper != null) {
            VivoDataReporterOverseas.getInstance().reportLiveWallpaperApplyClick(9, paper.getResId(), String.valueOf(index), String.valueOf(ThemeApp.state), "com.evmerel.theme");
        }
    }

    public void setApplyCallback(ApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    /**
     * A null activity or paper only logs and returns, so no dialog opens.
     */
    public void showApplyMenu(ThemeItem paper) {
        if (activity == null || paper == null) {
            LogUtils2.d(TAG, "showApplyMenu params is null");
            return;
        }
        // The multi-wallpaper dialog needs both the orientation flag and device support; otherwise
        // the plain context list is shown.
        if (OrientationUtils.multiApplyMenuEnabled && ThemeUtils.isSupportMultiWallpaper()) {
            showMultiWallpaperMenu(paper);
        } else {
            showContextMenu(paper);
        }
    }

    /**
     * isSysPaper is not read here; maxType becomes the screenRange on confirm.
     */
    private void showAbnormalApplyDialog(WallpaperApplyHelper.ApplyData dataHolder, boolean isSysPaper, int maxType, boolean needResetSecondaryKind) {
        if (activity == null) {
            LogUtils2.w(TAG, "showBehaviorApplyAbnormalDialog context is null");
            return;
        }
        // Confirm mutates this same ApplyData, so the caller's object also ends up with the new
        // screenRange and applyType 3.
        WallpaperApplyHelper.ApplyData data = dataHolder;
        abnormalDialog = new AbnormalApplyDialog(activity, new AbnormalApplyDialog.OnButtonClickListener() {
            @Override
            public void onSureButtonClick() {
                // Only the screen-bind case passes true, resetting the wallpaper kind before the
                // apply.
                if (needResetSecondaryKind) {
                    ThemeUtils.resetWallpaperKind();
                }

                reportApplyBreakBind(data, "1");

                data.screenRange = maxType;
                data.applyType = 3;

                applyWallpaper(data, applyCallback);
            }

            @Override
            public void onCancelButtonClick() {
                // 数据上报
                reportApplyBreakBind(data, "2");
            }
        });
        // Shown with the applyType as it was before any confirm, so the dialog reflects the
        // original request.
        abnormalDialog.showAbnormalDialog(maxType, data.applyType);
    }

    /**
     * The same list instance goes to the dialog and the click handler, keeping positions
     * consistent.
     */
    private void showContextMenu(ThemeItem paper) {
        ArrayList list = getItems(paper);
        contextDialog = new VivoContextListDialog(activity, list);
        contextDialog.setOnItemClickListener((parent, view, position, id) -> onMenuItemClick(list, paper, parent, view, position, id));
        contextDialog.show();
    }

    /**
     * Codes added here (2, 1, 3, and 100 for crop) come back to onApplyTypeSelected as type.type.
     */
    private void showMultiWallpaperMenu(ThemeItem paper) {
        ArrayList<WallpaperApplyDialogView.ApplyType> applyTypes = new ArrayList<>();
        applyTypes.add(new WallpaperApplyDialogView.ApplyType(
                activity.getString(2131689868),
                2));
        applyTypes.add(new WallpaperApplyDialogView.ApplyType(
                activity.getString(2131689874),
                1));
        applyTypes.add(new WallpaperApplyDialogView.ApplyType(
                activity.getString(2131690938),
                3));
        // Inner resources get no crop entry, matching getItems.
        if (!paper.getIsInnerRes()) {
            applyTypes.add(new WallpaperApplyDialogView.ApplyType(
                    activity.getString(2131689526),
                    100));
        }

        if (themeDialogManager == null) {
            themeDialogManager = new ThemeDialogManager(activity, null);
        }
        // The list is passed for both dialog arguments.
        themeDialogManager.showWallpaperAppleMenuDialog(applyTypes, applyTypes, (maxType, type) -> onApplyTypeSelected(paper, maxType, type));
    }

    /**
     * Builds ApplyData from the item and delegates with the stored applyCallback; a null paper is
     * logged and ignored.
     */
    public void doWallpaperApply(ThemeItem paper, int maxType, int applyType) {
        LogUtils2.i(TAG, "doWallpaperApply " +
                "screenRange=" + maxType + ",applyType=" + applyType);
        if (paper == null) {
            LogUtils2.w(TAG, "doReallyWallpaperApply paper is null");
            return;
        }
        WallpaperApplyHelper.ApplyData buildData = new WallpaperApplyHelper.ApplyData(paper.getPath(), paper.getResId(),
                paper.getName(), maxType, applyType, paper.getIsInnerRes());
        buildData.setSecondaryData(paper.getPath());
        // Passing the field back in means the other overload stores it again only if non-null,
        // leaving it unchanged.
        doWallpaperApply(buildData, applyCallback);
    }

    /**
     * Three fixed entries first, so positions 0 to 2 always map to the apply types in
     * onMenuItemClick; the optional crop entry is last at position 3.
     */
    public ArrayList<String> getItems(ThemeItem paper) {
        ArrayList<String> list = new ArrayList<>();
        list.add(activity.getString(2131690902));
        list.add(activity.getString(2131690901));
        list.add(activity.getString(2131690897));
        if (!paper.getIsInnerRes() && ThemeUtils.isVivoPhone()) {
            list.add(activity.getString(2131690908));
        }
        return list;
    }

    /**
     * Safe to call when no menu was ever shown; both fields are null-checked.
     */
    public void releaseApplyMenu() {
        if (contextDialog != null && contextDialog.isShowing()) {
            contextDialog.dismiss();
        }
        if (themeDialogManager != null) {
            themeDialogManager.dismissWallpaperApplyDialog();
        }
    }

    /**
     * Central apply path: may defer to an AbnormalApplyDialog and return, otherwise falls through
     * to applyWallpaper at the end.
     */
    public void doWallpaperApply(WallpaperApplyHelper.ApplyData dataHolder, ApplyCallback applyCallback) {
        LogUtils2.i(TAG, "doWallpaperApply " +
                "screenRange=" + dataHolder.screenRange + ",applyType=" + dataHolder.applyType);
        // A null argument keeps the previously stored callback, so dialog confirms still notify
        // someone.
        if (applyCallback != null) {
            setApplyCallback(applyCallback);
        }
        if (ThemeUtils.isSupportMultiWallpaper()) {
            // screenRange 1003 with applyType 3 skips the screen-bind check; any other pair with a
            // screen-bind wallpaper already applied asks first.
            boolean onlyApplyBehavior = (dataHolder.screenRange == 1003 && dataHolder.applyType == 3);
            if (!onlyApplyBehavior && ThemeUtils.isScreenBindWallpaperApplied()) {
                showAbnormalApplyDialog(dataHolder, false, 1003, true);
                return;
            }
            // A request for a bound screen with applyType other than 3 also asks first, keeping
            // its own screenRange.
            if (ThemeUtils.isBindWallpaper(dataHolder.screenRange) && dataHolder.applyType != 3) {
                if (themeDialogManager == null) {
                    themeDialogManager = new ThemeDialogManager(activity, null);
                }
                showAbnormalApplyDialog(dataHolder, false, dataHolder.screenRange, false);
                return;
            }
        } else {
            // Without multi-wallpaper support, only applyType 1 and 2 are checked against the
            // current wallpaper; other types apply directly.
            if (dataHolder.applyType == 1) {
                if (com.evmerel.theme.livewallpaper.LiveWallpaperUtils.isLockIsUsingLivewallpaper(activity)) {
                    if (themeDialogManager == null) {
                        themeDialogManager = new ThemeDialogManager(activity, null);
                    }

                    abnormalDialog = new AbnormalApplyDialog(activity, new AbnormalApplyDialog.OnButtonClickListener() {
                        @Override
                        public void onCancelButtonClick() {
                            reportApplyBreakBind(dataHolder, "2");
                        }

                        @Override
                        public void onSureButtonClick() {
                            // 数据上报
                            reportApplyBreakBind(dataHolder, "1");

                            // Confirm first switches to applyType 3; when the multi menu flag is
                            // off and the screen is not bound, it goes back to 1.
                            dataHolder.applyType = 3;
                            if (!OrientationUtils.multiApplyMenuEnabled) {
                                if (!ThemeUtils.isBindWallpaper(dataHolder.screenRange)) {
                                    dataHolder.applyType = 1;
                                }
                            }
                            applyWallpaper(dataHolder, applyCallback);
                        }
                    });
                    // If showing the dialog throws, the error is logged and control falls through
                    // to a direct apply without asking.
                    try {
                        abnormalDialog.showAbnormalDialog(dataHolder.screenRange, dataHolder.applyType);
                        return;
                    } catch (Exception e) {
                        LogUtils2.e(TAG, "doWallpaperApply showDialog error:applyType="
                                + dataHolder.applyType + ",msg=" + e.getMessage());
                    }
                }
            } else if (dataHolder.applyType == 2) {
                // Reads the current live wallpaper; a null info means no live wallpaper is set, so
                // the apply goes ahead directly.
                WallpaperInfo info = WallpaperManager.getInstance(ThemeApp.getInstance()).getWallpaperInfo();
                if (info != null) {
                    String servicePkgName = info.getComponent().getPackageName();
                    String serviceName = info.getServiceName();
                    // A bound desktop and lock wallpaper, or a behavior wallpaper, triggers the
                    // confirm dialog before replacing it.
                    if (app.wallpaper.WallpaperSettingUtil.isDesktopAndLockBindWallpaper(servicePkgName, serviceName)
                            || app.init.LiveWallpaperHelper.isBehaviorWallpaper(servicePkgName)) {
                        abnormalDialog = new AbnormalApplyDialog(activity, new AbnormalApplyDialog.OnButtonClickListener() {
                            @Override
                            public void onSureButtonClick() {
                                // 数据上报
                                reportApplyBreakBind(dataHolder, "1");

                                // Confirm forces applyType 3 before applying; cancel only sends
                                // the report and applies nothing.
                                dataHolder.applyType = 3;
                                applyWallpaper(dataHolder, applyCallback);
                            }

                            @Override
                            public void onCancelButtonClick() {
                                reportApplyBreakBind(dataHolder, "2");
                            }
                        });
                        try {
                            abnormalDialog.showAbnormalDialog(dataHolder.screenRange, dataHolder.applyType);
                            return;
                        } catch (Exception e) {
                            LogUtils2.e(TAG, "doWallpaperApply showDialog error:applyType="
                                    + dataHolder.applyType + ",msg=" + e.getMessage());
                        }
                    }
                }
            }
        }
        // Reached when no dialog was needed or showing one failed.
        applyWallpaper(dataHolder, applyCallback);
    }

    /**
     * Statuses delivered to ApplyCallback; applyWallpaper sends Begin, then the result maps to
     * Success or Failed.
     */
    public enum CallBackStatus {
        NoticeDialog, // 弹出提示框
        Cancel,
        Success,
        Failed,
        Begin,
    }

    public interface ApplyCallback {
        void onApplyResult(CallBackStatus result);
    }

    /**
     * Notified in onApplyTypeSelected with the chosen type code and the dialog's maxType.
     */
    public interface ApplyListener {
        void onApplyChanged(int applyType, int which);
    }

}

/*
 * Handles clicks in the wallpaper option dialog of an immersive preview, where str holds the
 * option labels in display order. The flip outer screen or flip crop option, when the flag or OS
 * 3.1 features allow it, reports a preview event and opens the crop screen. Every other option
 * runs the apply path: it checks that a non-inner wallpaper file exists, maps the index to
 * selectedIndex, stops on a conflict, and applies unless the option is Cancel.
 */
package com.evmerel.theme;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import account2.DialogUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import router.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperPreviewItemClickListener implements VivoContextListDialog.OnItemClickListener {
    public final ImmersionResBasePreview preview;
    /**
     * Labels of the dialog options. Labels are compared with string resources to choose the
     * action, and the clicked index becomes selectedIndex.
     */
    public final ArrayList str;
    /**
     * When true, indices 0 and 1 are swapped before they become selectedIndex, and the flip
     * options are handled even without OS 3.1 features.
     */
    public final boolean alternateSettingEnabled;

    public WallpaperPreviewItemClickListener(ImmersionResBasePreview preview, ArrayList str, boolean alternateSettingEnabled) {

        this.preview = preview;
        this.str = str;
        this.alternateSettingEnabled = alternateSettingEnabled;

    }
    @Override
    public void onItemClick(DialogInterface dialog, int which) {
        if (which < 0 || which >= str.size()) {
            if (!preview.themeItem.getIsInnerRes()) {
                String previewImagePath = preview.themeItem.getPath();
                File file = null;
                if (!TextUtils.isEmpty(previewImagePath)) {
                    file = new File(previewImagePath);
                }
                if (file == null || !file.exists()) {
                    ExposeLogUtils.logVerboseConcat("Wallpaper file does not exist. path : ", previewImagePath, "ImmersionResBasePreview");
                    preview.showApplyFailToast();
                    preview.getActivity().finish();
                    dialog.cancel();
                    return;
                }
            }
            // Math.abs(which - 1) maps 0 to 1 and 1 to 0; indices 2 and above pass through
            // unchanged.
            if (alternateSettingEnabled && which <= 1) {
                // swap the first two entries
                preview.selectedIndex = Math.abs(which - 1);
            } else {
                preview.selectedIndex = which;
            }
            // If the chosen index has a conflict, the click ends with the dialog cancelled and
            // nothing applied.
            if (ImmersionResBasePreview.checkWallpaperConflict(preview, preview.selectedIndex)) {
                dialog.cancel();
                return;
            }
            // Choosing the Cancel label still updates selectedIndex and runs the conflict check,
            // but applies nothing.
            if (!TextUtils.equals((CharSequence) str.get(which), preview.getString(R.string.cancel))) {
                preview.applyWallpaper(preview.selectedIndex);
            }
            dialog.cancel();
            return;
        }
        // Because of the double negation, this branch runs when the label equals either the flip
        // outer screen string or the flip crop string.
        if (!(!TextUtils.equals((CharSequence) str.get(which), preview.getString(R.string.flip_outer_screen))
                && !TextUtils.equals((CharSequence) str.get(which), preview.getString(R.string.flip_wallpaper_crop)))) {
            // Without the flag or OS 3.1 features, a flip option falls through to the ordinary
            // apply path below.
            if (alternateSettingEnabled || OsVersionUtils.isFeatureForOS3_1()) {
                if (TextUtils.equals((CharSequence) str.get(which), preview.getString(R.string.flip_outer_screen))) {
                    // Only the outer screen option has these early exits. Lite devices go to theme
                    // recovery, and when the service reports 300 or more flip styles, the limit
                    // tip is posted to the main handler. Neither exit cancels the dialog.
                    if (DeviceInfo2.getInstance().isLite()) {
                        ThemeUtils.handleThemeRecover(preview.getActivity());
                        return;
                    }

                    FlipStyleService service = ServiceLocator.getService(FlipStyleService.class);
                    if (service != null && service.getFlipStyleCount() >= 300) {
                        ThemeApp.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showFlipStyleMaxTip(preview.getActivity());
                            }
                        });
                        return;
                    }
                }

                // The report is skipped if the item, the gather info or the reporter is missing.
                // The type sent is "5" for outer screen and "4" for crop.
                if (preview.themeItem != null && preview.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
                    HashMap<String, String> previewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(preview.themeItem,
                            preview.fromPosition, preview.dataGatherInfo);
                    if (TextUtils.equals((CharSequence) str.get(which), preview.getString(R.string.flip_outer_screen))) {
                        previewParams.put("type", String.valueOf(5));
                    } else {
                        previewParams.put("type", String.valueOf(4));
                    }
                    VivoDataReporter.getInstance().reportWallpaperPreview(previewParams, "019|003|88|064", 1);
                }

                String path;
                // For inner resources, the image path is looked up through the storage wrapper by
                // fromPosition instead of taken from the item.
                if (!preview.themeItem.getIsInnerRes()) {
                    path = preview.themeItem.getPath();
                } else {
                    path = StorageManagerWrapper.getInstance().getInnerWallpaperImageFilePath(preview.fromPosition);
                }

                ThemeLog.debug("ImmersionResBasePreview", "path = " + path);
                Bundle bundle = new Bundle();
                bundle.putInt("p_from", 3);
                bundle.putInt("themetype", preview.themeItem.getCategory());
                bundle.putString("resid", preview.themeItem.getResId());
                bundle.putBoolean("offical", preview.themeItem.getIsInnerRes());
                // screenStyleType is 0 for outer screen and 2 for crop. The other keys pass the
                // item's category, resId, inner flag and the caller's package to the crop screen.
                if (TextUtils.equals((CharSequence) str.get(which), preview.getString(R.string.flip_outer_screen))) {
                    bundle.putInt("screenStyleType", 0);
                } else {
                    bundle.putInt("screenStyleType", 2);
                }
                bundle.putString("sourceImagePath", path);
                bundle.putString("package", preview.getActivity().getPackageName());
                bundle.putInt("from", 5);
                // The crop screen is opened from the app's current top activity.
                ServiceLocator.jumpWithContext(ThemeApp.getInstance().getTopActivity(), "/FuncCrop/CropTransferActivity", bundle);
                dialog.cancel();
                return;
            }
        }
        // For a non-inner item with no file at its path, a failure toast is shown, the activity is
        // finished and the dialog is cancelled, before any index mapping.
        if (!preview.themeItem.getIsInnerRes()) {
            String previewImagePath = preview.themeItem.getPath();
            File file = null;
            if (!TextUtils.isEmpty(previewImagePath)) {
                file = new File(previewImagePath);
            }
            if (file == null || !file.exists()) {
                ExposeLogUtils.logVerboseConcat("Wallpaper file does not exist. path : ", previewImagePath, "ImmersionResBasePreview");
                preview.showApplyFailToast();
                preview.getActivity().finish();
                dialog.cancel();
                return;
            }
        }
        if (alternateSettingEnabled && which <= 1) {
            // swap the first two entries
            preview.selectedIndex = Math.abs(which - 1);
        } else {
            preview.selectedIndex = which;
        }
        if (ImmersionResBasePreview.checkWallpaperConflict(preview, preview.selectedIndex)) {
            dialog.cancel();
            return;
        }
        if (!TextUtils.equals((CharSequence) str.get(which), preview.getString(R.string.cancel))) {
            preview.applyWallpaper(preview.selectedIndex);
        }
        dialog.cancel();

    }
}

/*
 * Handles a tap in the footer's apply dialog, whose items are compared by their display text. The
 * outer-screen and crop entries open the crop page after device, style-count and reporting steps,
 * but only when reverseOrder is set or isFeatureForOS3_1() returns true. Every other tap first
 * checks that a non-inner wallpaper file exists. It then maps the index to pendingApplyType,
 * swapping the first two entries when reverseOrder is set. Finally it runs the live wallpaper
 * conflict check and applies by type.
 */
package wallpaper.callbacks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import account2.DialogUtils;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.online.WallpaperFooterFragment;
import router.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FooterDialogItemClickListener
        implements VivoContextListDialog.OnItemClickListener {
    public final WallpaperFooterFragment footerFragment;
    /**
     * Display strings of the dialog entries, in dialog order. Each is cast to CharSequence so it
     * can be compared with resource strings.
     */
    public final ArrayList items;
    /**
     * When true, dialog indexes 0 and 1 map to apply types 1 and 0.
     */
    public final boolean reverseOrder;

    public FooterDialogItemClickListener(WallpaperFooterFragment footerFragment,
            ArrayList items, boolean reverseOrder) {
        this.footerFragment = footerFragment;
        this.items = items;
        this.reverseOrder = reverseOrder;
    }

    @Override
    public void onItemClick(DialogInterface dialog, int which) {
        // 外屏壁纸和裁剪选项跳转到裁剪页
        if (which >= 0 && which < items.size() &&
                (TextUtils.equals((CharSequence) items.get(which), footerFragment.getString(R.string.flip_outer_screen)) ||
                        TextUtils.equals((CharSequence) items.get(which), footerFragment.getString(R.string.flip_wallpaper_crop)))) {
            // When neither condition holds, the crop entries fall through and are applied like any
            // other index.
            if (reverseOrder || OsVersionUtils.isFeatureForOS3_1()) {
                if (TextUtils.equals((CharSequence) items.get(which), footerFragment.getString(R.string.flip_outer_screen))) {
                    // Lite devices run the theme recover handling instead and return with the
                    // dialog still open.
                    if (DeviceInfo2.getInstance().isLite()) {
                        ThemeUtils.handleThemeRecover(footerFragment.context);
                        return;
                    }
                    FlipStyleService flipStyleService = ServiceLocator.getService(FlipStyleService.class);
                    // Once 300 or more flip styles exist, the max tip is shown and no crop page
                    // opens. Without the service, the limit is not checked.
                    if (flipStyleService != null && flipStyleService.getFlipStyleCount() >= 300) {
                        DialogUtils.showFlipStyleMaxTip(footerFragment.context);
                        return;
                    }
                }
                // Reporting is skipped when the item, the gathering info or the reporter is
                // missing, but the jump still happens. The reported type is 5 for the outer screen
                // and 4 for crop.
                if (footerFragment.themeItem != null && footerFragment.gatherInfo != null
                        && VivoDataReporter.getInstance() != null) {
                    HashMap<String, String> params = VivoDataReporter.getInstance()
                            .getWallpaperPreviewParams(footerFragment.themeItem,
                                    footerFragment
                                            .currentPosition, footerFragment.gatherInfo);
                    if (TextUtils.equals((CharSequence) items.get(which), footerFragment.getString(R.string.flip_outer_screen))) {
                        params.put("type",
                                String.valueOf(5));
                    } else {
                        params.put("type", String.valueOf(4));
                    }
                    VivoDataReporter.getInstance()
                            .reportWallpaperPreview(params, "019|003|88|064", 1);
                }

                // With innerResCount 3, position 4 uses getWallpaperPath(), while position 3 uses
                // the inner image path for index 3.
                String path = footerFragment.currentPosition > footerFragment.innerResCount
                        ? footerFragment.getWallpaperPath() :
                        com.evmerel.theme.utils.ThemePathUtils
                                .getInnerWallpaperImageFilePath(footerFragment.currentPosition);
                ThemeLog.d("WallpaperFooterFragment", "path = " + path);
                Bundle bundle = new Bundle();
                bundle.putInt("p_from", 3);
                bundle.putInt("themetype", footerFragment.themeItem.getCategory());
                bundle.putString("resid", footerFragment.themeItem.getResId());
                bundle.putBoolean("offical", footerFragment.themeItem.getIsInnerRes());
                // screenStyleType 0 marks the outer-screen entry and 2 the crop entry for the crop
                // page.
                if (TextUtils.equals((CharSequence) items.get(which), footerFragment.getString(R.string.flip_outer_screen))) {
                    bundle.putInt("screenStyleType", 0);
                } else {
                    bundle.putInt("screenStyleType", 2);
                }
                bundle.putString("sourceImagePath", path);
                bundle.putString("package", footerFragment.context.getPackageName());
                bundle.putInt("from", 5);
                // The jump starts from the app's top activity, not from the fragment's own
                // context.
                ServiceLocator.jumpWithContext(ThemeApp.getInstance().getTopActivity(),
                        "/FuncCrop/CropTransferActivity", bundle);
                dialog.cancel();
                return;
            }
        }

        // Only positions above innerResCount are checked. A null or empty path leaves f null and
        // fails the same way as a missing file.
        if (footerFragment.currentPosition > footerFragment.innerResCount) {
            String path = footerFragment.themeItem.getPath();
            File f = null;
            if (!TextUtils.isEmpty(path)) {
                f = new File(path);
            }

            if (f == null || !f.exists()) {
                LogHelper.logWithString("Wallpaper file does not exist. path : ", path, "WallpaperFooterFragment");
                Toast.makeText(footerFragment.context, footerFragment.getString(R.string.unlock_style_apply_fail), Toast.LENGTH_LONG).show();
                // On a missing file the toast is shown and the whole activity is closed, not just
                // the dialog.
                footerFragment.activity.finish();
                dialog.cancel();
                return;
            }
        }
        // reverseOrder 时前两项下标互换
        if (reverseOrder && which <= 1) {
            // Math.abs(which - 1) maps 0 to 1 and 1 to 0; with reverseOrder, index 2 stays 2.
            footerFragment.pendingApplyType = Math.abs(which - 1);
        } else {
            footerFragment.pendingApplyType = which;
        }
        // The check uses the mapped type. When it reports a conflict, the dialog is cancelled and
        // nothing is applied.
        boolean isNeedReturn = WallpaperFooterFragment.checkLiveWallpaperConflict(footerFragment, footerFragment.pendingApplyType);
        if (isNeedReturn) {
            dialog.cancel();
            return;
        }
        WallpaperFooterFragment.applyWallpaperByType(footerFragment, footerFragment.pendingApplyType);

        dialog.cancel();
    }
}

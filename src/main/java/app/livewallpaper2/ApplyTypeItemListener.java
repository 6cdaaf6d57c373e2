/*
 * Turns a tapped label in the apply-type list dialog into an action by comparing the label text
 * with localized strings. The cancel label closes the dialog. The out-of-screen label starts
 * flip-style handling: a recover step in lite mode, a cap check, then either the crop flow or a
 * direct flip-style apply. Any other label is looked up in the label-to-type map, and the type is
 * passed to the music menu or to the menu helper's source step.
 */
package app.livewallpaper2;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import app.service.RouteNavigator;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ApplyTypeItemListener implements VivoContextListDialog.OnItemClickListener {
    public final ArrayList items;
    public final LiveWallpaperMenuHelper menuHelper;
    public final VivoContextListDialog dialog;
    public final Context context;
    public final ThemeWallpaperInfo info;
    /**
     * Maps each list label to an apply type; a label with no entry resolves to -1 in onItemClick.
     */
    public final LinkedHashMap typeMap;

    public ApplyTypeItemListener(LiveWallpaperMenuHelper liveWallpaperMenuHelper, ArrayList arrayList, Context context, VivoContextListDialog vivoContextListDialog, ThemeWallpaperInfo themeWallpaperInfo, LinkedHashMap linkedHashMap) {
        this.menuHelper = liveWallpaperMenuHelper;
        this.items = arrayList;
        this.context = context;
        this.dialog = vivoContextListDialog;
        this.info = themeWallpaperInfo;
        this.typeMap = linkedHashMap;
    }

    @Override
    public final void onItemClick(DialogInterface dialogInterface, int i) {
        VivoContextListDialog vivoContextListDialog = this.dialog;
        ArrayList arrayList = this.items;
        Context context = this.context;
        // The bounds check only guards this comparison. An index outside the list falls through to
        // the final branch, and get(i) there throws.
        if (i >= 0 && i < arrayList.size() && TextUtils.equals((CharSequence) arrayList.get(i), context.getString(R.string.cancel))) {
            vivoContextListDialog.cancel();
            return;
        }
        LiveWallpaperMenuHelper liveWallpaperMenuHelper = this.menuHelper;
        ThemeWallpaperInfo themeWallpaperInfo = this.info;
        if (i >= 0 && i < arrayList.size() && TextUtils.equals((CharSequence) arrayList.get(i), context.getString(R.string.out_screen))) {
            // In lite mode the dialog is not cancelled before returning, so it stays on screen
            // while the recover step runs.
            if (CommonUtils2.getInstance().isLite()) {
                ThemeUtils.handleThemeRecover(context);
                return;
            }
            FlipStyleService flipStyleService = RouteNavigator.getService(FlipStyleService.class);
            // Once the flip-style service reports 300 or more styles, the tip is shown and the
            // dialog stays open. A null service skips this cap.
            if (flipStyleService != null && flipStyleService.getFlipStyleCount() >= 300) {
                DialogUtils.showFlipStyleMaxTip(context);
                return;
            } else if (TextUtils.equals(themeWallpaperInfo.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                LiveWallpaperMenuHelper.goCrop(liveWallpaperMenuHelper, themeWallpaperInfo);
            } else {
                LiveWallpaperMenuHelper.applyToFlipStyle(liveWallpaperMenuHelper, themeWallpaperInfo);
            }
            // This cancel is reached only through the crop or flip-style branches; both early
            // returns above leave the dialog open.
            vivoContextListDialog.cancel();
        } else {
            // Unlike the out-of-screen branch, this one closes the dialog before acting on the
            // selection.
            vivoContextListDialog.cancel();
            // For example, a label missing from typeMap gives -1, which is still passed on as the
            // type.
            int intValue = ((Integer) this.typeMap.getOrDefault(arrayList.get(i), -1)).intValue();
            // Wallpapers with a voice switch go to the music menu first, with 1001 as the second
            // argument; the others go straight to source.
            if (themeWallpaperInfo.supportVoiceSwitch) {
                liveWallpaperMenuHelper.showMusicSetMenu(intValue, 1001, context, themeWallpaperInfo);
            } else {
                liveWallpaperMenuHelper.source(context, themeWallpaperInfo, intValue);
            }
        }
    }
}

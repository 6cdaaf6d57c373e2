/*
 * Selector used for from code 6. It supplies apply type 2, a gallery pick type, and the dialogs
 * shown at each branch of WallpaperSelectRunnable's selection path. Its applyability test differs
 * on foldable devices. Each hook builds its own LockWallpaperClickListener or
 * ContinueSelectClickListener bound to the wallpaper being chosen. Confirming a dialog therefore
 * applies that wallpaper through this selector, and for the bind dialogs a cancel clears the
 * selecting flag.
 */
package app.themeeditor;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.os.BaseBundle;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.dispatch3.FromSettingChecker;
import app.format.TextHelper;

public final class LockWallpaperSelector extends WallpaperSelectorBase {
    public LockWallpaperSelector(Activity activity) {
        super(activity);
    }

    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final boolean checkApplyable(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        // On foldables only types 2 and 13 qualify, and the bind-wallpaper test is not used. A
        // true result sends the flow to onWallpaperApplied.
        if (CommonUtils2.getInstance().isFold()) {
            int type = themeWallpaperInfoInUse.type;
            return type == 2 || type == 13;
        }
        return themeWallpaperInfoInUse.isBindWallpaper() || themeWallpaperInfoInUse.type == 13;
    }

    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final int getApplyType() {
        return 2;
    }

    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final int getPickType() {
        // Returns 19 only when the customized extra has from code 19. Every other case returns 14:
        // a missing activity, extras or key, a null value, another code, or an exception.
        try {
            Activity activity = this.activity;
            if (activity != null) {
                BaseBundle extras = activity.getIntent().getExtras();
                if (extras != null) {
                    if (extras.containsKey("customized")) {
                        ResListSelectorCustomized resListSelectorCustomized = (ResListSelectorCustomized) extras.get("customized");
                        if (resListSelectorCustomized != null) {
                            if (resListSelectorCustomized.getFrom() == 19) {
                                return 19;
                            }
                            return 14;
                        }
                        return 14;
                    }
                    return 14;
                }
                return 14;
            }
            return 14;
        } catch (Exception e) {
            ThemeLog.e("SelectLockWallpaperDelegate", "getGoGallerySourceFrom error");
            return 14;
        }
    }

    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final void onWallpaperApplied(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        try {
            // Uses a mode 2 listener, so confirming applies the wallpaper without resetting the
            // wallpaper kind.
            ThemeDialogManager.showBindDialogOfSelected(this.activity, new LockWallpaperClickListener(this, themeWallpaperInfoInUse, 2));
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "SelectLockWallpaperDelegate");
        }
    }

    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final void onWallpaperPrepared(final ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        try {
            // Uses a mode 0 listener, so confirming resets the wallpaper kind and then applies.
            ThemeDialogManager.showBindDialogOfInUseOutEdit(this.activity, new LockWallpaperClickListener(this, themeWallpaperInfoInUse, 0));
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "SelectLockWallpaperDelegate");
        }
    }

    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final void onWallpaperReady(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        final Activity activity = this.activity;
        try {
            // True only when the activity implements FromSettingChecker and reports true; it
            // selects the button colours below.
            boolean z = activity instanceof FromSettingChecker ? ((FromSettingChecker) activity).isFromSetting() : false;
            // Continue is wired to ContinueSelectClickListener, which applies with applyType 3,
            // and cancel is given no listener. The colour and font-size calls are made on the
            // object returned by show(), so they apply to the dialog after it is displayed.
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -2)
                    .setTitle(R.string.dialog_wallpaper_apply_range_notice_message_condition_2_new)
                    .setPositiveButton(R.string.continue_select, new ContinueSelectClickListener(this, themeWallpaperInfoInUse))
                    .setNegativeButton(R.string.cancel, null).create().show().setFontSizeLimitLevel(5)
                    .setPositiveButtonColor(ThemeApp.getInstance().getColor(z ? R.color.theme_blue_color : R.color.theme_color))
                    .setPositiveButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.vigour_tips_text_color))
                    .setNegativeButtonColor(ThemeApp.getInstance().getColor(z ? R.color.black : R.color.theme_color));
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "SelectLockWallpaperDelegate");
        }
    }

    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final void onWallpaperSet(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        // Reached through mode 4 when a subType 4 wallpaper is in use. This call is not wrapped in
        // try/catch, so an exception from showing the dialog reaches the runnable's caller.
        LockWallpaperClickListener lockWallpaperClickListener = new LockWallpaperClickListener(this, themeWallpaperInfoInUse, 1);
        ThemeDialogManager.showDialogOfDeformerInUse(this.activity, lockWallpaperClickListener);
    }
}

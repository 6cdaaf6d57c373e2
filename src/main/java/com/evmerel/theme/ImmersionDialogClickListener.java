/*
 * Dialog button listener for the online immersion preview whose behavior comes from an action code
 * fixed at construction, not from the clicked button. Codes 2 and 6 add apply type 110 to the
 * preview's shared applyTypes list, and code 4 adds 109, each then calling
 * applyWithDisassembleTypes. Codes 1, 3 and 5, and any unlisted code, clear that list. Code 0
 * continues the close-night-mode hint and then checks the live wallpaper apply.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

public final class ImmersionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick; the button index passed to onClick is not read.
     */
    public final int action;
    public final ImmersionResPreviewOnline preview;

    public ImmersionDialogClickListener(ImmersionResPreviewOnline immersionResPreviewOnline, int i) {
        this.action = i;
        this.preview = immersionResPreviewOnline;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Boxed once here and added by both case 2 and case 6.
        Integer applyType = 110;
        int action = this.action;
        ImmersionResPreviewOnline immersionResPreviewOnline = this.preview;
        switch (action) {
            case 0: {
                int flag = ImmersionResPreviewOnline.priceErrorNum;
                // The hint is continued before the live wallpaper check runs.
                ThemeUtils.continueCloseNightModeHint();
                immersionResPreviewOnline.checkLiveWallpaperApply();
                return;
            }
            case 1: {
                int flag = ImmersionResPreviewOnline.priceErrorNum;
                ArrayList<Integer> applyTypes = immersionResPreviewOnline.applyTypes;
                // The null check makes a click a no-op when there is no list yet. Cases 2, 4 and 6
                // add to the list without a check, so the list must exist before those actions are
                // clicked.
                if (applyTypes != null) {
                    applyTypes.clear();
                    return;
                }
                return;
            }
            case 2: {
                int flag = ImmersionResPreviewOnline.priceErrorNum;
                // The type is queued on the preview before the apply call, so that call runs with
                // it already in the list.
                immersionResPreviewOnline.applyTypes.add(applyType);
                immersionResPreviewOnline.applyWithDisassembleTypes();
                return;
            }
            case 3: {
                int flag = ImmersionResPreviewOnline.priceErrorNum;
                ArrayList<Integer> applyTypes = immersionResPreviewOnline.applyTypes;
                if (applyTypes != null) {
                    applyTypes.clear();
                    return;
                }
                return;
            }
            case 4: {
                int flag = ImmersionResPreviewOnline.priceErrorNum;
                // Same add-then-apply order as cases 2 and 6, but with type 109.
                immersionResPreviewOnline.applyTypes.add(Integer.valueOf(109));
                immersionResPreviewOnline.applyWithDisassembleTypes();
                return;
            }
            case 5: {
                int flag = ImmersionResPreviewOnline.priceErrorNum;
                ArrayList<Integer> applyTypes = immersionResPreviewOnline.applyTypes;
                if (applyTypes != null) {
                    applyTypes.clear();
                    return;
                }
                return;
            }
            case 6: {
                int flag = ImmersionResPreviewOnline.priceErrorNum;
                immersionResPreviewOnline.applyTypes.add(applyType);
                immersionResPreviewOnline.applyWithDisassembleTypes();
                return;
            }
            default: {
                int flag = ImmersionResPreviewOnline.priceErrorNum;
                ArrayList<Integer> applyTypes = immersionResPreviewOnline.applyTypes;
                if (applyTypes != null) {
                    applyTypes.clear();
                    return;
                }
                return;
            }
        }
    }
}

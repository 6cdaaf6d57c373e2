/*
 * Dialog button handler for the online preview whose action depends on the mode fixed at
 * construction. Modes 2 and 6 queue apply types 110 and 113, and mode 4 queues 109; each then
 * calls applyDirectly. Modes 1, 3, 5 and any unlisted mode empty the applyTypes list. Mode 0
 * continues past the night mode hint and rechecks the live wallpaper apply.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.preview.ImmersionResLitePreviewOnline;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

    public final class OnlineDialogActionHandler implements DialogInterface.OnClickListener {
    private final int mode;
    private final ImmersionResLitePreviewOnline preview;

    public OnlineDialogActionHandler(ImmersionResLitePreviewOnline preview, int mode) {
        this.mode = mode;
        this.preview = preview;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = mode;
        ImmersionResLitePreviewOnline p = preview;
        switch (i) {
            case 0:
                int i2 = ImmersionResLitePreviewOnline.DEFAULT_VALUE;
                p.getClass();
                // The night mode hint is continued before the live wallpaper check runs.
                ThemeUtils.continueCloseNightModeHint();
                p.checkLiveWallpaperApply();
                return;
            case 1:
                int i3 = ImmersionResLitePreviewOnline.DEFAULT_VALUE;
                ArrayList arrayList = p.applyTypes;
                // The clearing modes tolerate a null list; the adding modes 2, 4 and 6 expect the
                // list to exist.
                if (arrayList != null) {
                    arrayList.clear();
                    return;
                }
                return;
            case 2:
                int i4 = ImmersionResLitePreviewOnline.DEFAULT_VALUE;
                // Types are appended after any entries the list already holds.
                p.applyTypes.add(110);
                p.applyTypes.add(113);
                p.applyDirectly();
                return;
            case 3:
                int i5 = ImmersionResLitePreviewOnline.DEFAULT_VALUE;
                ArrayList arrayList2 = p.applyTypes;
                if (arrayList2 != null) {
                    arrayList2.clear();
                    return;
                }
                return;
            case 4:
                int i6 = ImmersionResLitePreviewOnline.DEFAULT_VALUE;
                p.applyTypes.add(109);
                p.applyDirectly();
                return;
            case 5:
                int i7 = ImmersionResLitePreviewOnline.DEFAULT_VALUE;
                ArrayList arrayList3 = p.applyTypes;
                if (arrayList3 != null) {
                    arrayList3.clear();
                    return;
                }
                return;
            case 6:
                int i8 = ImmersionResLitePreviewOnline.DEFAULT_VALUE;
                p.applyTypes.add(110);
                p.applyTypes.add(113);
                // Mode 6 repeats mode 2 exactly.
                p.applyDirectly();
                return;
            default:
                int i9 = ImmersionResLitePreviewOnline.DEFAULT_VALUE;
                ArrayList arrayList4 = p.applyTypes;
                if (arrayList4 != null) {
                    arrayList4.clear();
                    return;
                }
                return;
        }
    }
}

/*
 * Applies the font carried inside a DIY theme item and reports the outcome as a list of flags.
 * When the font was applied, it then signals a font configuration change. The list length shows
 * which path was taken, so callers read both its size and its first element.
 */
package com.evmerel.theme.async;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.apply.ApplyThemeHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class InstallDiyFontCallable
        implements Callable<ArrayList<Boolean>> {
    private ThemeItem item = null;
    private boolean skipDiyFont = false;
    private Context context = null;

    public InstallDiyFontCallable(ThemeItem themeItem, boolean paramAb, Context paramContext) {
        item = themeItem;
        skipDiyFont = paramAb;
        context = paramContext;
    }

    /**
     * Result shapes: a category other than 10, or skipDiyFont set, gives [false]. Category 10 with
     * no sub-item 14 gives [true]. Category 10 with a sub-item gives [applyResult, true]. item
     * must not be null.
     */
    public final ArrayList<Boolean> call()
            throws Exception {
        ArrayList<Boolean> localArrayList = new ArrayList<>();
        int i = item.getCategory();
        if ((i == 10) && (!skipDiyFont)) {
            ThemeItem localThemeItem = item.getDiyThemeItem(14);
            if (localThemeItem != null) {
                // A non-empty system font path is used as the resource path and flagged to
                // applyFont; otherwise the font's name is passed as the path.
                boolean j = !TextUtils.isEmpty(localThemeItem.getSysFontResPath());
                ThemeApp app = ThemeApp.getInstance();
                String packageId = localThemeItem.getPackageId();
                Object resPath = localThemeItem.getName();
                if (j) {
                    resPath = localThemeItem.getSysFontResPath();
                }
                if (ApplyThemeHelper.applyFont(app, packageId, 4, (String) resPath, j, localThemeItem.getName()) == ApplyThemeHelper.RESULT_OK) {
                    localArrayList.add(true);
                } else {
                    localArrayList.add(false);
                }
            }
            localArrayList.add(true);
        } else {
            localArrayList.add(false);
        }
        // Only the two-element shape with a successful apply, such as [true, true], triggers
        // fontConfigChanged; [false, true] and [true] do not.
        if ((localArrayList.size() == 2) && (localArrayList.get(0))) {
            ApplyThemeHelper.getInstance().fontConfigChanged(true, context);
        }
        return localArrayList;
    }
}

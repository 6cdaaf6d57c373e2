/*
 * Callable that applies the DIY font sub-item of a category 10 theme item and signals a font
 * configuration change when that succeeds. The returned Boolean list encodes the outcome through
 * both its size and its contents.
 */
package app.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class InstallDiyFontTask implements Callable<ArrayList<Boolean>> {
    public final ThemeItem themeItem;
    public final boolean applyFontOnly;
    public final Context context;

    public InstallDiyFontTask(ThemeItem themeItem, boolean applyFontOnly, Context context) {
        this.themeItem = themeItem;
        this.applyFontOnly = applyFontOnly;
        this.context = context;
    }

    @Override
    public ArrayList<Boolean> call() {
        ArrayList<Boolean> result = new ArrayList();
        ThemeItem themeItem = this.themeItem;
        if (themeItem.getCategory() == 10 && !this.applyFontOnly) {
            ThemeItem fontItem = themeItem.getDiyThemeItem(14);
            if (fontItem != null) {
                // A non-empty system font resource path is used as the font source; otherwise the
                // font item's name is passed in its place.
                boolean isSystem = !TextUtils.isEmpty(fontItem.getSysFontResPath());
                if (ApplyThemeHelper.applyFont(ThemeApp.getInstance(), fontItem.getPackageId(), 4,
                        isSystem ? fontItem.getSysFontResPath() : fontItem.getName(), isSystem, fontItem.getName()) == ApplyThemeHelper.APPLY_SUCCESS) {
                    result.add(true);
                } else {
                    result.add(false);
                }
            }

            // This element is added whenever this branch runs. The possible lists are therefore
            // [false] (another category or applyFontOnly), [true] (no font sub-item), [true, true]
            // (font applied) and [false, true] (apply failed).
            result.add(true);
        } else {
            result.add(false);
        }

        // Only [true, true] passes this check, that is, only when the font was actually applied.
        if (result.size() == 2 && result.get(0)) {
            ApplyThemeHelper.getInstance().fontConfigChanged(true, this.context);
        }

        return result;
    }
}

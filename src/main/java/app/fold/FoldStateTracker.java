/*
 * Remembers ThemeUtils' first-fold-screen answer from construction and each check, so
 * isConfigureChanged reports true once per switch.
 */
package app.fold;

import android.content.Context;

import com.evmerel.theme.utils.ThemeUtils;

public final class FoldStateTracker {
    public boolean lastFoldState = false;

    public FoldStateTracker(Context context) {
        lastFoldState = ThemeUtils.isFirstFoldScreen(context);
    }

    public boolean isConfigureChanged(Context context) {
        boolean changed = false;
        // Non-foldable devices and a null context return false and keep the stored state.
        if (FoldScreenUtils.foldAble && context != null) {
            boolean newState = ThemeUtils.isFirstFoldScreen(context);
            if (newState != lastFoldState) {
                changed = true;
            }
            lastFoldState = newState;
        }
        return changed;
    }
}

/*
 * Decides once, from the ROM version and OS name, whether a view gets grid indent support, and
 * exposes indent settings as default methods that forward to a helper. create either builds a
 * GridIndentHelper whose GridDelegate is bound to the view, or returns null. Every default method
 * calls getIndentHelper() and forwards to the result when it is non-null. Since getIndentHelper()
 * itself defaults to null, an implementer that does not override it gets zero, false or a no-op
 * from each method. The one exception is isFormattingEnabled, which falls back to true.
 */
package app.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import app.grid.GridDelegate;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.scrollbar.R;

public interface IndentAware {
    /**
     * Worked cases for the version check: a domestic ROM at 14.5 qualifies, but 14.0 does not
     * because the comparison is strict. An overseas ROM needs more than 6.0, so 6.5 qualifies and
     * 6.0 does not.
     */
    static IndentAware create(Context context, View view) {
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        String osName = VReflectionUtils.getOsName();
        boolean equals = "Funtouch".equals(osName);
        // Indent is only supported on newer domestic Funtouch and overseas ROMs
        boolean supported = (equals && !VReflectionUtils.isOverSeas() && mergedRomVersion > 14.0f) || (VReflectionUtils.isOverSeas() && mergedRomVersion > 6.0f);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vscrollbar_6.1.0.3 romVersion=" + mergedRomVersion + " isFunTouch=" + equals);
        }
        // The helper's delegate is assigned and refreshViewIndent runs before the helper is
        // returned, so the view's indent is already applied when the caller first sees the helper.
        if (supported) {
            GridIndentHelper indentHolder = new GridIndentHelper();
            GridDelegate gridDelegate = new GridDelegate(view, context, null, 0, R.style.Torviria_VScrollbar_Indent);
            indentHolder.gridDelegate = gridDelegate;
            gridDelegate.refreshViewIndent();
            return indentHolder;
        }
        // Unsupported ROMs get null, so callers must null-check the result before using it.
        return null;
    }

    /**
     * Implementers return their helper here. Because getIndentHelper() is called twice in each
     * forwarding method, it should return the same instance on each call.
     */
    default IndentAware getIndentHelper() {
        return null;
    }

    default Object getVGridDelegate() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getVGridDelegate();
        }
        return null;
    }

    default int getIndentType() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getIndentType();
        }
        return 0;
    }

    default int getOffset() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getOffset();
        }
        return 0;
    }

    default int getCustomDefaultIndent() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getCustomDefaultIndent();
        }
        return 0;
    }

    default int getFoldPageMargin() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getFoldPageMargin();
        }
        return 0;
    }

    default int getGridIndent() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getGridIndent();
        }
        return 0;
    }

    default void afterConfigurationChanged(Configuration configuration) {
        if (getIndentHelper() != null) {
            getIndentHelper().afterConfigurationChanged(configuration);
        }
    }

    default void setSplitScreen(boolean z) {
        if (getIndentHelper() != null) {
            getIndentHelper().setSplitScreen(z);
        }
    }

    default void setGridIndent(boolean z) {
        if (getIndentHelper() != null) {
            getIndentHelper().setGridIndent(z);
        }
    }

    default void setOffset(int i) {
        if (getIndentHelper() != null) {
            getIndentHelper().setOffset(i);
        }
    }

    default void setLeftSplitScreen(boolean z) {
        if (getIndentHelper() != null) {
            getIndentHelper().setLeftSplitScreen(z);
        }
    }

    default void setFoldPageMargin(int i) {
        if (getIndentHelper() != null) {
            getIndentHelper().setFoldPageMargin(i);
        }
    }

    default void setUseViewIntent(boolean z, int i) {
        if (getIndentHelper() != null) {
            getIndentHelper().setUseViewIntent(z, i);
        }
    }

    default boolean isLeftSplitScreen() {
        if (getIndentHelper() != null) {
            return getIndentHelper().isLeftSplitScreen();
        }
        return false;
    }

    default boolean isSplitScreen() {
        if (getIndentHelper() != null) {
            return getIndentHelper().isSplitScreen();
        }
        return false;
    }

    default boolean isSystemIndentSupport() {
        if (getIndentHelper() != null) {
            return getIndentHelper().isSystemIndentSupport();
        }
        return false;
    }

    default boolean isGridIndent() {
        if (getIndentHelper() != null) {
            return getIndentHelper().isGridIndent();
        }
        return false;
    }

    default void setIndentType(int i) {
        if (getIndentHelper() != null) {
            getIndentHelper().setIndentType(i);
        }
    }

    default void resetIndent() {
        if (getIndentHelper() != null) {
            getIndentHelper().resetIndent();
        }
    }

    default void setCustomDefaultIndent(int i) {
        if (getIndentHelper() != null) {
            getIndentHelper().setCustomDefaultIndent(i);
        }
    }

    /**
     * Unlike the other fallbacks, formatting reports enabled when there is no helper.
     */
    default boolean isFormattingEnabled() {
        if (getIndentHelper() != null) {
            return getIndentHelper().isFormattingEnabled();
        }
        return true;
    }

    default boolean isCardStyle() {
        if (getIndentHelper() != null) {
            return getIndentHelper().isCardStyle();
        }
        return false;
    }

    default void setCardStyle(boolean z) {
        if (getIndentHelper() != null) {
            getIndentHelper().setCardStyle(z);
        }
    }
}

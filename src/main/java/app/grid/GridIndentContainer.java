/*
 * Contract for an object that owns grid indent settings: indent values, indent type and style,
 * split-screen, card, full-column and cutout flags, the responsive state and manager, and an
 * indent listener. It declares no behavior itself; GridIndentDelegate implements each method by
 * forwarding to the container its getGridContainer returns.
 */
package app.grid;

import android.view.View;

import ui.grid.GridRuleTarget;

public interface GridIndentContainer extends GridRuleTarget {
    ResponsiveManager getBaseStateManager();

    int getCalculateBarHeight();

    int getCustomDefaultIndent();

    int getFoldPageMargin();

    int getGridIndent();

    int getIndentType();

    boolean getIsDisplayCutout();

    int getOffset();

    ResponsiveState getResponsiveState();

    boolean isCardStyle();

    boolean isFormattingEnabled();

    boolean isFullColumnMode();

    boolean isGridIndent();

    boolean isLeftSplitScreen();

    boolean isSplitScreen();

    boolean isSystemIndentSupport();

    /**
     * Two refresh overloads, one with no view and one taking a specific view; the forwarding
     * delegate passes each through to its container.
     */
    void refreshViewIndent();

    void refreshViewIndent(View view);

    void resetIndent();

    void setCardStyle(boolean cardStyle);

    void setCustomDefaultIndent(int indent);

    void setCustomResponsiveState(ResponsiveState responsiveState);

    void setFoldPageMargin(int margin);

    void setForbidPadSplitIndent(boolean forbid);

    void setFullColumn(boolean fullColumn);

    void setGridIndent(boolean gridIndent);

    void setGridIndentListener(GridIndentListener gridIndentListener);

    void setGridIndentListener(GridIndentListener gridIndentListener, boolean apply);

    void setIndentStyle(int style);

    void setIndentType(int type);

    void setLeftSplitScreen(boolean leftSplitScreen);

    void setOffset(int offset);

    void setSplitScreen(boolean splitScreen);

    void setUseDisplayCutout(boolean useDisplayCutout);

    void setUseViewIntent(boolean useViewIntent, int indent);
}

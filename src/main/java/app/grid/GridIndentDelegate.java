/*
 * Lets a class gain the full GridIndentContainer API by supplying only getGridContainer: every
 * default method looks up the container on that call and forwards its arguments and result
 * unchanged. No state lives here, so reads and writes land on whatever container getGridContainer
 * returns at that moment, and an implementer can override any single method to change it.
 */
package app.grid;

import android.view.View;

import ui.grid.GridRuleProvider;

public interface GridIndentDelegate extends GridIndentContainer, GridRuleProvider {
    /**
     * Overrides the GridRuleProvider method with the GridIndentContainer return type the defaults
     * need. It must return non-null on every call, and must not return this delegate unless the
     * matching methods are overridden, since a default forwarding to itself recurses until the
     * stack overflows.
     */
    @Override
    GridIndentContainer getGridContainer();

    /**
     * Getters from here to isSystemIndentSupport return the container's current value with no
     * caching, so swapping the container is seen on the next call.
     */
    @Override
    default ResponsiveManager getBaseStateManager() {
        return getGridContainer().getBaseStateManager();
    }

    @Override
    default int getCalculateBarHeight() {
        return getGridContainer().getCalculateBarHeight();
    }

    @Override
    default int getCustomDefaultIndent() {
        return getGridContainer().getCustomDefaultIndent();
    }

    @Override
    default int getFoldPageMargin() {
        return getGridContainer().getFoldPageMargin();
    }

    @Override
    default int getGridIndent() {
        return getGridContainer().getGridIndent();
    }

    @Override
    default int getIndentType() {
        return getGridContainer().getIndentType();
    }

    @Override
    default boolean getIsDisplayCutout() {
        return getGridContainer().getIsDisplayCutout();
    }

    @Override
    default int getOffset() {
        return getGridContainer().getOffset();
    }

    @Override
    default ResponsiveState getResponsiveState() {
        return getGridContainer().getResponsiveState();
    }

    @Override
    default boolean isCardStyle() {
        return getGridContainer().isCardStyle();
    }

    @Override
    default boolean isFormattingEnabled() {
        return getGridContainer().isFormattingEnabled();
    }

    @Override
    default boolean isFullColumnMode() {
        return getGridContainer().isFullColumnMode();
    }

    @Override
    default boolean isGridIndent() {
        return getGridContainer().isGridIndent();
    }

    @Override
    default boolean isLeftSplitScreen() {
        return getGridContainer().isLeftSplitScreen();
    }

    @Override
    default boolean isSplitScreen() {
        return getGridContainer().isSplitScreen();
    }

    @Override
    default boolean isSystemIndentSupport() {
        return getGridContainer().isSystemIndentSupport();
    }

    /**
     * Both refresh overloads run on the container, so which views get updated is decided by the
     * container, not by this delegate.
     */
    @Override
    default void refreshViewIndent() {
        getGridContainer().refreshViewIndent();
    }

    @Override
    default void refreshViewIndent(View view) {
        getGridContainer().refreshViewIndent(view);
    }

    @Override
    default void resetIndent() {
        getGridContainer().resetIndent();
    }

    /**
     * Setters from here on write only to the container; a getter called afterwards reads back
     * whatever the container kept, not a copy held here.
     */
    @Override
    default void setCardStyle(boolean cardStyle) {
        getGridContainer().setCardStyle(cardStyle);
    }

    @Override
    default void setCustomDefaultIndent(int indent) {
        getGridContainer().setCustomDefaultIndent(indent);
    }

    @Override
    default void setCustomResponsiveState(ResponsiveState responsiveState) {
        getGridContainer().setCustomResponsiveState(responsiveState);
    }

    @Override
    default void setFoldPageMargin(int margin) {
        getGridContainer().setFoldPageMargin(margin);
    }

    @Override
    default void setForbidPadSplitIndent(boolean forbid) {
        getGridContainer().setForbidPadSplitIndent(forbid);
    }

    @Override
    default void setFullColumn(boolean fullColumn) {
        getGridContainer().setFullColumn(fullColumn);
    }

    @Override
    default void setGridIndent(boolean gridIndent) {
        getGridContainer().setGridIndent(gridIndent);
    }

    @Override
    default void setGridIndentListener(GridIndentListener gridIndentListener) {
        getGridContainer().setGridIndentListener(gridIndentListener);
    }

    /**
     * The apply flag is passed through as given; what it triggers is up to the container.
     */
    @Override
    default void setGridIndentListener(GridIndentListener gridIndentListener, boolean apply) {
        getGridContainer().setGridIndentListener(gridIndentListener, apply);
    }

    @Override
    default void setIndentStyle(int style) {
        getGridContainer().setIndentStyle(style);
    }

    @Override
    default void setIndentType(int type) {
        getGridContainer().setIndentType(type);
    }

    @Override
    default void setLeftSplitScreen(boolean leftSplitScreen) {
        getGridContainer().setLeftSplitScreen(leftSplitScreen);
    }

    @Override
    default void setOffset(int offset) {
        getGridContainer().setOffset(offset);
    }

    @Override
    default void setSplitScreen(boolean splitScreen) {
        getGridContainer().setSplitScreen(splitScreen);
    }

    @Override
    default void setUseDisplayCutout(boolean useDisplayCutout) {
        getGridContainer().setUseDisplayCutout(useDisplayCutout);
    }

    /**
     * Both arguments go to the container together, keeping the flag and indent paired in one call.
     */
    @Override
    default void setUseViewIntent(boolean useViewIntent, int indent) {
        getGridContainer().setUseViewIntent(useViewIntent, indent);
    }
}

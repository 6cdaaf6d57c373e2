/*
 * Implements IndentAware by pure forwarding: each getter, setter and query except getVGridDelegate
 * calls the same-named or matching method on gridDelegate and returns its result unchanged. The
 * helper keeps no state of its own, so all indent, offset, split-screen, margin and card-style
 * values live in the delegate, and two helpers sharing one delegate see each other's changes.
 */
package app.scrollbar;

import android.content.res.Configuration;

import app.grid.GridDelegate;

/**
 * The indent helper that IndentAware.create gives a scroll view: every indent call goes to the
 * view's GridDelegate.
 */
public final class GridIndentHelper implements IndentAware {
    /**
     * Never assigned in this class, so the creator must set it before any call other than
     * getVGridDelegate; every other method dereferences it and throws NullPointerException while
     * it is null.
     */
    public GridDelegate gridDelegate;

    @Override
    public Object getVGridDelegate() {
        // Hands back the delegate itself, typed as Object, without forwarding; it is null if the
        // field was never set.
        return gridDelegate;
    }

    @Override
    public int getIndentType() {
        return gridDelegate.getIndentType();
    }

    @Override
    public int getOffset() {
        return gridDelegate.getOffset();
    }

    @Override
    public int getCustomDefaultIndent() {
        return gridDelegate.getCustomDefaultIndent();
    }

    @Override
    public int getFoldPageMargin() {
        return gridDelegate.getFoldPageMargin();
    }

    @Override
    public int getGridIndent() {
        return gridDelegate.getGridIndent();
    }

    @Override
    public void afterConfigurationChanged(Configuration configuration) {
        // Forwards to applyConfiguration, whose name differs from this callback, so the delegate
        // updates from the new configuration.
        gridDelegate.applyConfiguration(configuration);
    }

    @Override
    public void setSplitScreen(boolean splitScreen) {
        gridDelegate.setSplitScreen(splitScreen);
    }

    @Override
    public void setGridIndent(boolean gridIndent) {
        gridDelegate.setGridIndent(gridIndent);
    }

    @Override
    public void setOffset(int offset) {
        gridDelegate.setOffset(offset);
    }

    @Override
    public void setLeftSplitScreen(boolean leftSplitScreen) {
        gridDelegate.setLeftSplitScreen(leftSplitScreen);
    }

    @Override
    public void setFoldPageMargin(int foldPageMargin) {
        gridDelegate.setFoldPageMargin(foldPageMargin);
    }

    @Override
    public void setUseViewIntent(boolean useViewIntent, int viewIntentWidth) {
        // Both arguments pass through together in one call, so the width reaches the delegate even
        // when useViewIntent is false.
        gridDelegate.setUseViewIntent(useViewIntent, viewIntentWidth);
    }

    @Override
    public boolean isLeftSplitScreen() {
        return gridDelegate.isLeftSplitScreen();
    }

    @Override
    public boolean isSplitScreen() {
        return gridDelegate.isSplitScreen();
    }

    @Override
    public boolean isSystemIndentSupport() {
        return gridDelegate.isSystemIndentSupport();
    }

    @Override
    public boolean isGridIndent() {
        return gridDelegate.isGridIndent();
    }

    @Override
    public void setIndentType(int indentType) {
        gridDelegate.setIndentType(indentType);
    }

    @Override
    public void resetIndent() {
        // Nothing is cleared here, because the helper caches no indent values.
        gridDelegate.resetIndent();
    }

    @Override
    public void setCustomDefaultIndent(int customDefaultIndent) {
        gridDelegate.setCustomDefaultIndent(customDefaultIndent);
    }

    @Override
    public boolean isFormattingEnabled() {
        return gridDelegate.isFormattingEnabled();
    }

    @Override
    public boolean isCardStyle() {
        return gridDelegate.isCardStyle();
    }

    @Override
    public void setCardStyle(boolean cardStyle) {
        gridDelegate.setCardStyle(cardStyle);
    }
}

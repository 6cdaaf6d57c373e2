package app.tabs.bridge;

/**
 * Adds no methods; both shown implementers drive a pager from tab selection.
 */
public interface PagerTabSelectionListener extends TabSelectionListener {
}

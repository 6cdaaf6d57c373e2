package ui.split;

/**
 * Marks the object that a split view holder reports focus changes of its panes to.
 */
public interface SplitLayoutBase {
}

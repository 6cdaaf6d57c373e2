package ui.split;

/**
 * A view that splits the window into a side pane and a main pane; views find their split level
 * by looking for it among their parents.
 */
public interface ISplitView {
}

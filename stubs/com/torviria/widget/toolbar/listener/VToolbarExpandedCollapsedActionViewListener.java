// Stands in for the UI library's VToolbarExpandedCollapsedActionViewListener (vendor code that no registry serves).
package com.torviria.widget.toolbar.listener;

public interface VToolbarExpandedCollapsedActionViewListener {
}

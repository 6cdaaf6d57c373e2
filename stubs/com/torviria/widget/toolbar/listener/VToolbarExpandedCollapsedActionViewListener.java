// Stands in for the UI library's VToolbarExpandedCollapsedActionViewListener (vendor code that no registry serves).
package com.torviria.widget.toolbar.listener;

import android.view.View;
import android.view.ViewGroup;

import app.toolbar.internal.ToolbarMenuItem;

/**
 * Told before (true) and after (false) a toolbar menu item's or menu group's action view is
 * expanded into the toolbar or collapsed back.
 */
public interface VToolbarExpandedCollapsedActionViewListener {
    default void onActionViewExpanded(ToolbarMenuItem item, View actionView, boolean before) {
    }

    default void onActionViewCollapsed(ToolbarMenuItem item, View actionView, boolean before) {
    }

    default void expandMenuGroupActionView(ViewGroup group, View actionView, boolean before) {
    }

    default void collapseMenuGroupActionView(ViewGroup group, View actionView, boolean before) {
    }
}

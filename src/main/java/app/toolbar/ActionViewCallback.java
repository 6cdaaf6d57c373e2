/*
 * Receives action-view events from the toolbar presenter, which calls onAttachedToToolbar,
 * onDetachedFromToolbar and onItemChanged.
 */
package app.toolbar;

import android.view.View;

import app.toolbar.internal.ToolbarMenuItem;

import java.util.List;

public interface ActionViewCallback {

    void onItemCollapsed(ToolbarMenuItem toolbarMenuItem);

    void onItemChanged(ToolbarMenuItem toolbarMenuItem);

    void onDetachedFromToolbar(View view);

    void onAttachedToToolbar(View view);

    List getHiddenViews();
}

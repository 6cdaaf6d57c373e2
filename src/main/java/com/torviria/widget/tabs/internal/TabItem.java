package com.torviria.widget.tabs.internal;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.torviria.core.utils.VLogUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

/**
 * A tab of {@link VTabLayoutInternal}.
 */
public final class TabItem {
    /**
     * This Tab's custom view, if it has one.
     */
    @Nullable
    public View customView;

    /**
     * The tab's content description.
     */
    @Nullable
    public CharSequence contentDescription;

    /**
     * This Tab's icon, if it has one.
     */
    @Nullable
    public Drawable icon;

    /**
     * This Tab's label, if it has one.
     */
    @Nullable
    public CharSequence text;

    /**
     * A reference to the {@link VTabLayoutInternal} this {@link TabItem} is currently
     * active in. If this Tab has not been added to a TabLayout, it's {@link #parent}
     * will be null.
     */
    @Nullable
    public VTabLayoutInternal parent;

    /**
     * A reference to the TabView this Tab is currently tied to.
     */
    @Nullable
    public VTabLayoutInternal.TabView tabView;

    /**
     * The position this Tab is currently at within its associated TabLayout.
     */
    public int position;

    /**
     * The mode to use for this tab.
     */
    public int mode;

    /**
     * isSelected() does not read this flag; it asks the parent layout instead.
     */
    public boolean selected = false;

    /**
     * Returns the custom view used for this tab.
     */
    @Nullable
    public View getCustomView() {
        return customView;
    }

    /**
     * Return the text of this tab.
     */
    @Nullable
    public CharSequence getText() {
        return text;
    }

    /**
     * Return whether or not this tab is currently the selected tab.
     *
     * @throws IllegalArgumentException if this Tab has not been added to a {@link VTabLayoutInternal}
     */
    public boolean isSelected() {
        if (parent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        // The answer depends on the parent's selected index, so position must match this tab's
        // index in the parent.
        int selectedPosition = parent.getSelectedTabPosition();
        // -1 means no tab is selected
        if (selectedPosition != -1) {
            return selectedPosition == position;
        } else {
            return false;
        }
    }

    /**
     * Select this tab. Only valid if the tab has been added to a TabLayout.
     */
    public void select() {
        if (parent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        // Selection is handed to the parent layout; this method does not change the selected flag.
        this.parent.selectTab(this.parent.getTabAt(this.position), true);
    }

    /**
     * Set a custom view to be used for this tab.
     *
     * @param view custom view to be used as a tab.
     */
    public void setCustomView(@Nullable View view) {
        this.customView = view;
        // Refreshing does nothing while no TabView is bound.
        updateView();
    }

    /**
     * Set the layout direction.
     */
    public void setLayoutDirection(int direction) {
        // A custom view takes priority; without one the text view is used, then the custom text
        // view. With none of these, nothing changes.
        View contentView = customView;
        if (contentView != null) {
            contentView.setLayoutDirection(direction);
        } else if (tabView != null) {
            // Logging runs only when debug logging is on.
            if (VLogUtils.sIsDebugOn) {
                PluginUtils.appendAndLog(new StringBuilder("view.textView != null is :")
                                .append(tabView.textView != null).append(", view.customTextView != null is :"),
                        tabView.customTextView != null, "VTabLayoutInternal");
            }
            View textView = tabView.textView;
            if (textView != null) {
                textView.setLayoutDirection(direction);
            } else if (tabView.customTextView != null) {
                tabView.customTextView.setLayoutDirection(direction);
            }
        }
    }

    /**
     * Set the text displayed on this tab.
     *
     * @param text The text to display
     */
    public void setText(@Nullable CharSequence text) {
        // If the contentDescription is empty, use the new text as the content description.
        if (TextUtils.isEmpty(contentDescription) && !TextUtils.isEmpty(text)) {
            // Only the view's description is set; the contentDescription field stays empty, so
            // each later non-empty text replaces the description too.
            tabView.setContentDescription(text);
        }
        this.text = text;
        updateView();
    }

    /**
     * Refreshes the TabView this tab is tied to, if any.
     */
    public void updateView() {
        // With no bound TabView this does nothing.
        if (tabView != null) {
            tabView.updateTab();
        }
    }

    /**
     * These static accessors read and write the fields directly and never call updateView.
     */
    public static CharSequence getContentDescriptionOf(TabItem tabItem) {
        return tabItem.contentDescription;
    }

    public static void setContentDescriptionOf(TabItem tabItem, CharSequence charSequence) {
        tabItem.contentDescription = charSequence;
    }

    public static CharSequence getTextOf(TabItem tabItem) {
        return tabItem.text;
    }

    /**
     * Unlike setText, this neither refreshes the TabView nor touches the content description.
     */
    public static void setTextOf(TabItem tabItem, CharSequence charSequence) {
        tabItem.text = charSequence;
    }
}

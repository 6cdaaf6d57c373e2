package app.tabs.anim;

import android.widget.TextView;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.button.R;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import app.tabs.bridge.PagerTabSelectionListener;

/// Animates or re-weights a tab's text when its selection changes and updates the
// tab's accessibility description.
public final class AccessibleTabSelectionListenerAlt implements PagerTabSelectionListener {
    public final VTabLayout tabLayout;

    public AccessibleTabSelectionListenerAlt(VTabLayout tabLayout2) {
        this.tabLayout = tabLayout2;
    }

    public void onTabReselected(VTabLayoutInternal.Tab tabItem) {
    }

    public void onTabUnselected(VTabLayoutInternal.Tab tabItem) {
        // A set selectedByDrag is cleared and this change gets no text styling. The content
        // description below is still updated.
        if (tabItem.selectedByDrag) {
            tabItem.selectedByDrag = false;
        } else if (this.tabLayout.smoothScrollEnabled) {
            this.tabLayout.animateTextColor(tabItem.customView, false, this.tabLayout.animDuration);
            this.tabLayout.animateTextSize(tabItem.customView, false);
        } else if (tabItem.customView instanceof TextView) {
            this.tabLayout.applyTextScale((TextView) tabItem.customView, false);
        }
        // Unselecting restores the description to the tab text, replacing the selected-state string set in
        // onTabSelected.
        tabItem.tabView.setContentDescription(tabItem.text);
    }

    public void onTabSelected(VTabLayoutInternal.Tab tabItem) {
        if (tabItem.selectedByDrag) {
            tabItem.selectedByDrag = false;
        } else if (this.tabLayout.smoothScrollEnabled) {
            this.tabLayout.animateTextColor(tabItem.customView, true, this.tabLayout.animDuration);
            this.tabLayout.animateTextSize(tabItem.customView, true);
        } else if (tabItem.customView instanceof TextView) {
            this.tabLayout.applyTextScale((TextView) tabItem.customView, true);
        }
        tabItem.tabView.setContentDescription(VResUtils.getString(this.tabLayout.context, R.string.torviria_accessibility_selection_select_state));
    }
}

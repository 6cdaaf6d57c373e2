package app.tabs.anim;

import android.widget.TextView;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.button.R;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.m_2;

import app.tabs.bridge.PagerTabSelectionListener;

/// Animates or re-weights a tab's text when its selection changes and updates the
// tab's accessibility description.
public final class AccessibleTabSelectionListenerAlt implements PagerTabSelectionListener {
    public final VTabLayout tabLayout;

    public AccessibleTabSelectionListenerAlt(VTabLayout tabLayout2) {
        this.tabLayout = tabLayout2;
    }

    public void onTabReselected(m_2 tabItem) {
    }

    public void onTabUnselected(m_2 tabItem) {
        // A set i is cleared and this change gets no text styling. The content description below
        // is still updated.
        if (tabItem.i) {
            tabItem.i = false;
        } else if (this.tabLayout.h1 && !this.tabLayout.C1) {
            this.tabLayout.animateColor(tabItem.e, false);
            this.tabLayout.animateSize(tabItem.e, false);
        } else if (tabItem.e instanceof TextView) {
            this.tabLayout.j0((TextView) tabItem.e, false);
        }
        // Unselecting restores the description to b, replacing the selected-state string set in
        // onTabSelected.
        tabItem.g.setContentDescription(tabItem.b);
    }

    public void onTabSelected(m_2 tabItem) {
        if (tabItem.i) {
            tabItem.i = false;
        } else if (this.tabLayout.h1 && !this.tabLayout.C1) {
            this.tabLayout.animateColor(tabItem.e, true);
            this.tabLayout.animateSize(tabItem.e, true);
        } else if (tabItem.e instanceof TextView) {
            this.tabLayout.j0((TextView) tabItem.e, true);
        }
        tabItem.g.setContentDescription(VResUtils.getString(this.tabLayout.E1, R.string.torviria_accessibility_selection_select_state));
    }
}

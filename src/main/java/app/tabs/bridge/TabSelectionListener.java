/*
 * Three tab callbacks: a tab became selected, unselected or reselected. Each receives that tab.
 */
package app.tabs.bridge;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public interface TabSelectionListener {

    void onTabUnselected(VTabLayoutInternal.Tab tab);

    void onTabReselected(VTabLayoutInternal.Tab tab);

    void onTabSelected(VTabLayoutInternal.Tab tab);
}

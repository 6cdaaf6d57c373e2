package app.tabs.bridge;

import com.torviria.widget.tabs.internal.m_2;

/**
 * Implementors must define all three methods, since none has a default.
 */
public interface TabSelectionListener {

    void onTabUnselected(m_2 tab);

    void onTabReselected(m_2 tab);

    void onTabSelected(m_2 tab);
}

package app.tabs.bridge;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/**
 * Adds no methods; both shown implementers drive a pager from tab selection. It is the tab
 * layout's own selection listener too, so it can be added to a VTabLayout directly.
 */
public interface PagerTabSelectionListener extends TabSelectionListener, VTabLayoutInternal.TabSelectionListener {
}

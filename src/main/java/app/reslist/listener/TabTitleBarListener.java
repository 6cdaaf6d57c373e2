/*
 * Adapts tab title bar events to the resource list fragment. Switching to a tab goes to the
 * fragment's tab handler, while tapping the current tab again scrolls the list to the top.
 */
package app.reslist.listener;

import com.evmerel.theme.reslist.ResListContainerFragment;
import com.evmerel.theme.widget.BBKTabTitleBar;

public class TabTitleBarListener implements BBKTabTitleBar.OnTitleBarClickListener {
    public final ResListContainerFragment fragment;

    public TabTitleBarListener(ResListContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(int index) {
        fragment.handleTabClick(index);
    }

    @Override
    public void onTabReselect(int index) {
        fragment.scrollToTop();
    }
}

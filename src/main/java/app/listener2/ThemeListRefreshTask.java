/*
 * Runnable with three modes picked by type: restore the first visible position, recalculate the
 * list's blur, or clear the view pool and rebind the whole adapter.
 */
package app.listener2;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

public final class ThemeListRefreshTask implements Runnable {
    public final int type;
    public final ThemeListFragmentBase fragment;

    public ThemeListRefreshTask(ThemeListFragmentBase fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Type 0 restores the position, type 1 recalculates blur, and any other value rebinds the
        // adapter.
        switch (type) {
            case 0:
                ThemeListFragmentBase fragment = this.fragment;
                fragment.recyclerView.scrollToPosition(fragment.firstVisiblePosition);
                break;
            case 1:
                ThemeListFragmentBase fragment3 = this.fragment;
                // On a pad, blur is skipped only when the list cannot scroll further down and is
                // scrolled past its top; everywhere else it is always recalculated.
                if (!CommonUtils2.getInstance().isPad() || fragment3.recyclerView.canScrollVertically(1) || fragment3.recyclerView.computeVerticalScrollOffset() <= 0) {
                    fragment3.pendingTask.calculateBlur(fragment3.recyclerView, fragment3.recyclerView, null, fragment3.scrollHelper);
                    break;
                }
                break;
            default:
                ThemeListFragmentBase fragment2 = this.fragment;
                // The context, list and adapter must all still be valid; clearing the pool before
                // notifyDataSetChanged means every item view is created anew.
                if (ContextUtils2.isContextValid(fragment2.context) && fragment2.recyclerView != null && fragment2.listAdapter != null) {
                    fragment2.recyclerView.getRecycledViewPool().clear();
                    fragment2.listAdapter.notifyDataSetChanged();
                    break;
                }
                break;
        }
    }
}

/*
 * Reacts to scroll-state changes on the fragment's RecyclerView. It refreshes the bottom line and
 * the title divider from whether the list can still scroll, handles visible items when scrolling
 * stops, and holds a perf lock while the user drags. The onScrolled and NestedScrollView callbacks
 * do nothing.
 */
package app.gallebex.callbacks

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.list.SettingsGalleBexFragment
import com.evmerel.theme.utils.PerfLockManager
import com.evmerel.theme.utils.ThemeUtils

class FragmentScrollListener(val fragment: SettingsGalleBexFragment) : RecyclerView.OnScrollListener(), NestedScrollView.OnScrollChangeListener {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // The bottom line is updated only when applyNewFooterView returns false. A null
        // recyclerView counts as unable to scroll down.
        if (!ThemeUtils.applyNewFooterView(fragment.resListInfo)) {
            fragment.updateBottomLine(fragment.recyclerView?.canScrollVertically(1) ?: false)
        }
        val listView = fragment.recyclerView
        if (listView != null) {
            // canScrollVertically(-1) is true once the list has left its top, so the divider shows
            // only then.
            fragment.titleBarView?.setTitleDividerVisibility(listView.canScrollVertically(-1))
        }
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                fragment.dealVisibleItem(fragment.layoutManager)
                PerfLockManager.getInstance().perfLockRelease()
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // SCROLL_STATE_SETTLING has no branch, so a lock taken when dragging starts stays
                // held through a fling until the idle branch releases it.
                PerfLockManager.getInstance().perfLockAcquire(5000, *PerfLockManager.perfLockArgs)
            }
        }
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    }
}

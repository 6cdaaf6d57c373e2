/*
 * Mirrors a ViewPager2's adapter as tabs of a VTabLayoutInternal. attach must run once, after the
 * pager has an adapter: it wires page changes to the tab layout, tab selections back to the pager,
 * and adapter changes to populateTabs. populateTabs clears every tab, builds one per adapter item
 * through configureTab, and reselects the tab of the pager's current page.
 */
package tabs

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.tabs.bridge.TabLayoutPageCallback
import com.torviria.widget.tabs.internal.VTabLayoutInternal

/**
 * Keeps a tab layout in step with a ViewPager2: one tab per adapter item, each configured by
 * [configureTab], rebuilt whenever the adapter's data changes.
 */
class TabPagerMediator(
    private val tabLayout: VTabLayoutInternal,
    private val viewPager: ViewPager2,
    private val configureTab: (VTabLayoutInternal.Tab, Int) -> Unit
) {
    /**
     * Set only by attach; while it is null, populateTabs just clears the tabs.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    private var attached = false

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = populateTabs()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = populateTabs()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = populateTabs()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = populateTabs()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = populateTabs()
    }

    fun attach() {
        // A second attach would register the page callback, tab listener and data observer twice.
        check(!attached) { "TabPagerMediator is already attached" }
        val pagerAdapter = checkNotNull(viewPager.adapter) { "TabPagerMediator attached before ViewPager2 has an adapter" }
        adapter = pagerAdapter
        attached = true
        viewPager.registerOnPageChangeCallback(TabLayoutPageCallback(tabLayout))
        tabLayout.addOnTabSelectedListener(object : VTabLayoutInternal.TabSelectionListener {
            override fun onTabSelected(tab: VTabLayoutInternal.Tab) = viewPager.setCurrentItem(tab.position, true)
            override fun onTabUnselected(tab: VTabLayoutInternal.Tab) {}
            override fun onTabReselected(tab: VTabLayoutInternal.Tab) {}
        })
        // Registered before the first populateTabs, so any data change after attach rebuilds the
        // tabs.
        pagerAdapter.registerAdapterDataObserver(dataObserver)
        populateTabs()
        tabLayout.setScrollPosition(viewPager.currentItem, 0f, true, true)
    }

    fun populateTabs() {
        tabLayout.removeAllTabs()
        val count = adapter?.itemCount ?: return
        for (i in 0 until count) {
            val tab = tabLayout.newTab()
            configureTab(tab, i)
            tabLayout.addTab(tab, false)
        }
        if (count > 0) {
            // Clamped to the last tab when the pager still points past the new data: currentItem 5
            // with 3 items selects tab 2.
            val current = minOf(viewPager.currentItem, tabLayout.tabCount - 1)
            if (current != tabLayout.selectedTabPosition) {
                tabLayout.selectTab(tabLayout.getTabAt(current), true)
            }
        }
    }
}

/*
 * Binds a VTabLayout to a ViewPager2 and keeps its tabs in step with the pager's adapter. attach
 * must be called once, after the pager has an adapter. It registers a page callback so paging
 * moves the tabs, a tab listener so tapping a tab smooth-scrolls the pager, and a data observer so
 * any adapter change calls populateTabs. populateTabs rebuilds every tab from scratch and lets the
 * strategy's target configure each one by index.
 */
package app.tabs.bridge;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.themeeditor.ThemeCallbackDispatcher;
import com.evmerel.theme.themeEditer.view.panel.DecorateColorfulPhotoView;
import com.evmerel.theme.themeEditer.view.panel.sticker.DecorateTextStickerView;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class TabLayoutMediator {
    public boolean attached;
    public RecyclerView.Adapter adapter;
    public final VTabLayoutInternal tabLayout;
    public final ViewPager2 viewPager;
    /**
     * The constructor only accepts a ThemeCallbackDispatcher, which populateTabs casts this field
     * back to.
     */
    public final DimAnimatorHolder strategy;

    public TabLayoutMediator(VTabLayout tabLayout, ViewPager2 viewPager, ThemeCallbackDispatcher strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    /**
     * Throws on a second call or when the pager has no adapter. attached is set only after the
     * adapter check, so a failed attach can be retried.
     */
    public final void attach() {
        if (attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        ViewPager2 viewPager = this.viewPager;
        adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        attached = true;
        VTabLayoutInternal tabLayout = this.tabLayout;
        viewPager.registerOnPageChangeCallback(new TabLayoutPageCallback(tabLayout));
        tabLayout.addOnTabSelectedListener(new ViewPager2TabSelector(viewPager, true));
        TabMediatorDataObserver observer = new TabMediatorDataObserver(this);
        adapter.registerAdapterDataObserver(observer);
        // Tabs are built before setScrollPosition so the indicator is placed over tabs that
        // already exist.
        populateTabs();
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0.0F, true);
    }

    public final void populateTabs() {
        VTabLayoutInternal tabLayout = this.tabLayout;
        // Clearing first means a null adapter leaves the layout with no tabs.
        tabLayout.removeAllTabs();
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            int adapterCount = adapter.getItemCount();
            for (int i = 0; i < adapterCount; i++) {
                VTabLayoutInternal.Tab tab = tabLayout.newTab();
                ThemeCallbackDispatcher dispatcher = (ThemeCallbackDispatcher) strategy;
                // Kind 8 hands the tab to DecorateColorfulPhotoView; any other kind goes to
                // DecorateTextStickerView. A target of the wrong class makes the cast throw
                // ClassCastException.
                switch (dispatcher.kind) {
                    case 8:
                        DecorateColorfulPhotoView.configureTab((DecorateColorfulPhotoView) dispatcher.target, tab, i);
                        break;
                    default:
                        DecorateTextStickerView.configureTab((DecorateTextStickerView) dispatcher.target, tab, i);
                        break;
                }
                // Tabs are added without being selected; selection is fixed once, after the loop.
                tabLayout.addTab(tab, false);
            }
            if (adapterCount > 0) {
                int lastTab = tabLayout.getTabCount() - 1;
                // Clamps the pager's page to the last tab. Example: current item 5 with 3 tabs
                // gives lastTab 2, so tab 2 is selected.
                int currItem = Math.min(viewPager.getCurrentItem(), lastTab);
                if (currItem != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(currItem), tabLayout.h1);
                }
            }
        }
    }
}

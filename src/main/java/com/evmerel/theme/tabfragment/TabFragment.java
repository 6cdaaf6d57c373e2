/*
 * Fragment that shows a toolbar, a tab strip and a ViewPager of resource list pages for one
 * ResListInfo. onViewCreated configures the views, attaches a TabLayoutPresenter and, as its last
 * step, asks it for the tab list. updateDataLayout is the TabLayoutView callback that receives
 * that list. It fills the pager adapter and tabs, selects the initial tab and only then binds the
 * blur controller. During swipes, updateBlurViewAlpha sets blur or divider alpha and records it
 * per tab in norvoMexAlphas, which the blur controller shares.
 */
package com.evmerel.theme.tabfragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.tabs.anim.BlurAlphaController;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.classification.ClassViewPaper;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceUtils2;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.torviria.widget.toolbar.VToolbar;

import org.greenrobot.eventbus.Subscribe;
import app.eventbus.EventBusHelper;

import app.tabs.BlurAlphaListener;
import app.tabs.FinishActivityClickListener;
import app.tabs.ScrollToTopClickListener;
import app.tabs.TabPageChangeListener;
import app.tabs.TabSelectListener;
import app.tabs.TabPagerAdapter;

import app.tabs2.TabLayoutPresenter;
import app.tabs2.TabLayoutView;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class TabFragment extends Fragment implements TabLayoutView {
    /**
     * Static, so every TabFragment reads the same value; updateBlurViewAlpha ignores alpha updates
     * when the selected tab is more than one position away from it.
     */
    public static int lastTabPosition;
    public VBlurLinearLayout blurLayout;
    /**
     * Position in norvoMexAlphas that updateBlurViewAlpha writes; an index outside the list is
     * skipped rather than thrown on.
     */
    public int blurTabIndex;
    public BlurAlphaController blurHelper;
    /**
     * Only forwarded to TabPagerAdapter; the blur and toolbar styling here instead query
     * CommonUtils2.isEnableBlur at run time.
     */
    public boolean enableBlur = false;
    public int initialTabIndex;
    public TabLayoutPresenter presenter;
    public ArrayList<TabComponentVo> tabList;
    /**
     * Holds one alpha per tab. It is filled with zeros in updateDataLayout, and initBlur passes
     * the same list to the blur controller.
     */
    public final ArrayList<Float> norvoMexAlphas = new ArrayList<>();
    public TabPagerAdapter pagerAdapter;
    public VTabLayout tabLayout;
    public VToolbar toolbar;
    public ViewPager viewPager;
    public ResListUtils.ResListInfo resListInfo;
    /**
     * Inflated once and returned again on later onCreateView calls, so the same view tree is
     * reused.
     */
    public View contentView;

    /**
     * Used when the framework recreates the fragment. resListInfo is then restored in onCreate,
     * while tabList stays null and initialTabIndex stays 0.
     */
    public TabFragment() {
    }

    public TabFragment(ResListUtils.ResListInfo resListInfo, ArrayList<TabComponentVo> list, int initIndex) {
        this.resListInfo = resListInfo;
        this.tabList = list;
        this.initialTabIndex = initIndex;
    }

    public TabFragment(ResListUtils.ResListInfo resListInfo, ArrayList<TabComponentVo> list, int initIndex, boolean enableBlur) {
        this(resListInfo, list, initIndex);
        this.enableBlur = enableBlur;
    }

    /**
     * enableBlur is left false with this factory.
     */
    public static TabFragment newInstance(ResListUtils.ResListInfo resListInfo, ArrayList<TabComponentVo> list, int initIndex) {
        return new TabFragment(resListInfo, list, initIndex);
    }

    public VBlurLinearLayout getBlurLinearLayout() {
        return blurLayout;
    }

    /**
     * Returns 0 until the ViewPager has been found in onViewCreated.
     */
    public int getCurrentPosition() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    @Override
    public ArrayList<TabComponentVo> getLocalTabList() {
        return tabList;
    }

    /**
     * The tabs come from the local list only, so there is no failed load to replace: it is logged
     * and the layout stays as it is.
     */
    @Override
    public void showErrorLayout() {
        ThemeLog.w("TabFragment", "showErrorLayout");
    }

    /**
     * When blur is off, a fresh unattached View stands in for blurLayout. The controller still
     * gets a view, but the real blur layout is left alone, and the toolbar gets a solid color
     * background instead of the OS one.
     */
    public void initBlur() {
        boolean enableBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
        if (blurHelper == null) {
            blurHelper = new BlurAlphaController(getActivity());
        }
        blurHelper.bindTabs(enableBlur ? blurLayout : new View(getContext()), tabLayout, viewPager, norvoMexAlphas);
        blurHelper.callback = new BlurAlphaListener(this);
        if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
            if (null != toolbar) {
                toolbar.setUseVToolbarOSBackground(false);
                toolbar.setSuportCustomBackgroundBlur(true);
                int customColor = ThemeApp.getInstance().getColor(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
                toolbar.setCustomVToolBarBackground(new ColorDrawable(customColor));
                toolbar.setBackgroundColor(customColor);
            }
        }
    }

    /**
     * resListInfo from the constructor takes precedence; the saved copy is read only when the
     * field is still null, as after recreation through the no-argument constructor. A subListType
     * of 14 sends an exposure report with resType and title.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && resListInfo == null) {
            resListInfo = (ResListUtils.ResListInfo) savedInstanceState.getSerializable("resListInfo");
        }
        if (resListInfo != null && resListInfo.subListType == 14) {
            VivoDataReporter.getInstance().reportAuthorListExpose(resListInfo.resType, resListInfo.title);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.tab_fragment_layout, container, false);
        }
        // Paired with the unregister in onDestroy; events reach onUpdateFragmentColorsOrFillet
        // between the two.
        EventBusHelper.getDefault().register(this);
        return contentView;
    }

    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
        if (blurHelper != null) {
            blurHelper.getClass();
        }
    }

    public void onDetach() {
        super.onDetach();
        // Undoes the attachView made in onViewCreated.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onCreate reads back.
        if (resListInfo != null) {
            outState.putSerializable("resListInfo", resListInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage eventMessage) {
        // Only a color change on a visible tab strip recomputes the indicator color; messages
        // without a color change are ignored here.
        if (eventMessage.isColorChanged() && tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
            int color = ThemeIconUtils.getOS4SysColor(2, 1, getActivity().getColor(R.color.theme_color));
            tabLayout.setIndicatorColor(color);
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before any view setup, but getTabList is called only at the
        // very end, after the pager, adapter and listeners exist for updateDataLayout to use.
        presenter = new TabLayoutPresenter();
        presenter.attachView(this);
        // Immersion is set up only when isSystemRom120Version is false and an activity exists. The
        // flag passed is true only when isAndroidPorLater holds and isAndroidRorLater does not.
        if (!OsVersionUtils.isSystemRom120Version() && getActivity() != null) {
            boolean systemUiVisibility = ThemeUtils.isAndroidPorLater() && !ThemeUtils.isAndroidRorLater();
            ThemeLog.debug("TabFragment", "onViewCreated: flag = " + systemUiVisibility);
            ThemeUtils.setUpImmersion(1, getActivity().getWindow(), systemUiVisibility);
        }
        if (view != null) {
            toolbar = (VToolbar) contentView.findViewById(R.id.tab_fragment_title);
            toolbar.setNavigationIcon(3909);
            toolbar.setUseVToolbarOSBackground(!CommonUtils2.getInstance().isEnableBlur(getContext()));
            // resListInfo is dereferenced here without a null check, so the constructor or the
            // restored state must have set it before the view is created.
            toolbar.setTitle(resListInfo.title);
            toolbar.setHighlightVisibility(false);
            toolbar.setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_BLACK);
            toolbar.showInCenter(false);
            toolbar.setNavigationOnClickListener(new FinishActivityClickListener(this));
            toolbar.setOnTitleClickListener(new ScrollToTopClickListener(this));
            tabLayout = (VTabLayout) contentView.findViewById(R.id.list_names_tag_layout);
            if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                tabLayout.setBackgroundColorResId(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
            }
            int color = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
            tabLayout.setIndicatorColor(color);
            if (tabLayout != null && ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                tabLayout.disableColorInverse();
            }
            tabLayout.setTabPaddingStart(DensityUtil.dp2px(12.0f));
            tabLayout.setTabPaddingEnd(DensityUtil.dp2px(12.0f));
            viewPager = view.findViewById(R.id.vp_fragments);
            // Keeps up to two pages on each side of the current one alive; the adapter receives
            // enableBlur from the constructor.
            viewPager.setOffscreenPageLimit(2);
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), resListInfo, enableBlur);
            viewPager.setAdapter(pagerAdapter);
            if (viewPager instanceof ClassViewPaper) {
                ((ClassViewPaper) viewPager).setCustomerScroller();
            }
            viewPager.addOnPageChangeListener(new TabPageChangeListener(this, tabLayout));
            tabLayout.addOnTabSelectedListener(new TabSelectListener(this, viewPager));
            blurLayout = view.findViewById(R.id.tab_fragment_top_layout);
            // kuyinFrom is set only for source types 5 and 6 with resType 6, becoming 509 for 5
            // and 510 for 6, and the adapter then gets the updated info; for example, fromListType
            // 6 gives 510. Any other source type is only logged.
            if (resListInfo != null && tabList != null && !tabList.isEmpty()) {
                int sourceType = resListInfo.fromListType;
                if (sourceType == 5 || sourceType == 6) {
                    if (resListInfo.resType == 6) {
                        resListInfo.kuyinFrom = sourceType == 5 ? 509 : 510;
                        if (pagerAdapter != null) {
                            pagerAdapter.updateResListInfo(resListInfo);
                        }
                    }
                } else {
                    ThemeLog.debug("TabFragment", "not recommend or class page,return");
                }
            }
        }
        // Runs even when view is null, so the tab list is always requested.
        presenter.getTabList(resListInfo);
    }

    /**
     * Scrolls the page fragment at the pager's current item back to the top. Nothing happens
     * before the pager and adapter exist, or when the adapter has no fragment for that position.
     */
    public void scrollToTop() {
        if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            if (viewPager != null && pagerAdapter != null) {
                ThemeListFragmentBase fragment = pagerAdapter.getCurrentFragment(position);
                if (fragment != null) {
                    fragment.scrollToTop();
                }
            }
        }
    }

    /**
     * Only swipe-driven changes count. A tab jump of more than one position is skipped: with
     * lastTabPosition 0 and tab 2 selected, |0 - 2| = 2 > 1, so nothing changes.
     */
    public void updateBlurViewAlpha(float alpha, boolean isSwipe) {
        if (!isSwipe) {
            return;
        }
        VTabLayoutInternal vTabLayoutInternal = tabLayout;
        if (vTabLayoutInternal == null) {
            return;
        }
        int currentTabIndex = vTabLayoutInternal.getSelectedTabPosition();
        if (Math.abs(lastTabPosition - currentTabIndex) > 1) {
            ThemeLog.debug("TabFragment", " - Tab click with span greater than 1");
            return;
        }
        // When isAndroidVorLater holds, the blur layout takes the alpha, as blur and material
        // alpha if blur is enabled and as divider alpha otherwise. Otherwise the tab strip's
        // divider gets it.
        if (DeviceUtils2.isAndroidVorLater()) {
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                blurLayout.setBlurAlphaAndMaterialAlpha(alpha);
            } else {
                blurLayout.setDividerAlpha(alpha);
            }
        } else {
            tabLayout.disableDivider(alpha, false);
        }
        // Stores the alpha only when blurTabIndex lies within 0..size-1; with three tabs, index 3
        // is skipped.
        if (norvoMexAlphas != null && blurTabIndex >= 0 && blurTabIndex <= norvoMexAlphas.size() - 1) {
            norvoMexAlphas.set(blurTabIndex, alpha);
        }
    }

    @Override
    public void updateDataLayout(ArrayList<TabComponentVo> list) {
        // A null entry becomes an empty title, so tab positions still line up with the adapter's
        // list.
        ArrayList<String> tabList = new ArrayList<>();
        for (TabComponentVo tabComponent : list) {
            tabList.add(tabComponent == null ? "" : tabComponent.getTitle());
        }
        pagerAdapter.setTabComponentList(list);
        for (String tabTitle : tabList) {
            tabLayout.addTabItem(tabTitle);
        }
        tabLayout.setTabMode(1);
        // The pager and the tab strip both move to initialTabIndex, without a smooth scroll on the
        // pager.
        viewPager.setCurrentItem(initialTabIndex, false);
        tabLayout.selectTabAt(initialTabIndex, false);
        // Adds one zero alpha per tab once the tabs exist, so blurTabIndex can address them.
        for (int i = 0; i < tabList.size(); i++) {
            norvoMexAlphas.add(i, Float.valueOf(0.0f));
        }
        // Called last, because the blur controller binds norvoMexAlphas after it has been filled.
        initBlur();
    }
}

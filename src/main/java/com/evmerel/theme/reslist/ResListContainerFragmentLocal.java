/*
 * Local resource list container that builds its tabs and title-bar right button from resListInfo.
 * refreshTabList fills resListInfo.tabList and the tab titles, which are kept in the same order.
 * It then wires the right button, whose drawable comes from getRightButtonResId and whose click
 * branches on the same resType values. setupViews and setupViewPager first run the superclass
 * setup and then add pad-only blur and scrolling tweaks. The pager adapter gets the isClock flag
 * and this fragment as its listener only at setup time, so setIsClock must come first.
 */
package com.evmerel.theme.reslist;

import app.waterfall.presenter.ResListListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.ex.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import app.themeeditor.CustomizedWallpaperSelector;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;

import app.clock.NightPearlUtils;
import app.device2.NightPearlHelper;
import com.evmerel.theme.ThemeApp;
import clockinfo.RingToneInfo;
import wallpaper3.WallpaperUtils;

import java.util.ArrayList;

/**
 * Local resource list container registered with the router. The one- and two-argument constructors
 * set listMode to 1003. The no-argument constructor leaves it to the superclass.
 */
@Route(path = "/BaseModule/ResListContainerFragmentLocal")
public class ResListContainerFragmentLocal extends ResListContainerFragment implements ResListFragment.ResListListener {
    /**
     * Log tag for every ThemeLog call in this class.
     */
    public static String TAG = "ResListContainerFragmentLocal";
    /**
     * Created on demand in onTitleRightPictureClick and reused for later clicks.
     */
    public CustomizedWallpaperSelector customizedSelector;
    /**
     * Starts true and changes only when refreshTabList builds the wallpaper tabs (resType 9 or 2
     * with listType 1); other types keep whatever value it last had.
     */
    public boolean vTabLayoutVisible = true;
    /**
     * Handed to pagerAdapter only in setupViewPager, so setIsClock must be called before the views
     * are set up to take effect.
     */
    public boolean isClock = false;//是否是时钟的selector入口
    /**
     * Assigned only on pads in setupViews; elsewhere it stays null and updateBlurViewAlpha returns
     * at once.
     */
    public VBlurLinearLayout blurLinearLayout;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ResListContainerFragmentLocal() {
        super();
    }

    /**
     * Constructor
     *
     * @param resListInfo res table info
     */
    public ResListContainerFragmentLocal(ResListUtils.ResListInfo resListInfo) {
        super(resListInfo);
        listMode = 1003;
    }

    /**
     * Constructor
     *
     * @param resListInfo  res table info
     * @param containPager contain pager bool
     */
    public ResListContainerFragmentLocal(ResListUtils.ResListInfo resListInfo, boolean containPager) {
        super(resListInfo);
        listMode = 1003;
    }

    /**
     * Builds the customized selector from the fragment arguments on the first click and keeps it
     * afterwards. If the arguments carry none, every click retries the lookup. The click is
     * consumed only when the host is a VivoBaseActivity; otherwise it is logged and left
     * unconsumed.
     */
    public boolean onTitleRightPictureClick() {
        if (customizedSelector == null) {
            ResListSelectorCustomized selector = ResListSelectorCustomized.getFromBundle(getArguments());
            if (selector != null) {
                customizedSelector = CustomizedWallpaperSelector.getCustomizedWallpaperSelector(getActivity(), selector);
            }
        }
        if (customizedSelector != null) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof VivoBaseActivity) {
                customizedSelector.pickWallpaperFromGallery((VivoBaseActivity) fragmentActivity);
                return true;
            } else {
                ThemeLog.d(TAG, "onTitleRightPictureClick getActivity=" + (fragmentActivity == null ? "null" : fragmentActivity.getClass().getName()));
            }
        }
        return false;
    }

    @Override
    public void refreshTabList() {
        // Titles are added in step with tabList, so title i belongs to tab i; when listType is not
        // 1 this stays empty and the bar gets an empty title list.
        ArrayList<String> paperTitleList = new ArrayList<>();
        if (resListInfo.listType == 1) {
            // Cleared first so each call rebuilds the tabs instead of appending duplicates.
            resListInfo.tabList.clear();
            switch (resListInfo.resType) {
                // Both wallpaper types share one layout: a static tab (category 9) always comes
                // first and a live tab (category 2) follows only when ThemeUtils allows it; with
                // live hidden there is one title and the tab strip is hidden.
                case 9:
                case 2:
                    ThemeItem staticPaperTabInfo = new ThemeItem();
                    staticPaperTabInfo.setCategory(9);
                    staticPaperTabInfo.setTabResString(getString(R.string.still_wallpaper));
                    staticPaperTabInfo.setTabResId(R.string.still_wallpaper);
                    resListInfo.tabList.add(staticPaperTabInfo);

                    paperTitleList.add(staticPaperTabInfo.getTabResString());

                    vTabLayoutVisible = ThemeUtils.isShowDynamicWallpaperTable();
                    if(vTabLayoutVisible) {
                        ThemeItem livePaperTabInfo = new ThemeItem();
                        livePaperTabInfo.setCategory(2);
                        livePaperTabInfo.setTabResString(getString(R.string.live_wallpaper));
                        livePaperTabInfo.setTabResId(R.string.live_wallpaper);
                        resListInfo.tabList.add(livePaperTabInfo);
                        paperTitleList.add(livePaperTabInfo.getTabResString());
                    }

                    // The tab strip shows only when there is more than one title to choose
                    // between.
                    if (paperTitleList.size() > 1) {
                        tabTitleBar.setTitleTabVisible(true);
                    } else {
                        tabTitleBar.setTitleTabVisible(false);
                    }
                    break;
                case 7:
                    // While clock info is scanning, tabList stays cleared and the method returns
                    // before it sets titles, wires the right button or hides the pad mask;
                    // hasPendingUpdate marks that another refresh is needed once scanning ends.
                    if (isScanning) {
                        hasPendingUpdate = true;
                        tabTitleBar.setTitleTabVisible(true);
                        ThemeLog.v(TAG, "clock info are scanning");
                        return;
                    }
                    // One tab per RingToneInfo category, each with category 7 and the category
                    // name as title but no tab resource id; for example, three categories give
                    // three tabs and a visible strip.
                    for (int i = 0; i < ThemeApp.getInstance().getRingToneInfo().getCategories().size(); i++) {
                        ThemeItem tabItem = new ThemeItem();
                        tabItem.setTabResString(((RingToneInfo.Category) ThemeApp.getInstance().getRingToneInfo().getCategories().get(i)).getName());
                        tabItem.setCategory(7);
                        resListInfo.tabList.add(tabItem);
                        paperTitleList.add(((RingToneInfo.Category) ThemeApp.getInstance().getRingToneInfo().getCategories().get(i)).getName());
                    }
                    if (paperTitleList.size() > 1) {
                        tabTitleBar.setTitleTabVisible(true);
                    } else {
                        tabTitleBar.setTitleTabVisible(false);
                    }
                    break;
            }

        }
        tabTitleBar.setTabStringList(paperTitleList);

        // right button
        if (resListInfo.resType == 4
                || resListInfo.resType == 7
                || resListInfo.resType == 6
                || resListInfo.resType == 2
                || resListInfo.resType == 9) {
            // -1 means no button, so the button is neither shown nor given a listener, and the
            // previous state stays.
            final int resId = getRightButtonResId();
            if (resId != -1) {
                tabTitleBar.getTitleViewBar().getRightButton().setVisibility(View.VISIBLE);
                tabTitleBar.getTitleViewBar().getRightButton().setEnabled(true);
                tabTitleBar.getTitleViewBar().getRightButton().setBackgroundResource(resId);

                // The handler reads resListInfo.resType when it is clicked. Its branches follow
                // the same order as getRightButtonResId: font, sound, wallpaper and then clock.
                tabTitleBar.getTitleViewBar().setRightButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 数据 上报信息
                        if (resListInfo.resType == 4) {
                            // Font clicks are reported to the overseas reporter or to
                            // DataGatherUtils depending on the device region, and then open the
                            // font size setting.
                            if (DeviceTypeUtils.isOverseas()) {
                                VivoDataReporterOverseas.getInstance().reportLocalResListButtonClickEvent(resListInfo, String.valueOf(4), 4, false);
                            } else {
                                DataGatherUtils.reportLocalResListButtonClickEvent(resListInfo, 4, 4);
                            }
                            ResListUtils.startFontSizeSetting(context);
                        } else if (resListInfo.resType == 6) {
                            DataGatherUtils.reportLocalResListButtonClickEvent(resListInfo, 6, 6);
                            ResListUtils.startSoundSettings(context);
                        } else if (resListInfo.resType == 9 || resListInfo.resType == 2) {
                            VivoDataReporter.getInstance().cuteLocalResListButtonClickEvent(resListInfo, 8);
                            WallpaperUtils.gotoGallery(context, "111");
                        } else {
                            // 数据 上报信息
                            if (DeviceTypeUtils.isOverseas()) {
                                VivoDataReporterOverseas.getInstance().reportLocalResListButtonClickEvent(resListInfo, String.valueOf(resListInfo.resType), 9, false);
                            } else {
                                DataGatherUtils.reportLocalResListButtonClickEvent(resListInfo, resListInfo.resType, 9);
                            }
                            // With local clock support, a list opened from settings goes to the
                            // online clock list and any other goes to the screen clock setting;
                            // without it, the system clock setting opens.
                            if (NightPearlUtils.isLocalClockSupported()) {
                                if (resListInfo.fromSetting) {
                                    DataGatherUtils.reportLocalToOnlineClick(resListInfo.resType);
                                    ResListUtils.startOnlineClockList(context);
                                } else {
                                    NightPearlUtils.gotoScreenClockSetting(context);
                                }
                            } else {
                                NightPearlHelper.gotoClockSetting(context);
                            }
                        }
                    }
                });
            }
        }

        // On pads the mask view is hidden after each refresh that runs to the end.
        if (CommonUtils2.getInstance().isPad()) {
            tabTitleBar.hideMaskView();
        }
    }

    /**
     * Returns the right-button drawable, or -1 for no button. Font (4) checks
     * resListInfo.fromSetting, while sound (6) checks the global ThemeConstants.isFromSetting
     * instead. Wallpapers (9, 2) always get the album icon. Every other type falls into the clock
     * branch, where fromSetting hides the button only when local clock is supported.
     */
    public final int getRightButtonResId() {
        int resId;
        if (resListInfo.resType == 4) {
            resId = resListInfo.fromSetting ? -1 : R.drawable.local_font_size;

        } else if (resListInfo.resType == 6) {
            ThemeLog.d(TAG, "isFromSetting = " + ThemeConstants.isFromSetting);
            resId = ThemeConstants.isFromSetting ? -1 : R.drawable.local_system_ring_new;

        } else if (resListInfo.resType == 9 || resListInfo.resType == 2) {
            resId = R.drawable.local_wallpaper_album;
        } else {

            if (NightPearlUtils.isLocalClockSupported()) {
                resId = resListInfo.fromSetting ? -1 : R.drawable.local_nightpear_setting;
            } else {
                resId = R.drawable.local_system_clock;
            }
        }
        return resId;
    }

    public VBlurLinearLayout getVblurLinerLayout() {
        return blurLinearLayout;
    }

    /**
     * Pad list scroll: the blur alpha of the bar above the pages, as the online container's
     * updateBlurViewAlpha does for its bar. blurMode 0 lets the divider follow the alpha (the
     * blur layout owns it); other modes leave the divider as it is.
     */
    public void updateBlurViewAlpha(float alpha, int blurMode) {
        if (blurLinearLayout == null) {
            return;
        }
        blurLinearLayout.setBlurAlphaWithSync(alpha, blurMode == 0);
        // The title bar's material alpha follows too, but only when blur is enabled for this
        // context.
        if (tabTitleBar != null && CommonUtils2.getInstance().isEnableBlur(getContext())) {
            VBlurUtils.setMaterialAlpha(tabTitleBar.getTitleViewBar(), alpha);
        }
    }

    /**
     * Reflects the last wallpaper refreshTabList; see the field for when it is left unchanged.
     */
    public boolean isVTabLayoutVisible() {
        return vTabLayoutVisible;
    }

    /**
     * The superclass inflates the container and sets up the pager (setupViewPager below) before it
     * attaches the adapter; on a pad the blur bar of the container is kept.
     */
    @Override
    public void setupViews() {
        super.setupViews();
        if(CommonUtils2.getInstance().isPad()) {
            // containerView is inflated by super.setupViews, so this lookup must run after that
            // call.
            blurLinearLayout = (VBlurLinearLayout) (containerView.findViewById(R.id.vblur_LinerLayout));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onDataLoaded(int resType) {

    }

    @Override
    public void setupViewPager() {
        super.setupViewPager();
        if (CommonUtils2.getInstance().isPad()) {
            if(CommonUtils2.getInstance().isEnableBlur(getContext())){
                // With blur on, clipping is turned off so pages may draw into the padding and
                // outside the pager bounds.
                viewPager.setClipChildren(false);
                viewPager.setClipToPadding(false);
            }
            BBKTabTitleBar bbkTabTitleBar = tabTitleBar;
            View vpageTabLayout = null;
            if(bbkTabTitleBar!=null){
                 vpageTabLayout = bbkTabTitleBar.getBaseVPageTabLayoutWithIcon();
            }
            // On pads a hidden tab layout (for example, a single tab) also turns off swiping
            // between pages; this is skipped when there is no title bar.
            if(vpageTabLayout!=null && vpageTabLayout.getVisibility()==View.GONE) {
                viewPager.setScrollable(false);
            }
        }
        // The adapter may not exist yet; in that case isClock and the listener are never passed on
        // by this method.
        if (pagerAdapter != null) {
            pagerAdapter.setIsClock(isClock);
            pagerAdapter.setResListListener(this);
        }
    }

    @Override
    public void onItemClick(int pos, String resId) {

    }

    public void setIsClock(boolean isClock) {
        this.isClock = isClock;
    }
}

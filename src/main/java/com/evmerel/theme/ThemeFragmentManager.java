/*
 * Switches one activity container (R.id.fragment) among the discovery, classify, local and
 * vip-area tab fragments. It creates each one the first time it is needed and hides all the others
 * in a single FragmentTransaction per switch. The main tab IDs 101 to 104 double as fragment tags,
 * so findFragmentByTag can recover fragments the FragmentManager restored even while the cached
 * fields are null. showFragment maps incoming tab codes (8, 1003, 1005, 1010, anything else) to
 * those IDs and stores the result in currentTab, which refreshFragment and trimMemory read later.
 * removeFragments and trimMemory detach fragments and null the matching fields, so the next
 * showFragment builds them again.
 */
package com.evmerel.theme;

import androidx.compose.material.ripple.n_2;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.rich.h5.VipAreaService;
import com.evmerel.theme.rich.mine.MineService;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PlaceholderUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import app.clock.NightPearlUtils;
import logging.ExceptionLogHelper;
import eldetia.FeatureViewModel;
import app.service.RouteNavigator;

public final class ThemeFragmentManager extends PlaceholderUtils {
    /**
     * Main tab IDs are stored in currentTab and, through String.valueOf, used as fragment tags;
     * for example, the classify fragment is added under the tag "102".
     */
    private static final int MAIN_TAB_CLASSIFY = 102;
    private static final int MAIN_TAB_DISCOVERY = 101;
    private static final int MAIN_TAB_LOCAL = 103;
    private static final int MAIN_TAB_VIP = 104;
    private static final String TAG = "ThemeFragmentManager";
    /**
     * Cached classify fragment; null until it is first shown, and reset to null whenever
     * removeFragments or trimMemory removes it.
     */
    public MainTabFragment classTabFragment = null;
    /**
     * Always holds a main tab ID from 101 to 104, never the raw codes passed to showFragment or
     * scrollToTop; it starts at discovery.
     */
    public int currentTab = MAIN_TAB_DISCOVERY;
    public FragmentManager fragmentManager = null;
    public Fragment localFragment = null;
    /**
     * The fold, pad and phone local fragments all share the tag "103". Which field is used is
     * decided by isFold first, then isPad, then the plain localFragment.
     */
    public Fragment mFoldLocalFragment;
    public Fragment mPadLocalFragment;
    public MainTabFragment recommendTabFragment = null;
    public Fragment vipAreaFragment = null;
    /**
     * Static, so it is shared by every instance. It is copied into each ResListInfo that
     * getResListInfo builds, and stays -1 until setStartPath is called.
     */
    public static int startPath = -1;

    /**
     * Captures the activity's support FragmentManager for all later transactions; the application
     * must be a ThemeApp, or the cast throws ClassCastException.
     */
    public ThemeFragmentManager(FragmentActivity activity) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        this.fragmentManager = supportFragmentManager;
        FeatureViewModel featureViewModel = (FeatureViewModel) ((ThemeApp) activity.getApplication()).getAppViewModelProvider(activity).get(FeatureViewModel.class);
    }

    /**
     * Builds a fresh ResListInfo on each call. For example, subTitle 8 gives resType 1 with title
     * tab_recommend, while subTitle 4 gives resType 4 with title tab_font; callers set listType
     * afterwards.
     */
    public static ResListUtils.ResListInfo getResListInfo(int subTitle) {
        int titleBarId = getTitleResId(subTitle);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        // the recommend sub tab (8) lists theme resources
        info.resType = subTitle == 8 ? 1 : subTitle;
        info.showLocal = true;
        info.showSearch = true;
        info.statusBarTranslucent = true;
        info.titleResId = titleBarId;
        info.startPath = startPath;
        info.cfrom = DataGatherUtils.getResListCfromValue(subTitle);
        return info;
    }

    /**
     * Maps a sub tab code to its title string. Codes 12 and 17 share one title, and any code not
     * listed, such as 3, falls back to tab_theme, the same result as code 1.
     */
    public static int getTitleResId(int subTab) {
        if (subTab == 8) {
            return R.string.tab_recommend;
        }
        if (subTab == 1) {
            return R.string.tab_theme;
        }
        if (subTab == 16) {
            return R.string.tab_kit;
        }
        if (subTab == 4) {
            return R.string.tab_font;
        }
        if (subTab == 18) {
            return R.string.icon;
        }
        if (subTab == 5) {
            return R.string.tab_unlock;
        }
        if (subTab == 6) {
            return R.string.tab_ring;
        }
        if (subTab == 9) {
            return R.string.wallpaper;
        }
        if (subTab == 1003) {
            return R.string.tab_local;
        }
        if (subTab == 7) {
            return R.string.clock_name;
        }
        if (subTab == 2) {
            return R.string.live_wallpaper;
        }
        if (subTab == 101) {
            return R.string.tab_discovery;
        }
        if (subTab == 12 || subTab == 17) {
            return R.string.tab_input_skin_new;
        }
        if (subTab == 14) {
            return R.string.tab_video_ring_tone;
        }
        return R.string.tab_theme;
    }

    /**
     * Acts only when the caller's cached field is null. A fragment that is still registered under
     * the tag is then removed on the passed transaction, and that transaction is committed here
     * with commitAllowingStateLoss.
     */
    public final void removeFragmentByTag(Fragment fragment, FragmentTransaction fragmentTransaction, String tag) {
        if (fragment == null) {
            FragmentManager fragmentManager = this.fragmentManager;
            if (fragmentManager != null) {
                // a fragment restored by the system may still be attached under this tag
                Fragment lastFragment = fragmentManager.findFragmentByTag(tag);
                n_2.B(new StringBuilder("fragment == null: "), lastFragment == null, TAG);
                if (lastFragment != null) {
                    // A failure in the remove or commit is logged and not rethrown, so the tab
                    // switch continues.
                    try {
                        fragmentTransaction.remove(lastFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    } catch (Exception e7) {
                        ExceptionLogHelper.logException(e7, new StringBuilder("error :"), TAG);
                    }
                }
            }
        }
    }

    /**
     * Records mainTab in currentTab first, then builds or reuses the fragment for that tab.
     * Discovery uses listType 5 and every other mainTab uses the classify fragment with listType
     * 6. An existing fragment is refreshed with setContentFragment and shown rather than added a
     * second time.
     */
    public final void showMainTabFragment(FragmentTransaction fragmentTransaction, int subTab, int mainTab) {
        MainTabFragment recommendTabFragment;
        String tag = String.valueOf(mainTab);
        this.currentTab = mainTab;
        ThemeLog.info(TAG, "showMainTabFragment ");
        boolean z = false;
        if (mainTab == MAIN_TAB_DISCOVERY) {
            // The info is built before the branch here, and both branches set listType 5; the
            // classify path below builds its info separately inside each branch.
            ResListUtils.ResListInfo resListInfo = getResListInfo(subTab);
            removeFragmentByTag(this.recommendTabFragment, fragmentTransaction, tag);
            LogHelper.appendBooleanLogNof(new StringBuilder("mRecommendTabFragment == null: "), this.recommendTabFragment == null, TAG);
            if (this.recommendTabFragment == null) {
                resListInfo.listType = 5;
                MainTabFragment newInstance = MainTabFragment.newInstance(resListInfo);
                this.recommendTabFragment = newInstance;
                // Added under the tag "101", so removeFragments and trimMemory can find it even
                // after the field is lost.
                fragmentTransaction.add(R.id.fragment, newInstance, tag);
            } else {
                resListInfo.listType = 5;
                this.recommendTabFragment.setContentFragment(resListInfo);
                fragmentTransaction.show(this.recommendTabFragment);
            }
            StringBuilder sb = new StringBuilder("mRecommendTabFragment == null: ");
            if (this.recommendTabFragment == null) {
                z = true;
            }
            n_2.B(sb, z, TAG);
            // The same local variable holds either the discovery or the classify fragment, so the
            // snackbar call below targets whichever tab was just shown.
            recommendTabFragment = this.recommendTabFragment;
        } else {
            removeFragmentByTag(this.classTabFragment, fragmentTransaction, tag);
            n_2.B(new StringBuilder("mClassTabFragment == null: "), this.classTabFragment == null, TAG);
            if (this.classTabFragment == null) {
                ResListUtils.ResListInfo resListInfo2 = getResListInfo(subTab);
                resListInfo2.listType = 6;
                MainTabFragment newInstance2 = MainTabFragment.newInstance(resListInfo2);
                this.classTabFragment = newInstance2;
                fragmentTransaction.add(R.id.fragment, newInstance2, tag);
            } else {
                ResListUtils.ResListInfo resListInfo3 = getResListInfo(subTab);
                resListInfo3.listType = 6;
                this.classTabFragment.setContentFragment(resListInfo3);
                fragmentTransaction.show(this.classTabFragment);
            }
            StringBuilder sb2 = new StringBuilder("mClassTabFragment == null: ");
            if (this.classTabFragment == null) {
                z = true;
            }
            n_2.B(sb2, z, TAG);
            recommendTabFragment = this.classTabFragment;
        }
        if (recommendTabFragment != null) {
            recommendTabFragment.showMemeberRetainSnackbarView();
        }
    }

    /**
     * Acts only for code 1010 when a vip fragment exists. The service is looked up by its route
     * path on each call, and nothing happens if no implementation is found.
     */
    public void dismissDialog(int currentTab) {
        if (currentTab == 1010 && this.vipAreaFragment != null) {
            VipAreaService vipAreaService = (VipAreaService) ARouter.getInstance().build("/h5module/VipAreaServiceImpl").navigation();
            if (vipAreaService != null) {
                vipAreaService.dismissDialog(this.vipAreaFragment);
            }
        }
    }

    /**
     * Returns the vip fragment's URL from the routed service; in every other case, including a
     * missing service, it returns an empty string.
     */
    public String getCurUrl(int currentTab) {
        if (currentTab == 1010 && this.vipAreaFragment != null) {
            VipAreaService vipAreaService = (VipAreaService) ARouter.getInstance().build("/h5module/VipAreaServiceImpl").navigation();
            if (vipAreaService != null) {
                return vipAreaService.getCurUrl(this.vipAreaFragment);
            }
        }
        return "";
    }

    /**
     * Only the discovery fragment is consulted, even when classify is the current tab; the result
     * is 0 when that fragment has not been created.
     */
    public int getMainTabFragmentAppBarLayoutHeight() {
        MainTabFragment mainTabFragment = this.recommendTabFragment;
        if (mainTabFragment == null) {
            return 0;
        }
        return mainTabFragment.getAppBarLayoutHeight();
    }

    /**
     * Does nothing unless a BaseRichUiService implementation is registered. Only the discovery or
     * classify fragment matching currentTab receives handleNetworkConnected; the local and vip
     * tabs get no call.
     */
    public void refreshFragment() {
        BaseRichUiService baseRichUiService = (BaseRichUiService) RouteNavigator.getService(BaseRichUiService.class);
        if (baseRichUiService != null) {
            if (this.currentTab == MAIN_TAB_DISCOVERY) {
                MainTabFragment mainTabFragment = this.recommendTabFragment;
                if (mainTabFragment != null) {
                    mainTabFragment.handleNetworkConnected();
                    return;
                }
            }
            if (this.currentTab == MAIN_TAB_CLASSIFY) {
                MainTabFragment mainTabFragment2 = this.classTabFragment;
                if (mainTabFragment2 != null) {
                    mainTabFragment2.handleNetworkConnected();
                }
            }
        }
    }

    /**
     * Looks up each fragment by its tag instead of trusting the fields, so fragments restored by
     * the system are removed too. Each field ends up null, and all removals go into one
     * transaction.
     */
    public void removeFragments() {
        FragmentManager fragmentManager = this.fragmentManager;
        ThemeLog.debug(TAG, "remove fragments");
        try {
            // Dereferences the manager, so a null one raises NullPointerException, which the catch
            // below logs.
            fragmentManager.getClass();
            FragmentTransaction aVar = fragmentManager.beginTransaction();
            // Sets enter, exit, pop-enter and pop-exit animations for the removals.
            aVar.setCustomAnimations(R.anim.activity_switch_animation_in, R.anim.activity_switch_animation_out, R.anim.activity_switch_animation_in, R.anim.activity_switch_animation_out);
            MainTabFragment B2 = (MainTabFragment) fragmentManager.findFragmentByTag(String.valueOf(MAIN_TAB_DISCOVERY));
            this.recommendTabFragment = B2;
            if (B2 != null) {
                aVar.remove(B2);
                this.recommendTabFragment = null;
            }
            MainTabFragment B3 = (MainTabFragment) fragmentManager.findFragmentByTag(String.valueOf(MAIN_TAB_CLASSIFY));
            this.classTabFragment = B3;
            if (B3 != null) {
                aVar.remove(B3);
                this.classTabFragment = null;
            }
            Fragment B4 = fragmentManager.findFragmentByTag(String.valueOf(MAIN_TAB_VIP));
            this.vipAreaFragment = B4;
            if (B4 != null) {
                aVar.remove(B4);
                this.vipAreaFragment = null;
            }
            // Only one local field is looked up, chosen by the same fold-then-pad check as
            // showFragment; the other two local fields keep their values.
            if (CommonUtils2.getInstance().isFold()) {
                Fragment B5 = fragmentManager.findFragmentByTag(String.valueOf(MAIN_TAB_LOCAL));
                this.mFoldLocalFragment = B5;
                if (B5 != null) {
                    aVar.remove(B5);
                    this.mFoldLocalFragment = null;
                }
            } else if (CommonUtils2.getInstance().isPad()) {
                Fragment B6 = fragmentManager.findFragmentByTag(String.valueOf(MAIN_TAB_LOCAL));
                this.mPadLocalFragment = B6;
                if (B6 != null) {
                    aVar.remove(B6);
                    this.mPadLocalFragment = null;
                }
            } else {
                Fragment B7 = fragmentManager.findFragmentByTag(String.valueOf(MAIN_TAB_LOCAL));
                this.localFragment = B7;
                if (B7 != null) {
                    aVar.remove(B7);
                    this.localFragment = null;
                }
            }
            aVar.commitAllowingStateLoss();
        } catch (Exception e7) {
            ThemeLog.error(TAG, "removeFragments error ", e7);
        }
    }

    /**
     * Codes 8, 1005, 1003 and 1010 target the discovery, classify, local and vip fragments
     * respectively. If code 8 or 1005 finds a null fragment, the later checks do not match, so
     * nothing scrolls.
     */
    public void scrollToTop(int currentTab) {
        Fragment b0_22;
        BaseRichUiService baseRichUiService = (BaseRichUiService) RouteNavigator.getService(BaseRichUiService.class);
        if (currentTab == 8) {
            MainTabFragment mainTabFragment = this.recommendTabFragment;
            if (mainTabFragment != null) {
                mainTabFragment.scrollToTop();
                return;
            }
        }
        if (currentTab == 1005) {
            MainTabFragment mainTabFragment2 = this.classTabFragment;
            if (mainTabFragment2 != null) {
                mainTabFragment2.scrollToTop();
                return;
            }
        }
        if (currentTab == 1003) {
            MineService mineService2 = (MineService) ARouter.getInstance().build("/MineModule/MineServiceImpl").navigation();
            if (mineService2 != null) {
                // Fold is checked before pad. On a fold device with no fold fragment, the pad
                // check runs next, and then the plain local fragment is tried.
                if (CommonUtils2.getInstance().isFold() && (b0_22 = this.mFoldLocalFragment) != null) {
                    mineService2.scrollToTop(b0_22);
                    return;
                }
                if (CommonUtils2.getInstance().isPad() && (b0_22 = this.mPadLocalFragment) != null) {
                    mineService2.scrollToTop(b0_22);
                    return;
                }
                Fragment b0_23 = this.localFragment;
                if (b0_23 != null) {
                    mineService2.scrollToTop(b0_23);
                    return;
                }
                return;
            }
            return;
        }
        VipAreaService vipAreaService;
        if (currentTab == 1010 && this.vipAreaFragment != null && (vipAreaService = (VipAreaService) ARouter.getInstance().build("/h5module/VipAreaServiceImpl").navigation()) != null) {
            vipAreaService.scrollToTop(this.vipAreaFragment);
        }
    }

    public void setDeeplinkFromPkg(String pkgName) {
    }

    /**
     * Writes the shared static field; only ResListInfo objects built after this call carry the new
     * value.
     */
    public void setStartPath(int startPath) {
        ThemeFragmentManager.startPath = startPath;
    }

    /**
     * Returns without doing anything when no FragmentManager is held. Otherwise it hides every
     * cached fragment, shows or adds the one for currentTab, and commits once.
     */
    public void showFragment(int currentTab, int subTab) {
        if (this.fragmentManager == null) {
            return;
        }
        n_2.u("showFragment ,tab = ", currentTab, ",subTab = ", subTab, TAG);

        // A classify request with sub tab 99, or with sub tab 7 when the LCD screen check fails,
        // is shown as sub tab 1. For example, (1005, 7) on such a device yields resType 1 with the
        // title tab_theme.
        if (currentTab == 1005 && (subTab == 99 || (!NightPearlUtils.isLcdScreenSupported() && subTab == 7))) {
            subTab = 1;
        }
        FragmentTransaction aVar2 = this.fragmentManager.beginTransaction();
        // hide every known fragment before showing the selected tab
        Fragment b0_22 = this.recommendTabFragment;
        if (b0_22 != null) {
            aVar2.hide(b0_22);
        }
        Fragment b0_23 = this.classTabFragment;
        if (b0_23 != null) {
            aVar2.hide(b0_23);
        }
        Fragment b0_24 = this.mFoldLocalFragment;
        if (b0_24 != null) {
            aVar2.hide(b0_24);
        }
        Fragment b0_25 = this.localFragment;
        if (b0_25 != null) {
            aVar2.hide(b0_25);
        }
        Fragment b0_26 = this.mPadLocalFragment;
        if (b0_26 != null) {
            aVar2.hide(b0_26);
        }
        Fragment b0_27 = this.vipAreaFragment;
        if (b0_27 != null) {
            aVar2.hide(b0_27);
        }
        // Routing: 8 goes to discovery 101, 1003 to local 103, 1005 to classify 102, and 1010 to
        // vip 104. Any other code falls through to discovery.
        if (currentTab == 8) {
            showMainTabFragment(aVar2, subTab, MAIN_TAB_DISCOVERY);
        } else if (currentTab == 1003) {
            // The local and vip branches set currentTab themselves because they do not pass
            // through showMainTabFragment.
            String tag = String.valueOf(MAIN_TAB_LOCAL);
            this.currentTab = MAIN_TAB_LOCAL;
            // An existing local fragment has its resource counts refreshed through MineService
            // before it is shown. A new one is fetched by route path and added under "103".
            MineService mineService = (MineService) RouteNavigator.getService(MineService.class);
            if (CommonUtils2.getInstance().isFold()) {
                Fragment b0_28 = this.mFoldLocalFragment;
                if (b0_28 == null) {
                    Fragment Z6 = RouteNavigator.getFragment("/MineModule/LocalFragmentForFold");
                    this.mFoldLocalFragment = Z6;
                    aVar2.add(R.id.fragment, Z6, tag);
                } else {
                    if (mineService != null) {
                        mineService.updateLocalResCountInfo(b0_28);
                    }
                    aVar2.show(this.mFoldLocalFragment);
                }
            } else if (CommonUtils2.getInstance().isPad()) {
                Fragment b0_29 = this.mPadLocalFragment;
                if (b0_29 == null) {
                    Fragment Z7 = RouteNavigator.getFragment("/MineModule/LocalFragmentForPad");
                    this.mPadLocalFragment = Z7;
                    aVar2.add(R.id.fragment, Z7, tag);
                } else {
                    if (mineService != null) {
                        mineService.updateLocalResCountInfo(b0_29);
                    }
                    aVar2.show(this.mPadLocalFragment);
                }
            } else {
                // Only the phone local fragment and the vip fragment go through
                // removeFragmentByTag; the fold and pad branches add or show directly.
                removeFragmentByTag(this.localFragment, aVar2, tag);
                n_2.B(new StringBuilder("mLocalFragment == null: "), this.localFragment == null, TAG);
                Fragment b0_210 = this.localFragment;
                if (b0_210 == null) {
                    Fragment Z8 = RouteNavigator.getFragment("/MineModule/LocalFragment");
                    this.localFragment = Z8;
                    aVar2.add(R.id.fragment, Z8, tag);
                } else {
                    if (mineService != null) {
                        mineService.updateLocalResCountInfo(b0_210);
                    }
                    aVar2.show(this.localFragment);
                }
            }
        } else if (currentTab == 1005) {
            showMainTabFragment(aVar2, subTab, MAIN_TAB_CLASSIFY);
        } else if (currentTab != 1010) {
            showMainTabFragment(aVar2, subTab, MAIN_TAB_DISCOVERY);
        } else {
            String tag2 = String.valueOf(MAIN_TAB_VIP);
            this.currentTab = MAIN_TAB_VIP;
            removeFragmentByTag(this.vipAreaFragment, aVar2, tag2);
            n_2.B(new StringBuilder("mVipAreaFragment == null: "), this.vipAreaFragment == null, TAG);
            if (this.vipAreaFragment == null) {
                Fragment Z9 = RouteNavigator.getFragment("/h5module/VipAreaFragment");
                this.vipAreaFragment = Z9;
                aVar2.add(R.id.fragment, Z9, tag2);
            } else {
                aVar2.show(this.vipAreaFragment);
            }
        }

        // commitAllowingStateLoss lets the switch be committed even after the activity has saved
        // its state.
        try {
            aVar2.commitAllowingStateLoss();
        } catch (Exception e7) {
        }
    }

    /**
     * Forwards the promotion card request only to the discovery fragment, and only once it has
     * been created.
     */
    public void startGetPromotionCardData() {
        MainTabFragment mainTabFragment = this.recommendTabFragment;
        if (mainTabFragment != null) {
            mainTabFragment.startGetPromotionCardData();
        }
    }

    /**
     * Keeps only the fragment for currentTab and removes the others in one animated transaction.
     * For example, with currentTab 103 the fragments tagged "101", "102" and "104" are removed and
     * the local one stays.
     */
    public void trimMemory() {
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager == null) {
            ThemeLog.warn(TAG, "trimMemory: mFragmentManager is null");
            return;
        }
        FragmentTransaction aVar = fragmentManager.beginTransaction();
        aVar.setCustomAnimations(R.anim.activity_switch_animation_in, R.anim.activity_switch_animation_out, R.anim.activity_switch_animation_in, R.anim.activity_switch_animation_out);
        // drop every fragment except the one of the current tab
        if (this.currentTab != MAIN_TAB_DISCOVERY) {
            MainTabFragment B2 = (MainTabFragment) fragmentManager.findFragmentByTag(String.valueOf(MAIN_TAB_DISCOVERY));
            this.recommendTabFragment = B2;
            if (B2 != null) {
                aVar.remove(B2);
                this.recommendTabFragment = null;
            }
        }
        if (this.currentTab != MAIN_TAB_CLASSIFY) {
            MainTabFragment B3 = (MainTabFragment) fragmentManager.findFragmentByTag(String.valueOf(MAIN_TAB_CLASSIFY));
            this.classTabFragment = B3;
            if (B3 != null) {
                aVar.remove(B3);
                this.classTabFragment = null;
            }
        }
        if (this.currentTab != MAIN_TAB_VIP) {
            Fragment B4 = fragmentManager.findFragmentByTag(String.valueOf(MAIN_TAB_VIP));
            this.vipAreaFragment = B4;
            if (B4 != null) {
                aVar.remove(B4);
                this.vipAreaFragment = null;
            }
        }
        // The local fragment is removed from whichever of the three fields the fold-then-pad check
        // selects; the other local fields are left unchanged.
        if (this.currentTab != MAIN_TAB_LOCAL) {
            if (CommonUtils2.getInstance().isFold()) {
                Fragment B5 = fragmentManager.findFragmentByTag(String.valueOf(MAIN_TAB_LOCAL));
                this.mFoldLocalFragment = B5;
                if (B5 != null) {
                    aVar.remove(B5);
                    this.mFoldLocalFragment = null;
                }
            } else if (CommonUtils2.getInstance().isPad()) {
                Fragment B6 = fragmentManager.findFragmentByTag(String.valueOf(MAIN_TAB_LOCAL));
                this.mPadLocalFragment = B6;
                if (B6 != null) {
                    aVar.remove(B6);
                    this.mPadLocalFragment = null;
                }
            } else {
                Fragment B7 = fragmentManager.findFragmentByTag(String.valueOf(MAIN_TAB_LOCAL));
                this.localFragment = B7;
                if (B7 != null) {
                    aVar.remove(B7);
                    this.localFragment = null;
                }
            }
        }
        try {
            aVar.commitAllowingStateLoss();
        } catch (Exception e7) {
            ThemeLog.error(TAG, "trimMemory error ", e7);
        }
    }
}

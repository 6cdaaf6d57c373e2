/*
 * Keeps one instance of each main-screen page and switches among them inside the activity's
 * R.id.fragment container. The pages are the recommend list, the category list, a local page with
 * phone, fold and pad variants, and a VIP area. showFragment maps an outer tab code to one of the
 * show methods and first hides every instance already created. The chosen show method then either
 * adds a new instance under a tag equal to its sub-tab ID, or shows and refreshes the existing
 * one, all in one transaction committed with state loss allowed. currentSubTab records the page
 * last shown and steers refreshFragment and trimMemory; release clears fragmentManager, after
 * which showFragment returns at once.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.h5.VipAreaService;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.mine.MineService;
import com.evmerel.theme.viewmodle.AppSharedViewModel;

import router.ServiceLocator;
import app.clock.NightPearlUtils;

public class ThemeFragmentManager {
    public static final String TAG = "ThemeFragmentManager";

    /**
     * Sub-tab IDs; their decimal strings are the fragment tags used for add, findFragmentByTag and
     * remove, e.g. 103 becomes tag "103".
     */
    public static final int RECOMMEND_TAB_ID = 101; //推荐子界面 tag
    public static final int CLASS_TAB_ID = 102; //分类子界面 tag
    public static final int LOCAL_TAB_ID = 103; // 我的子界面 tag
    public static final int VIP_TAB_ID = 104; // vip 子界面 tag

    /**
     * Null means this manager holds no instance; a fragment with the matching tag can still be
     * present in the FragmentManager, which removeFragmentByTag, removeFragments and trimMemory
     * look up by tag.
     */
    public MainTabFragment recommendTabFragment = null; // 推荐子界面
    public MainTabFragment classTabFragment = null; // 分类子界面
    public Fragment localFragment = null; // 我的子界面
    /**
     * Which local variant is used depends on the fold and pad checks, tested in that order; all
     * three are added under tag "103".
     */
    public Fragment localFragmentForFold; // 我的子界面折叠适配
    public Fragment localFragmentForPad; // 我的子界面 平板适配

    public Fragment vipAreaFragment = null; // vip 子界面
    public FragmentManager fragmentManager = null;

    /**
     * Filled in by ARouter.inject in the constructor; it may be null, so each use below checks it
     * first.
     */
    @Autowired(name = "/MineModule/MineServiceImpl")
    MineService mMineService;

    /**
     * Holds the package passed to setDeeplinkFromPkg; empty until then.
     */
    public String deeplinkPkg = "";

    /**
     * Obtained in the constructor from ThemeApp's view model provider, scoped with the activity.
     */
    public AppSharedViewModel appViewModel;

    //当前显示的Fragment
    public int currentSubTab = RECOMMEND_TAB_ID;

    /**
     * Static, so the value set by setStartPath is shared by every instance and copied into each
     * ResListInfo built by getResListInfo; -1 until set.
     */
    public static int startPath = -1;

    public ThemeFragmentManager(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
        ThemeApp themeApp = (ThemeApp) activity.getApplication();
        appViewModel = themeApp.getAppViewModelProvider(activity).get(AppSharedViewModel.class);
        ARouter.getInstance().inject(this); // 初始化mine模块功能
    }

    /**
     * 获取一级列表参数
     */
    public static ResListUtils.ResListInfo getResListInfo(int resType) {
        // The title and cfrom use the unmapped resType, while the stored resType turns 8 into 1:
        // for 8 the title is tab_recommend but resType is 1; other values pass through unchanged.
        int titleResId = getTitleResId(resType);
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.resType = resType == 8 ? 1 : resType;
        resListInfo.showLocal = true;
        resListInfo.showSearch = true;
        resListInfo.statusBarTranslucent = true;
        resListInfo.titleResId = titleResId;
        resListInfo.startPath = startPath;
        resListInfo.cfrom = DataGatherUtils.getResListCfromValue(resType);
        return resListInfo;
    }

    /**
     * 获取一级列表标题
     */
    public static int getTitleResId(int resType) {
        // 12 and 17 share tab_input_skin_new, and any unlisted code falls back to tab_theme, the
        // same title as 1.
        int titleResId;
        if(resType == 8){
            titleResId = R.string.tab_recommend;
        }else if (resType == 1) {
            titleResId = R.string.tab_theme;
        } else if (resType == 16) {
            titleResId = R.string.tab_kit;
        } else if (resType == 4) {
            titleResId = R.string.tab_font;
        } else if (resType == 18) { //图标
            titleResId = R.string.tab_icons;
        } else if (resType == 5) { //锁屏
            titleResId = R.string.tab_unlock;
        } else if (resType == 6) {
            titleResId = R.string.tab_ring;
        } else if (resType == 9) {
            titleResId = R.string.tab_wallpaper;
        } else if (resType == 1003) {
            titleResId = R.string.tab_local;
        } else if (resType == 7) { //时钟
            titleResId = R.string.tab_clock_short;
        } else if (resType == 2) {
            titleResId = R.string.live_wallpaper;
        } else if (resType == 101) {
            titleResId = R.string.tab_discovery;
        } else if (resType == 12) {
            titleResId = R.string.tab_input_skin_new;
        } else if (resType == 17) {
            titleResId = R.string.tab_input_skin_new;
        } else {
            titleResId = R.string.tab_theme;
        }
        return titleResId;
    }

    /**
     * 隐藏所有已创建的 fragment
     */
    public final void hideAllFragments(FragmentTransaction transaction) {
        // Hides every non-null cached instance, all three local variants included, so the caller
        // can then show one page; nothing is committed here.
        if (recommendTabFragment != null) {
            transaction.hide(recommendTabFragment);
        }

        if (classTabFragment != null) {
            transaction.hide(classTabFragment);
        }
        if (localFragmentForFold != null) {
            transaction.hide(localFragmentForFold);
        }
        if (localFragment != null) {
            transaction.hide(localFragment);
        }
        if (localFragmentForPad != null) {
            transaction.hide(localFragmentForPad);
        }
        if (vipAreaFragment != null) {
            transaction.hide(vipAreaFragment);
        }
    }

    /**
     * 字段为空时，根据tag移除残留的 fragment实例
     */
    public final void removeFragmentByTag(Fragment fragment, FragmentTransaction transaction, String tag) {
        // Acts only when the field is null: a fragment found under the tag then has no reference
        // in this manager, and removing it in the caller's transaction keeps the following add
        // from putting a second fragment with that tag in the container. When the field is
        // non-null nothing is removed.
        if (fragment == null && fragmentManager != null) {
            Fragment f = fragmentManager.findFragmentByTag(tag);
            ThemeLog.i(TAG, "fragment == null: " + (f == null));
            if (f != null) {
                try {
                    // 随同一事务提交，避免重复 commit
                    transaction.remove(f);
                } catch (Exception e) {
                    // A failure is logged and the caller's transaction goes on unchanged.
                    ThemeLog.e(TAG, "error :" + e.getMessage());
                }
            }
        }
    }

    /**
     * tab is used only to build the tag; currentSubTab becomes LOCAL_TAB_ID whatever value is
     * passed.
     */
    public final void showLocalFragment(FragmentTransaction transaction, int tab) {
        String fragmentTag = String.valueOf(tab);
        currentSubTab = LOCAL_TAB_ID;
        // Fold is checked before pad, so a device that reports both gets the fold variant.
        if (CommonUtils2.getInstance().isFold()) {
            if (localFragmentForFold == null) {
                localFragmentForFold = ServiceLocator.getFragment("/MineModule/LocalFragmentForFold");
                transaction.add(R.id.fragment, localFragmentForFold, fragmentTag);
            } else {
                // An existing instance has its local resource counts refreshed before it is shown
                // again; a newly created one is added without this call.
                if (mMineService != null) {
                    mMineService.updateLocalResCountInfo(localFragmentForFold);
                }
                transaction.show(localFragmentForFold);
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            if (localFragmentForPad == null) {
                localFragmentForPad = ServiceLocator.getFragment("/MineModule/LocalFragmentForPad");
                transaction.add(R.id.fragment, localFragmentForPad, fragmentTag);
            } else {
                if (mMineService != null) {
                    mMineService.updateLocalResCountInfo(localFragmentForPad);
                }
                transaction.show(localFragmentForPad);
            }
        } else {
            // The phone variant reconciles a leftover tagged fragment before deciding whether to
            // create one.
            removeFragmentByTag(localFragment, transaction, fragmentTag);
            ThemeLog.i(TAG, "mLocalFragment == null: " + (localFragment == null));
            if (localFragment == null) {
                localFragment = ServiceLocator.getFragment("/MineModule/LocalFragment");
                transaction.add(R.id.fragment, localFragment, fragmentTag);
            } else {
                if (mMineService != null) {
                    mMineService.updateLocalResCountInfo(localFragment);
                }
                transaction.show(localFragment);
            }
        }
    }

    /**
     * Any subTab other than RECOMMEND_TAB_ID takes the category branch. Both branches build a
     * fresh ResListInfo on the create and reuse paths, so a reused fragment receives it through
     * setContentFragment before being shown. Example: showFragment(8, 4) gives subTab 101, tag
     * "101", title tab_font, resType 4 and listType 5.
     */
    public final void showMainTabFragment(FragmentTransaction transaction, int resType, int subTab) {
        String fragmentTag = String.valueOf(subTab);
        this.currentSubTab = subTab;
        if (subTab == RECOMMEND_TAB_ID) {//推荐
            ResListUtils.ResListInfo resListInfo = getResListInfo(resType);
            removeFragmentByTag(recommendTabFragment, transaction, fragmentTag);
            ThemeLog.i(TAG, "mRecommendTabFragment == null: " + (recommendTabFragment == null));
            if (recommendTabFragment == null) {
                resListInfo.listType = 5;
                recommendTabFragment = MainTabFragment.newInstance(resListInfo);
                transaction.add(R.id.fragment, recommendTabFragment, fragmentTag);
            } else {
                resListInfo.listType = 5;
                recommendTabFragment.setContentFragment(resListInfo);
                transaction.show(recommendTabFragment);
            }
        } else {//=CLASS_TAB_ID 动态分类
            removeFragmentByTag(classTabFragment, transaction, fragmentTag);
            ThemeLog.i(TAG, "mClassTabFragment == null: " + (classTabFragment == null));
            if (classTabFragment == null) {
                ResListUtils.ResListInfo resListInfo = getResListInfo(resType);
                resListInfo.listType = 6;
                classTabFragment = MainTabFragment.newInstance(resListInfo);
                transaction.add(R.id.fragment, classTabFragment, fragmentTag);
            } else {
                ResListUtils.ResListInfo resListInfo = getResListInfo(resType);
                resListInfo.listType = 6;
                classTabFragment.setContentFragment(resListInfo);
                transaction.show(classTabFragment);
            }
        }
    }



    /**
     * tab uses the outer codes of showFragment (8, 1005, 1003, 1010), not the sub-tab IDs; any
     * other value does nothing.
     */
    public void scrollToTop(int tab) {
        if (tab == 8) {
            if (recommendTabFragment != null) {
                recommendTabFragment.scrollToTop();
            }
        }  else if (tab == 1005) {//在新的分类页面快速点击返回顶部
            if (classTabFragment != null) {
                classTabFragment.scrollToTop();
            }
        } else if (tab == 1003) {
            // MineService is fetched through ARouter here rather than through the injected field;
            // a null result skips scrolling.
            MineService mineService = (MineService) ARouter.getInstance().build("/MineModule/MineServiceImpl").navigation();
            if (mineService != null) {
                // Fold, then pad, then phone: a variant is scrolled only if it exists, and a null
                // fold or pad instance falls through to the next check, ending at localFragment.
                if (CommonUtils2.getInstance().isFold()) {
                    if (localFragmentForFold != null) {
                        mineService.scrollToTop(localFragmentForFold);
                        return;
                    }
                }
                if (CommonUtils2.getInstance().isPad()) {
                    if (localFragmentForPad != null) {
                        mineService.scrollToTop(localFragmentForPad);
                        return;
                    }
                }
                if (localFragment != null) {
                    mineService.scrollToTop(localFragment);
                }
            }
        } else if (tab == 1010) {
            if (vipAreaFragment != null) {
                // The VIP service is looked up only when a VIP fragment exists.
                VipAreaService vipAreaService = (VipAreaService) ARouter.getInstance().build("/h5module/VipAreaServiceImpl").navigation();
                if (vipAreaService != null) {
                    vipAreaService.scrollToTop(vipAreaFragment);
                }
            }
        }
    }

    public void updateEditionSize(int tab, int resType) {

    }

    public void setLocalVisible(int tab) {

    }

    /**
     * Looks each page up by tag rather than by field, removes any found and nulls the field, so
     * the next showFragment creates fresh instances. The local lookup follows the fold, pad, phone
     * order, and the result is stored in that variant's field only.
     */
    public void removeFragments() {
        ThemeLog.d(TAG, "remove fragments");
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.activity_switch_animation_in, R.anim.activity_switch_animation_out,
                    R.anim.activity_switch_animation_in, R.anim.activity_switch_animation_out);
            // The cast expects the fragment under tag "101" to be a MainTabFragment; anything else
            // throws ClassCastException, which the catch below absorbs before the transaction is
            // committed.
            recommendTabFragment = (MainTabFragment) fragmentManager.findFragmentByTag(String.valueOf(RECOMMEND_TAB_ID));
            if (recommendTabFragment != null) {
                transaction.remove(recommendTabFragment);
                recommendTabFragment = null;
            }
            classTabFragment = (MainTabFragment) fragmentManager.findFragmentByTag(String.valueOf(CLASS_TAB_ID));
            if (classTabFragment != null) {
                transaction.remove(classTabFragment);
                classTabFragment = null;
            }
            vipAreaFragment = fragmentManager.findFragmentByTag(String.valueOf(VIP_TAB_ID));
            if (vipAreaFragment != null) {
                transaction.remove(vipAreaFragment);
                vipAreaFragment = null;
            }
            if (CommonUtils2.getInstance().isFold()) {
                localFragmentForFold = fragmentManager.findFragmentByTag(String.valueOf(LOCAL_TAB_ID));
                if (localFragmentForFold != null) {
                    transaction.remove(localFragmentForFold);
                    localFragmentForFold = null;
                }
            } else if (CommonUtils2.getInstance().isPad()) {
                localFragmentForPad = fragmentManager.findFragmentByTag(String.valueOf(LOCAL_TAB_ID));
                if (localFragmentForPad != null) {
                    transaction.remove(localFragmentForPad);
                    localFragmentForPad = null;
                }
            } else {
                localFragment = fragmentManager.findFragmentByTag(String.valueOf(LOCAL_TAB_ID));
                if (localFragment != null) {
                    transaction.remove(localFragment);
                    localFragment = null;
                }
            }
            // commitAllowingStateLoss lets this run after the activity's state has been saved,
            // where commit would throw IllegalStateException.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    public MainTabFragment getRecommendTabFragment() {
        return recommendTabFragment;
    }

    /**
     * Returns 0 when no recommend fragment exists.
     */
    public int getMainTabFragmentAppBarLayoutHeight() {
        int appBarLayoutHeight = 0;
        if (recommendTabFragment != null) {
            appBarLayoutHeight = recommendTabFragment.getAppBarLayoutHeight();
        }
        return appBarLayoutHeight;
    }

    /**
     * 网络状态发生变化后，刷新fragment的数据
     */
    public void refreshFragment() {
        // Only the current page is told the network is back, and only for the recommend and
        // category pages; the local and VIP pages are not notified here.
        if (currentSubTab == RECOMMEND_TAB_ID) {
            if (recommendTabFragment != null) {
                recommendTabFragment.handleNetworkConnected();
            }
        }else if (currentSubTab == CLASS_TAB_ID) {
            if (classTabFragment != null) {
                classTabFragment.handleNetworkConnected();
            }
        }
    }

    /**
     * Removes every page except the one in currentSubTab, found by tag, and nulls its field so
     * later showFragment calls rebuild it. Example: with currentSubTab 103, tags "101", "102" and
     * "104" are removed while the local page stays.
     */
    public void trimMemory() {
        // Requires a non-null fragmentManager; there is no guard here, so this must not be called
        // after release.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.activity_switch_animation_in, R.anim.activity_switch_animation_out,
                R.anim.activity_switch_animation_in, R.anim.activity_switch_animation_out);
        if (currentSubTab != RECOMMEND_TAB_ID) {
            recommendTabFragment = (MainTabFragment) fragmentManager.findFragmentByTag(String.valueOf(RECOMMEND_TAB_ID));
            if (recommendTabFragment != null) {
                transaction.remove(recommendTabFragment);
                recommendTabFragment = null;
            }
        }
        if (currentSubTab != CLASS_TAB_ID) {
            classTabFragment = (MainTabFragment) fragmentManager.findFragmentByTag(String.valueOf(CLASS_TAB_ID));
            if (classTabFragment != null) {
                transaction.remove(classTabFragment);
                classTabFragment = null;
            }
        }
        if (currentSubTab != VIP_TAB_ID) {
            vipAreaFragment = fragmentManager.findFragmentByTag(String.valueOf(VIP_TAB_ID));
            if (vipAreaFragment != null) {
                transaction.remove(vipAreaFragment);
                vipAreaFragment = null;
            }
        }
        if (currentSubTab != LOCAL_TAB_ID) {
            if (CommonUtils2.getInstance().isFold()) {
                localFragmentForFold = fragmentManager.findFragmentByTag(String.valueOf(LOCAL_TAB_ID));
                if (localFragmentForFold != null) {
                    transaction.remove(localFragmentForFold);
                    localFragmentForFold = null;
                }
            } else if (CommonUtils2.getInstance().isPad()) {
                localFragmentForPad = fragmentManager.findFragmentByTag(String.valueOf(LOCAL_TAB_ID));
                if (localFragmentForPad != null) {
                    transaction.remove(localFragmentForPad);
                    localFragmentForPad = null;
                }
            } else {
                localFragment = fragmentManager.findFragmentByTag(String.valueOf(LOCAL_TAB_ID));
                if (localFragment != null) {
                    transaction.remove(localFragment);
                    localFragment = null;
                }
            }
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    /**
     * removeFragments needs the manager, so it has to run before fragmentManager is cleared.
     */
    public void release() {
        removeFragments();
        fragmentManager = null;
    }

    /**
     * 显示指定的fragment
     */
    public void showFragment(int tab, int resType) {

        // Calls after release end here.
        if (fragmentManager == null) {
            return;
        }
        ThemeLog.d(TAG, "showFragment ,tab = " + tab + ",subTab = " + resType);
        // 分类tab处理双主题tab展示逻辑
        if (tab == 1005 && (resType == 99 || (!NightPearlUtils.isShowClock() && resType == 7))) {
            // For the category tab, resType 99, or 7 while NightPearlUtils.isShowClock() is false,
            // is replaced by 1; e.g. showFragment(1005, 7) with the clock hidden builds the
            // category list for type 1 with title tab_theme.
            resType = 1;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding everything in the same transaction leaves only the page chosen below visible
        // after commit.
        hideAllFragments(transaction);
        switch (tab) {
            case 1003: // 我的
                showLocalFragment(transaction, LOCAL_TAB_ID);
                break;
            case 1005: // 动态分类
                showMainTabFragment(transaction, resType, CLASS_TAB_ID);
                break;
            case 8: // 推荐
                showMainTabFragment(transaction, resType, RECOMMEND_TAB_ID);
                break;
            case 1010: // 会员专区
                showVipAreaFragment(transaction);
                break;
            // Unknown tab codes fall back to the recommend page with the given resType.
            default://默认显示推荐
                showMainTabFragment(transaction,  resType, RECOMMEND_TAB_ID);
                break;
        }
        try {
            // A commit failure is caught, so the switch does not throw to the caller.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    public void setDeeplinkFromPkg(String pkgName) {
        deeplinkPkg = pkgName;
    }

    /**
     * Writes the static field, so the value reaches ResListInfo built by any instance from then
     * on.
     */
    public void setStartPath(int startPath) {
        ThemeFragmentManager.startPath = startPath;
    }

    /**
     * Same reconcile, create or show pattern as the other pages, but a reused VIP fragment is
     * shown without any refresh call.
     */
    public final void showVipAreaFragment(FragmentTransaction transaction) {
        String fragmentTag = String.valueOf(VIP_TAB_ID);
        this.currentSubTab = VIP_TAB_ID;
        removeFragmentByTag(vipAreaFragment, transaction, fragmentTag);
        ThemeLog.i(TAG, "mVipAreaFragment == null: " + (vipAreaFragment == null));
        if (vipAreaFragment == null) {
            vipAreaFragment = ServiceLocator.getFragment("/h5module/VipAreaFragment");
            transaction.add(R.id.fragment, vipAreaFragment, fragmentTag);
        } else {
            transaction.show(vipAreaFragment);
        }
    }

    public void dismissDialog(int tab) {
        // Only tab 1010 with an existing VIP fragment reaches the service; other calls do nothing.
        if (tab == 1010 && vipAreaFragment != null) {
            VipAreaService vipAreaService = (VipAreaService) ARouter.getInstance().build("/h5module/VipAreaServiceImpl").navigation();
            if (vipAreaService != null) {
                vipAreaService.dismissDialog(vipAreaFragment);
            }
        }
    }

    public String getCurUrl(int tab) {
        // Returns an empty string when the tab is not 1010, no VIP fragment exists, or the service
        // lookup returns null.
        if (tab == 1010 && vipAreaFragment != null) {
            VipAreaService vipAreaService = (VipAreaService) ARouter.getInstance().build("/h5module/VipAreaServiceImpl").navigation();
            if (vipAreaService != null) {
                return vipAreaService.getCurUrl(vipAreaFragment);
            }
        }
        return "";
    }
}

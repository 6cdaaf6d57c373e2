/*
 * Implements CommonUiService, registered with ARouter under /common/CommonUiService, as a bridge
 * from other modules to the Theme activity and a few static helpers. Most methods use instanceof
 * to check that the given Activity or Context is a Theme and forward to it, returning 0, false,
 * null or View.GONE otherwise. The rest call CommonUiUtils or ApplyDialogView directly. The class
 * keeps no fields, so state passed through it, such as recommended gifts, search index maps and
 * the user agreement flag, is stored by the Theme instance and outlives a call only there.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.apply.tryuse.TryUseActivityLifecycle;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.splash.SplashScrollInfo;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.widget.VBottomNavLayout;

import app.dispatch3.ApplyDialogView;
import app.dispatch3.FullPreviewPagerAdapter;

import java.util.ArrayList;

@Route(path = "/common/CommonUiService")
public class CommonUiServiceImpl implements CommonUiService {

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isVipAreas(Activity activity) {
        return CommonUiUtils.isVipAreas(activity);
    }

    @Override
    public Object getSplashScrollInfo(Activity activity) {
        // Typed as Object so callers need not see SplashScrollInfo; any activity that is not a
        // Theme yields null.
        if (activity instanceof Theme) {
            return ((Theme)activity).getSplashScrollInfo();
        }
        return null;
    }

    @Override
    public void setSplashScrollInfo(Activity activity, Object splashScrollInfo) {
        // The value must be a SplashScrollInfo or null, otherwise the cast throws
        // ClassCastException.
        if (activity instanceof Theme) {
            ((Theme)activity).setSplashScrollInfo((SplashScrollInfo) splashScrollInfo);
        }
    }

    @Override
    public void setShowSplash(Activity activity, boolean isShow) {
        if (activity instanceof Theme) {
            ((Theme)activity).setShowSplash(isShow);
        }
    }

    @Override
    public void jumpToTheme(Activity activity) {
        if (activity instanceof Theme) {
            // Starts the sign icon timer before handing control on, the same first step
            // jumpToThemeAftetGifAccept takes.
            TryUseActivityLifecycle.setSignIconTimer();
            View container = activity.findViewById(R.id.container);
            // Only a GONE container is made visible; an INVISIBLE one stays hidden, and a layout
            // without the container view is skipped rather than failing.
            if (container != null && container.getVisibility() == View.GONE) {
                container.setVisibility(View.VISIBLE);
            }
            ((Theme)activity).onDialogResult(ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE);
        }
    }

    @Override
    public void jumpToThemeAftetGifAccept(Activity activity) {
        if (activity instanceof Theme) {
            TryUseActivityLifecycle.setSignIconTimer();
            ((Theme)activity).onDialogResult(ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE_AFTER_GIFT_ACCPET);
        }
    }

    @Override
    public void onThemeDialogResult(Context context, ThemeDialogManager.DialogResult result) {
        if (context instanceof Theme) {
            ((Theme)context).onDialogResult(result);
        }
    }

    @Override
    public void setHasShownUserAgreementDialog(Context context, boolean hasShown) {
        if (context instanceof Theme) {
            ((Theme)context).setHasShownUserAgreementDialog(hasShown);
        }
    }

    @Override
    public boolean isHasShownUserAgreementDialog(Context context) {
        if (context instanceof Theme) {
            return ((Theme)context).isHasShownUserAgreementDialog();
        }
        return false;
    }

    @Override
    public int getTabLayoutHeight(FragmentActivity activity) {
        // The isFinishing guard keeps a closing activity from being asked for its tab layout
        // height; null fails instanceof and also yields 0.
        if (activity instanceof Theme && !activity.isFinishing()) {
            return ((Theme)activity).getTabLayoutHeight();
        }
        return 0;
    }

    @Override
    public int getTabLayoutHeightRealTime(FragmentActivity activity) {
        if (activity instanceof Theme && !activity.isFinishing()) {
            return ((Theme)activity).getTabLayoutHeightRealTime();
        }
        return 0;
    }

    @Override
    public int getTabLayoutSNAPSHOTHeight(FragmentActivity activity) {
        // Null is checked explicitly before isFinishing, which would otherwise throw a
        // NullPointerException.
        if(activity == null || activity.isFinishing()) {
            return 0;
        }
        if (activity instanceof Theme) {
            return ((Theme) activity).getTabLayoutSNAPSHOTHeight();
        }

        return 0;
    }

    @Override
    public int getMainTabFragmentAppBarLayoutHeight(FragmentActivity activity) {
        if(activity == null || activity.isFinishing()) {
            return 0;
        }
        if (activity instanceof Theme) {
            return ((Theme) activity).getMainTabFragmentAppBarLayoutHeight();
        }
        return 0;
    }


    @Override
    public void setBottomTabbarBg(FragmentActivity activity, int bgResId) {
        // Every background change made through this bridge is followed by openTalkBackStates, so
        // the two always happen together and in this order.
        if (activity instanceof Theme) {
            ((Theme)activity).setBottomTabBarBg(bgResId);
            ((Theme)activity).openTalkBackStates();
        }
    }

    @Override
    public VBottomNavLayout getBottomNavLayout(Activity activity) {
        if (activity instanceof Theme) {
            return ((Theme)activity).getBottomNavLayout();
        }
        return null;
    }

    @Override
    public void setBottomLineVisbliy(FragmentActivity activity, int bottomLineVisbliy) {
        if (activity instanceof Theme) {
            ((Theme)activity).setBottomLineVisbily(bottomLineVisbliy);
        }
    }

    @Override
    public void requestNetwork(Activity activity) {
        if (activity instanceof Theme) {
            ((Theme)activity).requestNetwork();
        }
    }

    @Override
    public int getOldTabSelected(Activity activity) {
        if (activity instanceof Theme) {
            return ((Theme)activity).getOldTabSelected();
        }
        // A context that is not a Theme gets the value of View.GONE rather than a tab index, the
        // same fallback getNewTabSelected uses.
        return View.GONE;
    }

    @Override
    public void shutdownStart() {
        CommonUiUtils.shutdownStart();
    }

    @Override
    public void updateMsgSize(Activity activity) {
        if (activity instanceof Theme) {
            ((Theme)activity).updateMsgSize();
        }
    }

    @Override
    public void setSubType(Context context, int subType) {
        if (context instanceof Theme) {
            ((Theme)context).setSubType(subType);
        }
    }

    @Override
    public <T> void setRecommendGifts(ArrayList<T> gifts, FragmentActivity activity) {
        // Elements must be ThemeItem: the generic cast is not checked at runtime, so a wrong
        // element type would only surface where Theme reads an element.
        if (activity instanceof Theme) {
            ((Theme)activity).setRecommendGifts((ArrayList<ThemeItem>)gifts);
        }
    }

    @Override
    public void updateStatusBarTextColor(Activity activity,Boolean darkMode) {
        if (activity instanceof Theme) {
            ((Theme)activity).updateStatusBarTextColor(false);
        }
    }

    @Override
    public RelativeLayout getBottomLayout(Context context) {
        return CommonUiUtils.getBottomLayout(context);
    }

    @Override
    public void hideSystemUI(Activity activity) {
        if (activity instanceof Theme) {
            ((Theme)activity).hideSystemUI();
        }
    }

    @Override
    public void showStatusBar(boolean isShow, Activity activity) {
        if (activity instanceof Theme) {
            ((Theme)activity).showStatusBar(isShow);
        }
    }

    @Override
    public int getNewTabSelected(Context context) {
        if (context instanceof Theme) {
            return ((Theme)context).getNewTabSelected();
        }
        return View.GONE;
    }

    @Override
    public void startGetPromotionCardData(FragmentActivity activity) {
        if (activity instanceof Theme) {
            ((Theme) activity).startGetPromotionCardData();
        }
    }

    @Override
    public void dissWallpaperApplyDialog(boolean hideWithAnimation, boolean finishActivity) {
        // Both apply dialog methods call ApplyDialogView statically and involve no Theme check.
        ApplyDialogView.dismissApplyDialog(hideWithAnimation, finishActivity);
    }

    @Override
    public void showWallpaperApplyDialog(Context activity) {
        ApplyDialogView.showApplyDialog(activity);
    }

    @Override
    public int getTabLayoutMeasureHeight(FragmentActivity activity) {
        if (activity instanceof Theme) {
            return ((Theme)activity).getTabLayoutMeasureHeight();
        }
        return 0;
    }

    /**
     * Hands the pending recommended gifts over only once. A stored non-empty list is returned and
     * cleared in Theme; otherwise the method returns null, and if Theme still flags gifts as
     * needed it shows the splash tip and clears that flag. For example, after setRecommendGifts
     * with two items, the first call returns those two and the next call returns null.
     */
    @Override
    public ArrayList<ThemeItem> downloadRecommendGift(Context act) {
        ArrayList<ThemeItem> recommendGiftList = null;
        if (act instanceof Theme) {
            Theme theme = (Theme)act;
            recommendGiftList = theme.getRecommendGifts();
            if (recommendGiftList != null && !recommendGiftList.isEmpty()) {
                // Clearing the stored list before returning is what makes the handoff one-shot;
                // the list object itself still goes to the caller.
                theme.setRecommendGifts(null);
                theme.setSplashTipVisible();
                return recommendGiftList;
            } else {
                // Reached with a null or empty list; because the flag is reset right after, the
                // tip is shown only once through this branch.
                if (theme.getNeedShowRecommendGift()) {
                    theme.setSplashTipVisible();
                    theme.setNeedShowRecommendGift(false);
                }
            }
        }
        return null;
    }

    @Override
    public void setNeedShowRecommendGift(boolean isNeedShowRecommendGift, FragmentActivity activity) {
        if (activity instanceof Theme) {
            ((Theme)activity).setNeedShowRecommendGift(true);
        }
    }

    @Override
    public boolean intentHasMainAction(Context act) {
        if (act instanceof Theme) {
            return ((Theme)act).intentHasMainAction();
        }
        return false;
    }

    @Override
    public void checkAutoUpdateForVCard(Activity act) {
        // The whole block is skipped while the network is disconnected, so the upgrade receiver
        // stays registered until a call arrives while the device is online.
        if ((act instanceof Theme) && !NetworkUtilities.isNetworkDisConnect()) {
            Theme theme = (Theme)act;
            theme.autoCheckUpgrade();
            theme.unRegisterUpgradeVcardReceiver();
        }
    }

    /**
     * 获取已保存的搜索索引数据
     * @param searchDataMap
     * @param act
     * @param selectedTabPos
     * @return
     */
    @Override
    public <T> SparseArray<T> getSearchIndexMap(SparseArray<T> searchDataMap,
                                                FragmentActivity act, int selectedTabPos) {
        // Only tab positions 5 and 6 have stored maps; any other position, or an activity that is
        // not a Theme, returns null.
        if (act instanceof Theme) {
            Theme theme = (Theme)act;
            if (selectedTabPos == 5) { //推荐
                // The cast to SparseArray<T> is unchecked, so T must match the element type that
                // was saved for that tab.
                return (SparseArray<T>) theme.getRecommendSearchIndexMap();
            } else if (selectedTabPos == 6) {   //分类
                return (SparseArray<T>) theme.getClassSearchIndexMap();
            }
        }
        return null;
    }

    /**
     * 保存搜索索引数据
     * @param searchDataMap
     * @param act
     * @param selectedTabPos
     */
    @Override
    public <T> void saveSearchIndexMap(SparseArray<T> searchDataMap,
                                       FragmentActivity act, int selectedTabPos) {
        // Positions other than 5 and 6 are ignored, so a map saved for them is lost; a map saved
        // at 5 comes back from a later getSearchIndexMap call at 5.
        if (act instanceof Theme) {
            Theme theme = (Theme)act;
            if (selectedTabPos == 5) { //推荐
                theme.setRecommendSearchIndexMap((SparseArray)searchDataMap);
            } else if (selectedTabPos == 6) {   //分类
                theme.setClassSearchIndexMap((SparseArray)searchDataMap);
            }
        }
    }

    @Override
    public void hideTabTalkBackFocusFor(Fragment fragment) {
        CommonUiUtils.hideTabTalkBackFocusFor(fragment);
    }

    @Override
    public PagerAdapter getResPreviewPageAdapter(ThemeItem resInfo, boolean needLoadData) {
        // Each call builds a new adapter, so callers never share one adapter instance through this
        // method.
        return new FullPreviewPagerAdapter(null, resInfo, false, needLoadData);
    }

}

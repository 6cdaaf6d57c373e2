/*
 * Implements the BaseRichUiService provider registered with ARouter under
 * /service/BaseRichUiService, so other modules can reach fragments and activities of this module
 * through the interface instead of their concrete classes. Almost every method checks its
 * Fragment, Activity, Context or PagerAdapter with instanceof against one concrete type and
 * forwards the call. Any other type, including null, gets a neutral result: no action, false, 0,
 * null or an empty title. The class holds no fields, so its calls can come in any order, and the
 * two countdown methods read the shared CountdownTimerSingleton instead.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.adapter.ClassPagerAdapter;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.internal.ResNewListFragment;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.tabfragment.TabFragment;
import com.evmerel.theme.tabfragment.TabItemListFragment;
import com.evmerel.theme.utils.CountdownTimerSingleton;
import com.evmerel.theme.utils.MinorsModeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

import java.util.ArrayList;

@Route(path = "/service/BaseRichUiService")
public class BaseRichUiServiceImpl implements BaseRichUiService {

    /**
     * No setup is needed here; ARouter calls init when it creates the provider, and this class has
     * no state to prepare.
     */
    @Override // com.alibaba.android.arouter.facade.template.IProvider
    public void init(Context context) {

    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public boolean isInstanceOfClassPagerAdapter(PagerAdapter pagerAdapter) {
        // Lets callers test the adapter before asking for its fragment array, because the method
        // below returns null for any other adapter.
        return pagerAdapter instanceof ClassPagerAdapter;
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public SparseArray<Fragment> getFragmentArrayByClassPagerAdapter(PagerAdapter pagerAdapter) {
        // Any other adapter, or null, has no fragment array to expose, so null comes back and
        // callers must check for it.
        if (pagerAdapter instanceof ClassPagerAdapter) {
            return ((ClassPagerAdapter) pagerAdapter).getFragmentArray();
        }
        return null;
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public void immersionResPreviewActivityPreCLick(Context context) {
        // Only the immersive preview activity reacts; a click routed here from any other context
        // is dropped without effect.
        if (context instanceof ImmersionResPreviewActivity) {
            ((ImmersionResPreviewActivity) context).previewClick();
        }
    }

    /**
     * Unlike isMinorsMode, this also tells the user: with minors mode on it shows the unavailable
     * tip as a toast and returns true so the caller can stop the action; with a null context or
     * minors mode off it returns false and shows nothing.
     */
    @Override // com.evmerel.theme.service.BaseRichUiService
    public boolean handleMinorsMode(Context context) {
        // The null test comes first, and the || short-circuits, so MinorsModeUtils is never asked
        // about a null context.
        if (context == null || !MinorsModeUtils.getMinorsModeState(context)) {
            return false;
        }
        ToastUtils.showToast(context, context.getString(R.string.minor_mode_unavailable_tips), false);
        return true;
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public Fragment newTabFragmentInstance(ResListUtils.ResListInfo resListInfo, ArrayList<TabComponentVo> arrayList, int position) {
        // Each call builds a new fragment and nothing is cached here, so hosting and reuse are
        // left to the caller.
        return TabFragment.newInstance(resListInfo, arrayList, position);
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public Fragment newThemeFragmentOnlineBaseInstance(ResListUtils.ResListInfo resListInfo, boolean flag) {
        return ThemeFragmentOnlineBase.newInstance(resListInfo, flag);
    }

    /**
     * Overload without the flag, leaving its default to ThemeFragmentOnlineBase.newInstance.
     */
    @Override // com.evmerel.theme.service.BaseRichUiService
    public Fragment newThemeFragmentOnlineBaseInstance(ResListUtils.ResListInfo resListInfo) {
        return ThemeFragmentOnlineBase.newInstance(resListInfo);
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public boolean isMinorsMode(Context context) {
        // Same test as handleMinorsMode but silent; a null context counts as not being in minors
        // mode.
        return context != null && MinorsModeUtils.getMinorsModeState(context);
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public void resetFragmentContent(Fragment fragment) {
        if (fragment instanceof ThemeFragmentOnlineBase) {
            ((ThemeFragmentOnlineBase) fragment).resetFragmentContent();
        }
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public boolean isScrollTop(Fragment fragment) {
        // Any fragment that is not a ResNewListFragment, including null, reports that it is not at
        // the top.
        return fragment instanceof ResNewListFragment && ((ResNewListFragment) fragment).isScrollTop();
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public void onFragmentVisible(Fragment fragment) {
        // Visibility, thumbnail and exposure calls go to ThemeListFragmentBase, while the scroll
        // and network calls in this class go to ResNewListFragment; a fragment receives each call
        // only if it extends the matching type.
        if (fragment instanceof ThemeListFragmentBase) {
            ((ThemeListFragmentBase) fragment).onFragmentVisible();
        }
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public void onFragmentInvisible(Fragment fragment) {
        if (fragment instanceof ThemeListFragmentBase) {
            ((ThemeListFragmentBase) fragment).onFragmentInvisible();
        }
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public void handleNetworkConnected(Fragment fragment) {
        if (fragment instanceof ResNewListFragment) {
            ((ResNewListFragment) fragment).handleNetworkConnected();
        }
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public void handleListThumbLoadResult(Fragment fragment, boolean success) {
        // The success flag is passed through unchanged; fragments of other types never see the
        // result.
        if (fragment instanceof ThemeListFragmentBase) {
            ((ThemeListFragmentBase) fragment).handleListThumbLoadResult(success);
        }
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public void reportExposeListScrollIdle(Fragment fragment, int firstPosition, int lastPosition, NewPageRecyclerViewAdapter newPageRecyclerViewAdapter, ResListUtils.ResListInfo resListInfo) {
        // The visible range, adapter and list info are forwarded untouched; nothing here checks
        // firstPosition and lastPosition, so they must already fit the adapter.
        if (fragment instanceof ThemeListFragmentBase) {
            ((ThemeListFragmentBase) fragment).reportExposeListScrollIdle(firstPosition, lastPosition, newPageRecyclerViewAdapter, resListInfo);
        }
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public int getResThemeItemListSize(Context context) {
        // Zero is also the answer for any context that is not the immersive preview, so a zero
        // here cannot tell an empty list from another screen.
        if (context instanceof ImmersionResPreviewActivity) {
            return ((ImmersionResPreviewActivity) context).getResThemeItemListSize();
        }
        return 0;
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public boolean hasHalfPage(Activity activity) {
        if (activity instanceof ImmersionResPreviewActivity) {
            return ((ImmersionResPreviewActivity) activity).hasHalfPage();
        }
        return false;
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public void updateSnackBarInfo(Fragment fragment) {
        // The snackbar and fold calls below apply only to MainTabFragment; for other fragments
        // they do nothing, report not folded, or give a height of 0.
        if (fragment instanceof MainTabFragment) {
            ((MainTabFragment) fragment).updateSnackBarInfo();
        }
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public void dismissSnackBarInfo(Fragment fragment) {
        if (fragment instanceof MainTabFragment) {
            ((MainTabFragment) fragment).dismissSnackBarInfo();
        }
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public boolean isWhetherToFold(Fragment fragment) {
        if (fragment instanceof MainTabFragment) {
            return ((MainTabFragment) fragment).isWhetherToFold();
        }
        return false;
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public int getFoldHeight(Fragment fragment) {
        if (fragment instanceof MainTabFragment) {
            return ((MainTabFragment) fragment).getFoldHeight();
        }
        return 0;
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public String getTimeLeftFormatted() {
        // Both time getters read the one shared CountdownTimerSingleton, so they describe the same
        // countdown, once as display text and once in milliseconds.
        return CountdownTimerSingleton.getInstance().getTimeLeftFormatted();
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public long getTimeLeftInMillis() {
        return CountdownTimerSingleton.getInstance().getTimeLeftInMillis();
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public void recycleScrollToTop(Fragment fragment) {
        if (fragment instanceof ResNewListFragment) {
            ((ResNewListFragment) fragment).recycleScrollToTop();
        }
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public void onConfigurationChanged(Fragment fragment, Configuration configuration) {
        // Only ThemeFragmentOnlineBase gets the new configuration through this method; other
        // fragments passed here receive nothing.
        if (fragment instanceof ThemeFragmentOnlineBase) {
            ((ThemeFragmentOnlineBase) fragment).onConfigurationChanged(configuration);
        }
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public TabComponentVo getTabFragmentComponentVo(Fragment fragment) {
        // TabItemListFragment answers both this and getOuterPageTitle; for other fragments this
        // returns null.
        if (fragment instanceof TabItemListFragment) {
            return ((TabItemListFragment) fragment).getTabFragmentComponentVo();
        }
        return null;
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public String getOuterPageTitle(Fragment fragment) {
        if (fragment instanceof TabItemListFragment) {
            return ((TabItemListFragment) fragment).getOuterPageTitle();
        }
        // Falls back to an empty title rather than null, so callers can use the result without a
        // null check.
        return "";
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public void setScrollable(Activity activity, boolean scrollable) {
        if (activity instanceof ImmersionResPreviewActivity) {
            ((ImmersionResPreviewActivity) activity).setScrollable(scrollable);
        }
    }

    @Override // com.evmerel.theme.service.BaseRichUiService
    public ArrayList<String> getCancelIdList(Activity activity) {
        // Other activities get null, not an empty list, so callers must handle both null and an
        // empty list.
        if (activity instanceof ImmersionResPreviewActivity) {
            return ((ImmersionResPreviewActivity) activity).getCancelIdList();
        }
        return null;
    }
}

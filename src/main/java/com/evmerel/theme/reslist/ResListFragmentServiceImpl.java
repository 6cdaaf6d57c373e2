/*
 * Registered under an ARouter path, it gives other modules a Fragment-typed way into the
 * resource-list fragments without referring to their classes. Most methods check the runtime type
 * with instanceof, and many also call ContextUtils2.isContextValid before casting and delegating.
 * If a check fails, they return false, null, an empty string or 0, or they do nothing. The
 * current-resource-type and tab-name accessors instead read and write static fields of
 * ResListContainerFragment, so every caller shares one value.
 */
package com.evmerel.theme.reslist;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.core.blur.VBlurLinearLayout;

import java.util.Map;

@Route(path = "/reslist/ResListFragmentService")
public class ResListFragmentServiceImpl implements ResListFragmentService {

    /**
     * Init service
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Returns false for fragments that are not ResListFragmentSearch or whose context check fails.
     */
    @Override
    public boolean getIsHot(Fragment fragment) {
        if (ContextUtils2.isContextValid(fragment) && (fragment instanceof ResListFragmentSearch)) {
            return ((ResListFragmentSearch) fragment).getIsHot();
        }
        return false;
    }

    @Override
    public boolean getTabChange(Fragment fragment) {
        if (ContextUtils2.isContextValid(fragment) && (fragment instanceof ResListFragmentSearch)) {
            return ((ResListFragmentSearch) fragment).getTabChange();
        }
        return false;
    }

    @Override
    public RequestAiItem getSearchAiItem(Fragment fragment) {
        // Search AI items live on the search container fragment, while the hot flag, search word
        // and index come from ResListFragmentSearch.
        if (ContextUtils2.isContextValid(fragment) && (fragment instanceof ResListSearchContainerFragment)) {
            return ((ResListSearchContainerFragment) fragment).getSearchAiItem();
        }
        return null;
    }

    @Override
    public void setSearchAiItem(String item, boolean isHot, Fragment fragment) {
        if (ContextUtils2.isContextValid(fragment) && (fragment instanceof ResListSearchContainerFragment)) {
            ((ResListSearchContainerFragment) fragment).setSearchAiItem(item, isHot);
        }
    }

    @Override
    public void setSearchAiItem(String item, Fragment fragment) {
        if (ContextUtils2.isContextValid(fragment) && (fragment instanceof ResListSearchContainerFragment)) {
            ((ResListSearchContainerFragment) fragment).setSearchAiItem(item);
        }
    }

    @Override
    public String getSearchWord(Fragment fragment) {
        if (ContextUtils2.isContextValid(fragment) && (fragment instanceof ResListFragmentSearch)) {
            return ((ResListFragmentSearch) fragment).getSearchWord();
        }
        // Returns an empty string, not null, when the fragment does not qualify.
        return "";
    }

    @Override
    public void scrollToTop(Fragment fragment) {
        if (ContextUtils2.isContextValid(fragment) && (fragment instanceof ResListFragmentSearch)) {
            ((ResListFragmentSearch) fragment).scrollToTop();
        }
    }

    @Override
    public void resetEditStatus(Fragment fragment) {
        if (ContextUtils2.isContextValid(fragment) && (fragment instanceof ResListFragmentSearch)) {
            ((ResListFragmentSearch) fragment).resetEditStatus();
        }
    }

    @Override
    public void updateBlurViewAlphaForOnline(Fragment fragment, float alpha, boolean isBlurBg,
                                             boolean isMaterialUpdateBg) {
        // Unlike the search accessors, the blur methods check only the type and skip the context
        // check.
        if (fragment instanceof ResListContainerFragmentOnline) {
            ResListContainerFragmentOnline resListContainerFragmentOnline = (ResListContainerFragmentOnline) fragment;
            resListContainerFragmentOnline.updateBlurViewAlpha(alpha, isBlurBg, isMaterialUpdateBg);
        } else if (fragment instanceof ResTabCategoryListFirstLevelFragment) {
            ResTabCategoryListFirstLevelFragment resTabCategoryListFirstLevelFragment = (ResTabCategoryListFirstLevelFragment) fragment;
            resTabCategoryListFirstLevelFragment.updateBlurViewAlpha(alpha, isBlurBg, isMaterialUpdateBg);
        }
    }

    @Override
    public void updateBlurViewAlphaForOnline(Fragment fragment, float alpha, boolean isBlurBg,
                                             boolean isMaterialUpdateBg, int subType) {
        if (fragment instanceof ResListContainerFragmentOnline) {
            ResListContainerFragmentOnline resListContainerFragmentOnline = (ResListContainerFragmentOnline) fragment;
            resListContainerFragmentOnline.updateBlurViewAlpha(alpha, isBlurBg, isMaterialUpdateBg, subType);
        } else if (fragment instanceof ResTabCategoryListFirstLevelFragment) {
            ResTabCategoryListFirstLevelFragment resTabCategoryListFirstLevelFragment = (ResTabCategoryListFirstLevelFragment) fragment;
            resTabCategoryListFirstLevelFragment.updateBlurViewAlpha(alpha, isBlurBg, isMaterialUpdateBg);
        }
    }

    @Override
    public int getCurrentIndex(Fragment fragment) {
        if (ContextUtils2.isContextValid(fragment) && (fragment instanceof ResListFragmentSearch)) {
            return ((ResListFragmentSearch) fragment).getCurrentIndex();
        }
        // Returns 0 when the fragment does not qualify, which cannot be told apart from a real
        // first index.
        return 0;
    }

    @Override
    public int getCurrentResType() {
        // Static field, so the value is shared by every container fragment in the process.
        return ResListContainerFragment.currentResType;
    }

    @Override
    public void setCurrentResType(int type) {
        ResListContainerFragment.currentResType = type;
    }

    @Override
    public void setCurrentTabName(String tabName) {
        // Writes the same static field that getCurrentTabName reads, so the last call wins for all
        // callers.
        ResListContainerFragment.currentTabResString = tabName;
    }

    @Override
    public String getCurrentTabName() {
        return ResListContainerFragment.currentTabResString;
    }

    @Override
    public TitleViewLayout getTitleViewLayout(Fragment fragment) {
        if (fragment instanceof ResListContainerFragment) {
            return ((ResListContainerFragment) fragment).getTitleViewLayout();
        }
        return null;
    }

    @Override
    public Map<String, String> getResListContainerFragmentSelectedTagsOfTabs() {
        // Returns the static map itself, so changes made by callers reach
        // ResListContainerFragment.
        return ResListContainerFragment.tabResStrings;
    }

    @Override
    public Fragment getResListFragmentOnlineContainer(Fragment fragment) {
        // Returns the same fragment, typed as Fragment, only when the context is valid and it is
        // one of the two online container types. Otherwise it returns null.
        if (ContextUtils2.isContextValid(fragment)) {
            if (fragment instanceof ResListContainerFragmentOnline) {
                return (ResListContainerFragmentOnline) fragment;
            } else if (fragment instanceof ResTabCategoryListFirstLevelFragment) {
                return (ResTabCategoryListFirstLevelFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public Fragment constructResOnlineListFragment(ResListUtils.ResListInfo resListInfo) {
        // Builds a new online list fragment for each call. No instance is cached.
        return new ResListFragmentOnline(resListInfo);
    }

    @Override
    public void setResListLoadInfo(Fragment fragment, ResListUtils.ResListLoadInfo mResListLoadInfo) {
        if (fragment instanceof ResListFragmentOnline) {
            ((ResListFragmentOnline) fragment).setResListLoadInfo(mResListLoadInfo);
        }
    }

    @Override
    public boolean getListContainerIsScrolling(Fragment fragment) {
        if (fragment instanceof ResListContainerFragment) {
            return ((ResListContainerFragment) fragment).isScrolling;
        }
        return false;
    }

    @Override
    public boolean instanceofFragment(Fragment fragment) {
        // True only for the online container. First-level category fragments give false, even
        // though several methods above accept them.
        if (fragment instanceof ResListContainerFragmentOnline) {
            return true;
        }
        return false;
    }

    @Override
    public void initBlurForResOnlineFragment(Fragment fragment) {
        if (fragment instanceof ResListFragmentOnline) {
            ((ResListFragmentOnline) fragment).initBlur();
        }
    }

    @Override
    public VBlurLinearLayout getVblurLinerLayout(Fragment fragment) {
        // Only the local container exposes a blur layout. Every other fragment gives null.
        if (fragment instanceof ResListContainerFragmentLocal) {
            return ((ResListContainerFragmentLocal) fragment).getVblurLinerLayout();
        }
        return null;
    }

    @Override
    public void updateBlurViewAlphaForLocal(Fragment fragment, float alpha, int blurMode) {
        if (fragment instanceof ResListContainerFragmentLocal) {
            ((ResListContainerFragmentLocal) fragment).updateBlurViewAlpha(alpha, blurMode);
        }
    }
}

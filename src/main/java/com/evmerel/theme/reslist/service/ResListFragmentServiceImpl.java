/*
 * Lets code that holds only a plain Fragment reach the res-list fragments. Each method checks the
 * fragment's runtime type, and most also check it with ContextUtils2.isContextValid, then casts
 * and delegates. When a check fails, the method returns a neutral value (0, false, "" or null) or
 * does nothing. The tab name, resource type and selected-tags map live in static fields of
 * ResListContainerFragment, so this service and every container instance read and write the same
 * values.
 */
package com.evmerel.theme.reslist.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ResTabCategoryListFirstLevelFragment;
import com.evmerel.theme.reslist.ResListContainerFragment;
import com.evmerel.theme.reslist.ResListContainerFragmentLocal;
import com.evmerel.theme.reslist.ResListContainerFragmentOnline;
import com.evmerel.theme.reslist.ResListFragmentSearch;
import com.evmerel.theme.reslist.ResListSearchContainerFragment;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.core.blur.VBlurLinearLayout;

import java.util.Map;

/**
 * The route path is the key other modules use to look up this implementation through ARouter, and
 * the public no-argument constructor below lets the router create it.
 */
@Route(path = "/reslist/ResListFragmentService")
public class ResListFragmentServiceImpl implements ResListFragmentService {
    public ResListFragmentServiceImpl() {
    }

    /**
     * Nothing is prepared here, so the other methods need no prior setup call.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void setSearchAiItem(String searchWord, Fragment fragment) {
        // A fragment with an invalid context or of another type turns the call into a silent
        // no-op.
        if (ContextUtils2.isContextValid(fragment) && fragment instanceof ResListSearchContainerFragment) {
            ResListSearchContainerFragment searchContainerFragment = (ResListSearchContainerFragment) fragment;
            searchContainerFragment.setSearchAiItem(searchWord);
        }
    }

    /**
     * Same guard as the overload above; entranceFlag is passed through unchanged.
     */
    @Override
    public void setSearchAiItem(String searchWord, boolean entranceFlag, Fragment fragment) {
        if (ContextUtils2.isContextValid(fragment) && fragment instanceof ResListSearchContainerFragment) {
            ResListSearchContainerFragment searchContainerFragment = (ResListSearchContainerFragment) fragment;
            searchContainerFragment.setSearchAiItem(searchWord, entranceFlag);
        }

    }

    @Override
    public int getCurrentIndex(Fragment fragment) {
        // The fallback 0 is indistinguishable from a real first index, so callers cannot tell a
        // failed lookup from index 0.
        if (ContextUtils2.isContextValid(fragment) && fragment instanceof ResListFragmentSearch) {
            ResListFragmentSearch resListFragmentSearch = (ResListFragmentSearch) fragment;
            return resListFragmentSearch.getCurrentIndex();
        }
        return 0;
    }

    @Override
    public int getCurrentResType() {
        // A static field, so its value does not depend on any particular fragment instance.
        return ResListContainerFragment.currentResType;
    }

    @Override
    public void setCurrentResType(int resType) {
        // Writes the static field directly, changing the value every container sees.
        ResListContainerFragment.currentResType = resType;
    }

    @Override
    public String getCurrentTabName() {
        return ResListContainerFragment.currentTabName;
    }

    @Override
    public void setCurrentTabName(String name) {
        ResListContainerFragment.currentTabName = name;
    }

    @Override
    public boolean getIsHot(Fragment fragment) {
        // Returns false both for a non-hot search fragment and for an invalid or wrong-typed
        // fragment.
        if (ContextUtils2.isContextValid(fragment) && fragment instanceof ResListFragmentSearch) {
            ResListFragmentSearch resListFragmentSearch = (ResListFragmentSearch) fragment;
            return resListFragmentSearch.getIsHot();
        }
        return false;
    }

    @Override
    public boolean getListContainerIsScrolling(Fragment fragment) {
        // Unlike the search methods, there is no context validity check, so a detached container
        // still reports its flag; null fails instanceof and gives false.
        if (fragment instanceof ResListContainerFragment) {
            ResListContainerFragment resListContainerFragment = (ResListContainerFragment) fragment;
            return resListContainerFragment.isScrolling;
        }
        return false;
    }

    @Override
    public Map<String, String> getResListContainerFragmentSelectedTagsOfTabs() {
        // Hands back the static map reference itself, so changes a caller makes to it are seen by
        // the containers.
        return ResListContainerFragment.selectedTagsOfTabs;
    }

    @Override
    public Fragment getResListFragmentOnlineContainer(Fragment fragment) {
        // Returns the same fragment object only when it is one of the two online-style container
        // types; otherwise null, so callers can test the result against null.
        if (!ContextUtils2.isContextValid(fragment))
            return null;
        if (fragment instanceof ResListContainerFragmentOnline) {
            ResListContainerFragmentOnline container = (ResListContainerFragmentOnline) fragment;
            return container;
        } else if (fragment instanceof ResTabCategoryListFirstLevelFragment) {
            ResTabCategoryListFirstLevelFragment container = (ResTabCategoryListFirstLevelFragment) fragment;
            return container;
        } else {
            return null;
        }
    }

    @Override
    public RequestAiItem getSearchAiItem(Fragment fragment) {
        // Null signals either an invalid fragment or a fragment of another type.
        if (ContextUtils2.isContextValid(fragment) && fragment instanceof ResListSearchContainerFragment) {
            ResListSearchContainerFragment resListSearchContainerFragment = (ResListSearchContainerFragment) fragment;
            return resListSearchContainerFragment.getSearchAiItem();
        }
        return null;
    }

    @Override
    public String getSearchWord(Fragment fragment) {
        if (ContextUtils2.isContextValid(fragment) && fragment instanceof ResListFragmentSearch) {
            ResListFragmentSearch resListFragmentSearch = (ResListFragmentSearch) fragment;
            return resListFragmentSearch.getSearchWord();
        }
        // Falls back to an empty string rather than null, so callers can use the result without a
        // null check.
        return "";
    }

    @Override
    public boolean getTabChange(Fragment fragment) {
        if (ContextUtils2.isContextValid(fragment) && fragment instanceof ResListFragmentSearch) {
            ResListFragmentSearch resListFragmentSearch = (ResListFragmentSearch) fragment;
            return resListFragmentSearch.getTabChange();
        }
        return false;
    }

    @Override
    public TitleViewLayout getTitleViewLayout(Fragment fragment) {
        // No validity check here either; any ResListContainerFragment, attached or not, is asked
        // for its title view.
        if (fragment instanceof ResListContainerFragment) {
            ResListContainerFragment resListContainerFragment = (ResListContainerFragment) fragment;
            return resListContainerFragment.getTitleViewLayout();
        }
        return null;
    }

    @Override
    public boolean instanceofFragment(Fragment fragment) {
        // Only ResListContainerFragmentOnline gives true; ResTabCategoryListFirstLevelFragment
        // gives false here even though getResListFragmentOnlineContainer accepts it.
        if (fragment instanceof ResListContainerFragmentOnline) {
            return true;
        }
        return false;
    }

    @Override
    public void resetEditStatus(Fragment fragment) {
        // Does nothing unless the fragment is a valid ResListFragmentSearch.
        if (ContextUtils2.isContextValid(fragment) && fragment instanceof ResListFragmentSearch) {
            ResListFragmentSearch resListFragmentSearch = (ResListFragmentSearch) fragment;
            resListFragmentSearch.resetEditStatus();
        }
    }

    @Override
    public void scrollToTop(Fragment fragment) {
        // Same guard as resetEditStatus; other fragments are not scrolled.
        if (ContextUtils2.isContextValid(fragment) && fragment instanceof ResListFragmentSearch) {
            ResListFragmentSearch resListFragmentSearch = (ResListFragmentSearch) fragment;
            resListFragmentSearch.scrollToTop();
        }
    }

    @Override
    public void updateBlurViewAlphaForOnline(Fragment fragment, float newAlpha, boolean imediate, boolean isFirst) {
        // Both online-style containers receive the same three arguments; any other type, including
        // null, is ignored, and there is no context check.
        if (fragment instanceof ResListContainerFragmentOnline) {
            ResListContainerFragmentOnline resListContainerFragmentOnline = (ResListContainerFragmentOnline) fragment;
            resListContainerFragmentOnline.updateBlurViewAlpha(newAlpha, imediate, isFirst);
        } else if (fragment instanceof ResTabCategoryListFirstLevelFragment) {
            ResTabCategoryListFirstLevelFragment resTabCategoryListFirstLevelFragment = (ResTabCategoryListFirstLevelFragment) fragment;
            resTabCategoryListFirstLevelFragment.updateBlurViewAlpha(newAlpha, imediate, isFirst);
        }
    }

    @Override
    public VBlurLinearLayout getVblurLinerLayout(Fragment fragment) {
        // Null for any fragment that is not the local container.
        if (fragment instanceof ResListContainerFragmentLocal) {
            return ((ResListContainerFragmentLocal) fragment).getVblurLinerLayout();
        }
        return null;
    }

    @Override
    public void updateBlurViewAlphaForLocal(Fragment fragment, float alpha, int blurMode) {
        // Applies only to the local container; other fragments are left unchanged.
        if (fragment instanceof ResListContainerFragmentLocal) {
            ((ResListContainerFragmentLocal) fragment).updateBlurViewAlpha(alpha, blurMode);
        }
    }
}

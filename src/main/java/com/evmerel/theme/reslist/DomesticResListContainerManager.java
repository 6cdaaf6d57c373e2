/*
 * Serves as the fragment factory for the domestic resource-list screens: it builds online and
 * search container fragments and routes index, search-word, hot-flag and restore calls to
 * whichever of those types the given fragment is. Each accessor type-checks the fragment first and
 * returns a neutral value (0, false or an empty string) for anything else, and each setter does
 * nothing for a mismatched type. Callers can read saved state through the getters and later replay
 * it through the setFromSaveInstanceState methods. No local fragment is built here, and the clock
 * and result hooks have no body.
 */
package com.evmerel.theme.reslist;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class DomesticResListContainerManager extends ResListFragmentFactory {
    public DomesticResListContainerManager() {
        ThemeLog.d("ResListContainerManager", "ResListContainerManager run is Demestic");
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public Fragment constructFragmentForLocal(ResListUtils.ResListInfo resListInfo, boolean fromSetting) {
        // Returns null, so a caller asking this factory for a local list gets no fragment and must
        // handle that.
        return null;
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public Fragment constructFragmentForOnline(ResListUtils.ResListInfo resListInfo, boolean fromSetting) {
        // Each call creates a new online container; the info and the fromSetting flag are handed
        // to its constructor unchanged.
        return new ResListContainerFragmentOnline(resListInfo, fromSetting);
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public Fragment constructFragmentForSearch(ResListUtils.ResListInfo resListInfo, boolean fromSetting) {
        return new ResListSearchContainerFragment(resListInfo, fromSetting);
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public int getCurrentIndex(Fragment fragment) {
        // Reads the index from a ResListContainerFragment; any other fragment, including null,
        // gives 0.
        if (fragment instanceof ResListContainerFragment) {
            return ((ResListContainerFragment) fragment).getCurrentIndex();
        }
        return 0;
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public int getCurrentIndexForSearch(Fragment fragment) {
        // Search containers keep their own index, so they are queried through this separate
        // method.
        if (fragment instanceof ResListSearchContainerFragment) {
            return ((ResListSearchContainerFragment) fragment).getCurrentIndex();
        }
        return 0;
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public boolean getIsHot(Fragment fragment) {
        if (fragment instanceof ResListSearchContainerFragment) {
            return ((ResListSearchContainerFragment) fragment).getIsHot();
        }
        return false;
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public String getSearchWord(Fragment fragment) {
        // An empty string, not null, comes back for non-search fragments, so callers can use the
        // result without a null check.
        return fragment instanceof ResListSearchContainerFragment ? ((ResListSearchContainerFragment) fragment).getSearchWord() : "";
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public boolean getTabChanged(Fragment fragment) {
        if (fragment instanceof ResListSearchContainerFragment) {
            return ((ResListSearchContainerFragment) fragment).getTabChange();
        }
        return false;
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public boolean isInstanceOfOnline(Fragment fragment) {
        return fragment instanceof ResListContainerFragmentOnline;
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public boolean isInstanceOfSearch(Fragment fragment) {
        return fragment instanceof ResListSearchContainerFragment;
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public void setFromSaveInstanceState(Fragment fragment, int index) {
        // A restore index sent to a fragment of another type is dropped without error.
        if (fragment instanceof ResListContainerFragment) {
            ((ResListContainerFragment) fragment).setFromSaveInstanceState(index);
        }
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public void setFromSaveInstanceStateForSearch(Fragment fragment, boolean fromSaved, int index, String searchWord, boolean isHot, boolean tabChanged) {
        // All five restored values go to the search container in one call, matching the separate
        // search getters above.
        if (fragment instanceof ResListSearchContainerFragment) {
            ((ResListSearchContainerFragment) fragment).setFromSaveInstanceState(fromSaved, index, searchWord, isHot, tabChanged);
        }
    }

    /**
     * Has no effect here; the clock flag is ignored.
     */
    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public void setIsColckForLocal(Fragment fragment, boolean isClock) {
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public void setResListLoadInfo(Fragment fragment, ResListUtils.ResListLoadInfo resListLoadInfo) {
        // Load info reaches only online containers; other fragments ignore it.
        if (fragment instanceof ResListContainerFragmentOnline) {
            ((ResListContainerFragmentOnline) fragment).setResListLoadInfo(resListLoadInfo);
        }
    }

    /**
     * Has no effect in this factory.
     */
    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public void setRsult(Fragment fragment) {
    }

    @Override // com.evmerel.theme.reslist.ResListFragmentFactory
    public void switchToNormal(Fragment fragment) {
        // Only a search container can be switched back to normal mode; other fragments are left
        // unchanged.
        if (fragment instanceof ResListSearchContainerFragment) {
            ((ResListSearchContainerFragment) fragment).switchToNormal();
        }
    }
}

/*
 * Reacts to edits in the search container's title bar box. Unless an update is in progress, it
 * stores the new text as searchWord and lastTabString. It then either fetches suggestion words or,
 * on a call while search is disabled, prepares the result view and enables search. Afterwards it
 * refreshes the search state, schedules message 306 when the box is empty or an automatic or
 * history search still shows its original word, and clears the hot and sub-tab markers.
 */
package com.evmerel.theme.reslist;

import android.text.TextUtils;
import android.view.View;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.BbkSearchTitleView;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.task.GetResSearchKeyTask;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;

public final class SearchTextChangeHandler implements BbkSearchTitleView.SearchTextChangeListener {
    public final ResListSearchContainerFragment container;

    public SearchTextChangeHandler(ResListSearchContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onSearchTextChanged(String str) {
        ResListSearchContainerFragment fragment = this.container;
        String str2;
        // While isUpdating is set, a text change leaves searchWord and every other field
        // untouched.
        if (!fragment.isUpdating) {
            // The drop-down is closed based on the previous searchWord, because the new text is
            // read only further down.
            if (TextUtils.isEmpty(fragment.searchWord)) {
                fragment.searchTitleView.dismissDropDownList();
            }
            if (!TextUtils.isEmpty(fragment.searchWord)) {
                String searchKeyWord = BusinessAbilityHelper.removeBlanks(fragment.mSearchEditText.getText().toString());
                if (TextUtils.isEmpty(searchKeyWord)) {}
            }

            fragment.searchWord = fragment.mSearchEditText.getText().toString();
            // The search word that the empty-box and suggestion searches (306) and tab switches read.
            fragment.lastTabString = fragment.searchWord;
            androidx.profileinstaller.c_2.s(new StringBuilder("onClick: mSearchWord = "), fragment.searchWord,
                    "ResListSearchContainerFragment");
            if (fragment.mSearchEnabled) {
                // When textChangeEnabled is false, exactly one change is skipped: no suggestions
                // are fetched and the flag is set back to true for the next edit.
                if (fragment.textChangeEnabled) {
                    ThemeLog.d("ResListSearchContainerFragment", "devuser handleAutoCompleteTextChange: ");
                    // With no network only the info layout is shown. Text that is empty after
                    // removeBlanks stops ring playback instead of fetching.
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        fragment.showInfoLayout();
                    } else if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(fragment.searchWord))) {
                        if (fragment.storageManager.isInternalStorageMounted()) {
                            // The previous fetch is detached from its callback before it is
                            // cancelled, so a late result cannot overwrite the suggestions for the
                            // new text.
                            if (fragment.mGetResSearchKeyTask != null) {
                                fragment.mGetResSearchKeyTask.setCallback(null);
                                if (!fragment.mGetResSearchKeyTask.isCancelled()) {
                                    fragment.mGetResSearchKeyTask.cancel(true);
                                }
                            }
                            // Each qualifying edit starts a new task built on mSearchWords. Its
                            // URL comes from the resource type and the editable text at this
                            // moment, and it runs through ThreadManager.
                            fragment.mGetResSearchKeyTask = new GetResSearchKeyTask(fragment.mSearchWords);
                            fragment.mGetResSearchKeyTask.setCallback(new SearchContainerKeyCallback(fragment));
                            if (fragment.mSearchEditText == null || fragment.mSearchEditText.getEditableText() == null) {
                                str2 = "";
                            } else {
                                str2 = fragment.mSearchEditText.getEditableText().toString();
                            }
                            String searchKeysUrl = fragment.localResManager.getSearchKeysUri(fragment.resListInfo.resType, str2);
                            ThreadManager.getInstance().postTask(fragment.mGetResSearchKeyTask, new String[]{searchKeysUrl});
                        }
                    } else {
                        RingAbilityService video2mp4Service = RouteNavigator.getService(RingAbilityService.class);
                        if (video2mp4Service != null) {
                            video2mp4Service.stop(fragment.getActivity());
                        }
                    }
                } else {
                    ThemeLog.d("ResListSearchContainerFragment", "onSearchTextChanged: needHandleAutoCompleteTextChange = false");
                    fragment.textChangeEnabled = true;
                }
            } else {
                ThemeLog.d("ResListSearchContainerFragment", "handleTextChange searchWord= " + ThemeUtils.encodeUTF(fragment.searchWord) + ", mResListInfo.resType=" + fragment.resListInfo.resType);
                if (NetworkUtilities.isNetworkDisConnect()) {
                    fragment.showInfoLayout();
                } else if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(fragment.searchWord))) {
                    if (fragment.storageManager.isInternalStorageMounted()) {
                        // While search is disabled, a non-blank word with mounted storage makes
                        // the status bar background fully opaque, hides the loading layout and
                        // drops any pending 302 message. mSearchEnabled becomes true in every case
                        // of this branch.
                        fragment.titleViewLayout.updateStatusBarBgViewAlpha(1.0F);
                        fragment.loadingLayout.setVisibility(View.GONE);
                        fragment.handler.removeMessages(302);
                    }
                } else {
                    RingAbilityService video2mp4Service = RouteNavigator.getService(RingAbilityService.class);
                    if (video2mp4Service != null) {
                        video2mp4Service.stop(fragment.getActivity());
                    }
                }
                fragment.mSearchEnabled = true;
            }
            fragment.refreshSearchState();
            boolean isSearchHistoryType;
            if (TextUtils.isEmpty(fragment.searchWord)) {
                isSearchHistoryType = false;
            } else {
                // Only list types 13, 17 and 18 count as a history search.
                isSearchHistoryType = (fragment.resListInfo == null || !(fragment.resListInfo.fromListType == 13 || fragment.resListInfo.fromListType == 17 || fragment.resListInfo.fromListType == 18)) ? false : true;
            }
            boolean searchWordEqual;
            // The words are equal only when resListInfo.searchWord is non-empty and matches the
            // current text exactly, case included.
            if (TextUtils.isEmpty(fragment.resListInfo.searchWord) || !fragment.resListInfo.searchWord.equals(fragment.searchWord)) {
                searchWordEqual = false;
            } else {
                searchWordEqual = true;
            }
            // Example: if the page was opened by an auto search for X, a box still holding X
            // schedules 306 after 100 ms. Typing one more letter does not, and clearing the box
            // always does.
            if (TextUtils.isEmpty(fragment.searchWord) || ((isSearchHistoryType || fragment.resListInfo.isAutoSearch) && searchWordEqual)) {
                fragment.handler.sendEmptyMessageDelayed(306, 100L);
                if (fragment.fromSubTab) {
                    fragment.fromSubTab = false;
                }
            }
            fragment.isHot = false;
            fragment.subTabString = null;
            // Any edit turns off delete-all mode on a search page that is currently shown.
            if (fragment.currentFragment instanceof ResListFragmentSearch) {
                ResListFragmentSearch searchFragment = (ResListFragmentSearch) fragment.currentFragment;
                searchFragment.setDeleteAllModes(false);
            }
        }
    }
}

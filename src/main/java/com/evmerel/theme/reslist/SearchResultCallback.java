/*
 * Applies the result of one search list request to its ResListFragmentSearch, reading and writing
 * the fragment's fields directly. updateResList reports a result code other than "200" and clears
 * isRefreshing, then drops the response if the fragment's keyword has changed since the request. A
 * successful response updates paging state and may switch to loading recommendations and stop.
 * Otherwise it can add a corrected-keyword header built on CorrectedSearchSpan and a
 * matched-resource entrance, and it adopts the response's resource type. It then requests another
 * page or renders the grouped or flat list, and sets the loading, empty, info and label-tab views
 * from mPendingSearchResource and the keyword.
 */
package com.evmerel.theme.reslist;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account.BusinessAbilityHelper;
import app.refresh.RefreshLayoutUtils;
import app.task.FontTypeSetter;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.SearchListItemVo;
import com.evmerel.theme.common.SearchMatchResource;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ViewAnimationUtils;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.CustomTabLayout;
import com.evmerel.theme.DataGather.DataExposeUtils;

import ffpm.FFPMHelper;

import java.util.ArrayList;

public final class SearchResultCallback implements GetResListTask.SearchCallbacks {
    public final ResListFragmentSearch fragment;
    /**
     * This is the keyword the request was sent for, and a response is ignored once the fragment's
     * keyword differs from it.
     */
    public final String keyword;
    /**
     * Whether the request was a refresh; it is read only when deciding whether to report result
     * exposure.
     */
    public final boolean refresh;

    public SearchResultCallback(ResListFragmentSearch fragment, String keyword, boolean refresh) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.refresh = refresh;
    }

    @Override
    public void updateResList(boolean success, ResListUtils.ResListInfo resListInfo, String resultCode, String errorMsg, SearchMatchResource searchMatchResource) {
        ResListFragmentSearch fragment = this.fragment;
        String keyword = this.keyword;
        boolean refresh = this.refresh;
        // report a failed search request
        if (!TextUtils.isEmpty(resultCode) && !TextUtils.equals(resultCode, "200")) {
            ArrayList<String> reportData = androidx.compose.material.ripple.n_2.o(resultCode);
            int defaultIndex = ResListFragmentSearch.DEFAULT_INDEX;
            // Type, keyword and error message are added in this order, and an empty result code
            // skips the report even when the request failed.
            reportData.add("type " + fragment.resListInfo.resType);
            reportData.add(keyword);
            reportData.add(errorMsg);
            FFPMHelper.getInstance().reportFFPMData("10003_20", 2, 1, reportData);
        }
        int defaultIndex = ResListFragmentSearch.DEFAULT_INDEX;
        // This is cleared before the keyword check, so even a response for an outdated keyword
        // ends the refreshing state.
        fragment.isRefreshing = false;
        // Example: a request for "cat" answers after the user searched "car"; the keywords differ,
        // so nothing else changes.
        if (!TextUtils.equals(keyword, fragment.keyword)) {
            return;
        }
        // On failure a toast is shown and a running load-more ends as failed; paging, list content
        // and hasMore stay as they were, so a later pull asks for the same page again. A search
        // that failed while the page's spinner was still up shows the error page with its retry.
        if (!success) {
            ToastUtils.showNetworkErrorToast();
            fragment.loadingScroll = false;
            RefreshLayoutUtils.requestLoadingMore(0, 0, false, fragment.mRefreshLayout);
            if (fragment.isAdded() && fragment.loadingLayout2.getVisibility() == View.VISIBLE) {
                fragment.showInfoLayout(R.string.new_empty_network_anomaly_text);
            }
            return;
        }
        // Only hasMore and correctedSearchItem are copied into the fragment's own info; the
        // response's resType is compared further down before the fragment adopts it.
        boolean hasMore = resListInfo.hasMore;
        fragment.listHasMore = hasMore;
        ResListUtils.ResListInfo currentInfo = fragment.resListInfo;
        currentInfo.hasMore = hasMore;
        currentInfo.correctedSearchItem = resListInfo.correctedSearchItem;
        fragment.loadingScroll = false;
        // hotWordsLoaded is the inverse of hasMore, so it turns true once the last page has
        // arrived.
        fragment.hotWordsLoaded = !resListInfo.hasMore;
        StringBuilder builder = new StringBuilder();
        builder.append("updateResList listResType:");
        builder.append(fragment.resListInfo.resType);
        builder.append(", searchItemList:");
        builder.append(fragment.loadInfo.onlineList.size());
        builder.append(", status:");
        builder.append(success);
        builder.append(", result resType:");
        builder.append(resListInfo.resType);
        builder.append(", LocalItemList:");
        androidx.profileinstaller.c_2.w(fragment.loadInfo.localList, builder, "ResListFragmentSearch");
        // Type 100 shows grouped results, so it counts searchListItemVos, while other types count
        // onlineList. This flag drives the recommendation fallback, the paging branch and the
        // final choice of views.
        if (fragment.resListInfo.resType == 100) {
            fragment.mPendingSearchResource = !fragment.loadInfo.searchListItemVos.isEmpty();
        } else {
            fragment.mPendingSearchResource = !fragment.loadInfo.onlineList.isEmpty();
        }
        String requestId = fragment.searchAiItem.getRequestId();
        String requestTime = fragment.searchAiItem.getRequestTime();
        // Exposure is reported only for list URIs under secureApi14Url, and it reads pageIndex
        // before pageIndex is advanced below. If the list holds more than one page, it is reported
        // on a refresh or the first request; otherwise it is reported once no page is left or when
        // the type is 100. Example with a page size of 20: 15 items with hasMore still true report
        // nothing yet.
        if (fragment.searchListUri.startsWith(BottomTabHelper.secureApi14Url)) {
            if (fragment.loadInfo.onlineList.size() > ThemeUtils.getNumOfOnePageRes(fragment.resListInfo.resType)) {
                if (refresh || fragment.pageIndex == 0) {
                    VivoDataReporter.getInstance().reportNewSearchResultExpose(fragment.resListInfo.resType, fragment.keyword, fragment.cfromKeyword, requestId, requestTime);
                }
            } else {
                ResListUtils.ResListInfo info = fragment.resListInfo;
                if (!info.hasMore || info.resType == 100) {
                    VivoDataReporter.getInstance().reportNewSearchResultExpose(fragment.resListInfo.resType, fragment.keyword, fragment.cfromKeyword, requestId, requestTime);
                }
            }
        }
        // A label of "-1" counts the same as no label, meaning no label filter is active.
        boolean labelEmpty = TextUtils.isEmpty(fragment.resListInfo.label) || TextUtils.equals(fragment.resListInfo.label, "-1");
        // Example: groupTitleIndex 12 while the list still holds 12 items means nothing followed
        // the group start, so the index returns to 0; any active label also resets it.
        if ((fragment.groupTitleIndex != 0 && fragment.loadInfo.onlineList.size() == fragment.groupTitleIndex) || !labelEmpty) {
            ThemeLog.i("ResListFragmentSearch", "updateResList: B list is empty");
            fragment.groupTitleIndex = 0;
        }
        // With no results here, the page switches to recommendation mode and stops. While
        // showRecommend is set, later paging advances pageIndex rather than contentOffset.
        if (!fragment.mPendingSearchResource && fragment.searchListUri.startsWith(BottomTabHelper.secureApi14Url) && fragment.resListInfo.resType != 6 && labelEmpty) {
            fragment.showRecommend = true;
            fragment.loadRecommendList();
            return;
        }
        int resType = fragment.resListInfo.resType;
        // For types 1 and 4 on the last page, the current list size becomes the index where the
        // recommendation group starts. The recommendations are then appended, and this happens
        // only once because of hasGroupTitle.
        if ((resType == 1 || resType == 4) && !fragment.listHasMore && !fragment.hasGroupTitle && labelEmpty) {
            fragment.groupTitleIndex = fragment.loadInfo.onlineList.size();
            fragment.loadRecommendList();
            return;
        }
        // A server page index above 0 wins. Overseas, the item count is used as the next offset;
        // otherwise the index counts up by one. contentOffset tracks the recommended (B) list, and
        // only while not in recommendation mode.
        if (fragment.mPendingSearchResource) {
            if (fragment.loadInfo.pageIndex > 0) {
                if (!fragment.searchListUri.contains(ThemeUriUtils.B_LIST_PATH) || fragment.showRecommend) {
                    fragment.pageIndex = fragment.loadInfo.pageIndex;
                } else {
                    fragment.contentOffset = fragment.loadInfo.pageIndex;
                }
            } else if (ThemeUtils.isOverseas()) {
                // Example: 40 items loaded overseas make 40 the next offset.
                fragment.pageIndex = fragment.loadInfo.onlineList.size();
            } else if (!fragment.searchListUri.contains(ThemeUriUtils.B_LIST_PATH) || fragment.showRecommend) {
                fragment.pageIndex++;
            } else {
                fragment.contentOffset++;
            }
        } else if (!fragment.searchListUri.contains(ThemeUriUtils.B_LIST_PATH) || fragment.showRecommend) {
            fragment.pageIndex++;
        } else {
            fragment.contentOffset++;
        }
        StringBuilder builder2 = new StringBuilder();
        builder2.append("updateList, mPageIndex=");
        builder2.append(fragment.pageIndex);
        builder2.append(",mNeedRecommend=");
        builder2.append(fragment.showRecommend);
        builder2.append(",mHasMoreTheme=");
        builder2.append(fragment.listHasMore);
        builder2.append(",mBPageIndex == ");
        builder2.append(fragment.contentOffset);
        builder2.append(" ,correctedSearchItem = ");
        androidx.profileinstaller.c_2.s(builder2, fragment.resListInfo.correctedSearchItem, "ResListFragmentSearch");
        // Builds a header offering the server's corrected keyword, but only when one was returned,
        // no label filter is active and the fragment has a context.
        if (!TextUtils.isEmpty(fragment.resListInfo.correctedSearchItem) && (TextUtils.isEmpty(fragment.resListInfo.label) || TextUtils.equals(fragment.resListInfo.label, "-1")) && fragment.getContext() != null) {
            // This is skipped while the header is already in the adapter, so later pages of the
            // same search do not add it twice; CorrectedSearchSpan removes and nulls it when
            // tapped.
            if (fragment.hotWordsMoreText == null || fragment.mAdapter == null || !fragment.mAdapter.headViewContainsView(fragment.hotWordsMoreText)) {
                Resources resources = ThemeApp.getInstance().getResources();
                TextView textView = new TextView(fragment.getContext());
                fragment.hotWordsMoreText = textView;
                textView.setTextColor(-16777216);
                FontTypeSetter.setFontType_65(fragment.hotWordsMoreText);
                fragment.hotWordsMoreText.setTextSize(2, 13.0f);
                String shownKeyword = fragment.keyword;
                // Keywords over 4 characters are cut, so "wallpaper" becomes "wall" followed by
                // the corrected_search_dot_text string.
                if (shownKeyword.length() > 4) {
                    shownKeyword = fragment.keyword.substring(0, 4) + resources.getString(R.string.corrected_search_dot_text);
                }
                String text = resources.getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSmartSearchStrId(), new Object[]{fragment.resListInfo.correctedSearchItem, shownKeyword});
                // The clickable span covers the last occurrence of the shown keyword in the
                // formatted text, ending at that index plus the shown keyword's length.
                int lastIndexOf = text.lastIndexOf(shownKeyword);
                SpannableString spannableString = new SpannableString(text);
                int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getResources().getColor(R.color.theme_color));
                CorrectedSearchSpan correctedSearchSpan = new CorrectedSearchSpan(fragment, os4SysColor);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(-16777216);
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                spannableString.setSpan(foregroundColorSpan, 0, lastIndexOf, 33);
                spannableString.setSpan(correctedSearchSpan, lastIndexOf, shownKeyword.length() + lastIndexOf, 33);
                spannableString.setSpan(foregroundColorSpan, shownKeyword.length() + lastIndexOf, text.length(), 33);
                fragment.hotWordsMoreText.setText(spannableString);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the text's
                // height. Margins are margin_12 on both sides, margin_22 on top and none at the
                // bottom.
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
                marginLayoutParams.setMargins(resources.getDimensionPixelOffset(R.dimen.margin_12), resources.getDimensionPixelOffset(R.dimen.margin_22), resources.getDimensionPixelOffset(R.dimen.margin_12), 0);
                fragment.hotWordsMoreText.setLayoutParams(marginLayoutParams);
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
                fragment.hotWordsMoreText.setMovementMethod(LinkMovementMethod.getInstance());
                ResListUtils.ResListInfo info = fragment.resListInfo;
                // This is reported with false when the header is created; CorrectedSearchSpan
                // reports the tap with true.
                VivoDataReporter.reportCorrectErrorSearchEvent(false, info.correctedSearchItem, fragment.keyword, info.resType, fragment.cfromKeyword);
                fragment.mAdapter.addHeaderView(fragment.hotWordsMoreText);
            }
        }
        // The match is stored even when null, which replaces any match from an earlier response.
        fragment.searchMatchResource = searchMatchResource;
        StringBuilder builder3 = new StringBuilder("match jumpType =");
        SearchMatchResource matchResource = fragment.searchMatchResource;
        androidx.compose.material.ripple.n_2.x(builder3, matchResource != null ? matchResource.getJumpType() : 0, "ResListFragmentSearch");
        if (fragment.searchMatchResource != null) {
            // Jump type 1 adds entrance 1 unless deep blur is disabled or a label filter is
            // active, while jump type 2 needs a relation category.
            if (fragment.searchMatchResource.getJumpType() == 1) {
                if (!CommonUtils2.isDisableDecorateDeepBlur() && (TextUtils.isEmpty(fragment.resListInfo.label) || TextUtils.equals(fragment.resListInfo.label, "-1"))) {
                    fragment.addSearchResourceEntranceItem(1);
                }
            } else if (fragment.searchMatchResource.getJumpType() == 2 && fragment.searchMatchResource.getRelationInfo() != null && !TextUtils.isEmpty(fragment.searchMatchResource.getRelationInfo().getResCategory())) {
                int destCategory;
                try {
                    // An unparsable category is logged and becomes 0, which still shows the
                    // entrance because only category 20 is restricted. For example, "abc" gives 0
                    // and entrance 2 is added.
                    destCategory = Integer.parseInt(fragment.searchMatchResource.getRelationInfo().getResCategory());
                } catch (Exception e) {
                    ThemeLog.e("ResListFragmentSearch", "search destCategory parseInt error 0", e);
                    destCategory = 0;
                }
                boolean showEntrance = true;
                if (destCategory == 20) {
                    // this category is only offered on these list types when the control center is supported
                    ResListUtils.ResListInfo info = fragment.resListInfo;
                    // Example: category 20 on a type 4 list gives false, so no entrance is added.
                    showEntrance = info != null && (info.resType == 1 || info.resType == 100) && CommonUtils2.isSupportControlCenter();
                }
                if (showEntrance) {
                    ThemeLog.i("ResListFragmentSearch", "show search match entrance, destCategory=" + destCategory);
                    fragment.addSearchResourceEntranceItem(2);
                }
            } else {
                ThemeLog.i("ResListFragmentSearch", "not show entrance, data is invalid, searchMatchResource=" + fragment.searchMatchResource);
            }
        }
        // If the results belong to a different type than the fragment's, the fragment adopts that
        // type and switches to its tab.
        if (fragment.mPendingSearchResource && fragment.resListInfo.resType != resListInfo.resType) {
            androidx.compose.material.ripple.n_2.x(new StringBuilder("search res in recommond page, result resType="), resListInfo.resType, "ResListFragmentSearch");
            fragment.handleResTypeChange(resListInfo.resType);
            fragment.switchTabList(BusinessAbilityHelper.getTabIndexByResType(fragment.resListInfo.resType));
        }
        // This gives "-1" only when the response has labels and searchLabel is the empty string;
        // otherwise searchLabel is passed on.
        String labelId = (resListInfo.labelList.isEmpty() || !TextUtils.equals(fragment.searchLabel, "")) ? fragment.searchLabel : "-1";
        fragment.exposeReporter.setSearchKeyAndFrom(fragment.keyword, fragment.cfromKeyword, fragment.getSearchAiItem(), BusinessAbilityHelper.getLabelName(fragment.getContext(), labelId));
        // Everything below touches views, so a detached fragment stops here.
        if (!fragment.isAdded()) {
            return;
        }
        // Example with a page size of 20: hasMore with 20 loaded items asks for the next page at
        // once and renders nothing yet.
        if (fragment.resListInfo.hasMore && fragment.loadInfo.onlineList.size() <= ThemeUtils.getNumOfOnePageRes(fragment.resListInfo.resType) && !fragment.isEmptyResult()) {
            // first page is not full yet, keep loading
            fragment.loadMoreResult();
            return;
        }
        // When isEmptyResult() is true, the grouped searchListItemVos are rendered through
        // setSearchAllList; otherwise onlineList goes to updateList.
        if (fragment.isEmptyResult()) {
            ArrayList<SearchListItemVo> searchListItemVos = fragment.loadInfo.searchListItemVos;
            fragment.isRefreshing = false;
            // If the loading layout, context or adapter is null, nothing in this branch runs,
            // including the exposure report.
            if (fragment.mLoadingLayout != null && fragment.context != null && fragment.mAdapter != null) {
                fragment.mLoadingLayout.setVisibility(8);
                fragment.emptyLayout.hide();
                AccessibilityUtils2.setViewNoAccessibility(fragment.emptyLayout.findViewById(com.evmerel.theme.R.id.empty_layout_content));
                fragment.footer.setVisibility(0);
                if (fragment.resListInfo.listType == 3 && fragment.recyclerView.getVisibility() != 0) {
                    ViewAnimationUtils.showAndHiddenAnimation(fragment.recyclerView, AnimationUtils.AnimationState.STATE_SHOW, null);
                }
                String searchRequestId = fragment.getSearchAiItem().getRequestId();
                // Every item of every group gets the request id, but only when the id is not
                // empty.
                if (!TextUtils.isEmpty(searchRequestId)) {
                    for (SearchListItemVo itemVo : searchListItemVos) {
                        if (itemVo != null && !itemVo.getResList().isEmpty()) {
                            for (ThemeItem themeItem : itemVo.getResList()) {
                                themeItem.setSearchId(searchRequestId);
                            }
                        }
                    }
                }
                fragment.mAdapter.setSearchAllList(searchListItemVos);
                fragment.mAdapter.setListHasMore(fragment.listHasMore);
                fragment.notifyListChange();
                fragment.mLayoutManager.setScrollSpeed(1.0f);
                fragment.needRestoreScrollSpeed = true;
                // resetLoadMoreState follows only when no further page exists.
                RefreshLayoutUtils.requestLoadingMore(0, fragment.mRefreshLayout);
                if (!fragment.listHasMore) {
                    fragment.resetLoadMoreState();
                }
                // Only the first item of each non-empty group goes to the exposure reporter, with
                // page type 100. Author lists are reported per group as designer exposure.
                ArrayList<ThemeItem> exposeItems = new ArrayList<>();
                for (int i = 0; i < searchListItemVos.size(); i++) {
                    SearchListItemVo searchListItemVo = searchListItemVos.get(i);
                    if (searchListItemVo != null) {
                        if (!searchListItemVo.getResList().isEmpty()) {
                            ThemeItem firstItem = searchListItemVo.getResList().get(0);
                            firstItem.setPageType(100);
                            exposeItems.add(firstItem);
                        }
                        if (!searchListItemVo.getAuthorList().isEmpty()) {
                            DataGatherManager.getInstance().reportDesignerExposureOrClick(DataExposeUtils.getDesignerDataJsonArray(searchListItemVo.getAuthorList()), searchListItemVo.getType(), fragment.cfromKeyword, fragment.keyword, false, fragment.getSearchAiItem(), -1, "", "");
                        }
                    }
                }
                fragment.exposeReporter.setDataSource(exposeItems);
                fragment.exposeReporter.reportExposeDataOnCreateView(fragment.recyclerView, fragment.mAdapter);
            }
        } else {
            String searchRequestId = fragment.getSearchAiItem().getRequestId();
            // Flat results get the same request id tagging as the groups before updateList
            // receives onlineList.
            if (!TextUtils.isEmpty(searchRequestId)) {
                for (ThemeItem themeItem : fragment.loadInfo.onlineList) {
                    themeItem.setSearchId(searchRequestId);
                }
            }
            fragment.updateList(fragment.loadInfo.onlineList);
        }
        // With results, the loading and empty layouts are hidden, the result scroll view is
        // scrolled to the top and made invisible, and the tab bar shows the fragment's type. Label
        // tabs are touched only while the parent search container is visible to the user.
        if (fragment.mPendingSearchResource) {
            fragment.updateSearchRecommendView();
            fragment.mLoadingLayout.hide();
            fragment.loadingLayout2.hide();
            fragment.emptyLayout.hide();
            if (fragment.resultScrollView != null) {
                fragment.resultScrollView.smoothScrollTo(0, 0);
                fragment.resultScrollView.setVisibility(4);
            }
            fragment.bbkTabTitleBar.setVisibility(0);
            fragment.bbkTabTitleBar.setSearchTabVisible(true);
            fragment.bbkTabTitleBar.setCurrentTab(BusinessAbilityHelper.getTabIndexByResType(fragment.resListInfo.resType));
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment instanceof ResListSearchContainerFragment && parentFragment.getUserVisibleHint()) {
                ResListContainerFragment resListContainerFragment = (ResListSearchContainerFragment) parentFragment;
                BBKTabTitleBar tabTittleBar = resListContainerFragment.getTabTittleBar();
                if (tabTittleBar != null) {
                    CustomTabLayout customTabLayout = resListContainerFragment.getTabTittleBar().getCustomTabLayout();
                    if (customTabLayout != null) {
                        // When labels are present, the label event is reported. The sub-label bar
                        // is rebuilt only when its titles differ and the container's current type
                        // matches; otherwise a pending resetTabSelect resets the selection once
                        // and is cleared.
                        if (!fragment.resListInfo.labelList.isEmpty()) {
                            VivoDataReporter.reportSearchLabelEvent(fragment.resListInfo.labelList, BusinessAbilityHelper.getLabelName(fragment.getContext(), fragment.searchLabel), fragment.resListInfo.resType, fragment.keyword, fragment.cfromKeyword, fragment.searchAiItem.getRequestId(), fragment.searchAiItem.getRequestTime(), !TextUtils.isEmpty(fragment.searchLabel));
                            fragment.updateHeaderSpace(true);
                            if (!customTabLayout.getTitles().equals(fragment.resListInfo.labelList) && ResListContainerFragment.currentResType == fragment.resListInfo.resType) {
                                tabTittleBar.setSearchSubLableVisible(true, fragment.resListInfo.labelList, "");
                                fragment.postTitleLayoutUpdate(true);
                            } else if (fragment.resetTabSelect) {
                                fragment.resetTabSelect = false;
                                customTabLayout.resetTabSelect();
                            }
                        } else if (!customTabLayout.getTitles().equals(fragment.resListInfo.labelList) && ResListContainerFragment.currentResType == fragment.resListInfo.resType) {
                            tabTittleBar.setSearchSubLableVisible(false, fragment.resListInfo.labelList, "");
                            fragment.updateHeaderSpace(false);
                            VivoDataReporter.reportSearchLabelEvent(fragment.resListInfo.labelList, "", fragment.resListInfo.resType, fragment.keyword, fragment.cfromKeyword, fragment.searchAiItem.getRequestId(), fragment.searchAiItem.getRequestTime(), !TextUtils.isEmpty(fragment.searchLabel));
                            fragment.postTitleLayoutUpdate(true);
                        } else {
                            // pageIndex 1 with the first item visible means the first page just
                            // arrived at the top, for example after 0 advanced to 1 above.
                            if (fragment.firstVisibleItem == 0 && fragment.pageIndex == 1) {
                                fragment.postTitleLayoutUpdate(true);
                            }
                            fragment.updateHeaderSpace(false);
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(fragment.keyword)) {
            if (NetworkUtilities.isNetworkNotConnected()) {
                fragment.showInfoLayout(R.string.new_empty_network_not_connected_text);
            } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                fragment.showInfoLayout(R.string.new_empty_network_anomaly_text);
            } else {
                fragment.bbkTabTitleBar.setVisibility(0);
                fragment.bbkTabTitleBar.setSearchTabVisible(true);
                fragment.bbkTabTitleBar.setCurrentTab(BusinessAbilityHelper.getTabIndexByResType(fragment.resListInfo.resType));
                fragment.showInfoLayout(R.string.search_empty_text_OS_4_0);
            }
        } else {
            fragment.recyclerView.setVisibility(8);
            fragment.emptyLayout.hide();
            fragment.bbkTabTitleBar.setVisibility(8);
            fragment.titleViewLayout.updateStatusBarBgViewAlpha(0.0f);
            if (fragment.resultScrollView != null) {
                fragment.resultScrollView.setVisibility(0);
            }
        }
    }

    /**
     * This does nothing, so isRefreshing and paging keep their values when the task is cancelled.
     */
    @Override
    public void onTaskCancelled() {
    }
}

/*
 * Robolectric tests of the search list fragment: its saved history, how the recommended list pages
 * on, and which buttons and hints show as the page moves between offline and no-result states. Two
 * tests route to the fragment directly with a ResListInfo of listType 3. The other three start the
 * search activity through ThemeSearchUtils and take the resType-6 tab from the container's child
 * fragments. Results reach the page through direct calls to SearchResultCallback.updateResList,
 * not through a server. Network state is switched through the ConnectivityManager shadow, and the
 * tests that change it mid-test restore the original network in a finally block.
 */
package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListScreensTest;
import com.evmerel.theme.ResListSearchActivity;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import app.account.BusinessAbilityHelper;

import java.util.List;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResListFragmentSearchRouteTest {

    /** A resource type's search page lists the words searched for that type before. */
    @Test
    public void searchPageShowsTheSearchHistoryOfItsType() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // The history of type 1 is saved as one string with a backspace between the words, and the
        // page is expected to split it into "sea" and then "forest".
        BusinessAbilityHelper.saveHistoryWords(1, "sea\bforest");
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 1;
        info.listType = 3;
        ResListFragmentSearch search = (ResListFragmentSearch) ARouter.getInstance().build("/BaseModule/ResListFragmentSearch")
                .withSerializable("mResListInfo", info).navigation();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, search).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // List.copyOf keeps the key set's iteration order, so this also checks that the map keeps
        // the saved order.
        assertEquals(List.of("sea", "forest"), List.copyOf(search.searchHistoryMap.keySet()));
    }

    /**
     * When a theme search has no more results, the page goes on with the recommended list; each
     * page of it that arrives moves that list's own index on, so the next request asks for the
     * next page and the search's page index stays as it was.
     */
    @Test
    public void recommendedListPagesOnByItsOwnIndex() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 1;
        info.listType = 3;
        ResListFragmentSearch search = (ResListFragmentSearch) ARouter.getInstance().build("/BaseModule/ResListFragmentSearch")
                .withSerializable("mResListInfo", info).navigation();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, search).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // The fields are set by hand to reach the case where the search has nothing more: empty
        // keyword, search page index 3 and listHasMore false.
        search.setSearchRequestItem(new RequestAiItem(true));
        search.keyword = "";
        search.pageIndex = 3;
        search.listHasMore = false;
        // With no more search results the request switches to the recommended list. The regex
        // accepts pageIndex=0 only as a whole parameter, so pageIndex=01 or mypageIndex=0 would
        // not match.
        search.requestSearchResults(false);
        assertTrue(search.isRecommendList);
        assertTrue(search.searchListUri, Pattern.compile("[?&]pageIndex=0(&|$)").matcher(search.searchListUri).find());

        ResListUtils.ResListInfo page = new ResListUtils.ResListInfo();
        page.resType = 1;
        page.hasMore = true;
        // One recommended page arrives with hasMore true. The callback must move the recommended
        // index from 0 to 1, so the URI asks for page 1, while pageIndex stays 3.
        new SearchResultCallback(search, "", false).updateResList(true, page, "200", "", null);
        assertEquals(3, search.pageIndex);
        assertTrue(search.searchListUri, Pattern.compile("[?&]pageIndex=1(&|$)").matcher(search.searchListUri).find());
    }

    /**
     * A ring search opened offline shows "not connected" with retry and network-settings buttons; once the
     * network is back and the search for the word finds nothing, the "no results" page shows without them.
     */
    @Test
    public void noResultsPageAfterOfflinePageHasNoRetryButtons() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the page has opened
        // offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 6 is the tab picked below and "zz9" the word searched; the search runs while
        // offline, so the page opens on not connected.
        ThemeSearchUtils.startThemeSearch(host, 6, 2, "zz9");
        ResListSearchActivity page = Robolectric.buildActivity(ResListSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ResListSearchContainerFragment container = ResListScreensTest.container(page);
        ResListFragmentSearch search = null;
        // If no tab has resType 6, search stays null and the next assertion throws a
        // NullPointerException.
        for (Fragment tab : container.getChildFragmentManager().getFragments()) {
            if (tab instanceof ResListFragmentSearch && ((ResListFragmentSearch) tab).resListInfo.resType == 6) {
                search = (ResListFragmentSearch) tab;
            }
        }
        assertEquals(View.VISIBLE, search.retryButton.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, the word is set on both the container and the fragment, so the
        // callback's word matches the page's current keyword.
        container.setSearchAiItem("zz9");
        search.keyword = "zz9";
        ResListUtils.ResListInfo result = new ResListUtils.ResListInfo();
        result.resType = 6;
        // A type-6 answer with code 200 and no rows drives the no-results branch, which must hide
        // the retry and network-settings buttons that the offline page showed.
        new SearchResultCallback(search, "zz9", false).updateResList(true, result, "200", "", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.search_empty_text_OS_4_0), search.emptyText.getText().toString());
        assertEquals(View.GONE, search.retryButton.getVisibility());
        assertEquals(View.GONE, search.networkSetButton.getVisibility());
    }

    /**
     * A ring search that found nothing shows the "no results" page with its hint below; when a later
     * search of the word meets no network, the "not connected" page shows without that hint.
     */
    @Test
    public void offlinePageAfterNoResultsPageHasNoSearchHint() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeSearchUtils.startThemeSearch(host, 6, 2, "zz8");
        ResListSearchActivity page = Robolectric.buildActivity(ResListSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ResListSearchContainerFragment container = ResListScreensTest.container(page);
        ResListFragmentSearch search = null;
        for (Fragment tab : container.getChildFragmentManager().getFragments()) {
            if (tab instanceof ResListFragmentSearch && ((ResListFragmentSearch) tab).resListInfo.resType == 6) {
                search = (ResListFragmentSearch) tab;
            }
        }
        container.setSearchAiItem("zz8");
        search.keyword = "zz8";
        ResListUtils.ResListInfo result = new ResListUtils.ResListInfo();
        result.resType = 6;
        // The same empty answer without an earlier offline page, so the no-results page shows its
        // hint under the empty text.
        new SearchResultCallback(search, "zz8", false).updateResList(true, result, "200", "", null);
        View hint = search.emptyLayout.findViewById(R.id.empty_sub_text);
        assertEquals(View.VISIBLE, hint.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            // The same callback now runs with no network, so the page switches to the
            // not-connected text and must hide the hint that the no-results page left visible.
            new SearchResultCallback(search, "zz8", false).updateResList(true, new ResListUtils.ResListInfo(), "200", "", null);
            assertEquals(app.getString(R.string.new_empty_network_not_connected_text), search.emptyText.getText().toString());
            assertEquals(View.GONE, hint.getVisibility());
        } finally {
            // Restored in finally so a failed assertion does not leave later tests offline.
            shadowOf(cm).setActiveNetworkInfo(online);
        }
    }

    /**
     * A search started by the retry button is dropped when the user types on offline; with the
     * network back, the retry button on the "not connected" page asks the typed word again.
     */
    @Test
    public void retryAfterTypingOfflineMidSearchSearchesAgain() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeSearchUtils.startThemeSearch(host, 6, 2, "zz7");
        ResListSearchActivity page = Robolectric.buildActivity(ResListSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ResListFragmentSearch search = null;
        for (Fragment tab : ResListScreensTest.container(page).getChildFragmentManager().getFragments()) {
            if (tab instanceof ResListFragmentSearch && ((ResListFragmentSearch) tab).resListInfo.resType == 6) {
                search = (ResListFragmentSearch) tab;
            }
        }
        try {
            // This first search runs offline and leaves the not-connected page with its retry
            // button.
            search.onSearchClick("zz7", false, search.searchLabel);
            shadowOf(cm).setActiveNetworkInfo(online);
            // lastClickTime is reset before each performClick, so the time of an earlier click in
            // this test does not affect this one.
            com.evmerel.theme.utils.CommonUtils2.lastClickTime = 0;
            search.retryButton.performClick();
            // The task that this retry started is kept; going offline and typing "zz7a" is
            // expected to drop it.
            Object dropped = search.resListTask;
            shadowOf(cm).setActiveNetworkInfo(null);
            search.onSearchClick("zz7a", false, search.searchLabel);
            shadowOf(cm).setActiveNetworkInfo(online);
            com.evmerel.theme.utils.CommonUtils2.lastClickTime = 0;
            search.retryButton.performClick();
            // The second retry must start a new task: a null task, or the dropped one still in
            // place, fails the test.
            assertTrue(dropped != null && search.resListTask != dropped);
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
    }
}

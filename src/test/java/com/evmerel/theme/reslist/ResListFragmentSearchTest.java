/*
 * Opens the search page from jump source 2 with the word "summer" and checks that the fragment
 * holding the page's content has at least one child fragment, and that each child is a
 * ResListFragmentSearch. The ThemeDialogManager call on a fresh manager runs first, before the
 * page is opened.
 */
package com.evmerel.theme.reslist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ResListScreensTest;
import com.evmerel.theme.ResListSearchActivity;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResListFragmentSearchTest {

    /** A search from the theme tab opens the search page, whose tabs each hold a search result list. */
    @Test
    public void searchPageTabsAreSearchResultLists() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ResListSearchActivity activity = ResListScreensTest.openSearch(2, "summer").get();
        // The tabs are children of the fragment in android.R.id.content, so they are read from
        // that fragment's child manager and not from the activity's manager.
        Fragment container = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        List<Fragment> tabs = container.getChildFragmentManager().getFragments();
        // Without this check, an empty tab list would skip the loop and pass.
        assertFalse(tabs.isEmpty());
        for (Fragment tab : tabs) {
            assertTrue(tab instanceof ResListFragmentSearch);
        }
    }
}

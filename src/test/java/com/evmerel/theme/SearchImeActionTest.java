package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evmerel.theme.reslist.ResListFragmentSearch;
import com.evmerel.theme.reslist.ResListSearchContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchImeActionTest {

    /**
     * The keyboard's action key on the search page's box searches for the typed word (the box asked
     * the keyboard for "Done", an action the page does not search on, so only the row's button searched).
     */
    @Test
    public void keyboardActionKeySearchesTheTypedWord() {
        ResListSearchActivity activity = ResListScreensTest.openSearch(2, "summer").get();
        ResListSearchContainerFragment container = ResListScreensTest.container(activity);
        EditText search = container.mSearchEditText;
        search.performClick();
        search.setText("sea");

        // The keyboard sends the action that the box's editor info names.
        EditorInfo info = new EditorInfo();
        search.onCreateInputConnection(info).performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("sea", ((ResListFragmentSearch) container.currentFragment).keyword);
    }
}

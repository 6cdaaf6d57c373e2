/*
 * Checks UserStyleAdapter's pick bookkeeping through real view holders. Three tags are bound into
 * a four-column grid inside a live activity, and their item views are clicked. The test then
 * compares three things: the adapter's comma-joined tag ids, the positions saved through
 * SharedPrefUtils, and the list that the click listener reports after each tap.
 */
package com.evmerel.theme.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserStyleAdapterTest {

    /**
     * Sets only the id and name, the two values the picks are built from here.
     */
    private static UserPreferenceRecommendVO.UserTagVO tag(int id, String name) {
        UserPreferenceRecommendVO.UserTagVO tag = new UserPreferenceRecommendVO.UserTagVO();
        tag.setTagId(id);
        tag.setName(name);
        return tag;
    }

    @Test
    public void tappingStylesPicksThemInOrderAndSavesThePick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        UserStyleAdapter adapter = new UserStyleAdapter();
        List<List<Integer>> reported = new ArrayList<>();
        // Copies each reported list, so later changes to the list the adapter passes cannot
        // rewrite earlier entries.
        adapter.setOnItemClickListener(selected -> reported.add(new ArrayList<>(selected)));
        adapter.setData(Arrays.asList(tag(11, "Simple"), tag(22, "Cute"), tag(33, "Dark")));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Lays out the RecyclerView; before that findViewHolderForAdapterPosition has no holders
        // to return.
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping position 2 and then 0 gives "33,11": the picks follow tap order, not list order,
        // and hold tag ids, while the saved style holds the positions [2, 0].
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("33,11", adapter.getPreferences());
        assertEquals(Arrays.asList(2, 0), SharedPrefUtils.getUserStyle());

        // A second tap on position 2 unpicks it, leaving "11" and a report of [0], one report per
        // click.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("11", adapter.getPreferences());
        assertEquals(Arrays.asList(Arrays.asList(2), Arrays.asList(2, 0), Arrays.asList(0)), reported);
    }
}

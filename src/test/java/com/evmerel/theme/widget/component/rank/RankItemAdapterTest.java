/*
 * Builds a RankItemAdapter holding one ranking list, instantiates a card into a ViewPager, and
 * checks the card's size parameters and bound title.
 */
package com.evmerel.theme.widget.component.rank;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.richui.R;
import com.evmerel.theme.common.RankingListComponentVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankItemAdapterTest {

    /** A rank card in the pager (not a list's child) is made square and shows its list's title. */
    @Test
    public void pagerCardIsSquareAndShowsItsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        RankingListComponentVo rankList = new RankingListComponentVo();
        rankList.setTitle("Top fonts");
        RankItemAdapter adapter = new RankItemAdapter();
        adapter.updateList(new ArrayList<>(List.of(rankList)));

        // Position 4 lies past the one-item list, yet the card is expected to show that item's
        // title, so the adapter must map positions onto the list.
        View card = (View) adapter.instantiateItem(pager, 4);

        RankItemLayout item = card.findViewById(R.id.rank_item_root_layout);
        // Squareness is checked on the layout parameters, not on measured sizes; no measure pass
        // is run.
        assertEquals(item.getLayoutParams().width, item.getLayoutParams().height);
        assertEquals("Top fonts", ((TextView) item.findViewById(R.id.rank_item_title)).getText().toString());
    }
}

/*
 * Binds the all-results search tab's designer row from the search list service and checks which
 * views one holder shows as it is rebound to items of different types.
 */
package com.evmerel.theme.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.common.SearchListItemVo;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResSearchListServiceImplRouteTest {

    /** The all-results search tab shows a designer found as a card with name and description, an author list without the card. */
    @Test
    public void designerRowShowsTheDesignerFound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResSearchListService service = ARouter.getInstance().navigation(ResSearchListService.class);
        // The click callback does nothing; only the bound views are checked.
        RecyclerView.ViewHolder holder = service.getSearchAllTabDesignerViewHolder(activity, (row, col, viewType) -> { });
        service.bindSearchAllTabViewHolder(holder, designers(2), new ResListUtils.ResListInfo(), 0, null);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.designer_layout).getVisibility());
        assertEquals("Lin Mu", ((TextView) holder.itemView.findViewById(R.id.designer_name)).getText().toString());
        assertEquals("Draws cats", ((TextView) holder.itemView.findViewById(R.id.designer_desc)).getText().toString());
        // The same holder is rebound with type 3, so the bind must hide the card the previous item
        // showed, not only show it for type 2.
        service.bindSearchAllTabViewHolder(holder, designers(3), new ResListUtils.ResListInfo(), 0, null);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.designer_layout).getVisibility());
    }

    /** Type 2: one designer's card; type 3: a list of authors. */
    private static SearchListItemVo designers(int type) {
        // Only the type, name and description matter to these checks; the other arguments are left
        // empty or zero.
        return new SearchListItemVo(type, 0, "a1", "Lin Mu", "Draws cats", "", 0L, 1, new ArrayList<>(), new ArrayList<>());
    }
}

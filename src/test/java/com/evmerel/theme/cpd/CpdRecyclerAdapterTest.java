/*
 * Checks the text size of the free-get list's app names at the largest font scale. It compares a
 * row made by CpdRecyclerAdapter with the same layout inflated directly.
 */
package com.evmerel.theme.cpd;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CpdRecyclerAdapterTest {

    /**
     * At the largest font (1.88) the free-get list's app names cap at level 4 (1.12), as the list's other copy caps
     * them; their level name stood for 5. The adapter is built as the preview's app-exchange layout builds it.
     */
    @Test
    public void appNamesCapAtLevelFourAtTheLargestFont() {
        // The scale is set before the activity is built, so its resources pick it up; the finally
        // block puts it back to 1 so later tests start unscaled.
        RuntimeEnvironment.setFontScale(1.88f);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
            CpdRecyclerAdapter adapter = new CpdRecyclerAdapter(activity,
                    new ArrayList<>(List.of(new CpdAppDetailBean(), new CpdAppDetailBean())), new ThemeItem());
            TextView name = adapter.onCreateViewHolder(list, 2).itemView.findViewById(R.id.res_cpd_exchange_app_name);
            TextView full = LayoutInflater.from(activity).inflate(R.layout.res_cpd_exchange_more_app_item, list, false)
                    .findViewById(R.id.res_cpd_exchange_app_name);
            // full carries the uncapped 1.88 scale, so dividing it out and multiplying by 1.12
            // gives the capped size: a 10 px base is 18.8 px there and 11.2 px expected, within
            // 0.1 px.
            assertEquals(full.getTextSize() / 1.88f * 1.12f, name.getTextSize(), 0.1f);
        } finally {
            RuntimeEnvironment.setFontScale(1f);
        }
    }
}

/*
 * Checks through Robolectric that the DIY resource adapter, given a one-item list whose right is
 * "try", binds a card whose style text reads the try_to_use string. The adapter is built on a
 * fully set-up host activity and gets its list before a holder is created and bound at position 0.
 */
package com.evmerel.theme.diy;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiyResourceAdapterTest {

    /** A resource that may be tried out is marked so on its card in the DIY list. */
    @Test
    public void tryableResourceIsMarked() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        DiyResourceAdapter adapter = new DiyResourceAdapter(host);
        ThemeItem item = new ThemeItem();
        // The test asserts only on the mark that the "try" right yields; category and name just
        // fill in the item.
        item.setCategory(1);
        item.setName("Blue");
        item.setRight("try");
        ArrayList<ThemeItem> items = new ArrayList<>();
        items.add(item);
        adapter.setThemeList(items);

        // A bare FrameLayout serves as the parent and 0 as the view type; the bound holder's
        // itemView is then searched for the mark's text view.
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(card, 0);
        TextView mark = card.itemView.findViewById(R.id.item_style_text);
        assertEquals(host.getString(R.string.try_to_use), mark.getText().toString());
    }
}

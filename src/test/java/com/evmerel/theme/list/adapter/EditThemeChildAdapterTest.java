package com.evmerel.theme.list.adapter;

import static org.junit.Assert.assertNotNull;

import android.widget.FrameLayout;

import com.evmerel.theme.os.app.VivoBaseActivity;

import editor.item.EditThemeAggregationHolder;
import editor.item.EditThemeLocalHolder;
import editor.item.ThumbItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditThemeChildAdapterTest {

    /** An edit-theme card that is not a local one is a resource card with its preview. */
    @Test
    public void editThemeCardIsAResourceCard() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        EditThemeChildAdapter adapter = new EditThemeChildAdapter(host, false, false, () -> false);
        ThumbItemViewHolder card = (ThumbItemViewHolder) adapter.onCreateViewHolder(new FrameLayout(host), 10002);
        assertNotNull(card.getMResItemLayout());
        assertNotNull(card.getMItemPreview());
    }

    /** The edit-theme list's local and online rows hold their card lists, which the card adapter takes on attach. */
    @Test
    public void localAndOnlineRowsHoldTheirCardLists() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        EditThemeCommonAdapter rows = new EditThemeCommonAdapter(() -> false);
        EditThemeLocalHolder local = (EditThemeLocalHolder) rows.onCreateViewHolder(new FrameLayout(host), 10001);
        assertNotNull(local.recyclerView.getAdapter());
        EditThemeAggregationHolder online = (EditThemeAggregationHolder) rows.onCreateViewHolder(new FrameLayout(host), 0);
        assertNotNull(online.childRecycler.getAdapter());
    }
}

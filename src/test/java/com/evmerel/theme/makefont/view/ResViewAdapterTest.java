package com.evmerel.theme.makefont.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.makefont.MakeFontItemViewHolder;
import com.evmerel.theme.os.app.VivoBaseActivity;

import app.font.handwriting.MakeFontContext;
import handwriting.HandWritingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResViewAdapterTest {

    /** A made font's name scrolls as a marquee on its card. */
    @Test
    public void madeFontNameIsAMarquee() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ResViewAdapter adapter = new ResViewAdapter(null, host, null);
        MakeFontItemViewHolder card = (MakeFontItemViewHolder) adapter.onCreateViewHolder(
                new FrameLayout(host), ResViewAdapter.TYPE_MAKE_FONT_ITEM);
        assertTrue(card.createNameText.isFocused());
    }

    /** The handwriting list's network error row shows its loading panel, then its empty panel. */
    @Test
    public void netErrorRowShowsLoadingThenEmptyPanel() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ResViewAdapter adapter = new ResViewAdapter(null, host, v -> { });
        adapter.showNetErrorView(true);
        adapter.showLoadingView(true);
        assertEquals(1, adapter.getItemCount());
        int type = adapter.getItemViewType(0);
        assertEquals(ResViewAdapter.TYPE_NET_ERROR, type);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), type);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.loading_layout).getVisibility());

        adapter.showLoadingView(false);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.loading_layout).getVisibility());
    }

    /**
     * A font still being made shows its time left (whole minutes rounded, or seconds under a minute) or, with no
     * time known, how many of its characters are written.
     */
    @Test
    public void makingFontShowsItsTimeLeft() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ResViewAdapter adapter = new ResViewAdapter(null, host, null);
        MakeFontItemViewHolder card = (MakeFontItemViewHolder) adapter.onCreateViewHolder(
                new FrameLayout(host), ResViewAdapter.TYPE_MAKE_FONT_ITEM);
        HandWritingInfo making = new HandWritingInfo(MakeFontContext.getInstance());
        making.setStatus(11);
        making.setTaskState(1);
        making.setRemainTime(150);
        card.showLeftImage(making);
        assertTrue(card.createNameText.getText().toString().endsWith(" 3 hours"));
        making.setRemainTime(45);
        card.showLeftImage(making);
        assertTrue(card.createNameText.getText().toString().endsWith(" 45 minutes"));
        // no time known yet: the written and total character counts
        making.setRemainTime(-1);
        making.setTotalCharNum(20);
        card.showLeftImage(making);
        assertTrue(card.createNameText.getText().toString().endsWith("0 of 20 written"));
    }
}

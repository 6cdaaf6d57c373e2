package com.evmerel.theme.makefont.view;

import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.evmerel.theme.makefont.MakeFontItemViewHolder;
import com.evmerel.theme.os.app.VivoBaseActivity;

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
}

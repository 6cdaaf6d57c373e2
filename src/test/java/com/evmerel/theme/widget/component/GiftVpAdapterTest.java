/*
 * Checks that GiftVpAdapter builds a page for a one-item gift list and binds that item's name into
 * it.
 */
package com.evmerel.theme.widget.component;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GiftVpAdapterTest {

    /** A gift page of the gift pager shows the gift's name. */
    @Test
    public void giftPageShowsTheGiftName() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ThemeItem gift = new ThemeItem();
        gift.setName("Blue sky");
        ArrayList<ThemeItem> gifts = new ArrayList<>();
        gifts.add(gift);
        // instantiateItem returns Object, as PagerAdapter declares it, hence the cast; the page is
        // made inside a plain FrameLayout, and position 0 is the list's only gift.
        View page = (View) new GiftVpAdapter(gifts).instantiateItem(new FrameLayout(host), 0);
        assertEquals("Blue sky", ((TextView) page.findViewById(R.id.gift_name)).getText().toString());
    }
}

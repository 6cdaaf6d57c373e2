/*
 * Inflates a behaviour wallpaper card through its holder's static factory and checks the height it
 * measures to at a fixed width.
 */
package com.evmerel.theme.widget.component;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.evmerel.theme.os.app.VivoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BehaviorListItemViewHolderTest {

    /** A behaviour wallpaper card keeps the wallpaper's proportion, 1.94 times as wide as high. */
    @Test
    public void behaviorCardKeepsItsProportion() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        View card = BehaviorListItemViewHolder.inflateHolderView(new FrameLayout(host), 14, 0, null);
        // The holder is built for its effect on the card; the instance itself is not kept.
        new BehaviorListItemViewHolder(card, false);
        card.measure(View.MeasureSpec.makeMeasureSpec(388, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 388 divided by 1.94 gives 200 pixels; the tolerance of 1 allows for rounding.
        assertEquals(200f, card.getMeasuredHeight(), 1f);
    }
}

package com.evmerel.theme.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseCuteServiceImplRouteTest {

    /**
     * A cute-resource list on a phone gets the side margin less half the item gap as padding, and one
     * spacing decoration, which a second call replaces rather than adds to.
     */
    @Test
    public void listGetsSidePaddingAndOneSpacingDecoration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        BaseCuteService service = ARouter.getInstance().navigation(BaseCuteService.class);
        service.setRecyclerViewSpace(list);
        service.setRecyclerViewSpace(list);
        Resources res = activity.getResources();
        int side = res.getDimensionPixelOffset(R.dimen.margin_20) - res.getDimensionPixelSize(R.dimen.margin_8) / 2;
        assertEquals(side, list.getPaddingStart());
        assertEquals(side, list.getPaddingEnd());
        assertEquals(1, list.getItemDecorationCount());
        assertEquals(res.getDimensionPixelOffset(R.dimen.margin_20), service.getHorizontalMargin(activity));
        assertEquals(0, service.getHorizontalMargin(activity.getApplicationContext()));
    }
}

package com.evmerel.theme.preview.nonimmersive;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evmerel.theme.R;

import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ResPreviewTest;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.JsonParserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResPreviewLocalDiscountTipTest {

    /**
     * During a buy activity the local preview writes the discount into the count its discount tip holds, to the
     * tenth: 0.65 of the price is 35% off (the price-to-pre-price ratio was rounded to 0.7 first, so it read 30%).
     */
    @Test
    public void localPreviewShowsTheDiscountDuringABuyActivity() throws Exception {
        JsonParserUtils.getBasicConfigInfo("{\"stat\":\"200\",\"data\":{\"buyActivity\":{\"startTime\":0,\"endTime\":9000000000000}}}");
        ThemeItem item = ResPreviewTest.theme("2004");
        item.setIsInnerRes(true);
        item.setPrice("65");
        item.setPrePrice("100");
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, ResPreviewTest.previewOf(item)).setup().get();
        ResPreviewLocal page = (ResPreviewLocal) activity.pagerAdapter.getFragment(0);
        assertEquals("35.0% off for a limited time", ((TextView) page.rootView2.findViewById(R.id.tv_discount_count)).getText().toString());
    }
}

package com.evmerel.theme.preview.nonimmersive;

import static org.junit.Assert.assertTrue;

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

    /** During a buy activity the local preview writes the discount into the count its discount tip holds. */
    @Test
    public void localPreviewShowsTheDiscountDuringABuyActivity() throws Exception {
        JsonParserUtils.getBasicConfigInfo("{\"stat\":\"200\",\"data\":{\"buyActivity\":{\"startTime\":0,\"endTime\":9000000000000}}}");
        ThemeItem item = ResPreviewTest.theme("2004");
        item.setIsInnerRes(true);
        item.setPrice("8");
        item.setPrePrice("10");
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, ResPreviewTest.previewOf(item)).setup().get();
        ResPreviewLocal page = (ResPreviewLocal) activity.pagerAdapter.getFragment(0);
        assertTrue(((TextView) page.rootView2.findViewById(R.id.tv_discount_count)).getText().length() > 0);
    }
}

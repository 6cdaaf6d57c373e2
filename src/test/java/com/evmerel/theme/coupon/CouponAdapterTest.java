/*
 * Checks that CouponAdapter builds a coupon row holding its accept button, with an activity set up
 * to resume as host.
 */
package com.evmerel.theme.coupon;

import static org.junit.Assert.assertNotNull;

import android.widget.FrameLayout;

import com.evmerel.theme.os.app.VivoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CouponAdapterTest {

    /** A coupon row, sized by the screen's width rate (not 1 here), keeps its accept button. */
    @Test
    public void couponRowIsMadeWithItsAcceptButton() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        CouponAdapter adapter = new CouponAdapter(host, new ArrayList<>());
        // The parent is a bare FrameLayout on the host, and view type 0 is requested; the cast
        // assumes that type yields a CouponViewHolder.
        CouponAdapter.CouponViewHolder row = (CouponAdapter.CouponViewHolder) adapter.onCreateViewHolder(new FrameLayout(host), 0);
        assertNotNull(row.acceptButton);
    }
}

/*
 * Builds a FooterBaseView in a resumed host activity and runs its pad layout adjustment. It then
 * checks that the RelativeLayout params of footer_bg align it to the parent's bottom.
 */
package com.evmerel.theme.widget;

import static org.junit.Assert.assertEquals;

import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VivoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FooterBaseViewTest {

    /** On a pad the preview's footer puts its background at its bottom, above the navigation bar. */
    @Test
    public void footerBackgroundSitsAtTheBottom() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        FooterBaseView footer = new FooterBaseView(host);
        footer.adjustButtonLayoutForPad();
        RelativeLayout.LayoutParams background = (RelativeLayout.LayoutParams) footer.findViewById(R.id.footer_bg).getLayoutParams();
        // getRule returns RelativeLayout.TRUE for a verb that is set, and 0 when it is unset.
        assertEquals(RelativeLayout.TRUE, background.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }
}

/*
 * Builds the ticket page through Robolectric with an empty OrderInfo extra, then checks that the
 * window's own action bar shows the page's title string and the home-as-up back button.
 */
package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.ActionBar;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pages whose title and back button live in the window's own bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleBarThemesTest {

    @Test
    public void ticketPageShowsItsTitleAndBackInTheActionBar() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TicketActivity.class)
                .putExtra("orderInfo", new OrderInfo());
        // postCreate runs after create, so whatever the page sets up in its post-create step is in
        // place before the bar is read. The page is never started or resumed.
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, intent).create().postCreate(null).get();
        ActionBar bar = ticket.getActionBar();
        assertNotNull(bar);
        assertEquals(ticket.getString(R.string.bbk_ticket_title), String.valueOf(bar.getTitle()));
        // Masking with DISPLAY_HOME_AS_UP isolates that one bit, so the check passes whatever
        // other display options are set.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }
}

/*
 * Drives the message box page under Robolectric. Each test stores rows through Themes.MSGBOX_URI,
 * or through PushMsgAbilityHelper, then builds MsgBoxActivity and polls until the adapter or the
 * empty view shows the load. Only then does it check a card's text, colours or image path. Each
 * polling round sleeps in real time and also advances the main looper, so work from other threads
 * can post back between rounds; 50 rounds of 100 ms allow about five seconds. Cards are made with
 * msgAdapter.getView and no recycled view, so each assertion sees a freshly bound row.
 */
package com.evmerel.theme.mine.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.common.Themes;
import com.torviria.widget.button.VButton;

import app.msg2.PushMsgAbilityHelper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgBoxActivityTest {

    /** Routed as ARouter starts it; with no messages stored the load ends on the empty page. */
    @Test
    public void messageBoxLoadsAndShowsItsEmptyPage() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, new Intent(app, MsgBoxActivity.class)).setup().get();
        // The loop stops once the empty layout is visible or after 50 rounds; each round sleeps
        // 100 ms and then runs main-looper tasks due within the next 100 ms.
        for (int i = 0; i < 50 && box.emptyLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(box.isFinishing());
        // Both views are checked, so an empty page shown while the loading view stays up still
        // fails.
        assertEquals(View.VISIBLE, box.emptyLayout.getVisibility());
        assertEquals(View.GONE, box.loadingLayout.getVisibility());
    }

    /**
     * The banner that asks to allow the icon badge writes its line on the banner's colour
     * (torviria_vbannertip_background_color), which was a green as dark as the line's colour (contrast 1.23).
     */
    @Test
    public void badgeBannerLineReadsOnTheBanner() {
        Context app = ApplicationProvider.getApplicationContext();
        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, new Intent(app, MsgBoxActivity.class)).setup().get();
        // The line is found inside bririVoView by the banner widget's title id.
        TextView line = box.bririVoView.findViewById(R.id.torviria_vbannertip_titleview_rom14_0);
        View banner = line;
        // Climbs through the parents until one has a ColorDrawable background and takes that as
        // the banner's fill; if no ancestor has one, the walk ends in an exception rather than an
        // assertion.
        while (!(banner.getBackground() instanceof ColorDrawable)) {
            banner = (View) banner.getParent();
        }
        int fill = ((ColorDrawable) banner.getBackground()).getColor();
        // A ratio of at least 2 is required, and the fill in hex is the failure message.
        assertTrue(Integer.toHexString(fill), ColorUtils.calculateContrast(line.getCurrentTextColor(), fill) >= 2);
    }

    /** A message stored in the message box database is listed as a picture card with its name. */
    @Test
    public void messageBoxShowsAStoredMessage() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        ContentValues row = new ContentValues();
        row.put("msgname", "sale");
        row.put("restype", 1);
        row.put("layoutid", "7");
        row.put("msgstatus", 1);
        app.getContentResolver().insert(Themes.MSGBOX_URI, row);

        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, new Intent(app, MsgBoxActivity.class)).setup().get();
        // Waits until the adapter holds at least one item, for at most 50 rounds.
        for (int i = 0; i < 50 && box.msgAdapter.getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, box.msgAdapter.getCount());
        // A null convertView makes the adapter inflate and bind a new row for position 0.
        View row0 = box.msgAdapter.getView(0, null, box.msgListView);
        assertEquals("sale", ((TextView) row0.findViewById(R.id.title)).getText().toString());
    }

    /**
     * A pushed picture message whose second picture (shown from its secRndTime on) has no entry for this screen's
     * width shows its last entry once that time has passed (the fallback asked whether the first picture was
     * empty, so with one the card's picture went blank).
     */
    @Test
    public void pushedMessageShowsItsLastSecondPictureAfterItsTime() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // remind is one second ahead, so the message is stored while its second picture is still
        // in the future and is loaded after that moment.
        long remind = System.currentTimeMillis() + 1000;
        // The JSON gives one first-picture entry and one second-picture entry, starts the second
        // picture at remind and ends the message a day later; the trailing arguments fill the
        // helper's remaining parameters.
        PushMsgAbilityHelper.parsePushMsgInfo("{\"msgType\":10,\"msgName\":\"Sale 410\",\"layoutId\":\"7\",\"startTime\":1,"
                + "\"endTime\":" + (remind + 86400000L) + ",\"rootPath\":\"http://h410.test/\",\"picPath\":[{\"vga\":\"7\",\"url\":\"a.png\"}],"
                + "\"secRndTime\":" + remind + ",\"secPic\":[{\"vga\":\"7\",\"url\":\"b.png\"}]}", false, 0L, "", "");
        // The 1.1 s sleep moves the real clock past remind, and idling two seconds of looper time
        // lets work posted by the parse run before the page loads.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, new Intent(app, MsgBoxActivity.class)).setup().get();
        for (int i = 0; i < 50 && box.msgAdapter.getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The row must bind as view type 0, and its image path must join the root path with the
        // second entry's url, so b.png is expected rather than a.png.
        assertEquals(0, box.msgAdapter.getItemViewType(0));
        assertEquals("http://h410.test/b.png", box.msgAdapter.getItem(0).getMsgImgPath());
    }

    /** A gift message's card shows its activity range as two dates (yyyy-MM-dd--yyyy-MM-dd). */
    @Test
    public void giftMessageShowsItsActivityDates() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Both times are parsed at 10:00 local time, well away from midnight, so turning them back
        // into dates in the same zone gives the same days.
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("2026-03-01 10:00").getTime();
        long end = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("2026-03-31 10:00").getTime();
        ContentValues row = new ContentValues();
        row.put("msgname", "gift");
        row.put("msgtype", 15);
        row.put("msgstatus", 1);
        row.put("starttime", start);
        row.put("endtime", end);
        app.getContentResolver().insert(Themes.MSGBOX_URI, row);

        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, new Intent(app, MsgBoxActivity.class)).setup().get();
        for (int i = 0; i < 50 && box.msgAdapter.getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View row0 = box.msgAdapter.getView(0, null, box.msgListView);
        assertEquals("2026-03-01--2026-03-31", ((TextView) row0.findViewById(R.id.timelength)).getText().toString());
    }

    /**
     * A card's time is given in the box's formats (MsgTimeFormatter): month, day and time for a message from
     * earlier this year, the full date and time for an older one; the card read "Jan 2" and "1/2/2025".
     */
    @Test
    public void cardTimesUseTheBoxFormats() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Day 2 is chosen unless today is day 2, in which case day 3, so this message never falls
        // on today; the time is fixed at 10:05 so the expected strings can spell it out.
        java.util.Calendar thisYear = java.util.Calendar.getInstance();
        int today = thisYear.get(java.util.Calendar.DAY_OF_YEAR);
        thisYear.set(java.util.Calendar.DAY_OF_YEAR, today == 2 ? 3 : 2);
        thisYear.set(java.util.Calendar.HOUR_OF_DAY, 10);
        thisYear.set(java.util.Calendar.MINUTE, 5);
        // older is the same moment one year back, which gives a message from an earlier year.
        java.util.Calendar older = (java.util.Calendar) thisYear.clone();
        older.add(java.util.Calendar.YEAR, -1);
        for (java.util.Calendar time : new java.util.Calendar[] {thisYear, older}) {
            ContentValues row = new ContentValues();
            row.put("msgname", "sale");
            row.put("msgstatus", 1);
            row.put("receivetime", time.getTimeInMillis());
            app.getContentResolver().insert(Themes.MSGBOX_URI, row);
        }

        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, new Intent(app, MsgBoxActivity.class)).setup().get();
        // Waits until both rows have loaded.
        for (int i = 0; i < 50 && box.msgAdapter.getCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // In these patterns the digits and colon of 10:05 are literal text, so only the date part
        // is formatted; putting the this-year message at position 0 requires the adapter to list
        // the newer message first.
        assertEquals(new SimpleDateFormat("MM-dd 10:05", Locale.getDefault()).format(thisYear.getTime()),
                ((TextView) box.msgAdapter.getView(0, null, box.msgListView).findViewById(R.id.msgtime)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd 10:05", Locale.getDefault()).format(older.getTime()),
                ((TextView) box.msgAdapter.getView(1, null, box.msgListView).findViewById(R.id.msgtime)).getText().toString());
    }

    /**
     * An AI font message's button, which its holder sets to the filled draw type (3), is filled: the button
     * stand-in numbered its draw types 0 to 2, so 3 drew neither fill nor stroke.
     */
    @Test
    public void aiFontMessageButtonIsFilled() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        ContentValues row = new ContentValues();
        row.put("msgname", "font");
        row.put("msgtype", 1);
        row.put("msgstatus", 1);
        app.getContentResolver().insert(Themes.MSGBOX_URI, row);

        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, new Intent(app, MsgBoxActivity.class)).setup().get();
        for (int i = 0; i < 50 && box.msgAdapter.getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        VButton button = box.msgAdapter.getView(0, null, box.msgListView).findViewById(R.id.functionButton);
        // The cast requires a GradientDrawable background; getColor returns null when no fill
        // colour is set, which would end the test here, and otherwise the fill's default colour is
        // checked.
        int fill = ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
        // Full alpha rules out a transparent or translucent fill.
        assertEquals(255, Color.alpha(fill));
        // The button's text must still read on that fill at a ratio of at least 2.
        assertTrue(ColorUtils.calculateContrast(button.getButtonTextView().getCurrentTextColor(), fill) >= 2);
    }

    /** A gold coin message's and a ring message's detail buttons show their word ("see details"). */
    @Test
    public void goldCoinAndRingMessagesShowTheirDetailWord() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        for (int type : new int[] {27, 17}) {
            ContentValues row = new ContentValues();
            row.put("msgname", "msg" + type);
            row.put("msgtype", type);
            row.put("msgstatus", 1);
            row.put("extra1", "task");
            app.getContentResolver().insert(Themes.MSGBOX_URI, row);
        }

        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, new Intent(app, MsgBoxActivity.class)).setup().get();
        for (int i = 0; i < 50 && box.msgAdapter.getCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Exactly two items must load, one for each stored type.
        assertEquals(2, box.msgAdapter.getCount());
        String word = app.getString(R.string.msg_box_see_details);
        // The test does not rely on the load order: the row whose view type is 11 is taken as the
        // gold coin card and the other as the ring card.
        View goldCoin = box.msgAdapter.getView(box.msgAdapter.getItemViewType(0) == 11 ? 0 : 1, null, box.msgListView);
        View ring = box.msgAdapter.getView(box.msgAdapter.getItemViewType(0) == 11 ? 1 : 0, null, box.msgListView);
        // The gold coin card's detail view is read as a VButton and the ring card's as a TextView,
        // so the casts also check which layout each card uses.
        assertEquals(word, ((VButton) goldCoin.findViewById(R.id.tv_seedetail)).getText().toString());
        assertEquals(word, ((TextView) ring.findViewById(R.id.tv_seedetail)).getText().toString());
    }

    /** A ring message's card joins its words and the ring's name with spaces (it read "Ringback toneOcean 465 ..."). */
    @Test
    public void ringMessageCardSeparatesTheRingName() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        ContentValues row = new ContentValues();
        row.put("msgname", "Ocean 465");
        row.put("msgtype", 17);
        row.put("msgstatus", 1);
        app.getContentResolver().insert(Themes.MSGBOX_URI, row);

        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, new Intent(app, MsgBoxActivity.class)).setup().get();
        for (int i = 0; i < 50 && box.msgAdapter.getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The single stored row binds at position 0, and its info line must carry the stored
        // msgname between the surrounding words with single spaces.
        View card = box.msgAdapter.getView(0, null, box.msgListView);
        assertEquals("Ringback tone Ocean 465 is ready to use", ((TextView) card.findViewById(R.id.info)).getText().toString());
    }

    /**
     * The coupon cards (types 20, 21) show the coupon's unit after its value, a cash coupon (type 2, the value / 100)
     * its yuan, a discount (type 3, the value / 10) its tenths of the price, as the coupons page words them; they and
     * the activity card (25) label their validity dates. The layouts gave these views no words.
     */
    @Test
    public void couponCardsShowTheirUnitAndValidityLabel() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        long start = System.currentTimeMillis();
        // Each entry is {msgtype, couponType, vsize}, with vsize carrying the coupon value: a cash
        // coupon of 1250, a discount of 85, and the activity card with the same discount values.
        int[][] rows = {{20, 2, 1250}, {21, 3, 85}, {25, 3, 85}};
        for (int[] r : rows) {
            ContentValues row = new ContentValues();
            row.put("msgname", "coupon" + r[0]);
            row.put("msgtype", r[0]);
            row.put("msgstatus", 1);
            row.put("vsize", r[2]);
            row.put("starttime", start);
            // The validity runs thirty days from now, so every card is current.
            row.put("endtime", start + 86400000L * 30);
            // couponType is stored as JSON text in the remindimgpath column.
            row.put("remindimgpath", "{\"couponType\":" + r[1] + "}");
            app.getContentResolver().insert(Themes.MSGBOX_URI, row);
        }

        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, new Intent(app, MsgBoxActivity.class)).setup().get();
        for (int i = 0; i < 50 && box.msgAdapter.getCount() < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(3, box.msgAdapter.getCount());
        // The cards are keyed by their shown name rather than their position, which also checks
        // that msg_coupons_name shows each card's msgname.
        java.util.Map<String, View> cards = new java.util.HashMap<>();
        for (int i = 0; i < 3; i++) {
            View card = box.msgAdapter.getView(i, null, box.msgListView);
            cards.put(((TextView) card.findViewById(R.id.msg_coupons_name)).getText().toString(), card);
        }
        for (String name : new String[] {"coupon20", "coupon21", "coupon25"}) {
            View card = cards.get(name);
            // The card's name is the failure message, so a mismatch says which card failed.
            assertEquals(name, app.getString(R.string.msg_coupon_valid_period),
                    ((TextView) card.findViewById(R.id.msg_effective_time_key)).getText().toString());
            // The activity card is checked only for its validity label; the two coupon cards must
            // also show a unit.
            if (!name.equals("coupon25")) {
                boolean cash = name.equals("coupon20");
                // The cash card's unit is in new_msg_coupons_unit and the discount card's is in
                // msg_coupons_unit, so the id depends on the card.
                TextView unit = card.findViewById(cash ? R.id.new_msg_coupons_unit : R.id.msg_coupons_unit);
                assertEquals(name, View.VISIBLE, unit.getVisibility());
                assertEquals(name, app.getString(cash ? R.string.coupon_unit_yuan : R.string.coupon_type_discount),
                        unit.getText().toString());
            }
        }
    }
}

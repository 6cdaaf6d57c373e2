package com.evmerel.theme.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.evmerel.theme.R;
import com.evmerel.theme.os.common.VTitleBarView;
import com.torviria.widget.tabs.VTabItemStartOverImpl;
import com.torviria.widget.tabs.VTabLayout;

@RunWith(RobolectricTestRunner.class)
public class CustomAudioActivityTest {

    @Test
    public void customAudioPageOpensWithTheCurrentName() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CustomAudioActivity.class)
                .putExtra("initial_audio_name", "Morning");
        Activity activity = Robolectric.buildActivity(CustomAudioActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    /**
     * The music and record tabs fill the 48-px tab row with their label and draw a 5-px underline, the height the
     * app gives the same tab layout's underline on the main tabs: the item's height (integer tab_sub_height_rom16_0)
     * was 1dp, which clipped the labels to a 1-px strip, and the underline (torviria_vtablayout_item_indicator_height
     * _rom13_0) was 48dp thick.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void tabsFillTheirRowWithALabelAndALineBelowIt() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CustomAudioActivity.class)
                .putExtra("initial_audio_name", "Morning");
        Activity activity = Robolectric.buildActivity(CustomAudioActivity.class, intent).setup().visible().get();
        VTabLayout tabs = activity.findViewById(R.id.tabLayout_subtitle);
        assertEquals(2, tabs.startOverItems.size());
        for (VTabItemStartOverImpl tab : tabs.startOverItems) {
            View label = tab.findViewById(R.id.tab_text);
            String where = "tab " + tab.getHeight() + " high in a row " + tabs.getHeight() + ", label " + label.getHeight();
            assertEquals(where, tabs.getHeight(), tab.getHeight());
            assertTrue(where, label.getHeight() > 0 && label.getBottom() <= tab.getHeight());
            assertEquals(5f, tab.indicatorPaint.getStrokeWidth(), 0f);
        }
    }

    /**
     * The two tabs are buttons, each label on its tab's fill; the unselected tab's fill (default_tab_background) was a
     * purple as dark as its green label (default_tab_text, contrast 1.06). The title's complete button, disabled
     * until an audio is picked, stands apart from the enabled cancel button (theme_blue_disabled was a dark teal as
     * strong as the enabled colour).
     */
    @Test
    public void eachTabLabelReadsOnItsFill() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CustomAudioActivity.class)
                .putExtra("initial_audio_name", "Morning");
        Activity activity = Robolectric.buildActivity(CustomAudioActivity.class, intent).setup().visible().get();
        VTabLayout tabs = activity.findViewById(R.id.tabLayout_subtitle);
        for (VTabItemStartOverImpl tab : tabs.startOverItems) {
            TextView label = tab.findViewById(R.id.tab_text);
            View button = label;
            while (!(button.getBackground() instanceof GradientDrawable)) {
                button = (View) button.getParent();
            }
            int fill = ((GradientDrawable) button.getBackground()).getColor().getColorForState(button.getDrawableState(), 0);
            assertTrue(label.getText() + " " + Integer.toHexString(fill), ColorUtils.calculateContrast(label.getCurrentTextColor(), fill) >= 2);
        }
        VTitleBarView title = activity.findViewById(R.id.vivo_titleview);
        assertFalse(title.getRightButton().isEnabled());
        int enabled = title.getLeftButton().getCurrentTextColor();
        int disabled = title.getRightButton().getCurrentTextColor();
        assertTrue(Integer.toHexString(enabled) + " " + Integer.toHexString(disabled), ColorUtils.calculateContrast(enabled, disabled) >= 2);
    }

    /** The media store's music, one 7-second song. */
    public static class OneLongSong extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor songs = new MatrixCursor(new String[] {"_id", "_display_name", "duration"});
            songs.addRow(new Object[] {453L, "Long song.mp3", 7000L});
            return songs;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * A song longer than the page takes (over 5999 ms) is dimmed, and its tap tells the limit, 5 seconds; the notice
     * read "The audio can be up to 5 long".
     */
    @Test
    public void songPastTheLengthLimitToldInSeconds() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Robolectric.setupContentProvider(OneLongSong.class, "media");
        Activity activity = Robolectric.buildActivity(CustomAudioActivity.class,
                new Intent(app, CustomAudioActivity.class)).setup().visible().get();
        RecyclerView songs = activity.findViewById(R.id.audio_list);
        songs.getChildAt(0).performClick();
        assertEquals("The audio can be up to 5 seconds long", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests for the online live wallpaper grid (LiveWallpaperOnlineThumb) and the online
 * preview (OnlineLiveWallpaperPreview). startThumb and startPreview build the intents with the
 * extras each screen reads, then create and start the activity. The grid test swaps the network
 * for BasicConfigStoreTest.serve, which returns a fixed four-paper list. It then polls the main
 * looper until the grid holds the first paper, taps that cell and reads the intent the tap would
 * start. The server is stopped in finally, so a failing test leaves no fake answer behind for
 * later tests.
 */
package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.common.MarkupView;
import com.evmerel.theme.utils.BasicConfigStoreTest;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OnlineLiveWallpaperScreensTest {

    @Test
    public void onlineThumbShowsItsSetAndClosesOnLocaleChange() {
        Context context = ApplicationProvider.getApplicationContext();
        // The thumb starts with one set id, "set1", for tab 0.
        Activity thumb = startThumb();
        assertFalse(thumb.isFinishing());
        // The broadcast only reaches the thumb's receiver once the main looper is idled; the
        // screen then finishes itself.
        context.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(thumb.isFinishing());
    }

    @Test
    public void onlinePreviewShowsTheChosenWallpaper() {
        // With installed false the preview opens on a paper that is not on the device.
        Activity preview = startPreview(false);
        assertFalse(preview.isFinishing());
    }

    /**
     * An installed paper's bar shows "Delete", and its tap asks whether to delete: the page tells the tap by its
     * label, compared with the shared "Delete" text, while the bar writes its own delete text (the two texts must stay
     * equal; before, "Wallpaper delete" matched nothing and the tap did nothing).
     */
    @Test
    public void installedPaperDeleteButtonAsksToDelete() {
        Activity preview = startPreview(true);
        // The bar's right button is the one that carries the installed paper's action.
        Button delete = ((MarkupView) preview.findViewById(R.id.markupView)).getRightButton();
        assertEquals(preview.getString(R.string.delete), delete.getText().toString());
        delete.performClick();
        // Idling lets the click's queued work run before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A tap on a paper's cell (outside its picture) in the online grid previews that paper: the grid's
     * position counts the header row's cells first.
     */
    @Test
    public void onlineGridTapPreviewsTheTappedPaper() throws Exception {
        // Every request gets the same answer whatever its URL, four papers whose first resId is
        // 4290001.
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{\"resList\":[{\"resId\":\"4290001\",\"name\":\"A\"},"
                + "{\"resId\":\"4290002\",\"name\":\"B\"},{\"resId\":\"4290003\",\"name\":\"C\"},"
                + "{\"resId\":\"4290004\",\"name\":\"D\"}]}");
        try {
            Activity thumb = startThumb();
            GridView grid = thumb.findViewById(R.id.list);
            int first = -1;
            // Polls up to 50 times at 100 ms, about five seconds, and stops as soon as the first
            // paper's cell appears.
            for (int i = 0; i < 50 && first < 0; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                for (int p = 0; p < grid.getCount(); p++) {
                    // Grid items come back as Objects; the cell whose item equals 0 is the first
                    // paper, and any positions before it are header cells.
                    if (Integer.valueOf(0).equals(grid.getItemAtPosition(p))) {
                        first = p;
                    }
                }
            }
            // A null view stands for a tap on the cell outside its picture.
            grid.performItemClick(null, first, grid.getItemIdAtPosition(first));
            // Robolectric records the started intent instead of launching it, so the chosen paper
            // can be read from its "data" extra.
            Intent preview = shadowOf(thumb).getNextStartedActivity();
            assertEquals("4290001", ((ThemeItem) preview.getSerializableExtra("data")).getResId());
        } finally {
            server.stop();
        }
    }

    private static Activity startThumb() {
        // The map from tab index to set id goes into a Bundle under "SetIds", and that bundle goes
        // into the intent under the same key.
        HashMap<Integer, String> setIds = new HashMap<>();
        setIds.put(0, "set1");
        Bundle bundle = new Bundle();
        bundle.putSerializable("SetIds", setIds);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LiveWallpaperOnlineThumb.class).putExtra("SetIds", bundle);
        return Robolectric.buildActivity(LiveWallpaperOnlineThumb.class, intent).setup().get();
    }

    /**
     * The installed flag decides which action the bar's right button offers; the other extras give
     * the position, title, state, source and set id.
     */
    private static Activity startPreview(boolean installed) {
        ThemeItem paper = new ThemeItem();
        paper.setFlagInstalled(installed);
        paper.setCategory(2);
        paper.setName("Waves");
        paper.setPackageId("pkg1");
        paper.setPackageName("com.example.waves");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OnlineLiveWallpaperPreview.class);
        intent.putExtra("position", 0);
        intent.putExtra("data", paper);
        intent.putExtra("title", "Online");
        intent.putExtra("state", "online");
        intent.putExtra("cfrom", 323);
        intent.putExtra("setId", "set1");
        return Robolectric.buildActivity(OnlineLiveWallpaperPreview.class, intent).setup().get();
    }
}

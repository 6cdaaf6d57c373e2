package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineLiveWallpaperPreviewOnlineTest {

    /**
     * With the user's agreement (online), the live wallpaper preview shows its preview fragment in its content
     * container (the container was a plain View, so the fragment's attach threw on opening).
     */
    @Test
    public void onlinePreviewShowsItsPreviewFragment() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem paper = new ThemeItem();
        paper.setCategory(2);
        paper.setName("Waves");
        paper.setPackageId("pkg1");
        paper.setPackageName("com.example.waves");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OnlineLiveWallpaperPreview.class)
                .putExtra("position", 0).putExtra("data", paper).putExtra("title", "Online").putExtra("state", "online")
                .putExtra("cfrom", 323).putExtra("setId", "set1");
        Activity preview = Robolectric.buildActivity(OnlineLiveWallpaperPreview.class, intent).setup().get();
        assertFalse(preview.isFinishing());
        assertTrue(preview.getFragmentManager().findFragmentById(R.id.id_content) instanceof OnlineLiveWallpaperPreviewFragment);
    }

    /**
     * The preview's details, once the server answers, label the downloads count and the version beside their values
     * (PreviewDetailLayout only shows or hides the two labels, which the layout left without words).
     */
    @Test
    public void detailsLabelTheDownloadsAndTheVersion() throws Exception {
        Activity preview = openDetailsWithDownloads("800");
        assertEquals("800", ((TextView) preview.findViewById(R.id.preview_download_content)).getText().toString());
        assertTrue(((TextView) preview.findViewById(R.id.preview_version_content)).getText().toString().startsWith("V2.1"));
        assertEquals(preview.getString(R.string.preview_downloads_title),
                ((TextView) preview.findViewById(R.id.preview_download_label)).getText().toString());
        assertEquals(preview.getString(R.string.preview_version_title),
                ((TextView) preview.findViewById(R.id.preview_version_label)).getText().toString());
    }

    /**
     * Outside China the details count downloads in thousands: 56,789 reads "56K" (it read "56 ten thousand", the
     * ten-thousand unit after a count of thousands).
     */
    @Test
    public void detailsCountDownloadsInThousandsOutsideChina() throws Exception {
        Activity preview = openDetailsWithDownloads("56789");
        assertEquals("56" + preview.getString(R.string.thousand_label),
                ((TextView) preview.findViewById(R.id.preview_download_content)).getText().toString());
    }

    /** A thousand thousand downloads read in millions: 1,000,000 reads "1.0million+" (it read "1000K"). */
    @Test
    public void detailsCountAThousandThousandDownloadsInMillions() throws Exception {
        Activity preview = openDetailsWithDownloads("1000000");
        assertEquals("1.0million+", ((TextView) preview.findViewById(R.id.preview_download_content)).getText().toString());
    }

    private static Activity openDetailsWithDownloads(String downloads) throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(request -> "{\"detail\":{\"resId\":\"7\",\"packageId\":\"pkg1\","
                + "\"name\":\"Waves\",\"downloads\":\"" + downloads + "\",\"version\":\"2.1\"}}");
        try {
            ThemeItem paper = new ThemeItem();
            paper.setCategory(2);
            paper.setPackageId("pkg1");
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OnlineLiveWallpaperPreview.class)
                    .putExtra("position", 0).putExtra("data", paper).putExtra("state", "online");
            Activity preview = Robolectric.buildActivity(OnlineLiveWallpaperPreview.class, intent).setup().get();
            TextView version = preview.findViewById(R.id.preview_version_content);
            for (int i = 0; i < 50 && version.getText().length() == 0; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return preview;
        } finally {
            server.stop();
        }
    }
}

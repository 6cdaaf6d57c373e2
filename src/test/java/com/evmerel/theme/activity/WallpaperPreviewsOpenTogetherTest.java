package com.evmerel.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewsOpenTogetherTest {

    /**
     * A second wallpaper link opens its preview over the first: each preview watches the app's bottom data
     * with an observer of its own (the data outlives both).
     */
    @Test
    public void secondWallpaperLinkOpensOverTheFirstPreview() {
        CuteResPreview first = CuteResPreviewTest.openLink("4001");
        CuteResPreview second = CuteResPreviewTest.openLink("4002");
        assertFalse(first.isFinishing());
        assertFalse(second.isFinishing());
        assertEquals("4002", second.previewList.get(0).getResId());
    }
}

/*
 * Gets the input-skin factory by its router path and checks that its download manager starts a
 * free skin's download and then cancels it, recording each change on the item.
 */
package com.evmerel.theme.resmanager.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.common.ThemeItem;

import app.customcall.DownloadController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaiDuSyriBexFactoryRouteTest {

    /**
     * The input-skin factory's download manager marks a free skin as downloading from the start, and
     * a cancel clears that again.
     */
    @Test
    public void skinDownloadStartsAndCancels() {
        Application app = ApplicationProvider.getApplicationContext();
        BaiDuSyriBexFactory factory = (BaiDuSyriBexFactory) ARouter.getInstance()
                .build("/FuncResManager/BaiDuSyriBexService").navigation();
        DownloadController downloads = factory.getResDownloadMgr();
        ThemeItem skin = new ThemeItem();
        skin.setCategory(17);
        skin.setResId("1001");
        skin.setRight("free");
        // The progress is set above zero, so the later check for 0 shows that starting the
        // download reset it.
        skin.setDownloadingProgress(40);
        assertTrue(downloads.startDownloadRes(app, skin, null));
        assertTrue(skin.getFlagDownloading());
        assertEquals(0, skin.getDownloadingProgress());
        // After the cancel, the downloading flag is cleared and the item's download state reads 1.
        downloads.cancelDownload(app, skin, null);
        assertFalse(skin.getFlagDownloading());
        assertEquals(1, skin.getDownloadState());
    }
}

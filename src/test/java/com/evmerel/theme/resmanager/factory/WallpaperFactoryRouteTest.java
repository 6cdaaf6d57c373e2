package com.evmerel.theme.resmanager.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.download2.CommonResQueryMgr;
import app.download2.StaleResDownloadManager;
import app.download2.WallpaperQueryMgrImpl;
import app.resmgr.ResMgrFactoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFactoryRouteTest {

    /**
     * The resource managers' factory, routed by type: wallpapers (static, live, behaviour) are queried by the
     * wallpaper query manager (WallpaperFactory), other types such as fonts by the common one
     * (StaleResTypeFactory); both download through the shared download manager.
     */
    @Test
    public void wallpapersGetTheirOwnQueryManager() {
        ResMgrFactoryProvider factories = ResMgrFactoryProvider.getInstance();
        assertEquals(WallpaperQueryMgrImpl.class, factories.getResMgrFactory(9).getResQueryMgr().getClass());
        assertEquals(WallpaperQueryMgrImpl.class, factories.getResMgrFactory(2).getResQueryMgr().getClass());
        assertEquals(CommonResQueryMgr.class, factories.getResMgrFactory(4).getResQueryMgr().getClass());
        assertSame(StaleResDownloadManager.getInstance(), factories.getResMgrFactory(9).getResDownloadMgr());
        assertSame(StaleResDownloadManager.getInstance(), factories.getResMgrFactory(4).getResDownloadMgr());
    }
}

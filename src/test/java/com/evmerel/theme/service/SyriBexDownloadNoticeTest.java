package com.evmerel.theme.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.shop.Msg;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.StorageManagerWrapper;

import app.syribex.ReceiveMsgListener;
import app.syribex.SyriBexAbilityManager;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The input skin's download notice shows the percentage the skin's download has reached. */
@RunWith(RobolectricTestRunner.class)
public class SyriBexDownloadNoticeTest {

    /** The manager is a process-wide singleton; a new process starts without it. */
    @Before
    @After
    public void dropManager() {
        SyriBexAbilityManager.instance = null;
    }

    private static BizCommonService bindSkinService() {
        Application app = ApplicationProvider.getApplicationContext();
        ComponentName ime = new ComponentName("com.baidu.input_vivo", "com.baidu.shop.DownloadService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(ime), ime, new Binder());
        BizCommonService service = ARouter.getInstance().navigation(BizCommonService.class);
        service.bindSyriBexAbilityService();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Starts the download of skin id, named name, at the given percentage. */
    private static ThemeItem startSkinDownload(BizCommonService service, String id, String name, int progress) {
        ThemeItem skin = new ThemeItem();
        skin.setCategory(17);
        skin.setResId(id);
        skin.setPackageId(id);
        skin.setName(name);
        skin.setBaiduSkinToken("skin-token-" + id);
        skin.setRight("free");
        skin.setDownloadingProgress(progress);
        service.loadSyriBexResItem(new Msg("", "", skin.getBaiduSkinToken(), Long.parseLong(id), progress, "", ""), skin);
        return skin;
    }

    @Test
    public void skinDownloadNoticeShowsItsPercentage() {
        Application app = ApplicationProvider.getApplicationContext();
        startSkinDownload(bindSkinService(), "1001", "Skin", 40);

        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(101);
        assertEquals(40, notice.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    /**
     * Two skin downloads fail: the first failure notice still opens the first skin. Both notices'
     * taps were one PendingIntent (request code 0, same preview), so the second failure's extras
     * replaced the first's.
     */
    @Test
    public void eachFailedSkinNoticeOpensItsOwnSkin() {
        Application app = ApplicationProvider.getApplicationContext();
        BizCommonService service = bindSkinService();
        for (String[] skin : new String[][] {{"1002", "Ink"}, {"1003", "Sky"}}) {
            startSkinDownload(service, skin[0], skin[1], 10);
            ((ReceiveMsgListener) SyriBexAbilityManager.instance.callback)
                    .onReceive(new Msg("", "", "skin-token-" + skin[0], Long.parseLong(skin[0]), 10001, "", ""));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Id "17" + resId, times 10, plus 2.
        Notification first = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1710022);
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        ImmersionResPreviewActivity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class, open).setup().get();
        assertEquals("Ink", preview.mThemeItem.getName());
    }

    /**
     * A finished skin download moves the skin's key file to the skin's folder in external storage,
     * where its delete looks for it. The move named "key/key" under that folder, whose parent was
     * never made, so the key always stayed in the cache.
     */
    @Test
    public void finishedSkinDownloadMovesItsKeyToTheSkinFolder() {
        startSkinDownload(bindSkinService(), "1004", "Leaf", 10);
        File key = new File(StorageManagerWrapper.getInstance().getBaiduSkinResSaveExternalVolumePath() + "1004/key");
        try {
            ((ReceiveMsgListener) SyriBexAbilityManager.instance.callback)
                    .onReceive(new Msg("", "", "skin-token-1004", 1004L, 100, "", ""));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(key.isFile());
        } finally {
            key.delete();
            key.getParentFile().delete();
        }
    }
}

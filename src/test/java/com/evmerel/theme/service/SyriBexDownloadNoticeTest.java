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
import com.evmerel.theme.common.ThemeItem;

import app.syribex.SyriBexAbilityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    @Test
    public void skinDownloadNoticeShowsItsPercentage() {
        Application app = ApplicationProvider.getApplicationContext();
        ComponentName ime = new ComponentName("com.baidu.input_vivo", "com.baidu.shop.DownloadService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(ime), ime, new Binder());
        BizCommonService service = ARouter.getInstance().navigation(BizCommonService.class);
        service.bindSyriBexAbilityService();
        shadowOf(Looper.getMainLooper()).idle();

        ThemeItem skin = new ThemeItem();
        skin.setCategory(17);
        skin.setResId("1001");
        skin.setPackageId("1001");
        skin.setName("Skin");
        skin.setBaiduSkinToken("skin-token");
        skin.setRight("free");
        skin.setDownloadingProgress(40);
        service.loadSyriBexResItem(new Msg("", "", skin.getBaiduSkinToken(), 1001L, skin.getDownloadingProgress(), "", ""), skin);

        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(101);
        assertEquals(40, notice.extras.getInt(Notification.EXTRA_PROGRESS));
    }
}

package com.evmerel.theme.list;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resdb.DbUtils;

@RunWith(RobolectricTestRunner.class)
public class EditThemeCardTapTest {

    /**
     * A tap on an edit theme's card in the edit-theme list reaches the list's image listener (the click
     * handler cast each card's holder to the other card kind's class and threw).
     */
    @Test
    public void tapOnAnEditThemeCardReachesTheList() throws Exception {
        recordEditedTheme("edit7");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putSerializable("resListInfo", new ResListUtils.ResListInfo());
        Fragment list = (Fragment) ARouter.getInstance().build("/BizThemeEditer/SettingsGalleBexFragment").with(args).navigation();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, list).commitNow();
        View card = null;
        // the lists load on the app's worker threads
        for (int i = 0; i < 200 && (card == null || !card.hasOnClickListeners()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            card = list.getView().findViewById(R.id.res_item_imageview);
        }
        assertNotNull(card);
        DeviceInfo2.lastClickTime = 0;
        assertTrue(card.performClick());
    }

    /** Records a theme the user edited (edit type 1, as EditThemeDatabase and the editor's apply managers write it) on an OS 12 device. */
    static void recordEditedTheme(String resId) {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "12.0");
        ResItem theme = new ResItem();
        theme.setResId(resId);
        theme.setName("Mine");
        theme.setResType(105);
        theme.setEditType(1);
        theme.setDownloadState(3);
        theme.setIsInnerRes(true);
        assertTrue(DbUtils.insertRes(theme));
    }
}

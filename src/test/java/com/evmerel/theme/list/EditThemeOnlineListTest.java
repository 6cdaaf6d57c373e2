package com.evmerel.theme.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.RequestQueue;
import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditThemeOnlineListTest {

    @After
    public void tearDown() {
        ScreenUtils.maxSupportResolution = null;
    }

    /**
     * On ROM 13 the edit-theme list asks the server for the online edit themes and leaves its loading state
     * when the answer comes (the platform call went by a method name its handler never dispatched, so the
     * list's zip waited for ever).
     */
    @Test
    public void rom13ListAsksTheOnlineEditThemesAndStopsLoading() throws Exception {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "13.0");
        // a device's display has modes, which the request's common query reads
        ScreenUtils.maxSupportResolution = new Point(1080, 2400);
        AtomicBoolean asked = new AtomicBoolean();
        RequestQueue server = BasicConfigStoreTest.serve(url -> {
            if (url.contains("/resource/center/page/query.do")) {
                asked.set(true);
            }
            return "{\"stat\":200,\"data\":{\"compList\":[]}}";
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putSerializable("resListInfo", new ResListUtils.ResListInfo());
        Fragment list = (Fragment) ARouter.getInstance().build("/BizThemeEditer/SettingsGalleBexFragment").with(args).navigation();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, list).commitNow();
        View loading = list.getView().findViewById(R.id.loading_layout);
        // the lists load on the app's worker threads
        for (int i = 0; i < 200 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        server.stop();
        assertTrue(asked.get());
        assertEquals(View.GONE, loading.getVisibility());
    }
}

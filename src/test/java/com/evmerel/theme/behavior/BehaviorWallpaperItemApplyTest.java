package com.evmerel.theme.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.design.RealInterceptorChain;
import com.evmerel.theme.apply.official.impl.BehaviorWallpaperApply;
import com.evmerel.theme.apply.official.impl.TailApply;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * A behaviour wallpaper item applied through ResApplyManager (mode 13, as the mood apply does) and through the theme
 * apply chain's behaviour step reaches the wallpaper module's manager as that wallpaper (behaviour type, id, package,
 * service) and answers success. Both callers apply off the main thread, so the tests do too.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviorWallpaperItemApplyTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private static ThemeItem flower(int innerId) {
        ThemeItem item = new ThemeItem();
        item.setCategory(13);
        item.setBehaviortype(5);
        item.setInnerId(innerId);
        item.setResId(String.valueOf(innerId));
        item.setIsInnerRes(true);
        item.setPackageName("com.vivo.livewallpaper.behavior");
        item.setServiceName("com.vivo.livewallpaper.behavior.FlowerWallpaperService");
        return item;
    }

    private static <T> T onWorker(java.util.concurrent.Callable<T> work) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                result.set(work.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        worker.start();
        worker.join(20000);
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /**
     * The home screen's apply record the manager writes names the item's behaviour wallpaper. (The list's usage check
     * reads it only once the host's wallpaper service shows the live wallpaper, which the host has not.)
     */
    private void assertApplied(ThemeItem item) throws Exception {
        JSONObject record = new JSONObject(Settings.Secure.getString(context.getContentResolver(), "wallpaper_apply_info"));
        assertEquals(13, record.getInt("type"));
        assertEquals(item.getBehaviortype(), record.getInt("subType"));
        assertEquals(item.getInnerId(), record.getJSONObject("id").getInt("innerId"));
        assertEquals(item.getPackageName(), record.getString("packageName"));
        assertEquals(item.getServiceName(), record.getString("service"));
        assertEquals(3, record.getInt("applyType"));
    }

    @Test
    public void listItemAppliedInModeThirteen() throws Exception {
        ThemeItem item = flower(7);
        ResApplyManager manager = new ResApplyManager(context, false, true, true);
        ResApplyManager.Result result = onWorker(() -> manager.startApplyWallpaperFromMood(item, 13, 1));
        assertEquals(ResApplyManager.Result.SUCCESS, result);
        assertApplied(item);
    }

    @Test
    public void themeChainBehaviourStepAppliesTheThemesWallpaper() throws Exception {
        ThemeItem item = flower(9);
        List<Interceptor> steps = new ArrayList<>();
        steps.add(Interceptor.Factory.create(new BehaviorWallpaperApply(item)));
        steps.add(Interceptor.Factory.create(new TailApply()));
        Response response = onWorker(() -> new RealInterceptorChain(context, steps, 0, null, r -> { }).proceed());
        assertTrue(response.resApplyNotify);
        assertApplied(item);
    }
}

/*
 * Plants an entry in Glide's disk cache for a preview URL, cuts the network off, runs the
 * control-center apply step for an item whose preview list holds that URL, and checks that the
 * step copied the preview into the control-center preview folder and recorded that path in
 * ControlCenterUtils. The cache is opened at the folder LayoutCacheUtils reports, so the test
 * passes only when the apply step reads that same folder. The finally block removes the copied
 * file, the recorded path and the cache entry, so later tests start without them.
 */
package com.evmerel.theme.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;
import com.evmerel.theme.apply.design.ChainParams;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.theme.impl.ControlCenterApply;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ControlCenterUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterPreviewFromImageCacheTest {

    /**
     * Offline, applying a control-center style takes its preview from the picture Glide has kept for the
     * preview's address (the lookup opened the folder Glide used before it moved to the app's cache folder).
     */
    @Test
    public void offlineApplyCopiesThePreviewGlideKept() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // nanoTime keeps the resource id, URL and copied file name unique per run, so a file left
        // by an earlier run cannot make the exists check pass.
        String resId = "ccglide" + System.nanoTime();
        String url = "https://img.example.com/cc/" + resId + ".png";
        // the source-data entry Glide writes for a url, in the folder and size the app's Glide module sets
        Constructor<?> make = Class.forName("com.bumptech.glide.load.engine.DataCacheKey")
                .getDeclaredConstructor(Key.class, Key.class);
        // DataCacheKey is not public, so its constructor is opened by reflection before use.
        make.setAccessible(true);
        Key key = (Key) make.newInstance(new GlideUrl(url), EmptySignature.obtain());
        // 1073741824 bytes is 2^30, one GiB.
        DiskCache glideCache = new DiskLruCacheFactory(LayoutCacheUtils.getGlideCachePath(app), 1073741824).build();
        // The writer returns true to commit the entry; on an IOException it returns false and
        // nothing is cached for the key.
        glideCache.put(key, file -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[] {1, 2, 3});
                return true;
            } catch (java.io.IOException e) {
                return false;
            }
        });
        // Expected copy target: the preview subfolder plus controlcenter_, the resource id and the
        // suffix .0.
        File copied = new File(ThemeConstants.DATA_CONTROL_CENTER_PREVIEW_PATH + "preview/controlcenter_" + resId + ".0");
        try {
            // A null active network makes the device look offline, so the preview has to come from
            // the cached picture rather than a download.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            ThemeItem item = new ThemeItem();
            item.setCategory(20);
            item.setResId(resId);
            item.setPackageId(resId);
            ArrayList<String> previews = new ArrayList<>();
            previews.add(url);
            item.setPreviewList(previews);
            // The chain stub supplies only the application context; proceed and getParams answer
            // null.
            new ControlCenterApply(new DisassembleApplyItem(20), item).apply(new Interceptor.Chain() {
                @Override public Context context() { return app; }
                @Override public Response proceed() { return null; }
                @Override public ChainParams getParams() { return null; }
            });
            assertTrue(copied.exists());
            // The recorded path must be exactly the copy's absolute path, not just any path.
            assertEquals(copied.getAbsolutePath(), ControlCenterUtils.currentPreviewPath);
        } finally {
            // Cleanup runs even when an assertion fails, so the static preview path and the Glide
            // entry do not leak into later tests.
            copied.delete();
            ControlCenterUtils.clearControlCenterPreviewPath();
            glideCache.delete(key);
        }
    }
}

package com.evmerel.theme;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeGlideModelConfigTest {

    /** Glide takes the app's module at its first use: the bitmap pool is the module's, 1.2 times Glide's default. */
    @Test
    public void glideIsBuiltWithTheAppModule() {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        // a new process: Glide is made at its first use by this app (the JVM keeps an earlier test's)
        Glide.tearDown();
        long defaultPool = new MemorySizeCalculator.Builder(app).build().getBitmapPoolSize();
        assertEquals((int) (defaultPool * 1.2), Glide.get(app).getBitmapPool().getMaxSize());
    }
}

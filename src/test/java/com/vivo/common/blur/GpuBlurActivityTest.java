/*
 * Starts the GPU blur activity and checks that setup creates its render view field.
 */
package com.vivo.common.blur;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GpuBlurActivityTest {

    @Test
    public void startsWithItsRenderView() {
        GpuBlurActivity activity = Robolectric.buildActivity(GpuBlurActivity.class).setup().get();
        // After setup the mGpuBlurView field must already be set.
        assertNotNull(activity.mGpuBlurView);
    }
}

package com.evmerel.theme.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.video.VideoEditorHandler;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The video crop page's editor (VideoCropActivity.initVideoEditor) builds the SDK's factory and sets its project.
 * Only the clip probe is the device's (shadowed as in VideoCropApplyTest); playback needs the SDK's native code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.vivo.videoeditorsdk.layer"}, shadows = VideoCropApplyTest.ShadowClip.class)
public class VideoCropEditorTest {

    /**
     * The project is set, and the load that adding the picked video posts runs on the factory's event thread: the
     * factory's duration becomes the clip's. Before, the factory had no constructor, so setProject threw a
     * NullPointerException.
     */
    @Test
    public void pickedVideoLoadsOnTheFactorysEventThread() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        VideoEditorConfig.init(context, null);
        VideoEditorConfig.setAspectMode(20);
        VideoEditorHandler editor = new VideoEditorHandler();
        assertTrue(editor.addVideo(context.getCacheDir() + "/pick.mp4"));
        for (int i = 0; i < 200 && editor.getVideoFactory().getDuration() == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(6000, editor.getVideoFactory().getDuration());
        editor.release();
    }
}

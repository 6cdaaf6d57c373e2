package com.evmerel.theme.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.video.VideoEditorEventAdapter;
import com.evmerel.theme.bean.SelectMediaType;
import com.evmerel.theme.eventbus.VideoCropOverEventMessage;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.MmkvUtils;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.ClipConstructorParam;
import com.vivo.videoeditorsdk.layer.VideoClip;
import com.vivo.videoeditorsdk.videoeditor.VideoFactory;
import com.vivo.videoeditorsdk.videoeditor.VideoProject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * The video crop page (VideoCropActivity), opened as the crop transfer opens it for a picked video, applies the
 * exported clip for its source. The editor SDK's decoding, rendering and encoding are the device's: its factory
 * and clip probe are shadowed, and the encoder's end is reported through the editor's own event adapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.vivo.videoeditorsdk.videoeditor", "com.vivo.videoeditorsdk.layer"},
        shadows = {VideoCropApplyTest.ShadowVideoFactory.class, VideoCropApplyTest.ShadowClip.class})
public class VideoCropApplyTest {

    @Implements(VideoFactory.class)
    public static class ShadowVideoFactory {
        /** Its event thread would play and export, which needs the SDK's native code. */
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected void setProject(VideoProject project) {
        }

        @Implementation
        protected Bitmap getCurrentFrame() {
            return Bitmap.createBitmap(8, 16, Bitmap.Config.ARGB_8888);
        }
    }

    /** The device's probe of the picked file: a 720 x 1280 video of 6 s. */
    @Implements(Clip.class)
    public static class ShadowClip {
        @Implementation
        protected static Clip getSupportedClip(String path, ClipConstructorParam param) {
            ClipConstructorParam video = new ClipConstructorParam();
            video.mHasVideo = true;
            video.mWidth = 720;
            video.mHeight = 1280;
            video.mDurationMs = 6000;
            video.mFrameRate = 30;
            return new VideoClip(path, video);
        }
    }

    public static class CropOver {
        VideoCropOverEventMessage message;

        @Subscribe
        public void onCropOver(VideoCropOverEventMessage message) {
            this.message = message;
        }
    }

    /**
     * The theme editor's lock screen video (source 29): after Complete and the export, the clip's first and last
     * frames are saved and the clip with its first frame goes back to the editor, and the page closes. Before, the
     * frame step saved one frame to the crop item's empty path and closed the page, so nothing was handed back.
     */
    @Test
    public void exportedClipGoesBackToTheThemeEditorWithItsFrames() throws Exception {
        File mp4 = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "pick.mp4");
        Files.write(mp4.toPath(), new byte[16]);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 720, 1280);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(mp4.getPath()), format, new byte[16]);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VideoCropActivity.class)
                .putExtra("from", 29).putExtra("videoSrcPath", mp4.getPath())
                .putExtra("selected_media_type", SelectMediaType.Video.INSTANCE);
        VideoCropActivity activity = Robolectric.buildActivity(VideoCropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo2.lastClickTime = 0;
        activity.titleBarView.getRightButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String clip = activity.savedClipPath;
        DataSource exported = DataSource.toDataSource(clip);
        ShadowMediaMetadataRetriever.addMetadata(exported, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(exported, 0, Bitmap.createBitmap(8, 16, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addFrame(exported, 1000000, Bitmap.createBitmap(8, 16, Bitmap.Config.ARGB_8888));
        CropOver over = new CropOver();
        EventBus.getDefault().register(over);
        try {
            new VideoEditorEventAdapter(activity.videoEditor).onEncodingDone(false, 0, "");
            // The progress bar ticks on its own thread, then the page applies the result and closes 201 ms later.
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertNotNull("no crop result reached the editor", over.message);
            assertEquals(clip, over.message.getCropVideoItem().getOriginVideoPath());
            File first = new File(over.message.getCropVideoItem().getOriginFirstVideoFramePath());
            assertTrue(first.getPath(), first.length() > 0);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(over);
            MmkvUtils.putBooleanValue("afterCropVideoFlag", false);
            for (File f : new File(clip).getParentFile().listFiles()) f.delete();
            new File(clip).getParentFile().delete();
        }
    }
}

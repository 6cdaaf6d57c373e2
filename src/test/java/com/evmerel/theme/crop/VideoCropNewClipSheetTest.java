package com.evmerel.theme.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.bean.SelectMediaType;
import com.evmerel.theme.crop.widget.CropVideoEditorView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** The crop pages' clip sheet (VideoCropNewActivity and MediaCropActivity zoomVideoView), with the editor SDK shadowed as in VideoCropApplyTest. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.vivo.videoeditorsdk.videoeditor", "com.vivo.videoeditorsdk.layer"},
        shadows = {VideoCropApplyTest.ShadowVideoFactory.class, VideoCropApplyTest.ShadowClip.class})
public class VideoCropNewClipSheetTest {

    /**
     * A square output on a wide portrait window: once the clip sheet settles, the crop area is moved up into the
     * space above the sheet. Before, the shift was worked out from the crop area's horizontal centre and pushed the
     * area down, its bottom under the sheet; and the sheet stand-in's slides, reporting the sheet's bottom edge
     * for the height it covers, shrank the editor to a negative scale.
     */
    @Test
    @Config(qualifiers = "w600dp-h780dp-port-mdpi")
    public void settledClipSheetLeavesTheCropAreaAboveIt() throws Exception {
        File mp4 = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "clip461.mp4");
        VideoCropNewActivity activity = Robolectric.buildActivity(VideoCropNewActivity.class,
                pickedClip(VideoCropNewActivity.class, mp4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.foot_view).findViewById(R.id.tv_left_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = activity.getCropOperatorView().getBehavior().sheet;
        activity.getCropOperatorView().getBehavior().setState(4);
        shadowOf(Looper.getMainLooper()).idle();
        CropVideoEditorView editor = activity.getCropVideoEditorView();
        RectF area = new RectF(editor.getCropAreaRectF());
        area.offset(0, editor.getTranslationY());
        assertTrue(area + " sheet top " + sheet.getTop(), area.top >= 0 && area.bottom <= sheet.getTop());
        assertEquals(1f, editor.getScaleY(), 0f);
        mp4.delete();
    }

    /**
     * The same on the live photo crop page (MediaCropActivity) with a picked video: the settled clip sheet leaves the
     * crop area above it. Before, the shift had its sign turned round and moved the area down, its bottom 145px
     * under the sheet.
     */
    @Test
    @Config(qualifiers = "w600dp-h780dp-port-mdpi")
    public void livePhotoPageSettledClipSheetLeavesTheCropAreaAboveIt() throws Exception {
        File mp4 = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "clip472.mp4");
        MediaCropActivity activity = Robolectric.buildActivity(MediaCropActivity.class,
                pickedClip(MediaCropActivity.class, mp4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.foot_view).findViewById(R.id.tv_left_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = activity.getCropVideoHelper().getCropViewHolder().getBehavior().sheet;
        activity.getCropVideoHelper().getCropViewHolder().getBehavior().setState(4);
        shadowOf(Looper.getMainLooper()).idle();
        RectF area = new RectF(activity.getLivePhotoView().getCropAreaRectF());
        area.offset(0, activity.getLivePhotoView().getTranslationY());
        assertTrue(area + " sheet top " + sheet.getTop(), area.top >= 0 && area.bottom <= sheet.getTop());
        mp4.delete();
    }

    /** A picked 720x1280 video for the crop page, with a square output. */
    private static Intent pickedClip(Class<?> page, File mp4) throws Exception {
        Files.write(mp4.toPath(), new byte[16]);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 720, 1280);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(mp4.getPath()), format, new byte[16]);
        return new Intent(ApplicationProvider.getApplicationContext(), page)
                .putExtra("from", 21).putExtra("videoSrcPath", mp4.getPath())
                .putExtra("selected_media_type", SelectMediaType.Video.INSTANCE)
                .putExtra("isGetCurrentScreenResolution", false).putExtra("outWidth", 1000).putExtra("outHeight", 1000);
    }
}

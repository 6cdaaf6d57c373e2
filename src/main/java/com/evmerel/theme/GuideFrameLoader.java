/*
 * Loads numbered frame drawables from the com.evmerel.theme.resources package into one animation
 * drawable, then finishes the UI work on the app handler. Frames are looked up as framePrefix
 * followed by 1, 2, 3 and so on, until a frame is missing, a lookup throws or the activity is
 * finishing. The posted task shows the first frame's bitmap, sets the drawable as the preview
 * image's background, marks framesReady and calls tryFinishLoading.
 */
package com.evmerel.theme;

import android.graphics.Bitmap;

import androidx.core.content.res.ResourcesCompat;

import com.evmerel.theme.os.common.VivoAnimationDrawable;
import com.evmerel.theme.utils.ThemeLog;

import text2.ConcatUtils;

public class GuideFrameLoader implements Runnable {
    public final GuideActivity activity;

    public GuideFrameLoader(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        VivoAnimationDrawable vivoAnimationDrawable = new VivoAnimationDrawable();
        vivoAnimationDrawable.setRepeatCount(1);
        vivoAnimationDrawable.setChangeOriginalBitmap(false);
        int i2 = 1;
        while (true) {
            int i;
            try {
                // With prefix "frame", the names tried are frame1, frame2 and so on. A missing
                // name ends the loop, through either the null check or the catch.
                i = this.activity.remoteResources.getIdentifier(this.activity.framePrefix + i2, "drawable", "com.evmerel.theme.resources");
                if (ResourcesCompat.getDrawable(this.activity.remoteResources, i, null) == null || this.activity.isFinishing()) {
                    break;
                }
            } catch (Exception unused) {
                break;
            }
            // Each frame is added with the duration argument 20.
            vivoAnimationDrawable.addFrame(this.activity, i, 20, this.activity.remoteResources);
            i2 += 1;
        }
        // i2 ends one past the last loaded frame, so i2 - 1 is the count: if frames 1 to 3 load
        // and 4 is missing, 3 is logged.
        ThemeLog.debug("TAG_GuideActivity", ConcatUtils.newBuilderWith("load all ").append(i2 - 1).append(" frames resource cost : ").append(System.currentTimeMillis() - currentTimeMillis).toString());
        // A finishing activity gets no UI update, so framesReady is not set.
        if (this.activity.isFinishing()) {
            return;
        }
        ThemeApp.getInstance().getHandler().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Bitmap firstBitmap = vivoAnimationDrawable.getFirstBitmap(GuideFrameLoader.this.activity.remoteResources);
                ThemeLog.i("TAG_GuideActivity", "firstBitmap == null ? " + (firstBitmap == null));
                // A null first bitmap leaves the image unchanged, but the background and ready
                // flag are still set.
                if (firstBitmap != null) {
                    GuideFrameLoader.this.activity.newPreviewImage.setImageBitmap(firstBitmap);
                }
                GuideFrameLoader.this.activity.newPreviewImage.setBackground(vivoAnimationDrawable);
                // framesReady is set before tryFinishLoading, so that call sees the frames as
                // loaded.
                GuideFrameLoader.this.activity.framesReady = true;
                GuideFrameLoader.this.activity.tryFinishLoading();
            }
        });
    }
}

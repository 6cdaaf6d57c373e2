/*
 * Static dialog helpers: one writes the superclass field mShowing of a dialog by reflection, and
 * the others size a VProgressBar in dp and make it follow the system color.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.components.progress.VProgressBar;

import java.lang.reflect.Field;

public abstract class DialogProgressUtils {
    public static void canCloseDialog(DialogInterface dialog, boolean close) {
        Field field = null;
        try {
            // The field is looked up only on the direct superclass, so the dialog's runtime class
            // must directly extend the class that declares mShowing; otherwise the exception is
            // caught and printed and nothing is set.
            field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, close);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setProgressSizeSmall(VProgressBar progressBar) {
        setProgressSize(progressBar, 0);
    }

    /**
     * progressBar大小设置
     * @param size 0:小，1：中，2：大
     */
    public static void setProgressSize(VProgressBar progressBar, int size) {
        if (progressBar == null) {
            return;
        }
        // Any size of zero or below gives the 19dp indicator and 1 gives 30dp, both with a 3dp
        // track; anything above 1 gives 44dp and leaves the track thickness as it was.
        if (size <= 0) {
            progressBar.setIndicatorSize(VPixelUtils.dp2Px(19.0f));
            progressBar.setTrackThickness(VPixelUtils.dp2Px(3.0f));
        } else if (size == 1) {
            progressBar.setIndicatorSize(VPixelUtils.dp2Px(30.0f));
            progressBar.setTrackThickness(VPixelUtils.dp2Px(3.0f));
        } else{
            progressBar.setIndicatorSize(VPixelUtils.dp2Px(44.0f));
        }
        progressBar.setFollowSystemColor(true);
    }
}

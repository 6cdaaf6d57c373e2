/*
 * Prepares the VIP welfare guide dialog's animation file: it makes sure the lottie directory
 * exists, downloads the owner's animation file to the given path, and if that file is then on disk
 * and the animation view's context is still valid, posts an AnimationHideRunnable to that view.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;

public final class ImageDownloadTask implements Runnable {
    public final VipWelfareGuideDialog owner;
    public final String path;
    public final LottieAnimationView animationView;

    public ImageDownloadTask(VipWelfareGuideDialog vipWelfareGuideDialog, String path, LottieAnimationView animationView) {
        this.owner = vipWelfareGuideDialog;
        this.path = path;
        this.animationView = animationView;
    }

    @Override
    public final void run() {
        File lottieDir = new File(VipWelfareGuideDialog.lottieDirPath);
        if (!lottieDir.exists()) {
            ThemeFileUtils.mkThemeDir(lottieDir);
        }

        String fileUrl = owner.animationFileUrl;
        int fileSize = owner.animationFileSize;
        String filePath = path;
        ThemeUtils.downloadImage(fileUrl, filePath, fileSize);
        // Success is judged by the file being present on disk, not by a result from the download
        // call.
        if (new File(filePath).exists()) {
            View tempView = animationView;
            if (tempView != null && ContextUtils2.isContextValid(tempView.getContext())) {
                // Posting runs the follow-up on the view's UI thread; a null view or an invalid
                // context skips it.
                tempView.post(new AnimationHideRunnable(this));
            }
        }
    }
}

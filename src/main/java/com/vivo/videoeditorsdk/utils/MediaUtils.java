/*
 * Builds an android MediaExtractor from a wrapped descriptor, a raw file descriptor range, a plain
 * path or an asset path. Each variant releases the extractor and returns null instead of throwing
 * when setting the source fails, so callers must check for null.
 */
package com.vivo.videoeditorsdk.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaExtractor;

import com.vivo.videoeditorsdk.base.FileDescriptorWrapper;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.FileDescriptor;

public class MediaUtils {
    private static final String TAG = "MediaUtils";

    /**
     * The wrapper is closed after the attempt whether or not it succeeded, so the caller must not
     * use it afterwards.
     */
    public static MediaExtractor createExtractor(FileDescriptorWrapper file) {
        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(file.getFileDescriptor(), file.getOffset(), file.getLength());
        } catch (Exception e) {
            Logger.e(TAG, "createExtractor exception " + e);
            extractor.release();
            extractor = null;
        }
        file.close();
        return extractor;
    }

    public static MediaExtractor createExtractor(FileDescriptor fd) {
        // Offset 0 and a very large length cover the descriptor from its start without needing its
        // real size.
        return createExtractor(fd, 0, 0x7ffffffffffffffL);
    }

    public static MediaExtractor createExtractor(FileDescriptor fd, long offset, long length) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(fd, offset, length);
        } catch (Exception e) {
            Logger.e(TAG, "createExtractor exception " + e);
            extractor.release();
            extractor = null;
        }
        return extractor;
    }

    /**
     *
     * @param path path of source file
     */
    public static MediaExtractor createExtractor(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            //if is asset file, need open use assetmanage
            if (FileUtil.isAssetPath(path) == true) {
                AssetManager am = VideoEditorConfig.getContext().getAssets();
                String assetsFilePath = "";
                assetsFilePath = path.substring(FileUtil.getAssetPathPrefix(path).length());

                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "assetsFilPath " + assetsFilePath);
                }

                AssetFileDescriptor descriptor = am.openFd(assetsFilePath);
                if (descriptor == null || descriptor.getFileDescriptor() == null) {
                    Logger.e(TAG, "load media file failed");
                }

                extractor.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                // The asset descriptor is closed right after setDataSource returns.
                descriptor.close();
            } else {
                extractor.setDataSource(path);
            }
        } catch (Exception e) {
            Logger.e(TAG, "createExtractor exception " + e);
            extractor.release();
            extractor = null;
        }
        return extractor;
    }
}

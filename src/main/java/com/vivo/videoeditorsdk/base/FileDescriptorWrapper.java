/*
 * Wraps a media source given either as a path or as an open FileDescriptor, with an optional byte
 * offset and length. For a path, getFileDescriptor opens the source lazily and caches the stream
 * and descriptor until close releases them. It opens through the app's AssetManager when FileUtil
 * marks the path as an asset path, and through a FileInputStream otherwise. isValid lets callers
 * reject a wrapper before use, and close only ever releases what getFileDescriptor opened from a
 * path.
 */
package com.vivo.videoeditorsdk.base;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

public class FileDescriptorWrapper {
    private static final String TAG = "FileDescriptorWrapper";
    private FileDescriptor mFileDescriptor;
    private AssetFileDescriptor mAssetFd;
    private FileInputStream mFIS;
    private String mPath;
    private long mOffset = 0;
    /**
     * Default used when no length is given: a very large positive value, so it passes the length
     * >= 0 check in isValid.
     */
    private long mLength = Long.MAX_VALUE >> 4;

    public FileDescriptorWrapper(String path) {
        mPath = path;
    }

    public FileDescriptorWrapper(FileDescriptor fd) {
        mFileDescriptor = fd;
    }

    public FileDescriptorWrapper(FileDescriptor fd, long offset, long len) {
        mFileDescriptor = fd;
        mOffset = offset;
        mLength = len;
    }

    public FileDescriptorWrapper(String path, long offset, long len) {
        mPath = path;
        mOffset = offset;
        mLength = len;
    }

    /**
     * Does nothing for a wrapper built from a FileDescriptor, so that descriptor stays open. The
     * fields are nulled only when both closes succeed, so a later getFileDescriptor reopens the
     * path.
     */
    public void close() {
        if (mPath != null) {
            try {
                if (mFIS != null) {
                    mFIS.close();
                }
                if (mAssetFd != null) {
                    mAssetFd.close();
                }
                mFIS = null;
                mAssetFd = null;
                mFileDescriptor = null;
            } catch (Exception e) {
                Logger.e(TAG, "close err:" + e.getMessage());
            }
        }
    }

    public FileDescriptor getFileDescriptor() {
        if (mPath != null) {
            // Each branch opens only while its cached object is null, so repeated calls return the
            // same descriptor; after a failure the cache stays null and the next call tries again.
            if (FileUtil.isAssetPath(mPath)) {
                if (mAssetFd == null) {
                    AssetManager assetManager = VideoEditorConfig.getContext().getAssets();
                    String prefix = FileUtil.getAssetPathPrefix(mPath);
                    try {
                        // The asset name is the path with its prefix stripped, since
                        // AssetManager.openFd takes a name relative to the assets folder.
                        String assetsFilPath = mPath.substring(prefix.length());
                        Logger.v(TAG, "assetsFilPath " + assetsFilPath);
                        mAssetFd = assetManager.openFd(assetsFilPath);
                        if (mAssetFd != null) {
                            mFileDescriptor = mAssetFd.getFileDescriptor();
                        } else {
                            Logger.e(TAG, "load " + assetsFilPath + "failed");
                        }
                    } catch (Exception e) {
                        mFileDescriptor = null;
                        Logger.e(TAG, "err:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    if (mFIS == null) {
                        mFIS = new FileInputStream(new File(mPath));
                        mFileDescriptor = mFIS.getFD();
                    }
                } catch (Exception e) {
                    mFileDescriptor = null;
                    Logger.e(TAG, "err:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return mFileDescriptor;
    }

    public long getLength() {
        return mLength;
    }

    public long getOffset() {
        return mOffset;
    }

    public String getPath() {
        return mPath;
    }

    public boolean isValid() {
        return (((mFileDescriptor != null && mFileDescriptor.valid()) || mPath != null)
                && mOffset >= 0
                && mLength >= 0);
    }

    @Override
    public String toString() {
        return super.toString() + "path=" + mPath + ":offset=" + mOffset + ",len=" + mLength;
    }
}

/*
 * Adds the same share flow to fragment activities: the share click calls prepareShareBitmap and
 * then share. Depending on getSaveBitmapMode, it downloads the image at getShareImageUrl or
 * captures the view from getWebView. The image goes to a fixed file under external storage, and a
 * screenshot path is kept in picUrl. share passes ShareConfig the URL, plus the title and content
 * unless SdkConfig limits sharing to the URL. Setters store share values in protected fields for
 * subclasses to return from the abstract getters.
 */
package com.vivo.webviewsdk.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.vivo.mirafen.share.ShareConfig;
import com.vivo.webviewsdk.R;

import java.io.File;
import java.io.FileOutputStream;

import imageloader.BitmapLoadCallback;
import imageloader.BitmapLoader;
import config.SdkConfig;
import com.evmerel.theme.utils.VivoIoUtils;
import app.task.Logger2;
import utils.MainThreadExecutor;
import network.NetworkStateMonitor;
import com.evmerel.theme.utils.ToastUtils;

/**
 * @Description Share title、content、url
 */
public abstract class BaseShareFragmentActivity extends FragmentActivity {

    public static final int MODE_SHARE_NULL = 0;

    //保存网络获取的图片
    public static final int MODE_SAVE_BITMAP = 1;

    //保存当前webView以及其子视图的截图
    public static final int MODE_SAVE_WEB_VIEW_PIC = 2;
    private static final String TAG = "BaseShareActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initShareButton runs right after FragmentActivity.onCreate; in the BaseFragmentActivity
        // chain this is before initContent.
        initShareButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ShareConfig.getInstance().with(getApplicationContext()).release();
    }

    public abstract void initShareButton();

    /**
     * Set only by the getPagePic callback; remains empty in bitmap-download mode.
     */
    protected String picUrl = "";

    public abstract String getShareTitle();

    public abstract String getShareContent();

    public abstract String getShareUrl();

    public abstract String getShareImageUrl();

    public abstract View getWebView();

    public abstract int getSaveBitmapMode();

    public void prepareShareBitmap() {
        boolean isNetworkAvailable = NetworkStateMonitor.getInstance().isNetworkAvailable();
        // When offline, only a toast appears; the click listener still goes on to call share.
        if (!isNetworkAvailable) {
            Logger2.info(TAG, "isNetworkAvailable false");
            Toast.makeText(this, R.string.webview_sdk_not_connected_to_network_to_try, Toast.LENGTH_SHORT).show();
            return;
        }
        // Mode 1 downloads the image, mode 2 captures the view, and any other value does nothing.
        if (getSaveBitmapMode() == MODE_SAVE_BITMAP) {
            saveBitmap(getShareImageUrl());
        } else if (getSaveBitmapMode() == MODE_SAVE_WEB_VIEW_PIC) {
            //保存webView截图
            getPagePic(getWebView(), new PageBitmapCallback() {
                @Override
                public void onResponse(String path) {
                    // Runs from the posted task after the file is written, replacing any earlier
                    // path.
                    picUrl = path;
                }
            });
        }
    }

    /**
     * 保存图片到本地SD卡上
     *
     * @param paramBitmap
     */
    public final String saveBitmapToFile(Bitmap paramBitmap) {
        // Each call targets the same file, so a new save overwrites the previous image.
        File dir = new File(Environment.getExternalStorageDirectory(), "news_image");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File localFile = new File(dir, "news_image.png");
        FileOutputStream localFileOutputStream = null;
        try {
            localFileOutputStream = new FileOutputStream(localFile);
            // Written at full quality (100) into the stream opened above.
            paramBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream);
            Logger2.info(TAG, "save success");
            localFileOutputStream.flush();
            localFileOutputStream.close();
        } catch (Exception localIOException) {
            Logger2.error(TAG, "save bitmap fail", localIOException);
        } finally {
            // Releases the stream when an exception skipped the explicit close.
            VivoIoUtils.closeQuietly(localFileOutputStream);
        }
        // Returned even when writing failed and the error was only logged.
        return localFile.getAbsolutePath();
    }

    public final void saveBitmap(String url) {
        Logger2.info(TAG, "saveBitmap url " + url);
        // A null or empty URL returns without loading anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BitmapLoader.loadBitmap(url, new BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // The path of the saved file is not kept in this mode.
                saveBitmapToFile(bitmap);
            }
        });
    }

    /**
     * These setters only store values. The abstract getters decide whether the values are used,
     * and LifeCycleActivity's getters return null.
     */
    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setShareTile(String shareTile) {
        this.shareTile = shareTile;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    protected String shareImgUrl;
    protected String shareTile;
    protected String shareDesc;
    protected String shareUrl;

    /**
     * Protected so that subclasses can attach it to their own share control.
     */
    protected View.OnClickListener mShareOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View paramAnonymousView) {
            //分享
            Logger2.info(TAG, "share icon clicked");
            prepareShareBitmap();
            share();
        }
    };

    /**
     * 跳转分享客户端分享
     */
    public void share() {
        // In URL-only mode the title and content getters are not passed to ShareConfig, though
        // they are still read for the log line below.
        if (SdkConfig.getInstance().isShareUrlOnly()) {
            ShareConfig.getInstance().with(getApplicationContext()).shareUrl(this, getShareUrl());
        } else {
            ShareConfig.getInstance().with(getApplicationContext())
                    .share(this, getShareUrl(), getShareTitle(), getShareContent(), true);
        }
        Logger2.info(TAG, "shareTitle " + getShareTitle() + ", shareUrl=:" + getShareUrl() +
                "VERSIONCODE1");
    }

    public void getPagePic(final View view, final PageBitmapCallback callback) {
        if (view == null) {
            return;
        }
        // The drawing cache is built right away, on the thread that calls this method.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        final Bitmap cache = view.getDrawingCache();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Copies the cache if it still exists and is not recycled; otherwise falls back to
                // the default icon resource.
                Bitmap tmp = (cache != null && !cache.isRecycled()) ? Bitmap.createBitmap(cache) :
                        BitmapFactory.decodeResource(getResources(), R.drawable.webview_sdk_default_icon);
                String filePath = saveBitmapToFile(tmp);
                callback.onResponse(filePath);
            }
        };
        // post only queues the task, so picUrl changes after this method has returned.
        MainThreadExecutor.getHandler().post(task);
    }

    public interface PageBitmapCallback {
        void onResponse(String picPath);
    }
}

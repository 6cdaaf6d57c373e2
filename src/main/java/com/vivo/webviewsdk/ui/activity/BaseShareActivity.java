/*
 * Adds sharing on top of BaseActivity: a click on the share control runs prepareShareBitmap and
 * then share. prepareShareBitmap checks the network, then, according to getSaveBitmapMode, either
 * downloads getShareImageUrl or captures getWebView. Either way the image is written to one fixed
 * file on external storage, and a screenshot path reaches picUrl through a callback. share hands
 * ShareConfig the URL, plus the title and content unless SdkConfig asks for the URL only.
 * Subclasses supply all content through the abstract getters.
 */
package com.vivo.webviewsdk.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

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

public abstract class BaseShareActivity extends BaseActivity {

    /**
     * Mode value for which prepareShareBitmap saves nothing.
     */
    public static final int MODE_SHARE_NULL = 0;

    //保存网络获取的图片
    public static final int MODE_SAVE_BITMAP = 1;

    //保存当前webView以及其子视图的截图
    public static final int MODE_SAVE_WEB_VIEW_PIC = 2;
    public static final String TAG = "BaseShareActivity";

    /**
     * Path of the last saved page screenshot; stays empty until a getPagePic callback sets it.
     */
    public String picUrl = "";

    public View.OnClickListener mShareOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View paramAnonymousView) {
            //分享
            Logger2.info(TAG, "share icon clicked");
            // Both image paths finish later, through a load callback or a posted task, so share
            // below starts before the image file is written.
            prepareShareBitmap();
            share();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after BaseActivity.onCreate, so initContent and toolbar setup are already done when
        // the subclass builds its share button.
        initShareButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ShareConfig.getInstance().with(getApplicationContext()).release();
    }

    public abstract void initShareButton();

    public abstract String getShareTitle();

    public abstract String getShareContent();

    public abstract String getShareUrl();

    public abstract String getShareImageUrl();

    public abstract View getWebView();

    public abstract int getSaveBitmapMode();

    public void prepareShareBitmap() {
        // When offline, a toast is shown and no image is saved; the click listener still calls
        // share afterwards.
        boolean isNetworkAvailable = NetworkStateMonitor.getInstance().isNetworkAvailable();
        if (!isNetworkAvailable) {
            Logger2.info(TAG, "isNetworkAvailable false");
            Toast.makeText(this, R.string.webview_sdk_not_connected_to_network_to_try, Toast.LENGTH_SHORT).show();
            return;
        }
        // Any mode value other than 1 or 2 saves nothing.
        if (getSaveBitmapMode() == MODE_SAVE_BITMAP) {
            saveBitmap(getShareImageUrl());
        } else if (getSaveBitmapMode() == MODE_SAVE_WEB_VIEW_PIC) {
            getPagePic(getWebView(), new PageBitmapCallback() {
                @Override
                public void onResponse(String path) {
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
        // Every save writes the same file, news_image/news_image.png under external storage,
        // replacing the previous image.
        File dir = new File(Environment.getExternalStorageDirectory(), "news_image");
        if (!dir.exists()) {
            // The result of mkdir is not checked. A failure shows up as an exception when the
            // stream opens, which is then logged.
            dir.mkdir();
        }
        File localFile = new File(dir, "news_image.png");
        FileOutputStream localFileOutputStream = null;
        try {
            localFileOutputStream = new FileOutputStream(localFile);
            paramBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream);
            Logger2.info(TAG, "save success");
            localFileOutputStream.flush();
            localFileOutputStream.close();
        } catch (Exception localIOException) {
            Logger2.error(TAG, "save bitmap fail", localIOException);
        } finally {
            // Closes the stream when an exception skipped the explicit close above; on the normal
            // path the stream is already closed.
            VivoIoUtils.closeQuietly(localFileOutputStream);
        }
        // The path is returned in every case, including after a logged failure.
        return localFile.getAbsolutePath();
    }

    public final void saveBitmap(String url) {
        Logger2.info(TAG, "saveBitmap url " + url);
        // A null or empty URL loads and saves nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final BaseShareActivity activity = this;
        BitmapLoader.loadBitmap(url, new BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // The returned path is discarded, so this mode never updates picUrl.
                saveBitmapFromActivity(activity, bitmap);
            }
        });
    }

    public static String saveBitmapFromActivity(BaseShareActivity activity, Bitmap bitmap) {
        return activity.saveBitmapToFile(bitmap);
    }

    /**
     * 跳转分享客户端分享
     */
    public void share() {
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
        // The drawing cache is built synchronously on the caller's thread, and the bitmap is
        // captured before the task is posted.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        final Bitmap cache = view.getDrawingCache();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The cache is copied while it is still usable. If it is null or already recycled
                // when the task runs, the default icon resource is saved instead.
                Bitmap tmp = (cache != null && !cache.isRecycled()) ? Bitmap.createBitmap(cache) :
                        BitmapFactory.decodeResource(getResources(), R.drawable.webview_sdk_default_icon);
                String filePath = BaseShareActivity.saveBitmapFromActivity(BaseShareActivity.this, tmp);
                callback.onResponse(filePath);
            }
        };
        // Handler.post queues the task, so the file is written and the callback runs only after
        // this method returns.
        MainThreadExecutor.getHandler().post(task);
    }

    public interface PageBitmapCallback {
        void onResponse(String picPath);
    }
}

/*
 * Full-screen splash view that inflates its own layout, loads the splash picture from SplashInfo
 * when attached to a window, and ends itself after a capped delay or on a tap. onAttachedToWindow
 * reads the splashInfo stored by fillIn and picks a GIF or bitmap load. showSplash then starts the
 * on-screen countdown, queues a delayed MSG_AUTO_FINISH and wires the two click targets. Every
 * ending goes through mHandler, which stops the countdown, informs the registered SplashListener
 * and posts SplashAdsOffEventMessage on EventBus. Detaching removes all pending messages, so no
 * ending fires afterwards.
 */
package com.evmerel.theme.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.service.RouteNavigator;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.SplashAdsOffEventMessage;
import com.evmerel.theme.services.commercialize.AdvertiseSdkService;
import com.evmerel.theme.utils.ThreadManager;
import com.vivo.wallet.pay.plugin.util.ContextUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class SplashView extends RelativeLayout {
    public static final String TAG = "SplashView";
    public ImageView mSplashImage;
    /**
     * Message codes for mHandler: MSG_AUTO_FINISH ends the splash without a click callback, while
     * MSG_CLICK first calls onSplashClicked.
     */
    public static final int MSG_AUTO_FINISH = 0;
    public static final int MSG_CLICK = 1;
    public TextView mJumpText, mJumpViewText;
    public LinearLayout mButtonLayout;
    public SplashListener listener = null;
    public CountDownTimer mCountDownTimer;
    /**
     * Single exit point for the splash: both message codes stop the countdown, call onSplashGone
     * and post SplashAdsOffEventMessage, so each delivered message produces one gone notification.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (null == msg) {
                ThemeLog.d(TAG, "message is null");
                return;
            }
            //取消倒计时
            cancelCountDown();
            ThemeLog.d(TAG, "handleMessage : " + msg.what);
            if (msg.what == MSG_CLICK) {
                if (null != listener) {
                    listener.onSplashClicked(splashInfo); // 通知监听者，开屏被点击
                }
                ThemeLog.d(TAG, "user click, finish splash");
            }

            if (listener != null) {
                listener.onSplashGone();
            }
            EventBus.getDefault().post(new SplashAdsOffEventMessage());
        }
    };
    /**
     * onAttachedToWindow and the click callback read its fields, so fillIn needs to set it before
     * the view is attached.
     */
    public SplashInfo splashInfo = null;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Does nothing when no countdown has been started yet.
     */
    public final void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Loads a GIF on a worker thread and, on success, shows it in an ImageView held only weakly,
     * so the task does not keep a closed screen's view alive.
     */
    public static class GifLoadTask extends AsyncTask<String, String, GifDrawable> {

        public WeakReference<ImageView> imageRef;
        public String url;

        public GifLoadTask(ImageView image, String url) {
            imageRef = new WeakReference<>(image);
            this.url = url;
        }

        @Override
        public GifDrawable doInBackground(String... strings) {
            GifDrawable resDrawable;
            try {
                // The blocking background fetch uses the application context; the view's own
                // context is used only later, on the main thread.
                RequestBuilder<GifDrawable> requestBuilder = Glide.with(ThemeApp.getInstance()).asGif().frame(30L);
                FutureTarget<GifDrawable> futureTarget =
                        requestBuilder.load(url).into(Integer.MIN_VALUE, Integer.MIN_VALUE);
                resDrawable = futureTarget.get();
            } catch (Exception e) {
                // Any failure, including interruption, yields null, which onPostExecute treats as
                // nothing to show.
                resDrawable = null;
            }
            return resDrawable;
        }

        @Override
        public void onPostExecute(GifDrawable drawable) {
            if (drawable == null) {
                return;
            }
            if (imageRef == null) {
                return;
            }
            ImageView image = imageRef.get();
            if (image == null) {
                return;
            }
            // The fetched drawable is not set directly. Glide loads the same url again into the
            // view, bound to the view's context, and only when isContextValid accepts that
            // context.
            if (ContextUtils.isContextValid(image.getContext())) {
                RequestBuilder<GifDrawable> requestBuilder = Glide.with(image.getContext()).asGif().frame(30L);
                requestBuilder.load(url).into(image);
            }
        }
    }


    /**
     * Bitmap counterpart of GifLoadTask, with the same weak reference and failure handling, but
     * the fetched Bitmap is set on the view directly.
     */
    public static class BitmapLoadTask extends AsyncTask<String, String, Bitmap> {

        public WeakReference<ImageView> imageRef;
        public String url;

        public BitmapLoadTask(ImageView image, String url) {
            imageRef = new WeakReference<>(image);
            this.url = url;
        }

        @Override
        public Bitmap doInBackground(String... strings) {
            Bitmap bitmap;
            try {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(ThemeApp.getInstance()).asBitmap();
                FutureTarget<Bitmap> futureTarget =
                        requestBuilder.load(url).into(Integer.MIN_VALUE, Integer.MIN_VALUE);
                bitmap = futureTarget.get();
            } catch (Exception e) {
                bitmap = null;
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            // A bitmap recycled in the meantime cannot be drawn, so it is dropped.
            if (bitmap.isRecycled()) {
                return;
            }
            if (imageRef == null) {
                return;
            }
            ImageView image = imageRef.get();
            if (image == null) {
                return;
            }
            image.setImageBitmap(bitmap);
        }
    }

    /**
     * Runs the matching task through ThreadManager; both doInBackground methods ignore the single
     * empty-string argument and read url from the task instead.
     */
    public final void loadImage(ImageView image, String url, boolean isGif) {
        if (isGif) {
            GifLoadTask task = new GifLoadTask(image, url);
            ThreadManager.getInstance().postTask(task, new String[]{""});
        } else {
            BitmapLoadTask task = new BitmapLoadTask(image, url);
            ThreadManager.getInstance().postTask(task, new String[]{""});
        }
    }


    /**
     * Stores info even when it is null, but only a non-null info switches the background to white
     * and reports an exposure for info.id.
     */
    public void fillIn(SplashInfo info) {
        splashInfo = info;
        if (info == null) {
            return;
        }
        setBackgroundResource(R.color.white);
        VivoDataReporter.getInstance().reportSplashExpose(info.id + "", 1);
    }

    public final void startCountDown(long millisInFuture) {
        // Ticks every 1000 ms and writes the jump_over text followed by the whole seconds left,
        // truncated: with 2500 ms left it shows 2. On finish only the jump_over text remains.
        mCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millis) {
                if (mJumpViewText != null) {
                    String text = String.valueOf((int) (millis / 1000));
                    mJumpViewText.setText(getResources().getString(R.string.jump_over) + text);
                }
            }

            @Override
            public void onFinish() {
                if (mJumpViewText != null) {
                    mJumpViewText.setText(getResources().getString(R.string.jump_over));
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 初始化组件
     */
    public final void initViews() {
        // Inflating with this as the root attaches splash_layout to the view, so the lookups below
        // find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.splash_layout, this);
        mSplashImage = (ImageView) findViewById(R.id.splash_img);
        mJumpText = (TextView) findViewById(R.id.tv_splash_jump);
        mButtonLayout = (LinearLayout) findViewById(R.id.rl_splash_button);
        mJumpViewText = (TextView) findViewById(R.id.tv_splash_jump_view);
    }

    public final void showSplash(final SplashInfo info) {
        // 发送autofinish消息，详情参见mHandler的处理
        long showTime = info.showTime > 3000 ? 3000 : info.showTime;
        long timerTime = showTime > 0 ? showTime : 3000;
        startCountDown(timerTime);
        ThemeLog.d(TAG, "showSplashScreen show time : " + timerTime);
        if (null != mHandler) {
            ThemeLog.d(TAG, "showSplashScreen, auto finish splash after " + timerTime);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_FINISH, timerTime);
        }
        // 给按钮的点击事件加上事件处理
        mButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击按钮直接终止广告展示
                ThemeLog.d(TAG, "showSplashScreen, user click");
                // 上报埋点
                VivoDataReporter.getInstance().reportSplashClick(info.id + "", 1);
                if (null != mHandler) {
                    // Pending messages are removed first, so the delayed auto-finish cannot fire
                    // after this click and call onSplashGone a second time.
                    mHandler.removeMessages(MSG_AUTO_FINISH);
                    mHandler.removeMessages(MSG_CLICK);
                    mHandler.obtainMessage(MSG_CLICK).sendToTarget();
                }
            }
        });
        //处理跳过
        mJumpText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击直接终止广告展示
                if (null != mHandler) {
                    mHandler.removeMessages(MSG_AUTO_FINISH);
                    mHandler.removeMessages(MSG_CLICK);
                    // The skip path sends MSG_AUTO_FINISH, so the listener gets onSplashGone
                    // without onSplashClicked, and no click is reported.
                    mHandler.obtainMessage(MSG_AUTO_FINISH).sendToTarget();
                }
            }
        });
        // 通知监听者，开屏已经显示出来
        if (null != listener) {
            listener.onSplashShown(info);
        }
    }

    /**
     * Holds one listener: a later call replaces the earlier one, and unregister clears it so
     * handled messages no longer call out.
     */
    public void register(SplashListener l) {
        this.listener = l;
    }

    public void unregister() {
        this.listener = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean isFileExist = false;
        AdvertiseSdkService advertiseSdkService = RouteNavigator.getService(AdvertiseSdkService.class);
        if (advertiseSdkService != null) {
            // The GIF at splashInfo.gifPath is used only when splashInfo.gifUrl is non-empty and the image
            // for splashInfo.imagePath is cached. Otherwise, including when no AdvertiseSdkService is
            // found, splashInfo.imagePath is loaded as a bitmap.
            isFileExist = advertiseSdkService.isSlashImageCached(getContext(), splashInfo.imagePath);
        }
        if (!TextUtils.isEmpty(splashInfo.gifUrl) && isFileExist) {
            loadImage(mSplashImage, splashInfo.gifPath, true);
        } else {
            loadImage(mSplashImage, splashInfo.imagePath, false);
        }
        // showSplash runs on every attachment, so each attach starts a new countdown and queues
        // another auto-finish.
        showSplash(splashInfo);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 显示状态退出页面，更新开屏广告展示时间
        if (getVisibility() == VISIBLE) {
            AdvertiseSdkService advertiseSdkService = RouteNavigator.getService(AdvertiseSdkService.class);
            if (advertiseSdkService != null) {
                advertiseSdkService.markSplashShowTime(getContext());
            }
        }
        if (null != mHandler) {
            // Passing null removes every pending message and callback, so neither the auto-finish
            // nor a queued click reaches the listener after detachment.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * onSplashShown is called at the end of showSplash. When a message is handled, onSplashClicked
     * may follow, and onSplashGone comes last.
     */
    public interface SplashListener {
        /**
         * 当开屏被点击的时候调用
         *
         * @param info SplashInfo
         */
        void onSplashClicked(SplashInfo info);

        /**
         * 当开屏显示的时候调用
         *
         * @param info SplashInfo
         */
        void onSplashShown(SplashInfo info);

        /**
         * 当开屏消失的时候调用
         */
        void onSplashGone();
    }
}

/*
 * A splash screen view that shows a cached image or GIF for a capped time and wires up skip and
 * click handling. The owner calls fillIn with the SplashInfo, which sets a white background and
 * reports an exposure, and optionally register, both before the view is attached.
 * onAttachedToWindow then loads the picture on ThreadManager, starts a SkipCountDownTimer and a
 * delayed handler message for the same duration, and notifies the listener. Detaching records the
 * show time if the view is still visible and clears pending handler messages.
 */
package com.evmerel.theme.advertisesdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.external.R;
import com.evmerel.theme.services.commercialize.AdvertiseSdkService;
import com.evmerel.theme.splash.SplashInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

import app.splash2.BitmapLoadTask;
import app.splash2.GifLoadTask;
import app.splash2.SplashClickListener;
import app.splash2.SplashListener;
import app.splash2.SplashManager;
import app.splash2.SplashSkipClickListener;
import app.splash2.SplashViewHandler;
import app.splash2.SkipCountDownTimer;

import app.service.RouteNavigator;

public class SplashView extends RelativeLayout {
    public final ImageView splashImg;
    public final TextView jumpText;
    public final LinearLayout buttonLayout;
    public final TextView jumpViewText;
    public SplashListener listener = null;

    /**
     * Created together with this view; the delayed message 0 sent on attach goes through it and is
     * cleared on detach.
     */
    public final SplashViewHandler handler = new SplashViewHandler(this);

    public SkipCountDownTimer countDownTimer;

    public SplashInfo splashInfo = null;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.splash_layout, this);
        splashImg = findViewById(R.id.splash_img);
        jumpText = findViewById(R.id.tv_splash_jump);
        buttonLayout = findViewById(R.id.rl_splash_button);
        jumpViewText = findViewById(R.id.tv_splash_jump_view);
    }

    /**
     * Picks the AsyncTask type from isGif and hands it to ThreadManager with a single empty-string
     * argument; the real path goes in through the task's constructor.
     */
    public static void loadImage(ImageView v, String path, boolean isGif) {
        android.os.AsyncTask<String, Void, ?> r;
        if (isGif) {
            r = new GifLoadTask(v, path);
        } else {
            r = new BitmapLoadTask(v, path);
        }
        ThreadManager.getInstance().postTask(r, new String[]{""});
    }

    public void fillIn(SplashInfo info) {
        splashInfo = info;
        // A null info is still stored, but onAttachedToWindow reads splashInfo fields directly, so
        // a non-null info must be set before the view is attached.
        if (info == null) {
            return;
        }
        this.setBackgroundResource(R.color.white);
        // The numeric id is turned into a string; this view reports with type 1, while VivoAdView
        // reports its exposures with 2.
        VivoDataReporter.getInstance().reportSplashExpose(info.id + "", 1);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean imageCached = false;
        AdvertiseSdkService advertiseSdkService = RouteNavigator.getService(AdvertiseSdkService.class);
        if (advertiseSdkService != null) {
            // If the service lookup returns null, imageCached stays false and the static image
            // path is used.
            imageCached = advertiseSdkService.isSlashImageCached(getContext(), splashInfo.imagePath);
        }
        // The GIF is chosen only when gifUrl is non-empty and the file at imagePath is reported
        // cached; otherwise imagePath is loaded as a bitmap.
        if (!TextUtils.isEmpty(splashInfo.gifUrl) && imageCached) {
            loadImage(splashImg, splashInfo.gifPath, true);
        } else {
            loadImage(splashImg, splashInfo.imagePath, false);
        }
        final long MAX_SHOW_TIME = 3000;
        long showTime = splashInfo.showTime;
        // Clamps showTime into the range above 0 and up to 3000 ms: 5000 becomes 3000, 0 or -1
        // becomes 3000, and 1500 stays 1500.
        if (showTime > MAX_SHOW_TIME) {
            showTime = MAX_SHOW_TIME;
        }
        if (showTime <= 0) {
            showTime = MAX_SHOW_TIME;
        }
        countDownTimer = new SkipCountDownTimer(this, showTime);
        countDownTimer.start();
        ThemeLog.d("SplashView", "showSplashScreen show time : " + showTime);
        if (handler != null) {
            ThemeLog.d("SplashView", "showSplashScreen, auto finish splash after " + showTime);
            // Message 0 is due after the same delay as the countdown timer; how it is handled is
            // defined in SplashViewHandler.
            handler.sendEmptyMessageDelayed(0, showTime);
        }
        buttonLayout.setOnClickListener(new SplashClickListener(this, splashInfo));
        jumpText.setOnClickListener(new SplashSkipClickListener(this));
        // The listener is cast to SplashManager, so registering any other SplashListener type
        // throws ClassCastException here.
        if (listener != null) {
            ((SplashManager) listener).onSplashShown(splashInfo);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Show time is recorded only if the view was still visible at the moment it was detached.
        if (getVisibility() == VISIBLE) {
            AdvertiseSdkService advertiseSdkService = RouteNavigator.getService(AdvertiseSdkService.class);
            if (advertiseSdkService != null) {
                advertiseSdkService.markSplashShowTime(getContext());
            }
        }
        if (handler != null) {
            // Drops the pending message 0 so it cannot fire after the view has left the window.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Must be called before attach for onSplashShown to be delivered.
     */
    public void register(SplashListener l) {
        listener = l;
    }

    public void unregister() {
        listener = null;
    }
}

/*
 * Holds process-wide player SDK settings in a lazily created singleton that other SDK code reads
 * through getters. init stores the application context, initialises PlayConfig and DeviceInfo, and
 * builds the user agent only when the Exo player is enabled. getContext, getPlayerTypeConfig and
 * getUserAgent return null until init has run. The other settings are plain fields that keep their
 * defaults until a setter changes them.
 */
package com.vivo.playersdk.common;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;
import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.common.PlayConfig;

public class PlaySDKConfig {
    private static final String TAG = "PlaySDKConfig";

    /**
     * Chooses which player backends are enabled. init builds a user agent only when exoEnable is
     * true.
     */
    public static class PlayerTypeConfig {
        public boolean exoEnable = true;
        public boolean ijkEnable = false;
    }

    private static PlaySDKConfig mPlayerSDKConfig;
    /**
     * Zero-length array used only as the monitor for singleton creation.
     */
    private static byte[] LOCK = new byte[0];
    private String mUserAgent;
    /**
     * Redirect connection timeout in milliseconds.
     */
    private int mRedirectTimeOut = 3000;
    private Context mContext;
    private PlayerTypeConfig mPlayerTypeConfig;
    private boolean mForceUseSurfaceView = false;
    private boolean mRunInWorkThread = false;
    private boolean mCheckSurfaceTexture = false;
    // 是否使用自定义的LoadControl类控制缓冲
    private boolean mUseCustomLoadControl = false;
    // 本地代理是否使用了阻塞式的code
    private boolean mUseBlockingProxy = false;
    private boolean mShouldClearSurface = true;

    private boolean mShouldReusePlayer = false;

    /**
     * Player Sdk初始化
     */
    public void init(Context context) {
        // Uses the PlayerTypeConfig defaults: Exo enabled, IJK disabled.
        init(context, new PlayerTypeConfig());
    }

    public void init(Context context, PlayerTypeConfig playerTypeConfig) {
        // The singleton keeps the application context rather than the caller's. DeviceInfo
        // still receives the context as passed.
        mContext = context.getApplicationContext();
        // Receives the application context rather than the caller's.
        PlayConfig.getInstance().init(mContext);
        mPlayerTypeConfig = playerTypeConfig;
        DeviceInfo.init(context);
        if (playerTypeConfig.exoEnable) {
            // Skipped when Exo is disabled, so getUserAgent then returns null or a value from an
            // earlier init.
            mUserAgent = Util.getUserAgent(context, "PlaySDK");
            LogEx.i(TAG, "user agent:" + mUserAgent);
        }
    }

    private PlaySDKConfig() {
    }

    public static PlaySDKConfig getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // separate instances.
        if (null == mPlayerSDKConfig) {
            synchronized (LOCK) {
                if (null == mPlayerSDKConfig) {
                    mPlayerSDKConfig = new PlaySDKConfig();
                }
            }
        }
        return mPlayerSDKConfig;
    }

    public Context getContext() {
        return mContext;
    }

    public PlayerTypeConfig getPlayerTypeConfig() {
        return mPlayerTypeConfig;
    }

    public int getRedirectTimeOut() {
        return mRedirectTimeOut;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public boolean isForceUseSurfaceView() {
        return mForceUseSurfaceView;
    }

    public void setDebugLogEnabled(boolean isEnabled) {
        // Forwards directly to LogEx and stores nothing in this object.
        LogEx.setDebugLogEnabled(isEnabled);
    }

    /**
     * 强制使用SurfaceView
     */
    public void setForceUseSurfaceView(boolean forceUseSurfaceView) {
        mForceUseSurfaceView = forceUseSurfaceView;
    }

    /**
     * 默认重定向的连接超时时间是3s，可以通过该接口设置修改
     */
    public void setRedirectTimeOut(int timeout) {
        mRedirectTimeOut = timeout;
    }

    public void setReusePlayer(boolean reuse) {
        // Only stored here; shouldReusePlayer reports it.
        mShouldReusePlayer = reuse;
    }

    public void setShouldClearSurface(boolean shouldClean) {
        mShouldClearSurface =  shouldClean;
    }

    /**
     * Sets whether the local proxy uses blocking mode.
     */
    @Deprecated
    public void setUseBlockingProxy(boolean use) {
        mUseBlockingProxy = use;
    }

    public void setUseCustomLoadControl(boolean use) {
        // Read back through useCustomLoadControl; defaults to false.
        mUseCustomLoadControl = use;
    }

    public boolean shouldClearSurface() {
        return mShouldClearSurface;
    }

    public boolean shouldReusePlayer() {
        return mShouldReusePlayer;
    }

    @Deprecated
    public boolean useBlockingProxy() {
        return mUseBlockingProxy;
    }

    public boolean useCustomLoadControl() {
        return mUseCustomLoadControl;
    }
}

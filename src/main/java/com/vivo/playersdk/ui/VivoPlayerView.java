/*
 * A FrameLayout that builds a video player view. It inflates a layout by resource name, puts a
 * DetachSafeTextureView or SurfaceView at the bottom of the aspect-ratio frame, and swaps a
 * placeholder for a PlayerControlView. setPlayer binds a UnitedPlayer: it registers a listener
 * that resizes the frame on video size changes, clears snapshots on START or OPEN, and drops the
 * player on release. For a screen switch, onPause calls beginSwitchScreen and then capturePlayer.
 * The first keeps the SurfaceTexture alive across detach and restores it on reattach. The second
 * leaves a snapshot of the current frame on two API levels.
 */
package com.vivo.playersdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmerel.account.oauth.util.ResourceHelper;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.LogEx;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.player.base.IMediaPlayer;
import com.vivo.playersdk.player.base.IPlayerViewListener;
import com.vivo.playersdk.player.impl.ExoPlayerImpl;

public class VivoPlayerView extends FrameLayout {

    private static final String TAG = "VivoPlayerView";

    /**
     * These values are passed unchanged to AspectRatioFrameLayout.setResizeMode, so they are read
     * as that layout's resize modes.
     */
    public static final int VIEW_MODE_FIT = 0;
    public static final int VIEW_MODE_FIX_WIDTH = 1;
    public static final int VIEW_MODE_FIT_HEIGHT = 2;
    public static final int VIEW_MODE_FILL = 3; // 改变比例铺满控件

    private static final int SURFACE_TYPE_NONE = 0;
    private static final int SURFACE_TYPE_SURFACE_VIEW = 1;
    private static final int SURFACE_TYPE_TEXTURE_VIEW = 2;

    /**
     * Added to each player that setPlayer binds, and removed from the previous player when another
     * one is bound.
     */
    private final IPlayerViewListener mPlayerViewListener;
    private ResourceHelper mResourceHelper;
    // 内容外层包裹的Layout
    private final AspectRatioFrameLayout contentFrame;
    // 具体的视频载体
    private final View surfaceView;
    // 叠加的一层Layout
    private final FrameLayout overlayFrameLayout;
    private final FrameLayout captureLayout;
    // 控制栏
    private final PlayerControlView controlView;

    /**
     * Becomes null through onReleased and unbindPlayer. beginSwitchScreen and capturePlayer read
     * it without a check, so callers must guard it, as onPause does.
     */
    private UnitedPlayer mPlayer;
    private int controllerShowTimeoutMs;
    private boolean useController;
    /**
     * A value of -1 means no user mode. Any value of 0 or more is applied again after every
     * aspect-ratio change in onVideoSizeChanged.
     */
    private int userCustomViewMode = -1;

    public VivoPlayerView(Context context) {
        this(context, null);
    }

    public VivoPlayerView(Context context, boolean forceSurfaceView) {
        this(context, null, forceSurfaceView);
    }

    public VivoPlayerView(Context context, AttributeSet attrs) {
        // Without an explicit flag, the surface type comes from the global SDK configuration.
        this(context, attrs, PlaySDKConfig.getInstance().isForceUseSurfaceView());
    }

    public VivoPlayerView(Context context, AttributeSet attrs, boolean forceSurfaceView) {
        super(context, attrs);
        mResourceHelper = new ResourceHelper(context);
        int resId = mResourceHelper.getLayoutId("simple_player_view");
        // The screen-switch and snapshot logic acts only on the texture-view choice. A SurfaceView
        // skips both.
        int surfaceType = forceSurfaceView ? SURFACE_TYPE_SURFACE_VIEW : SURFACE_TYPE_TEXTURE_VIEW;
        int viewMode = VIEW_MODE_FIT;
        useController = true;

        mPlayerViewListener = new IPlayerViewListener() {
            @Override
            public void onStateChanged(Constants.PlayerState state) {

            }

            @Override
            public void onTrackChanged(int selectedTrackIndex) {

            }

            @Override
            public void onBufferingSpeedUpdate(long speed) {

            }

            @Override
            public void onBufferingUpdate(int percentage) {

            }

            @Override
            public void onCmd(Constants.PlayCMD cmd) {
                // A new start or open removes the snapshot that capturePlayer left behind. It also
                // resets the flag, so the next pause can capture again.
                if (captureLayout != null && (cmd == Constants.PlayCMD.START || cmd == Constants.PlayCMD.OPEN)) {
                    captureLayout.removeAllViews();
                    mScreenCaptured = false;
                }
            }

            @Override
            public void onReleased() {
                mPlayer = null;
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelRatio) {
                if (contentFrame != null) {
                    surfaceView.setVisibility(View.VISIBLE);
                    // The ratio uses display width, that is pixel width times pixelRatio. For
                    // example, 1280x720 with pixelRatio 1 gives 1.78. A height of 0 falls back to
                    // a square ratio instead of dividing by zero. Making the surface visible here
                    // undoes hideVideoSurface.
                    float aspectRatio = (height == 0 ? 1 : (width * pixelRatio) / height);
                    contentFrame.setAspectRatio(aspectRatio);

                    // Setting the aspect ratio does not change the resize mode, so a user mode is
                    // set again here after each size change.
                    if (userCustomViewMode >= 0) {
                        contentFrame.setResizeMode(userCustomViewMode);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        };

        // 视频内容区
        LayoutInflater.from(context).inflate(resId, this);
        // Let child views take focus before this view.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        // When the layout has no content frame, no video surface is created and surfaceView stays
        // null.
        contentFrame = findViewById(mResourceHelper.getId("player_content_frame"));
        if (contentFrame != null) {
            setResizeModeRaw(contentFrame, viewMode);
        }

        // 用于显示的内容
        if (contentFrame != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (surfaceType == SURFACE_TYPE_TEXTURE_VIEW) {
                surfaceView = new DetachSafeTextureView(context);
            } else {
                surfaceView = new SurfaceView(context);
            }
            surfaceView.setLayoutParams(params);
            // Index 0 keeps the video beneath any other children that the layout already placed in
            // the frame.
            contentFrame.addView(surfaceView, 0);
        } else {
            surfaceView = null;
        }

        // 用于显示叠加层信息
        overlayFrameLayout = findViewById(mResourceHelper.getId("player_overlay"));
        // 用于显示截图
        captureLayout = findViewById(mResourceHelper.getId("capture_layout"));

        // 控制栏
        View controllerPlaceholder = findViewById(mResourceHelper.getId("player_controller_placeholder"));
        // The control view takes the placeholder's index and layout params, so it sits exactly
        // where the layout put the placeholder.
        if (controllerPlaceholder != null) {
            this.controlView = new PlayerControlView(context);
            this.controlView.setLayoutParams(controllerPlaceholder.getLayoutParams());
            ViewGroup parent = ((ViewGroup) controllerPlaceholder.getParent());
            int controllerIndex = parent.indexOfChild(controllerPlaceholder);
            parent.removeView(controllerPlaceholder);
            parent.addView(this.controlView, controllerIndex);
        } else {
            this.controlView = null;
        }
        // Controls auto-hide after 3000 ms. useController is forced false when there is no control
        // view, and other methods rely on this when they touch controlView behind a useController
        // check.
        this.controllerShowTimeoutMs = controlView != null ? 3_000 : 0;
        this.useController = controlView != null && useController;
        hideController();
    }

    public UnitedPlayer getPlayer() {
        return mPlayer;
    }

    public void setPlayer(UnitedPlayer player) {
        // Passing the same player again does nothing, unless the reuse option is on. In that case
        // the player is fully rebound: its listener is removed and added again, and reset and init
        // run again.
        if (!PlaySDKConfig.getInstance().shouldReusePlayer() && mPlayer == player) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.removePlayerViewListener(mPlayerViewListener);
        }
        mPlayer = player;
        if (player != null) {
            // An ExoPlayer-backed player is reset before anything is attached. initPlayer runs
            // only later, after the video surface has been handed to the player.
            IMediaPlayer playerImpl = player.getPlayerImpl();
            if (playerImpl instanceof ExoPlayerImpl) {
                ExoPlayerImpl exoPlayer = (ExoPlayerImpl) playerImpl;
                LogEx.i("ExoPlayerImpl", "resetBeforeInit called");
                exoPlayer.resetBeforeInit();
            }
            player.addPlayerViewListener(mPlayerViewListener);
        }

        if (useController) {
            controlView.setPlayer(exoPlayerOf(player));
        }
        if (player != null) {
            // DetachSafeTextureView is a TextureView, so the texture branch covers it.
            if (surfaceView instanceof TextureView) {
                player.setVideoTextureView((TextureView) surfaceView);
            } else if (surfaceView instanceof SurfaceView) {
                player.setVideoSurfaceView((SurfaceView) surfaceView);
            }
            IMediaPlayer playerImpl = player.getPlayerImpl();
            if (playerImpl instanceof ExoPlayerImpl) {
                ((ExoPlayerImpl) playerImpl).initPlayer();
            }
            // Display the controller.
            maybeShowController(false);
        } else {
            // Hide the controller, in case it's visible.
            hideController();
        }
    }

    /**
     * mPlayer is cleared only when a control view exists. The view listener is not removed from
     * the player here.
     */
    public void unbindPlayer() {
        if (controlView != null) {
            controlView.hide();
            controlView.setPlayer(null);
            mPlayer = null;
        }
    }

    /**
     * The surface stays hidden until the next onVideoSizeChanged makes it visible again.
     */
    public void hideVideoSurface() {
        this.surfaceView.setVisibility(View.INVISIBLE);
    }

    // 显示控制器
    public void maybeShowController(boolean isForced){
        // Controls stay up indefinitely when the player is idle, completed or not set to play when
        // ready. wasShowingIndefinitely is read before the timeout is reset. For example, if the
        // player is playing and the controls are hidden, they appear only when isForced is true.
        if (useController && mPlayer != null) {
            Constants.PlayerState playerState = mPlayer.getCurrentPlayState();
            boolean isIdleOrCompleted = playerState == Constants.PlayerState.IDLE || playerState == Constants.PlayerState.PLAYBACK_COMPLETED;
            boolean showIndefinitely = isIdleOrCompleted || !mPlayer.getPlayWhenReady();
            boolean wasShowingIndefinitely = controlView.isVisible() && controlView.getShowTimeoutMs() <= 0;
            controlView.setShowTimeoutMs(controllerShowTimeoutMs);
            if (isForced || showIndefinitely || wasShowingIndefinitely) {
                controlView.show();
            }
        }
    }

    public boolean getUseController() {
        return useController;
    }

    public void setUseController(boolean useController) {
        // Nothing happens when the value does not change. Enabling binds the control view to the
        // current ExoPlayer, or to null. Disabling hides the control view and unbinds it.
        if (this.useController == useController) {
            return;
        }
        this.useController = useController;
        if (useController) {
            controlView.setPlayer(exoPlayerOf(mPlayer));
        } else if (controlView != null) {
            controlView.hide();
            controlView.setPlayer(null);
        }
    }

    public void showController() {
        if (useController) {
            // The forced show skips the idle and paused checks in maybeShowController.
            maybeShowController(true);
        }
    }

    public void hideController() {
        if (controlView != null) {
            controlView.hide();
        }
    }

    public void onPause() {
        if (mPlayer != null) {
            // beginSwitchScreen runs first, so the texture listener is swapped before the view can
            // be detached. capturePlayer runs after the pause, so the snapshot shows the paused
            // frame.
            beginSwitchScreen();
            mPlayer.pause();
            capturePlayer();
        }
    }

    public void pause() {
        if (mPlayer != null) {
            // A plain pause with no screen-switch preparation and no snapshot.
            mPlayer.pause();
        }
    }

    /**
     * Calls {@link AspectRatioFrameLayout#setResizeMode(int)}.
     */
    private static void setResizeModeRaw(AspectRatioFrameLayout aspectRatioFrame, int resizeMode) {
        aspectRatioFrame.setResizeMode(resizeMode);
    }


    /**
     * Sets the control view's show timeout in milliseconds.
     */
    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        // The new timeout reaches the control view only on the next maybeShowController call.
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    /**
     * Sets the {@link PlayerControlView.VisibilityListener}.
     */
    public void setControllerListener(PlayerControlView.VisibilityListener listener) {
        // This dereferences controlView directly, so the layout must provide the controller
        // placeholder.
        controlView.addVisibilityListener(listener);
    }

    /** The ExoPlayer behind a united player, which the control view drives; null for other players. */
    private static Player exoPlayerOf(UnitedPlayer player) {
        IMediaPlayer playerImpl = player != null ? player.getPlayerImpl() : null;
        return playerImpl instanceof ExoPlayerImpl ? ((ExoPlayerImpl) playerImpl).getExoPlayer() : null;
    }

    /**
     * set the ViewMode. default is ViewMode.VIEW_MODE_FIT
     * @param mode : One of {@link VivoPlayerView#VIEW_MODE_FIT}, {@link VivoPlayerView#VIEW_MODE_FIX_WIDTH}, {@link VivoPlayerView#VIEW_MODE_FIT_HEIGHT}, {@link VivoPlayerView#VIEW_MODE_FILL}
     */
    public void setCustomViewMode(int mode) {
        // The mode is stored so that onVideoSizeChanged applies it again after each video size
        // change.
        userCustomViewMode = mode;
        if (contentFrame != null) {
            contentFrame.setResizeMode(mode);
        }
    }

    public void clearCustomViewMode() {
        // Setting -1 stops the mode from being applied again, and the frame returns to fit mode.
        userCustomViewMode = -1;
        if (contentFrame != null) {
            contentFrame.setResizeMode(VivoPlayerView.VIEW_MODE_FIT);
        }
    }

    /**
     * Get the overlayFrameLayout
     * @return FrameLayout
     */
    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is consumed. It toggles the controls: a visible controller is hidden,
        // and a hidden one is shown by force.
        if (!useController || mPlayer == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (controlView.isVisible()) {
            controlView.hide();
        } else {
            maybeShowController(true);
        }
        return true;
    }

    // 切换屏幕时保存的SurfaceTexture
    private boolean needSaveSurfaceTexture = false;
    /**
     * Holds the texture kept during a screen switch, from onSurfaceTextureDestroyed until the
     * texture is restored.
     */
    private SurfaceTexture mSavedSurfaceTexture;
    /**
     * Holds the listener the player had installed on the texture view. It is handed back when the
     * texture becomes available again.
     */
    private TextureView.SurfaceTextureListener mOrigalExoSurfaceTextureListener;
    /**
     * Prevents a second snapshot until a START or OPEN command clears the capture layout.
     */
    private boolean mScreenCaptured = false;

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The saved texture is put back only when canSetSavedSurfaceTexture allows it. The
            // original listener is restored in both cases, which ends the switch.
            if (mSavedSurfaceTexture != null && surfaceView instanceof TextureView) {
                LogEx.i(TAG, "onSurfaceTextureAvailable, resume SurfaceTexture" + " textureview = "
                        + surfaceView + " mSavedSurfaceTexture = " + mSavedSurfaceTexture);
                // 恢复保存的SurfaceTexture，并还原原来的监听
                if (canSetSavedSurfaceTexture(surface)) {
                    ((TextureView) surfaceView).setSurfaceTexture(mSavedSurfaceTexture);
                }
                ((TextureView) surfaceView).setSurfaceTextureListener(mOrigalExoSurfaceTextureListener);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Only the first destroy after beginSwitchScreen saves the texture. Returning false
            // while a texture is saved tells the TextureView not to release it, so the texture
            // survives until reattach.
            if (needSaveSurfaceTexture) {
                LogEx.i(TAG, "onSurfaceTextureDestroyed, save SurfaceTexture = " + surface);
                mSavedSurfaceTexture = surface;
                needSaveSurfaceTexture = false;
            }

            return mSavedSurfaceTexture == null;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    private boolean canSetSavedSurfaceTexture(SurfaceTexture surface) {
        if (mSavedSurfaceTexture == null) {
            return false;
        }

        // Below API 23, any saved texture is accepted. From API 23 on, the texture must not be
        // released and must differ from the one the view just created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            // 未被释放，且不是当前的SurfaceTexture
            return !mSavedSurfaceTexture.isReleased() && mSavedSurfaceTexture != surface;
        }
    }

    public void beginSwitchScreen() {
        LogEx.i(TAG, "call beginSwitchScreen");
        // Only an ExoPlayer drawing into a DetachSafeTextureView is prepared. Without an available
        // texture there is nothing to save, so no state changes.
        if (mPlayer.getPlayerType() == Constants.PlayerType.EXO_PLAYER &&
                surfaceView instanceof DetachSafeTextureView) {
            if (!((DetachSafeTextureView) surfaceView).isAvailable()) {
                LogEx.i(TAG, "the surfacetexture is null, so refuse to execute in beginSwitchScreen");
                return;
            }
            // 保存SurfaceTexture，待重新可用时恢复
            needSaveSurfaceTexture = true;
            // The current listener is kept so the restore can hand texture events back to the
            // player. Setting setNeedChangeScreen makes the view skip its full detach below API
            // 19.
            mOrigalExoSurfaceTextureListener = ((DetachSafeTextureView) surfaceView).getSurfaceTextureListener();
            ((DetachSafeTextureView) surfaceView).setSurfaceTextureListener(surfaceTextureListener);
            ((DetachSafeTextureView) surfaceView).setNeedChangeScreen(true);
        }
    }

    /**
     * Shows a snapshot of the current frame in the capture layout on API 22 and 29.
     */
    public void capturePlayer() {
        // A snapshot is taken only on API 22 and 29, only after playback has advanced past
        // position 0, and only once until START or OPEN resets it.
        if (surfaceView instanceof DetachSafeTextureView &&
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) &&
                captureLayout != null &&
                mPlayer.getCurrentPosition() > 0 &&
                !mScreenCaptured) {
            DetachSafeTextureView detachSafeTextureView = (DetachSafeTextureView) surfaceView;
            Bitmap screenBitmap = detachSafeTextureView.getBitmap();
            ImageView imageView = new ImageView(getContext());
            imageView.setImageBitmap(screenBitmap);
            // A returned bitmap is shown centred at its pixel size. If no bitmap is returned, an
            // empty ImageView is still added and the capture is still marked as done.
            if (screenBitmap != null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenBitmap.getWidth(), screenBitmap.getHeight());
                layoutParams.gravity = Gravity.CENTER;
                captureLayout.addView(imageView, layoutParams);
            } else {
                captureLayout.addView(imageView);
            }
            mScreenCaptured = true;
            LogEx.i(TAG, "do capture");
        }
    }

    public void changeControlViewLayout(Context context, int resId) {
        // The new layout is inflated straight into the control view in place of its old children.
        // This happens only while controls are in use.
        if (useController && controlView != null) {
            // The library's control view binds its controls when built, so only the layout is swapped.
            controlView.removeAllViews();
            LayoutInflater.from(context).inflate(resId, controlView);
        }

    }

}

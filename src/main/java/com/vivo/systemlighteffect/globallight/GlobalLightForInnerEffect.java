/*
 * Runs an animated light effect drawn by a fragment shader through a LightRenderer node and moves
 * it between listening, loading and disappearing states. Each start*Status method saves the
 * current animated values into the saved* fields and records a start time on the effect clock. A
 * TimedAnimation set up in onInit calls onFrame, which advances currentTime and, inside the
 * current state's window, blends from the saved values toward that state's targets through
 * applyListening or applyLoading; a separate sizeAnimator drives applyFadeOut for disappearing.
 * updateProgress turns an outside level into progress through short ValueAnimators, and onFrame
 * and updateUniforms pass it to the shader. onInit must run before the state methods for their
 * renderer calls to take effect, and onSizeChanged sets resolution, split angle and corner radii
 * from the display.
 */
package com.vivo.systemlighteffect.globallight;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.RoundedCorner;
import android.view.animation.PathInterpolator;

import com.vivo.systemlighteffect.R;

import annotations.NonNull2;

import anim.BezierInterpolator;

import effect.BaseEffect;

import rotation.RotationUtils;

import physics.TimedAnimation;

import gl.FboBinding;
import gl.UniformSetter;
import gl.ShaderProgramInfo;

import util.GlUtils;
import yi.EffectLogger;
import util.RawResourceRef;
import util.RomChecker;
import util.ShaderLoader;
import util.ThemeUtils;

/**
 * Uses members reached through BaseEffect (runOnRenderThread, setFrameRate, startRender,
 * addAnimation, nodeManager, context) to schedule frames and register the renderer node.
 */
public class GlobalLightForInnerEffect extends BaseEffect {


    public static final String TAG = "GlobalLightForInnerEffect";
    public LightRenderer renderer;
    public StatusListener listener;

    /**
     * In dark mode the listening intensity is intensityBase - 1 + 1.2 + 0.4 * progress, so with
     * intensityBase 1 it rises from 1.2 at progress 0 to 1.6 at progress 1.
     */
    public static final float BASE_GAIN = 1.2f;
    public static final float MAX_GAIN = 1.6f;
    public static final float UNIT_SCALE = 1.0f;
    /**
     * Reference short-side width in pixels for densityScale in onSizeChanged.
     */
    public static final float REFERENCE_WIDTH = 1080.0f;

    // 周期参数
    public static final int INITIAL_TIME_MS = 1500;
    /**
     * onFrame multiplies the value passed by the TimedAnimation by this and adds timeOffset to get
     * currentTime in milliseconds.
     */
    public static final int MAX_DURATION = 6_000_000;

    /**
     * Set to max(width, height) / 1080 in onSizeChanged and used to scale the navigationBarHeight
     * uniform.
     */
    public float scaleFactor = 1.0f;
    /**
     * Multiplies every corner radius before it goes to the cornerRadius uniform; stays 1 until
     * onSizeChanged computes it.
     */
    public float densityScale = 1.0f;

    // 状态参数
    public boolean running = false;
    /**
     * Animated level from 0 to 1 that reaches the shader as "amplitude"; written by
     * progressAnimator and pulled back to 0 by applyFadeOut and applyLoading.
     */
    public float progress = 0;
    /**
     * Sent as "defaultAmplitude"; resetState sets it to 0.5, and the listening and loading blends
     * ease it back to 0.5 from savedAmplitude.
     */
    public float savedProgress = 0.5f;
    public float lastProgress = 0f;


    public float cornerRadiusPx = 100;
    /**
     * A value of -1 means no radius was supplied; onSizeChanged then uses the display's top-left
     * radius for both corners.
     */
    public float leftCornerRadius = -1;
    public float rightCornerRadius = -1;
    /**
     * currentTime of the previous frame; onFrame uses it to catch the single frame on which the
     * clock first passes the end of a state's window.
     */
    public float lastFrameTime = 0f;
    public boolean darkMode = true;
    /**
     * Effect clock in milliseconds; it starts at INITIAL_TIME_MS because timeOffset is set to that
     * value.
     */
    public int currentTime = 0;
    /**
     * Live blur factor; listening blends it toward blurRadiusFactorHigh (0.9), loading toward
     * blurRadiusFactorTarget (0.8), and fading out toward 0.
     */
    public float blurRadiusFactor = 0.9f;
    public float blurRadiusFactorTarget = 0.8f;
    public float blurRadiusFactorHigh = 0.9f;
    /**
     * Raise heights are fractions of screen height; both get navigationBarHeight / screenHeight
     * added before use.
     */
    public float loadingRaiseHeightBase = 0.11f;
    public float raiseHeightFactorBase = 0.2f;
    public float reservedFactor = 0.0f;
    public float navigationBarHeight = 0.0f;
    public int rotationDegree = 0;
    public long timeOffset = 0;
    /**
     * False until the first start*Status call sets up the clock and rendering; the end of the
     * disappear window and a resize clear it so the next start sets up again.
     */
    public boolean initialized = false;
    /**
     * Sent once to the shader as "startPoint" in onInit.
     */
    public PointF startPoint = new PointF(1.0f, 0.44f);
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    public int screenWidth = 0;
    public int screenHeight = 0;

    /**
     * onFrame only acts on LISTENING_STATUS, LOADING_STATUS and DISAPPEAR_STATUS; WAKEUP_STATUS,
     * HANDREPLACE_STATUS and TOTHEBACKGROUND_STATUS are only compared against previousStatus in
     * this class.
     */
    public enum GlobalLightStatus {
        WAKEUP_STATUS,
        LISTENING_STATUS,
        LOADING_STATUS,
        DISAPPEAR_STATUS,
        HANDREPLACE_STATUS,
        TOTHEBACKGROUND_STATUS,
        BRINGTOFRONT_STATUS,
    }

    /**
     * Starting in DISAPPEAR_STATUS makes a startDisappearStatus call before any other state return
     * early.
     */
    public GlobalLightStatus status = GlobalLightStatus.DISAPPEAR_STATUS;
    public GlobalLightStatus previousStatus = GlobalLightStatus.DISAPPEAR_STATUS;

    // 状态参数
    public float disappearStartTime = 0;
    /**
     * Window lengths in milliseconds on the effect clock; disappearDuration also sets how long
     * sizeAnimator runs.
     */
    public float disappearDuration = 600;

    public float listenStartTime = 0;
    public float listenDuration = 600;

    public float loadingStartTime = 0;
    public float loadingDuration = 666;

    /**
     * A wave runs from waveStartTime for this many milliseconds; onFrame maps that span to a 0 to
     * 1 wave progress.
     */
    public float waveDuration = 1000;

    /**
     * Eases the loading blend parameter before applyLoading gets it.
     */
    public PathInterpolator progressInterpolator = new PathInterpolator(0.25f,0.1f,0.25f,1.0f);

    /**
     * Runs 0 to 1 over disappearDuration and feeds each value to applyFadeOut.
     */
    public ValueAnimator sizeAnimator;
    public BezierInterpolator sizeInterpolator;
    public ValueAnimator progressAnimator;

    /**
     * updateProgress uses fadeInInterpolator when the target level is above the current progress
     * and fadeOutInterpolator otherwise.
     */
    public BezierInterpolator fadeOutInterpolator;
    public BezierInterpolator fadeInInterpolator;
    /**
     * Velocities read from the interpolators when a progress animation is cancelled, then passed
     * to setVelocity on the next animation in the same direction.
     */
    public float listenEndValue;
    public float loadEndValue;

    /**
     * Snapshots taken when a state starts: each blend goes from these at t = 0 to the state's
     * target at t = 1. The initializers copy the starting values of progress, savedProgress and
     * blurRadiusFactor.
     */
    public float savedProgressBase = progress;
    public float savedAmplitude = savedProgress;
    public float savedBlurRadiusFactor = blurRadiusFactor;
    public float savedThirdLayerAlpha = 0.0f;
    public float savedLightIntensity = 1.0f;
    public float savedRaiseHeight = 1.0f;
    public float savedStrokeWidthFactor = 0.0f;
    public float savedSweepAlpha = 0.0f;
    public float thirdLayerAlpha = 0.0f;
    public float particleLayerAlpha = 0.0f;
    public float savedParticleLayerAlpha = 1.0f;
    public float sweepLightAlpha = 0.0f;
    /**
     * Length in milliseconds of each progress animation started by updateProgress.
     */
    public long progressDuration = 600;

    /**
     * Inputs below this level map to an intensity of 0 in updateProgress.
     */
    public final float minRatio = 0.15f;

    public float lightIntensity = 1.0f;
    public float splitAngle = 0.0f;
    public boolean waveRunning = false;
    public float waveStartTime = 0.0f;
    public float waveX = 0.0f;
    public float waveY = 0.0f;
    public boolean raiseEnabled = true;
    public float raiseHeight = 0.2f;
    public float strokeWidthFactor = 0.0f;
    /**
     * 1.42 and 1.95 are the dark-mode saturation ends that onFrame writes out directly:
     * saturationBase - 1 + 1.42 + progress * 0.53, so with saturationBase 1 it goes from 1.42 to
     * 1.95.
     */
    public final float initialSaturationBase = 1.42f; // 1.42
    public final float initialBlurFactor = 1.95f; // 1.95
    public float savedSaturationBase = 0.0f;
    public float saturation = 1.42f;

    /**
     * Wall-clock time of the last update that updateProgress accepted, used for the 50 ms limit.
     */
    public long lastUpdateMillis = System.currentTimeMillis();

    /**
     * Reads the size of display 0 and its top-left rounded-corner radius so onSizeChanged and the
     * raise-height formulas have screen dimensions even before a surface exists.
     */
    public GlobalLightForInnerEffect(Object context) {
        super(context,"");
        // The context field holds an Object, so it is cast to Context before looking up the
        // display service.
        DisplayManager displayManager = (DisplayManager) ((Context) this.context).getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            Display display = displayManager.getDisplay(0);

            RoundedCorner roundedCorner = display.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;

            cornerRadiusPx = roundedCorner.getRadius();
            EffectLogger.debug(TAG, "top left corner radius is :" + cornerRadiusPx + ", screen width:" + screenWidth + ", screen height:" + screenHeight);
        }
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * Releases the renderer on the render thread. The renderer reference is kept, so later calls
     * on it still go to the released object.
     */
    @Override
    public void stop() {
        EffectLogger.debug(TAG, "stop current time: " + currentTime);
        super.runOnRenderThread(this::releaseRenderer);

    }

    public final void releaseRenderer() {

        if (renderer != null){
            renderer.release();

        }


    }

    public void clearListener() {
        this.listener = null;
    }


    /**
     * Background colour channels scaled to 0..1, sent as the uBackgroundColor vec4 in
     * updateUniforms.
     */
    public float backgroundRed, backgroundGreen, backgroundBlue, backgroundAlpha;

    /**
     * Splits an ARGB int into channels; for example 0x80FF0000 gives alpha 128/255 ≈ 0.502, red 1,
     * green 0 and blue 0.
     */
    public void setBackgroundColor(int color) {
        EffectLogger.debug(TAG, "setBackgroundColor:" + Integer.toHexString(color));
        backgroundAlpha = ((color >> 24) & 0xFF) / 255f;
        backgroundRed = ((color >> 16) & 0xFF) / 255f;
        backgroundGreen = ((color >> 8) & 0xFF) / 255f;
        backgroundBlue = (color & 0xFF) / 255f;

    }

    public void setPlaceholderValue(float value) {

    }


    /**
     * Offsets that the dark-mode intensity and saturation formulas add to; in light mode they are
     * used as the values themselves.
     */
    public float intensityBase = 1.0f;
    public float saturationBase = 1.0f;

    public void setLightIntensityBase(float intensityBase) {
        this.intensityBase = intensityBase;
    }

    public void setSaturationBase(float saturationBase) {
        this.saturationBase = saturationBase;
    }

    public void setEffectColor(int color) {
        if (renderer != null) {
            renderer.setState(color, false);
        }
    }

    /**
     * Keeps the radii so onSizeChanged reapplies them after a resize; the uniform is only updated
     * now if the renderer exists, scaled by the current densityScale.
     */
    public void setCornerRadius(float leftCornerRadius, float rightCornerRadius) {
        EffectLogger.debug(TAG, "setCornerRadius() called with: leftCornerRadius = " + leftCornerRadius + ", rightCornerRadius = " + rightCornerRadius + " mScaleFactor = " + scaleFactor);
        this.leftCornerRadius = leftCornerRadius;
        this.rightCornerRadius = rightCornerRadius;
        if (renderer != null) {
            renderer.getUniforms().setVec2("cornerRadius", leftCornerRadius * densityScale, rightCornerRadius * densityScale);
        }
    }

    /**
     * Turning dark mode off overwrites both bases with 1.8 and 3.0, and turning it on does not
     * restore earlier values, so set them again after switching back.
     */
    public void setDarkMode(boolean enabled) {
        if (!enabled) {
            intensityBase = 1.8f;
            saturationBase = 3.0f;
        }
        this.darkMode = enabled;
        ThemeUtils.setDarkMode(enabled);
        if (renderer != null) renderer.setDarkMode(enabled);
    }

    public boolean loopEnabled = false;

    public void setLoopEnabled(boolean enabled) {
        this.loopEnabled = enabled;
    }

    /**
     * Only affects raise heights and the uniform computed later; values already sent to the shader
     * are not changed here.
     */
    public void setNavigationBarHeight(float navigationBarHeight) {
        EffectLogger.debug(TAG, "setNavigationBarHeight:" + navigationBarHeight);
        this.navigationBarHeight = navigationBarHeight;
    }

    /**
     * Puts per-run values back to their starting levels; the blur factor and its uniform are only
     * reset when a renderer exists.
     */
    private void resetState() {
        if (renderer != null) {
            blurRadiusFactor = blurRadiusFactorHigh;
            renderer.getUniforms().setFloat("blurRadiusFactor", blurRadiusFactor);
        }
        savedProgress = 0.5f;

        lastFrameTime = 0f;
        currentTime = 0;
        particleLayerAlpha = 0.0f;
        strokeWidthFactor = 0.0f;
    }

    public void setTintColor(int color) {
        if (renderer != null) {
            renderer.setTintColor(color);
        }
    }

    /**
     * Ignored on an unsupported ROM or when already disappearing. Saves the current values as the
     * fade-out start points, then sizeAnimator runs applyFadeOut while onFrame waits for the
     * disappear window to end.
     */
    public void startDisappearStatus() {
        EffectLogger.info(TAG, "startDisappearStatus");
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.info(TAG, "Unsupported ROM version!");
            return;
        }
        if (status == GlobalLightStatus.DISAPPEAR_STATUS) {
            EffectLogger.info(TAG, "currentStatus is DISAPPEAR_STATUS!");
            return;
        }

        // With running false, updateProgress ignores new input during the fade.
        running = false;
        savedProgressBase = progress;
        previousStatus = status;
        status = GlobalLightStatus.DISAPPEAR_STATUS;
        disappearStartTime = currentTime;
        savedBlurRadiusFactor = blurRadiusFactor;
        savedThirdLayerAlpha = thirdLayerAlpha;
        savedParticleLayerAlpha = particleLayerAlpha;
        savedStrokeWidthFactor = strokeWidthFactor;
        savedSaturationBase = saturation;
        savedSweepAlpha = sweepLightAlpha;
        // Cancelling progressAnimator stops its update listener from overwriting progress while
        // applyFadeOut pulls it to 0.
        if (sizeAnimator !=null && !sizeAnimator.isRunning()) {
            sizeAnimator.start();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    /**
     * On the first call after setup is cleared, resets state, starts the clock at 1500 ms and
     * begins rendering. Later calls keep the clock and restart the listening window from the
     * current time.
     */
    public void startListenStatus() {
        EffectLogger.info(TAG, "startListenStatus current time : " + currentTime);
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.info(TAG, "Unsupported ROM version!");
            return;
        }
        if (!initialized) {
            resetState();
            timeOffset = INITIAL_TIME_MS;
            currentTime = INITIAL_TIME_MS;
            lastFrameTime = INITIAL_TIME_MS;
            if (darkMode) {
                lightIntensity = intensityBase - UNIT_SCALE + BASE_GAIN;
            } else {
                lightIntensity = intensityBase;
            }
            if (renderer != null) {
                renderer.setLightIntensity(lightIntensity);
                renderer.setRippleSpeed(3);
                renderer.setRippleAmplitude(20);
                renderer.setRippleEnabled(true);
                renderer.getUniforms().setFloat("sweepLightAlpha", 0.0f);
            }
            startRender();
            initialized = true;
            // Zero blur here means savedBlurRadiusFactor below is 0, so the first listening blend
            // raises the blur from 0 to 0.9.
            blurRadiusFactor = 0.0f;
        }
        // Listening renders at 45 fps and loading at 30 fps.
        setFrameRate(45);
        status = GlobalLightStatus.LISTENING_STATUS;
        running = true;
        savedAmplitude = savedProgress;
        savedBlurRadiusFactor = blurRadiusFactor;
        savedThirdLayerAlpha = thirdLayerAlpha;
        listenStartTime = currentTime;
        savedParticleLayerAlpha = particleLayerAlpha;
        savedLightIntensity = lightIntensity;
        savedStrokeWidthFactor = strokeWidthFactor;
        // raiseHeight jumps to its target at once while savedRaiseHeight keeps the old value, so
        // applyListening eases the uniform between them; for example base 0.2 with a 120 px bar on
        // a 2400 px screen gives 0.25.
        if (raiseEnabled) {
            savedRaiseHeight = raiseHeight;
            raiseHeight = raiseHeightFactorBase + navigationBarHeight / screenHeight;

        }
        if (renderer != null) {
            renderer.setState(101, true);
            if (raiseEnabled)
                renderer.setRaiseHeight( raiseHeight);
        }
    }

    /**
     * Ignored on an unsupported ROM or when already loading. Sets up on first use like
     * startListenStatus, stops accepting input, saves the blend start points and sets the loading
     * ripple.
     */
    public void startLoadingStatus() {
        EffectLogger.info(TAG, "startLoadingStatus current time : " + currentTime);
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.info(TAG, "Unsupported ROM version!");
            return;
        }
        if (status == GlobalLightStatus.LOADING_STATUS) {
            EffectLogger.info(TAG, "currentStatus is LOADING_STATUS!");
            return;
        }

        if (!initialized) {
            resetState();
            timeOffset = INITIAL_TIME_MS;
            currentTime = INITIAL_TIME_MS;
            lastFrameTime = INITIAL_TIME_MS;
            if (darkMode) {
                // In dark mode this is intensityBase - 1 + 1.0, so the loading intensity equals
                // intensityBase, below the listening level from BASE_GAIN.
                lightIntensity = intensityBase - UNIT_SCALE + 1.0f;
            } else {
                lightIntensity = intensityBase;
            }

            if (darkMode) {
                saturation = saturationBase - UNIT_SCALE + 1.42f;
            } else {
                saturation = saturationBase;
            }
            if (renderer != null) {
                renderer.setLightIntensity(lightIntensity);
                renderer.setRippleSpeed(3);
                renderer.setRippleAmplitude(20);
                renderer.setRippleEnabled(true);
                renderer.getUniforms().setFloat("sweepLightAlpha", 0.0f);
            }
            startRender();
            initialized = true;
            blurRadiusFactor = 0.0f;
        }

        setFrameRate(30);
        // Loading ignores updateProgress input; progress is instead drawn down to 0 by
        // applyLoading or kept as it is.
        running = false;
        savedAmplitude = savedProgress;
        savedProgressBase = progress;
        savedBlurRadiusFactor = blurRadiusFactor;
        status = GlobalLightStatus.LOADING_STATUS;
        savedThirdLayerAlpha = thirdLayerAlpha;
        savedParticleLayerAlpha = particleLayerAlpha;
        loadingStartTime = currentTime;
        savedLightIntensity = lightIntensity;
        if (raiseEnabled) {
            savedRaiseHeight = raiseHeight;
        }
        savedSaturationBase = saturation;
        savedStrokeWidthFactor = strokeWidthFactor;
        // Cancelling stops a running progress animation from fighting the loading blend over
        // progress.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (renderer != null) {
            renderer.setRippleAlpha(0);
            renderer.setRippleSpeed(3);
            renderer.setRippleAmplitude(20);
            renderer.setRippleEnabled(true);
            // previousStatus is DISAPPEAR_STATUS both on a first start and after a fade-out
            // finished, so the flag passed to setState tells a fresh start apart from a switch
            // from another active state.
            boolean isWakeUpFromContext = (previousStatus == GlobalLightStatus.DISAPPEAR_STATUS || previousStatus == GlobalLightStatus.TOTHEBACKGROUND_STATUS);
            renderer.setState(101, !isWakeUpFromContext);
            if (raiseEnabled)
                renderer.setRaiseHeight( loadingRaiseHeightBase + navigationBarHeight / screenHeight);
        }
    }

    /**
     * Only acts while listening. Limits updates to one per 50 ms of wall time, may start a wave,
     * maps the input to an intensity and animates progress toward it over progressDuration. It
     * uses the renderer and interpolators created in onInit.
     */
    public void updateProgress(float progress) {
        if (!running) return;

        // 每 50ms 最多更新一次
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastUpdateMillis < 50) return;

        this.lastUpdateMillis = currentTime;
        // Effect clock in seconds, passed to sampleWave as its time argument.
        float v = this.currentTime / 1000.0f;

        // A wave can start when the raw input is below 0.3 and none is running; sampleWave samples
        // the arc from π/2 - splitAngle to π/2 + splitAngle, and a strength of at least 0.5 keeps
        // that position and strength for onFrame.
        if (progress < 0.3f && !waveRunning) {
            float startAngle = (float) (Math.PI / 2 - splitAngle); // 确保是double计算
            float endAngle = (float) (Math.PI / 2 + splitAngle);

            RecognitionEffectNode.NodeListener listener = renderer.sampleWave(startAngle, endAngle, 10, 0, v);

            if (listener.getStrength() >= 0.5) {
                waveStartTime = this.currentTime;
                waveX = (float) listener.getPosition();
                waveY = (float) listener.getStrength();
                waveRunning = true;
            }
        }


        float intensity;
        // Maps input linearly from [0.15, 0.65] to [0, 1]; for example 0.4 gives (0.4 - 0.15) /
        // 0.5 = 0.5, anything below 0.15 gives 0 and anything from 0.65 up gives 1.
        if (progress < minRatio) {
            intensity = 0;
        } else {
            if (progress >= 0.65f) {
                intensity = 1;
            } else {
                intensity = (progress - 0.15f) / (0.65f - 0.15f);
            }
        }
        // A second wave check runs for intensity above 0.5, that is input above 0.4, when the
        // first check did not start a wave.
        if (intensity > 0.5f && !waveRunning) {
            float startAngle = (float) (Math.PI / 2 - splitAngle); // 确保是 double 计算
            float endAngle = (float) (Math.PI / 2 + splitAngle);
            RecognitionEffectNode.NodeListener listennner = renderer.sampleWave(startAngle, endAngle, 10, 0, v);
            if (listennner.getStrength() >= 0.5) {
                waveStartTime = this.currentTime;
                waveX = (float) listennner.getPosition();
                waveY = (float) listennner.getStrength();
                waveRunning = true;
            }
        }

        // Direction compares the new target with the current animated progress and chooses the
        // interpolator and the saved velocity below.
        boolean isPositive = intensity > this.progress;
        renderer.setRippleAmplitude(20 + intensity * 60);    //20 to 80
        // Cancelling a running animation triggers its onAnimationCancel, which keeps that
        // animation's velocity before the new one starts from the current progress.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(this.progress, intensity);
        progressAnimator.setDuration(progressDuration);
        if (isPositive) {
            fadeInInterpolator.setVelocity(listenEndValue, true);
        } else {
            fadeOutInterpolator.setVelocity(loadEndValue, true);
        }
        progressAnimator.setInterpolator(isPositive ? fadeInInterpolator : fadeOutInterpolator);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull2 ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // Writes the animated value straight into progress, which onFrame and
                // updateUniforms read on later frames.
                GlobalLightForInnerEffect.this.progress = value;
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull2 Animator animator) {

            }

            @Override
            public void onAnimationEnd(@NonNull2 Animator animator) {


            }

            @Override
            public void onAnimationCancel(@NonNull2 Animator animator) {
                // Keeps the velocity of the interrupted interpolator so the next animation in the
                // same direction continues from it through setVelocity.
                if (isPositive) {
                    listenEndValue = (int) fadeInInterpolator.getVelocity();
                } else {
                    loadEndValue = (int) fadeOutInterpolator.getVelocity();
                }
            }

            @Override
            public void onAnimationRepeat(@NonNull2 Animator animator) {
                EffectLogger.debug(TAG, "[onAnimationRepeat]");
            }
        });
        progressAnimator.start();
        // Records the target of the latest accepted update.
        lastProgress = intensity;
    }

    /**
     * Sends the per-frame amplitude values and background colour, then lets the base class push
     * its own uniforms.
     */
    @Override
    public void updateUniforms() {
        UniformSetter u = renderer.getUniforms();
        u.setFloat("defaultAmplitude", savedProgress);
        u.setFloat("amplitude", progress);
        u.setVec4("uBackgroundColor", backgroundRed, backgroundGreen, backgroundBlue, backgroundAlpha);

        super.updateUniforms();
    }

    /**
     * Builds the shader program and renderer, registers the renderer as a node, sets up the clock
     * animation and the fade interpolators. Must run before the state methods and updateProgress
     * use the renderer.
     */
    @Override
    public void onInit() {
        EffectLogger.debug(TAG, "onInit");
        super.onInit();
        GlUtils.clearColor(0, 0, 0, 0);
        // Fragment shader source comes from a raw resource; the vertex shader below is inline and
        // flips the vertical texture coordinate.
        String fs = ShaderLoader.loadSource(new RawResourceRef(context, R.raw.global_light_inner_node_effect));
        String vs = "#version 320 es\n"
                + "layout (location = 0) in vec4 aPosition;\n"
                + "layout (location = 1) in vec2 aTexCoord;\n"
                + "uniform mat4 MVP;\n"
                + "out vec2 vTexCoord;\n"
                + "void main()\n"
                + "{\n"
                + "   gl_Position = MVP * aPosition;\n"
                + "   vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n"
                + "}\n";
        // Declares each uniform with its type and default; iResolution, cornerRadius and others
        // are replaced later by onSizeChanged and the state methods.
        ShaderProgramInfo shader = new ShaderProgramInfo(1, "global_light_node", 1080.0f, 960.0f, vs, fs, new ShaderProgramInfo.UniformParam[]{
                new ShaderProgramInfo.UniformParam("time", "float", 0.0f),
                new ShaderProgramInfo.UniformParam("iResolution", "vec2", new float[]{1080.0f, 2400.0f}),
                new ShaderProgramInfo.UniformParam("defaultAmplitude", "float", 0.0f),
                new ShaderProgramInfo.UniformParam("amplitude", "float", 0.0f),
                new ShaderProgramInfo.UniformParam("blurRadiusFactor", "float", 1.0f),
                new ShaderProgramInfo.UniformParam("showAlpha", "float", 0.0f),
                new ShaderProgramInfo.UniformParam("thirdLayerAlpha", "float", 0.0f),
                new ShaderProgramInfo.UniformParam("cornerRadius", "vec2", new float[]{100.0f, 100.0f}),
                new ShaderProgramInfo.UniformParam("uFirstBlurRadius", "float", 16.0f),
                new ShaderProgramInfo.UniformParam("uSecondBlurRadius", "float", 86.0f),
                new ShaderProgramInfo.UniformParam("waveTexture", "fbo", new FboBinding(0)),
                new ShaderProgramInfo.UniformParam("whiteWaveTexture", "fbo", new FboBinding(0)),
                new ShaderProgramInfo.UniformParam("colorTable", "fbo", new FboBinding(0)),
                new ShaderProgramInfo.UniformParam("colorTablePosition", "vec4", new float[]{0f, 0f, 1080f, 2400f}),
                new ShaderProgramInfo.UniformParam("particleTexture", "fbo", new FboBinding(0)),
                new ShaderProgramInfo.UniformParam("particleLayerAlpha", "float", 0f),
                new ShaderProgramInfo.UniformParam("uSplitAngle", "float", 1f),
                new ShaderProgramInfo.UniformParam("screenDegree", "float", 0f),
                new ShaderProgramInfo.UniformParam("hasParticle", "float", 1f),
                new ShaderProgramInfo.UniformParam("uRaiseHeight", "float", 0.2f),
                new ShaderProgramInfo.UniformParam("uBrightness", "float", 1f),
                new ShaderProgramInfo.UniformParam("isSupportHdr", "float", 1f),
                new ShaderProgramInfo.UniformParam("navigationBarHeight", "float", 0f),
                new ShaderProgramInfo.UniformParam("uSaturation", "float", 1.42f),
                new ShaderProgramInfo.UniformParam("uBackgroundColor", "vec4", new float[]{0f, 0f, 0f, 0f}),
        });

        setFrameRate(45);
        renderer = new LightRenderer(context, shader);
        // Adding the renderer to the node manager is what makes it draw each frame.
        nodeManager.addNode(renderer);
        renderer.setDarkMode(darkMode);
        renderer.setWaveParams( 0.09f, 0.0092f);

        UniformSetter u = renderer.getUniforms();
        u.setFloat("time", 0.0f);
        // A starting resolution until onSizeChanged sends the real surface size.
        u.setVec2("iResolution", 1080.0f, 960.0f);
        u.setVec2("startPoint", startPoint.x, startPoint.y);
        u.setFloat("uFirstBlurRadius", 16f);
        u.setFloat("uSecondBlurRadius", 86f);

        // One long-running animation drives onFrame for every state, so the effect clock keeps
        // running between state changes.
        addAnimation(new TimedAnimation(0, MAX_DURATION, f -> onFrame(u, f)));

        // The fade-out animator is built once and restarted by each startDisappearStatus call that
        // finds it not running.
        sizeAnimator = ValueAnimator.ofFloat(0, 1);
        sizeAnimator.setDuration((long) disappearDuration);
        sizeInterpolator = new BezierInterpolator(0f, 1f, disappearDuration / 1000f, 0f, 1);
        sizeInterpolator.setMode(0);
        sizeAnimator.setInterpolator(sizeInterpolator);
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull2 ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                applyFadeOut(GlobalLightForInnerEffect.this.renderer.getUniforms(), value);
            }
        });

        // The fade-in and fade-out interpolators differ only in their third parameter, 0.3 versus
        // 1.
        fadeInInterpolator = new BezierInterpolator(0f, 1f, 0.3f, 1f, 1);
        fadeInInterpolator.setMode(0);
        fadeOutInterpolator = new BezierInterpolator(0f, 1f, 1f, 1f, 1);
        fadeOutInterpolator.setMode(0);
        EffectLogger.debug(TAG, "onInit finish");
    }

    /**
     * In 90 and 270 degree rotations width and height are swapped; for example a 2400 x 1080
     * surface at 90 degrees is handed on as 1080 x 2400 with degree 90.
     */
    @Override
    public void onSizeChanged(int widthOrig, int heightOrig) {
        surfaceWidth = widthOrig;
        surfaceHeight = heightOrig;
        rotationDegree = RotationUtils.getRotationDegree((Context) context);
        int width = 0;
        int height = 0;
        int degree = 0;
        if (rotationDegree == 90 || rotationDegree == 270) {
            width = heightOrig;
            height = widthOrig;
            degree = rotationDegree;
        } else {
            width = widthOrig;
            height = heightOrig;
            degree = rotationDegree;
        }
        EffectLogger.debug(TAG, "degree:" + degree + " width: " + width + " height: " + height);

        super.onSizeChanged(width, height);
        renderer.setViewport(width, height, degree, screenWidth, screenHeight);
        UniformSetter u = renderer.getUniforms();
        u.setVec2("iResolution", width, height);

        // For example max(1080, 2400) / 1080 ≈ 2.222.
        scaleFactor = Math.max(width, height) / 1080f;


        // 分割角度减去约 6 度
        u.setFloat("uSplitAngle", splitAngle = (float) (Math.atan2(height, (float) (width / Math.sqrt((double) width / height))) - 0.1047197605812206));
        u.setFloat("screenDegree", degree);

        // The navigation bar offset only applies at 0 and 180 degrees and is scaled by
        // scaleFactor.
        if (rotationDegree == 0 || rotationDegree == 180) {
            u.setFloat("navigationBarHeight", navigationBarHeight * scaleFactor);
        } else {
            u.setFloat("navigationBarHeight", 0.0f);
        }

        // If the clock has advanced, a resize releases the renderer and drops back to disappear
        // without a fade, so the next start call sets everything up again.
        if (currentTime > 1) {
            stop();
            initialized = false;
            status = GlobalLightStatus.DISAPPEAR_STATUS;
        }

        // Falls back to density 3 when no display manager is available.
        float density = 3f;
        DisplayManager displayManager = (DisplayManager) ((Context) context).getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            Display display = displayManager.getDisplay(0);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            density = displayMetrics.density;
            EffectLogger.debug(TAG, "Density Scale: " + density);
            RoundedCorner roundedCorner = display.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
            cornerRadiusPx = roundedCorner.getRadius();
            EffectLogger.debug(TAG, "top left corner radius is :" + cornerRadiusPx + ", screen width:" + screenWidth + ", screen height:" + screenHeight);
        }

        // For example a 1080 px short side at density 3 gives 1080 / 1080 * 3 / 3 = 1, while 1440
        // px at density 3.5 gives 0.75 * 3 / 3.5 ≈ 0.643.
        this.densityScale = REFERENCE_WIDTH / (float) Math.min(screenWidth, screenHeight) * 3 / density;
        EffectLogger.debug(TAG, "cornerRadius: " + cornerRadiusPx * densityScale);
        // If either radius is unset (negative), both corners use the display's top-left radius.
        if (leftCornerRadius < 0 || rightCornerRadius < 0) {
            u.setVec2("cornerRadius", cornerRadiusPx * densityScale, cornerRadiusPx * densityScale);
        } else {
            u.setVec2("cornerRadius", leftCornerRadius * densityScale, rightCornerRadius * densityScale);
        }
    }

    /**
     * Of these callbacks, this class only calls onEnd, when the disappear window finishes.
     */
    public interface StatusListener {
        void onStart();
        void onStop();
        void onEnd();
    }

    /**
     * Runs once per frame: advances the clock, then runs the current state's blend or
     * end-of-window step, and finally unpauses the renderer and stores the frame time.
     */
    private void onFrame(UniformSetter u, float x) {

        // A value of 0 marks the start of the clock animation, so per-run values are reset.
        if (x == 0) {
            resetState();
        }

        // For example x = 0.0001 gives 1500 + 0.0001 * 6,000,000 = 2100 ms.
        currentTime = (int) (timeOffset + x * MAX_DURATION);
        u.setFloat("time", currentTime);
        renderer.setTime( currentTime);

        if (status == GlobalLightStatus.LISTENING_STATUS) {
            // Inside the 600 ms listening window the ripple starts once and applyListening gets t
            // from 0 to 1.
            if (currentTime >= listenStartTime && currentTime <= (listenStartTime + listenDuration)) {
                if (!renderer.isRippleStarted()) {
                    renderer.startRipple();
                    renderer.setRippleAlpha(1.0f);
                    renderer.setRippleSpeed(3);
                    renderer.setRippleAmplitude(20);
                    renderer.setRippleEnabled(true);
                }
                applyListening(u, (float) (currentTime - listenStartTime) / listenDuration);

            } else if (currentTime > (listenStartTime + listenDuration) && lastFrameTime <= (listenStartTime + listenDuration)) {
                // The end check needs lastFrameTime to be at or before the window end, so
                // previousStatus is updated only on the first frame past it.
                previousStatus = status;
            }

            if (waveRunning) {
                // Wave progress is (currentTime - waveStartTime) / waveDuration inside the wave
                // span; on the frame that passes the end the wave stops and updateWave gets
                // progress 0.
                float waveProgress = 0.0f;
                if (currentTime > waveStartTime && currentTime < (waveStartTime + waveDuration)) {
                    waveProgress = (float) (currentTime - waveStartTime) / waveDuration;
                } else if (currentTime >= (waveStartTime + waveDuration) && lastFrameTime <= (waveStartTime + waveDuration)) {
                    waveRunning = false;
                }

                renderer.updateWave(splitAngle, 0.0f, 0.0f, waveX, 0.0f, 0.0f, waveProgress, 0.0f, 0.0f, waveY);
            }

            // Listening values follow progress every frame, even after the listening window has
            // ended.
            if (progress > 0.0f) {
                renderer.refreshAmplitude();
            }
            if (darkMode) {
                lightIntensity = intensityBase - UNIT_SCALE + BASE_GAIN - progress * (BASE_GAIN - MAX_GAIN);

            } else {
                lightIntensity = intensityBase;
            }
            renderer.setLightIntensity(lightIntensity);

            if (darkMode) {
                saturation = saturationBase - UNIT_SCALE + 1.42f + progress * (1.95f - 1.42f);
            } else {
                saturation = saturationBase;
            }
            u.setFloat("uSaturation", saturation);
            renderer.setAmplitude(progress);

        } else if (status == GlobalLightStatus.LOADING_STATUS) {

            // During the loading window the blend runs through progressInterpolator and the method
            // returns early, so it repeats the shared tail steps itself.
            if (currentTime >= loadingStartTime && currentTime <= (loadingStartTime + loadingDuration)) {
                applyLoading(u, progressInterpolator.getInterpolation((float) (currentTime - loadingStartTime) / loadingDuration));
                renderer.setPaused(false);
                lastFrameTime = (float) currentTime;
                return;
            } else if (currentTime > (loadingStartTime + loadingDuration) && lastFrameTime <= (loadingStartTime + loadingDuration)) {
                // After loading ends the ripple and any wave are stopped; the blended values stay
                // where they finished.
                previousStatus = status;
                renderer.stopRipple();
                waveRunning = false;
            }

        } else if (status == GlobalLightStatus.DISAPPEAR_STATUS) {

            // During the disappear window nothing happens here; sizeAnimator drives the fade-out
            // separately.
            if (currentTime >= disappearStartTime && currentTime <= (disappearStartTime + disappearDuration)) {
                if (previousStatus == GlobalLightStatus.WAKEUP_STATUS) {

                } else {

                }
            } else if (currentTime > (disappearStartTime + disappearDuration) && lastFrameTime <= (disappearStartTime + disappearDuration)) {
                // On the first frame past the disappear window: clear setup so the next start
                // begins again, hide the effect with showAlpha 0, release the renderer and notify
                // the listener.
                initialized = false;
                previousStatus = status;
                renderer.stopRipple();
                waveRunning = false;
                u.setFloat("showAlpha", 0.0f);
                stop();
                if (listener != null) {
                    listener.onEnd();
                }
            }
        }

        renderer.setPaused(false);
        lastFrameTime = (float) currentTime;
    }

    /**
     * Blends each value from its saved start point to 0 as t goes 0 to 1; for example a saved blur
     * of 0.9 at t = 0.5 gives 0.45.
     */
    private void applyFadeOut(UniformSetter u, float t) {

        blurRadiusFactor = savedBlurRadiusFactor * (1 - t);
        u.setFloat("blurRadiusFactor", blurRadiusFactor);

        thirdLayerAlpha = savedThirdLayerAlpha - ((savedThirdLayerAlpha - 0)) * t;
        u.setFloat("thirdLayerAlpha", thirdLayerAlpha);

        // progress is set here but not sent as a uniform; updateUniforms sends it as "amplitude"
        // on the next frame.
        progress = savedProgressBase - (savedProgressBase - 0) * t;

        sweepLightAlpha = savedSweepAlpha - ((savedSweepAlpha - 0)) * t;
        u.setFloat("sweepLightAlpha", sweepLightAlpha);
        particleLayerAlpha = savedParticleLayerAlpha - (savedParticleLayerAlpha - 0) * t;
        u.setFloat("particleLayerAlpha", particleLayerAlpha);

        strokeWidthFactor = savedStrokeWidthFactor - (savedStrokeWidthFactor - 0) * t;
        u.setFloat("uFlowingLightStrokeWidthFactor", strokeWidthFactor);
        if (darkMode) {
            // In dark mode saturation heads to its listening floor of saturationBase - 1 + 1.42
            // rather than to 0.
            saturation = savedSaturationBase - (savedSaturationBase - (saturationBase - UNIT_SCALE + 1.42f)) * t;
        } else {
            saturation = saturationBase;
        }
        u.setFloat("uSaturation", saturation);

    }

    /**
     * Blends from the saved values toward the listening targets: defaultAmplitude 0.5, third layer
     * and particle alpha 1, blur 0.9 and the listening raise height.
     */
    private void applyListening(UniformSetter u, float t) {

        // Coming back from loading leaves showAlpha, light intensity and stroke width as they
        // were; any other entry shows the effect and blends intensity to its dark-mode base and
        // stroke width to 0.
        if (previousStatus == GlobalLightStatus.LOADING_STATUS) {
            savedProgress = savedAmplitude - (savedAmplitude - 0.5f) * t;
        } else {
            savedProgress = savedAmplitude - (savedAmplitude - 0.5f) * t;
            u.setFloat("showAlpha", 1.0f);
            if (darkMode) {
                lightIntensity = savedLightIntensity - ((savedLightIntensity - (intensityBase - UNIT_SCALE + BASE_GAIN))) * t;
            } else {
                lightIntensity = intensityBase;
            }
            renderer.setLightIntensity(lightIntensity);

            strokeWidthFactor = savedStrokeWidthFactor - (savedStrokeWidthFactor - 0) * t;
            u.setFloat("uFlowingLightStrokeWidthFactor", strokeWidthFactor);
        }

        thirdLayerAlpha = savedThirdLayerAlpha - (savedThirdLayerAlpha - 1) * t;
        u.setFloat("thirdLayerAlpha", thirdLayerAlpha);

        blurRadiusFactor = savedBlurRadiusFactor - (savedBlurRadiusFactor - blurRadiusFactorHigh) * t;
        u.setFloat("blurRadiusFactor", blurRadiusFactor);

        particleLayerAlpha = savedParticleLayerAlpha - (savedParticleLayerAlpha - 1) * t;
        u.setFloat("particleLayerAlpha", particleLayerAlpha);

        if (raiseEnabled) {
            // For example with savedRaiseHeight 0.16 and a target of 0.25, t = 0.5 gives 0.205.
            raiseHeight = savedRaiseHeight - (savedRaiseHeight - (raiseHeightFactorBase + navigationBarHeight / screenHeight)) * t;
            u.setFloat("uRaiseHeight", raiseHeight);

        }
    }

    /**
     * Blends toward the loading targets along one of three paths chosen by previousStatus, then
     * blends intensity and raise height on every path.
     */
    private void applyLoading(UniformSetter u, float t) {
        // From disappear, which covers a first start, the blur rises from 0 rather than from its
        // saved value and the effect is shown.
        if (previousStatus == GlobalLightStatus.DISAPPEAR_STATUS) {
            blurRadiusFactor = blurRadiusFactorTarget * t;
            u.setFloat("blurRadiusFactor", blurRadiusFactor);
            u.setFloat("showAlpha", 1.0f);
            thirdLayerAlpha = savedThirdLayerAlpha - ((savedThirdLayerAlpha - 0)) * t;
            u.setFloat("thirdLayerAlpha", thirdLayerAlpha);
            savedProgress = savedAmplitude - (savedAmplitude - 0.5f) * t;
            particleLayerAlpha = savedParticleLayerAlpha - (savedParticleLayerAlpha - 1) * t;
            u.setFloat("particleLayerAlpha", particleLayerAlpha);
        } else if (previousStatus == GlobalLightStatus.HANDREPLACE_STATUS) {
            particleLayerAlpha = savedParticleLayerAlpha - (savedParticleLayerAlpha - 1.0f) * t;
            u.setFloat("particleLayerAlpha", particleLayerAlpha);

            strokeWidthFactor = savedStrokeWidthFactor - (savedStrokeWidthFactor - 0) * t;
            u.setFloat("uFlowingLightStrokeWidthFactor", strokeWidthFactor);
            blurRadiusFactor = savedBlurRadiusFactor - (savedBlurRadiusFactor - blurRadiusFactorTarget) * t;
            u.setFloat("blurRadiusFactor", blurRadiusFactor);
        } else {
            savedProgress = savedAmplitude - (savedAmplitude - 0.5f) * t;
            progress = savedProgressBase - (savedProgressBase - 0) * t;
            if (darkMode) {
                saturation = savedSaturationBase - (savedSaturationBase - (saturationBase - UNIT_SCALE + 1.42f)) * t;
            } else {
                saturation = saturationBase;
            }
            u.setFloat("uSaturation", saturation);
            blurRadiusFactor = savedBlurRadiusFactor - (savedBlurRadiusFactor - blurRadiusFactorTarget) * t;
            u.setFloat("blurRadiusFactor", blurRadiusFactor);
            thirdLayerAlpha = savedThirdLayerAlpha - ((savedThirdLayerAlpha - 0)) * t;
            u.setFloat("thirdLayerAlpha", thirdLayerAlpha);
        }
        if (darkMode) {
            // In dark mode the target intensity is intensityBase - 1 + 1.0, which is intensityBase
            // itself.
            lightIntensity = savedLightIntensity - ((savedLightIntensity - (intensityBase - UNIT_SCALE + 1.0f))) * t;
        } else {
            lightIntensity = intensityBase;
        }
        renderer.setLightIntensity(lightIntensity);

        if (raiseEnabled) {
            // For example a saved 0.25 easing toward 0.16 reaches 0.205 at t = 0.5.
            raiseHeight = savedRaiseHeight - (savedRaiseHeight - (loadingRaiseHeightBase + navigationBarHeight / screenHeight)) * t;
            u.setFloat("uRaiseHeight", raiseHeight);
        }
    }
}

/*
 * Drives a full-screen edge-light shader through a set of statuses (wakeup, listening, loading,
 * disappear, hand-replace, to-background, bring-to-front) on one shared millisecond timeline.
 * onCreate builds the shader program, a GlobalLightRenderer and a PostProcessor, then registers a
 * TimedAnimation whose per-frame callback, applyFrame, turns progress into timeline milliseconds
 * and branches on currentStatus. Each public start method records a start time and copies the live
 * values into the saved* fields. applyFrame then interpolates from those snapshots toward the
 * status's targets over its duration, and updates previousStatus once the window has passed.
 * updateListenProgress turns external progress values into an animated amplitude and edge sweeps
 * sampled from the renderer, while onResize recomputes the projection, the design scale and the
 * split angle used by the shader.
 */
package com.vivo.systemlighteffect.globallight;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.RoundedCorner;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;

import com.vivo.fastrenderengine.glrender.GLRenderView;
import com.vivo.systemlighteffect.R;

import effect.BaseEffect;

import interpolator.BezierInterpolator;

import java.util.HashMap;

import layer.SfLayerData;

import postprocess.PostProcessor;

import gl.FboBinding;
import render.ProjectionMatrix;
import gl.ShaderProgramInfo;
import render.UniformSetter;

import screen.RotationUtils;

import sfeffect.SfEffectManager;

import physics.TimedAnimation;

import yi.EffectLogger;
import util.GlUtils;
import util.RawResourceRef;
import util.RomChecker;
import util.ScreenModeHelper;
import util.ShaderLoader;

/**
 * Leans on BaseEffect for context, layerHost, addAnimation, setFrameRate, runAfterStop and the
 * create, update and resize hooks. Status fields are written both by the public start methods and
 * by the timeline callback, and several start methods assume onCreate has already created renderer
 * and postProcessor.
 */
public class GlobalLightEffect extends BaseEffect {
    public static final String TAG = "GlobalLightEffect";
    /**
     * Timeline millisecond at which wakeup hands over to listening or loading. It is also the
     * origin that every status start uses when it restarts the timeline, so only wakeup begins at
     * 0.
     */
    public static final int LISTEN_START_MS = 1500;
    public static final String SYNC_MODE_DEBUG_SWITCH_KEY = "sync_mode_debug_switch";
    /**
     * Full span of the TimedAnimation in milliseconds. applyFrame multiplies the animation
     * progress by it, so a progress of 0.0001 becomes 600 ms.
     */
    public static final int SWEEP_TIMELINE_MS = 6000000;
    /**
     * Added to baseScale - 1 in spatial mode for wakeup and listening, so with baseScale 1 the
     * effect starts at scale 1.2.
     */
    public static final float WAKEUP_SCALE_OFFSET = 1.2f;
    public static final float HAND_SCALE_OFFSET = 1.6f;
    public static final float UNIT_SCALE = 1.0f;
    /**
     * DESIGN_WIDTH and DESIGN_HEIGHT (1080 x 2400) are the reference frame for every pixel-like
     * constant sent to the shader. onResize sets scale = longer side / 2400, which brings those
     * constants to the real surface size.
     */
    public static final float DESIGN_WIDTH = 1080.0f;
    public static final float SHADER_WIDTH = 1080.0f;
    public static final float DESIGN_HEIGHT = 2400.0f;
    /**
     * onResize compares the render view's longer side with this limit to set largeSurface and to
     * scale width and height down proportionally.
     */
    public static final int MAX_SURFACE_SIZE = 1600;
    /**
     * Set when listenAnimator is cancelled, then passed to showInterpolator's setCancelValue the
     * next time amplitude animates upward. hideCancelValue plays the same part for downward
     * animations.
     */
    public float showCancelValue;
    public GlobalLightRenderer renderer;
    public SfLayerData sfLayerData;
    public float hideCancelValue;
    public GLRenderView renderView;
    public boolean sfAnimRunning;
    /**
     * wakeupOffset and wakeupEnd bound the window, in timeline ms, where applyFrame drives the
     * surface-layer animation: strictly after the offset and up to the end. wakeupDuration
     * normalizes the time inside it, and startWakeupStatus rewrites all three for each variant.
     */
    public int wakeupOffset = 0;
    public int wakeupEnd = 1183;
    public int wakeupDuration = 1183;
    public float scale = 1.0f;
    public boolean sfAnimEnabled = true;
    /**
     * Live level written by listenAnimator and by the status interpolations. onUpdate sends it to
     * the shader as "amplitude" every frame, and in listening it also drives the scale and
     * saturation.
     */
    public float amplitude = 0.0f;
    /**
     * Baseline amplitude that onUpdate sends as "defaultAmplitude". resetState puts it back to
     * 0.5, and the transitions fade it toward 0 or 0.5.
     */
    public float defaultAmplitude = 0.5f;
    public PathInterpolator blurCurve;
    public StatusListener statusListener;
    public float listenProgress = 0.0f;
    public boolean listeningFlag = false;
    /**
     * Used only until onCreate or onResize reads the display's top-left rounded corner radius.
     */
    public float cornerRadius = 100.0f;
    public PostProcessor postProcessor;
    /**
     * Timeline ms of the previous frame. Boundary checks of the form "currentTime > X && lastTime
     * <= X" use it so that end-of-window actions fire on exactly one frame.
     */
    public float lastTime = 0.0f;
    public PathInterpolator loadingCurve;
    public PathInterpolator bringToFrontCurve;
    public PathInterpolator sweepCurve;
    public boolean spatialEnabled = true;
    /**
     * Current timeline position in ms, equal to timelineOrigin plus the scaled progress, truncated
     * to int.
     */
    public int currentTime = 0;
    public ValueAnimator fadeAnimator;
    public BezierInterpolator showInterpolator;
    public BezierInterpolator hideInterpolator;
    public BezierInterpolator fadeInterpolator;
    public BezierInterpolator disappearInterpolator;
    /**
     * Sent as the "blurRadiusFactor" uniform. Status starts copy it into savedBlurFactor so
     * transitions can interpolate away from it.
     */
    public float blurRadiusBase = 0.9f;
    public float blurMax = 1.0f;
    public ValueAnimator listenAnimator;
    public ValueAnimator disappearAnimator;
    public PathInterpolator listeningCurve;
    public PathInterpolator fadeCurve;

    public float blurRadiusDefault = 1.0f;
    /**
     * Raise offsets sent as "uRaiseHeight". raiseBase is used for wakeup and listening,
     * raiseBaseVariant for loading, and raiseTarget for hand-replace. The first two get
     * navigationBarHeight / renderer.surfaceLength added to them.
     */
    public float raiseBaseVariant = 0.11f;
    public float raiseBase = 0.12f;
    public float raiseTarget = 0.0f;
    public float navigationBarHeight = 0.0f;
    /**
     * Stays -1 unless changed elsewhere. In onResize a value above 0 swaps width and height, and
     * only 0 or 180 passes the navigation bar height to the shader.
     */
    public int navigationBarRotation = -1;
    /**
     * Offset added to the scaled animation progress: 0 for wakeup and LISTEN_START_MS for statuses
     * that restart the timeline. This keeps applyFrame's millisecond thresholds meaningful after a
     * restart.
     */
    public long timelineOrigin = 0;

    /**
     * Set when a start method initializes the timeline, so later starts continue from the running
     * time instead of resetting it. It is cleared when disappear, to-background or bring-to-front
     * finish.
     */
    public boolean timelineStarted = false;

    public PathInterpolator toBackgroundCurve;
    public PathInterpolator toBackgroundAlphaCurve;
    public PathInterpolator handCurve;
    public PathInterpolator edgeCurve;
    public PathInterpolator lightCurve;
    /**
     * Main-looper handler used to start disappearAnimator from the frame callback, so that
     * animator runs on the main thread rather than on the callback's thread.
     */
    public final Handler mainHandler;
    /**
     * The saved* fields are snapshots taken when a status begins. The apply* methods interpolate
     * as saved - (saved - target) * progress, so each transition starts from whatever value was on
     * screen.
     */
    public float savedAmplitude;
    public float savedDefaultAmplitude;
    public float savedBlurFactor;
    public float savedThirdAlpha;
    public float savedScale;
    public float savedRaiseHeight;
    public float savedStrokeWidth;
    public float savedSweepAlpha;
    public float bottomRaiseAlphaValue;
    public float savedBottomAlpha;
    public int variant;
    public int wakeupDurationMs;
    public float thirdLayerAlpha;
    public float particleAlpha;
    public float savedParticleAlpha;
    public float sweepAlpha;
    public long animDurationMs = 500;
    public final float edgeRatio = 0.15f;
    public float currentScale;
    public float sweepAngle;
    public boolean bottomLightActive;
    public boolean leftSweepActive;
    public boolean rightSweepActive;
    public float leftSweepStartTime;
    public float leftSweepStart;
    public float rightSweepStartTime;
    public float leftSweepAngle;
    public float rightSweepAngle;
    public float rightSweepEnd;
    public float leftSweepRatio;
    public float rightSweepRatio;
    public float rightSweepLength;
    public boolean raiseEnabled;
    public float raiseHeight;
    public float strokeWidthFactor;
    /**
     * Saturation offset for spatial mode. In listening, saturation = baseContrast - 1 + 1.42 +
     * 0.53 * amplitude, so with baseContrast 1 and amplitude 1 it reaches 1.95, the value of
     * contrastBoostMax.
     */
    public final float contrastBoostWide = 1.42f;
    public final float contrastBoostMax = 1.95f;
    public float savedSaturation = 0.0f;
    public float saturation = contrastBoostWide;
    /**
     * currentStatus picks the applyFrame branch. previousStatus picks the transition flavour
     * inside it and is set to the finishing status once its window ends. nextStatus is the status
     * bring-to-front switches to when it completes.
     */
    public GlobalLightStatus currentStatus;
    public GlobalLightStatus nextStatus;
    public GlobalLightStatus previousStatus;
    /**
     * Start times are timeline ms taken from currentTime when a status begins, and durations are
     * in ms. Each window is [start, start + duration].
     */
    public float disappearStartTime;
    public float disappearDuration;
    public float listenStart;
    public float listenDuration;
    public float loadingStartTime;
    public float loadingDuration;
    public float handReplaceStart;
    public float handReplaceDuration;
    public float disappearBlurDuration;
    public float bringToFrontStart;
    public float bringToFrontDuration;
    public float toBackgroundStart;
    public float toBackgroundDuration;
    public float edgeMoveDuration;
    /**
     * Shader "startPoint" for variant 0. initStartPoint replaces it per device type, and
     * applyFrame derives sweepStartY from its y.
     */
    public PointF startPoint = new PointF(1.0f, 0.44f);
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public float sweepStartX = 0;
    public float sweepStartY = 0;
    public float sweepEndX = 0;
    public float sweepEndY = 0;
    public float baseScale = UNIT_SCALE;
    public float baseContrast = UNIT_SCALE;
    /**
     * Status entered when wakeup reaches LISTEN_START_MS. Listen or loading requests that arrive
     * earlier only update it.
     */
    public GlobalLightStatus pendingAfterWakeup;
    public boolean largeSurface;
    /**
     * Timestamp of the last accepted updateListenProgress call, used to drop calls less than 50 ms
     * apart. Starting it at construction time also drops calls made within 50 ms of creation.
     */
    public long lastSwipeTime;

    public void setSfAnimEnabled(boolean flag) {
        sfAnimEnabled = flag;
    }

    /**
     * All three statuses start as DISAPPEAR, so a disappear request is rejected until some other
     * status has begun. The durations are in timeline milliseconds, and the PathInterpolators ease
     * the individual transitions.
     */
    public GlobalLightEffect(Object context) {
        super(context, "");
        currentStatus = GlobalLightStatus.DISAPPEAR_STATUS;
        previousStatus = GlobalLightStatus.DISAPPEAR_STATUS;
        nextStatus = GlobalLightStatus.DISAPPEAR_STATUS;
        disappearStartTime = 0;
        disappearDuration = 600;
        listenStart = 0;
        listenDuration = 600;
        loadingStartTime = 0;
        loadingDuration = 666;
        handReplaceStart = 0;
        handReplaceDuration = 600;
        disappearBlurDuration = 600;
        bringToFrontStart = 0;
        bringToFrontDuration = 833;
        toBackgroundStart = 0;
        toBackgroundDuration = 850;
        edgeMoveDuration = 1000;
        loadingCurve = new PathInterpolator(0.25f, 0.1f, 0.25f, 1);
        bringToFrontCurve = new PathInterpolator(0.29f, 0.22f, 0.49f, 0.49f);
        sweepCurve = new PathInterpolator(0.33f, 0.0f, 0.56f, 0.78f);
        listeningCurve = new PathInterpolator(0.37f, 0.22f, 0.15f, 1.0f);
        fadeCurve = new PathInterpolator(0.17f, 0.52f, 0.54f, 1.0f);
        blurCurve = new PathInterpolator(0.6f, 0f, 0f, 1.0f);
        toBackgroundCurve = new PathInterpolator(0.25f, 0.04f, 0.25f, 1.0f);
        toBackgroundAlphaCurve = new PathInterpolator(0.23f, 0.18f, 0.25f, 1.0f);
        handCurve = new PathInterpolator(0.25f, 0.07f, 0.25f, 1.0f);
        edgeCurve = new PathInterpolator(0.41f, 0f, 0.58f, 1.0f);

        lightCurve = new PathInterpolator(0.42f, 0f, 0.58f, 1.0f);

        mainHandler = new Handler(Looper.getMainLooper());

        savedAmplitude = amplitude;
        savedDefaultAmplitude = defaultAmplitude;
        savedBlurFactor = blurRadiusBase;
        savedThirdAlpha = 0.0f;
        savedScale = 1.0f;
        savedRaiseHeight = 1.0f;
        savedStrokeWidth = 0.0f;
        savedSweepAlpha = 0.0f;
        bottomRaiseAlphaValue = 0.0f;
        savedBottomAlpha = 0.0f;
        variant = 0;
        wakeupDurationMs = 0;
        thirdLayerAlpha = 0.0f;
        particleAlpha = 0.0f;
        savedParticleAlpha = 1.0f;
        sweepAlpha = 0.0f;
        animDurationMs = 500;
        currentScale = 1.0f;
        sweepAngle = 0;
        bottomLightActive = false;
        leftSweepActive = false;
        rightSweepActive = false;
        leftSweepStartTime = 0;
        leftSweepStart = 0;
        rightSweepStartTime = 0;
        leftSweepAngle = 0;
        rightSweepAngle = 0;
        rightSweepEnd = 0;
        leftSweepRatio = 0;
        rightSweepRatio = 0;
        rightSweepLength = 0;
        raiseEnabled = false;
        raiseHeight = 0;
        strokeWidthFactor = 0;
        savedSaturation = 0.0f;
        saturation = contrastBoostWide;

        baseScale = UNIT_SCALE;
        baseContrast = UNIT_SCALE;

        // Without an explicit loading request, wakeup falls through to listening.
        pendingAfterWakeup = GlobalLightStatus.LISTENING_STATUS;
        largeSurface = false;
        lastSwipeTime = System.currentTimeMillis();
    }

    // Per-frame timeline step: advances the current status animation and pushes the shader uniforms.
    private void applyFrame(UniformSetter uniformSetter, float progress) {
        // Zero progress means the TimedAnimation has restarted, so the animated fields go back to
        // their defaults before this frame's time is computed.
        if (progress == 0) {
            resetState();
        }
        // Example: progress 0.0002 gives 1200 ms; with timelineOrigin 1500, currentTime becomes
        // 2700.
        float timeMs = (float) (progress * SWEEP_TIMELINE_MS);
        currentTime = (int) (timelineOrigin + timeMs);
        boolean blurEnabled = true;
        // Inside the wakeup window, the surface-layer effect gets its normalized progress and
        // sweep endpoints every frame. Outside it, stopSFAnim does nothing unless a run is active.
        if (sfAnimEnabled) {
            if ((wakeupOffset < currentTime && currentTime <= wakeupEnd)) {
                if (variant == 0) {
                    // On tablets with variant 0, the sweep start keeps its earlier values.
                    // Elsewhere y is set relative to startPoint, so a startPoint y of 0.44 gives
                    // -0.16.
                    if (!"tablet".equalsIgnoreCase(RomChecker.getInstance().getDeviceType())) {
                        sweepStartX = 0;
                        sweepStartY = startPoint.y - 0.6f;
                    }
                } else {
                    sweepStartX = 0;
                    sweepStartY = 0;
                }

                // Both end coordinates are the screen width over 1080, and Y is made slightly
                // smaller than X. A 1080-wide screen gives 1.0 and 0.999999.
                sweepEndX = (float) screenWidth / DESIGN_WIDTH;
                sweepEndY = (float) screenWidth / DESIGN_WIDTH - 0.000001f;

                // Time is measured from wakeupOffset, so for variant 1 a currentTime of 661 gives
                // (661 - 50) / 1225 ≈ 0.5.
                float sfTime = timeMs + timelineOrigin - wakeupOffset;
                SfEffectManager.getInstance().setLayerParams(variant, sfTime / (float) wakeupDuration, sweepStartX, sweepStartY, sweepEndX, sweepEndY, true, renderView);
                sfAnimRunning = true;
            } else {
                stopSFAnim();
            }
        }
        uniformSetter.setFloat("time", currentTime);
        renderer.setTime(currentTime);
        // Wakeup before 1500 ms shows everything at full alpha, holds amplitude at 0 and expands
        // the sweep until wakeupDurationMs (200 or 250). The first frame after that posts
        // disappearAnimator once, guarded by lastTime and isRunning, and it then widens the sweep
        // out to its final radius.
        if (currentStatus == GlobalLightStatus.WAKEUP_STATUS) {
            if (currentTime < LISTEN_START_MS) {
                uniformSetter.setFloat("showAlpha", 1.0f);
                amplitude = 0.0f;
                particleAlpha = 1.0f;
                uniformSetter.setFloat("particleLayerAlpha", particleAlpha);
                if (currentTime <= wakeupDurationMs) {
                    applySweepWakeup(uniformSetter, currentTime);
                } else {
                    if (lastTime <= wakeupDurationMs && disappearAnimator != null && !disappearAnimator.isRunning()) {
                        mainHandler.post(() -> startDisappearAnimator());

                    }
                }
                // Particle speed, size and enabling change on the single frame that crosses 1000
                // ms.
                if (currentTime > 1000 && lastTime <= 1000) {
                    renderer.setParticleSpeed(3.0f);
                    renderer.setParticleSize(50.0f);
                    renderer.setParticleEnabled(true);
                }
                // Blur stays off for the whole wakeup phase before 1500 ms.
                blurEnabled = false;
            } else if (lastTime <= LISTEN_START_MS) {
                if (statusListener != null) {
                    statusListener.onWakeupFinished();
                }
                if (pendingAfterWakeup == GlobalLightStatus.LOADING_STATUS) {
                    startLoadingStatus();
                } else {
                    startListenStatus();
                }
            }
            // The sweep alpha and blur radii keep updating after the handover only up to their own
            // limits. Both helpers are driven by the same currentTime.
            if (currentTime < 1500) {
                applyListenSweep(uniformSetter, currentTime);
            }
            if (currentTime < 1000) {
                applyBlurRadii(uniformSetter, currentTime);
            }
            // Bottom raise alpha fades in linearly between 1000 and 1250 ms, so 1125 ms gives 0.5.
            // A single snap to 1 at or after 1250 ensures a frame that jumps past 1250 still ends
            // fully visible.
            if (currentTime >= 1000 && currentTime < 1250) {
                float fadeProgress = (float) (currentTime - 1000) / 250f;
                bottomRaiseAlphaValue = fadeProgress;
                postProcessor.getUniforms().setFloat("u_alpha", fadeProgress);
                uniformSetter.setFloat("bottomRaiseAlpha", fadeProgress);
            } else if (currentTime >= 1250) {
                if (lastTime < 1250) {
                    bottomRaiseAlphaValue = 1.0f;
                    postProcessor.getUniforms().setFloat("u_alpha", 1.0f);
                    uniformSetter.setFloat("bottomRaiseAlpha", 1.0f);
                }
            }
        } else if (currentStatus == GlobalLightStatus.LISTENING_STATUS) {
            float period;
            if (currentTime < listenStart || currentTime > (listenStart + listenDuration)) {
                if (currentTime > (listenStart + listenDuration) && lastTime <= (listenStart + listenDuration)) {
                    previousStatus = GlobalLightStatus.LISTENING_STATUS;
                }
            } else {
                // Particles are started lazily the first time a listening frame finds them
                // inactive.
                if (!renderer.isParticleActive()) {
                    renderer.startParticles();
                    renderer.setParticleAlpha(1.0f);
                    renderer.setParticleSpeed(3.0f);
                    renderer.setParticleSize(20.0f);
                    renderer.setParticleEnabled(true);
                }

                period = (float) (currentTime - listenStart) / listenDuration;
                applyListenFrame(uniformSetter, period);
            }
            // Each edge sweep runs for edgeMoveDuration (1000 ms) from its own start time, and its
            // flag clears once the window has passed. Example: leftSweepStart 2000 and currentTime
            // 2250 give pro 0.25. The bottom light is timed by leftSweepStartTime and the left
            // sweep by leftSweepStart.
            if (bottomLightActive || leftSweepActive || rightSweepActive) {
                float edgeProgress = 0;
                if (bottomLightActive) {
                    if (currentTime < leftSweepStartTime || currentTime >= (leftSweepStartTime + edgeMoveDuration)) {
                        if (currentTime >= (leftSweepStartTime + edgeMoveDuration) && lastTime <= (leftSweepStartTime + edgeMoveDuration)) {
                            bottomLightActive = false;
                        }
                    } else {
                        edgeProgress = (float) (currentTime - leftSweepStartTime) / edgeMoveDuration;
                    }
                }
                float pro = 0;
                if (leftSweepActive) {
                    if (currentTime <= leftSweepStart || currentTime >= (leftSweepStart + edgeMoveDuration)) {
                        if (currentTime > leftSweepStart + edgeMoveDuration && lastTime <= (leftSweepStart + edgeMoveDuration)) {
                            leftSweepActive = false;
                        }
                    } else {
                        pro = (float) (currentTime - leftSweepStart) / edgeMoveDuration;
                    }
                }
                float pro1 = 0;
                if (rightSweepActive) {
                    if (currentTime <= rightSweepStartTime || currentTime >= (rightSweepStartTime + edgeMoveDuration)) {
                        if (currentTime >= (rightSweepStartTime + edgeMoveDuration) && lastTime <= (rightSweepStartTime + edgeMoveDuration)) {
                            rightSweepActive = false;
                        }
                    } else {
                        pro1 = (float) (currentTime - rightSweepStartTime) / edgeMoveDuration;
                    }
                }
                // Angles and ratios were sampled in updateListenProgress. Only the progress values
                // change from frame to frame.
                renderer.setSweepParams(sweepAngle, leftSweepAngle, rightSweepAngle, rightSweepEnd, edgeProgress, pro, pro1, leftSweepRatio, rightSweepRatio, rightSweepLength);
            }
            if (amplitude > 0) {
                renderer.triggerSweep();
            }
            // The scale grows by 0.4 per unit of amplitude on top of baseScale - 1 + 1.2. Example:
            // baseScale 1 and amplitude 0.5 give 1.4.
            if (spatialEnabled) {
                currentScale = baseScale - UNIT_SCALE + WAKEUP_SCALE_OFFSET - amplitude * -0.39999998f;
            } else {
                currentScale = baseScale;
            }
            renderer.setScale(currentScale);
            if (spatialEnabled) {
                // With baseContrast 1, amplitude 0 gives 1.42 and amplitude 1 gives 1.95.
                saturation = (baseContrast - UNIT_SCALE + contrastBoostWide) + amplitude * 0.5300001f;
            } else {
                saturation = baseContrast;
            }
            uniformSetter.setFloat("uSaturation", saturation);
        } else if (currentStatus == GlobalLightStatus.LOADING_STATUS) {
            if (currentTime < loadingStartTime || currentTime > (loadingStartTime + loadingDuration)) {
                if (currentTime > (loadingStartTime + loadingDuration) && lastTime <= (loadingStartTime + loadingDuration)) {
                    previousStatus = GlobalLightStatus.LOADING_STATUS;
                    renderer.stopParticles();
                    rightSweepActive = false;
                    bottomLightActive = false;
                    leftSweepActive = false;
                }
            } else {
                float period = (float) (currentTime - loadingStartTime) / loadingDuration;
                float curve = loadingCurve.getInterpolation(period);
                applyLoadingFrame(uniformSetter, curve);
                renderer.setBlurEnabled(true);
                postProcessor.setVisible(false);
                lastTime = currentTime;
                return;
            }
        } else if (currentStatus == GlobalLightStatus.DISAPPEAR_STATUS) {
            if (currentTime < disappearStartTime || currentTime > (disappearStartTime + disappearDuration)) {
                if (currentTime > (disappearStartTime + disappearDuration) && lastTime <= (disappearStartTime + disappearDuration)) {
                    timelineStarted = false;
                    previousStatus = GlobalLightStatus.DISAPPEAR_STATUS;
                    renderer.stopParticles();
                    rightSweepActive = false;
                    bottomLightActive = false;
                    leftSweepActive = false;
                    uniformSetter.setFloat("showAlpha", 0.0f);
                    stop();
                    if (statusListener != null) {
                        statusListener.onDisappearFinished();
                    }
                    disappearDuration = 600;
                    fadeAnimator.setDuration((long) disappearDuration);
                }
            } else {
                renderer.setBlurEnabled(false);
                postProcessor.setVisible(false);
                lastTime = currentTime;
                return;
            }
        } else if (currentStatus == GlobalLightStatus.HANDREPLACE_STATUS) {
            if (previousStatus == GlobalLightStatus.TOTHEBACKGROUND_STATUS) {
                if (currentTime < handReplaceStart || currentTime > (handReplaceStart + bringToFrontDuration)) {
                    if (currentTime > (handReplaceStart + bringToFrontDuration) && lastTime <= (handReplaceStart + bringToFrontDuration)) {
                        previousStatus = GlobalLightStatus.HANDREPLACE_STATUS;
                        uniformSetter.setFloat("isToBackground", 0.0f);
                    }
                } else {
                    applyHandReplaceFrame(uniformSetter, (currentTime - handReplaceStart));
                }
            } else if (previousStatus == GlobalLightStatus.DISAPPEAR_STATUS) {
                if (currentTime < handReplaceStart || currentTime > (handReplaceStart + disappearBlurDuration)) {
                    if (currentTime > (handReplaceStart + disappearBlurDuration) && lastTime <= (handReplaceStart + disappearBlurDuration)) {
                        previousStatus = GlobalLightStatus.HANDREPLACE_STATUS;
                    }
                } else {
                    applyHandReplaceFrame(uniformSetter, (currentTime - handReplaceStart));
                }
            } else {
                if (currentTime < handReplaceStart || currentTime > (handReplaceStart + handReplaceDuration)) {
                    if (currentTime > (handReplaceStart + handReplaceDuration) && lastTime <= (handReplaceStart + handReplaceDuration)) {
                        previousStatus = GlobalLightStatus.HANDREPLACE_STATUS;
                        renderer.stopParticles();
                        rightSweepActive = false;
                        bottomLightActive = false;
                        leftSweepActive = false;

                        // At the end of a normal hand-replace, the raise height snaps to its
                        // target in case the last interpolated frame fell short.
                        if (raiseEnabled) {
                            raiseHeight = raiseTarget;
                            uniformSetter.setFloat("uRaiseHeight", raiseHeight);
                        }
                    }
                } else {
                    applyHandReplaceFrame(uniformSetter, (currentTime - handReplaceStart));
                }
            }
            // Flowing-light time is in seconds since hand-replace began. Example: 2100 - 1500
            // gives 0.6.
            uniformSetter.setFloat("uFlowingLightTime", (currentTime - handReplaceStart) / 1000f);
        } else if (currentStatus == GlobalLightStatus.TOTHEBACKGROUND_STATUS) {
            if (currentTime < toBackgroundStart || currentTime > (toBackgroundStart + toBackgroundDuration)) {
                if (currentTime > (toBackgroundStart + toBackgroundDuration) && lastTime <= (toBackgroundStart + toBackgroundDuration)) {
                    timelineStarted = false;
                    previousStatus = GlobalLightStatus.DISAPPEAR_STATUS;
                    renderer.stopParticles();
                    rightSweepActive = false;
                    bottomLightActive = false;
                    leftSweepActive = false;
                    uniformSetter.setFloat("isToBackground", 0.0f);

                    uniformSetter.setFloat("blurRadiusFactor", 0.0f);
                    uniformSetter.setVec2("edgeMoveParam", 0.0f, 0.0f);
                    uniformSetter.setVec4("uLeftLightPosAndSize", 0.0f, 0.0f, 0.0f, 0.0f);
                    uniformSetter.setVec4("uRightLightPosAndSize", 0.0f, 0.0f, 0.0f, 0.0f);
                    stop();
                    if (statusListener != null) {
                        statusListener.onToBackgroundFinished();
                    }
                }
            } else {
                applyToBackgroundFrame(uniformSetter, (currentTime - toBackgroundStart) / toBackgroundDuration);
                renderer.setBlurEnabled(true);
                postProcessor.setVisible(false);
                lastTime = currentTime;
                return;
            }
        } else if (currentStatus == GlobalLightStatus.BRINGTOFRONT_STATUS) {
            if (currentTime < bringToFrontStart || currentTime > (bringToFrontStart + bringToFrontDuration)) {
                if (currentTime > (bringToFrontStart + bringToFrontDuration) && lastTime <= (bringToFrontStart + bringToFrontDuration)) {
                    timelineStarted = false;
                    previousStatus = GlobalLightStatus.BRINGTOFRONT_STATUS;
                    currentStatus = nextStatus;
                    uniformSetter.setFloat("isToBackground", 0.0f);
                    uniformSetter.setVec2("edgeMoveParam", 0.0f, 0.0f);
                    uniformSetter.setVec4("uLeftLightPosAndSize", 0.0f, 0.0f, 0.0f, 0.0f);
                    uniformSetter.setVec4("uRightLightPosAndSize", 0.0f, 0.0f, 0.0f, 0.0f);
                }
            } else {
                applyBringToFront(uniformSetter, (currentTime - bringToFrontStart) / bringToFrontDuration);
            }
            // startBringToFront set handReplaceStart to the same time as bringToFrontStart, so the
            // flowing light runs during the bring-to-front animation too.
            if (nextStatus == GlobalLightStatus.HANDREPLACE_STATUS) {
                uniformSetter.setFloat("uFlowingLightTime", (currentTime - handReplaceStart) / 1000f);
            }
        }
        // Shared tail for the branches that did not return early: blur follows blurEnabled (off
        // only during early wakeup), the post-processor stays hidden and lastTime advances.
        renderer.setBlurEnabled(blurEnabled);
        postProcessor.setVisible(false);
        lastTime = currentTime;
    }

    /**
     * Stopping is deferred through runAfterStop. onStopComplete then releases the renderer and
     * ends any surface-layer animation.
     */
    @Override
    public void stop() {
        EffectLogger.info(TAG, "stop current time: " + currentTime);
        runAfterStop(() -> onStopComplete());
    }

    /**
     * Brings the light back from the background on a timeline restarted at 1500 ms with
     * isToBackground set. The argument chooses the status that follows: hand-replace, or loading
     * for any other value. Calls are ignored on unsupported builds or when bring-to-front is
     * already active.
     */
    public void startBringToFront(GlobalLightStatus globalLightStatus) {
        EffectLogger.info(TAG, "startBringToFront " + currentTime);
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.debug(TAG, "Unsupported ROM version!");
            return;
        }
        if (currentStatus == GlobalLightStatus.BRINGTOFRONT_STATUS) {
            EffectLogger.debug(TAG, "currentStatus is BRINGTOFRONT_STATUS!");
            return;
        }
        // uniformSetter is read before resetState, so this method needs renderer to exist.
        UniformSetter uniformSetter = renderer.getUniforms();
        resetState();
        timelineOrigin = LISTEN_START_MS;
        currentTime = (int) LISTEN_START_MS;
        lastTime = LISTEN_START_MS;

        // In spatial mode this is baseScale - 1 + 1, which equals baseScale. The same applies in
        // startLoadingStatus and applyHandReplaceFrame.
        if (spatialEnabled) {
            currentScale = baseScale - UNIT_SCALE + UNIT_SCALE;
        } else {
            currentScale = baseScale;
        }
        renderer.setScale(currentScale);
        resetTimeline();
        uniformSetter.setFloat("isToBackground", 1.0f);
        listeningFlag = false;
        currentStatus = GlobalLightStatus.BRINGTOFRONT_STATUS;
        bringToFrontStart = currentTime;
        timelineStarted = true;

        if (spatialEnabled) {
            saturation = baseContrast - UNIT_SCALE + contrastBoostWide;
        } else {
            saturation = baseContrast;
        }
        uniformSetter.setFloat("uSaturation", saturation);

        setFrameRate(30);
        // Before hand-replace, particles and the bottom raise are hidden right away and the stroke
        // width starts from 0. applyBringToFront then widens it to 1 over 600 ms.
        if (globalLightStatus == GlobalLightStatus.HANDREPLACE_STATUS) {
            particleAlpha = 0.0f;
            uniformSetter.setFloat("particleLayerAlpha", 0.0f);
            if (raiseEnabled) {
                raiseHeight = raiseTarget;
                renderer.setRaiseHeight(raiseHeight);
                savedRaiseHeight = raiseHeight;
            }
            bottomRaiseAlphaValue = 0.0f;
            postProcessor.getUniforms().setFloat("u_alpha", bottomRaiseAlphaValue);
            savedDefaultAmplitude = defaultAmplitude;
            savedBlurFactor = blurRadiusBase;
            nextStatus = GlobalLightStatus.HANDREPLACE_STATUS;
            handReplaceStart = currentTime;
            savedScale = currentScale;
            savedParticleAlpha = particleAlpha;
            savedAmplitude = amplitude;
            strokeWidthFactor = 0.0f;
            savedStrokeWidth = 0;
            // The second argument is true unless the previous status was DISAPPEAR.
            renderer.setRenderMode(102, previousStatus != GlobalLightStatus.DISAPPEAR_STATUS);
        } else {
            savedDefaultAmplitude = defaultAmplitude;
            savedAmplitude = amplitude;
            savedBlurFactor = blurRadiusBase;
            nextStatus = GlobalLightStatus.LOADING_STATUS;
            savedThirdAlpha = thirdLayerAlpha;
            savedParticleAlpha = particleAlpha;
            loadingStartTime = currentTime;
            savedScale = currentScale;
            savedBottomAlpha = bottomRaiseAlphaValue;
            if (raiseEnabled) {
                savedRaiseHeight = raiseHeight;
            }
            if (renderer != null) {
                renderer.setParticleAlpha(0.0f);
                renderer.setRenderMode(101, false);
                renderer.setParticleSpeed(3.0f);
                renderer.setParticleSize(20.0f);
                renderer.setParticleEnabled(true);

                if (raiseEnabled) {
                    raiseHeight = raiseBase + (navigationBarHeight / renderer.surfaceLength);
                    uniformSetter.setFloat("uRaiseHeight", raiseHeight);
                    renderer.setRaiseHeight(raiseHeight);
                }
            }
        }
    }

    /**
     * Shortens the fade to 35 ms before starting it. applyFrame restores 600 once that disappear
     * window has passed.
     */
    public void startFastDisappear() {
        disappearDuration = 35;
        fadeAnimator.setDuration((long) disappearDuration);
        startDisappearStatus();
    }

    /**
     * Starts fading from whatever is on screen. The live values become saved* snapshots that
     * applyDisappear, driven by fadeAnimator, brings down toward zero. Ignored on unsupported
     * builds or when already disappearing.
     */
    public void startDisappearStatus() {
        EffectLogger.debug(TAG, "startDisappearStatus current time: " + currentTime);
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.debug(TAG, "Unsupported ROM version!");
            return;
        }
        if (currentStatus == GlobalLightStatus.DISAPPEAR_STATUS) {
            EffectLogger.debug(TAG, "currentStatus is DISAPPEAR_STATUS!");
            return;
        }
        listeningFlag = false;
        savedAmplitude = amplitude;
        previousStatus = currentStatus;
        currentStatus = GlobalLightStatus.DISAPPEAR_STATUS;
        // The timeline keeps running, and applyFrame uses this start to find the end of the window
        // and run the final cleanup.
        disappearStartTime = currentTime;
        savedBlurFactor = blurRadiusBase;
        savedThirdAlpha = thirdLayerAlpha;
        savedParticleAlpha = particleAlpha;
        savedStrokeWidth = strokeWidthFactor;
        savedSaturation = saturation;
        savedBottomAlpha = bottomRaiseAlphaValue;

        // Only wakeup carries a visible sweep alpha into the fade. Every other status fades it
        // from 0.
        if (previousStatus == GlobalLightStatus.WAKEUP_STATUS) {
            savedSweepAlpha = sweepAlpha;
        } else {
            savedSweepAlpha = 0.0f;
        }
        // fadeAnimator starts only if it is not already running. listenAnimator is cancelled so it
        // stops writing amplitude during the fade.
        if (fadeAnimator != null && !fadeAnimator.isRunning()) {
            fadeAnimator.start();
        }
        if (listenAnimator != null) {
            listenAnimator.cancel();
        }
    }

    /**
     * Moves to hand-replace. When the light was off (previous status DISAPPEAR or
     * TOTHEBACKGROUND), the timeline restarts at 1500 ms with particles hidden. Otherwise it
     * continues from the current time, so applyHandReplaceFrame interpolates from the live
     * snapshots.
     */
    public void startHandReplacingStatus() {
        EffectLogger.debug(TAG, "startHandReplacingStatus mLastStatus: " + previousStatus + "  current time: " + currentTime);
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.debug(TAG, "Unsupported ROM version!");
            return;
        }
        if (currentStatus == GlobalLightStatus.HANDREPLACE_STATUS) {
            EffectLogger.debug(TAG, "currentStatus is HANDREPLACE_STATUS!");
            return;
        }
        UniformSetter uniformSetter = renderer.getUniforms();
        if (previousStatus == GlobalLightStatus.DISAPPEAR_STATUS || previousStatus == GlobalLightStatus.TOTHEBACKGROUND_STATUS) {
            resetState();
            timelineOrigin = LISTEN_START_MS;

            currentTime = (int) LISTEN_START_MS;
            lastTime = LISTEN_START_MS;

            if (spatialEnabled) {
                saturation = baseContrast - UNIT_SCALE + contrastBoostWide;
                currentScale = baseScale - UNIT_SCALE + UNIT_SCALE;
            } else {
                saturation = baseContrast;
                currentScale = baseScale;
            }
            renderer.setScale(currentScale);
            resetTimeline();
            particleAlpha = 0.0f;
            uniformSetter.setFloat("particleLayerAlpha", 0.0f);

            if (raiseEnabled) {
                raiseHeight = raiseTarget;
                renderer.setRaiseHeight(raiseHeight);
            }
            // Coming from the background keeps isToBackground at 1, so applyFrame uses the
            // bring-to-front duration for this hand-replace and clears the flag at its end.
            if (previousStatus == GlobalLightStatus.TOTHEBACKGROUND_STATUS) {
                uniformSetter.setFloat("isToBackground", 1.0f);
            }

            timelineStarted = true;
        }
        setFrameRate(30);
        listeningFlag = false;
        savedDefaultAmplitude = defaultAmplitude;
        savedBlurFactor = blurRadiusBase;
        currentStatus = GlobalLightStatus.HANDREPLACE_STATUS;
        handReplaceStart = currentTime;
        savedScale = currentScale;
        savedParticleAlpha = particleAlpha;
        savedAmplitude = amplitude;
        savedBottomAlpha = bottomRaiseAlphaValue;
        if (raiseEnabled) {
            savedRaiseHeight = raiseHeight;
        }
        savedSaturation = saturation;
        savedStrokeWidth = strokeWidthFactor;

        if (listenAnimator != null) {
            listenAnimator.cancel();
        }

        renderer.setRenderMode(102, previousStatus != GlobalLightStatus.DISAPPEAR_STATUS);
    }

    /**
     * Starts to-background from the current time without resetting the timeline.
     * applyToBackgroundFrame works from the blur, default amplitude and stroke snapshots taken
     * here.
     */
    public void handReplacingToBackground() {
        EffectLogger.debug(TAG, "handReplacingToBackground  current time: " + currentTime);
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.debug(TAG, "Unsupported ROM version!");
            return;
        }
        if (currentStatus == GlobalLightStatus.TOTHEBACKGROUND_STATUS) {
            EffectLogger.debug(TAG, "currentStatus is TOTHEBACKGROUND_STATUS!");
            return;
        }
        listeningFlag = false;
        savedBlurFactor = blurRadiusBase;
        savedDefaultAmplitude = defaultAmplitude;
        savedStrokeWidth = strokeWidthFactor;
        currentStatus = GlobalLightStatus.TOTHEBACKGROUND_STATUS;
        toBackgroundStart = currentTime;
        if (renderer != null) {
            renderer.getUniforms().setFloat("isToBackground", 1.0f);
        }
    }

    /**
     * Moves to listening. During wakeup before 1500 ms it only records the request, which the
     * handover then carries out. When the timeline is not running, it restarts at 1500 ms with
     * blur 0, so applyListenFrame ramps the blur up to its default.
     */
    public void startListenStatus() {
        EffectLogger.debug(TAG, "startListenStatus current time : " + currentTime);
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.debug(TAG, "Unsupported ROM version!");
            return;
        }

        if (currentStatus == GlobalLightStatus.WAKEUP_STATUS && currentTime < LISTEN_START_MS) {
            pendingAfterWakeup = GlobalLightStatus.LISTENING_STATUS;
            return;
        }

        if (!timelineStarted) {
            resetState();
            timelineOrigin = LISTEN_START_MS;

            currentTime = (int) LISTEN_START_MS;
            lastTime = LISTEN_START_MS;

            if (spatialEnabled) {

                currentScale = baseScale - UNIT_SCALE + WAKEUP_SCALE_OFFSET;
            } else {
                currentScale = baseScale;
            }
            if (renderer != null) {
                renderer.setScale(currentScale);
                renderer.setParticleSpeed(3.0f);
                renderer.setParticleSize(20.f);
                renderer.setParticleEnabled(true);
            }
            blurRadiusBase = 0.0f;
            resetTimeline();
            timelineStarted = true;
        }

        // Listening runs at 45 fps, while loading, hand-replace and bring-to-front use 30.
        setFrameRate(45);
        currentStatus = GlobalLightStatus.LISTENING_STATUS;
        // listeningFlag makes updateListenProgress accept input. Every other status start clears
        // it.
        listeningFlag = true;
        savedDefaultAmplitude = defaultAmplitude;
        savedBlurFactor = blurRadiusBase;
        savedThirdAlpha = thirdLayerAlpha;
        listenStart = currentTime;
        savedParticleAlpha = particleAlpha;
        savedScale = currentScale;
        savedStrokeWidth = strokeWidthFactor;
        savedBottomAlpha = bottomRaiseAlphaValue;
        // The previous height is saved for applyListenFrame's interpolation, and the target is
        // sent to the renderer immediately. This line dereferences renderer, so it must exist when
        // raise is enabled.
        if (raiseEnabled) {
            savedRaiseHeight = raiseHeight;
            raiseHeight = raiseBase + (navigationBarHeight / renderer.surfaceLength);
        }
        if (renderer != null) {
            renderer.setRenderMode(101, true);
            if (raiseEnabled) {
                renderer.setRaiseHeight(raiseHeight);
            }
            UniformSetter uniformSetter = renderer.getUniforms();
            uniformSetter.setFloat("uFirstBlurRadius", 16.0f);
            uniformSetter.setFloat("uSecondBlurRadius", 86.0f);
            uniformSetter.setFloat("sweepLightAlpha", 0.0f);
        }
    }

    /**
     * Moves to loading, ignored when loading is already active. Early requests during wakeup are
     * deferred like listening ones. Otherwise it restarts the timeline at 1500 ms if needed,
     * snapshots the live values and cancels any amplitude animation.
     */
    public void startLoadingStatus() {
        EffectLogger.debug(TAG, "startLoadingStatus current time : " + currentTime);
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.debug(TAG, "Unsupported ROM version!");
            return;
        }
        if (currentStatus == GlobalLightStatus.LOADING_STATUS) {
            EffectLogger.debug(TAG, "currentStatus is LOADING_STATUS!");
            return;

        }

        if (currentStatus == GlobalLightStatus.WAKEUP_STATUS && currentTime < LISTEN_START_MS) {
            pendingAfterWakeup = GlobalLightStatus.LOADING_STATUS;
            return;

        }
        if (!timelineStarted) {
            resetState();
            timelineOrigin = LISTEN_START_MS;

            currentTime = (int) LISTEN_START_MS;
            lastTime = LISTEN_START_MS;

            if (spatialEnabled) {

                currentScale = baseScale - UNIT_SCALE + UNIT_SCALE;
            } else {
                currentScale = baseScale;
            }

            if (spatialEnabled) {
                saturation = baseContrast - UNIT_SCALE + contrastBoostWide;
            } else {
                saturation = baseContrast;
            }
            if (renderer != null) {
                renderer.setScale(currentScale);
                renderer.setParticleSpeed(3.0f);
                renderer.setParticleSize(20.f);
                renderer.setParticleEnabled(true);
            }
            blurRadiusBase = 0.0f;
            resetTimeline();
            timelineStarted = true;
        }

        setFrameRate(30);
        listeningFlag = false;
        savedDefaultAmplitude = defaultAmplitude;
        savedAmplitude = amplitude;
        savedBlurFactor = blurRadiusBase;
        currentStatus = GlobalLightStatus.LOADING_STATUS;
        savedThirdAlpha = thirdLayerAlpha;
        savedParticleAlpha = particleAlpha;
        loadingStartTime = currentTime;
        savedScale = currentScale;

        savedBottomAlpha = bottomRaiseAlphaValue;
        if (raiseEnabled) {
            savedRaiseHeight = raiseHeight;
        }
        savedSaturation = saturation;

        savedStrokeWidth = strokeWidthFactor;
        if (listenAnimator != null) {
            listenAnimator.cancel();
        }

        if (renderer != null) {
            renderer.setParticleAlpha(0.0f);
            renderer.setParticleSpeed(3.0f);
            renderer.setParticleSize(20.f);
            renderer.setParticleEnabled(true);

            // The render-mode flag is false when coming from DISAPPEAR or TOTHEBACKGROUND. The
            // raise here uses raiseBaseVariant (0.11) instead of raiseBase (0.12).
            renderer.setRenderMode(101, previousStatus != GlobalLightStatus.DISAPPEAR_STATUS && previousStatus != GlobalLightStatus.TOTHEBACKGROUND_STATUS);
            if (raiseEnabled) {
                renderer.setRaiseHeight(raiseBaseVariant + (navigationBarHeight / renderer.surfaceLength));
            }
            UniformSetter uniformSetter = renderer.getUniforms();
            uniformSetter.setFloat("uFirstBlurRadius", 16.0f);
            uniformSetter.setFloat("uSecondBlurRadius", 86.0f);
            uniformSetter.setFloat("sweepLightAlpha", 0.0f);
        }
    }

    /**
     * Zeroes the layer parameters before starting. The SfLayerData goes under key 10000 only when
     * it holds at least one layer.
     */
    public final void startSFAnim() {
        EffectLogger.info(TAG, "startSFAnim");
        HashMap<Integer, Object> params = new HashMap<>();
        if (sfLayerData != null && sfLayerData.getLayers() != null && sfLayerData.getLayers().length > 0) {
            params.put(10000, sfLayerData);
        }
        SfEffectManager.getInstance().setLayerParams(0, 0, 0, 0, 0, 0, false, renderView);
        SfEffectManager.getInstance().start(params);
    }

    /**
     * Starts the wakeup sequence from timeline 0. Variant 0 uses a 200 ms sweep and a
     * surface-layer window of 0..1183 ms. Any other variant uses 250 ms and 50..1275 ms, giving a
     * wakeupDuration of 1225. The window values are updated even when the timeline is already
     * running, but the rest only runs from a stopped timeline.
     */
    public void startWakeupStatus() {
        EffectLogger.debug(TAG, "startWakeupStatus current time : " + currentTime);
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.debug(TAG, "Unsupported ROM version!");
            return;
        }

        if (variant == 0) {
            wakeupDurationMs = 200;
            wakeupOffset = 0;
            wakeupEnd = 1183;
            wakeupDuration = wakeupEnd - wakeupOffset;
        } else {
            wakeupDurationMs = 250;
            wakeupOffset = 50;
            wakeupEnd = 1275;
            wakeupDuration = wakeupEnd - wakeupOffset;
        }

        if (!timelineStarted) {
            currentStatus = GlobalLightStatus.WAKEUP_STATUS;
            if (sfAnimEnabled) {
                startSFAnim();
            }

            setFrameRate(45);
            // resetTimeline comes before resetState, which clears currentTime and lastTime.
            // timelineOrigin 0 then makes applyFrame's times start from zero.
            resetTimeline();
            timelineStarted = true;

            resetState();
            previousStatus = currentStatus;
            timelineOrigin = 0;
            listeningFlag = false;

            if (spatialEnabled) {
                currentScale = baseScale - UNIT_SCALE + WAKEUP_SCALE_OFFSET;
            } else {
                currentScale = baseScale;
            }
            thirdLayerAlpha = 0;
            blurRadiusBase = blurRadiusDefault;
            particleAlpha = 1.0f;
            if (spatialEnabled) {
                saturation = baseContrast - UNIT_SCALE + contrastBoostWide;
            } else {
                saturation = baseContrast;
            }
            // The default amplitude starts at 0, and applyListenSweep rewrites it every frame
            // before 1500 ms.
            defaultAmplitude = 0.0f;

            if (renderer != null) {
                renderer.setRenderMode(105, false);
                renderer.setScale(currentScale);
                renderer.setParticleSpeed(1.5f);
                renderer.setParticleSize(90.0f);
                renderer.setParticleEnabled(false);
                UniformSetter shaderUniforms = renderer.getUniforms();
                if (shaderUniforms != null) {
                    if (variant == 0) {
                        shaderUniforms.setVec2("startPoint", startPoint.x, startPoint.y);
                    } else {
                        // For variants other than 0, the start point is fixed and ignores the
                        // device-based startPoint.
                        shaderUniforms.setVec2("startPoint", 0.5f, 1.1112f);
                    }
                    shaderUniforms.setFloat("thirdLayerAlpha", thirdLayerAlpha);
                    if (raiseEnabled) {
                        raiseHeight = raiseBase + (navigationBarHeight / renderer.surfaceLength);
                        shaderUniforms.setFloat("uRaiseHeight", raiseHeight);
                        renderer.setRaiseHeight(raiseHeight);
                    }
                    shaderUniforms.setFloat("blurRadiusFactor", blurRadiusBase);
                    shaderUniforms.setFloat("uSaturation", saturation);
                    shaderUniforms.setFloat("bottomRaiseAlpha", 0);
                }
            }
        }
    }

    /**
     * Does nothing unless startSFAnim's run is marked active by applyFrame. The layer parameters
     * are cleared before the manager is stopped.
     */
    public final void stopSFAnim() {
        if (sfAnimRunning) {
            EffectLogger.info(TAG, "stopSFAnim");
            SfEffectManager.getInstance().setLayerParams(0, 0, 0, 0, 0, 0, false, renderView);
            HashMap<Integer, Object> params = new HashMap<>();
            SfEffectManager.getInstance().stop(params);
            sfAnimRunning = false;
        }
    }

    /**
     * Converts external progress into amplitude and edge-sweep triggers, and only works while
     * listening. Calls less than 50 ms after the last accepted one are dropped, so a burst of
     * updates acts at most every 50 ms.
     */
    public void updateListenProgress(float progress) {
        if (!listeningFlag) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastSwipeTime < 50) {
            return;
        }
        lastSwipeTime = now;
        float sweepStart = 0;
        // For low progress, the right sweep can start from a sample of the arc π/2 ± sweepAngle.
        // It is accepted when the sampled ratio is at least 0.5, and only when no right sweep is
        // running.
        if (progress < 0.3f && !rightSweepActive) {
            RecognitionEffectNode.NodeListener sampleRight = renderer.sampleListener((float) (Math.PI / 2 - sweepAngle), (float) (Math.PI / 2 + sweepAngle), 10, 0, currentTime / 1000.0f);
            if (sampleRight.getRatio() >= 0.5) {
                rightSweepStartTime = (float) currentTime;
                rightSweepEnd = (float) sampleRight.getAngle();
                rightSweepLength = (float) sampleRight.getRatio();
                rightSweepActive = true;
            }
        }

        // Progress maps to sweepStart: below 0.15 gives 0, 0.65 or more gives 1, and values in
        // between are linear. Example: 0.4 gives (0.4 - 0.15) / 0.5 = 0.5.
        if (progress < 0.15f) {
            sweepStart = 0;
        } else if (progress >= 0.65f) {
            sweepStart = 1.0f;
        } else {
            sweepStart = (progress - 0.15f) / 0.49999997f;
        }

        // Above half strength, the bottom light samples two arcs, keeps the one with the larger
        // ratio, and needs a ratio of at least 0.6.
        if (sweepStart > 0.5) {
            if (!bottomLightActive) {
                RecognitionEffectNode.NodeListener sampleBottomLeft = renderer.sampleListener((float) (-Math.PI), (float) (-Math.PI / 2 - sweepAngle), 5, 0, currentTime / 1000.0f);
                RecognitionEffectNode.NodeListener sampleBottomRight = renderer.sampleListener((float) (Math.PI / 2 + sweepAngle), (float) Math.PI, 5, 0, currentTime / 1000.0f);

                if (sampleBottomLeft.getRatio() < sampleBottomRight.getRatio()) {
                    sampleBottomLeft = sampleBottomRight;
                }

                if (sampleBottomLeft.getRatio() >= 0.6) {
                    leftSweepStartTime = (float) currentTime;
                    leftSweepAngle = (float) sampleBottomLeft.getAngle();
                    leftSweepRatio = (float) sampleBottomLeft.getRatio();
                    bottomLightActive = true;
                }
            }

            // The left sweep waits until no bottom light is active, or until 200 ms after it
            // started. Its sample goes into rightSweepAngle and rightSweepRatio, which
            // setSweepParams receives in those positions.
            if (!leftSweepActive && (!bottomLightActive || (currentTime - leftSweepStartTime) > 200)) {
                RecognitionEffectNode.NodeListener sampleLeftLower = renderer.sampleListener((float) (sweepAngle + (-Math.PI / 2)), (float) (Math.PI / 2 - sweepAngle), 10, 1, currentTime / 1000.0f);
                if (sampleLeftLower.getRatio() >= 0.5) {
                    leftSweepStart = (float) currentTime;
                    rightSweepAngle = (float) sampleLeftLower.getAngle();
                    rightSweepRatio = (float) sampleLeftLower.getRatio();
                    leftSweepActive = true;
                }
            }
            if (!rightSweepActive) {
                RecognitionEffectNode.NodeListener sampleRightUpper = renderer.sampleListener((float) (Math.PI / 2 - sweepAngle), (float) (sweepAngle + Math.PI / 2), 10, 0, currentTime / 1000.0f);
                if (sampleRightUpper.getRatio() >= 0.5) {
                    rightSweepStartTime = (float) currentTime;
                    rightSweepEnd = (float) sampleRightUpper.getAngle();
                    rightSweepLength = (float) sampleRightUpper.getRatio();
                    rightSweepActive = true;
                }
            }
        }

        // Particle size follows the target, so 0.5 gives 50. Any running amplitude animation is
        // cancelled and a new one goes from the current amplitude to sweepStart over
        // animDurationMs. The interpolator is chosen by direction and primed with the value
        // recorded at the last cancel.
        boolean animateToHigher = sweepStart > amplitude;
        renderer.setParticleSize(20.f + 60.0f * sweepStart);
        if (listenAnimator != null && listenAnimator.isRunning()) {
            listenAnimator.cancel();
        }

        listenAnimator = ValueAnimator.ofFloat(amplitude, sweepStart);
        listenAnimator.setDuration(animDurationMs);
        if (animateToHigher) {
            showInterpolator.setCancelValue(showCancelValue, true);
        } else {
            hideInterpolator.setCancelValue(hideCancelValue, true);
        }
        listenAnimator.setInterpolator(animateToHigher ? showInterpolator : hideInterpolator);
        listenAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                amplitude = value;
            }
        });
        listenAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
            }

            // On cancel, the interpolator's current value, cast to int, is stored for the next
            // animation in the same direction.
            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
                if (animateToHigher) {
                    showCancelValue = (int) showInterpolator.getCurrentValue();
                } else {
                    hideCancelValue = (int) hideInterpolator.getCurrentValue();
                }
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
                EffectLogger.info(TAG, "[onAnimationRepeat]");
            }
        });
        listenAnimator.start();
        listenProgress = sweepStart;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    // Routes external command codes to the renderer or to the scale and contrast settings.
    public void dispatchCommand(int commandType, Object... args) {
        // Codes not listed are ignored. 4012 and 4013 cast args[0] to Float, so a missing or
        // non-Float argument throws. The other codes go to the renderer only when it exists.
        switch (commandType) {
            case 4013:
                setBaseContrastArg(args);
                break;
            case 4012:
                setBaseScaleArg(args);
                break;
            case 4003:
                forwardCommand4003(args);
                break;
            case 4002:
                forwardCommand4002(args);
                break;
            case 4001:
                forwardCommand4001(args);
                break;
            case 4011:
                forwardCommand4011(args);
                break;
            case 4006:
                forwardCommand4006(args);
                break;
            case 4007:
                forwardCommand4007(args);
                break;
            default:
                break;
        }
    }

    public final void forwardCommand4007(Object... args) {
        if (renderer != null) {
            renderer.handleCommand4007(args);
        }
    }

    public final void forwardCommand4006(Object... args) {
        if (renderer != null) {
            renderer.handleCommand4006(args);
        }
    }

    public final void forwardCommand4003(Object... args) {
        if (renderer != null) {
            renderer.handleCommand4003(args);
        }
    }

    public final void forwardCommand4002(Object... args) {
        if (renderer != null) {
            renderer.handleCommand4002(args);
        }
    }

    public final void forwardCommand4001(Object... args) {
        if (renderer != null) {
            renderer.handleCommand4001(args);
        }
    }

    public final void setBaseScaleArg(Object... args) {
        baseScale = (Float) args[0];
    }

    public final void forwardCommand4011(Object... args) {
        if (renderer != null) {
            renderer.handleCommand4011(args);
        }
    }

    public final void setBaseContrastArg(Object... args) {
        baseContrast = (Float) args[0];
    }

    /**
     * Chooses startPoint by device type. Unknown types keep the current point. Called in onCreate
     * before the shader defaults are built, so those defaults already carry this point.
     */
    public final void initStartPoint() {
        String deviceType = RomChecker.getInstance().getDeviceType();
        switch (deviceType) {
            case "phone":
            case "foldable":
                startPoint = new PointF(1.0806f, 0.44f);
                break;
            case "tablet":
                startPoint = new PointF(0.5f, 0.33f);
                break;
            case "flip":
                startPoint = new PointF(1.0806f, 0.2f);
                break;
            default:
                break;
        }
    }

    /**
     * Posted through mainHandler from the frame callback. It widens the wakeup sweep via
     * applySweepParam over 1000 ms.
     */
    public final void startDisappearAnimator() {
        disappearAnimator.start();
    }

    public final void onStopComplete() {
        if (renderer != null) {
            renderer.release();
        }
        if (sfAnimEnabled) {
            stopSFAnim();
        }
    }

    /**
     * Brings the animated fields back to their start values. The blur is reset and pushed only
     * when renderer exists; amplitude and the saved snapshots are left as they are.
     */
    public final void resetState() {
        if (renderer != null) {
            blurRadiusBase = blurRadiusDefault;
            renderer.getUniforms().setFloat("blurRadiusFactor", blurRadiusBase);
        }
        defaultAmplitude = 0.5f;
        lastTime = 0.0f;
        currentTime = 0;
        particleAlpha = 0.0f;
        strokeWidthFactor = 0.0f;
    }

    public void clearStatusListener() {
        statusListener = null;
    }

    /**
     * The reverse of applyToBackgroundFrame. Through handCurve the background circle grows from
     * radius 0 to 4284.85 and its centre y moves from 96 to 752, in design units times scale. Over
     * the first 500 ms the edge offset goes from 34.3 to 0, defaultAmplitude from 0 to 0.5, and
     * blur from 1.5 to blurMax.
     */
    public final void applyBringToFront(UniformSetter uniforms, float progress) {
        uniforms.setFloat("showAlpha", 1.0f);
        defaultAmplitude = 0.5f;
        float curve = handCurve.getInterpolation(progress);
        float backgroundRadius = 0.0f - handCurve.getInterpolation(progress) * -4284.85f;
        uniforms.setVec4("uToBackgroundParam", 540.0f * scale, (96.0f - curve * -656.0f) * scale, backgroundRadius * scale / 2.0f, backgroundRadius * scale / 2.0f);
        float timeMs = (float) (progress * bringToFrontDuration);
        if (timeMs < 500) {
            float phase1 = timeMs / 500.0f;
            float edgeMove = 34.3f - phase1 * 34.3f;
            uniforms.setVec2("edgeMoveParam", 0.0f, edgeMove * scale);

            float ampFrom = 0.0f;
            float ampTo = -0.5f;
            defaultAmplitude = ampFrom - (ampTo) * phase1;

            float blurParam = edgeCurve.getInterpolation(phase1);
            float blurFrom = 1.5f;
            float blurTo = blurMax;
            blurRadiusBase = blurFrom - (blurFrom - blurTo) * blurParam;
            uniforms.setFloat("blurRadiusFactor", blurRadiusBase);
            uniforms.setFloat("uEdgeBlurFactor", (1.0f - blurParam) / 10.0f);
        }
        // lightProgress runs from 1 at 117 ms to 0 at 500 ms. The side lights start at x = 540
        // (both formulas give 540 when lightProgress is 1), with width 76.97, and move out to
        // -607.39 and 1773.67 with width 591.43.
        if (timeMs >= 117) {
            float lightProgress = lightCurve.getInterpolation(1 - (timeMs - 117) / 383);
            float lightWidth = 591.43f - 514.45996f * lightProgress;
            float lightHeight = 282.86f - 161.65999f * lightProgress;
            uniforms.setVec4("uLeftLightPosAndSize", (-607.39f - -1147.39f * lightProgress) * scale, scale * 0.0f, lightWidth * scale / 2.0f, scale * lightHeight / 2.0f);
            uniforms.setVec4("uRightLightPosAndSize", (1773.67f - lightProgress * 1233.67f) * scale, scale * 0.0f, lightWidth * scale / 2.0f, lightHeight * scale / 2.0f);
        }
        // Toward hand-replace the stroke widens from its snapshot to 1 over 600 ms. Otherwise the
        // bottom raise alpha is moved toward 1.
        if (timeMs < 600 && nextStatus == GlobalLightStatus.HANDREPLACE_STATUS) {
            strokeWidthFactor = savedStrokeWidth - (savedStrokeWidth - 1.0f) * (timeMs / 600.0f);
            uniforms.setFloat("uFlowingLightStrokeWidthFactor", strokeWidthFactor);
        } else {
            if (timeMs < 600) {
                bottomRaiseAlphaValue = savedBottomAlpha - (savedBottomAlpha - 1.0f) * progress / 600.0f;
                postProcessor.getUniforms().setFloat("u_alpha", bottomRaiseAlphaValue);
                uniforms.setFloat("bottomRaiseAlpha", 1.0f);
            }
        }
    }

    /**
     * Driven by fadeAnimator with interpolated progress. Blur, third layer, amplitude, sweep,
     * particles, stroke and bottom alpha all fall linearly to 0 from their snapshots. Example:
     * savedBlurFactor 1 at progress 0.25 gives 0.75. Saturation moves toward the spatial base
     * instead of 0.
     */
    public final void applyDisappear(UniformSetter uniformSetter, float progress) {
        blurRadiusBase = (1.0f - progress) * savedBlurFactor;
        uniformSetter.setFloat("blurRadiusFactor", blurRadiusBase);
        thirdLayerAlpha = savedThirdAlpha
                - (savedThirdAlpha
                - (0.0f) * (0.0f))
                * progress;
        uniformSetter.setFloat("thirdLayerAlpha", thirdLayerAlpha);

        amplitude = savedAmplitude - (savedAmplitude - (0.0f) * (0.0f)) * progress;

        sweepAlpha = savedSweepAlpha - (savedSweepAlpha - (0.0f) * (0.0f)) * progress;
        uniformSetter.setFloat("sweepLightAlpha", sweepAlpha);
        particleAlpha = savedParticleAlpha - (savedParticleAlpha - (0.0f) * (0.0f)) * progress;
        uniformSetter.setFloat("particleLayerAlpha", particleAlpha);

        strokeWidthFactor = savedStrokeWidth - (savedStrokeWidth - (0.0f) * (0.0f)) * progress;
        uniformSetter.setFloat("uFlowingLightStrokeWidthFactor", strokeWidthFactor);

        if (spatialEnabled) {
            saturation = savedSaturation - (savedSaturation - (baseContrast - UNIT_SCALE + contrastBoostWide)) * progress;
        } else {
            saturation = baseContrast;
        }
        uniformSetter.setFloat("uSaturation", saturation);
        bottomRaiseAlphaValue = savedBottomAlpha - (savedBottomAlpha - (0.0f) * (0.0f)) * progress;
        postProcessor.getUniforms().setFloat("u_alpha", bottomRaiseAlphaValue);
    }

    /**
     * timeMs is elapsed time, not a 0..1 progress. After disappear, blur ramps from 0 to blurMax
     * over disappearBlurDuration, so 300 ms gives 0.5. Otherwise, in the first 200 ms particles
     * and amplitude fall to 0 and defaultAmplitude moves to 0.5.
     */
    public final void applyHandReplaceFrame(UniformSetter uniformSetter, float timeMs) {
        if (previousStatus == GlobalLightStatus.DISAPPEAR_STATUS) {
            blurRadiusBase = timeMs / disappearBlurDuration * blurMax;
            uniformSetter.setFloat("blurRadiusFactor", blurRadiusBase);
            uniformSetter.setFloat("showAlpha", 1.0f);
            defaultAmplitude = 0.5f;
        } else if (timeMs < 200) {
            float phase = timeMs / 200.0f;
            particleAlpha = (savedParticleAlpha) - ((savedParticleAlpha) - (0.0f)) * phase;
            uniformSetter.setFloat("particleLayerAlpha", particleAlpha);
            amplitude = savedAmplitude - savedAmplitude * phase;
            defaultAmplitude = (savedDefaultAmplitude) - ((savedDefaultAmplitude) - (0.5f)) * phase;
        }
        // In the first 600 ms, scale moves to baseScale, raise to raiseTarget, stroke to 1 and
        // bottom alpha to 0. Example: 300 ms gives factor 0.5, halfway between snapshot and
        // target.
        if (timeMs < 600) {
            float factor = timeMs / 600.0f;

            if (spatialEnabled) {
                currentScale = savedScale - (savedScale - (baseScale - UNIT_SCALE + UNIT_SCALE)) * factor;
            } else {
                currentScale = baseScale;
            }
            renderer.setScale(currentScale);

            if (raiseEnabled) {
                raiseHeight = savedRaiseHeight - (savedRaiseHeight - (raiseTarget)) * factor;
                uniformSetter.setFloat("uRaiseHeight", raiseHeight);
            }

            strokeWidthFactor = savedStrokeWidth - (savedStrokeWidth - (1.0f)) * factor;
            uniformSetter.setFloat("uFlowingLightStrokeWidthFactor", strokeWidthFactor);

            bottomRaiseAlphaValue = savedBottomAlpha - (savedBottomAlpha - (0.0f)) * timeMs / 600.0f;
            postProcessor.getUniforms().setFloat("u_alpha", bottomRaiseAlphaValue);
        }
    }

    /**
     * progress is linear over listenDuration. Coming from loading skips the showAlpha and stroke
     * updates, since loading has already set them. The third layer, particles and bottom alpha
     * rise to 1, and blur returns to blurRadiusDefault.
     */
    public final void applyListenFrame(UniformSetter uniformSetter, float progress) {
        if (previousStatus == GlobalLightStatus.LOADING_STATUS) {
            defaultAmplitude = savedDefaultAmplitude - (savedDefaultAmplitude - 0.5f) * progress;
        } else {
            defaultAmplitude = savedDefaultAmplitude - (savedDefaultAmplitude - 0.5f) * progress;
            uniformSetter.setFloat("showAlpha", 1.0f);
            strokeWidthFactor = savedStrokeWidth - (savedStrokeWidth - 0.0f) * progress;
            uniformSetter.setFloat("uFlowingLightStrokeWidthFactor", strokeWidthFactor);
        }

        thirdLayerAlpha = savedThirdAlpha - (savedThirdAlpha - 1.0f) * progress;
        uniformSetter.setFloat("thirdLayerAlpha", thirdLayerAlpha);

        blurRadiusBase =
                savedBlurFactor
                        - (savedBlurFactor
                        - blurRadiusDefault) * progress;

        uniformSetter.setFloat("blurRadiusFactor", blurRadiusBase);
        particleAlpha = savedParticleAlpha - (savedParticleAlpha - 1.0f) * progress;

        uniformSetter.setFloat("particleLayerAlpha", particleAlpha);
        if (raiseEnabled) {
            raiseHeight = savedRaiseHeight - (savedRaiseHeight - (raiseBase + navigationBarHeight / renderer.surfaceLength)) * progress;
            uniformSetter.setFloat("uRaiseHeight", raiseHeight);
        }
        uniformSetter.setFloat("sweepLightAlpha", 0.0f);
        bottomRaiseAlphaValue = savedBottomAlpha - (savedBottomAlpha - 1.0f) * progress;
        postProcessor.getUniforms().setFloat("u_alpha", bottomRaiseAlphaValue);
        uniformSetter.setFloat("bottomRaiseAlpha", 1.0f);
    }

    /**
     * progress has already been eased through loadingCurve. From DISAPPEAR, blur ramps up from 0
     * and particles fade in. From HANDREPLACE, particles return and the stroke shrinks. Otherwise
     * amplitude and the third layer fade out and saturation returns to base. In all cases scale
     * moves to baseScale and raise to raiseBaseVariant.
     */
    public final void applyLoadingFrame(UniformSetter uniformSetter, float progress) {
        if (previousStatus == GlobalLightStatus.DISAPPEAR_STATUS) {
            blurRadiusBase = (blurMax) * (progress);

            uniformSetter.setFloat("blurRadiusFactor", blurRadiusBase);
            uniformSetter.setFloat("showAlpha", 1.0f);

            thirdLayerAlpha = savedThirdAlpha - (savedThirdAlpha - 0.0f) * progress;
            uniformSetter.setFloat("thirdLayerAlpha", thirdLayerAlpha);
            defaultAmplitude = savedDefaultAmplitude - (savedDefaultAmplitude - 0.5f) * progress;
            particleAlpha = savedParticleAlpha - (savedParticleAlpha - 1.0f) * progress;

            uniformSetter.setFloat("particleLayerAlpha", particleAlpha);
        } else if (previousStatus == GlobalLightStatus.HANDREPLACE_STATUS) {
            particleAlpha = savedParticleAlpha - (savedParticleAlpha - 1.0f) * progress;

            uniformSetter.setFloat("particleLayerAlpha", particleAlpha);

            strokeWidthFactor = savedStrokeWidth - (savedStrokeWidth - 0.0f) * progress;

            uniformSetter.setFloat("uFlowingLightStrokeWidthFactor", strokeWidthFactor);
            blurRadiusBase =
                    savedBlurFactor
                            - (savedBlurFactor
                            - blurMax) * progress;
            uniformSetter.setFloat("blurRadiusFactor", blurRadiusBase);
        } else {
            defaultAmplitude = savedDefaultAmplitude - (savedDefaultAmplitude - 0.5f) * progress;
            amplitude = savedAmplitude - (savedAmplitude) * (progress);

            if (spatialEnabled) {
                saturation = savedSaturation
                        - (savedSaturation
                        - (baseContrast - UNIT_SCALE + contrastBoostWide)) * progress;
            } else {
                saturation = baseContrast;
            }
            uniformSetter.setFloat("uSaturation", saturation);

            blurRadiusBase = savedBlurFactor
                    - (savedBlurFactor
                    - blurMax) * progress;
            uniformSetter.setFloat("blurRadiusFactor", blurRadiusBase);
            thirdLayerAlpha = savedThirdAlpha
                    - (savedThirdAlpha
                    - 0.0f) * progress;
            uniformSetter.setFloat("thirdLayerAlpha", thirdLayerAlpha);

            uniformSetter.setFloat("sweepLightAlpha", 0.0f);
            uniformSetter.setFloat("bottomRaiseAlpha", 1.0f);
        }
        if (spatialEnabled) {
            currentScale = savedScale - (savedScale - (baseScale - UNIT_SCALE + UNIT_SCALE)) * progress;
        } else {
            currentScale = baseScale;
        }
        renderer.setScale(currentScale);

        if (raiseEnabled) {
            raiseHeight = savedRaiseHeight - (savedRaiseHeight - (raiseBaseVariant + navigationBarHeight / renderer.surfaceLength)) * progress;
            uniformSetter.setFloat("uRaiseHeight", raiseHeight);
        }
        bottomRaiseAlphaValue = savedBottomAlpha - (savedBottomAlpha - 1.0f) * progress;
        postProcessor.getUniforms().setFloat("u_alpha", bottomRaiseAlphaValue);
    }

    /**
     * Pushes both amplitudes before the base update. Values changed by animators or frame steps
     * reach the shader on the next update.
     */
    @Override
    public void onUpdate() {
        UniformSetter uniformSetter = renderer.getUniforms();
        uniformSetter.setFloat("defaultAmplitude", defaultAmplitude);
        uniformSetter.setFloat("amplitude", amplitude);
        super.onUpdate();
    }

    /**
     * Through the two curves the background circle shrinks from radius 4284.85 to 0 and its centre
     * y moves from 752 to 16.13. Over the first 500 ms the edge offset grows from 0 to 34.3,
     * defaultAmplitude falls to 0 and blur moves from its snapshot to 1.5.
     */
    public final void applyToBackgroundFrame(UniformSetter uniformSetter, float progress) {
        float curve = toBackgroundCurve.getInterpolation(progress);
        float backgroundRadius = 4284.85f - toBackgroundAlphaCurve.getInterpolation(progress) * 4284.85f;
        uniformSetter.setVec4("uToBackgroundParam", 540.0f * scale, (752.0f - curve * 735.87f) * scale, backgroundRadius * scale / 2.0f, backgroundRadius * scale / 2.0f);
        float timeMs = (float) (progress * toBackgroundDuration);
        if (timeMs < 500) {
            float phase1 = timeMs / 500.0f;
            uniformSetter.setVec2("edgeMoveParam", 0.0f, scale * 34.3f * phase1);
            float ampFrom = savedDefaultAmplitude;
            float ampTo = 0.0f;
            defaultAmplitude = ampFrom - (ampFrom - ampTo) * phase1;

            float blurParam = edgeCurve.getInterpolation(phase1);
            float blurFrom = savedBlurFactor;
            float blurTo = 1.5f;
            blurRadiusBase = blurFrom - (blurFrom - blurTo) * blurParam;
            uniformSetter.setFloat("blurRadiusFactor", blurRadiusBase);
            uniformSetter.setFloat("uEdgeBlurFactor", blurParam / 10.0f);
            // Between 117 and 500 ms the side lights move from x = -607.39 and 1773.67 (width
            // 591.43) in toward 540 (width 76.97), the reverse of bring-to-front.
            if (timeMs >= 117) {
                float lightProgress = lightCurve.getInterpolation((timeMs - 117) / 383);
                float lightWidth = 591.43f - 514.45996f * lightProgress;
                float lightHeight = 282.86f - 161.65999f * lightProgress;
                uniformSetter.setVec4("uLeftLightPosAndSize", (-607.39f - -1147.39f * lightProgress) * scale, scale * 0.0f, lightWidth * scale / 2.0f, scale * lightHeight / 2.0f);
                uniformSetter.setVec4("uRightLightPosAndSize", (1773.67f - lightProgress * 1233.67f) * scale, scale * 0.0f, lightWidth * scale / 2.0f, lightHeight * scale / 2.0f);
            }
        }
        // The stroke falls from its snapshot to 0 over 600 ms. Example: 300 ms gives half the
        // snapshot.
        if (timeMs < 600) {
            strokeWidthFactor = savedStrokeWidth - (savedStrokeWidth - 0.0f) * (timeMs / 600.0f);
            uniformSetter.setFloat("uFlowingLightStrokeWidthFactor", strokeWidthFactor);
        }
    }

    /**
     * Builds the shader program with default uniform values, adds the post-processor and renderer
     * as nodes, and registers the timeline animation. It then reads the screen size and corner
     * radius from display 0 and creates fadeAnimator, disappearAnimator and the amplitude
     * interpolators. Start methods need this to have run first.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initStartPoint();
        GlUtils.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        String fragmentSource = ShaderLoader.loadSource(new RawResourceRef(context, R.raw.global_light_node_effect));
        ShaderProgramInfo.UniformParam[] uniforms = new ShaderProgramInfo.UniformParam[]{
                new ShaderProgramInfo.UniformParam("time", "float", 0f),
                new ShaderProgramInfo.UniformParam("iResolution", "vec2", new float[]{DESIGN_WIDTH, DESIGN_HEIGHT}),
                new ShaderProgramInfo.UniformParam("defaultAmplitude", "float", 0f),
                new ShaderProgramInfo.UniformParam("amplitude", "float", 0f),
                new ShaderProgramInfo.UniformParam("startPoint", "vec2", new float[]{startPoint.x, startPoint.y}),
                new ShaderProgramInfo.UniformParam("blurRadiusFactor", "float", 1.0f),
                new ShaderProgramInfo.UniformParam("showAlpha", "float", 0f),
                new ShaderProgramInfo.UniformParam("sweepLightAlpha", "float", 0f),
                new ShaderProgramInfo.UniformParam("thirdLayerAlpha", "float", 0f),
                new ShaderProgramInfo.UniformParam("cornerRadius", "float", 100.0f),
                new ShaderProgramInfo.UniformParam("uFirstBlurRadius", "float", 16.0f),
                new ShaderProgramInfo.UniformParam("uSecondBlurRadius", "float", 86.0f),
                new ShaderProgramInfo.UniformParam("waveTexture", "fbo", new FboBinding(0)),
                new ShaderProgramInfo.UniformParam("colorTable", "fbo", new FboBinding(0)),
                new ShaderProgramInfo.UniformParam("particleTexture", "fbo", new FboBinding(0)),
                new ShaderProgramInfo.UniformParam("particleLayerAlpha", "float", 0f),
                new ShaderProgramInfo.UniformParam("sweepParam", "vec3", new float[]{0.0f, 0.0f, 5000.0f}),
                new ShaderProgramInfo.UniformParam("uSplitAngle", "float", 1.0f),
                new ShaderProgramInfo.UniformParam("screenDegree", "float", 0f),
                new ShaderProgramInfo.UniformParam("hasParticle", "float", 1.0f),
                new ShaderProgramInfo.UniformParam("uRaiseHeight", "float", 0f),
                new ShaderProgramInfo.UniformParam("uBrightness", "float", 1.0f),
                new ShaderProgramInfo.UniformParam("isSupportHdr", "float", 1.0f),
                new ShaderProgramInfo.UniformParam("isToBackground", "float", 0f),
                new ShaderProgramInfo.UniformParam("uToBackgroundParam", "vec4", new float[]{0, 0, 1.0f, 1.0f}),
                new ShaderProgramInfo.UniformParam("edgeMoveParam", "vec2", new float[]{0, 0}),
                new ShaderProgramInfo.UniformParam("uLeftLightPosAndSize", "vec4", new float[]{0, 0, 0, 0}),
                new ShaderProgramInfo.UniformParam("uRightLightPosAndSize", "vec4", new float[]{0, 0, 0, 0}),
                new ShaderProgramInfo.UniformParam("uFlowingLightTime", "float", 0f),
                new ShaderProgramInfo.UniformParam("uFlowingLightStrokeWidthFactor", "float", 0f),
                new ShaderProgramInfo.UniformParam("uEdgeBlurFactor", "float", 0f),
                new ShaderProgramInfo.UniformParam("uSaturation", "float", contrastBoostWide),
                new ShaderProgramInfo.UniformParam("navigationBarHeight", "float", 0f),
                new ShaderProgramInfo.UniformParam("bottomRaiseAlpha", "float", 0f)};
        // The inline vertex shader transforms by MVP and flips the texture's y coordinate.
        ShaderProgramInfo shaderProgramInfo = new ShaderProgramInfo(1, "global_light_node", DESIGN_WIDTH, DESIGN_HEIGHT, "#version 320 es\nlayout (location = 0) in vec4 aPosition;\nlayout (location = 1) in vec2 aTexCoord;\nuniform mat4 MVP;\nout vec2 vTexCoord;\nvoid main()\n{\n   gl_Position = MVP * aPosition;\n   vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n}\n", fragmentSource, uniforms);
        setFrameRate(45);
        postProcessor = new PostProcessor(context, 720, 1600);
        layerHost.addNode(postProcessor);
        renderer = new GlobalLightRenderer(context, shaderProgramInfo);
        layerHost.addNode(renderer);
        renderer.setSpatialMode(spatialEnabled);
        UniformSetter uniformSetter = renderer.getUniforms();
        uniformSetter.setFloat("time", 0);
        uniformSetter.setVec2("iResolution", DESIGN_WIDTH, DESIGN_HEIGHT);
        uniformSetter.setVec2("startPoint", startPoint.x, startPoint.y);
        uniformSetter.setFloat("uFirstBlurRadius", 16.0f);
        uniformSetter.setFloat("uSecondBlurRadius", 86.0f);
        // Every frame of the whole effect goes through applyFrame via this 0..SWEEP_TIMELINE_MS
        // animation.
        addAnimation(new TimedAnimation(0, SWEEP_TIMELINE_MS, t -> applyFrame(uniformSetter, t)));
        DisplayManager displayManager = (DisplayManager) ((Context) context).getSystemService(Context.DISPLAY_SERVICE);
        // The size read here is kept in screenWidth and screenHeight. onResize compares against it
        // to detect a different display.
        if (displayManager != null) {
            Display display = displayManager.getDisplay(0);
            RoundedCorner roundedCorner = display.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
            Point screenSize = new Point();
            display.getSize(screenSize);
            screenWidth = screenSize.x;
            screenHeight = screenSize.y;
            cornerRadius = roundedCorner.getRadius();
            EffectLogger.info(TAG, "top left corner radius is :" + cornerRadius + ", screen width:" + screenWidth + ", screen height:" + screenHeight);
        }
        uniformSetter.setFloat("cornerRadius", cornerRadius);
        // The fade duration is disappearDuration at the moment of creation. Later changes go
        // through setDuration in startFastDisappear and applyFrame.
        fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeAnimator.setDuration((long) disappearDuration);
        fadeInterpolator = new BezierInterpolator(0f, 1f, disappearDuration / 1000, 0f, 1);
        fadeInterpolator.setMode(0);
        fadeAnimator.setInterpolator(fadeInterpolator);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                applyDisappear(renderer.getUniforms(), value);
            }
        });

        // Runs for 1000 ms after the wakeup sweep, growing sweepParam to its full radius.
        disappearAnimator = ValueAnimator.ofFloat(0f, 1f);
        disappearAnimator.setDuration(1000);
        disappearInterpolator = new BezierInterpolator(0f, 1f, 1, 0f, 1);
        disappearInterpolator.setMode(0);
        disappearAnimator.setInterpolator(disappearInterpolator);
        disappearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                applySweepParam(renderer.getUniforms(), value);

            }
        });

        showInterpolator = new BezierInterpolator(0f, 1f, 0.3f, 1.0f, 1);
        showInterpolator.setMode(0);
        hideInterpolator = new BezierInterpolator(0f, 1f, 1.0f, 1.0f, 1);
        hideInterpolator.setMode(0);
    }

    /**
     * Between 0 and 700 ms, blurCurve shrinks the first radius from 266 to 16 and the second from
     * 266 to 86. Example: eased 0.5 gives 141 and 176. After 700 ms they stay at 16 and 86, the
     * same values listening and loading set.
     */
    public final void applyBlurRadii(UniformSetter uniforms, float timeMs) {
        float firstRadius = 266.0f;
        float secondRadius;

        if (timeMs < 0.0f) {
            secondRadius = 266.0f;
        } else if (timeMs < 700.0f) {
            float progress = blurCurve.getInterpolation((timeMs - 0.0f) / 700.0f);
            secondRadius = 266.0f + progress * -180.0f;
            firstRadius = -250.0f * progress + 266.0f;
        } else {
            firstRadius = 16.0f;
            secondRadius = 86.0f;
        }
        uniforms.setFloat("uFirstBlurRadius", firstRadius);
        uniforms.setFloat("uSecondBlurRadius", secondRadius);
    }

    /**
     * Rebuilds the projection and shader geometry for a new surface size. Any effect in progress
     * past 1 ms is stopped and put into DISAPPEAR.
     */
    @Override
    public void onResize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        int rotation = RotationUtils.getRotation((Context) context);
        int currentScreenWidth = 0;
        int currentScreenHeight = 0;
        DisplayManager displayManager = (DisplayManager) ((Context) context).getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            Display display = displayManager.getDisplay(0);
            RoundedCorner roundedCorner = display.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
            Point screenSize = new Point();
            display.getSize(screenSize);
            currentScreenWidth = screenSize.x;
            currentScreenHeight = screenSize.y;
            cornerRadius = roundedCorner.getRadius();
            EffectLogger.info(TAG, "onResize corner radius is :" + cornerRadius + ", screen width:" + currentScreenWidth + ", screen height:" + currentScreenHeight + " degree: " + rotation);
        }
        ProjectionMatrix viewMatrix = new ProjectionMatrix();
        // widthRatio is height / 2400 and heightRatio is width / 1080; the frustum uses them as
        // named. A 1080 x 2400 surface gives both ratios as 1 and a frustum of ±540 by ±1200.
        float widthRatio = height / DESIGN_HEIGHT;
        float heightRatio = width / DESIGN_WIDTH;
        viewMatrix.setLookAt(0.0f, 0.0f, 10.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        viewMatrix.setFrustum(-SHADER_WIDTH / 2 * heightRatio, SHADER_WIDTH / 2 * heightRatio, -DESIGN_HEIGHT / 2 * widthRatio, DESIGN_HEIGHT / 2 * widthRatio, 1.0f, 1000.0f);
        renderer.setViewMatrix(viewMatrix);
        renderer.setSurfaceSize(width, height);
        postProcessor.setViewMatrix(viewMatrix);
        postProcessor.setSize(width, height);
        EffectLogger.info(TAG, "onResize screen width:" + renderView.getWidth() + ", screen height:" + renderView.getHeight());
        // Only when both screen dimensions differ from those read in onCreate does the render
        // view's longer side get checked against 1600. Example: 2560 x 1600 gives scale 0.625, so
        // width and height become 1600 x 1000.
        if (currentScreenWidth != screenWidth && currentScreenHeight != screenHeight) {
            float maxScreenDimension = Math.max((float) renderView.getWidth(), (float) renderView.getHeight());
            if (maxScreenDimension > MAX_SURFACE_SIZE) {
                setLargeScreenMode(true);
                float scale = MAX_SURFACE_SIZE / maxScreenDimension;
                width = (int) (renderView.getWidth() * scale);
                height = (int) (renderView.getHeight() * scale);
            } else {
                setLargeScreenMode(false);
            }
        }
        int adjustedWidth = width;
        int adjustedHeight = height;
        // A 90 or 270 degree rotation, or a navigationBarRotation above 0, swaps the dimensions
        // passed on.
        if (rotation == 90 || rotation == 270 || (navigationBarRotation > 0)) {
            adjustedWidth = height;
            adjustedHeight = width;
        }
        EffectLogger.info(TAG, "degree:" + rotation + " screenWidth: " + adjustedWidth + " screenHeight: " + adjustedHeight + " width: " + width + " height: " + height);
        super.onResize(adjustedWidth, adjustedHeight);
        renderer.setScreenSize(adjustedWidth, adjustedHeight, navigationBarRotation);
        postProcessor.setRotation(adjustedWidth, adjustedHeight, rotation);
        UniformSetter uniformSetter = renderer.getUniforms();
        uniformSetter.setVec2("iResolution", adjustedWidth, adjustedHeight);
        // Design scale used by every apply* method. Example: a longer side of 1200 gives 0.5.
        scale = Math.max(adjustedWidth, adjustedHeight) / DESIGN_HEIGHT;
        double widthValue = adjustedWidth;
        // Example: 1080 x 2400 gives atan2(2400, 1080 / sqrt(0.45) ≈ 1610) ≈ 0.98, minus 0.1047 ≈
        // 0.875 rad. The result also becomes sweepAngle for updateListenProgress's sampling arcs.
        float optimalAngle = (float) (Math.atan2(adjustedHeight, (float) (widthValue / Math.sqrt(widthValue / adjustedHeight))) - 0.1047197605812206);
        sweepAngle = optimalAngle;
        uniformSetter.setFloat("uSplitAngle", optimalAngle);
        uniformSetter.setFloat("screenDegree", rotation);
        if (navigationBarRotation == 0 || navigationBarRotation == 180) {
            uniformSetter.setFloat("navigationBarHeight", navigationBarHeight * scale);
        } else {
            uniformSetter.setFloat("navigationBarHeight", 0.0f);
        }
        if (currentTime > 1) {
            stop();
            timelineStarted = false;
            currentStatus = GlobalLightStatus.DISAPPEAR_STATUS;
        }
        // On large surfaces the corner radius is scaled by the longer-side ratio times 3 over the
        // display density. Example: 1600 / 2560 * 3 / 2.0 gives 0.9375. The density defaults to 3
        // when no DisplayManager is available.
        if (largeSurface) {
            float densityScale = 3;
            if (displayManager != null) {
                Display display = displayManager.getDisplay(0);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                densityScale = displayMetrics.density;
                EffectLogger.info(TAG, "Density Scale: " + densityScale);
            }
            float radiusRatio = (float) Math.max(width, height) / Math.max(screenWidth, screenHeight) * 3.0f / densityScale;
            EffectLogger.info(TAG, "cornerRadius: " + cornerRadius * radiusRatio);
            uniformSetter.setFloat("cornerRadius", cornerRadius * radiusRatio);
        }
    }

    /**
     * During the first wakeupDurationMs the sweep half-sizes grow along a curve, and the third
     * component stays fixed. Example: variant 0, scale 1, curve 0.5 gives (25, 125, 2140). Past
     * that time the second component drops to 0.
     */
    public final void applySweepWakeup(UniformSetter uniformSetter, float timeMs) {
        float sweepParamX = 0;
        float sweepParamY = 0;
        float sweepParamZ = 0;
        if (variant == 1) {
            if (timeMs < wakeupDurationMs) {
                float curve = bringToFrontCurve.getInterpolation(timeMs / wakeupDurationMs);
                sweepParamX = curve * 500 * this.scale / 2;
                sweepParamY = curve * 400 * this.scale / 2;
                sweepParamZ = 6000 * this.scale / 2;
            } else {
                sweepParamY = 0;
                sweepParamZ = 6000 * this.scale / 2;
            }
        } else {
            if (timeMs < wakeupDurationMs) {
                float curve = sweepCurve.getInterpolation(timeMs / wakeupDurationMs);
                sweepParamX = curve * 100 * this.scale / 2;
                sweepParamY = curve * 500 * this.scale / 2;
                sweepParamZ = 4280 * this.scale / 2;
            } else {
                sweepParamY = 0;
                sweepParamZ = 4280 * this.scale / 2;
            }
        }
        uniformSetter.setVec3("sweepParam", sweepParamX, sweepParamY, sweepParamZ);
    }

    /**
     * Grows the sweep from the end of the wakeup sweep to the full radius. Example: variant 0,
     * scale 1, progress 1 gives (2140, 2140, 2140).
     */
    public final void applySweepParam(UniformSetter uniformSetter, float progress) {
        float sweepParamX = 0;
        float sweepParamY = 0;
        float sweepParamZ = 0;

        // Variant 1 grows both half-sizes from 250 and 200 up to 3000 at progress 1, with a fixed
        // third component of 3000 * scale.
        if (variant == 1) {
            sweepParamX = (500 * this.scale + 5500 * progress * this.scale) / 2;
            sweepParamY = (400 * this.scale + 5600 * progress * this.scale) / 2;
            sweepParamZ = 6000 * this.scale / 2;
        } else {
            float maxRadius = 6000;

            String deviceType = RomChecker.getInstance().getDeviceType();
            // Only large unfolded screens use the wider sweep radius.
            if (!deviceType.equals("foldable") || !(Math.sqrt(surfaceWidth * surfaceHeight) > this.scale * 2090.0)) {
                maxRadius = 4280;
            }
            sweepParamX = (100 * this.scale + (maxRadius - 100) * progress * this.scale) / 2;
            sweepParamY = (500 * this.scale + (maxRadius - 500) * progress * this.scale) / 2;
            sweepParamZ = maxRadius * this.scale / 2;
        }
        uniformSetter.setVec3("sweepParam", sweepParamX, sweepParamY, sweepParamZ);
    }

    /**
     * Sweep alpha holds at 0.6 until 200 ms (400 for variant 1), then fades to 0 over 800 ms
     * through listeningCurve. defaultAmplitude grows linearly with time: 1100 ms gives 0.25 and
     * 1500 ms gives 0.5.
     */
    public final void applyListenSweep(UniformSetter uniformSetter, float timeMs) {
        float startTime = 200;
        if (variant == 1) {
            startTime = 400;
        }
        if (timeMs < startTime) {
            sweepAlpha = 0.6f;
        } else if (timeMs < startTime + 800) {
            float curve = listeningCurve.getInterpolation((timeMs - startTime) / 800.0f);
            sweepAlpha = 0.6f - (0.6f) * curve;
        } else {
            sweepAlpha = 0;
        }
        uniformSetter.setFloat("sweepLightAlpha", sweepAlpha);
        defaultAmplitude = (timeMs - 700) / 800.0f * 0.5f;
    }

    public void setBaseScale(float scale) {
        baseScale = scale;
    }

    public void setBaseContrast(float contrast) {
        baseContrast = contrast;
    }

    /**
     * Passes false as the flag, unlike the status starts, which choose it from previousStatus.
     */
    public void setLayerMode(int mode) {
        if (renderer != null) {
            renderer.setRenderMode(mode, false);
        }
    }

    public void setRenderView(GLRenderView renderView) {
        this.renderView = renderView;
    }

    /**
     * Turning spatial mode off sets baseScale to 1.8 and baseContrast to 3.0. Turning it back on
     * leaves them as they are.
     */
    public void setSpatialEnabled(boolean spatial) {
        if (!spatial) {
            baseScale = 1.8f;
            baseContrast = 3.0f;
        }
        spatialEnabled = spatial;
        ScreenModeHelper.apply(spatial);
        if (renderer != null) {
            renderer.setSpatialMode(spatial);
        }
    }

    public void setProgress(float progress) {
    }

    public void setLargeScreenMode(boolean largeMode) {
        largeSurface = largeMode;
    }

    /**
     * A null argument keeps the previously stored data.
     */
    public void setSfLayerData(SfLayerData data) {
        if (data != null) {
            sfLayerData = data;
        }
    }

    public void setNavigationBarHeight(float height) {
        EffectLogger.info(TAG, "setNavigationBarHeight:" + height);
        navigationBarHeight = height;
    }

    public void setBlendMode(int blendMode) {
        if (renderer != null) {
            renderer.setBlendMode(blendMode);
        }
    }

    /**
     * Mutates the shared startPoint in place. The shader sees it on the next startWakeupStatus,
     * and applyFrame reads its y during the wakeup window.
     */
    public void setStartPoint(float x, float y) {
        startPoint.x = x;
        startPoint.y = y;
    }

    /**
     * Read by startWakeupStatus and by the sweep helpers. Most branches test for 0, while
     * applySweepWakeup, applySweepParam and applyListenSweep test for 1.
     */
    public void setVariant(int variant) {
        this.variant = variant;
    }

    public enum GlobalLightStatus {
        WAKEUP_STATUS,
        LISTENING_STATUS,
        LOADING_STATUS,
        DISAPPEAR_STATUS,
        HANDREPLACE_STATUS,
        TOTHEBACKGROUND_STATUS,
        BRINGTOFRONT_STATUS

    }

    /**
     * Callbacks fire from applyFrame, on the thread that runs the timeline animation, once per
     * completed wakeup, to-background or disappear.
     */
    public interface StatusListener {
        void onWakeupFinished();

        void onToBackgroundFinished();

        void onDisappearFinished();
    }
}

/*
 * Drives a full-screen recognition light effect: a GL shader node for the on-screen glow plus a
 * separate SurfaceFlinger-side effect through SfEffectManager. onInit builds the shader program
 * and node, then registers timed animations under group keys 1 (wake-up), 2 (loading), 3
 * (interrupt) and 4 (stop). The four play methods set status and start or switch to the matching
 * group. The animation callbacks write shared fields (time, touch coordinates, radii, glow range)
 * into the node and the SF manager. Bitmap and listener calls made before onInit are held in
 * pending fields and applied once the node exists.
 */
package com.vivo.systemlighteffect.recognition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import interpolator.BezierInterpolator;

import com.vivo.fastrenderengine.glrender.GLRenderView;
import com.vivo.systemlighteffect.R;

import java.util.HashMap;
import java.util.Map;

import sfeffect.SfEffectManager;

import display.RotationUtils;

import effect.BaseEffect;

import gl.FboBinding;
import gl.ShaderProgramInfo;
import gl.UniformSetter;

import layer.SfLayerData;

import yi.EffectLogger;
import util.GlUtils;
import util.RawResourceRef;
import util.RomChecker;
import util.ShaderLoader;

import anim.TimedAnimation;

public class RecognitionEffect extends BaseEffect {

    public static final String TAG = "RecognitionEffect";
    public static final boolean DEBUG = false;
    /**
     * The loading animation runs for this span, and its progress is multiplied back by the same
     * value, so time grows from 0 up to this number.
     */
    public static final int TIME_DURATION = 6_000_000;
    /**
     * Length of the SF wake-up animation. Its time value is scaled by WAKEUP_DURATION instead, so
     * at progress 1 time reaches 2300, not 2500.
     */
    public static final int SF_WAKEUP_DURATION = 2500;
    public static final int WAKEUP_DURATION = 2300;
    /**
     * Start delay shared by the three wake-up animations in group 1, so they begin together.
     */
    public static final int ANIM_DELAY = 45;
    /**
     * These values match the group keys passed literally to addAnimation, startAnimation and
     * switchAnimation.
     */
    public static final int ANIM_WAKEUP = 1;
    public static final int ANIM_LOADING = 2;
    public static final int ANIM_INTERRUPT = 3;
    public static final int ANIM_STOP = 4;

    public AnimCallback animCallback;
    public int rotation;
    public RecognitionEffectNode effectNode;
    public SfLayerData layerData;
    public int width;
    public int height;
    public float touchX;
    public float touchY;
    public float screenScale;
    public GLRenderView renderView;
    /**
     * Set true in the SF wake-up start callback and cleared in stopSfAnim, so stopEffect is sent
     * at most once per started SF animation.
     */
    public boolean sfAnimRunning;
    /**
     * Raw touch position from playWakeUpAnim; the SF update callback converts it to
     * rotation-relative coordinates every frame.
     */
    public PointF wakeUpPoint;
    /**
     * Read by playInterruptAnim and playStopAnim to decide whether the SF effect must be
     * cancelled, and by the wake-up update to fire onWakeupEnd only while still waking up.
     */
    public EffectStatus status;
    public EffectStatus lastStatus;
    /**
     * Written both by the loading animation and by the SF wake-up update, so its value depends on
     * which animation ran last.
     */
    public float time;
    public float screenScaleEdge;
    public float brightness;
    /**
     * Bound to the main looper so animCallback.onWakeupEnd is delivered on the UI thread, not on
     * the thread that runs the animation callbacks.
     */
    public final Handler mainHandler;
    /**
     * Glow range bounds in the same scale as the shader. setParameter can replace them with value
     * / 100, and the next wake-up glow animation reads the new values.
     */
    public float glowMin;
    public float glowMax;
    /**
     * Start and end radii interpolated linearly by the wake-up progress; both circles start at
     * outerRadiusStart.
     */
    public final float outerRadiusStart;
    public final float outerRadiusEnd;
    public final float innerRadiusStart;
    public final float innerRadiusEnd;
    /**
     * Holds a listener until onInit creates the node; it is applied to the node only there.
     */
    public RecognitionEffectNode.NodeListener pendingNodeListener;
    public Bitmap pendingBitmap;

    /**
     * Fields get defaults here, but the node, shader and animations are created only in onInit, so
     * node-dependent setters null-check effectNode.
     */
    public RecognitionEffect(Object context) {
        super(context, "");
        this.status = EffectStatus.STATUS_WAKEUP;
        this.lastStatus = EffectStatus.STATUS_WAKEUP;
        this.rotation = 0;
        this.time = 0f;
        this.width = 0;
        this.height = 0;
        this.touchX = 0f;
        this.touchY = 0f;
        this.screenScale = 0f;
        this.screenScaleEdge = 0f;
        this.brightness = 1.0f;
        this.wakeUpPoint = new PointF(0f, 0f);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.glowMin = 0.15f;
        this.glowMax = 0.2f;
        this.outerRadiusStart = 42.0f;
        this.outerRadiusEnd = 600.0f;
        this.innerRadiusStart = 42.0f;
        this.innerRadiusEnd = 381.0f;
        this.pendingNodeListener = null;
        this.pendingBitmap = null;
    }

    @Override
    public void onInit() {
        EffectLogger.info(TAG, "onInit <------");
        super.onInit();
        // Transparent clear colour, so only the drawn glow covers what is behind the view.
        GlUtils.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        String fsSource = ShaderLoader.loadSource(new RawResourceRef(this.context, R.raw.recognition_effect));
        // Program id 1 with a 1080x2400 reference size. The inline vertex shader applies MVP and
        // flips the texture V coordinate. The uniforms are time, two FBO samplers bound to FBO 0,
        // and uBrightness at 1.0.
        ShaderProgramInfo programInfo = new ShaderProgramInfo(
                1,
                "recognition_effect",
                1080.0f,
                2400.0f,
                "#version 320 es\nlayout (location = 0) in vec4 aPosition;\nlayout (location = 1) in vec2 aTexCoord;\nuniform mat4 MVP;\nout vec2 vTexCoord;\nvoid main()\n{\n   gl_Position = MVP * aPosition;\n   vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n}\n",
                fsSource,
                new ShaderProgramInfo.UniformParam[]{
                        new ShaderProgramInfo.UniformParam("time", "float", 0.0f),
                        new ShaderProgramInfo.UniformParam("colorDiffusion", "fbo", new FboBinding(0)),
                        new ShaderProgramInfo.UniformParam("colorDiffusionBlur", "fbo", new FboBinding(0)),
                        new ShaderProgramInfo.UniformParam("uBrightness", "float", 1.0f)
                }
        );
        setFrameRate(60);
        RecognitionEffectNode recognitionEffectNode = new RecognitionEffectNode(this.context, programInfo);
        this.effectNode = recognitionEffectNode;
        this.scene.addNode(recognitionEffectNode);
        // Flushes a bitmap passed to setBgBitmap before the node existed. If none was queued, this
        // call takes the null branch and logs an error.
        setBgBitmap(this.pendingBitmap);
        if (this.pendingNodeListener != null) {
            this.effectNode.setNodeListener(this.pendingNodeListener);
            this.pendingNodeListener = null;
        }

        // The loading animation's lambda captures this setter, so time updates go straight to the
        // shader uniform.
        UniformSetter uniformSetter = this.effectNode.getUniformSetter();
        uniformSetter.setFloat("time", 0.0f);

        // Group 2 (loading) starts with no delay; progress 0.5 gives time = 3,000,000, which is
        // also passed to the node.
        addAnimation(2, new TimedAnimation(0, TIME_DURATION, progress -> {
            uniformSetter.setFloat("time", this.time = progress * TIME_DURATION);
            this.effectNode.setTime(this.time);
        }));

        // SF wake-up animation: the start callback resets the SF effect with zeros and marks it
        // running; each update sends normalised touch and scale values; the end callback stops it.
        addAnimation(1, new TimedAnimation(ANIM_DELAY, SF_WAKEUP_DURATION, new LinearInterpolator(), new TimedAnimation.StartCallback() {
            @Override
            public void onStart() {
                SfEffectManager.getInstance().updateEffect(0, 0.0F, 0.0F,
                        0.0F, 0.0F, 0.0F, false, renderView);
                sfAnimRunning = true;
            }
        }, new TimedAnimation.UpdateCallback() {
            @Override
            public void onUpdate(float progress) {
                // Here time is rescaled to 0..2300 for the SF path, while the node keeps the time
                // written by the loading animation.
                time = WAKEUP_DURATION * progress;
                // Normalize the wake-up point for the current screen rotation
                if (rotation == 90) {
                    touchX = -wakeUpPoint.y / height;
                    touchY = wakeUpPoint.x / width - 1.0f;
                    // Landscape uses the height as the scale base; for example, height 2400 gives
                    // screenScale 2.222…, and the edge value is 1e-6 smaller.
                    screenScale = height / 1080.0f;
                    screenScaleEdge = height / 1080.0f - 1e-06f;
                } else if (rotation == 270) {
                    touchX = wakeUpPoint.y / height - 1.0f;
                    touchY = -wakeUpPoint.x / width;
                    screenScale = height / 1080.0f;
                    screenScaleEdge = height / 1080.0f - 1e-06f;
                } else {
                    // Portrait with width 1080 and x 540 gives touchX -0.5 and screenScale 1.0;
                    // the slight offset in screenScaleEdge keeps it below screenScale.
                    touchX = wakeUpPoint.x / width - 1.0f;
                    touchY = wakeUpPoint.y / height - 1.0f;
                    screenScale = width / 1080.0f;
                    screenScaleEdge = width / 1080.0f - 1e-06f;
                }
                // Mode 2 with visible=true carries this frame's progress; modes 0 with false are
                // the reset calls used at start and stop.
                SfEffectManager.getInstance().updateEffect(2, progress, touchX, touchY,
                        screenScale, screenScaleEdge, true, renderView);
            }
        }, new TimedAnimation.EndCallback() {
            @Override
            public void onEnd() {
                stopSfAnimDeferred();
            }
        }));

        // Node wake-up animation eased by PathInterpolator(0.16, 0.31, 0, 1); it grows both
        // circles and fades out the fade factor over 2300.
        addAnimation(1, new TimedAnimation(ANIM_DELAY, WAKEUP_DURATION,
                new PathInterpolator(0.16f, 0.31f, 0f, 1f),
                new TimedAnimation.StartCallback() {
                    @Override
                    public void onStart() {
                        // Resets to the progress-0 state so a replay does not start from the last
                        // frame's radii.
                        if (effectNode != null) {
                            effectNode.setProgress(0f);
                            effectNode.setRadius(outerRadiusStart);
                            effectNode.setAlpha(1.0f);
                            effectNode.setFadeFactor(0.73f);
                            effectNode.setOuterCircle(outerRadiusStart, 0f, 0.5f, 30f);
                            effectNode.setInnerCircle(outerRadiusStart, 0f, 1f, 13f);
                        }
                    }
                }, new TimedAnimation.UpdateCallback() {
            @Override
            public void onUpdate(float progress) {
                // This holds on every frame from eased progress 0.82 onward while status is
                // STATUS_WAKEUP, and each such frame posts a callback to the main thread.
                if (progress >= 0.82f && status == EffectStatus.STATUS_WAKEUP) {
                    mainHandler.post(this::notifyWakeupEnd);
                }
                if (effectNode != null) {
                    effectNode.setProgress(progress);
                    // At progress 0.5: radius 42 + 558 × 0.5 = 321, fade factor 0.365, outer alpha
                    // term 0.75.
                    effectNode.setRadius(outerRadiusStart + (outerRadiusEnd - outerRadiusStart) * progress);
                    effectNode.setFadeFactor(0.73f - progress * 0.73f);
                    effectNode.setOuterCircle(outerRadiusStart + (outerRadiusEnd - outerRadiusStart) * progress, progress, 0.5f + 0.5f * progress, 30f);
                    // At progress 0.5 the inner radius is 42 + 339 × 0.5 = 211.5 and its last
                    // argument is 13 + 31.5 = 44.5, reaching 76 at the end.
                    effectNode.setInnerCircle(innerRadiusStart + (innerRadiusEnd - innerRadiusStart) * progress, progress, 1f, 13f + (63f * progress));
                }
            }

            public final void notifyWakeupEnd() {
                if (animCallback != null) {
                    EffectLogger.info(TAG, "[onAnimWakeupEnd]");
                    animCallback.onWakeupEnd();
                }
            }
        }, new TimedAnimation.EndCallback() {
            @Override
            public void onEnd() {
                // Writes the exact progress-1 values, since the last update frame may have landed
                // just short of progress 1.
                if (effectNode != null) {
                    effectNode.setProgress(1f);
                    effectNode.setRadius(outerRadiusEnd);
                    effectNode.setFadeFactor(0f);
                    effectNode.setOuterCircle(outerRadiusEnd, 1f, 1f, 30f);
                    effectNode.setInnerCircle(381f, 1f, 1f, 76f);
                }
            }
        }));

        // Glow range animation lasting 620 after the same 45 delay: the lower bound falls linearly
        // from glowMax to glowMin while the upper bound stays at glowMax.
        addAnimation(1, new TimedAnimation(ANIM_DELAY, 620, new LinearInterpolator(), new TimedAnimation.StartCallback() {
            @Override
            public void onStart() {
                if (effectNode != null) {
                    effectNode.setGlowRange(glowMax, glowMax);
                }
            }
        }, new TimedAnimation.UpdateCallback() {
            @Override
            public void onUpdate(float progress) {
                if (effectNode != null) {
                    // With defaults 0.2 and 0.15, progress 0.5 gives a lower bound of 0.175.
                    effectNode.setGlowRange(glowMax - (glowMax - glowMin) * progress, glowMax);
                }
            }
        }, new TimedAnimation.EndCallback() {
            @Override
            public void onEnd() {
                if (effectNode != null) {
                    effectNode.setGlowRange(glowMin, glowMax);
                }
            }
        }));

        // One interpolator instance is shared by the stop and interrupt fades; each start callback
        // resets it with setValue(0) before use.
        BezierInterpolator bezier = new BezierInterpolator(0.0f, 1.0f, 0.62f, 0.2f, 1);
        //正常关闭效果
        addAnimation(4, new TimedAnimation(0, 620,
                bezier, new TimedAnimation.StartCallback() {
            @Override
            public void onStart() {
                if (effectNode != null) {
                    effectNode.setAlpha(1.0f);
                    // Alpha starts at 1 regardless of where the previous animation left it, then
                    // falls to 0 over 620.
                    bezier.setValue(0f);
                }
            }
        }, new TimedAnimation.UpdateCallback() {
            @Override
            public void onUpdate(float progress) {
                if (effectNode != null) {
                    effectNode.setAlpha(1.0f - progress);
                }
            }
        }, new TimedAnimation.EndCallback() {
            @Override
            public void onEnd() {
                if (effectNode != null) {
                    effectNode.setAlpha(0f);
                }
                // onStopEnd fires only after the fade has finished and alpha is 0; a callback
                // removed earlier is skipped.
                if (animCallback != null) {
                    EffectLogger.info(TAG, "[onAnimEnd]");
                    animCallback.onStopEnd();
                }
            }
        }));

        //强制关闭效果
        addAnimation(3, new TimedAnimation(0, 620,
                bezier, new TimedAnimation.StartCallback() {
            @Override
            public void onStart() {
                if (effectNode != null) {
                    effectNode.setAlpha(1.0f);
                    bezier.setValue(0f);
                }
            }
        }, new TimedAnimation.UpdateCallback() {
            @Override
            public void onUpdate(float progress) {
                if (effectNode != null) {
                    effectNode.setAlpha(1.0f - progress);
                }
            }
        }, new TimedAnimation.EndCallback() {
            @Override
            public void onEnd() {
                // The interrupt fade is the same 620 fade-out as stop; it differs only in
                // reporting onInterruptEnd.
                if (effectNode != null) {
                    effectNode.setAlpha(0f);
                }
                if (animCallback != null) {
                    EffectLogger.info(TAG, "[onAnimInterrupt]");
                    animCallback.onInterruptEnd();
                }
            }
        }));

    }

    @Override
    public void cancelAnimation() {
        // Routes the SF stop through queueEvent instead of calling it directly; the sfAnimRunning
        // guard makes a repeat with the end callback harmless.
        this.queueEvent(this::stopSfAnimDeferred);
    }


    @Override
    public void onRelease() {
        super.onRelease();
    }

    private void stopSfAnimDeferred() {
        stopSfAnim();
    }

    /**
     * Requires onInit to have run, because effectNode is used without a null check; rotation is
     * re-read here and used by the SF wake-up math.
     */
    @Override
    public void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);
        this.width = width;
        this.height = height;
        this.effectNode.setViewSize(width, height);
        this.rotation = RotationUtils.getRotation((Context) this.context);
    }

    public void playWakeUpAnim(float x, float y) {
        EffectLogger.info(TAG, "playWakeUpAnim " + x + ", " + y);
        // Each of the four play methods returns early on an unsupported ROM, leaving status and
        // animations unchanged.
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.warn(TAG, "Unsupported ROM version!");
            return;
        }
        // Status is set before the animations start, so the first update frame already sees
        // STATUS_WAKEUP.
        this.status = EffectStatus.STATUS_WAKEUP;
        this.wakeUpPoint.x = x;
        this.wakeUpPoint.y = y;
        // The SF effect is started before group 1 runs, and its running flag is set only when the
        // SF animation's start callback fires.
        startSfAnim();
        RecognitionEffectNode recognitionEffectNode = this.effectNode;
        if (recognitionEffectNode != null) {
            recognitionEffectNode.setWakeUpPoint(x, y);
        }
        startAnimation(1);
    }

    /**
     * Adds layerData under key 10000 only when it holds a non-empty data array, otherwise sends an
     * empty map. A zeroed, hidden update is sent just before startEffect.
     */
    private void startSfAnim() {
        EffectLogger.info(TAG, "startSFAnim");
        Map<Integer, Object> params = new HashMap<>();
        if (layerData != null) {
            if (layerData.getData() != null && layerData.getData().length > 0) {
                params.put(10000, layerData);
            }
        }
        SfEffectManager.getInstance().updateEffect(0, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, false, renderView);
        SfEffectManager.getInstance().startEffect(params);
    }

    private void stopSfAnim() {
        // Skips both SF calls if the SF start callback never ran or the effect was already
        // stopped.
        if (sfAnimRunning) {
            EffectLogger.info(TAG, "stopSFAnim");
            SfEffectManager.getInstance().updateEffect(0, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, false, renderView);
            Map<Integer, Object> params = new HashMap<>();
            SfEffectManager.getInstance().stopEffect(params);
            sfAnimRunning = false;
        }
    }

    public void playLoadingAnim() {
        EffectLogger.info(TAG, "playLoadingAnim");
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.warn(TAG, "Unsupported ROM version!");
            return;
        }
        this.status = EffectStatus.STATUS_LOADING;
        // Switches to group 2, whose lambda drives the time uniform.
        switchAnimation(2);
    }

    public void playInterruptAnim() {
        EffectLogger.info(TAG, "playInterruptAnim");
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.warn(TAG, "Unsupported ROM version!");
            return;
        }
        // Leaving loading cancels the SF effect first; from other states the SF wake-up path ends
        // on its own.
        if (this.status == EffectStatus.STATUS_LOADING) {
            cancelAnimation();
        }
        this.status = EffectStatus.STATUS_INTERRUPT;
        switchAnimation(3);
    }

    public void playStopAnim() {
        EffectLogger.info(TAG, "playStopAnim");
        if (!RomChecker.getInstance().isSupported()) {
            EffectLogger.warn(TAG, "Unsupported ROM version!");
            return;
        }
        if (this.status == EffectStatus.STATUS_LOADING) {
            cancelAnimation();
        }
        this.status = EffectStatus.STATUS_STOP;
        // Group 4 is the normal fade-out, which reports onStopEnd.
        switchAnimation(4);
    }

    public void setBgBitmap(Bitmap bitmap) {
        EffectLogger.info(TAG, "setBgBitmap mRecognitionEffectNode:" + effectNode + ",bitmap:" + bitmap);
        // Null or recycled bitmaps are rejected and only logged. A valid bitmap goes to the node
        // if it exists, otherwise it is kept until onInit.
        if (bitmap != null && !bitmap.isRecycled()) {
            RecognitionEffectNode recognitionEffectNode = this.effectNode;
            if (recognitionEffectNode != null) {
                recognitionEffectNode.setBgBitmap(bitmap);
                // Clearing the pending copy stops onInit from applying an older bitmap over this
                // one.
                this.pendingBitmap = null;
            } else {
                this.pendingBitmap = bitmap;
            }
        } else {
            EffectLogger.error(TAG, "setBgBitmap bitmap is null!!");
        }
    }

    public void setNodeListener(RecognitionEffectNode.NodeListener nodeListener) {
        pendingNodeListener = nodeListener;
    }

    /**
     * The value is stored in brightness and forwarded to the node when it exists.
     */
    public void setBrightness(float brightnessPercent) {
        this.brightness = brightnessPercent;
        RecognitionEffectNode recognitionEffectNode = this.effectNode;
        if (recognitionEffectNode != null) {
            recognitionEffectNode.setBrightness(brightnessPercent);
        }
    }

    public void removeAnimCallback() {
        EffectLogger.info(TAG, "[removeAnimCallback]");
        animCallback = null;
    }

    /**
     * Unknown keys are ignored. Glow values are percentages, for example value 15 gives 0.15.
     */
    public void setParameter(int key, int value) {
        switch (key) {
            case 9001:
                glowMin = value / 100.0f;
                break;
            case 9002:
                glowMax = value / 100.0f;
                break;
            case 9003:
                // Brightness is 1 + 2 × value / 100, so 0 gives 1.0 and 50 gives 2.0.
                setBrightness(1.0f + ((value * 2f) / 100f));
                break;
            default:
                break;
        }
    }

    public void addAnimCallback(AnimCallback animCallback) {
        EffectLogger.info(TAG, "[addAnimCallback]");
        this.animCallback = animCallback;
    }

    public void setGLRenderView(GLRenderView gLRenderView) {
        renderView = gLRenderView;
    }

    /**
     * A null argument is ignored, so existing layer data cannot be cleared through this setter.
     */
    public void setLayerData(SfLayerData sfLayerData) {
        if (sfLayerData != null) {
            this.layerData = sfLayerData;
        }
    }

    /**
     * Only WAKEUP, LOADING, INTERRUPT and STOP are assigned by the play methods.
     */
    public enum EffectStatus {
        STATUS_WAKEUP,
        STATUS_LOADING,
        STATUS_STOP,
        STATUS_PAUSE, // status for not using
        STATUS_INTERRUPT
    }

    /**
     * onWakeupEnd is posted through mainHandler; onInterruptEnd and onStopEnd are called directly
     * from the fade end callbacks.
     */
    public interface AnimCallback {
        void onWakeupEnd();

        void onInterruptEnd();

        void onStopEnd();
    }
}

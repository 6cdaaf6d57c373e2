/*
 * Builds a panel light effect from two layers: a one-shot particle emitter for a scan, and an arc
 * filled by a LightEffect shader whose shape comes from a base level and five humps, each with an
 * X position, a height and a width. The constructor registers a scan animation under key 10000 and
 * three more under key 3001, whose PanelLightListener and PanelSizeChangedListener callbacks
 * receive this object. updateShaderParams fills arcPoints from width, height and random numbers,
 * and it does so only on its first call. applyProgress then reads arcPoints and arcShader to move
 * the base level and the second hump's height, so it depends on the constructor having run
 * updateShaderParams.
 */
package com.vivo.systemlighteffect.panellight;

import animation3.Animation2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import androidx.profileinstaller.c_2;

import belvelia.TaggedDelegate;

import com.evmerel.theme.widget.custompercentview.SwitchDelegate;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import light.panel.PanelLightListener;
import light.panel.PanelSizeChangedListener;

import lighteffect.EffectUniforms;
import lighteffect.LightEffect;
import lighteffect.ShaderFactory;

import app.render2.ArcScanParams;
import app.render2.LightEffectCanvasRenderer;
import app.render2.ParticleEmitter;

import shader.effect.EffectShader;
import shader.effect.ShaderUniforms;

import anim.spring.SpringInterpolator;

import albeza.ViewHdrUtils;

import app.display.util.MiscUtils;

public class PanelSurfaceLightEffect extends BaseSurfaceLightEffect {
    public PanelSurfaceLightEffect(Context context) {
        super(context, 301, 1.0F);
        initLayers();
        initEmitters();
        // scanDuration is already 2300 here because field initializers run right after super
        // returns, before the rest of the constructor. The animation is only registered at the end
        // of the emitter setup.
        Animation2 scanAnimation = new Animation2(0,scanDuration,new PanelLightListener(this,0),new TaggedDelegate(29,this));

        MiscUtils.logDebug("PanelSurfaceLightEffect", "addScanParticleEmitter");
        particlePaint = new Paint();
        // 粒子使用的 shader
        EffectShader particleShader = new EffectShader(this.context, 4);
        EffectUniforms.setFeather(particleShader, 1.0f);
        ViewHdrUtils.setPaintHdrInfo(particlePaint, true, 1.1f);
        particlePaint.setShader(particleShader);

        scanParticles = new ParticleEmitter(particlePaint);
        scanParticles.alpha = 0.8f;
        scanParticles.looping = false;
        scanParticles.particleLifetime = 150;
        scanParticles.emissionDuration = 2000;
        scanParticles.burstCount = 1;
        scanParticles.startScale = 1.0f;
        scanParticles.endScale = 0.5f;
        scanParticles.speed = 60.0f;
        scanParticles.layers = 1;
        scanParticles.setVelocityRange(3.0f, 1.0f);
        scanParticles.enabled = true;
        scanParticles.start();
        scanParticles.setSizeRange(0.5f, 1.0f);
        // parseColor of "#FFFFFFFF" gives opaque white, so all four floats are 1.0. "#33FFFFFF" is
        // white with alpha byte 0x33, which gives 51/255 = 0.2.
        float[] startColor = toFloatArgb(Color.parseColor("#FFFFFFFF"));
        float[] endColor = toFloatArgb(Color.parseColor("#33FFFFFF"));
        scanParticles.setStartColor(startColor[0], startColor[1], startColor[2], startColor[3], 0.0f, 0.0f, 0.0f, 0.0f);
        scanParticles.setEndColor(endColor[0], endColor[1], endColor[2], startColor[3], 0.0f, 0.0f, 0.0f);
        scanParticles.rotationStart = 0.0f;
        scanParticles.rotationEnd = 1.0f;
        scanParticles.visible = true;
        addLayer(scanParticles);

        addAnimation(10000, scanAnimation);

        MiscUtils.logDebug("PanelSurfaceLightEffect", "[initArcScanLight]");
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the arc edge is antialiased.
        arcPaint = new Paint(1);
        arcPaint.setStyle(Paint.Style.FILL);

        arcShader = new LightEffect(this.context, 8);
        ShaderFactory.setDownGradientFactor(arcShader, 0.4f);
        // initialized starts false, so this call is the one that builds arcPoints. It uses
        // whatever width and height hold at this point.
        updateShaderParams();
        arcPaint.setShader(arcShader);
        arcParticles = new ArcScanParams(arcPaint);
        waveEffect =  new LightEffectCanvasRenderer(4f, 10f);
        waveEffect.attachParams(arcParticles);
        addLayer(waveEffect);
        arcParticles.listener = new PanelSizeChangedListener(this,0);
        waveEffect.listener = new PanelSizeChangedListener(this,1);

        // The first spring argument equals the animation's second argument in seconds: 2.0 for
        // 2000. The next animation pairs 1.2 with 1200 in the same way.
        SpringInterpolator BT_ALPHA_ANIMATOR_INTERPOLATOR = new SpringInterpolator(2.0f, 0.05f);
        addAnimation(3001, new Animation2(400, 2000, BT_ALPHA_ANIMATOR_INTERPOLATOR, new PanelLightListener(this,1),new PanelLightListener(this,2)));

        SpringInterpolator BT_ALPHA_ANIMATOR_INTERPOLATOR3 = new SpringInterpolator(1.2f, 0.1f);
        addAnimation(3001, new Animation2(150,1200, BT_ALPHA_ANIMATOR_INTERPOLATOR3, new PanelLightListener(this,3),new PanelLightListener(this,4)));

        LinearInterpolator BT_ALPHA_ANIMATOR_INTERPOLATOR2 = new LinearInterpolator();
        addAnimation(3001, new Animation2(0,750, BT_ALPHA_ANIMATOR_INTERPOLATOR2,new SwitchDelegate(3),new PanelLightListener(this,5),new PanelLightListener(this,6)));
     }

    // 将颜色拆成 [r, g, b, a]，取值 0..1
    public static float[] toFloatArgb(int color) {
        // The int from >> 24 keeps the sign of the color, and & 0xFF keeps only the alpha byte, so
        // an alpha of 0xFF gives 1.0 and not a negative value.
        return new float[]{
                ((color >> 16) & 0xFF) / 255.0f,
                ((color >> 8) & 0xFF) / 255.0f,
                (color & 0xFF) / 255.0f,
                ((color >> 24) & 0xFF) / 255.0f
        };
    }

    public final int particleLimit = 150;
    public final float startAlpha = 0.4f;
    public final float midAlpha = 0.3f;
    public final float endAlpha = 0.7f;
    public final int scanDuration = 2300;
    public final float scanRadius = 50f;
    public boolean paused = false;
    public final LightEffectCanvasRenderer waveEffect;
    public final Paint particlePaint;
    public final ParticleEmitter scanParticles;
    public final ArcScanParams arcParticles;
    /**
     * Holds three rows of five values each: hump X positions, hump heights and hump widths.
     * applyProgress sends all three rows to the shader.
     */
    public float[][] arcPoints;
    public final Paint arcPaint;
    public final LightEffect arcShader;
    /**
     * Once this is true, later updateShaderParams calls return at once. The random hump positions
     * therefore never change after the first call.
     */
    public boolean initialized;
    public int width;
    public int height;

    public final void updateShaderParams() {
        // Because of this early return, later changes to width or height never reach the hump
        // table or the shader size.
        if (this.initialized) {
            return;
        }

        this.initialized = true;
        if (this.arcShader != null) {
            this.arcShader.setAlpha(0.0f);
            // The base level starts at the full height, the same value applyProgress sets when its
            // argument is 0.
            ShaderFactory.setBaseLevel(this.arcShader, 1.0f * this.height);
            ShaderUniforms.setUSize(this.arcShader, (float) this.width, (float) this.height);
            ShaderFactory.setGradientFactor(this.arcShader, 1.0f);
        }


        // 随机生成馒头动画的参数
        // 每个峰的 X 坐标
        float xMin = 0.5f;   // 随机数的偏移
        float xMax = 1.0f;   // 比例上限
        // min(1, 0.5 + random) lies in [0.5, 1], so the first hump lands in [0.1w, 0.2w], the
        // second in [0.25w, 0.5w], the third in [0, w), the fourth in [0.54w, 0.9w] and the fifth
        // in [0.6w, w]. For example, with w = 1000 and random = 0.3, the first X is 1000 * 0.2 *
        // 0.8 = 160.
        float[] uHumpXValue = new float[]{
                width * 0.2f * Math.min(xMax, xMin + (float) Math.random()),
                width * 0.5f * Math.min(xMax, xMin + (float) Math.random()),
                (float) width * (float) Math.random(),
                width * 0.9f * Math.min(xMax, 0.6f + (float) Math.random()),
                width * 1f * Math.min(xMax, 0.6f + (float) Math.random())
        };

        // 每个峰的高度
        float[] uHumpHeightValue = new float[]{
                -this.height * 0.02f,
                -this.height * 0.05f,
                -this.height * 0.02f,
                this.height * 0.02f,
                -this.height * 0.0f
        };

        // 每个峰的宽度
        float[] uHumpSigmaValue = new float[]{
                (float) width * 0.3f,
                (float) width * 0.2f,
                (float) width * 0.2f,
                (float) width * 0.05f,
                (float) width * 0.0f
        };

        // Row 1 is the same array object that applyProgress later changes in place.
        this.arcPoints = new float[][]{
                uHumpXValue,
                uHumpHeightValue,
                uHumpSigmaValue
        };
    }

    public final void applyProgress(float alpha) {
        float originLevel;

        if (arcShader != null) {
            originLevel = alpha;
            // The base level moves from the full height at 0 down to zero at 1. With height 400
            // and alpha 0.25 it is 0.75 * 400 = 300.
            ShaderFactory.setBaseLevel(this.arcShader, (1.0f - originLevel) * this.height);

            // The arguments passed to c_2.a are the input value, 0.5, 1.0 and a bound of -0.05 of
            // the height.
            float scale = c_2.a(originLevel, 0.5f, 1.0f, -this.height * 0.05f);
            float[] humpHeight = arcPoints[1];
            // This write changes arcPoints itself, so the second hump keeps the new height until
            // the next call overwrites it.
            humpHeight[1] = scale;
            ShaderFactory.setHumpX(arcShader, arcPoints[0]);
            ShaderFactory.setHumpHeight(arcShader, humpHeight);
            ShaderFactory.setHumpSigma(arcShader, arcPoints[2]);
        }
    }
}

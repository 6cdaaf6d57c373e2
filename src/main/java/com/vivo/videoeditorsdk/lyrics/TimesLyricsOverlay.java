/*
 * Renders the lyric as one full-frame text quad that fades in, with a mask value that moves from 1
 * to 0 over the closing part. Over it, particles are drawn with emissions scheduled across that
 * same closing part. renderFrame builds the effect lazily and rebuilds it whenever the surface
 * ratio changes. Each frame it advances every registered animated value with the time since the
 * lyric start, draws the text, and then draws the particles with an aspect-corrected matrix.
 * releaseResource frees the text and mask texture ids.
 */
package com.vivo.videoeditorsdk.lyrics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.Matrix;

import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.theme.AnimatedValue;
import com.vivo.videoeditorsdk.theme.KeyFrame;
import com.vivo.videoeditorsdk.utils.ImageUtils;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StringBitmapMaker;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.util.Random;

public class TimesLyricsOverlay extends LyricsOverlay {

    public String TAG = "TimeLyricsOverlay";
    /**
     * Surface ratio the effect was last built for; renderFrame rebuilds the effect when the
     * current ratio differs.
     */
    public float lastSurfaceRatio = 0;
    public int nTextureId = -1;
    public int nMaskTextureId = -1;
    public RenderData mRenderData;
    public StringBitmapMaker mStringBitmapMaker;
    /**
     * Milliseconds for the fade-in, and for the span before the end where the closing phase
     * begins; initEffect turns both into fractions of the lyric.
     */
    public float mTimeStartScaleTime = 396;
    public float mTimeEndScaleTime = 2310;
    private ParticleShaderProgram particleProgram;
    private ParticleSystem particleSystem;
    private ParticleShooter particleShooter;
    /**
     * Reused on every frame by renderFrame and reset to identity before scaling.
     */
    private final float[] viewProjectionMatrix = new float[16];

    /**
     * Draws the lyric into a single bitmap, uploads it and recycles the bitmap; the returned
     * RenderData spans the whole texture.
     */
    public RenderData buildData() {

        mStringBitmapMaker = new StringBitmapMaker(nBitmapWidth, nBitmapHeight, 90,
                0, 2,mFontPath);
        mStringBitmapMaker.setTextPaddingPx(60,0,60,0);

        Bitmap bitmap = mStringBitmapMaker.createTextBitmap(mLyricsString);

        nTextureId = GlUtil.initTexture(bitmap, true);
        bitmap.recycle();
        RenderData rd = new RenderData();
        rd.mTextureWdith = nBitmapWidth;
        rd.mTextureHeight = nBitmapHeight;
        rd.nTextureId = nTextureId;
        rd.eTextureType = TextureType.Bitmap;
        return rd;
    }

    @Override
    public void initEffect(LayerRender render) {
        Logger.v(TAG, "initEffect");

        mRenderData = buildData();

        // The fade-in end is capped at 10% of the lyric: 396/2000 = 0.198 becomes 0.1, while
        // 396/5000 = 0.079 stays. The closing start is never before the midpoint: a 4000 ms lyric
        // gives 1 - 0.5775 = 0.42, which is raised to 0.5, and a 10000 ms lyric gives 0.769.
        float timeStart = Math.min(mTimeStartScaleTime / getLyricsDurationMs(), 0.1f);
        float timeEnd = Math.max(1 - mTimeEndScaleTime / getLyricsDurationMs(), 0.5f);

        // Particle emissions are scheduled from timeEnd to the end of the lyric, the same span as
        // the mask animation.
        initParticleSystem(nStartTimeMs, nEndTimeMs, timeEnd,0,-1f,0);

        RectF r = new RectF(-720 / 2, -720 / 2,
                720 / 2, 720 / 2);
        AnimationRectangle ar = new AnimationRectangle(r,mRenderData);

        AnimatedValue mTranslateMoveValue = new AnimatedValue();
        mTranslateMoveValue.addKeyFrame(new KeyFrame(0f, 0.f));
        mTranslateMoveValue.addKeyFrame(new KeyFrame(timeStart, 1f));

        ar.setAlpha(mTranslateMoveValue);
        addAutoUpdateAnimation(mTranslateMoveValue);

        // If the mask asset is missing, the quad is still added, just without the closing mask
        // animation.
        Bitmap bitmap = ImageUtils.getBitmapFromAssets(VideoEditorConfig.getContext(),"theme/common/mask.png");
        if(bitmap == null)
        {
            Logger.d(TAG,"exception of nullpointer for bitmap!!");
        }else
        {
            nMaskTextureId = GlUtil.initTexture(bitmap);
            RenderData maskData = new RenderData();
            maskData.mTextureWdith = bitmap.getWidth();
            maskData.mTextureHeight = bitmap.getHeight();
            maskData.nTextureId = nMaskTextureId;

            // The mask value falls from 1 at timeEnd to 0 at the end of the lyric.
            AnimatedValue mTranslateMoveValue2 = new AnimatedValue();
            mTranslateMoveValue2.addKeyFrame(new KeyFrame(timeEnd, 1f));
            mTranslateMoveValue2.addKeyFrame(new KeyFrame(1f, 0f));

            addAutoUpdateAnimation(mTranslateMoveValue2);
            ar.addMaskTranslate(mTranslateMoveValue2, maskData);
        }
        mLyricsEffect.addAnimationTexture(ar);

    }

    /**
     * Creates the shader and a pool sized for 10000 particles, then queues 70 emissions spread
     * evenly in x and in time.
     */
    public void initParticleSystem(float nStartTimeMs, float nEndTimeMs, float timeEnd,
                                   float starty, float directiony, float directionz)
    {
        particleProgram = new ParticleShaderProgram();
        particleSystem = new ParticleSystem(10000);
        Random random = new Random();
        int lightColor = Color.rgb(255,255,255);
        Geometry.Vector particleDirection = new Geometry.Vector(-0.15f, 0.6f, 0);

        particleShooter = new ParticleShooter(
                new Geometry.Point(-0.5f, 0f, 0f),
                particleDirection,
                lightColor,
                45f,
                1f
        );

        int particleCount = 70;
        Geometry.Point p;
        for(int i = 0; i < particleCount; i++ ) {
            // For step i, x runs from -0.6 at i=0 to about 0.78 at i=69, while y and z come from
            // directiony and directionz. The emission time runs from timeEnd to the end and is
            // passed in seconds. With timeEnd 0.5 and a 4000 ms lyric, i=35 emits at
            // (0.5*0.5+0.5)*4000-0.2 = 2999.8 ms, passed as 2.9998. The third argument is 1 or 2
            // at random.
            float t = (float) i / particleCount;
            float tScale = t * (1.4f) - 0.6f;
            float tDirection = t;
            // emission time spread between timeEnd and the end of the lyrics
            float time = ((1 - timeEnd) * tDirection + timeEnd)*getLyricsDurationMs()-0.2f;
            p=new Geometry.Point(tScale,directiony,directionz);
            particleShooter.addParticles(particleSystem, time/1000, random.nextInt(2) + 1,p);
        }
    }


    /**
     * Deletes each texture once, using -1 to mark it as released.
     */
    @Override
    public void releaseResource() {
        Logger.v(TAG, "releaseResource");
        if (nTextureId != -1) {
            GlUtil.removeTexutre(nTextureId);
            nTextureId = -1;
        }

        if (nMaskTextureId != -1) {
            GlUtil.removeTexutre(nMaskTextureId);
            nMaskTextureId = -1;
        }
    }

    @Override
    public int renderFrame(LayerRender pRender, int tm, int inChannel, int outChannel){
        Logger.v(TAG,"renderFrame " + tm);
        // A rebuild discards the old LyricsEffect and reruns initEffect, so the layout follows the
        // new surface ratio.
        if (!bInited || pRender.getSurfaceRatio() != lastSurfaceRatio) {
            mLyricsEffect = new LyricsEffect();
            initEffect(pRender);
            lastSurfaceRatio = pRender.getSurfaceRatio();
            bInited = true;
        }
        // Local time since the lyric start. Each animated value maps it against the lyric
        // duration, which is why keyframe times are fractions.
        int t = tm - nStartTimeMs;

        for (AnimatedValue av :
                mAnimatedValueList) {
            if (av != null)
                av.setProgress(t, getLyricsDurationMs());
        }

        updateAnimation(t, getLyricsDurationMs());

        mLyricsEffect.renderFrame(pRender, tm, inChannel);

        // The particles are drawn after the text effect.
        particleProgram.useProgram();
        particleSystem.bindData(particleProgram);
        // Stays identity for a ratio of 1. A ratio below 1 shrinks y by the ratio, and a ratio
        // above 1 shrinks x by its inverse, so a ratio of 2 halves x.
        Matrix.setIdentityM(viewProjectionMatrix, 0);
        if (pRender.getSurfaceRatio() < 1) {
            Matrix.scaleM(viewProjectionMatrix, 0, 1, pRender.getSurfaceRatio(), 1);
        } else if (pRender.getSurfaceRatio() > 1) {
            Matrix.scaleM(viewProjectionMatrix, 0, 1 / pRender.getSurfaceRatio(), 1, 1);
        }

        // Time is passed in seconds, matching the emission times queued in initParticleSystem.
        particleProgram.setUniforms(viewProjectionMatrix, t/1000f);
        particleSystem.draw();

        return 0;
    }

    @Override
    public void updateAnimation(int timeOffset, int duration) {

    }
}

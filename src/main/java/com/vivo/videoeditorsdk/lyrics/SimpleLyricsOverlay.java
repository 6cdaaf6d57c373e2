/*
 * Shows the lyric as two full-frame copies of one text texture that use different colour-mask
 * flags. Over the first half of the lyric, one copy slides from -360 to 0, scales up from zero,
 * turns once and fades in. The other copy shares the slide and scale but also jitters randomly on
 * every frame. initEffect must run before updateAnimation, which advances the offsets held in the
 * inner Vector4f classes. initEffect also builds per-character quads with staggered slide and fade
 * values from the maker's character rectangles.
 */
package com.vivo.videoeditorsdk.lyrics;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.theme.AnimatedValue;
import com.vivo.videoeditorsdk.theme.FixedVector4f;
import com.vivo.videoeditorsdk.theme.KeyFrame;
import com.vivo.videoeditorsdk.theme.Vector4f;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StringBitmapMaker;

public class SimpleLyricsOverlay extends LyricsOverlay{
    
        public String TAG = "SimpleLyricsOverlay";
        public int nBitmapWidth = 1280;
        public int nBitmapHeight = 1280;
        public int nTextureId = -1;
        public RenderData mRenderData;
        public StringBitmapMaker mStringBitmapMaker;
        
        /**
         * Both are null until initEffect assigns them, so calling updateAnimation earlier throws a
         * NullPointerException.
         */
        public Animation1 mAnimation1;
        public Animation2 mAnimation2;
        public boolean bInitial = false;

        /**
         * Draws the whole lyric into a 1280x1280 bitmap, uploads it as one texture and recycles
         * the bitmap. The maker is kept because initEffect reads its character rectangles
         * afterwards.
         */
        public RenderData buildData() {
            mStringBitmapMaker = new StringBitmapMaker(nBitmapWidth, nBitmapHeight, 200,1,0);
            Bitmap b = mStringBitmapMaker.createTextBitmap(mLyricsString);
            nTextureId = GlUtil.initTexture(b, true);
            b.recycle();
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
            // Keyframe times are fractions of the lyric, so the entry runs over the first half,
            // from 0 to 0.5.
            float start = 0, end = 0.5f;
          
            
            // Defines the entry motion: slide from -360 to 0, scale from 0 to full size, one 360
            // turn about the Z axis, and a fade-in that ends earlier, at 0.4. Each value is
            // registered once, even though both copies below use the slide and the scale.
            AnimatedValue mTranslateMoveValue = new AnimatedValue();
            mTranslateMoveValue.addKeyFrame(new KeyFrame(start, -360,0f));
            mTranslateMoveValue.addKeyFrame(new KeyFrame(end, 0f,0f));
            addAutoUpdateAnimation(mTranslateMoveValue);
            
            AnimatedValue mScaleMoveValue = new AnimatedValue();
            mScaleMoveValue.addKeyFrame(new KeyFrame(start, 0, 0, 1f));
            mScaleMoveValue.addKeyFrame(new KeyFrame(end, 1f, 1f, 1f));
            addAutoUpdateAnimation(mScaleMoveValue);
            
            AnimatedValue mRotateValue = new AnimatedValue();
            mRotateValue.addKeyFrame(new KeyFrame(start, 0f));
            mRotateValue.addKeyFrame(new KeyFrame(end,360f));
            addAutoUpdateAnimation(mRotateValue);
            
            AnimatedValue mAlphaValue = new AnimatedValue();
            mAlphaValue.addKeyFrame(new KeyFrame(start, 0f));
            mAlphaValue.addKeyFrame(new KeyFrame(0.4f,1f));
            addAutoUpdateAnimation(mAlphaValue);
          
            {
                // First copy: a 720x720 quad centred on the origin that shows the whole texture
                // and is driven by all four entry values.
                RectF r = new RectF(-720 / 2, -720 / 2,
                        720 / 2, 720 / 2);
                AnimationRectangle ar = new AnimationRectangle(r,mRenderData);
                ar.setColorMask(true, false, true, true);
                mAnimation1 = new Animation1();
                ar.addTranslate(mTranslateMoveValue);
                ar.addScale(mScaleMoveValue);
                ar.addRotation(0, 0, 1, mRotateValue);
                ar.setAlpha(mAlphaValue);
                mLyricsEffect.addAnimationTexture(ar);
            }
            
            {
                // Second copy: the same quad and texture with the first two mask flags swapped. It
                // adds the mAnimation2 jitter before the shared scale and slide, and it has no
                // rotation or fade.
                RectF r = new RectF(-720 / 2, -720 / 2,
                        720 / 2, 720 / 2);
                AnimationRectangle ar = new AnimationRectangle(r,mRenderData);
                ar.setColorMask(false, true, true, true);
                mAnimation2 = new Animation2();
                ar.addTranslate(mAnimation2);
                ar.addScale(mScaleMoveValue);
                ar.addTranslate(mTranslateMoveValue);
                mLyricsEffect.addAnimationTexture(ar);
            }
            
            // A null rectangle is logged with mLyricsString.charAt(i), so rectangle indices are
            // taken to match string indices.
            Rect[] textRect = mStringBitmapMaker.getTextPosition();
            for(int i=0;i<textRect.length;i++)
            {
                if (textRect[i] == null) {
                    Logger.e(TAG, "get single char failed "+i+" :" + mLyricsString.charAt(i));
                } else {
                    float fleft, fright, ftop, fbottom;
                    fleft = (float)textRect[i].left/nBitmapWidth;
                    fright = (float)textRect[i].right/nBitmapWidth;
                    ftop = (float)textRect[i].top/nBitmapHeight;
                    fbottom = (float)textRect[i].bottom/nBitmapHeight;
                    
                    // Box size and centre in the 720-unit space, using integer arithmetic. For
                    // example, a box from x=100 to x=200 gives a width of 56 and a centre of -276.
                    float fwidth = (textRect[i].right-textRect[i].left)*720/nBitmapWidth;
                    float fheight = (textRect[i].bottom-textRect[i].top)*720/nBitmapHeight;
                    float charpositionx = (textRect[i].right+textRect[i].left)*720/nBitmapWidth/2-720/2;
                    float charpositiony = (textRect[i].bottom+textRect[i].top)*720/nBitmapHeight/2-720/2;
                    RectF charRectF = new RectF( - fwidth / 2, - fheight / 2,
                        fwidth / 2, fheight / 2);
                    Logger.v(TAG, "initEffect text position "+charRectF.left+" "+charRectF.top+" "+charRectF.right+" "+charRectF.bottom);
                    RenderData boxData = new RenderData();
                    boxData.eTextureType = TextureType.Bitmap;
                    boxData.nTextureId = nTextureId;
                    boxData.setRectangleTextureArea(fleft, ftop, Math.abs(fright-fleft), Math.abs(fbottom-ftop));
                    
                    AnimationRectangle  r1 = new AnimationRectangle(charRectF, boxData);
                    r1.addTranslate(new FixedVector4f(charpositionx, charpositiony));

                    // Start times are spread over the first half by index and all end at 0.5. With
                    // 10 rectangles, i=4 starts at 0.2 and the last one starts at 0.45.
                    float timeStart = (float)i/textRect.length*0.5f;
                    // Slides from 300 to 0 and fades from 0 to 1 between that start time and 0.5.
                    AnimatedValue mTranslateValueSig = new AnimatedValue();
                    mTranslateValueSig.addKeyFrame(new KeyFrame(timeStart, 300));
                    mTranslateValueSig.addKeyFrame(new KeyFrame(0.5f, 0f));
                    r1.addTranslate(mTranslateValueSig);
                    addAutoUpdateAnimation(mTranslateValueSig);
                    
                    AnimatedValue mAlphaValueSig = new AnimatedValue();
                    mAlphaValueSig.addKeyFrame(new KeyFrame(timeStart, 0f));
                    mAlphaValueSig.addKeyFrame(new KeyFrame(0.5f,1f));
                    r1.setAlpha(mAlphaValueSig);
                    addAutoUpdateAnimation(mAlphaValueSig);
                }
            }
        }
        
        /**
         * Deletes the text texture once; -1 marks it as already released.
         */
        @Override
        public void releaseResource() {
            Logger.v(TAG, "releaseResource");
            if (nTextureId != -1) {
                GlUtil.removeTexutre(nTextureId);
                nTextureId = -1;
            }
        }

        /**
         * Only the two custom offset vectors are advanced here, using the local time.
         */
        @Override
        public void updateAnimation(int timeOffset, int duration) {
            mAnimation1.updateAnimation(timeOffset, duration);
            mAnimation2.updateAnimation(timeOffset, duration);
        }
        
        /**
         * Vector4f whose first two components trace a circle of radius 8. The last two components
         * stay 0, and an index above 3 throws.
         */
        public class Animation1 implements Vector4f
        {
            public float[] mTranslateValue = {0f,0f,0f,0f};
            @Override
            public float getFloatValue(int index) {
                return mTranslateValue[index];
            }
            
            public void updateAnimation(int timeOffset, int duration)
            {
                // Math.sin and Math.cos take radians, so the angle grows by 0.18 per millisecond
                // and the circle repeats about every 35 ms; at 1000 ms the angle is 180 radians.
                mTranslateValue[0] = (float) (8*Math.sin(360*(float)timeOffset/2000f));
                mTranslateValue[1] = (float) (8*Math.cos(360*(float)timeOffset/2000f));
            }
        }
        
        /**
         * Vector4f holding a random offset that is drawn again on every update.
         */
        public class Animation2 implements Vector4f
        {
            public float[] mTranslateValue = {0f,0f,0f,0f};
            @Override
            public float getFloatValue(int index) {
                return mTranslateValue[index];
            }
            
            public void updateAnimation(int timeOffset, int duration)
            {
                // Each of x and y is uniform in [-10, 10) and does not depend on the time
                // arguments.
                mTranslateValue[0] = (float) (20*Math.random()-10f);
                mTranslateValue[1] = (float) (20*Math.random()-10f);
            }
        }
    
}

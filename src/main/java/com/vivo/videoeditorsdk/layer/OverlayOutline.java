/*
 * Draws a selection outline with optional corner icons around an overlay, and tells whether a
 * touch point falls on that outline or on one of its icons. The rectangle is kept in normalized
 * coordinates from -1 to 1 with y pointing up. It is shifted by the position of the shared
 * TransformParameters and rotated by its rotationZ. Hit tests map the rectangle into view
 * coordinates of nOverlayWidthDp by nOverlayHeightDp and undo the rotation on the touch point.
 * onRender lazily builds two OverlayOutlineEffect instances, uploads each icon once into a GL
 * texture cached per corner, then draws five widening shadow passes under the main outline.
 * setOutlineSize and the padding setters must come before setRectanglePsotion, and
 * setTransformParameters before onRender or getHitIconArea run with a rectangle set.
 */
package com.vivo.videoeditorsdk.layer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.theme.OverlayOutlineEffect;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.UI;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.util.HashMap;
import java.util.Map;

public class OverlayOutline {
    /**
     * Values for nIconType. With SVG, resource ids are loaded through ContextCompat and vector
     * drawables are rasterized; any other value decodes the id as a bitmap resource.
     */
    public final static int kOutLine_Icon_Type_PNG = 1;
    public final static int kOutLine_Icon_Type_SVG = 2;

    /**
     * Corner keys used by the icon maps, by the return value of getHitIconArea and by
     * OverlayOutlineEffect.setTexture; 0 means no corner.
     */
    public final static int kOutLine_Pos_LeftTop = 1;
    public final static int kOutLine_Pos_RightTop = 2;
    public final static int kOutLine_Pos_LeftBottom = 3;
    public final static int kOutLine_Pos_RightBottom = 4;

    /**
     * Created on first onRender with the colors current at that moment; release sets both to null
     * so the next render rebuilds them. This one draws the outline and icons, while
     * mShadowOutlineEffect draws the shadow without icons.
     */
    public  OverlayOutlineEffect mOverlayOutlineEffect;
    public  OverlayOutlineEffect mShadowOutlineEffect;
    /**
     * Held by reference from the caller; supplies the offset and rotationZ used for both drawing
     * and hit testing.
     */
    public  TransformParameters mTransformParameters;
    /**
     * Outline rectangle in normalized coordinates with padding included; top is above bottom, so
     * top holds the larger value. Null until setRectanglePsotion is called, and the hit tests
     * return no hit while it is null.
     */
    public  RectF mRectArea;
    private String TAG = "OverlayOutline";

    /**
     * Size of the view that the normalized coordinates are mapped onto; setRectanglePsotion also
     * divides the padding by these values.
     */
    public int nOverlayWidthDp = 106; // UI width
    public int nOverlayHeightDp = 20; // UI height
    public int nOverlayLineWidth = 5;
    public int nOverlayLineGap = 10;

    public float nIconSizeDp = 15;
    public float nLineSizeDp = 0.5f;
    public float nOutlineLeftRightPaddingDp = 15;
    public float nOutlineTopBottomPaddingDp = 15;
    public float nScale = 1.0f;
    public boolean bShowOutline = false;
    public boolean bShowIcon = false;

    public int nIconType = kOutLine_Icon_Type_PNG;

    /**
     * Icons per corner key, either as resource ids or as drawables; a corner counts as having an
     * icon if either map holds its key.
     */
    public Map<Integer, Integer> mOutLineIconIDMap = new HashMap<Integer, Integer>();
    public Map<Integer, Drawable> mOutLineIconDrawableMap = new HashMap<Integer, Drawable>();
    /**
     * GL textures cached per corner key and shared by both icon maps; filled in onRender and
     * emptied only by release.
     */
    public Map<Integer, RenderData> mOutLineIconDataMap = new HashMap<Integer, RenderData>();

    public int mOutlineColor = 0xFFFFFFFF;
    public int mShadowColor = 0x05000000;

    /**
     * Returns the corner key whose hit square contains the view point (x, y), or 0 when none does
     * or no rectangle is set. Corners are tested in the order left-top, left-bottom, right-top,
     * right-bottom, so where squares overlap the first one tested wins.
     */
    public int getHitIconArea(float x, float y) {
        if (mRectArea == null) {
            Logger.e(TAG, "getHitIconArea error, outline is not show!");
            return 0;
        }

        // Maps normalized to view coordinates with view x = (ndc + 1) * width / 2 and view y = (1
        // - ndc) * height / 2. For width 1080, left -0.5 and position x 0.2 this gives (-0.5 + 0.2
        // + 1) * 540 = 378. Because y is flipped, outline.top ends up smaller than outline.bottom.
        RectF outline =new RectF();
        outline.left = (mRectArea.left + mTransformParameters.getPositionX() + 1.0f) * nOverlayWidthDp / 2.0f;
        outline.right = (mRectArea.right + mTransformParameters.getPositionX() + 1.0f) * nOverlayWidthDp / 2.0f;
        outline.top =  (1.0f - mRectArea.top - mTransformParameters.getPositionY()) * nOverlayHeightDp / 2.0f;
        outline.bottom =  (1.0f - mRectArea.bottom - mTransformParameters.getPositionY()) * nOverlayHeightDp / 2.0f;

        // The hit square is three times the icon size and centered on each corner; if dip2px
        // returns 45 px, the square spans ±67.5 px around the corner.
        float nIconSizePx = UI.dip2px(nIconSizeDp) * 3.0f;
        RectF iconRect = new RectF();
        iconRect.left = -nIconSizePx / 2.0f;
        iconRect.right =nIconSizePx / 2.0f;
        iconRect.top = iconRect.left;
        iconRect.bottom = iconRect.right;
        Logger.v(TAG, "getHitIconArea position: " + x + " " + y +" outline area: " + outline.left + "  " + outline.right + " " + outline.top + " " + outline.bottom  + " nIconSizePx " + nIconSizePx);


        // The center of rotation is the overlay position in view coordinates, not the center of
        // the rectangle.
        float centerX = (1.0f + mTransformParameters.getPositionX()) * nOverlayWidthDp / 2.0f;
        float centerY = (1.0f - mTransformParameters.getPositionY()) * nOverlayHeightDp / 2.0f;

        float originX = x;
        float originY = y;
        x = originX - centerX;
        y = originY - centerY;
        // Rotates the point about that center with x' = dx·cos + dy·sin and y' = -dx·sin + dy·cos,
        // so it can be compared with the unrotated rectangle. The y formula writes -originX +
        // centerX for -dx because x has already been overwritten by then.
        double radius = Math.toRadians(mTransformParameters.rotationZ);
        double cosRadius = Math.cos(radius);
        double sinRadius = Math.sin(radius);
        x = (float) (x * cosRadius + y * sinRadius) + centerX;
        y = (float) ((-originX + centerX) * sinRadius + y * cosRadius) + centerY;

        Logger.v(TAG, "getHitIconArea position: " + x + ", " + y);
        // Only corners with a registered icon can be hit.
        if (mOutLineIconIDMap.containsKey(kOutLine_Pos_LeftTop) || mOutLineIconDrawableMap.containsKey(kOutLine_Pos_LeftTop)) {
            if (x > outline.left + iconRect.left && x < outline.left + iconRect.right
                    && y > outline.top + iconRect.top && y < outline.top + iconRect.bottom) {
                Logger.v(TAG, "getHitIconArea kOutLine_Pos_LeftTop");
                return kOutLine_Pos_LeftTop;
            }
        }

        if (mOutLineIconIDMap.containsKey(kOutLine_Pos_LeftBottom) || mOutLineIconDrawableMap.containsKey(kOutLine_Pos_LeftBottom)) {
            if (x > outline.left + iconRect.left && x < outline.left + iconRect.right
                    && y > outline.bottom + iconRect.top && y < outline.bottom + iconRect.bottom) {
                Logger.v(TAG, "getHitIconArea kOutLine_Pos_LeftBottom");
                return kOutLine_Pos_LeftBottom;
            }
        }

        if (mOutLineIconIDMap.containsKey(kOutLine_Pos_RightTop) || mOutLineIconDrawableMap.containsKey(kOutLine_Pos_RightTop)) {
            if (x > outline.right + iconRect.left && x < outline.right + iconRect.right
                    && y > outline.top + iconRect.top && y < outline.top + iconRect.bottom) {
                Logger.v(TAG, "getHitIconArea kOutLine_Pos_RightTop");
                return kOutLine_Pos_RightTop;
            }
        }

        if (mOutLineIconIDMap.containsKey(kOutLine_Pos_RightBottom) || mOutLineIconDrawableMap.containsKey(kOutLine_Pos_RightBottom)) {
            if (x > outline.right + iconRect.left && x < outline.right + iconRect.right
                    && y > outline.bottom + iconRect.top && y < outline.bottom + iconRect.bottom) {
                Logger.v(TAG, "getHitIconArea kOutLine_Pos_RightBottom");
                return kOutLine_Pos_RightBottom;
            }
        }
        return 0;
    }

    public float getIconSize() {
        return nIconSizeDp;
    }

    /**
     * Converts through UI.dip2px on every call, so the result follows later setIconSize calls.
     */
    public float getIconSizePx() {
        return UI.dip2px(nIconSizeDp);
    }

    /**
     * Returns 0 when no resource id is registered for the corner.
     */
    public int getOutLineIconResourceID(int key) {
        if (mOutLineIconIDMap.containsKey(key)) {
            return mOutLineIconIDMap.get(key);
        }
        return 0;
    }

    public int getOutlineColor()
    {
        return mOutlineColor;
    }
    public Drawable getOutlineIconDrawable(int key) {
        if (mOutLineIconDrawableMap.containsKey(key)) {
            return mOutLineIconDrawableMap.get(key);
        }
        return null;
    }

    public float getOutlineLeftRightPadding() {
        return nOutlineLeftRightPaddingDp;
    }

    public float getOutlineTopBottomPadding() {
        return nOutlineTopBottomPaddingDp;
    }

    public int getShadowColor()
    {
        return mShadowColor;
    }

    public boolean getVisable()
    {
        return bShowOutline;
    }

    /**
     * True only when the rotated point lies strictly inside the padded rectangle, so points
     * exactly on an edge miss. Uses the same mapping and rotation as getHitIconArea.
     */
    public boolean isHitOutline(float x, float y) {
        if (mRectArea == null || mTransformParameters == null) {
            Logger.e(TAG, "isHitOutline error, outline is not show!");
            return false;
        }
        boolean b;
        RectF outline =new RectF();
        outline.left =  (mRectArea.left + mTransformParameters.getPositionX() + 1.0f) * nOverlayWidthDp / 2.0f;
        outline.right = (mRectArea.right + mTransformParameters.getPositionX() + 1.0f) * nOverlayWidthDp / 2.0f;
        outline.top =   (1.0f - mRectArea.top - mTransformParameters.getPositionY()) * nOverlayHeightDp / 2.0f;
        outline.bottom = (1.0f - mRectArea.bottom - mTransformParameters.getPositionY()) * nOverlayHeightDp / 2.0f;

        Logger.v(TAG, "isHitOutline origin position: " + x + ", " + y + ", nOverlayWidthDp = " + nOverlayWidthDp + ", nOverlayHeightDp = " + nOverlayHeightDp);
        float centerX = (1.0f + mTransformParameters.getPositionX()) * nOverlayWidthDp / 2.0f;
        float centerY = (1.0f - mTransformParameters.getPositionY()) * nOverlayHeightDp / 2.0f;
        float originX = x;
        float originY = y;
        x = originX - centerX;
        y = originY - centerY;
        double radius = Math.toRadians(mTransformParameters.rotationZ);
        double cosRadius = Math.cos(radius);
        double sinRadius = Math.sin(radius);
        x = (float) (x * cosRadius + y * sinRadius) + centerX;
        y = (float) ((-originX + centerX) * sinRadius + y * cosRadius) + centerY;

        b = (x > outline.left && x < outline.right  && y > outline.top && y < outline.bottom);
        Logger.v(TAG, "isHitOutline position: " + b + " " + x + " " + y + " outline area: " + outline.left + "  " + outline.right + " " + outline.top + " " + outline.bottom);
        return b;
    }

    /**
     * Does nothing while hidden. The effects created here keep the colors that were set at
     * creation, so setOutlineColor and setShadowColor only affect effects built after a release.
     */
    public void onRender(LayerRender renderer) {
        if (bShowOutline == false)
            return;

        if (mOverlayOutlineEffect == null) {
            mOverlayOutlineEffect = new OverlayOutlineEffect(mOutlineColor);
        }

        if (mShadowOutlineEffect == null) {
            mShadowOutlineEffect = new OverlayOutlineEffect(mShadowColor);
        }

        //设置icon
        Resources resources = VideoEditorConfig.getResource();

        Bitmap iconBmp;
        // Each corner with a resource id is uploaded once, and later frames reuse the cached
        // RenderData. A changed id for a corner that is already cached keeps drawing the old
        // texture until release.
        for (int iconPosKey : mOutLineIconIDMap.keySet()) {
            RenderData iconRenderData;
            if (mOutLineIconDataMap.containsKey(iconPosKey)) {
                iconRenderData = mOutLineIconDataMap.get(iconPosKey);
            }
            else {
                iconBmp = null;
                int ResId = mOutLineIconIDMap.get(iconPosKey);
                // ContextCompat.getDrawable can inflate vector resources, which BitmapFactory
                // cannot decode. Vectors are drawn into an ARGB_8888 bitmap at their intrinsic
                // size.
                if (nIconType == kOutLine_Icon_Type_SVG) {
                    Drawable drawable = ContextCompat.getDrawable(VideoEditorConfig.getContext(), ResId);
                    if (drawable instanceof BitmapDrawable) {
                        iconBmp = ((BitmapDrawable) drawable).getBitmap();
                    } else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
                        iconBmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(iconBmp);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                    }
                }
                else {
                    iconBmp = BitmapFactory.decodeResource(resources, ResId);
                }
                // A null bitmap, including one from a drawable of neither handled type, ends the
                // whole call. No outline or shadow is drawn this frame, and textures uploaded
                // earlier in the loop stay cached.
                if (iconBmp == null) {
                    Logger.e(TAG, "iconBmp null");
                    return;
                }
                // The bitmap is recycled once its pixels are in the texture; the RenderData keeps
                // only the texture id and size.
                int nTextureId = GlUtil.initTexture(iconBmp);
                iconRenderData = new RenderData();
                iconRenderData.eTextureType = TextureType.Bitmap;
                iconRenderData.mTextureWdith = iconBmp.getWidth();
                iconRenderData.mTextureHeight = iconBmp.getHeight();
                iconRenderData.nTextureId = nTextureId;
                mOutLineIconDataMap.put(iconPosKey, iconRenderData);
                iconBmp.recycle();
                Logger.v(TAG, "Gen icon bitmap pos " + iconPosKey + " resouce " + ResId);
            }
            mOverlayOutlineEffect.setTexture(iconPosKey, iconRenderData);
        }
        // Corners already filled from the id map reuse that texture, so when both maps hold the
        // same corner the resource-id icon is the one shown.
        for (int iconPosKey : mOutLineIconDrawableMap.keySet()) {
            RenderData iconRenderData;
            if (mOutLineIconDataMap.containsKey(iconPosKey)) {
                iconRenderData = mOutLineIconDataMap.get(iconPosKey);
            }
            else {
                iconBmp = null;
                Drawable iconDrawable = mOutLineIconDrawableMap.get(iconPosKey);
                if (iconDrawable instanceof BitmapDrawable) {
                    iconBmp  = ((BitmapDrawable) iconDrawable).getBitmap();
                }
                else if (iconDrawable instanceof VectorDrawable || iconDrawable instanceof VectorDrawableCompat) {
                    iconBmp = Bitmap.createBitmap(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight() , Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(iconBmp);
                    iconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    iconDrawable.draw(canvas);
                }
                // Same early exit as for resource ids: the rest of this frame is skipped.
                if (iconBmp == null) {
                    Logger.e(TAG, "iconBmp null");
                    return;
                }
                int nTextureId = GlUtil.initTexture(iconBmp);
                iconRenderData = new RenderData();
                iconRenderData.eTextureType = TextureType.Bitmap;
                iconRenderData.mTextureWdith = iconBmp.getWidth();
                iconRenderData.mTextureHeight = iconBmp.getHeight();
                iconRenderData.nTextureId = nTextureId;
                mOutLineIconDataMap.put(iconPosKey, iconRenderData);
                iconBmp.recycle();
            }
            mOverlayOutlineEffect.setTexture(iconPosKey, iconRenderData);
        }


        // Five passes, with the line size shrinking from 2.0 to 0.4 dp above nLineSizeDp. The
        // thinner passes overlap the wider ones, so the low-alpha shadow color builds up toward
        // the line and fades outward. They are drawn before the main outline so the shadow sits
        // underneath it.
        if (mShadowOutlineEffect != null && mRectArea != null) {
            mShadowOutlineEffect.setOutlineRect(mRectArea.left, mRectArea.top, mRectArea.right, mRectArea.bottom);
            mShadowOutlineEffect.setOffset(mTransformParameters.getPositionX(), mTransformParameters.getPositionY());
            mShadowOutlineEffect.setRotation(mTransformParameters.rotationZ);
            mShadowOutlineEffect.setIconVisiable(false);
            mShadowOutlineEffect.setLineSizeDp(nLineSizeDp + 2.0f);
            mShadowOutlineEffect.renderFrame(renderer);
            mShadowOutlineEffect.setLineSizeDp(nLineSizeDp + 1.6f);
            mShadowOutlineEffect.renderFrame(renderer);
            mShadowOutlineEffect.setLineSizeDp(nLineSizeDp + 1.2f);
            mShadowOutlineEffect.renderFrame(renderer);
            mShadowOutlineEffect.setLineSizeDp(nLineSizeDp + 0.8f);
            mShadowOutlineEffect.renderFrame(renderer);
            mShadowOutlineEffect.setLineSizeDp(nLineSizeDp + 0.4f);
            mShadowOutlineEffect.renderFrame(renderer);

        }
        // Only this main pass draws icons, and only when bShowIcon is set.
        if (mOverlayOutlineEffect != null && mRectArea != null) {
            mOverlayOutlineEffect.setOutlineRect(mRectArea.left, mRectArea.top, mRectArea.right, mRectArea.bottom);
            mOverlayOutlineEffect.setOffset(mTransformParameters.getPositionX(), mTransformParameters.getPositionY());
            mOverlayOutlineEffect.setRotation(mTransformParameters.rotationZ);
            mOverlayOutlineEffect.setIconSizeDp(nIconSizeDp);
            mOverlayOutlineEffect.setLineSizeDp(nLineSizeDp);
            mOverlayOutlineEffect.setIconVisiable(bShowIcon);
            mOverlayOutlineEffect.renderFrame(renderer);
        }
    }

    /**
     * Deletes all cached textures and drops both effects. The id and drawable maps are kept, so
     * the next onRender uploads the icons again and rebuilds the effects with the current colors.
     */
    public void release() {
        Logger.v(TAG, "release");
        mOverlayOutlineEffect = null;
        mShadowOutlineEffect = null;
        for (RenderData renderData : mOutLineIconDataMap.values()) {
            GlUtil.removeTexutre(renderData.nTextureId);
        }
        mOutLineIconDataMap.clear();
    }

    public void setIconSize(float size) {
        nIconSizeDp = size;
    }

    /**
     * Stored in dp after conversion with UI.px2dip.
     */
    public void setIconSizePx(float size) {
        nIconSizeDp = UI.px2dip(size);
    }

    public void setIconType(int type) {
        nIconType = type;
    }

    public void setIconVisiable(boolean visable) {
        bShowIcon = visable;
    }

    /**
     * Replaces any id for the corner; a texture already cached for that corner is not refreshed.
     */
    public void setOutLineIcon(int key, int source) {
        if (mOutLineIconIDMap.containsKey(key)) {
            mOutLineIconIDMap.remove(key);
        }
        mOutLineIconIDMap.put(key, source);
    }

    public void setOutlineColor(int color) {
        mOutlineColor = color;
    }

    public void setOutlineIconDrawable(int key, Drawable drawable) {
        if (mOutLineIconDrawableMap.containsKey(key)) {
            mOutLineIconDrawableMap.remove(key);
        }
        mOutLineIconDrawableMap.put(key, drawable);
    }

    public void setOutlineLeftRightPadding(float padding) {
        nOutlineLeftRightPaddingDp = padding;
    }

    /**
     * View width and height, in the same units as the touch points passed to the hit tests; the
     * rectangle is not re-padded when these change.
     */
    public void setOutlineSize(int width, int height) {
        Logger.v(TAG, "setOutlineSize " + width + " x" + height );

        nOverlayWidthDp = width;
        nOverlayHeightDp = height;
    }

    public void setOutlineTopBottomPadding(float padding) {
        nOutlineTopBottomPaddingDp = padding;
    }

    /**
     * Copies the rectangle, then widens it by the padding: each side moves outward by the padding
     * in px divided by the view size. For a padding that dip2px turns into 45 px and a width of
     * 1080, left and right move by 45 / 1080 ≈ 0.042. The padding and view size used are the
     * values current at this call.
     */
    public void setRectanglePsotion(RectF rectArea) {
        mRectArea = new RectF(rectArea);
        Logger.v(TAG, "setRectanglePsotion " + rectArea.left + "  " + rectArea.right + " " + rectArea.top + " " + rectArea.bottom);

        float xDp =  UI.dip2px(nOutlineLeftRightPaddingDp) / nOverlayWidthDp;
        float yDp =  UI.dip2px(nOutlineTopBottomPaddingDp) / nOverlayHeightDp;
        mRectArea.left -= xDp;
        mRectArea.right += xDp;
        mRectArea.top += yDp;
        mRectArea.bottom -= yDp;

        Logger.v(TAG, "setRectanglePsotion add padding " + rectArea.left + "  " + rectArea.right + " " + rectArea.top + " " + rectArea.bottom);
    }

    public void setShadowColor(int color)
    {
        mShadowColor = color;
    }

    public void setTransformParameters(TransformParameters parameters) {
        mTransformParameters = parameters;
    }

    /**
     * Only gates onRender; the hit tests run whatever this flag is set to.
     */
    public void setVisiable(boolean visable) {
        Logger.v(TAG, "setVisiable "+visable);
        bShowOutline = visable;
    }
}

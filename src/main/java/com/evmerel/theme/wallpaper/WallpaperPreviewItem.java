/*
 * Shows one wallpaper preview image and lets the user pan it sideways when the image, once scaled
 * to screen height, is wider than the screen. setImageBitmap works out scaleRatio, the pan limit
 * moveLimit and the starting offset offsetX. The tablet and foldable branches turn panning off by
 * setting moveLimit to Integer.MAX_VALUE. Most touches go to the WallpaperPreviewGestureDetector
 * created in the constructor. Flings animate through moveAnimatorNew, while moveNew and move set
 * the image matrix at once. Both pan methods return early until a bitmap has been loaded and
 * hasBitmap is true.
 */
package com.evmerel.theme.wallpaper;

import com.evmerel.theme.utils.CommonUtils2;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.fold.FoldScreenUtils;
import preview.OnCropListener;
import app.dispatch3.WallpaperPreviewGestureDetector;
import app.dispatch3.WallpaperScaleUpdateListener;
import app.util.display.ThemeUiUtils;

/**
 * 壁纸预览的显示单元
 */

public class WallpaperPreviewItem extends ImageView implements GestureDetector.OnGestureListener {
    private static final String TAG = "WallpaperPreviewItem";
    /**
     * Pan limit: Integer.MAX_VALUE means panning is off; otherwise it is half of the negative
     * overflow, and every pan offset is clamped to the range [moveLimit * 2, 0].
     */
    public int moveLimit = Integer.MAX_VALUE;
    /**
     * Screen width minus the scaled bitmap width, which is negative when the image is wider; a
     * leftward fling animates to this offset.
     */
    public float overflowWidth = 0;
    /**
     * Current horizontal translation in pixels: 0 shows the image's left edge and moveLimit * 2
     * shows its right edge.
     */
    public float offsetX = 0;
    public float lastX = 0.0f;
    public float downX;
    public float downOffset;
    public boolean hasBitmap = false;
    public final WallpaperPreviewGestureDetector touchHandler;
    public final int touchSlop;
    public String themeItemName;
    /**
     * Scale from bitmap pixels to screen pixels, which moveNew applies through the image matrix.
     */
    public float scaleRatio = 1.0f;
    public boolean innerRes = false;
    public final Context context;
    public boolean offShelves;

    public WallpaperPreviewItem(Context context) {
        this(context, null);
    }

    public WallpaperPreviewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        touchHandler = new WallpaperPreviewGestureDetector(this, context, this);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setIsOffShelves(boolean isOffShelves)
    {
        offShelves = isOffShelves;
    }

    public void setIsInnerRes(boolean isInnerRes)
    {
        innerRes = isInnerRes;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap, false);
    }

    /**
     * 设置预览图片并计算缩放比例与可滑动距离
     * @param bitmap 图片
     * @param noCut 为true时不做折叠屏的裁剪处理
     */
    public void setImageBitmap(Bitmap bitmap, boolean noCut) {
        ThemeLog.v(TAG, "override setImageBitmap");
        int screenWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
        // 获取屏幕高度
        int screenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance(),
                FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()));
        int bitmapWidth = 0;
        // 位图是否为null、是否被回收
        if (bitmap != null && ( !bitmap.isRecycled() || CommonUtils2.getInstance().isFold() )) {
            hasBitmap = true;
            bitmapWidth = bitmap.getWidth();  // 获取宽度
            int bitmapHeight = bitmap.getHeight();  // 获取高度
            ThemeLog.d(TAG, "setImageBitmap, origin bitmap size: " + bitmapWidth + "/" + bitmapHeight);

            if(!innerRes) {
                // 横向dp变更比例
                float widthChange = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
                if (widthChange != 1.0f) {
                    bitmapWidth = (int) (bitmapWidth * widthChange);
                    bitmapHeight = (int) (bitmapHeight * widthChange);
                    ThemeLog.d(TAG, "setImageBitmap, origin bitmap widthRate size: " + bitmapWidth + "/" + bitmapHeight);
                }
            }

            // 获取像素密度
            float densityDpi = Math.round(bitmap.getDensity() / 160.0 * 10) / 10f;
            float screenDpi = getResources().getDisplayMetrics().density;

            ThemeLog.i(TAG, "setImageBitmap: screenDpi " + screenDpi + ", densityDpi == " + densityDpi);
            // Example: a 1440x1600 bitmap on a 1080x2400 screen gives scaleRatio 2400 / 1600 = 1.5
            // and a scaled size of 2160x2400.
            scaleRatio = 1.0f;
            // 位图的高和屏幕的高不一致
            if (bitmapHeight != screenHeight) {
                // 缩放比例(根据屏幕高度和位图高度的比例)
                scaleRatio = screenHeight * 1.0f / bitmapHeight;

                // 缩放后的位图宽高
                bitmapWidth = (int) (bitmapWidth * scaleRatio);
                bitmapHeight = (int) (bitmapHeight * scaleRatio);
                // 位图高和屏幕高一致,但是像素密度不一致
            } else if (densityDpi != screenDpi) {   // 矫正显示比例。
                // Only when the height already matches does the ratio correct for density instead,
                // e.g. 3.0 / 2.75 ≈ 1.09; the width is not rescaled in this branch.
                scaleRatio = densityDpi / screenDpi;
            }
            // With the 2160-wide example, moveLimit = (1080 - 2160) / 2 = -540; a narrower bitmap
            // leaves moveLimit at its previous value.
            if (bitmapWidth > screenWidth) {
                // 如果宽度大于屏幕宽度，计算可滑动距离
                moveLimit = (screenWidth - bitmapWidth)/2;
            }
            if (bitmapWidth == screenWidth) {   // 宽度与屏幕一致，无需移动
                moveLimit = Integer.MAX_VALUE;
            }

            // On tablets the image is centre-cropped and panning is turned off, overriding the
            // limit just computed.
            if (CommonUtils2.getInstance().isPad()) { // 平板
                setScaleType(ScaleType.CENTER_CROP);
                disableMove();  // 禁止移动
            }
            ThemeLog.d(TAG, "setImageBitmap, bitmap size: " + bitmapWidth + "/" + bitmapHeight + "; screen size: " + screenWidth + "/"
                    + screenHeight);
            ThemeLog.v(TAG, "setImageBitmap, scale = " + scaleRatio + ", distance = " + moveLimit);
        } else {
            hasBitmap = false;
        }

        // 如果是折叠屏
        if (CommonUtils2.getInstance().isFold() && !noCut) {
            // 判断是否内屏,如果是则居中
            if(FoldScreenUtils.isInnerScreen()) {
                setScaleType(ScaleType.CENTER_CROP);
                disableMove();
            // 外屏
            } else {
                try {
                    // 主题名称不为空且包含剪切flag
                    if (!TextUtils.isEmpty(themeItemName) && themeItemName.contains("cropflag")) {
                        int index = themeItemName.indexOf("cropflag");
                        // The digits after the 8-character marker "cropflag" are parsed as the
                        // crop argument, so a name ending in "cropflag2" passes 2; a non-numeric
                        // tail throws and is caught below.
                        int prefix = Integer.parseInt(themeItemName.substring(index + 8));
                        // The cropped result replaces bitmap, so it is the image handed to
                        // ImageView below.
                        bitmap = ThemeUiUtils.cropBitmapForFold(getContext(), bitmap, prefix);
                    } else {
                        setScaleType(ScaleType.CENTER_CROP);
                    }
                    // Both outer-screen paths turn panning off; if parsing or cropping throws,
                    // this line is skipped and the limit keeps its value.
                    disableMove();
                } catch (Exception e) {
                    ThemeLog.e(TAG, "adapteFoldDistanceIfNeed error e=" + e.getMessage());
                }
            }
        }

        // The image is shown only when it is non-null and not recycled, even if it was measured
        // above.
        if (bitmap != null && !bitmap.isRecycled()) {
            super.setImageBitmap(bitmap);
            // 如果位图的大小,大于屏幕
            if (bitmapWidth > screenWidth) {
                // 计算缩放后的可溢出宽度
                overflowWidth = screenWidth - bitmapWidth;
                // 初始偏移为溢出宽度的一半
                float baseOffset = overflowWidth / 2;
                // Centred start: with an overflow of -1080 the offset is -540; it is kept no
                // further left than moveLimit * 2, and a non-negative value becomes 0.
                if (baseOffset < 0) {   // 负数
                    // 不能超出可滑动的最大距离
                    if (baseOffset <= moveLimit * 2) {
                        baseOffset = moveLimit * 2;
                    }
                } else {
                    baseOffset = 0;
                }
                offsetX = baseOffset;   // 移动的距离
            } else {
                // An image no wider than the screen is centre-cropped instead of panned.
                setScaleType(ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * 禁止移动
     */
    public void disableMove() {
        // Integer.MAX_VALUE is the value the touch and pan methods check to mean no panning.
        moveLimit = Integer.MAX_VALUE;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While panning is possible the parent is asked not to intercept, so horizontal drags
        // reach this view; otherwise the parent may take them.
        if (moveLimit == Integer.MAX_VALUE) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Exceptions thrown while ImageView draws are logged instead of propagating out of the
        // draw pass.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            ThemeLog.w(TAG, "Draw error on imageView: " + e.getMessage());
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claims the gesture at touch-down only when panning is enabled.
        return moveLimit != Integer.MAX_VALUE;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Built-in resources ignore flings. Otherwise velocity is compared with the screen width
        // in pixels, so a fling faster than one screen width per second snaps rightward to offset
        // 0 (left edge) or leftward to overflowWidth (right edge); slower flings are not consumed.
        if(innerRes) {
            return false;
        }

        // 如果X的速率大于屏幕宽度
        if (velocityX > ScreenUtils.screenWidth(ThemeApp.getInstance())) {
            // 拖动到当前位置
            moveAnimatorNew(0);
            return true;
        } else if (velocityX < -1 * ScreenUtils.screenWidth(ThemeApp.getInstance())) {
            // 拖动到最大位置
            moveAnimatorNew(overflowWidth);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * 内置资源或平板上已下架的资源，直接走super.onTouchEvent分支
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if(innerRes) {
            return super.onTouchEvent(motionEvent);
        }
        if(offShelves && CommonUtils2.getInstance().isPad()) {
            return super.onTouchEvent(motionEvent);
        }
        // Other previews go through the gesture detector, whose result becomes this view's touch
        // result.
        return touchHandler.onTouchEvent(motionEvent);
    }

    /**
     横向滚动效果, 带动画
     */
    public void moveAnimatorNew(float offset) {
        if (!hasBitmap) return;

        // 禁止移动时不处理
        if (Integer.MAX_VALUE == moveLimit) return;

        ScaleType st = getScaleType();
        // MATRIX：使用图片矩阵绘制
        if(st != ScaleType.MATRIX) {
            // ImageView applies the image matrix only in MATRIX scale type, so this switch is
            // needed before positioning the image.
            setScaleType(ScaleType.MATRIX);
        }

        float finalOffset = offset;

        // Clamp to [moveLimit * 2, 0]: with moveLimit -540, an offset of 100 becomes 0 and -1500
        // becomes -1080.
        if (offset >= 0) {
            finalOffset = 0;
        } else if (offset <= moveLimit * 2) {
            finalOffset = moveLimit * 2;
        }

        Matrix matrix = new Matrix();
        // The animation runs from the old offset, and offsetX is set to the target before it
        // starts, so offsetX already holds the destination while the animation plays.
        ValueAnimator anim = ValueAnimator.ofFloat(offsetX, finalOffset);
        offsetX = finalOffset;
        anim.setDuration(300);
        anim.addUpdateListener(new WallpaperScaleUpdateListener(this, matrix));
        anim.start();
    }

    /**
     * 横向滚动效果
     */
    public void moveNew(float offset) {
        if (!hasBitmap) return;

        // 禁止移动时不处理
        if (Integer.MAX_VALUE == moveLimit) return;

        ScaleType st = getScaleType();
        // MATRIX：使用图片矩阵绘制
        if(st != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
        }

        float finalOffset = offset;

        if (offset >= 0) {
            finalOffset = 0;
        } else if (offset <= moveLimit * 2) {   // 到达限定位置
            finalOffset = moveLimit * 2;
        }

        offsetX = finalOffset;

        float oldScale = 0;
        // 获取目标Image的形状
        Drawable drawableImg = getDrawable();
        if (drawableImg instanceof BitmapDrawable) {
            // 图片高度即绘制高
            oldScale = drawableImg.getBounds().height();
        }

        // 获取mImageview尺寸
        int viewHeight = getHeight();

        // If the drawable's bounds height differs from the view height, scaleRatio is reset so the
        // image fills the view height: bounds 1600 high in a 2400-high view give 1.5. A zero size
        // keeps the old ratio.
        if(oldScale != 0 && viewHeight != 0 && oldScale != viewHeight){
            scaleRatio =  viewHeight * 1.0f / oldScale;
        }

        ThemeLog.d(TAG, "move: ratio=" + finalOffset + "mDelX=" + offsetX);

        Matrix matrix = new Matrix();
        // Scale first and then translate, so offsetX is in view pixels and is not itself scaled.
        matrix.setScale(scaleRatio, scaleRatio);  // 设置缩放
        matrix.postTranslate(offsetX, 0);   // 设置左右偏移
        setImageMatrix(matrix);
    }

    /**
     * Pans by a ratio of the pannable width: 0 is the left edge, 1 the right edge.
     */
    public void move(float ratio) {
        // With moveLimit -540, a ratio of 0.5 pans to -540, which is the centre.
        moveNew(moveLimit * 2f * ratio);
    }

    public boolean isLoaded() {
        return hasBitmap;
    }

    public void setOnDrawErrorListener(final OnCropListener onDrawErrorListener) {
    }

    public void setThemeItem(ThemeItem item) {
        if (item == null) {
            return;
        }
        themeItemName = item.getName();
    }

    public void setThumb(Bitmap bitmap){
        ThemeLog.v(TAG, "set thumb before decodeing src img");
        setImageBitmap(bitmap);
        // setImageBitmap marks a bitmap as loaded, so the flag is cleared afterwards: panning
        // stays inert and isLoaded reports false until the full image arrives. Centre-crop
        // overrides any scale type chosen above.
        hasBitmap = false;
        setScaleType(ScaleType.CENTER_CROP);
    }
}

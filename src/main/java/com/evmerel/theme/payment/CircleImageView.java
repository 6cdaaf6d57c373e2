/*
 * Draws the image clipped to a circle, with an optional filled circle behind it and a stroked ring
 * around it. Each image setter turns its input into a Bitmap. initShader then rebuilds a clamped
 * BitmapShader, the three paints and the two radii, and updateShaderMatrix scales and centers the
 * bitmap to cover the inner rectangle. onDraw paints fill, image and border as concentric circles
 * at the view center. Calls made before the constructor body finishes are deferred through ready
 * and pendingUpdate. The scale type is pinned to CENTER_CROP.
 */
package com.evmerel.theme.payment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;

/**
 *   圆形图片控件
 */
public class CircleImageView extends ImageView {
    private String logTag = "CircleImageView";

    /**
     * This is the only scale type accepted, and getScaleType reports it whatever the superclass
     * holds.
     */
    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * imageRect is the area the bitmap must cover; viewRect is the whole view.
     */
    private final RectF imageRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();

    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint fillPaint = new Paint();

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private int fillColor = Color.TRANSPARENT;

    /**
     * While this is null, onDraw draws nothing at all, not even the fill or the border.
     */
    private Bitmap bitmap;
    private BitmapShader bitmapShader;
    private int bitmapWidth;
    private int bitmapHeight;

    /**
     * imageRadius is shared by the fill circle and the image circle; borderRadius is where the
     * centre of the stroke lies.
     */
    private float imageRadius;
    private float borderRadius;

    private ColorFilter colorFilter;

    /**
     * Stays false while the superclass constructor runs, so setters called from there only set
     * pendingUpdate instead of building the shader before the attributes are read.
     */
    private boolean ready;
    private boolean pendingUpdate;
    private boolean borderOverlay;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);

        if (a != null) {
            borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
            borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);
            borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
            fillColor = a.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT);

            a.recycle();
        }

        // Goes through super because the override below only validates and never applies the
        // value.
        super.setScaleType(defaultScaleType);

        ready = true;

        // Replays at most one deferred initShader call, now with the border attributes loaded.
        if (pendingUpdate) {
            initShader();
            pendingUpdate = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return defaultScaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Passing CENTER_CROP is accepted but does nothing, since the type was already applied in
        // the constructor.
        if (scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The fill circle has the image's radius and lies under it, so it shows only through
        // transparent pixels of the bitmap.
        if (fillColor != Color.TRANSPARENT) {
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, imageRadius, fillPaint);
        }

        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, imageRadius, imagePaint);

        if (borderWidth != 0) {
            // The stroke is centred on borderRadius, so half of it lies on each side of that
            // circle and its outer edge reaches the view's shorter side.
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, borderRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes both radii and the shader matrix, so all of them are recomputed.
        initShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        // A colour change leaves the geometry as it is, so a redraw is enough; width and overlay
        // changes below go through initShader.
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderColorResource(@ColorRes int borderColorRes) {
        setBorderColor(ContextCompat.getColor(getContext(), borderColorRes));
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        if (fillColor == this.fillColor) {
            return;
        }

        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setFillColorResource(@ColorRes int fillColorRes) {
        setFillColor(ContextCompat.getColor(getContext(), fillColorRes));
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        initShader();
    }

    /**
     * When true, the image fills the whole circle and the ring is drawn over its edge; when false,
     * the image is inset by borderWidth.
     */
    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }

        this.borderOverlay = borderOverlay;
        initShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        initShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = getBitmapFromDrawable(drawable);
        initShader();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        bitmap = getBitmapFromDrawable(getDrawable());
        initShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null URI clears the bitmap, so the view draws nothing.
        bitmap = (uri != null) ? getBitmapFromDrawable(getDrawable()) : null;
        initShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Compares by reference, so only a different instance triggers an update. The filter goes
        // to imagePaint, so it tints the image but not the fill or the border.
        if (cf == this.colorFilter) {
            return;
        }

        this.colorFilter = cf;
        imagePaint.setColorFilter(this.colorFilter);
        invalidate();
    }

    /**
     * A BitmapDrawable's own bitmap is returned as it is. Other drawables are rendered into a new
     * ARGB_8888 bitmap, and any exception during that, such as a non-positive intrinsic size,
     * gives null.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable is rendered into a 2x2 bitmap; the shader's CLAMP mode and the
                // scaling below spread that colour over the circle.
                bitmap = Bitmap.createBitmap(2, 2, bitmapConfig);
                if (bitmap == null) {
                    ThemeLog.v(logTag, "failed to create bitmap");
                }
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
                if (bitmap == null) {
                    ThemeLog.v(logTag, "failed to create bitmap");
                }
            }
            if (bitmap == null) {
                ThemeLog.d(logTag, "getBitmapFromDrawable: bitmap == null");
                return null;
            }
            Canvas canvas = new Canvas(bitmap);
            // The bounds are set to the bitmap's full size, so the drawable is stretched to fill
            // it.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initShader() {
        if (!ready) {
            pendingUpdate = true;
            return;
        }

        // Only a view with both dimensions zero is skipped; with one zero dimension the work still
        // runs and the radii come out at zero or below.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        // With no bitmap, a redraw is still requested so that the previous image disappears.
        if (bitmap == null) {
            invalidate();
            return;
        }

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());
        // Example: a 200x100 view with a border of 10 gives min(45, 95) = 45, so the stroke spans
        // radii 40 to 50.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);

        imageRect.set(viewRect);
        if (!borderOverlay) {
            // Continuing the example, the 180x80 inset gives imageRadius 40, where the ring
            // starts; with overlay, imageRadius is 50.
            imageRect.inset(borderWidth, borderWidth);
        }
        imageRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

        updateShaderMatrix();
        invalidate();
    }

    /**
     *   用于缩放
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. If the bitmap is relatively wider, it is
        // fitted to the height and centred horizontally. Example: a 400x200 bitmap in a 100x100
        // rect gives scale 0.5, a scaled width of 200 and dx = -50.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Each offset has 0.5 added and is truncated to whole pixels, then shifted by the rect's
        // origin so that an inset image stays centred.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + imageRect.left, (int) (dy + 0.5f) + imageRect.top);

        // onDraw's circles sample the bitmap through this matrix, which maps bitmap pixels to view
        // coordinates.
        bitmapShader.setLocalMatrix(shaderMatrix);
    }
}

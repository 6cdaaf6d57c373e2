package effects;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Shader;

import albeza.ViewHdrUtils;

import ambient.effect.AnimationCallback;

import animation3.Animation2;

import app.render2.ArcScanParams;
import app.render2.LightEffectLayer;

/**
 * One shape of the ambient light effect, kept under its effectId: type 1 is a circle, 2 a round
 * rect, 3 a rect placed by its top-left corner, 4 an oval. It owns the paint and the layer that
 * draws the shape, and the appear and hide animations that fade it in and out. Mode 0 shows and
 * hides at once, without the animations.
 */
public class EffectItem {
    public final int type;
    public final Context context;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int effectId;
    public LightEffectLayer layer;
    public int mode = 1;
    public int duration = 200;
    public float radius;
    public float width;
    public float height;
    public float left;
    public float top;
    public float roundX;
    public float roundY;
    public float alpha = 1.0f;
    public float hdrRatio = 1.0f;
    public float blurRadius;
    public float progress;
    public int[] colors;
    public float[] positions;
    public float[][] colorsFloat;
    public int lastAlpha;
    public int startColor;
    public int endColor;
    public Shader shader;
    /** The appear animation once set up; EffectUtils passes the mode on to it. */
    public Object animHandle;
    public Animation2 appearAnimation;
    public Animation2 hideAnimation;
    public AnimationCallback animationCallback;
    /** Told when the hide animation ends. */
    public Object listener;

    public EffectItem(int type, Context context) {
        this.type = type;
        this.context = context;
        createLayer();
    }

    /** Round rects (type 2) and rects (type 3) get a rect layer with corners; the others a plain one. */
    public void createLayer() {
        LightEffectLayer old = this.layer;
        if (type == 2 || type == 3) {
            ArcScanParams rectLayer = new ArcScanParams(paint);
            rectLayer.roundCorner = true;
            rectLayer.cornerRadiusX = roundX;
            rectLayer.cornerRadiusY = roundY;
            this.layer = rectLayer;
        } else {
            this.layer = new LightEffectLayer(paint);
        }
        if (old != null) {
            layer.visible = old.visible;
        }
        layer.setSize(width, height);
    }

    /** A circle's size follows its radius; other shapes keep their size. */
    public void setRadius(float radius) {
        this.radius = radius;
        if (type == 1) {
            setSize(radius * 2.0f, radius * 2.0f);
        }
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        layer.setSize(width, height);
    }

    /**
     * Places the shape so that (posX, posY) of it lies on (centerX, centerY): posX 100 and posY 40
     * at (300, 500) put its top-left corner at (200, 460).
     */
    public void setPosition(float centerX, float centerY, float posX, float posY) {
        this.left = centerX - posX;
        this.top = centerY - posY;
        layer.setCenter(centerX, centerY);
        layer.offsetX = left;
        layer.offsetY = top;
    }

    /** The shape's paint draws with the given shader input. */
    public void setShaderInput(Shader input) {
        paint.setShader(input);
    }

    /** A ratio above 1 turns the paint's HDR on with that ratio; 1 or less turns it off. */
    public void setHdr(float ratio) {
        this.hdrRatio = ratio;
        ViewHdrUtils.setPaintHdrInfo(paint, ratio > 1.0f, ratio > 1.0f ? ratio : 1.0f);
    }

    public void setDuration(int duration) {
        this.duration = duration;
        if (appearAnimation != null) {
            appearAnimation.duration = duration;
        }
        if (hideAnimation != null) {
            hideAnimation.duration = duration;
        }
    }

    /** The blur radius the debug settings give, in pixels. */
    public void setDebugRadius(int radius) {
        setBlurRadius(radius);
    }

    /** Blurs the shape's edge by the radius; 0 or less draws it sharp. */
    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        paint.setMaskFilter(blurRadius > 0 ? new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL) : null);
    }

    /** The appear animation fades the shape in to its alpha, the hide animation out to 0. */
    public void setupAnimations() {
        appearAnimation = new Animation2(0, duration, value -> {
            progress = value;
            paint.setAlpha((int) (Math.min(alpha, 1.0f) * value * 255));
        }, () -> {
            if (animationCallback != null) {
                animationCallback.onAnimationEnd();
            }
        });
        hideAnimation = new Animation2(0, duration, value -> {
            progress = 1.0f - value;
            paint.setAlpha((int) (Math.min(alpha, 1.0f) * (1.0f - value) * 255));
        }, () -> {
            layer.visible = false;
            if (listener instanceof AnimationEndListener) {
                ((AnimationEndListener) listener).onAnimationEnd();
            }
        });
        animHandle = appearAnimation;
    }

    public Animation2 getHideAnimation() {
        if (hideAnimation == null) {
            setupAnimations();
        }
        return hideAnimation;
    }

    /** Sets the animations up when needed and marks them ready to run with the effect's group. */
    public void startAnimations() {
        if (appearAnimation == null) {
            setupAnimations();
        }
        layer.visible = true;
    }

    public void start() {
        startAnimations();
    }
}

/*
 * Draws a bitmap through a shader into a same-sized pooled bitmap, clipped to a rounded rectangle,
 * so the parts outside the corners stay transparent. Whether one radius or per-corner radii are
 * used is settled once in the constructor, and equals, hashCode and the disk cache key all depend
 * on the corners, so transforms with other corners are cached apart.
 */
package transforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Glide transformation that rounds the corners of the bitmap: all four by radius, or, with
 * useRadii, each corner by its pair in radii (top-left, top-right, bottom-right, bottom-left).
 */
public class VRoundedCornerTransform extends BitmapTransformation {
    private static final String ID = "transforms.VRoundedCornerTransform";

    private final int radius;
    private final float[] radii;
    private final boolean useRadii;

    public VRoundedCornerTransform(Context context, int radius) {
        this(context, radius, null, false);
    }

    public VRoundedCornerTransform(Context context, int radius, float[] radii, boolean useRadii) {
        this.radius = radius;
        this.radii = radii;
        // Any other radii fall back to radius: a null array, or one of 4 values, draws every
        // corner with radius.
        this.useRadii = useRadii && radii != null && radii.length == 8;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // getConfig can be null for some bitmaps; ARGB_8888 then gives the result an alpha
        // channel.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        // Without alpha the cut corners would not be transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // The rect covers the whole bitmap, so the CLAMP edges of the shader are never reached.
        RectF rect = new RectF(0, 0, width, height);
        if (useRadii) {
            Path path = new Path();
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.drawPath(path, paint);
        } else {
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // Detaches the canvas so it no longer draws into the bitmap handed back.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VRoundedCornerTransform)) {
            return false;
        }
        VRoundedCornerTransform other = (VRoundedCornerTransform) o;
        return radius == other.radius && useRadii == other.useRadii && Arrays.equals(radii, other.radii);
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius * 7 + (useRadii ? Arrays.hashCode(radii) : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With radius 12 and no radii the key is the id followed by 12; per-corner radii add their
        // array text, such as [8.0, 8.0, ...].
        String key = ID + radius + (useRadii ? Arrays.toString(radii) : "");
        messageDigest.update(key.getBytes(Charset.forName("UTF-8")));
    }
}

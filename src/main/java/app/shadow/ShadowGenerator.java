/*
 * Builds a blurred, colored shadow image from a wallpaper bitmap and can save it as a PNG.
 * getShadowPic shrinks the source and averages three regions of its lower half into left, center
 * and right colors. It boosts their saturation and paints them as three bands inside a pill-shaped
 * thumb. The thumb is drawn at half alpha into a RenderNode, blurred, and passed through an
 * edge-fade runtime shader, then rendered offscreen by a HardwareRenderer into an ImageReader and
 * read back. saveShadowBitmapByWallPath ties decoding, generation, saving and recycling together.
 */
package app.shadow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.HardwareRenderer;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RecordingCanvas;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.util.Size;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.util.Arrays;

import app.render.RenderNodeUtils;
import app.util2.RenderCompatUtils;
import lighteffect.ShaderFactory;

public abstract class ShadowGenerator {
    /**
     * createChainEffect(input, e) applies e first and feeds its output into the shader input. The
     * shader is given the full target size and a fade width of maxRadiusPx on both axes.
     */
    public static RenderEffect chainShaderEffect(RenderEffect e, int targetWidth, int targetHeight, int maxRadiusPx) {
        RuntimeShader shader = ShaderFactory.createEdgeFadeShader();
        ShaderFactory.setBitmapSize(shader, targetWidth, targetHeight);
        float transEdge = maxRadiusPx;
        ShaderFactory.setTransEdge(shader, transEdge, transEdge);
        RenderEffect input = ShaderFactory.createBitmapInputEffect(shader);
        RenderEffect radiusChain = RenderEffect.createChainEffect(input, e);
        return radiusChain;
    }

    public static Bitmap getShadowPic(Bitmap tmpView, boolean hasTopic) {
        long getShadowTime = System.currentTimeMillis();
        // Caps the longest side at 100 px before sampling, so 1080x2400 scales by 100/2400 to
        // 45x100. Smaller images are used as they are.
        int maxHeight = 100;
        int maxSize = Math.max(tmpView.getWidth(), tmpView.getHeight());
        float scaleRatio = maxHeight * 1.0f / maxSize;
        if (scaleRatio < 1.0f) {
            tmpView = Bitmap.createScaledBitmap(tmpView, (int) (tmpView.getWidth() * scaleRatio), (int) (tmpView.getHeight() * scaleRatio), true);
        }
        int[] colors = new int[3];
        int tmpViewWidth = tmpView.getWidth();
        int tmpViewHeight = tmpView.getHeight();
        // For a 45x100 image the left region is Rect(0,50,15,99), which is 15x49 pixels, because
        // averageColor treats right and bottom as exclusive. The last row is therefore never
        // sampled.
        colors[0] = averageColor(tmpView, new Rect(0, tmpViewHeight / 2, tmpViewWidth / 3, tmpViewHeight - 1));
        colors[1] = averageColor(tmpView, new Rect(tmpViewWidth / 3, tmpViewHeight / 2, tmpViewWidth / 3 * 2, tmpViewHeight - 1));
        colors[2] = averageColor(tmpView, new Rect(tmpViewWidth - tmpViewWidth / 3, tmpViewHeight / 2, tmpViewWidth - 1, tmpViewHeight - 1));

        int leftColor = colors[0];
        int centerColor = colors[1];
        int rightColor = colors[2];

        // The thumb is 90% of 230 dp (with topic) or 146 dp wide, and 38 dp tall. colorDialWidth
        // splits the width, minus a 2 px inset on each side, into three bands.
        int thumbWidth = DensityUtil.dp2px((float) (hasTopic ? 230 : 146) * 0.9f);
        int thumbHeight = DensityUtil.dp2px(38.0f);
        Size thumbSize = new Size(thumbWidth, thumbHeight);
        int colorDialWidth = (thumbSize.getWidth() - 4) / 3;

        Bitmap thumb = Bitmap.createBitmap(thumbSize.getWidth(), thumbSize.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(thumb);

        Path clipPath = new Path();
        float radius = thumbSize.getHeight() / 2f;
        // Clips to a fully rounded pill inset by 2 px, with a radius of half the height, so the
        // band corners are trimmed.
        clipPath.addRoundRect(2, 2, thumbSize.getWidth() - 2, thumbSize.getHeight() - 2, radius, radius, Path.Direction.CW);
        c.clipPath(clipPath);

        Paint colorPaint = new Paint();
        colorPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        colorPaint.setColor(increaseSaturation(leftColor, 0.5f));
        c.drawRect(2, 0, colorDialWidth + 2, thumbSize.getHeight(), colorPaint);

        colorPaint.setColor(increaseSaturation(centerColor, 0.5f));
        c.drawRect(colorDialWidth + 2, 0, colorDialWidth * 2 + 2, thumbSize.getHeight(), colorPaint);

        colorPaint.setColor(increaseSaturation(rightColor, 0.5f));
        // The last band runs to the full width and absorbs any remainder of the integer division.
        c.drawRect(colorDialWidth * 2 + 2, 0, thumbSize.getWidth(), thumbSize.getHeight(), colorPaint);

        Bitmap shadowBitmap = null;
        // The output is the unscaled card width plus 24 dp on each side, and 128 dp tall, leaving
        // room for the blur to spread around the centered thumb.
        final int shadowWidth = DensityUtil.dp2px(hasTopic ? 230 : 146) + DensityUtil.dp2px(24.0f) * 2;
        final int shadowHeight = DensityUtil.dp2px(128.0f);
        Size shadowSize = new Size(shadowWidth, shadowHeight);
        long getSnapshotTime = System.currentTimeMillis();
        ImageReader imageReader = RenderCompatUtils.createImageReader(shadowSize.getWidth(), shadowSize.getHeight());
        RenderNode renderNode = RenderCompatUtils.createRenderEffectNode();
        HardwareRenderer hardwareRenderer = RenderCompatUtils.createHardwareRenderer();

        try {
            hardwareRenderer.setSurface(imageReader.getSurface());
            hardwareRenderer.setContentRoot(renderNode);
            // The renderer targets the reader's surface and draws renderNode as its root. The node
            // is sized to the reader before anything is recorded.
            RenderNodeUtils.setNodeSize(renderNode, imageReader.getWidth(), imageReader.getHeight());
            RecordingCanvas recordingCanvas = renderNode.beginRecording();
            Paint tempPaint = new Paint();
            // An alpha of 128 of 255 draws the thumb at about half opacity before blurring.
            tempPaint.setAlpha(128);
            // Centered: each offset is half the size difference on its axis.
            recordingCanvas.drawBitmap(thumb, (shadowSize.getWidth() - thumb.getWidth()) / 2f, (shadowSize.getHeight() - thumb.getHeight()) / 2f, tempPaint);
            renderNode.endRecording();
            float imageShaderRadius = 5.0f;
            RenderEffect shaderChain = chainShaderEffect(
                    // Blurred across the 24dp margin left on each side of the thumb.
                    RenderEffect.createBlurEffect(DensityUtil.dp2px(24.0f), DensityUtil.dp2px(24.0f), Shader.TileMode.CLAMP),
                    shadowSize.getWidth(),
                    shadowSize.getHeight(),
                    DensityUtil.dp2px(ThemeApp.getInstance(), imageShaderRadius)
            );
            // Set after recording; the effect applies to everything recorded in the node.
            renderNode.setRenderEffect(shaderChain);
            HardwareRenderer.FrameRenderRequest renderRequest = hardwareRenderer.createRenderRequest();
            RenderCompatUtils.syncAndDrawFrame(RenderCompatUtils.requestWaitForPresent(renderRequest));
            // The image is acquired only after the frame request has been synced and drawn.
            Image image = imageReader.acquireLatestImage();
            if (image != null) {
                HardwareBuffer hardwareBuffer = image.getHardwareBuffer();
                // A missing image, buffer or bitmap throws here. The catch turns that into a
                // logged null result.
                if (hardwareBuffer != null) {
                    shadowBitmap = RenderCompatUtils.hardwareBufferToBitmap(hardwareBuffer);
                    hardwareBuffer.close();
                } else {
                    image.close();
                    throw new RuntimeException("Failed to get hardware buffer from image");
                }

                image.close();
            } else {
                throw new RuntimeException("Failed to acquire image from ImageReader");
            }
            if (shadowBitmap == null) {
                throw new RuntimeException("Failed to create Bitmap from hardware buffer");
            }
            ThemeLog.i("ShadowUtil", "getSnapshot(), costs:" + (System.currentTimeMillis() - getSnapshotTime));
        } catch (Exception e) {
            ThemeLog.e("ShadowUtil", "getSnapshot: " + e.getMessage());
            shadowBitmap = null;
        } finally {
            imageReader.close();
        }
        ThemeLog.i("ShadowUtil", "getShadowPic(), total costs:" + (System.currentTimeMillis() - getShadowTime));
        return shadowBitmap;
    }

    /**
     * Averages red, green and blue over rect, with right and bottom exclusive, skipping only
     * pixels whose value is exactly 0. Alpha is dropped, so the result is opaque. A rect outside
     * the bitmap throws IllegalArgumentException. If every pixel is 0, idx stays 0 and the
     * division throws ArithmeticException. For example, red values 200 and 100 plus one zero pixel
     * give 300/2 = 150.
     */
    public static int averageColor(Bitmap bitmap, Rect rect) {
        int x = rect.left;
        int y = rect.top;
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        // 确保提供的坐标和尺寸在位图的范围内
        if (x < 0 || y < 0 || x + width > bitmap.getWidth() || y + height > bitmap.getHeight()) {
            throw new IllegalArgumentException("The specified region is outside the bitmap bounds");
        }
        // 准备像素数组
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, x, y, width, height);
        // 初始化RGB值总和
        int redSum = 0;
        int greenSum = 0;
        int blueSum = 0;
        int idx = 0;
        // 计算RGB平均值
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != 0) {
                redSum += Color.red(pixels[i]);
                greenSum += Color.green(pixels[i]);
                blueSum += Color.blue(pixels[i]);
                idx++;
            }
        }
        // 计算平均颜色值
        int redAvg = redSum / idx;
        int greenAvg = greenSum / idx;
        int blueAvg = blueSum / idx;
        // 构造并返回平均颜色
        return Color.rgb(redAvg, greenAvg, blueAvg);
    }

    /**
     * Multiplies HSV saturation by 1+ratio, capped at 1. With ratio 0.5, a saturation of 0.4
     * becomes 0.6 and 0.8 becomes 1.0. HSVToColor returns an opaque color, so the input alpha is
     * not kept.
     */
    public static int increaseSaturation(int curColor, float ratio) {
        float[] hsv = new float[3];
        Color.colorToHSV(curColor, hsv);
        ThemeLog.i("ShadowUtil", "increaseSaturation(), before:" + Integer.toHexString(curColor) + ", hsv:" + Arrays.toString(hsv));
        // 增加饱和度
        hsv[1] = Math.min(1.0f, hsv[1] * (1.0f + ratio));
        // 将HSV颜色转换回RGB
        int result = Color.HSVToColor(hsv);
        ThemeLog.i("ShadowUtil", "increaseSaturation(), after:" + Integer.toHexString(result) + ", hsv:" + Arrays.toString(hsv));
        return result;
    }

    /**
     * Does nothing below Android 12 (API 31) or when the file can't be decoded. A null shadow
     * skips saving, but the decoded wallpaper is still recycled.
     */
    public static void saveShadowBitmapByWallPath(String newWallpaperPath, String shadowPicPath, boolean hasTopic) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            ThemeLog.d("ShadowUtil", "watchTime exportThumbUnderKeyguard: save shadow begin");
            Bitmap wpBitmap = BitmapFactory.decodeFile(newWallpaperPath);
            if (wpBitmap != null) {
                Bitmap shadow = getShadowPic(wpBitmap, hasTopic);
                if (shadow != null) {
                    BitmapUtils.saveBitmapToFileWithFormart(shadow, new File(shadowPicPath), Bitmap.CompressFormat.PNG);
                    BitmapUtils.recycleBitmap(shadow);
                }
                BitmapUtils.recycleBitmap(wpBitmap);
                ThemeLog.d("ShadowUtil", "watchTime exportThumbUnderKeyguard: save shadow end");
            }
        }
    }
}

/*
 * Runs before each draw pass to refresh the blur behind a RealtimeBlurView. It renders the
 * window's decor view into a downscaled bitmap at the blur view's screen offset, then has the
 * view's blur engine write the result into a second bitmap. All state lives in the view's fields:
 * both bitmaps, the drawing canvas, the engine, the dirty flag, the rendering flag and the static
 * rendering count. Steps run in order: reallocate bitmaps on a size change, prepare the engine
 * when dirty, capture, blur, then invalidate. It always returns true, so the draw pass is never
 * cancelled.
 */
package com.vivo.vivoblurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewTreeObserver;

public final class BlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final RealtimeBlurView blurView;

    public BlurPreDrawListener(RealtimeBlurView blurView) {
        this.blurView = blurView;
    }

    @Override
    public final boolean onPreDraw() {
        final int[] locations = new int[2];
        Bitmap oldBmp = blurView.mBlurredBitmap;
        View decor = blurView.decorView;
        if (decor != null && blurView.isShown()) {
            float realRadius = blurView.mBlurRadius;
            // A zero radius frees the view's blur resources and skips the capture.
            if (realRadius == 0f) {
                blurView.release();
            } else {
                float downSampleFactor = blurView.mDownsampleFactor;
                float radius = realRadius / downSampleFactor;
                // The engine radius is capped at 25 and the excess moves into the downsample
                // factor. Radius 100 with factor 2 gives 50, so the factor becomes 4 and the
                // radius 25.
                if (radius > 25f) {
                    downSampleFactor = downSampleFactor * radius / 25.0f;
                    radius = 25.0f;
                }

                // Bitmap size scaled by the downsample factor
                final int width = blurView.getWidth();
                final int height = blurView.getHeight();
                // Math.max keeps each side at least one pixel; a 400 by 300 view with factor 4
                // yields 100 by 75.
                final int scaledWidth = Math.max(1, (int) (width / downSampleFactor));
                final int scaledHeight = Math.max(1, (int) (height / downSampleFactor));

                boolean dirty = blurView.mDirty;
                Canvas internalCanvas = blurView.mBlurringCanvas;
                BlurEngine blurEngine = blurView.mBlurImpl;
                if (internalCanvas == null || blurView.mBlurredBitmap == null || blurView.mBlurredBitmap.getWidth() != scaledWidth || blurView.mBlurredBitmap.getHeight() != scaledHeight) {
                    blurView.releaseBitmap();

                    boolean created = false;
                    try {
                        blurView.mBitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                        if (blurView.mBitmapToBlur == null) {
                            blurView.release();
                        } else {
                            blurView.mBlurringCanvas = new Canvas(blurView.mBitmapToBlur);

                            blurView.mBlurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                            if (blurView.mBlurredBitmap == null) {
                                blurView.release();
                            } else {
                                created = true;
                            }
                        }
                    } catch (Throwable e) {
                        blurView.release();
                    }

                    if (!created) {
                        // On a failed allocation, resources are released and this frame is
                        // skipped, while the draw pass still proceeds.
                        return true;
                    }

                    // mark engine storage dirty to prepare
                    dirty = true;
                }

                if (dirty) {
                    // If prepare fails, mDirty stays true so the next pass retries.
                    if (!blurEngine.prepare(blurView.getContext(), blurView.mBitmapToBlur, radius)) {
                        return true;
                    }
                    blurView.mDirty = false;
                }

                // A new blurred bitmap has to be shown
                boolean needInvalidate = blurView.mBlurredBitmap != oldBmp;

                // Image capturing
                decor.getLocationOnScreen(locations);
                // Offset of the blur view from the decor: decor at (0, 24) and blur view at (10,
                // 100) give x = 10, y = 76.
                int x = -locations[0];
                int y = -locations[1];

                blurView.getLocationOnScreen(locations);
                x += locations[0];
                y += locations[1];

                // just erase transparent
                blurView.mBitmapToBlur.eraseColor(blurView.mOverlayColor & 0xffffff);

                int rc = blurView.mBlurringCanvas.save();
                // Cleared in the finally block, so the flag and the static count are reset even if
                // drawing throws.
                blurView.mIsRendering = true;
                RealtimeBlurView.renderingCount++;
                try {
                    // Maps full-size coordinates onto the small bitmap, e.g. 100 / 400 = 0.25.
                    blurView.mBlurringCanvas.scale((1.0f * blurView.mBitmapToBlur.getWidth()) / blurView.getWidth(), (1.0f * blurView.mBitmapToBlur.getHeight()) / blurView.getHeight());

                    // draw view to blur, also draw foreground and background
                    blurView.mBlurringCanvas.translate(-x, -y);
                    // draw background
                    if (decor.getBackground() != null) {
                        decor.getBackground().draw(blurView.mBlurringCanvas);
                    }
                    decor.draw(blurView.mBlurringCanvas);
                } catch (RealtimeBlurView.StopException e) {
                    // drawing was stopped early; keep what has been drawn
                } finally {
                    blurView.mIsRendering = false;
                    RealtimeBlurView.renderingCount--;
                    blurView.mBlurringCanvas.restoreToCount(rc);
                }

                // Do the blur
                blurEngine.blur(blurView.mBitmapToBlur, blurView.mBlurredBitmap);

                // Invalidate and redraw
                if (needInvalidate || blurView.forceInvalidate) {
                    blurView.invalidate();
                }

            }
        }
        return true;
    }
}

/*
 * Builds Android bitmaps in several ways: compositing a bitmap over a solid color, decoding a file
 * scaled toward a target size, downloading an image over HTTP with one redirect hop, laying
 * bitmaps in a fixed three-slot strip, and decoding Base64 text. Each method makes its own Canvas
 * or decode options, so no state is shared between calls. The download, strip and Base64 helpers
 * catch exceptions and return null instead of throwing.
 */
package com.vivo.adsdk.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class BitmapUtil {
    public static final String TAG = "BitmapUtil";

    private BitmapUtil() {

    }

    public static Bitmap drawBitmapBackground(int bgColor, Bitmap bitmap, int q) {
        Paint p = new Paint();

        p.setColor(bgColor);
        // The output keeps the source bitmap's width, height and config.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(output);
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), p);

        // The same Paint is reused: its color has filled the canvas, and now alpha q (0 to 255)
        // fades the source drawn on top, so q=255 shows the bitmap fully and q=0 shows only
        // bgColor.
        p.setAlpha(q);
        canvas.drawBitmap(bitmap, 0, 0, p);
        return output;
    }

    public static int getFitInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int inSampleSize = 1;
        // Only downsamples; images within bounds keep 1. Example: 1000x800 for 200x200 gives
        // round(5.0)=5 and round(4.0)=4, and the smaller, 4, is used, decoding at 250x200.
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            inSampleSize = Math.min(Math.round((float) options.outWidth / (float) reqWidth), Math.round((float) options.outHeight / (float) reqHeight));
        }

        return inSampleSize;
    }

    public static Bitmap getFitSampleBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight without allocating pixels; the second
        // decodes with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = getFitInSampleSize(reqWidth, reqHeight, options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getFitSampleBitmapFromUrl(String urlstr) {
        URL url;
        InputStream is = null;
        Bitmap bmp = null;
        HttpURLConnection conn = null;
        InputStream is2 = null;
        HttpURLConnection conn2 = null;
        try {
            url = new URL(urlstr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            int resp = conn.getResponseCode();
            // A 200 decodes the body directly; a 301 or 302 is followed once via its location
            // header, and any other status or a second redirect leaves null.
            if (resp == 200) {
                is = conn.getInputStream();
                bmp = BitmapFactory.decodeStream(is);
            } else if ((resp == 302 || resp == 301)) {
                String redirectUrl = conn.getHeaderField("location");
                if (!TextUtils.isEmpty(redirectUrl)) {
                    conn2 = (HttpURLConnection) new URL(redirectUrl).openConnection();
                    conn2.setRequestMethod("GET");
                    conn2.setConnectTimeout(10000);
                    if (conn2.getResponseCode() == 200) {
                        is2 = conn2.getInputStream();
                        bmp = BitmapFactory.decodeStream(is2);
                    }
                }
            }
        } catch (IOException e) {
            // Failures are logged and null is returned; the finally block closes each connection
            // and stream in its own try so one failing close does not skip the rest.
            VADLog.d(TAG, e.getMessage() + "");
        } catch (Exception e) {
            VADLog.d(TAG, e.getMessage() + "");
        } finally {
            try {
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                VADLog.d(TAG, "" + e.getMessage());
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                VADLog.d(TAG, "" + e.getMessage());
            }
            try {
                if (conn2 != null) {
                    conn2.disconnect();
                }
            } catch (Exception e) {
                VADLog.d(TAG, "" + e.getMessage());
            }
            try {
                if (is2 != null) {
                    is2.close();
                }
            } catch (Exception e) {
                VADLog.d(TAG, "" + e.getMessage());
            }
        }
        return bmp;
    }

    public static Bitmap getHorizontalGroupBitmap(List<Bitmap> bitmaps, int space, int itemW, int itemH) {
        try {
            // Width always fits three items and two gaps, whatever the list size; itemW 100 and
            // space 10 give 320 pixels.
            int allW = itemW * 3 + space * 2;
            Bitmap bitmap = Bitmap.createBitmap(allW, itemH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int left = 0;
            for (int i = 0; i < bitmaps.size(); ++i) {
                Bitmap bmp = bitmaps.get(i);
                // Null entries are skipped without advancing left, so later bitmaps move into the
                // freed slot.
                if (bmp != null) {
                    final Rect rect = new Rect();
                    rect.left = left;
                    rect.top = 0;
                    left += itemW;
                    rect.right = left;
                    rect.bottom = itemH;

                    // A null source rect draws the whole bitmap scaled into the itemW by itemH
                    // slot.
                    canvas.drawBitmap(bmp, null, rect, null);

                    left += space;
                }
            }

            return bitmap;
        } catch (Exception e) {
            VOpenLog.e(TAG, "" + e.getMessage());
        }

        return null;
    }

    public static Bitmap getHorizontalGroupBitmapPureColor(int width, int height, int space, int color) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(color);

            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            // The same solid-color bitmap fills all three slots, giving three color blocks with
            // undrawn gaps of width space between them.
            bitmaps.add(bitmap);
            bitmaps.add(bitmap);
            bitmaps.add(bitmap);

            return getHorizontalGroupBitmap(bitmaps, space, width, height);
        } catch (Exception e) {
            VOpenLog.e(TAG, "" + e.getMessage());
        }

        return null;
    }

    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            // Invalid Base64 throws and is caught, leaving null; bytes that are not a decodable
            // image also make decodeByteArray return null.
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            VOpenLog.d(TAG, "stringToBitmap error");
        }

        return bitmap;
    }
}

/*
 * Handles a click by loading bundled images and an off-screen clock text bitmap into the
 * activity's fields, filling in fixed crop, preview and color values, and passing them all to a
 * GlBitmapDumper through setColorParameter. Before that, the decoded source image is written as a
 * JPEG to an "in" folder under the app's external files directory. Afterwards, the dumper's result
 * becomes a view background and is written as a JPEG to an "out" folder. All shared state lives on
 * the activity, so every field assignment has to happen before the setColorParameter call reads
 * them.
 */
package demo.blur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.render5.GlBitmapDumper;
import app.util.display.ThemeUiUtils;

import com.vivo.spacesystemblurdemoOS6.R;
import com.vivo.spacesystemblurdemoOS6.TestThemeBitmapOut;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BlurDumpClickListener implements View.OnClickListener {
    /**
     * Activity whose public fields this listener fills in; every input and output of the dump is
     * stored there.
     */
    public final TestThemeBitmapOut activity;

    public BlurDumpClickListener(TestThemeBitmapOut activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This decoded image is used only for the JPEG written below; the bitmap later passed to
        // the dumper is decoded again from the same resource.
        InputStream i = activity.getResources().openRawResource(R.drawable.org);
        Bitmap b = null;
        try {
            b = BitmapFactory.decodeStream(i);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (i != null) {
                    i.close();
                }
            } catch (Exception unused) {
            }
        }
        // Passing null gives the app's root external files directory rather than a typed
        // subfolder.
        File externalFilesDir = activity.getExternalFilesDir((String) null);
        File file = new File(externalFilesDir, "in");
        if (!file.exists()) {
            // Creates the folder and any missing parents on first use.
            file.mkdirs();
        }
        String path = new File(file, "test1.jpg").toString();
        // Stored on the activity so the path log below and later code can find the input file.
        activity.blurPath = path;
        File file2 = new File(path);
        if (path != null && path.length() > 0) {
            ThemeUiUtils.logDebug("Blurs dumpBitmap org " + path, "Test");
        }
        try {
            FileOutputStream fos = new FileOutputStream(file2);
            // Quality 100 is the highest JPEG quality Bitmap.compress accepts.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            ThemeUiUtils.logDebug("Blurs dump blur bitmap success", "Test");
        } catch (IOException e2) {
            ThemeUiUtils.logDebug("Blurs dump blur bitmap failed", "Test");
            e2.printStackTrace();
        }
        File externalFilesDir2 = activity.getExternalFilesDir((String) null);
        File file3 = new File(externalFilesDir2, "out");
        if (!file3.exists()) {
            file3.mkdirs();
        }
        String str = new File(file3, "color.jpg").toString();
        // Output path for the dumper's result, which is written near the end of onClick.
        activity.themePath = str;
        ThemeUiUtils.logDebug("Blurs path -> mBitmapPathInput: " + activity.blurPath + " mBitmapPathOut: " + activity.themePath, "Test");
        InputStream i2 = activity.getResources().openRawResource(R.drawable.clock720_1);

        InputStream i3 = activity.getResources().openRawResource(R.drawable.icon);
        InputStream i4 = activity.getResources().openRawResource(R.drawable.org);
        try {
            // The text view is never attached to a window; it is measured, laid out and drawn by
            // hand to get its pixels.
            TextView  textView = new TextView(activity.activeInstance);
            textView.setTextSize(120.0f);
            textView.setTextColor(-1);
            textView.setBackgroundColor(0);
            textView.setTypeface(Typeface.MONOSPACE);
            Paint textPaint = textView.getPaint();
            textPaint.setAntiAlias(true);
            textPaint.setSubpixelText(true);
            textPaint.setLinearText(true);
            textPaint.setFilterBitmap(true);
            textPaint.setDither(true);
            // -2 is WRAP_CONTENT for both width and height.
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            textView.setLayoutParams(layoutParams);
            textView.setText("08:37");
            // Both specs are UNSPECIFIED with size 0, so the view takes whatever size its 120sp
            // text needs.
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            // layout gives getWidth and getHeight the measured size; without it both stay 0 and
            // createBitmap would throw.
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            textView.draw(canvas);
            // This text bitmap becomes the activity's output bitmap and sets the size of the crop
            // rectangle below.
            activity.bitmapOut = bitmap;
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            try {
                if (i2 != null) {
                    i2.close();
                }
            } catch (Exception e4) {
            }
        }
        try {
            activity.bitmapIn = BitmapFactory.decodeStream(i3);
            ThemeUiUtils.logDebug("Blurs  icon +++++++++", "Test");
            // The color space is only logged; the result does not change any later step.
            ColorSpace colorSpace = activity.bitmapIn.getColorSpace();
            if (colorSpace != null) {
                String colorName = colorSpace.getName();
                if (colorName.equals(ColorSpace.Named.DISPLAY_P3.toString())) {
                    ThemeUiUtils.logDebug("Blurs p3", "Test");
                } else if (colorName.equals(ColorSpace.Named.SRGB.toString())) {
                    ThemeUiUtils.logDebug("Blurs  srgb", "Test");
                } else if (colorName.equals(ColorSpace.Named.DCI_P3.toString())) {
                    ThemeUiUtils.logDebug("Blurs  DCI_P3", "Test");
                } else {
                    ThemeUiUtils.logDebug("Blurs  11111111111111" + colorName, "Test");
                }
            } else {
                ThemeUiUtils.logDebug("Blurs  12222", "Test");
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        } finally {
            try {
                if (i3 != null) {
                    i3.close();
                }
            } catch (Exception e6) {
            }
        }
        try {
            // This is the first bitmap passed to setColorParameter.
            activity.blurredBitmap = BitmapFactory.decodeStream(i4);
        } catch (Exception e7) {
            e7.printStackTrace();
        } finally {
            try {
                if (i4 != null) {
                    i4.close();
                }
            } catch (Exception e8) {
            }
        }
        activity.blurEnabled = true;
        if (activity.bitmapOut != null) {
            // The crop rectangle starts at (50, 200) and matches the text bitmap's size; for
            // example, a 400x170 bitmap gives right 450 and bottom 370.
            activity.cropRect = new RectF(50.0f, 200.0f, 50.0f + activity.bitmapOut.getWidth(), 200.0f + activity.bitmapOut.getHeight());
        } else {
            // An empty rectangle is used when no text bitmap was produced.
            activity.cropRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        }
        if (activity.bitmapIn != null) {
            // Preview rectangle for the icon, placed at (300, 600); for example, a 96x96 icon
            // spans 300 to 396 across and 600 to 696 down.
            activity.previewRect = new RectF(300.0f, 600.0f, 300.0f + activity.bitmapIn.getWidth(), 600.0f + activity.bitmapIn.getHeight());
        } else {
            activity.previewRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        }
        activity.scaleFactor = 1.0f;
        // Fixed color values, passed to setColorParameter in the order A, B, hsvA, C, then D, E,
        // hsvB, F.
        activity.colorRgbA = new int[]{255, 255, 255};
        activity.colorRgbB = new int[]{0, 0, 0};
        activity.hsvA = new float[]{0.1f, 0.0f, 0.1f};
        activity.colorRgbC = new int[]{10, 10, 10};
        activity.hueShift = 0.0f;
        activity.colorRgbD = new int[]{255, 255, 255};
        activity.colorRgbE = new int[]{148, 148, 148};
        activity.hsvB = new float[]{0.46f, 0.15f, 0.23f};
        activity.colorRgbF = new int[]{0, 10, 0};
        // A new dumper is created on every click. The setters above and below must all run before
        // setColorParameter, which reads every value back from the fields.
        activity.themeHelper = new GlBitmapDumper(0);
        activity.captured = true;
        activity.blurEnabled = true;
        // Screen size in pixels from the display metrics, passed as the last two arguments.
        activity.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        activity.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        activity.blurRadius = 25.0f;

        try {
            // blurRadius is passed twice: once after the literal true flag and once after
            // scaleFactor. Only FileNotFoundException is caught; it is printed and execution goes
            // on to getBitmap.
            activity.themeHelper.setColorParameter(activity.blurredBitmap, activity.captured, activity.blurEnabled, true, activity.blurRadius, activity.bitmapOut, activity.cropRect, activity.colorRgbA, activity.colorRgbB, activity.hsvA, activity.colorRgbC, activity.scaleFactor, activity.blurRadius, activity.bitmapIn, activity.previewRect, activity.colorRgbD, activity.colorRgbE, activity.hsvB, activity.colorRgbF, activity.hueShift, activity.screenWidth, activity.screenHeight);
        } catch (FileNotFoundException e9) {
            e9.printStackTrace();
        }
        activity.sourceBitmap = activity.themeHelper.getBitmap();
        // The background is set even when the result is null; only the file write below is
        // guarded.
        activity.anotherView.setBackground(new BitmapDrawable(activity.sourceBitmap));

        // Writes the result only if it exists and has not been recycled, since compress can't read
        // a recycled bitmap.
        if (activity.sourceBitmap != null && !activity.sourceBitmap.isRecycled()) {
            File file4 = new File(activity.themePath);
            if (activity.themePath != null && activity.themePath.length() > 0) {
                ThemeUiUtils.logDebug("Blurs dumpBitmap " + activity.themePath, "Test");
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file4);
                activity.sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                ThemeUiUtils.logDebug("Blurs dump blur bitmap success", "Test");
            } catch (IOException e11) {
                ThemeUiUtils.logDebug("Blurs dump blur bitmap failed", "Test");
            } finally {
                // Closing in finally releases the stream whether compress and flush succeed or
                // throw.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e12) {
                    }
                }
            }
        }
        ThemeUiUtils.logDebug("Blurs setColorParameter +++++++++++++++++++++1", "Test");
    }
}

/*
 * Stores flip settings in the "flip_spName_default" preferences through PreferencesProviderUtil,
 * caches the size of display 1, deletes the compat cache folder, and classifies images as light or
 * dark. Most preference accessors log and fall back to 0 or false when the provider throws. The
 * brightness checks turn a Drawable, Bitmap, Uri or PNG path into a bitmap. They pass a mutable
 * ARGB_8888 copy to ImageProcessEngine.nativeCalBlockGrayValue, over either the whole image or its
 * bottom 40dp strip. The result goes to a ColorLevelCallback as "gray value above 216",
 * synchronously rather than as a return value.
 */
package flip2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;


import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.flip.FlipConstants;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.imageprocess.ImageProcessEngine;

import java.io.File;
import java.io.InputStream;

import app.assets.LogHelper;
import app.prefs.PreferencesProviderUtil;
import text2.ConcatUtils;

public final class FlipUtils {
  /**
   * -1 means the size has not been read yet. The getters re-read while the value is 0 or less, so
   * when display 1 is absent every call retries and gets -1.
   */
  public static int outsideScreenWidth = -1;
  public static int outsideScreenHeight = -1;

  /**
   * Returns 0 when the key is unset or the provider throws.
   */
  public static int getFlipStyleCount() {
    try {
      int count = PreferencesProviderUtil.getInt(ThemeApp.getInstance(), "flip_spName_default", "flip_style_count", 0);
      ThemeLog.d("FlipUtils", "getFlipStyleCount: " + count);
      return count;
    } catch (Exception e) {
      ThemeLog.e("FlipUtils", "getFlipStyleCount:e:", e);
      return 0;
    }
  }

  /**
   * Returns the provider's result, or false if it throws.
   */
  public static boolean putFlipStyleCount(int flipStyleCount) {
    logging.LogHelper.logInt("putFlipStyleCount: ", flipStyleCount, "FlipUtils");
    try {
      return PreferencesProviderUtil.putInt(ThemeApp.getInstance(), "flip_spName_default", "flip_style_count", flipStyleCount);
    } catch (Exception e) {
      ThemeLog.e("FlipUtils", "putFlipStyleCount:e:", e);
      return false;
    }
  }

  public static boolean putFlipColorInverse(boolean isInverse) {
    logging.LogHelper.logBoolean("putFlipColorInverse: ", isInverse, "FlipUtils");
    try {
      return PreferencesProviderUtil.putBoolean(ThemeApp.getInstance(), "flip_spName_default", "flip_color_inverse", isInverse);
    } catch (Exception e) {
      ThemeLog.e("FlipUtils", "putFlipColorInverse:e:", e);
      return false;
    }
  }

  /**
   * Unlike the putters above, this does not catch provider exceptions.
   */
  public static void setForceRollbackFlipStyle(boolean isForceRollbackFlipStyle) {
    ThemeLog.i("FlipUtils", "setForceRollbackFlipStyle isForceRollbackFlipStyle: " + isForceRollbackFlipStyle);
    PreferencesProviderUtil.putBoolean(ThemeApp.getInstance(), "flip_spName_default", "force_rollback_flip_style", isForceRollbackFlipStyle);
  }

  public static boolean isForceRollbackFlipStyle() {
    boolean isForceRollbackFlipStyle = PreferencesProviderUtil.getBoolean(ThemeApp.getInstance(), "flip_spName_default", "force_rollback_flip_style");
    ExposeLogUtils.logInfoWithBoolean("isForceRollbackFlipStyle isForceRollbackFlipStyle: ", isForceRollbackFlipStyle, "FlipUtils");
    return isForceRollbackFlipStyle;
  }

  /**
   * Reads display id 1 from DisplayManager. If that display is absent, the cached width and height
   * keep their previous values.
   */
  public static void initOutsideScreenInfo() {
    DisplayManager mDisplayManager = (DisplayManager) ThemeApp.getInstance().getSystemService("display");
    Display outsideDisplay = mDisplayManager.getDisplay(1);
    if (outsideDisplay == null) {
      ThemeLog.e("FlipUtils", "initOutsideScreenInfo outsideDisplay is null !");
      return;
    }
    outsideScreenWidth = outsideDisplay.getWidth();
    outsideScreenHeight = outsideDisplay.getHeight();
    ExposeLogUtils.appendIntInfo(ConcatUtils.newBuilderWith("initOutsideScreenInfo width: ").append(outsideScreenWidth).append(", height: "), outsideScreenHeight, "FlipUtils");
  }

  public static int getFlipOutsideScreenWidth() {
    if (outsideScreenWidth <= 0) {
      initOutsideScreenInfo();
    }
    return outsideScreenWidth;
  }

  public static int getFlipOutsideScreenHeight() {
    if (outsideScreenHeight <= 0) {
      initOutsideScreenInfo();
    }
    return outsideScreenHeight;
  }

  /**
   * Deletes the whole FLIP_COMPACT_FOLDER tree through ApplyThemeUtils.rmFile. Does nothing if the
   * folder is missing.
   */
  public static void deleteCompatCache() {
    File file = new File(FlipConstants.FLIP_COMPACT_FOLDER);
    if (file.exists()) {
      ApplyThemeUtils.rmFile(file);
      ThemeLog.i("FlipUtils", "delete success !");
    }
  }

  /**
   * Null input, an unsupported type, a failed decode, or an image shorter than 40dp returns
   * without calling the callback. Only an exception in the native call reports false.
   */
  public static void getColorLevelByImageBottomArea(Object object, int width, int height, ColorLevelCallback callBack) {
    Bitmap scaledBm = null;
    if (object == null) {
      return;
    }
    if (object instanceof Drawable) {
      Drawable drawable = (Drawable) object;
      scaledBm = drawableToBitmap(drawable, width, height);
    } else if (object instanceof Bitmap) {
      Bitmap bitmap = (Bitmap) object;
      scaledBm = ThemeUtils.scaleBitmapToTargetSize(bitmap, width, height);
    } else if (object instanceof Uri) {
      try {
        Uri uri = (Uri) object;
        InputStream ins = ThemeApp.getInstance().getContentResolver().openInputStream(uri);
        ThemeLog.i("FlipUtils", "getColorLevelByImageBottomArea--inputStream == null ? " + (ins == null));
        if (ins != null) {
          Bitmap bitmap2 = BitmapFactory.decodeStream(ins);
          scaledBm = ThemeUtils.scaleBitmapToTargetSize(bitmap2, width, height);
        }
      } catch (Exception e) {
        LogHelper.warnException(e, ConcatUtils.newBuilderWith("getColorLevelByImageBottomArea--object instanceof Uri--exception:"), "FlipUtils");
      }
    } else if (!(object instanceof String)) {
      ThemeLog.i("FlipUtils", "getColorLevelByImageBottomArea--object not instanceof Drawable or Bitmap or Uri : return");
      return;
    } else {
      String imgPath = (String) object;
      if (TextUtils.isEmpty(imgPath)) {
        return;
      }
      try {
        // A String is used only as a path ending in ".png" in any letter case; other extensions
        // leave scaledBm null.
        if (imgPath.toLowerCase().endsWith(".png")) {
          File imgFile = new File(imgPath);
          if (imgFile.exists()) {
            Bitmap bitmap3 = BitmapFactory.decodeFile(imgPath);
            scaledBm = ThemeUtils.scaleBitmapToTargetSize(bitmap3, width, height);
          }
        }
      } catch (Exception e2) {
        LogHelper.warnException(e2, ConcatUtils.newBuilderWith("getColorLevelByImageBottomArea--object instanceof String--exception:"), "FlipUtils");
      }
    }
    if (scaledBm == null) {
      ThemeLog.w("FlipUtils", "getColorLevelByImageBottomArea--bitmap == null");
      return;
    }
    int bmHeight = scaledBm.getHeight();
    int px40Value = DensityUtil.dp2px(40.0f);
    // The strip must fit inside the image. For example, at 3x density 40dp is 120px, so a
    // 100px-high bitmap is rejected.
    if (bmHeight < px40Value) {
      ThemeLog.w("FlipUtils", "getColorLevelByImageBottomArea--eight < px40Value--return--height:" + bmHeight);
      return;
    }
    Bitmap bitmap4 = scaledBm.copy(Bitmap.Config.ARGB_8888, true);
    // only the bottom 40dp strip of the image is measured
    ImageProcessEngine.CalBlockGrayValueInParam inParam = new ImageProcessEngine.CalBlockGrayValueInParam();
    inParam.srcBmp = bitmap4;
    inParam.fBlockUpperLeftXRatio = 0.0f;
    // The top of the block as a fraction of the height. For a 400px bitmap and a 120px strip: (400
    // - 120) / 400 = 0.7, so rows from 70% down to the bottom are measured.
    inParam.fBlockUpperLeftYRatio = ((bmHeight - px40Value) * 1.0f) / bmHeight;
    inParam.fBlockLowerRightXRatio = 1.0f;
    inParam.fBlockLowerRightYRatio = 1.0f;
    inParam.scale = 1;
    try {
      ImageProcessEngine.CalBlockGrayValueOutParam outParam = new ImageProcessEngine.CalBlockGrayValueOutParam();
      long errorCode = ImageProcessEngine.nativeCalBlockGrayValue(inParam, outParam);
      ThemeLog.i("FlipUtils", "getColorLevelByImageBottomArea---errorCode:" + errorCode + ";outParam.grayValue:" + outParam.grayValue);
      if (callBack != null) {
        // A gray value of 217 or more counts as light, so exactly 216 is dark.
        callBack.callBack(outParam.grayValue > 216);
      }
    } catch (Exception e3) {
      ThemeLog.d("FlipUtils", ConcatUtils.newBuilderWith("nativeCalBlockGrayValue ex:").append(e3.getMessage()).toString());
      callBack.callBack(false);
    }
  }

  /**
   * An empty path or a missing file reports false at once. If decodeFile returns null, the Bitmap
   * overload returns without calling the callback.
   */
  public static void getColorLevelByImage(String imgPath, ColorLevelCallback callBack) {
    if (TextUtils.isEmpty(imgPath)) {
      ThemeLog.d("FlipUtils", "getColorLevelByImage imgPath is null !");
      callBack.callBack(false);
    } else if (!ExposeLogUtils.fileExists(imgPath)) {
      ThemeLog.d("FlipUtils", "getColorLevelByImage imgFile is not exist !");
      callBack.callBack(false);
    } else {
      Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
      getColorLevelByImage(bitmap, callBack);
    }
  }

  /**
   * Measures the whole image (ratios 0 to 1 on both axes). The native call receives a mutable
   * ARGB_8888 copy, so the caller's bitmap is left as it is.
   */
  public static void getColorLevelByImage(Bitmap bitmap, ColorLevelCallback callBack) {
    if (bitmap == null) {
      return;
    }
    Bitmap bitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    ImageProcessEngine.CalBlockGrayValueInParam inParam = new ImageProcessEngine.CalBlockGrayValueInParam();
    inParam.srcBmp = bitmap2;
    inParam.fBlockUpperLeftXRatio = 0.0f;
    inParam.fBlockUpperLeftYRatio = 0.0f;
    inParam.fBlockLowerRightXRatio = 1.0f;
    inParam.fBlockLowerRightYRatio = 1.0f;
    inParam.scale = 1;
    try {
      ImageProcessEngine.CalBlockGrayValueOutParam outParam = new ImageProcessEngine.CalBlockGrayValueOutParam();
      ImageProcessEngine.nativeCalBlockGrayValue(inParam, outParam);
      if (callBack != null) {
        callBack.callBack(outParam.grayValue > 216);
      }
    } catch (Exception e) {
      ThemeLog.d("FlipUtils", ConcatUtils.newBuilderWith("nativeCalBlockGrayValue ex:").append(e.getMessage()).toString());
      callBack.callBack(false);
    }
  }

  /**
   * Returns null when either size is 0 or negative. setBounds changes the passed drawable's
   * bounds, and the drawable is stretched to fill exactly width by height.
   */
  public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
    if (width <= 0 || height <= 0) {
      LogHelper.logBoolean(ConcatUtils.newBuilderWith("drawableToBitmap  width <= 0 ? ").append(width <= 0).append(";height <= 0 ? "), height <= 0, "FlipUtils");
      return null;
    }
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }

  /**
   * Receives true when the measured area is light, meaning its gray value is above 216.
   */
  public interface ColorLevelCallback {
    void callBack(boolean isLight);
  }
}

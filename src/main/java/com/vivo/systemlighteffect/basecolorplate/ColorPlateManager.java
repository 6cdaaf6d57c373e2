/*
 * Sets up one color plate effect from a plate id. It writes the real display size and screen state
 * into the shared ColorPlateHelper, then takes the palette from the helper's cache or builds it
 * from a fixed seven-color scheme, where the first six colors form the palette and the seventh is
 * the base color. It then looks up the brightness and saturation filter for the plate and HDR
 * support, fetches the shared ball set, blurred only for plates 301 and 302, and wraps palette and
 * balls in a ColorPlateTransition. The helper fields must be set before getBalls runs, because
 * createBalls reads them.
 */
package com.vivo.systemlighteffect.basecolorplate;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import app.display.util.MiscUtils;
import albeza.ScreenUtils;
import albeza.ViewHdrUtils;

import java.util.HashMap;

public final class ColorPlateManager {
    /**
     * Style index 0; createBalls gives it the shorter 600 period, and it is the style used in
     * filter keys.
     */
    static final int STYLE_TABLE = 0;

    public final Context context;
    public final ColorPlateHelper helper;

    /**
     * Holds the same screen state value that is written to helper.styleIndex.
     */
    public int density;

    public float strength = 1.0f;
    /** The scale of the surface the balls are drawn on; ball positions and radii are divided by it. */
    public float scale = 1.0f;
    /**
     * Falls back to brightness 1 and saturation 1 when the table has no entry for this plate.
     */
    public final ColorFilter2 colorFilter;
    public final colorball.ColorPlate colorPlate;
    public final colorball.ColorBall[] balls;
    public final ColorPlateTransition transition;
    /**
     * 24 floats per array, which matches eight balls times three channels.
     */
    public final float[] outColorsA;
    public final float[] outColorsB;
    public final float[] outBaseColor;

    public ColorPlateManager(Context context, int colorPlateId, float strength) {
        this.context = context;
        this.helper = ColorPlateHelper.getInstance();
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Point displaySize = new Point();
        windowManager.getDefaultDisplay().getRealSize(displaySize);
        // These writes land in the shared singleton, so the last manager built sets the size and
        // style for any balls created afterwards.
        this.helper.screenWidth = displaySize.x;
        this.helper.screenHeight = displaySize.y;
        this.helper.styleIndex = this.density = ScreenUtils.getScreenState(context);
        Looper looper = Looper.getMainLooper();
        new Handler(looper);
        HashMap<Integer, colorball.ColorPlate> colorPlates = this.helper.colorPlates;
        colorball.ColorPlate colorPlate;
        // A cached palette is reused as is; only the first manager for an id builds it.
        if (colorPlates.containsKey(colorPlateId)) {
            colorPlate = colorPlates.get(colorPlateId);
        } else {
            MiscUtils.logDebug("BallColorShaderManager", "[initColorPlate] colorPlateId=" + colorPlateId);
            // An id with no case keeps this array of zeros, so its palette and base color are all
            // 0, 0, 0.
            int[] colorSchemes = new int[7];
            switch (colorPlateId) {
                case 101:
                case 107:
                    colorSchemes = new int[]{-14637083, -12610817, -8620299, -2064737, -954004, -1008343, -8816167};
                    break;

                case 102:
                    colorSchemes = new int[]{-13929729, -13929729, -11193345, -13929729, -15294245, -15294245, -14448129};
                    break;

                case 103:
                    colorSchemes = new int[]{-14448129, -14430465, -14448129, -5867009, -234876, -5867009, -4692225};
                    break;

                case 104:
                    // Cases 104, 203 and 204 spread two colors into six palette entries and then
                    // append a fixed base color.
                    colorSchemes = ColorPlateHelper.interpolateColors(new int[]{-954004, -1008343});
                    colorSchemes = new int[]{colorSchemes[0], colorSchemes[1], colorSchemes[2], colorSchemes[3], colorSchemes[4], colorSchemes[5], -8816167};
                    break;

                case 105:
                    colorSchemes = new int[]{-14637083, -12610817, -9011467, -6586139, -954004, -1008343, -8816167};
                    break;

                case 106:
                    colorSchemes = new int[]{-12610847, -13539355, -9282320, -1154158, -1415069, -31670, -8816167};
                    break;

                case 108:
                    colorSchemes = new int[]{-14570003, -12610817, -8289286, -2067038, -954004, -1008343, -8816167};
                    break;

                case 201:
                    colorSchemes = new int[]{-11354392, -11559951, -3038209, -34158, -29077, -80272, -4087041};
                    break;

                case 202:
                case 206:
                    colorSchemes = new int[]{-15716022, -15785667, -12967347, -12119011, -11786726, -11717100, -13491124};
                    break;

                case 203:
                    colorSchemes = ColorPlateHelper.interpolateColors(new int[]{-5079171, -5335693});
                    colorSchemes = new int[]{colorSchemes[0], colorSchemes[1], colorSchemes[2], colorSchemes[3], colorSchemes[4], colorSchemes[5], -8224087};
                    break;

                case 204:
                    colorSchemes = ColorPlateHelper.interpolateColors(new int[]{-11786726, -11717100});
                    colorSchemes = new int[]{colorSchemes[0], colorSchemes[1], colorSchemes[2], colorSchemes[3], colorSchemes[4], colorSchemes[5], -13491124};
                    break;

                case 205:
                    colorSchemes = new int[]{-10512978, -9728840, -8158796, -5471086, -5079171, -5335693, -8224087};
                    break;

                case 207:
                    colorSchemes = new int[]{-3216133, -3481351, -2235393, -1908233, -271398, -5168, -2235393};
                    break;

                case 208:
                    colorSchemes = new int[]{-13349543, -13483938, -12501663, -12501663, -11324364, -11582668, -12501663};
                    break;

                case 301:
                case 303:
                    colorSchemes = new int[]{-3675656, -2171652, -271398, -464428, -3675656, -2171652, -1706241};
                    break;

                case 302:
                case 304:
                    colorSchemes = new int[]{-13349543, -12501663, -10600645, -10926291, -10600645, -12501663, -12501663};
                    break;
            }
            // The first six scheme colors become palette rows, each scaled to 0..1.
            int[] colorSchemeRGB = new int[colorSchemes.length - 1];
            System.arraycopy(colorSchemes, 0, colorSchemeRGB, 0, colorSchemes.length - 1);
            float[][] colors = new float[6][3];

            for (int i = 0; i < colorSchemeRGB.length; i++) {
                colors[i] = ColorPlateHelper.toRgbFloats(colorSchemeRGB[i]);
            }
            // The seventh color is the base color, kept apart from the palette.
            float[] baseColor = ColorPlateHelper.toRgbFloats(colorSchemes[6]);
            colorPlate = new colorball.ColorPlate(colorPlateId, colors, baseColor);
            colorPlates.put(colorPlateId, colorPlate);
        }
        //finish initing colorPlate
        this.colorPlate = colorPlate;
        //init filter
        boolean isSupport10bit = ViewHdrUtils.isHdrAvailable();
        // The key uses HDR support as its flag. For example, plate 101 with HDR gets 1 and 1,
        // while 102 with HDR has no table entry and keeps the default.
        CustomLogicListener record = new CustomLogicListener(STYLE_TABLE, colorPlateId, isSupport10bit);
        ColorFilter2 colorFilter = new ColorFilter2(1.0f, 1.0f);
        ColorFilter2 result = ColorPlateHelper.colorFilters.get(record);
        if (result == null) {
            record.mode = STYLE_TABLE;
            result = ColorPlateHelper.colorFilters.get(record);
        }
        if (result != null) {
            colorFilter = result;
        }
        MiscUtils.logDebug("BallColorShaderManager", "getPlateColorFilter: " + record + " / " + colorFilter);
        this.colorFilter = colorFilter;
        this.strength = strength;
        //init balls
        ColorPlateHelper helper = this.helper;
        // Plates 301 and 302 use the blurred ball set; all other ids use the plain one.
        this.balls = helper.getBalls(colorPlateId == 302 || colorPlateId == 301);
        //init ColorPlateTransition
        this.transition = new ColorPlateTransition(this, this.colorPlate, this.balls);
        this.outColorsA = new float[24];
        this.outColorsB = new float[24];
        this.outBaseColor = new float[3];
    }
}

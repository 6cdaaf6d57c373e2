/*
 * Recolors named paths inside vector drawables and puts the result on a view. Most methods inflate
 * a fresh VectorDrawableCompat from a resource id, turn off its caching, and attach it as a
 * background, image or progress drawable. They then look up each path by name and set its fill or
 * stroke color. The src variant instead uses VResUtils and VSvgColorUtils with a map of path names
 * to colors, and the modify methods recolor a drawable the caller already holds, mixing in a color
 * resource through ThemeIconUtils.getOS4SysColor. Except for the src variant and
 * updateDynamicIconColor, errors are caught and logged.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.widget.drawable.VectorDrawableCompat;

import java.util.HashMap;

public abstract class VectorDrawableUtils {
    /**
     * Shared by every updateDynamicIconColor call, which clears and refills it, so it holds only
     * the latest path name and color.
     */
    public static final HashMap<String, Integer> colorMap = new HashMap<>();

    /**
     * 特定path，修改fillColor
     */
    public static void updatePathFillColor(Context context, ImageView iv, int imageId, String targetPathName, int updateColor) {
        // A view that is GONE is left untouched and keeps its old drawable; an INVISIBLE view is
        // still updated.
        if (context == null || iv == null || iv.getVisibility() == View.GONE) {
            return;
        }
        if (TextUtils.isEmpty(targetPathName)) {
            return;
        }
        try {
            VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), imageId, null);
            vectorDrawableCompat.setAllowCaching(false);
            // The vector is set as the background rather than the image; the path is recolored
            // after attaching, and invalidate then redraws the view.
            iv.setBackground(vectorDrawableCompat);
            // A name missing from the drawable leaves its colors as inflated and skips the redraw.
            VectorDrawableCompat.VFullPath pathTarget = (VectorDrawableCompat.VFullPath) vectorDrawableCompat.getTargetByName(targetPathName);
            if (pathTarget != null) {
                pathTarget.setFillColor(updateColor);
                iv.invalidate();
            }
        } catch (Exception e) {
            ThemeLog.e("VectorDrawableUtils","updatePathFillColor err : ", e);
        }
    }

    /**
     * 修改某个path的颜色（src情况）
     */
    public static void updatePathFillColorForSrc(Context context, ImageView iv, int imageId, String targetPathName, int updateColor) {
        // Behaves like the six-argument form with no second path.
        updatePathFillColorForSrc(context, iv, imageId, targetPathName, updateColor, null);
    }

    /**
     * 修改某个path的颜色（src情况）
     */
    public static void updatePathFillColorForSrc(Context context, ImageView iv, int svgResId, String targetPathName, int updateColor, String targetPathName2) {
        if (context == null || iv == null || iv.getVisibility() == View.GONE) {
            return;
        }
        if (TextUtils.isEmpty(targetPathName)) {
            return;
        }
        ThemeLog.d("VectorDrawableUtils", androidx.profileinstaller.c_2.j("updatePathFillColorForSrc svgResId ", svgResId,
                "  targetPathName  ", targetPathName, "  updateColor  ").append(updateColor).toString());
        // Unlike the other overloads, this one uses the drawable from VResUtils, sets it as the
        // image source, and lets exceptions from loading or recoloring reach the caller.
        Drawable drawableAfterFillColor = VResUtils.getDrawable(context, svgResId);
        HashMap<String, Integer> pathIdColorMap = new HashMap<>();
        // Both names get the same color. An empty second name is skipped, and a second name equal
        // to the first just overwrites the same entry.
        pathIdColorMap.put(targetPathName, updateColor);
        if (!TextUtils.isEmpty(targetPathName2)) {
            pathIdColorMap.put(targetPathName2, updateColor);
        }
        // The call's return value is not used; the drawable passed in is the one set on the view.
        VSvgColorUtils.getVectorDrawableAfterFillColor(drawableAfterFillColor, pathIdColorMap);
        iv.setImageDrawable(drawableAfterFillColor);
        iv.invalidate();
    }

    /**
     * progressBar 修改某个path的颜色
     */
    public static void updatePathFillColor(Context context, ProgressBar progressBar, RotateDrawable baseDrawable, int imageId, String targetPathName, int updateColor) {
        // The progress bar's visibility is not checked. A null baseDrawable fails in setDrawable
        // and is only logged.
        if (context == null || progressBar == null) {
            return;
        }
        if (TextUtils.isEmpty(targetPathName)) {
            return;
        }
        try {
            VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), imageId, null);
            if (drawable == null) {
                return;
            }
            drawable.setAllowCaching(false);
            // The vector goes inside the caller's RotateDrawable, which then becomes the bar's
            // indeterminate drawable.
            baseDrawable.setDrawable(drawable);
            progressBar.setIndeterminateDrawable(baseDrawable);
            VectorDrawableCompat.VFullPath pathTarget = (VectorDrawableCompat.VFullPath) drawable.getTargetByName(targetPathName);
            if (pathTarget != null) {
                pathTarget.setFillColor(updateColor);
                progressBar.invalidate();
            }
        } catch (Exception e) {
            ThemeLog.e("VectorDrawableUtils","updatePathFillColor err : ", e);
        }
    }

    /**
     * 修改多个path的fillColor
     */
    public static void updatePathFillColor(Context context, ImageView iv, int imageId, String[] targetPathNames,
                                           int updateColor) {
        if (context == null || iv == null || iv.getVisibility() == View.GONE || targetPathNames == null || targetPathNames.length == 0) {
            return;
        }
        try {
            VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), imageId, null);
            vectorDrawableCompat.setAllowCaching(false);
            // This overload sets the vector as the image source, whereas the single-name ImageView
            // overload sets it as the background.
            iv.setImageDrawable(vectorDrawableCompat);
            // Each name is looked up on its own, and names not found are skipped; one invalidate
            // after the loop redraws all the changes.
            for (int i = 0; i < targetPathNames.length; i++) {
                String targetPathName = targetPathNames[i];
                VectorDrawableCompat.VFullPath iconTarget = (VectorDrawableCompat.VFullPath) vectorDrawableCompat.getTargetByName(targetPathName);
                if (iconTarget != null) {
                    iconTarget.setFillColor(updateColor);
                }
            }
            iv.invalidate();
        } catch (Exception e) {
            ThemeLog.e("VectorDrawableUtils","updatePathFillColor err : ", e);
        }
    }

    /**
     * 修改某个path的颜色
     */
    public static void updatePathFillColor(Context context, View view, int imageId, String targetPathName, int updateColor) {
        if (context == null || view == null || view.getVisibility() == View.GONE) {
            return;
        }
        if (TextUtils.isEmpty(targetPathName)) {
            return;
        }
        try {
            VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), imageId, null);
            if (vectorDrawableCompat == null) {
                return;
            }
            vectorDrawableCompat.setAllowCaching(false);
            // The recolor happens before setBackground, which redraws the view, so no separate
            // invalidate is called.
            VectorDrawableCompat.VFullPath pathTarget = (VectorDrawableCompat.VFullPath) vectorDrawableCompat.getTargetByName(targetPathName);
            if (pathTarget != null) {
                pathTarget.setFillColor(updateColor);
            }
            view.setBackground(vectorDrawableCompat);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // 海外大字体下wrap_content时按图片固有尺寸设置宽高
            if (layoutParams != null && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                int width = vectorDrawableCompat.getIntrinsicWidth();
                int height = vectorDrawableCompat.getIntrinsicHeight();
                if (width > 0 && height > 0 && DeviceTypeUtils.isOverseas()) {
                    int level = VFontSizeLimitUtils.getCurFontLevel(context);
                    if (level >= 6) {
                        layoutParams.width = width;
                        layoutParams.height = height;
                        view.setLayoutParams(layoutParams);
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e("VectorDrawableUtils","updatePathFillColor err : ", e);
        }
    }

    /**
     * 修改某个path的颜色
     */
    public static VectorDrawableCompat modifyPathColor(VectorDrawableCompat d, int type, int color, int colorRes, String pathName) {
        // Stays null if anything throws, so a null return means the recolor failed; otherwise the
        // same drawable d is returned.
        VectorDrawableCompat compact = null;
        try {
            // One converted color is used for both the fill and the stroke of the named path.
            int sysColor = ThemeIconUtils.getOS4SysColor(type, color, ThemeApp.getInstance().getColor(colorRes));
            VectorDrawableCompat.VFullPath svgTarget = (VectorDrawableCompat.VFullPath) d.getTargetByName(pathName);
            if (null != svgTarget) {
                svgTarget.setFillColor(sysColor);
                svgTarget.setStrokeColor(sysColor);
            }
            compact = d;
        } catch (Exception e) {
            ThemeLog.e("VectorDrawableUtils", "modifyPathColor err : ", e);
        }
        return compact;
    }

    /**
     * 修改两个path的颜色
     */
    public static VectorDrawableCompat modifyPathColorForAiBlursh(VectorDrawableCompat d, int type, int color, int colorRes1, int colorRes2, String pathName1, String pathName2) {
        // Unlike modifyPathColor, this returns d even after an exception, so a partly recolored
        // drawable can come back.
        try {
            int sysColor1 = ThemeIconUtils.getOS4SysColor(type, color, ThemeApp.getInstance().getColor(colorRes1));
            // The first path gets only a stroke color, and the second path only a fill color.
            VectorDrawableCompat.VFullPath svgTarget1 = (VectorDrawableCompat.VFullPath) d.getTargetByName(pathName1);
            if (null != svgTarget1) {
                svgTarget1.setStrokeColor(sysColor1);
            }
            int sysColor2 = ThemeIconUtils.getOS4SysColor(type, color, ThemeApp.getInstance().getColor(colorRes2));
            // In night mode, the second color is passed through getColorWithAlpha with 0.1f and
            // then alphaBlend with white, translucent color first.
            if (ThemeUtils.isNightMode()) {
                int alphaWhite = Color.parseColor("#FFFFFF");
                int colorWithAlpha = ThemeIconUtils.getColorWithAlpha(0.1f, sysColor2);
                sysColor2 = ThemeIconUtils.alphaBlend(colorWithAlpha, alphaWhite);
            }
            VectorDrawableCompat.VFullPath svgTarget2 = (VectorDrawableCompat.VFullPath) d.getTargetByName(pathName2);
            if (null != svgTarget2) {
                svgTarget2.setFillColor(sysColor2);
            }
        } catch (Exception e) {
            ThemeLog.e("VectorDrawableUtils","modifyPathColorForAiBlursh err : ", e);
        }
        return d;
    }

    /**
     * Only inflates the vector from the application resources with caching off, and recolors
     * nothing. It returns null when inflation throws, including when create returns null.
     */
    public static VectorDrawableCompat updateBrushItemColor(int imageId) {
        VectorDrawableCompat vectorDrawableCompat = null;
        try {
            vectorDrawableCompat = VectorDrawableCompat.create(ThemeApp.getInstance().getResources(), imageId, null);
            vectorDrawableCompat.setAllowCaching(false);
            return vectorDrawableCompat;
        } catch (Exception e) {
            ThemeLog.e("VectorDrawableUtils", "updateBrushItemColor err : ", e);
            return null;
        }
    }

    /**
     * 修改动态图标某个path的颜色
     */
    public static void updateDynamicIconColor(Context context, int imageId, String pathName, int originColor) {
        // The given color is first converted by getOS4SysColor with the fixed arguments 2 and 1
        // before it is stored.
        int updateColor = ThemeIconUtils.getOS4SysColor(2, 1, originColor);
        colorMap.clear();
        Drawable drawableAfterFillColor = VResUtils.getDrawable(context, imageId);
        colorMap.put(pathName, updateColor);
        // Recoloring goes through the animated-vector variant of VSvgColorUtils, using the shared
        // single-entry map.
        VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(drawableAfterFillColor, colorMap);
    }

    /**
     * Mirrors the single-path background overload but sets the stroke color, and it invalidates
     * even when the name is not found.
     */
    public static void updatePathStrokeColor(Context context, View view, int imageId, String targetPathName, int updateColor) {
        if (context == null || view == null || view.getVisibility() == View.GONE) {
            return;
        }
        if (TextUtils.isEmpty(targetPathName)) {
            return;
        }
        try {
            VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), imageId, null);
            vectorDrawableCompat.setAllowCaching(false);
            view.setBackground(vectorDrawableCompat);
            VectorDrawableCompat.VFullPath pathTarget = (VectorDrawableCompat.VFullPath) vectorDrawableCompat.getTargetByName(targetPathName);
            if (pathTarget != null) {
                pathTarget.setStrokeColor(updateColor);
            }
            view.invalidate();
        } catch (Exception e) {
            ThemeLog.e("VectorDrawableUtils", "updatePathFillColor err : ", e);
        }
    }

}

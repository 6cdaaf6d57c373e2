/*
 * Static setters that give a TextView the typeface FontUtils.getHanYiTypeface returns for one
 * fixed weight, from 50 to 75 in steps of 5, always with Typeface.NORMAL and both flags true; a
 * null view is ignored.
 */
package app.task;

import android.graphics.Typeface;
import android.widget.TextView;

import com.evmerel.theme.utils.FontUtils;

public abstract class FontTypeSetter {
    // 正常字体
    public static void setFontType_50(TextView tv) {
        if (tv != null) {
            tv.setTypeface(FontUtils.getHanYiTypeface(50, Typeface.NORMAL, true, true));
        }
    }

    // 正常字体
    public static void setFontType_55(TextView tv) {
        if (tv != null) {
            tv.setTypeface(FontUtils.getHanYiTypeface(55, Typeface.NORMAL, true, true));
        }
    }

    /**
     * Weight 60 sits between the normal 55 and the thicker 65 setters.
     */
    public static void setFontType_60(TextView tv) {
        if (tv != null) {
            tv.setTypeface(FontUtils.getHanYiTypeface(60, Typeface.NORMAL, true, true));
        }
    }

    // 较粗字体
    public static void setFontType_65(TextView tv) {
        if (tv != null) {
            tv.setTypeface(FontUtils.getHanYiTypeface(65, Typeface.NORMAL, true, true));
        }
    }

    // 较粗字体
    public static void setFontType_70(TextView tv) {
        if (tv != null) {
            tv.setTypeface(FontUtils.getHanYiTypeface(70, Typeface.NORMAL, true, true));
        }
    }

    // 粗体
    public static void setFontType_75(TextView tv) {
        if (tv != null) {
            tv.setTypeface(FontUtils.getHanYiTypeface(75, Typeface.NORMAL, true, true));
        }
    }

}

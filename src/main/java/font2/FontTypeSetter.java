/*
 * Applies fixed weights from 55 to 75 to a TextView through TypefaceManager, with normal style and
 * both boolean flags set to true; a null view is left alone.
 */
package font2;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontTypeSetter {

    /**
     * The setters differ only in the weight number they pass.
     */
    public static void setFontType_55(TextView text) {
        if (text != null) {
            text.setTypeface(TypefaceManager.getHanYiTypeface(55,
                    Typeface.NORMAL, true, true));
        }
    }
    public static void setFontType_60(TextView text){
        if (text != null){
            text.setTypeface(TypefaceManager.getHanYiTypeface(60,Typeface.NORMAL,true,true));
        }
    }

    public static void setFontType_65(TextView text){
        if (text != null){
            text.setTypeface(TypefaceManager.getHanYiTypeface(65,Typeface.NORMAL,true,true));
        }
    }

    public static void setFontType_70(TextView text){
        if (text != null){
            text.setTypeface(TypefaceManager.getHanYiTypeface(70,Typeface.NORMAL,true,true));
        }
    }
    public static void setFontType_75(TextView text){
        if (text != null){
            text.setTypeface(TypefaceManager.getHanYiTypeface(75,Typeface.NORMAL,true,true));
        }
    }
}

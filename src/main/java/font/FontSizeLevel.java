package font;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torviria.widget.button.VBaseButton;

import font2.FontSizeUtils;

/**
 * System font levels (1 to 7) above which a text is shrunk back to a limit level; the scaling is
 * FontSizeUtils'.
 */
public class FontSizeLevel {
    public static final int DEFAULT_LEVEL = 4;
    public static final int LIMIT_LEVEL = 3;
    public static final int LIMIT_LEVEL_TEXT = 5;
    public static final int LIMIT_LEVEL_BUTTON = 4;
    public static final int ROM16_LEVEL = 5;

    public static int getCurFontLevel(Context context) {
        return FontSizeUtils.getCurFontLevel(context);
    }

    /** A button is resized through its text view. */
    public static boolean resetFontsizeIfneeded(Context context, View view, int limitLevel) {
        if (view instanceof VBaseButton) {
            view = ((VBaseButton) view).getButtonTextView();
        }
        return view instanceof TextView && FontSizeUtils.resetFontsizeIfneeded(context, (TextView) view, limitLevel);
    }

    /** Sizes the text as at limitLevel, smaller or larger than the current level. */
    public static boolean resetFontLevelToLimit(int limitLevel, TextView view) {
        app.task.FontSizeUtils.resetFontLevelToLimit(limitLevel, view);
        return view != null;
    }
}

/*
 * Runnable that, when run, saves FontSizeBase's default font weight through the FontSizeBase
 * instance given at construction.
 */
package font2;

import com.evmerel.theme.font.FontSizeBase;

public class FontSizeRunnable implements Runnable{
    public final FontSizeBase fontSizeBase;

    public FontSizeRunnable(FontSizeBase baseFontSize) {
        fontSizeBase = baseFontSize;
    }

    @Override
    public void run() {
        fontSizeBase.saveFontSize(FontSizeBase.defaultFontWeight);
    }
}

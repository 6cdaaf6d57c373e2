/*
 * When run, saves the class-wide default font weight through saveFontSize;
 * FontSizeBigClickListener posts it with a 500 ms delay on versions before Android T.
 */
package app.task;

import com.evmerel.theme.font.FontSizeBase;
import com.evmerel.theme.font.FontSizeBig;

public final class FontSizeBigRestoreRunnable implements Runnable {

    public final FontSizeBase fontSizeBase;

    public FontSizeBigRestoreRunnable(FontSizeBig fontSizeBig) {
        this.fontSizeBase = fontSizeBig;
    }

    @Override
    public void run() {
        fontSizeBase.saveFontSize(FontSizeBase.defaultFontWeight);
    }
}

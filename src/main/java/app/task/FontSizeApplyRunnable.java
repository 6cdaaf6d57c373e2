/*
 * Wraps one saveFontSize call, with a size fixed at construction, so it can be posted to another
 * thread or handler.
 */
package app.task;

import com.evmerel.theme.font.FontSizeBase;

public final class FontSizeApplyRunnable implements Runnable {

    public final FontSizeBase fontSizeBase;
    public final int size;

    public FontSizeApplyRunnable(FontSizeBase fontSizeBase, int i) {
        this.fontSizeBase = fontSizeBase;
        this.size = i;
    }

    @Override
    public void run() {
        fontSizeBase.saveFontSize(size);
    }
}

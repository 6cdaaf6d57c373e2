/*
 * Re-enables the font size controls when it receives message 10001. Each seek bar that exists
 * becomes clickable and enabled again, a gone standard-weight icon is shown, and
 * setAlphaEnable(true) is called. Other message codes are ignored.
 */
package app.task;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmerel.theme.font.FontSizeBase;

public final class FontSizeHandler extends Handler {

    public final FontSizeBase fontSizeBase;

    public FontSizeHandler(FontSizeBase fontSizeBase) {
        // The no-argument Handler constructor binds to the looper of the thread that creates it,
        // so that thread must have one.
        super();
        this.fontSizeBase = fontSizeBase;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        if (message.what == 10001) {

            FontSizeBase fontSizeBase = this.fontSizeBase;
            View view = fontSizeBase.seekBar;
            if (view != null) {
                view.setClickable(true);
                fontSizeBase.seekBar.setEnabled(true);
            }
            View view2 = fontSizeBase.seekBarOs2;
            if (view2 != null) {
                view2.setClickable(true);
                fontSizeBase.seekBarOs2.setEnabled(true);
            }
            View view3 = fontSizeBase.weightSeekBar;
            if (view3 != null) {
                view3.setClickable(true);
                fontSizeBase.weightSeekBar.setEnabled(true);
            }
            // 8 is View.GONE and 0 is View.VISIBLE; an icon that is only INVISIBLE is left as it
            // is.
            if (fontSizeBase.weightStandardIcon != null && fontSizeBase.weightStandardIcon.getVisibility() == 8) {
                fontSizeBase.weightStandardIcon.setVisibility(0);
            }
            fontSizeBase.setAlphaEnable(true);
        }
    }
}

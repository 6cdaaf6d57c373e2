/*
 * Runnable that, when run, asks ThemeUtils to force-stop packages after a font weight change,
 * passing the application instance.
 */
package font2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.font.FontSizeBase;
import com.evmerel.theme.utils.ThemeUtils;

public class FontWeightRunnable implements Runnable{

    public FontWeightRunnable(FontSizeBase baseFontSize) {

    }

    @Override
    public void run() {
        ThemeUtils.forceStopPkgsAfterFontWeightChanged(ThemeApp.getInstance());
    }
}

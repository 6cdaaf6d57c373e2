package app.wallpaper.viewmodel;

import androidx.lifecycle.l1_2;
import androidx.lifecycle.o0_2;

public final class ThemeItemViewModel extends l1_2 {

    /**
     * Created once per view model. The getter always returns this same instance.
     */
    public final o0_2 themeItem = new o0_2();

    public final o0_2 getThemeItem() {
        return this.themeItem;
    }
}

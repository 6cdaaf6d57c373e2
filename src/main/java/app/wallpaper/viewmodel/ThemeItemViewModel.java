/*
 * Holds one untyped MutableLiveData in a ViewModel, so the current item outlives configuration
 * changes and observers share it through the getter.
 */
package app.wallpaper.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ThemeItemViewModel extends ViewModel {

    public final MutableLiveData themeItem = new MutableLiveData();

    public final MutableLiveData getThemeItem() {
        return this.themeItem;
    }
}

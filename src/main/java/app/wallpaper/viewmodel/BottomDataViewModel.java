/*
 * Holds one untyped MutableLiveData in a ViewModel, so the value outlives configuration changes
 * and every observer shares it through the getter.
 */
package app.wallpaper.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class BottomDataViewModel extends ViewModel {

    public final MutableLiveData data = new MutableLiveData();

    public final MutableLiveData getButtomdata() {
        return this.data;
    }
}

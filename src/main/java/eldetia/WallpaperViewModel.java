/*
 * Exposes a single LiveData that holds the currently selected wallpaper.
 */
package eldetia;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class WallpaperViewModel extends ViewModel {

    public final MutableLiveData wallpaperSelectedLiveData = new MutableLiveData();

    public final MutableLiveData getWallpaperSelectedLiveData() {
        return this.wallpaperSelectedLiveData;
    }
}

/*
 * Provides the Observables for wallpaper lists. The local list comes from a ListenerWrapper built
 * with this repository and 17. The recommended static list comes from LocalListSource.EMPTY_LIST.
 * Because each one is an ObservableCreate, its source runs again for every subscriber.
 */
package app.theme.sort;

import com.evmerel.theme.ListenerWrapper;
import com.evmerel.theme.LocalListSource;
import com.evmerel.theme.common.ThemeItem;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.List;

public class WallpaperRepository {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Set only through the constructor; it is not read anywhere in this class.
     */
    public boolean enabled;

    public WallpaperRepository(boolean enabled) {
        this.enabled = enabled;
    }

    public Observable<List<ThemeItem>> getLocalWallpaperList(){
        return new ObservableCreate<>(new ListenerWrapper(this, 17));
    }

    public Observable<List<ThemeItem>> getRecommendStaticWallpaperList() {
        return new ObservableCreate<>(LocalListSource.EMPTY_LIST);
    }
}

/*
 * Restarts the edit-wallpaper load when told there is more to load, provided the view model is
 * still reachable and has a loader; a false argument does nothing.
 */
package app.behavior;

import com.evmerel.theme.BooleanCallback;

import java.lang.ref.WeakReference;

/**
 * 弱引用回调：持有 EditWallpaperListViewModel 的弱引用。
 */
public final class WeakViewModelCallback implements BooleanCallback {
    public final WeakReference<EditWallpaperListViewModel> viewModelRef;

    public WeakViewModelCallback(EditWallpaperListViewModel viewModel) {
        this.viewModelRef = new WeakReference<>(viewModel);
    }

    @Override
    public void callback(boolean hasMore) {
        if (hasMore) {
            EditWallpaperListViewModel vm = viewModelRef.get();
            if (vm != null && vm.loader != null) {
                vm.loader.connect();
            }
        }
    }
}

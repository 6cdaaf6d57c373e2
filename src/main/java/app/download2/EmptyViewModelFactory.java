/*
 * Creates a BehaviorWallpaperListViewModel backed by a new BehaviorWallpaperListRepository on
 * every create call; it needs no constructor input, and an incompatible requested class makes the
 * cast throw ClassCastException.
 */
package app.download2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.behavior.BehaviorWallpaperListRepository;
import app.behavior.BehaviorWallpaperListViewModel;

import java.util.Objects;

public final class EmptyViewModelFactory implements ViewModelProvider.Factory {

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // 在这里创建自己的 Repository 并注入 ViewModel
    BehaviorWallpaperListRepository repository = new BehaviorWallpaperListRepository();
    BehaviorWallpaperListViewModel viewModel = new BehaviorWallpaperListViewModel(repository);
    return Objects.requireNonNull(modelClass.cast(viewModel));
  }
}

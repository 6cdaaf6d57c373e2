/*
 * Builds a StaticWallpaperListViewModel over a new WallpaperListRepository, configured from the
 * list info in the ResListVO passed to the constructor.
 */
package app.download2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evmerel.theme.utils.ResListUtils;

import app.behavior.WallpaperListRepository;
import app.behavior.StaticWallpaperListViewModel;
import app.builder.ResListVO;

import java.util.Objects;

public final class ThemeListViewModelFactory implements ViewModelProvider.Factory {

  public final ResListVO listSource;

  public ThemeListViewModelFactory(ResListVO listSource) {
    this.listSource = listSource;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // 在这里创建自己的 Repository 并注入 ViewModel
    ResListUtils.ResListInfo resListInfo = listSource.getResListInfo();
    // Missing list info gives (false, 0). Otherwise fromSource must equal 1 for a true flag, so
    // fromSource 1 with galleBexForm 0 gives (true, 0).
    boolean isWallpaperSource = (null != resListInfo)
        ? resListInfo.fromSource == 1 : false;
    int editForm = (null != resListInfo) ? resListInfo.galleBexForm : 0;
    WallpaperListRepository repository = new WallpaperListRepository(isWallpaperSource, editForm);
    StaticWallpaperListViewModel viewModel = new StaticWallpaperListViewModel(repository);
    // Asking for a class this view model cannot be cast to throws ClassCastException.
    return Objects.requireNonNull(modelClass.cast(viewModel));
  }
}

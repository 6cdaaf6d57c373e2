/*
 * Builds a LiveWallpaperListViewModel over a new LiveWallpaperListRepository, configured from the
 * list info in the ResListVO given at construction.
 */
package app.download2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evmerel.theme.utils.ResListUtils;

import app.behavior.LiveWallpaperListViewModel;
import app.behavior.LiveWallpaperListRepository;
import app.builder.ResListVO;

import java.util.Objects;

public final class ThemeListPagedViewModelFactory implements ViewModelProvider.Factory {

  public final ResListVO listSource;

  public ThemeListPagedViewModelFactory(ResListVO listSource) {
    this.listSource = listSource;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // 在这里创建自己的 Repository 并注入 ViewModel
    ResListUtils.ResListInfo resListInfo = listSource.getResListInfo();
    // No list info yields (false, 0). Otherwise the flag is true only when fromSource equals 1, so
    // fromSource 2 with galleBexForm 5 gives (false, 5).
    boolean isWallpaperSource = (null != resListInfo)
        ? resListInfo.fromSource == 1 : false;
    int editForm = (null != resListInfo) ? resListInfo.galleBexForm : 0;
    LiveWallpaperListRepository repository = new LiveWallpaperListRepository(isWallpaperSource, editForm);
    LiveWallpaperListViewModel viewModel = new LiveWallpaperListViewModel(repository);
    // An incompatible requested class makes the cast throw ClassCastException.
    return Objects.requireNonNull(modelClass.cast(viewModel));
  }
}

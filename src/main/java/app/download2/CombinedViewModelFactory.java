/*
 * Builds an EditWallpaperListViewModel from three new repositories on each create call. Two of
 * them are configured from the list info carried by the ResListVO given at construction.
 */
package app.download2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evmerel.theme.utils.ResListUtils;

import app.behavior.BehaviorWallpaperListRepository;
import app.behavior.WallpaperListRepository;
import app.behavior.LiveWallpaperListRepository;
import app.behavior.EditWallpaperListViewModel;
import app.builder.ResListVO;

import java.util.Objects;

public final class CombinedViewModelFactory implements ViewModelProvider.Factory {

  public final ResListVO listSource;

  public CombinedViewModelFactory(ResListVO listSource) {
    this.listSource = listSource;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // 在这里创建自己的 Repository 并注入 ViewModel
    ResListUtils.ResListInfo resListInfo = listSource.getResListInfo();
    // Missing list info falls back to false and 0. Otherwise the flag is true only when fromSource
    // equals 1, so fromSource 1 with galleBexForm 3 gives (true, 3).
    boolean isWallpaperSource = (null != resListInfo)
        ? resListInfo.fromSource == 1 : false;
    int editForm = (null != resListInfo) ? resListInfo.galleBexForm : 0;

    LiveWallpaperListRepository repository1 = new LiveWallpaperListRepository(isWallpaperSource, editForm);
    BehaviorWallpaperListRepository repository2 = new BehaviorWallpaperListRepository();
    WallpaperListRepository repository3 = new WallpaperListRepository(isWallpaperSource, editForm);
    // The constructor receives the live, static, then behavior repository, which is not the order
    // they are declared in above.
    EditWallpaperListViewModel viewModel = new EditWallpaperListViewModel(repository1, repository3,repository2);
    return Objects.requireNonNull(modelClass.cast(viewModel));
  }
}

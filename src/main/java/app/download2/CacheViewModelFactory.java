/*
 * Supplies a ThemeListViewModel wired to a freshly constructed ThemeListRepository on every create
 * call; requesting a class the view model cannot be cast to throws ClassCastException.
 */
package app.download2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.behavior.ThemeListRepository;
import app.behavior.ThemeListViewModel;

import java.util.Objects;

public final class CacheViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // 在这里创建自己的 Repository 并注入 ViewModel
        ThemeListRepository repository = new ThemeListRepository();
        ThemeListViewModel viewModel = new ThemeListViewModel(repository);
        return Objects.requireNonNull(modelClass.cast(viewModel));
    }
}

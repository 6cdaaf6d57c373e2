package app.download2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.behavior.GalleBexViewModel2;
import app.behavior.ThemeListRepository;

import java.util.Objects;

public final class ImageViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // 在这里创建自己的 Repository 并注入 ViewModel
        ThemeListRepository repository = new ThemeListRepository();
        GalleBexViewModel2 viewModel = new GalleBexViewModel2(repository);
        // Always builds an GalleBexViewModel2 with a new repository. Any other modelClass
        // makes cast throw ClassCastException.
        return Objects.requireNonNull(modelClass.cast(viewModel));
    }
}

package recommend;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestListener;

/** Image loading of recommended resources, which may fall back to a locally cached copy. */
public final class RecommendCacheHelper {

    private RecommendCacheHelper() {
    }

    /**
     * A Glide listener for the image at url that can be pointed at the local copy of that image:
     * loadCache receives the cached file's path and reloads from it.
     */
    public abstract static class RecommendLoadListener<T> implements RequestListener<T> {
        public final String url;

        public RecommendLoadListener(String url) {
            this.url = url;
        }

        public abstract void loadCache(@NonNull String cachePath);
    }
}

package feature;

import com.evmerel.theme.common.ThemeItem;

import java.util.Iterator;
import java.util.List;

/**
 * Readies an item's previews before a preview page binds them: a first-frame image leaves the
 * preview list and becomes the video thumbnail, and an .mp4 entry also becomes the video URL.
 */
public final class ResFeatureUtils {
    private ResFeatureUtils() {
    }

    public static void prepareThemeItem(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        List previewList = themeItem.getPreviewList();
        if (previewList == null || previewList.isEmpty()) {
            return;
        }
        Iterator it = previewList.iterator();
        while (it.hasNext()) {
            String next = (String) it.next();
            if (next == null) {
                continue;
            }
            if (next.contains("first_frame")) {
                themeItem.setVideoThumbnailUrl(next);
                it.remove();
            } else if (next.endsWith(".mp4")) {
                themeItem.setVideoUrl(next);
            }
        }
    }
}

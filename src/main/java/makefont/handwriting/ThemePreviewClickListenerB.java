/*
 * Sends a click on a font item's image to ResListUtils.goToPreview with the binding adapter's
 * context. The item is captured when the listener is built, and the three int click arguments go
 * unused.
 */
package makefont.handwriting;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

import image.ImageClickListener;

public final class ThemePreviewClickListenerB implements ImageClickListener {
    public final ResViewAdapter adapter;
    public final ThemeItem item;

    public ThemePreviewClickListenerB(ResViewAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onImageClick(int itemId, int actionType, int requestCode) {
        ResViewAdapter self = this.adapter;
        ThemeItem item = this.item;
        ResListUtils.goToPreview(self.context, item);
    }
}

package app.theme.preview;

import android.os.Bundle;

/**
 * Told by PreviewRenderTask when the provider's preview reply comes back on the UI thread; the
 * reply may be null.
 */
public interface RenderListener {
    void onRender(Bundle reply);
}

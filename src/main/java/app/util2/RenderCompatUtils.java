/*
 * Groups thin static wrappers over platform rendering and view calls. Each forwards its arguments
 * to a single constructor or method and adds no checks of its own.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.HardwareRenderer;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.util.ArraySet;
import android.widget.ListView;

import com.torviria.widget.scrollbar.VFastListView;

import java.util.Set;

public abstract class RenderCompatUtils {
    public static Bitmap hardwareBufferToBitmap(HardwareBuffer hardwareBuffer) {
        Bitmap wrapHardwareBuffer;
        // Per the platform API, the buffer must allow GPU sampling, and the result is null if a
        // bitmap cannot be created from it.
        wrapHardwareBuffer = Bitmap.wrapHardwareBuffer(hardwareBuffer, null);
        return wrapHardwareBuffer;
    }

    public static void disableListForceDark(ListView listView) {
        listView.setForceDarkAllowed(false);
    }

    public static void disableVFastListForceDark(VFastListView vFastListView) {
        vFastListView.setForceDarkAllowed(false);
    }

    public static ImageReader createImageReader(int width, int height) {
        ImageReader newInstance;
        // 34 is ImageFormat.PRIVATE; 768 combines the GPU sampled-image and color-output usage flags
        newInstance = ImageReader.newInstance(width, height, 34, 1, 768L);
        return newInstance;
    }

    public static RenderNode createRenderEffectNode() {
        return new RenderNode("RenderEffect");
    }

    public static HardwareRenderer.FrameRenderRequest requestWaitForPresent(HardwareRenderer.FrameRenderRequest request) {
        // setWaitForPresent returns the same request, so the result can be passed straight to
        // syncAndDrawFrame.
        return request.setWaitForPresent(true);
    }

    public static HardwareRenderer createHardwareRenderer() {
        return new HardwareRenderer();
    }

    public static ArraySet toArraySet(Set list) {
        // Copies the given set's elements into a new ArraySet; the raw types leave element typing
        // to the caller.
        return new ArraySet<>(list);
    }

    public static void syncAndDrawFrame(HardwareRenderer.FrameRenderRequest request) {
        request.syncAndDraw();
    }
}

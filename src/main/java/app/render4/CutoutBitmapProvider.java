package app.render4;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.vivo.livetextsdk.widget.cutout.CutoutSelectTextView;

/**
 * Holds the cutout view of a picture and draws it into a new bitmap when a saved or shared copy
 * is needed and no usable bitmap is at hand.
 */
public final class CutoutBitmapProvider {
    public CutoutSelectTextView view;

    public CutoutBitmapProvider(CutoutSelectTextView view) {
        this.view = view;
    }

    /** A bitmap of the view's current size (at least 1 x 1) with the view drawn into it. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

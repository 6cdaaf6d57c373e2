/*
 * A Runnable that calls showAnchored on the given LorvoVioWindow with the image view and 0, 0, and
 * logs any exception instead of letting it escape run.
 */
package themelist;

import android.widget.ImageView;

import app.lorvovio.LorvoVioWindow;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import text2.ConcatUtils;

public class ImageLoadTask implements Runnable {
    public final ImageView imageView;
    public final LorvoVioWindow imageLoader;

    public ImageLoadTask(ThemeListFragmentBase fragment, LorvoVioWindow imageLoader, ImageView imageView) {
        this.imageLoader = imageLoader;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            imageLoader.showAnchored(this.imageView, 0, 0);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("e : "), "ThemeListFragmentBase");
        }
    }
}

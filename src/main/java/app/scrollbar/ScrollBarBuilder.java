/*
 * Collects the pieces of a fast scrollbar for one container and then creates the
 * FastScrollController. The constructor fills in a default thumb, track and popup initializer, and
 * setMargins or the public fields can replace them. build picks a scroll host from the container's
 * type unless one was already set.
 */
package app.scrollbar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.scrollbar.R;
import com.torviria.widget.scrollbar.VFastListView;
import com.torviria.widget.scrollbar.VFastScrollView;

public class ScrollBarBuilder {
    public final ViewGroup container;
    public Rect margins;
    public Drawable thumbDrawable;
    public Drawable trackDrawable;
    public FastScrollController.ScrollBarHost scrollHost;
    public Consumer<TextView> popupInitializer;

    public ScrollBarBuilder(ViewGroup viewGroup) {
        this.container = viewGroup;
        applyDefaults();
    }

    public FastScrollController build() {
        ViewGroup view = this.container;
        FastScrollController.ScrollBarHost scrollBarHost = this.scrollHost;
        // Host lookup order is an explicit scrollHost, then a container implementing
        // ScrollAdapterProvider, then RecyclerView, ListView and VFastScrollView. Any other
        // container leaves the host null.
        if (scrollBarHost == null) {
            if (view instanceof ScrollAdapterProvider) {
                scrollBarHost = ((ScrollAdapterProvider) view).getScrollHost();
            } else if (view instanceof RecyclerView) {
                scrollBarHost = new RecyclerViewScrollHost((RecyclerView) view, null);
            } else if (view instanceof ListView) {
                scrollBarHost = new FastListViewScrollHost((VFastListView) view, null);
            } else if (view instanceof VFastScrollView) {
                scrollBarHost = new VFastScrollViewScrollHost((VFastScrollView) view, null);
            }
        }
        return new FastScrollController(view, scrollBarHost, this.margins, this.thumbDrawable, this.trackDrawable, this.popupInitializer, new ViewFadeAnimator(this.container));
    }

    public ScrollBarBuilder setMargins(int i, int i2, int i3, int i4) {
        // The Rect is created on first use; until then margins stays null and is passed to the
        // controller as null.
        if (this.margins == null) {
            this.margins = new Rect();
        }
        this.margins.set(i, i2, i3, i4);
        return this;
    }

    public ScrollBarBuilder applyDefaults() {
        Context context = this.container.getContext();
        // Mode 0 puts the thumb's inset on the end edge.
        this.thumbDrawable = PopupDrawableUtils.createThumbDrawable(context, 0, context.getResources().getColor(R.color.torviria_vscrollbar_thumbDrawable_color_rom13_5));
        this.trackDrawable = context.getResources().getDrawable(R.drawable.torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0);
        this.popupInitializer = PopupDrawableUtils.popupViewInitializer;
        return this;
    }
}

/*
 * Builds a FastScrollController for a scrolling container by picking a ScrollbarDelegate that
 * matches the container's type. The constructor loads the thumb drawable and the popup
 * initializer. insets stays null until resetInsets is called. createScrollbar passes whatever
 * thumb, style and insets are current at the moment it is called.
 */
package app.scrollbar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.torviria.widget.scrollbar.R;
import com.torviria.widget.scrollbar.VFastListView;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.torviria.widget.scrollbar.VFastScrollView;

import app.eventbus.ResponseHolder;
import app.point.ui.PopWinManager2;

public final class ScrollbarAttacher {
    public ScrollbarDelegate cachedDelegate;
    public ScrollbarDelegate delegate;

    public final ViewGroup host;
    public Rect insets;
    public Drawable thumbDrawable;
    public Consumer<TextView> thumbStyle;

    public ScrollbarAttacher(ViewGroup viewGroup) {
        this.host = viewGroup;
        initThumb();
    }

    /**
     * A non-null cachedDelegate is used as is. Otherwise the host type picks the delegate, with
     * RecyclerView matched by class name rather than instanceof. A ListView host is cast to
     * VFastListView, so it must be one. If no type matches, the controller receives a null
     * delegate.
     */
    public final FastScrollController createScrollbar() {
        ScrollbarDelegate scrollbarDelegate = this.cachedDelegate;
        ViewGroup viewGroup = this.host;
        if (scrollbarDelegate == null) {
            if (ViewUtils.isInstanceOfClassName(viewGroup, "androidx.recyclerview.widget.RecyclerView")) {
                scrollbarDelegate = new RecyclerScrollAdapter(viewGroup);
            } else if (viewGroup instanceof ListView) {
                scrollbarDelegate = new PopWinManager2((VFastListView) viewGroup, null, 10);
            } else if (viewGroup instanceof VFastScrollView) {
                scrollbarDelegate = new ResponseHolder(10, (VFastScrollView) viewGroup, null);
            } else if (viewGroup instanceof VFastNestedScrollView) {
                scrollbarDelegate = new VFastNestedScrollAdapter((VFastNestedScrollView) viewGroup);
            }
        }
        // cachedDelegate is never written here, so each call without a cache builds a fresh
        // delegate.
        this.delegate = scrollbarDelegate;
        return new FastScrollController(this.host, this.delegate, this.insets, this.thumbDrawable, this.thumbStyle, new ViewFadeAnimator(viewGroup));
    }

    /**
     * Reuses the existing Rect when there is one and zeroes it, so a controller holding this Rect
     * sees the reset.
     */
    public final void resetInsets() {
        if (this.insets == null) {
            this.insets = new Rect();
        }
        this.insets.set(0, 0, 0, 0);
    }

    public final void initThumb() {
        Context context = this.host.getContext();
        this.thumbDrawable = context.getResources().getDrawable(R.drawable.torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0);
        this.thumbStyle = PopupDrawableUtils.popupViewInitializer;
    }
}

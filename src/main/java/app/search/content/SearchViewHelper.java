/*
 * Base for search-view helpers that each own one child view built on demand. When the view field
 * is null, getView calls the subclass's createView and then bindView. Subclasses share the
 * context, container, theme and listener fields set here, and check isViewCreated or isShown
 * before touching the view. applyAccessibilityTint recolors vector icons for accessibility on VOS
 * 6.0 or later.
 */
package app.search.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.widget.search.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base for the search-view helper classes: it creates its child {@link android.view.View}
 * lazily via {@link #createView()}/{@link #bindView()}, reports whether the view exists or is attached,
 * and applies the high-contrast (accessibility) icon tint used on VOS 6.0+.
 */
public abstract class SearchViewHelper {
    public View view;
    /**
     * Read by ClearButtonHelper.updateVisibility, where only 0 lets the button show.
     */
    public int mode;
    public final Context context;
    public final ViewGroup container;
    public final boolean light;
    public final boolean useDefault;
    public final View.OnClickListener clickListener;
    public final boolean showOnFocus;
    /**
     * Always equal to showOnFocus; ClearButtonHelper uses it to add an end margin.
     */
    public final boolean marginEnabled;
    public final SearchStateListener stateListener;

    public abstract View createView();

    public abstract void bindView();

    public SearchViewHelper(Context context, ViewGroup container, boolean light, boolean useDefault, boolean showOnFocus, View.OnClickListener clickListener, SearchStateListener stateListener){
        this.context = context;
        this.container = container;
        this.light = light;
        this.useDefault = useDefault;
        this.clickListener = clickListener;
        this.showOnFocus = showOnFocus;
        this.marginEnabled = showOnFocus;
        this.stateListener = stateListener;
    }

    /**
     * Measures with UNSPECIFIED specs so the result is the button's natural width, free of any
     * parent limit. Params are set first, using WRAP_CONTENT when the button has none.
     */
    public static int measureButtonWidth(Button button) {
        ViewGroup.LayoutParams oldLayoutParams = button.getLayoutParams();
        if (oldLayoutParams == null) {
            oldLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        button.setLayoutParams(oldLayoutParams);
        button.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return button.getMeasuredWidth();
    }

    public final View getView(){
        if(view == null){
            view = createView();
            bindView();
        }
        return view;
    }

    public final boolean isShown(){
        // Shown means attached to a parent, not visible: a GONE view inside its container still
        // counts.
        return isViewCreated() && view.getParent() != null;
    }

    public final boolean isView(View view){
        // Compares with equals, and returns false instead of throwing before the view exists.
        return isViewCreated() && this.view.equals(view);
    }

    public final boolean isViewCreated() {
        return view != null;
    }

    public final void applyAccessibilityTint(Drawable drawable, String flag) {
        // Acts only on VOS 6.0 or later with accessibility enabled, and only for a VectorDrawable
        // with a non-empty flag.
        if (VRomVersionUtils.isGreaterThanVos6_0(context) && VAccessibilityUtils.isAccessibilityEnabled(context)) {
            if ((drawable instanceof VectorDrawable) && !TextUtils.isEmpty(flag)) {
                Map<String, Integer> currentToTargetColorMap = new HashMap<>();
                int tintColor = VResUtils.getColor(context, R.color.torviria_vsearchview_indicator_high_text_color_vos6_0);
                // flag names the vector path to recolor; it maps to the high-contrast indicator
                // color passed to VSvgColorUtils.
                currentToTargetColorMap.put(flag, tintColor);
                VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, currentToTargetColorMap);
            }
        }
    }
}

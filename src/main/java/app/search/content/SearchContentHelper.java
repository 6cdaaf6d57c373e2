/*
 * Manages the search content container, a LinearLayout that hosts the edit field and icons. It
 * owns the container's background, enabled dimming, minimum height, margins and width inside a
 * RelativeLayout parent. bindView picks a background according to the marginEnabled and light
 * flags, and addToParent attaches the container once with rules set by updateLayoutParams
 * according to searchMode. For the search transition, executeWidthAnim records the current width
 * as defaultWidth and registers listeners on a caller-owned ValueAnimator. Progress-driven methods
 * then derive width, start and end margins and background alpha from a progress fraction and a
 * direction flag.
 */
package app.search.content;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.format.TextHelper;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.R;

public final class SearchContentHelper extends SearchViewHelper {
    public int minHeight;
    public Drawable background;
    public int backgroundColor;
    public int cachedBackgroundColor;
    public float cornerRadius;
    public boolean enabled;
    public int marginStart;
    public int marginEnd;
    public int defaultMarginEnd;
    public int searchMode;
    public int defaultWidth;

    public SearchContentHelper(Context context, ViewGroup viewGroup, boolean z, boolean z2, boolean z3, View.OnClickListener onClickListener, SearchStateListener searchStateListener) {
        super(context, viewGroup, z, z2, z3, onClickListener, searchStateListener);
    }

    /**
     * The default colour is resolved once from resources and cached. setTint overwrites the cache,
     * so afterwards this returns the tint's default colour.
     */
    public final int getBackgroundColor() {
        if (this.cachedBackgroundColor == 0) {
            this.cachedBackgroundColor = VResUtils.getColor(this.context, R.color.torviria_vsearchview_2_content_background_color_rom13_0);
        }
        return this.cachedBackgroundColor;
    }

    @Override
    public final View createView() {
        LinearLayout searchContentLayout = new LinearLayout(this.context);
        searchContentLayout.setId(R.id.vigour_search_content);
        searchContentLayout.setVerticalGravity(16);
        return searchContentLayout;
    }

    @Override
    public final void bindView() {
        if (this.view != null) {
            // A non-positive minHeight leaves the view's minimum height untouched.
            int i = this.minHeight;
            if (i > 0) {
                this.minHeight = i;
                if (isViewCreated()) {
                    ((LinearLayout) this.view).setMinimumHeight(this.minHeight);
                }
            }
            // With marginEnabled, a stored drawable is used, or else a rounded-corner drawable
            // with cornerRadius (or the default dimension when the radius is not positive) in
            // getBackgroundColor(). In light mode a theme drawable is used. Otherwise a stored
            // drawable is used, or else backgroundColor, but only when it is positive.
            if (super.marginEnabled) {
                Drawable drawable = this.background;
                if (drawable != null) {
                    setContentBackground(drawable);
                } else {
                    float f = this.cornerRadius;
                    if (!(f > 0.0f)) {
                        f = VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_search2_content_corner_radius_default_rom13_0);
                    }
                    setContentBackground(new VRoundedCornerDrawable(f, getBackgroundColor()));
                }
            } else if (super.light) {
                Context context = this.context;
                setContentBackground(VResUtils.getDrawable(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_list_search_bg_normal_light", "drawable", "vivo")));
            } else {
                Drawable drawable2 = this.background;
                if (drawable2 != null) {
                    setContentBackground(drawable2);
                } else {
                    int i2 = this.backgroundColor;
                    if (i2 > 0) {
                        setContentBackgroundColor(i2);
                    }
                }
            }
            setContentEnabled(this.enabled);
        }
    }

    public final void addToParent() {
        if (!isViewCreated()) {
            getView();
        }
        // The container is attached only when it has no parent and the container is a
        // RelativeLayout. Any other parent type leaves it detached.
        if (((LinearLayout) this.view).getParent() == null) {
            ViewGroup viewGroup = super.container;
            if (viewGroup != null && (viewGroup instanceof RelativeLayout)) {
                // It starts as MATCH_PARENT by WRAP_CONTENT, aligned to the parent start (rule 20)
                // and centred vertically (rule 15). updateLayoutParams then sets the width
                // according to searchMode.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams.addRule(20);
                layoutParams.addRule(15);
                updateLayoutParams(layoutParams, 0);
                // A negative start margin is normalised to -1 and then not applied, leaving the
                // default margin of the params.
                if (this.marginStart < 0) {
                    this.marginStart = -1;
                }
                int i = this.marginStart;
                if (i >= 0) {
                    if (i < 0) {
                        this.marginStart = -1;
                    }
                    layoutParams.setMarginStart(this.marginStart);
                }
                // A negative end margin falls back to the default one
                if (this.marginEnd < 0) {
                    this.marginEnd = this.defaultMarginEnd;
                }
                int i2 = this.marginEnd;
                if (i2 >= 0) {
                    if (i2 < 0) {
                        this.marginEnd = this.defaultMarginEnd;
                    }
                    layoutParams.setMarginEnd(this.marginEnd);
                }
                super.container.addView(this.view, layoutParams);
            }
        }
    }

    /**
     * searchMode 1 and 2 use the medium and large width dimensions, and any other mode uses
     * MATCH_PARENT (-1). START_OF (16) and ALIGN_PARENT_END (21) are removed first so repeated
     * calls do not stack rules. With mode 0, i == 1 places the content before the right button,
     * and any other i aligns it to the parent end. Modes 1 and 2 get neither rule.
     */
    public final void updateLayoutParams(ViewGroup.LayoutParams layoutParams, int i) {
        int dimensionPixelOffset;
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
            int i2 = this.searchMode;
            if (1 == i2) {
                dimensionPixelOffset = VResUtils.getDimensionPixelOffset(this.context, R.dimen.torviria_search_view_edit_text_width_medium_rom16_0);
            } else {
                dimensionPixelOffset = 2 == i2 ? VResUtils.getDimensionPixelOffset(this.context, R.dimen.torviria_search_view_edit_text_width_large_rom16_0) : -1;
            }
            layoutParams2.width = dimensionPixelOffset;
            layoutParams2.removeRule(16);
            layoutParams2.removeRule(21);
            if (1 == i) {
                if (this.searchMode == 0) {
                    layoutParams2.addRule(16, R.id.vigour_search_right_btn);
                }
            } else if (this.searchMode == 0) {
                layoutParams2.addRule(21);
            }
        }
    }

    /**
     * The animator is only given listeners here and is not started, so the caller starts it. When
     * z is true the current width is recorded first, because the per-frame width is derived from
     * defaultWidth.
     */
    public final void executeWidthAnim(ValueAnimator valueAnimator, int i, int i2, boolean z, ValueAnimator.AnimatorUpdateListener toolbarAlphaUpdateListener, Animator.AnimatorListener searchStateAnimListener) {
        if (!isShown()) {
            addToParent();
        }
        if (z) {
            recordDefaultWidth();
        }
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder("executeSearchContentWidthAndMarginAnim：isToSearch=");
            sb.append(z);
            sb.append(",searchContentStartArea=");
            sb.append(i);
            sb.append(",searchContentEndArea=");
            TextHelper.logInt(sb, i2, "vsearchview_6.1.0.5_VSearchViewSearchContentHelper");
        }
        valueAnimator.addUpdateListener(new ContentWidthUpdateListener(this, z, i, i2, toolbarAlphaUpdateListener));
        valueAnimator.addListener(new ContentWidthAnimListener(this, z, i, i2, searchStateAnimListener));
    }

    public final void recordDefaultWidth() {
        // A width of 0, for a view not yet laid out, is ignored, and the previous defaultWidth is
        // kept.
        if (isShown()) {
            int width = ((LinearLayout) this.view).getWidth();
            if (width != 0) {
                this.defaultWidth = width;
                if (VLogUtils.sIsDebugOn) {
                    TextHelper.logInt(new StringBuilder("recordSearchContentDefaultWidth.mDefaultSearchContentWidth:"), this.defaultWidth, "vsearchview_6.1.0.5_VSearchViewSearchContentHelper");
                }
            }
        }
    }

    public final void setContentBackground(Drawable drawable) {
        this.background = drawable;
        if (isViewCreated()) {
            ((LinearLayout) this.view).setBackground(drawable);
        }
    }

    public final void setContentBackgroundColor(int i) {
        // This is ignored when marginEnabled is set, so the rounded-corner background is not
        // replaced by a flat colour. The resulting background drawable is stored so later binds
        // reuse it.
        if (!super.marginEnabled) {
            this.backgroundColor = i;
            if (isViewCreated()) {
                ((LinearLayout) this.view).setBackgroundColor(i);
                this.background = ((LinearLayout) this.view).getBackground();
            }
        }
    }

    public final void setTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (colorStateList != null) {
            // The cached colour changes even before a view exists. A rounded-corner background is
            // recoloured in place. Any other background is replaced by a tinted drawable from
            // tintDrawableColor.
            this.cachedBackgroundColor = colorStateList.getDefaultColor();
            if (isViewCreated()) {
                Drawable background = ((LinearLayout) this.view).getBackground();
                if (background != null) {
                    if (super.marginEnabled && (background instanceof VRoundedCornerDrawable)) {
                        VRoundedCornerDrawable vRoundedCornerDrawable = (VRoundedCornerDrawable) background;
                        vRoundedCornerDrawable.setColor(this.cachedBackgroundColor);
                        setContentBackground(vRoundedCornerDrawable);
                        return;
                    }
                    ((LinearLayout) this.view).setBackground(VViewUtils.tintDrawableColor(background, colorStateList, mode));
                }
            }
        }
    }

    public final void setContentEnabled(boolean z) {
        // The flag is stored even without a view so bindView can reapply it later.
        this.enabled = z;
        if (isViewCreated()) {
            ((LinearLayout) this.view).setEnabled(z);
            if (isViewCreated()) {
                // Disabled content is dimmed, more strongly in day mode
                if (VThemeIconUtils.isNightMode(this.context)) {
                    ((LinearLayout) this.view).setAlpha(z ? 1.0f : 0.4f);
                } else {
                    ((LinearLayout) this.view).setAlpha(z ? 1.0f : 0.3f);
                }
            }
        }
    }

    public final void setWidthAndMarginStart(int i, int i2) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.5_VSearchViewSearchContentHelper", "setSearchContentWidthAndMarginStart:width=" + i + ",marginStart=" + i2);
        }
        // A start margin of -1 or less means "leave unchanged": it is neither stored nor applied.
        // The width is always set, but only when the params are RelativeLayout.LayoutParams.
        if (-1 < i2) {
            this.marginStart = i2;
        }
        if (isViewCreated() && ((LinearLayout) this.view).getLayoutParams() != null && (((LinearLayout) this.view).getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((LinearLayout) this.view).getLayoutParams();
            layoutParams.width = i;
            if (i2 > -1) {
                layoutParams.setMarginStart(i2);
            }
            ((LinearLayout) this.view).setLayoutParams(layoutParams);
        }
    }

    public final void updateLayout(int i, boolean z) {
        if (isShown() && ((LinearLayout) this.view).getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = ((LinearLayout) this.view).getLayoutParams();
            updateLayoutParams(layoutParams, i);
            ((LinearLayout) this.view).setLayoutParams(layoutParams);
        }
        // The background alpha is restored to full after every layout update, whether or not the
        // view is shown.
        updateBackgroundAlpha(1.0f, true);
    }

    public final void setSearchMode(int i) {
        // Setting the same mode again does nothing. A change re-lays out with i = 0, which ends
        // with the content aligned to the parent end in mode 0.
        if (this.searchMode != i) {
            this.searchMode = i;
            updateLayout(0, true);
        }
    }

    public final void updateBackgroundAlpha(float f, boolean z) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.5_VSearchViewSearchContentHelper", "updateSearchContentBackgroundAlpha isToSearch=" + z + ",progress=" + f);
        }
        // Progress counts towards the search state, so the reverse direction uses 1 - f. The new
        // alpha fraction is the colour's alpha × f / 255. For example, alpha 255 with f 0.25 gives
        // 0.25 when entering search and 0.75 when leaving.
        if (!z) {
            f = 1.0f - f;
        }
        if (isViewCreated() && super.marginEnabled && ((LinearLayout) this.view).getBackground() != null && (((LinearLayout) this.view).getBackground() instanceof VRoundedCornerDrawable)) {
            VRoundedCornerDrawable vRoundedCornerDrawable = (VRoundedCornerDrawable) ((LinearLayout) this.view).getBackground();
            int backgroundColor = getBackgroundColor();
            vRoundedCornerDrawable.setColor(VViewUtils.colorReplaceAlpha(backgroundColor, (Color.alpha(backgroundColor) * f) / 255.0f));
            ((LinearLayout) this.view).setBackground(vRoundedCornerDrawable);
            return;
        }
        VLogUtils.d("vsearchview_6.1.0.5_VSearchViewSearchContentHelper", "SearchContent.value == null || null == value.background || VRoundedCornerDrawable != value.background");
    }

    public final void updateMarginEnd(int i, float f, boolean z) {
        // For example, a range of 40 with progress 0.25 gives 10 when entering search and 30 when
        // leaving, truncated to an int.
        int i2 = (int) (i * (z ? f : 1.0f - f));
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder("updateSearchContentMarginEnd, isToSearch=");
            sb.append(z);
            sb.append(", marginRange=");
            sb.append(i);
            sb.append(", progress=");
            sb.append(f);
            sb.append(", marginEnd=");
            sb.append(i2);
            VLogUtils.d("vsearchview_6.1.0.5_VSearchViewSearchContentHelper", sb.toString());
        }
        this.marginEnd = i2;
        if (isViewCreated() && ((LinearLayout) this.view).getLayoutParams() != null) {
            // The params are cast to MarginLayoutParams, so the view must already carry
            // margin-capable params.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((LinearLayout) this.view).getLayoutParams();
            marginLayoutParams.setMarginEnd(i2);
            ((LinearLayout) this.view).setLayoutParams(marginLayoutParams);
        }
    }

    // Shrinks the default width by the animated start and end areas
    public final void updateWidthAndMarginStart(boolean z, int i, float f, int i2) {
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder("updateSearchContentWidthAndMarginStart(), isToSearch=");
            sb.append(z);
            sb.append(", searchContentStartArea=");
            sb.append(i2);
            sb.append(", searchContentEndArea=");
            sb.append(i2);
            sb.append(", progress=");
            sb.append(f);
            VLogUtils.d("vsearchview_6.1.0.5_VSearchViewSearchContentHelper", sb.toString());
        }
        // A non-positive start area is passed on unscaled. For example, defaultWidth 600, start
        // 48, end 80, f 0.25 and z true give start 36, end 20, width 600 − 36 − 20 = 544 and
        // marginStart 36. A start of -1 keeps the current margin.
        if (i > 0) {
            i = (int) (i * (z ? 1.0f - f : f));
        }
        int i3 = (int) (i2 * (z ? f : 1.0f - f));
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb2 = new StringBuilder("updateSearchContentWidthAndMarginStart(), searchContentStartArea=");
            sb2.append(i);
            sb2.append(",searchContentEndArea=");
            sb2.append(i3);
            sb2.append(",mDefaultSearchContentWidth=");
            TextHelper.logInt(sb2, this.defaultWidth, "vsearchview_6.1.0.5_VSearchViewSearchContentHelper");
        }
        setWidthAndMarginStart(this.defaultWidth - i - i3, i);
    }
}

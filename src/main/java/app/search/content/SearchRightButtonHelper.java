/*
 * Owns the search view's right-hand Button: it builds the button, adds it to a RelativeLayout
 * container, resolves its text, color, font size and width, and positions it for the search and
 * non-search states. A state change either happens at once through setSearchState or runs through
 * animators wired by createTranslationAnim and createAlphaAnim. Their listeners call back into
 * updateTranslationX, setAlphaValue and updateX. updateWidth refreshes the cached defaultWidth
 * after text or font-size changes, and that width feeds the translation offset. A zero in the
 * color, size and width fields means unset.
 */
package app.search.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.format.TextHelper;
import app.indicator.listener.SearchAnimatorListener;
import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.R;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class SearchRightButtonHelper extends SearchViewHelper {
    public Drawable background;
    public int darkTextColor;
    public int defaultTextColor;
    public int defaultTextColorRes;
    public int defaultWidth;
    public int fontSizeLevel;
    public int marginStart;
    public CharSequence text;
    public int textColor;
    public int textColorOverride;
    public float textSize;
    public float textSizeScale;
    public int textSizeUnit;
    public int visibilityState;

    public SearchRightButtonHelper(Context context, ViewGroup viewGroup, boolean useDefault, boolean light, boolean showOnFocus, View.OnClickListener onClickListener, SearchStateListener searchStateListener) {
        super(context, viewGroup, useDefault, light, showOnFocus, onClickListener, searchStateListener);
    }

    public final void addToParentView() {
        if (!isViewCreated()) {
            getView();
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.5_VSearchViewRightButtonHelper",
                    "addToParentView value.getParent=" + ((Button) this.view).getParent() + ",mParentView="
                    + this.container + ",mSearchRightButtonText=" + this.text);
        }
        // Only an unattached button is added, and only when the container is a RelativeLayout; for
        // any other container nothing is attached here.
        if (((Button)this.view).getParent() != null || this.container == null) {
            return;
        }
        if (this.container instanceof RelativeLayout) {
            ((Button)this.view).setX(0.0f);
            ((Button)this.view).setY(0.0f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 15 is RelativeLayout.CENTER_VERTICAL; the horizontal rule comes from
            // updateLayoutRule for the current mode.
            layoutParams.addRule(15);
            updateLayoutRule(layoutParams);
            layoutParams.setMarginStart(marginStart);
            this.container.addView((View) this.view, layoutParams);
        }
    }

    @Override
    public final void bindView() {
        if (this.view != null) {
            CharSequence charSequence = this.text;
            // A null or empty text falls back to the platform cancel string.
            if (!TextUtils.isEmpty(charSequence)) {
                ((Button) this.view).setText(charSequence);
            } else {
                ((Button) this.view).setText(android.R.string.cancel);
            }
            int color = getTextColor();
            // A color of 0 means none was resolved and leaves the button's styled color in place.
            if (color != 0) {
                setTextColorValue(color);
            }
            // visibilityState starts at 0, which binds as hidden; only an earlier
            // setVisibility3(true) shows the button.
            setVisibility3(this.visibilityState == 1);
            Drawable drawable = this.background;
            if (drawable != null) {
                this.background = drawable;
                if (isViewCreated()) {
                    ((Button) this.view).setBackground(drawable);
                }
            }
            int unit = this.textSizeUnit;
            // A unit of 0, which is TypedValue.COMPLEX_UNIT_PX, counts as unset, and the scale
            // must be positive to be applied.
            if (unit != 0) {
                float scale = this.textSizeScale;
                if (0.0f < scale) {
                    this.textSizeUnit = unit;
                    this.textSizeScale = scale;
                    if (isViewCreated()) {
                        Button button = (Button) this.view;
                        button.setTextSize(this.textSizeUnit, this.textSizeScale);
                        setFontSizeLevel(this.fontSizeLevel);
                    }
                }
            }
            // The font size is settled before updateWidth, so the stored width matches the final
            // text size.
            setFontSizeLevel(this.fontSizeLevel);
            updateWidth();
        }
    }

    @Override
    public final View createView() {
        Button button = new Button(this.context, null, R.attr.searchViewRightButtonStyle);
        button.setId(R.id.vigour_search_right_btn);
        button.setOnClickListener(this.clickListener);
        VViewUtils.setClickAnimByTouchListener(button);
        if (VDeviceUtils.isAarOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(button, 500);
        } else {
            VTextWeightUtils.setTextWeight70(button);
        }
        // With marginEnabled the button is capped at a third of the screen width, for example 360
        // px on a 1080 px screen, and loses its horizontal padding. updateWidth shrinks the text
        // when this cap truncates it.
        if (this.marginEnabled) {
            button.setMaxWidth(VDeviceUtils.getScreenWidth(this.context) / 3);
            this.marginStart = VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_search_facial_right_button_margin_start_rom16_0);
            button.setPaddingRelative(0, button.getPaddingTop(), 0, button.getPaddingBottom());
        }
        // textSize records the styled size before any font-level change.
        this.textSize = button.getTextSize();
        return button;
    }

    public final void createAlphaAnim(ValueAnimator valueAnimator, boolean isToSearch) {
        if (VLogUtils.sIsDebugOn) {
            PluginUtils.debugWithBoolean("createSearchRightButtonAlphaAnim\uff1aisToSearch=", isToSearch,
                    "vsearchview_6.1.0.5_VSearchViewRightButtonHelper");
        }
        valueAnimator.addUpdateListener(new AlphaUpdateListener(this, isToSearch, 1));
        valueAnimator.addListener(new AlphaAnimListener(this, isToSearch));
    }

    /**
     * Attaches the button first if it is not shown, so the animators have a view to move. The
     * start and end listeners pin translationX to progress 0 and 1, so the button lands exactly on
     * the end points, and the alpha animator is wired through createAlphaAnim.
     */
    public final void createTranslationAnim(ValueAnimator translationAnim, ValueAnimator alphaAnim, boolean isToSearch) {
        if (!isShown()) {
            addToParentView();
        }
        if (VLogUtils.sIsDebugOn) {
            PluginUtils.debugWithBoolean("SearchRightButtonTranslationXAnim\uff1amIsToSearch=", isToSearch,
                    "vsearchview_6.1.0.5_VSearchViewRightButtonHelper");
        }
        translationAnim.addUpdateListener(new SearchAnimatorListener(this, isToSearch, 2));
        translationAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                updateTranslationX(0f, isToSearch);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateTranslationX(1f, isToSearch);
            }
        });
        createAlphaAnim(alphaAnim, isToSearch);
    }

    /**
     * Measures once and caches the result; it returns 0 while no view exists, and updateWidth
     * overwrites the cache.
     */
    public final int getDefaultWidth() {
        if (isViewCreated() && this.defaultWidth == 0) {
            this.defaultWidth = measureButtonWidth((Button) this.view);
        }
        return this.defaultWidth;
    }

    /**
     * The light theme resolves the dark global color into textColor. With marginEnabled and
     * textColor 0, a non-zero textColorOverride is used. Otherwise a defaultTextColor still at 0
     * is resolved from the theme main color, or else from defaultTextColorRes, and copied into
     * textColor. Without marginEnabled only defaultTextColor is refreshed, and textColor is
     * returned unchanged.
     */
    public final int getTextColor() {
        if (this.light) {
            if (this.darkTextColor == 0) {
                this.darkTextColor = VResUtils.getColor(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, "vigour_title_btn_text_internet_dark", "color", "vivo"));
            }
            this.textColor = this.darkTextColor;
        } else {
            if (this.marginEnabled) {
                if (this.textColor == 0) {
                    int overrideColor = this.textColorOverride;
                    if (overrideColor != 0) {
                        this.textColor = overrideColor;
                    } else if (this.defaultTextColor == 0) {
                        if (VThemeIconUtils.themeMainColorSet && VThemeIconUtils.getThemeMainColor(this.context) != 0) {
                            this.defaultTextColor = VThemeIconUtils.getThemeMainColor(this.context);
                        } else {
                            int colorRes = this.defaultTextColorRes;
                            if (colorRes > 0) {
                                this.defaultTextColor = VResUtils.getColor(this.context, colorRes);
                            }
                        }
                        this.textColor = this.defaultTextColor;
                    }
                }
            } else {
                int colorRes = this.defaultTextColorRes;
                if (colorRes > 0) {
                    this.defaultTextColor = VResUtils.getColor(this.context, colorRes);
                }
            }
        }
        return this.textColor;
    }

    /**
     * 21 is ALIGN_PARENT_END and 17 is END_OF. Mode 0 pins the button to the parent's end, and any
     * other mode places it after the search content. Each branch removes the other rule, so the
     * two never apply together after a mode change.
     */
    public final void updateLayoutRule(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
            if (this.mode == 0) {
                layoutParams2.addRule(21);
                layoutParams2.removeRule(17);
            } else {
                layoutParams2.removeRule(21);
                layoutParams2.addRule(17, R.id.vigour_search_content);
            }
        }
    }

    public final void updateWidth() {
        if (isViewCreated()) {
            Button button = (Button) this.view;
            int measureButtonWidth = measureButtonWidth(button);
            if (this.marginEnabled) {
                Layout layout = ((TextView)this.view).getLayout();
                // When the last line is ellipsized and the button already fills its maximum width,
                // the text drops to the minimum size in pixels and the width is measured again. On
                // that second pass the text size equals the minimum, so it does not shrink
                // further.
                if (layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                    int dimensionPixelSize = VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_search_view_button_min_text_size_rom16_0);
                    if (measureButtonWidth == button.getMaxWidth() && dimensionPixelSize != button.getTextSize()) {
                        button.setTextSize(0, dimensionPixelSize);
                        updateWidth();
                        return;
                    }
                }
            }
            // The measured width becomes both the cached defaultWidth and the explicit layout
            // width.
            this.defaultWidth = measureButtonWidth;
            if (isViewCreated() && button.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                layoutParams.width = measureButtonWidth;
                button.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Toward search the value is used as is; away from search it is inverted, so 0.3 becomes 0.7.
     */
    public final void setAlphaValue(float alpha, boolean isToSearch) {
        if (!isToSearch) {
            alpha = 1.0f - alpha;
        }
        if (isViewCreated()) {
            ((Button) this.view).setAlpha(alpha);
        }
    }

    public final void setFontSizeLevel(int level) {
        this.fontSizeLevel = level;
        if (isViewCreated()) {
            // textSize is read back from the button after the reset, and the width is then
            // measured again.
            VFontSizeLimitUtils.resetFontsizeIfneeded(this.context, (TextView) this.view, this.fontSizeLevel);
            this.textSize = ((Button) this.view).getTextSize();
            updateWidth();
        }
    }

    public final void setMode(int mode) {
        // Only a real change re-lays out the button, and it then returns the button to the
        // non-search state.
        if (this.mode != mode) {
            this.mode = mode;
            setSearchState(0, true);
        }
    }

    /**
     * State 1 is the search state: the button is attached if needed, its layout rule refreshed,
     * and it gets translationX 0, alpha 1 and VISIBLE. Any other state shifts it by its width plus
     * the container's end padding, sets alpha 0 and hides it.
     */
    public final void setSearchState(int state, boolean animate) {
        boolean isSearchState;
        if (1 == state && !isShown()) {
            addToParentView();
        }
        if (isShown() && ((Button) this.view).getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = ((Button) this.view).getLayoutParams();
            updateLayoutRule(layoutParams);
            ((Button) this.view).setLayoutParams(layoutParams);
        }
        updateTranslationX(1.0f, 1 == state);
        if (1 == state) {
            isSearchState = true;
        } else {
            isSearchState = false;
        }
        if (!isSearchState) {
            setVisibility3(false);
        }
        setAlphaValue(1.0f, isSearchState);
        setVisibility3(1 == state ? true : false);
    }

    public final void setTextColorValue(int color) {
        this.textColor = color;
        if (isViewCreated()) {
            ((Button) this.view).setTextColor(color);
        }
    }

    public final void setVisibility3(boolean visible) {
        // visibilityState records 1 or -1 even before the view exists, so bindView can apply it
        // later.
        this.visibilityState = visible ? 1 : -1;
        if (isViewCreated()) {
            if (VLogUtils.sIsDebugOn) {
                PluginUtils.debugWithBoolean("setSearchRightButtonVisibility\uff1avisible=", visible,
                        "vsearchview_6.1.0.5_VSearchViewRightButtonHelper");
            }
            ((Button) this.view).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The offset is the container's end padding plus the button width, times progress, with
     * progress reversed toward search and the result negated when useDefault is set. Width 120 and
     * end padding 16 at progress 0.25 toward search give 136 * 0.75 = 102, or -102 with
     * useDefault. Requires a non-null container.
     */
    public final void updateTranslationX(float progress, boolean isToSearch) {
        int defaultWidth = getDefaultWidth();
        if (isToSearch) {
            progress = 1.0f - progress;
        }
        float containerPadding = ((container.getPaddingEnd()+defaultWidth)) * progress;
        if (VLogUtils.sIsDebugOn) {
            StringBuilder s = LogHelper.buildFloatMessage("updateSearchRightButtonTranslationX\uff1atranslationX=", containerPadding, ",defaultSearchRightButtonWidth=");
            s.append(getDefaultWidth());
            VLogUtils.d("vsearchview_6.1.0.5_VSearchViewRightButtonHelper", s.toString());
        }
        float translationX = useDefault ? -containerPadding : containerPadding;
        if (isViewCreated()) {
            ((Button) this.view).setTranslationX(translationX);
        }
    }

    /**
     * Sets the absolute X while the button is shown: startX moves left by marginEnd times progress
     * toward search, or right away from it, and the remaining progress adds translationRange.
     * startX 900, marginEnd 40 and range 100 at progress 0.5 toward search give 880 + 50 = 930.
     */
    public final void updateX(boolean isToSearch, float progress, int startX, int marginEnd, int translationRange) {
        if (isShown()) {
            float base = startX - (marginEnd * (isToSearch ? progress : -progress));
            float range = translationRange;
            float translationX = base + (range * (isToSearch ? 1.0f - progress : progress));
            if (VLogUtils.sIsDebugOn) {
                StringBuilder s = new StringBuilder("updateSearchRightButtonX\uff1atranslationX=");
                s.append(translationX);
                s.append(",startX=");
                s.append(startX);
                s.append(",translationRange=");
                TextHelper.logInt(s, translationRange, "vsearchview_6.1.0.5_VSearchViewRightButtonHelper");
            }
            if (isViewCreated()) {
                ((Button) this.view).setX(translationX);
            }
        }
    }

}

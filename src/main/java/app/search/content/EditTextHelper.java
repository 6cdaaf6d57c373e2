/*
 * Manages the search EditText (a VSearchEditText): its text, hint, colours, cursor tint, listeners
 * and visibility. State is held in fields that can be set before the view exists. bindView replays
 * them once the view is created, and addToParent places the view as the weighted, vertically
 * centred child of the container. Text and hint colours are resolved lazily from resource ids or
 * theme identifiers and cached, with light mode switching to a theme-supplied hint colour. Cursor,
 * selection-handle and highlight colours come from one ColorStateList via applyCursorTint.
 */
package app.search.content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.R;
import com.torviria.widget.search.VSearchEditText;

public final class EditTextHelper extends SearchViewHelper {
    public int currentHintColor;
    public int currentTextColor;
    public int darkHintColor;
    public TextView.OnEditorActionListener editorActionListener;
    public int fontSizeLevel;
    public int hintColor;
    public int hintColorResId;
    public int marginStart;
    public boolean visible;
    public int textColor;
    public boolean watcherPending;
    public int textColorResId;
    public TextWatcher textWatcher;
    public CharSequence hint;
    public CharSequence text;
    public ColorStateList originalTintList;
    public ColorStateList tintList;
    public View.OnLongClickListener longClickListener;

    public EditTextHelper(Context context, ViewGroup viewGroup, boolean z, boolean z2, boolean z3, View.OnClickListener onClickListener, SearchStateListener searchStateListener) {
        super(context, viewGroup, z, z2, z3, onClickListener, searchStateListener);
    }

    /**
     * In light mode the theme colour "edittext_hint_color_light" is looked up once and cached in
     * darkHintColor. Otherwise a previously chosen currentHintColor is reused, falling back to
     * hintColor resolved from hintColorResId. A cached value of 0 counts as unresolved, so it is
     * looked up again on each call.
     */
    public final int getHintColor() {
        if (super.light) {
            if (this.darkHintColor == 0) {
                Context context = this.context;
                this.darkHintColor = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "edittext_hint_color_light", "color", "vivo"));
            }
            this.currentHintColor = this.darkHintColor;
        } else if (this.currentHintColor == 0) {
            if (this.hintColor == 0) {
                this.hintColor = VResUtils.getColor(this.context, this.hintColorResId);
            }
            this.currentHintColor = this.hintColor;
        }
        return this.currentHintColor;
    }

    @Override
    public final View createView() {
        VSearchEditText vSearchEditText = new VSearchEditText(this.context, null, R.attr.searchViewEditStyle);
        vSearchEditText.setId(R.id.vigour_search_edit);
        if (super.marginEnabled) {
            vSearchEditText.setBackground(null);
        }
        vSearchEditText.setSaveEnabled(false);
        // fontSizeLevel is chosen as follows. When showOnFocus is set, an overseas build gives 2
        // for Burmese and 4 otherwise, and a domestic build gives 5. When it is not set, Arabic
        // gives 5 and any other language keeps the previous level.
        if (super.showOnFocus) {
            if (VDeviceUtils.isAarOverSeas()) {
                this.fontSizeLevel = VResUtils.isLanguageBurmese(this.context) ? 2 : 4;
            } else {
                this.fontSizeLevel = 5;
            }
        } else if (VResUtils.isLanguageArabicSimple(this.context)) {
            this.fontSizeLevel = 5;
        }
        int i = this.fontSizeLevel;
        this.fontSizeLevel = i;
        // The font-size reset runs only if isViewCreated() is already true while this new view is
        // being built.
        if (isViewCreated()) {
            VFontSizeLimitUtils.resetFontsizeIfneeded(this.context, i, i);
        }
        return vSearchEditText;
    }

    @Override
    public final void bindView() {
        if (this.view != null) {
            // Empty text is not pushed, so an existing view text is not wiped by an unset field.
            if (!TextUtils.isEmpty(this.text)) {
                setText2(this.text);
            }
            // Text colour is resolved lazily: textColorResId is read only while both
            // currentTextColor and textColor are 0.
            if (this.currentTextColor == 0) {
                if (this.textColor == 0) {
                    this.textColor = VResUtils.getColor(this.context, this.textColorResId);
                }
                this.currentTextColor = this.textColor;
            }
            int i = this.currentTextColor;
            this.currentTextColor = i;
            if (isViewCreated()) {
                ((VSearchEditText) this.view).setTextColor(i);
            }
            // The hint colour is recomputed on every bind, so a change of light mode between binds
            // picks up the matching colour.
            int hintColor = getHintColor();
            this.currentHintColor = hintColor;
            if (isViewCreated()) {
                ((VSearchEditText) this.view).setHintTextColor(hintColor);
            }
            ColorStateList colorStateList = this.tintList;
            if (colorStateList != null) {
                applyCursorTint(colorStateList, PorterDuff.Mode.SRC_IN);
            }
            if (!TextUtils.isEmpty(this.hint)) {
                CharSequence charSequence = this.hint;
                this.hint = charSequence;
                if (isViewCreated()) {
                    ((VSearchEditText) this.view).setHint(charSequence);
                }
            }
            // The text watcher is attached only once
            if (isViewCreated() && this.watcherPending) {
                ((VSearchEditText) this.view).addTextChangedListener(this.textWatcher);
                // Clearing the flag keeps a later bindView from registering the same watcher a
                // second time.
                this.watcherPending = false;
            }
            ((VSearchEditText) this.view).setOnClickListener(this.clickListener);
            ((VSearchEditText) this.view).setOnLongClickListener(this.longClickListener);
            ((VSearchEditText) this.view).setOnEditorActionListener(this.editorActionListener);
            // Listeners and visibility are reapplied on each bind, so a new view gets the current
            // listeners even if they were set beforehand.
            setEditVisible(this.visible);
        }
    }

    public final void addToParent() {
        if (!isViewCreated()) {
            getView();
        }
        if (((VSearchEditText) this.view).getParent() == null && super.container != null) {
            // Width 0 with weight 1 makes the field take the remaining horizontal space in the
            // LinearLayout. Gravity 16 centres it vertically.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2);
            layoutParams.weight = 1.0f;
            layoutParams.gravity = 16;
            layoutParams.setMarginStart(this.marginStart);
            super.container.addView(this.view, layoutParams);
        }
    }

    /**
     * Before the view exists, the stored text (or "" when empty) is returned. Afterwards the live
     * text is read from the view, because setText2 empties the stored field once it has been
     * applied.
     */
    public final CharSequence getText2() {
        if (!isViewCreated()) {
            return !TextUtils.isEmpty(this.text) ? this.text : "";
        }
        return ((VSearchEditText) this.view).getText().toString();
    }

    public final void setTintList(ColorStateList colorStateList, PorterDuff.Mode mode, boolean z) {
        ColorStateList colorStateList2;
        // A null list, or one whose default colour equals the current tint's, is ignored. In light
        // mode the list is applied to the cursor but not stored, so bindView will not reapply it.
        // When z is true it is also kept as originalTintList.
        if (colorStateList != null && ((colorStateList2 = this.tintList) == null || colorStateList.getDefaultColor() != this.tintList.getDefaultColor())) {
            if (!super.light) {
                if (z) {
                    this.originalTintList = colorStateList;
                }
                this.tintList = colorStateList;
            }
            applyCursorTint(colorStateList, mode);
        }
    }

    // Tints cursor, selection handles and highlight; needs API 29
    public final void applyCursorTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (isViewCreated()) {
            int i = Build.VERSION.SDK_INT;
            if (i >= 29) {
                Drawable drawable = ((VSearchEditText) this.view).getTextCursorDrawable();
                if (drawable != null) {
                    Drawable drawable2 = VViewUtils.tintDrawableColor(drawable, colorStateList, mode);
                    if (drawable2 != null) {
                        ((VSearchEditText) this.view).setTextCursorDrawable(drawable2);
                    }
                }
                // The selection handles are always tinted with SRC_IN, whatever mode is passed in,
                // while the cursor uses the given mode.
                PorterDuff.Mode mode2 = PorterDuff.Mode.SRC_IN;
                if (isViewCreated() && i >= 29) {
                    Drawable textSelectHandleLeft = ((VSearchEditText) this.view).getTextSelectHandleLeft();
                    Drawable textSelectHandleRight = ((VSearchEditText) this.view).getTextSelectHandleRight();
                    Drawable textSelectHandle = ((VSearchEditText) this.view).getTextSelectHandle();
                    if (textSelectHandleLeft != null) {
                        Drawable tintDrawableColor = VViewUtils.tintDrawableColor(textSelectHandleLeft, colorStateList, mode2);
                        if (tintDrawableColor != null) {
                            ((VSearchEditText) this.view).setTextSelectHandleLeft(tintDrawableColor);
                        }
                    }
                    if (textSelectHandleRight != null) {
                        Drawable tintDrawableColor2 = VViewUtils.tintDrawableColor(textSelectHandleRight, colorStateList, mode2);
                        if (tintDrawableColor2 != null) {
                            ((VSearchEditText) this.view).setTextSelectHandleRight(tintDrawableColor2);
                        }
                    }
                    if (textSelectHandle != null) {
                        Drawable drawable3 = VViewUtils.tintDrawableColor(textSelectHandle, colorStateList, mode2);
                        if (drawable3 != null) {
                            ((VSearchEditText) this.view).setTextSelectHandle(drawable3);
                        }
                    }
                }
                ((VSearchEditText) this.view).setHighlightColor(VViewUtils.colorPlusAlpha(colorStateList.getDefaultColor(), 0.35f));
            }
        }
    }

    public final void setEditVisible(boolean z) {
        this.visible = z;
        if (isViewCreated()) {
            ((VSearchEditText) this.view).setVisibility(z ? 0 : 8);
        }
    }

    /**
     * This shows the field and sets its alpha to fully opaque.
     */
    public final void showWithAlpha(int i, boolean z) {
        setEditVisible(true);
        if (isViewCreated()) {
            ((VSearchEditText) this.view).setAlpha(1.0f);
        }
    }

    /**
     * The text is stored first so it survives until a view exists. Once it is applied to the view,
     * the field is reset to "".
     */
    public final void setText2(CharSequence charSequence) {
        this.text = charSequence;
        if (isViewCreated()) {
            ((VSearchEditText) this.view).setText(charSequence);
            if (!TextUtils.isEmpty(charSequence)) {
                try {
                    // The selection is placed at the end of the new text so the cursor sits after
                    // it. A failure here is logged rather than thrown.
                    int length = ((VSearchEditText) this.view).getText().length();
                    ((VSearchEditText) this.view).setSelection(TextUtils.isEmpty(charSequence) ? 0 : length);
                } catch (Exception e) {
                    VLogUtils.e("vsearchview_6.1.0.5_VSearchView3SearchIconHelper", "Set search edit selection failed", e);
                }
            }
            this.text = "";
        }
    }
}

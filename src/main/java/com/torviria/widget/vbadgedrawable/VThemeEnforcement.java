/*
 * Reads styled attributes for a component after an optional check that its text appearance
 * resolves to a resource; it throws when the theme turns that check on and the check fails.
 */
package com.torviria.widget.vbadgedrawable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

@SuppressLint({"RestrictedApi"})
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class VThemeEnforcement {
    private static final String MATERIAL_THEME_NAME = "Theme.MaterialComponents";
    private static final int[] MATERIAL_CHECK_ATTRS = {R.attr.vcolorPrimaryVariant};

    // Holds only static helpers, so it is never instantiated.
    private VThemeEnforcement() {
    }

    // Runs the check first, which may throw, and only then returns a new TypedArray that the
    // caller owns and must recycle.
    @NonNull
    public static TypedArray obtainStyledAttributes(@NonNull Context context, AttributeSet attributeSet, @NonNull @StyleableRes int[] attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes, @StyleableRes int... textAppearanceResIndices) {
        checkTextAppearance(context, attributeSet, attrs, defStyleAttr, defStyleRes, textAppearanceResIndices);
        return context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes);
    }

    // The check runs only when the venforceTextAppearance flag resolves to true. With no indices,
    // android:textAppearance must resolve to a resource id; with indices, each of them must
    // resolve in attrs. -1 marks an attribute that was not found.
    private static void checkTextAppearance(@NonNull Context context, AttributeSet attributeSet, @NonNull @StyleableRes int[] attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes, @Nullable @StyleableRes int... textAppearanceResIndices) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.VThemeEnforcement, defStyleAttr, defStyleRes);
        if (obtainStyledAttributes.getBoolean(R.styleable.VThemeEnforcement_venforceTextAppearance, false)) {
            boolean isValid = textAppearanceResIndices == null || textAppearanceResIndices.length == 0 ? obtainStyledAttributes.getResourceId(R.styleable.VThemeEnforcement_android_textAppearance, -1) != -1 : isCustomTextAppearanceValid(context, attributeSet, attrs, defStyleAttr, defStyleRes, textAppearanceResIndices);
            // Recycled before the possible throw, so the array is released on both paths.
            obtainStyledAttributes.recycle();
            if (!isValid) {
                throw new IllegalArgumentException("This component requires that you specify a valid VTextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).");
            }
            return;
        }
        obtainStyledAttributes.recycle();
    }

    private static boolean isCustomTextAppearanceValid(@NonNull Context context, AttributeSet attributeSet, @NonNull @StyleableRes int[] attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes, @NonNull @StyleableRes int... textAppearanceResIndices) {
        // Reads the caller's attrs with the same default style attribute and resource, so the
        // check sees what the later obtainStyledAttributes call will see. It returns false at the
        // first index with no resource id, recycling the array first.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes);
        for (int index : textAppearanceResIndices) {
            if (obtainStyledAttributes.getResourceId(index, -1) == -1) {
                obtainStyledAttributes.recycle();
                return false;
            }
        }
        obtainStyledAttributes.recycle();
        return true;
    }
}

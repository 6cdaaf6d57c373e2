/*
 * Reads a text-appearance style into mostly final fields, then resolves a Typeface for it in
 * stages. The constructor pulls size, colors, style, typeface index, the font family as both a
 * resource id and a string, and shadow values, using the text color for the shadow when none is
 * given. resolveTypeface builds a Typeface from the family name or, failing that, from the numeric
 * typeface index. loadFont first tries a synchronous load of the font resource, then either hands
 * the result to the RequestTracker at once or starts an asynchronous load whose callbacks deliver
 * the loaded or primary typeface. The mutable typeface and fontRequested fields are shared by
 * these steps and by the async callbacks.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import app.wallpaper.dispatch.FontLoader;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vcoordinatorlayout.R;

import app.lifecycle.RequestTracker;

public final class TextAppearance {
    public final Context context;
    public final int textStyle;
    public final float textSize;
    public final String fontFamily;
    public final int typefaceIndex;
    public final int fontFamilyResId;
    public final ColorStateList textColor;
    /**
     * Cached result shared by resolveTypeface, loadFont and its callbacks; null means nothing is
     * resolved yet, which lets resolveTypeface try the family name first.
     */
    public Typeface typeface = null;
    /**
     * loadFont skips the synchronous load while this is true, but it is overwritten near the end
     * of every loadFont call and again by the async callbacks.
     */
    public boolean fontRequested = false;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    public TextAppearance(Context context, int i) {
        this.context = context;
        // Attributes are read against VTextAppearance, and the TypedArray is recycled only after
        // the last read, so every read must stay above that call.
        TypedArray typedArray = context.obtainStyledAttributes(i, R.styleable.VTextAppearance);
        this.textSize = typedArray.getDimension(R.styleable.VTextAppearance_android_textSize, 0.0F);
        this.textColor = VResUtils.getColorStateList(context, typedArray.getResourceId(R.styleable.VTextAppearance_android_textColor, 0));
        int resourceId = typedArray.getResourceId(R.styleable.VTextAppearance_android_textColorHint, 0);
        VResUtils.getColorStateList(context, resourceId);
        int resourceId2 = typedArray.getResourceId(R.styleable.VTextAppearance_android_textColorLink, 0);
        VResUtils.getColorStateList(context, resourceId2);
        this.textStyle = typedArray.getInt(R.styleable.VTextAppearance_android_textStyle, 0);
        // A missing typeface attribute defaults to 1, which resolveTypeface maps to sans serif.
        this.typefaceIndex = typedArray.getInt(R.styleable.VTextAppearance_android_typeface, 1);
        // The resource id and the raw string of fontFamily are both kept: the id drives loadFont,
        // and the string drives the create-by-name path in resolveTypeface.
        this.fontFamilyResId = typedArray.getResourceId(R.styleable.VTextAppearance_android_fontFamily, 0);
        this.fontFamily = typedArray.getString(R.styleable.VTextAppearance_android_fontFamily);
        typedArray.getBoolean(R.styleable.VTextAppearance_textAllCaps, false);
        // Without an explicit shadow color the shadow shares the text color's ColorStateList
        // object.
        if (typedArray.hasValue(R.styleable.VTextAppearance_android_shadowColor)) {
            this.shadowColor = VResUtils.getColorStateList(context, typedArray.getResourceId(R.styleable.VTextAppearance_android_shadowColor, 0));
        } else {
            this.shadowColor = this.textColor;
        }

        this.shadowDx = typedArray.getFloat(R.styleable.VTextAppearance_android_shadowDx, 0.0F);
        this.shadowDy = typedArray.getFloat(R.styleable.VTextAppearance_android_shadowDy, 0.0F);
        this.shadowRadius = typedArray.getFloat(R.styleable.VTextAppearance_android_shadowRadius, 0.0F);
        typedArray.recycle();
    }

    /**
     * Does nothing while typeface is set; otherwise it tries the family name with textStyle, then
     * falls back to typefaceIndex (1 sans serif, 2 serif, 3 monospace, any other value default).
     */
    public void resolveTypeface() {
        if (this.typeface == null) {
            String fontFamily = this.fontFamily;
            if (fontFamily != null) {
                this.typeface = Typeface.create(fontFamily, this.textStyle);
            }
        }

        if (this.typeface == null) {
            if (this.typefaceIndex == 1) {
                this.typeface = Typeface.SANS_SERIF;
            } else if (this.typefaceIndex == 2) {
                this.typeface = Typeface.SERIF;
            } else if (this.typefaceIndex == 3) {
                this.typeface = Typeface.MONOSPACE;
            } else {
                this.typeface = Typeface.DEFAULT;
            }

            // Applies textStyle to the chosen base family, so typefaceIndex 2 with a bold style
            // gives a bold serif.
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    /**
     * Order matters: a synchronous resource load is tried once while fontRequested is false,
     * resolveTypeface fills any gap, and then the result is either delivered at once or fetched
     * asynchronously.
     */
    public void loadFont(RequestTracker requestTracker) {
        int i = this.fontFamilyResId;
        boolean available = VResUtils.isAvailableResId(i);
        Context context = this.context;
        String str = this.fontFamily;
        if (available) {
            if (!this.fontRequested) {
                // Restricted contexts skip the resource load and go straight to resolveTypeface.
                if (!context.isRestricted()) {
                    try {
                        Typeface typeface = FontLoader.getFont(i, context);
                        this.typeface = typeface;
                        if (typeface != null) {
                            // The loaded font is re-created with textStyle so the appearance's
                            // style still applies.
                            this.typeface = Typeface.create(typeface, this.textStyle);
                        }
                    } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
                    } catch (Exception e) {
                        VLogUtils.e("TextAppearance", "Error loading font " + str, e);
                    }
                }
                // Runs after every synchronous attempt, including failed or skipped ones, so a
                // null from the loader falls back to the name or index.
                resolveTypeface();
                this.fontRequested = true;
            }
        }

        if (this.typeface == null) {
            resolveTypeface();
        }

        // Reassigned from the resource id: it is true only when fontFamilyResId is 0, which takes
        // the immediate-delivery path. Otherwise it stays false until a callback or an error
        // branch below sets it.
        this.fontRequested = i == 0;
        if (this.fontRequested) {
            requestTracker.applyTypeface(this.typeface);
            return;
        }

        try {
            // Async path: on success typeface becomes the loaded font with textStyle and is
            // delivered. On failure, and in both catch branches, the tracker's primary value is
            // delivered instead, and fontRequested ends true in every outcome.
            FontLoader.getFontAsync(context, i, new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrieved(Typeface font) {
                    typeface = Typeface.create(font, textStyle);
                    fontRequested = true;
                    requestTracker.applyTypeface(typeface);
                }

                @Override
                public void onFontRetrievalFailed(int reason) {
                    fontRequested = true;
                    // requestTracker.primary is cast to Typeface, so it must hold a Typeface or
                    // null.
                    requestTracker.applyTypeface((Typeface) requestTracker.primary);
                }
            });
        } catch (Resources.NotFoundException unused2) {
            // A missing font resource is not logged, unlike the generic branch below, but both
            // deliver the primary typeface.
            this.fontRequested = true;
            requestTracker.applyTypeface((Typeface) requestTracker.primary);
        } catch (Exception e) {
            VLogUtils.d("TextAppearance", "Error loading font " + str);
            this.fontRequested = true;
            requestTracker.applyTypeface((Typeface) requestTracker.primary);
        }

    }
}

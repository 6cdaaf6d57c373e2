/*
 * Reads a view's layout XML attributes into two ResponseAttrs. androidAttrs comes from the
 * standard android attributes through obtainStyledAttributes; responseAttrs comes from the rxui
 * namespace, together with a ResponsiveState built from res-auto attributes. activeResponseAttrs
 * starts as responseAttrs and is what getNumColumns reads when responsiveEnabled is on.
 * hasResponsiveState looks at responseAttrs and at any ResponseAttrs held in rxuiStyle's payload.
 * readDimension turns rxui dimension text or resource references into pixels for the responsive
 * fields.
 */
package ui.responsive;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;


import app.diskcache.ResponsiveButtonStrategy;
import app.eventbus.ResponseHolder;

import com.vivo.libresponsive.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.responsive2.ResponsiveState;

public final class RxuiAttrs {
    /**
     * Always non-null; it keeps ResponseAttrs field defaults when the context or the attribute set
     * is null.
     */
    public final ResponseAttrs androidAttrs;
    /**
     * Null when no attribute set was given. hasResponsiveState reads it without a null check, so
     * that method needs an instance built with an attribute set.
     */
    public final ResponseAttrs responseAttrs;
    /**
     * Starts as the same object as responseAttrs; getNumColumns reads it when responsive mode is
     * on.
     */
    public ResponseAttrs activeResponseAttrs;
    public ResponsiveButtonStrategy styleHolder;
    /**
     * hasResponsiveState treats its payload as an ArrayList of ResponseAttrs.
     */
    public ResponseHolder rxuiStyle;
    /**
     * When false, getNumColumns ignores responsive column counts and uses the android value.
     */
    public boolean responsiveEnabled;

    public RxuiAttrs(Context context, AttributeSet attributeSet, boolean enabled) {
        TypedArray typedArray;
        ResponseAttrs responsiveAttrs;
        this.responsiveEnabled = enabled;
        ResponseAttrs defaultAttrs = new ResponseAttrs();
        // Styled attributes need both a context and an attribute set. Without them androidAttrs
        // keeps field defaults, for example layoutWidth 0 rather than -3 and orientation 0 rather
        // than -1.
        if (!(attributeSet == null || context == null)) {
            typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AndroidAttrs, 0, 0);
            // -3 marks an absent size; getLayoutDimension yields -1 for match_parent and -2 for
            // wrap_content.
            defaultAttrs.layoutWidth = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_layout_width, -3);
            defaultAttrs.layoutHeight = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_layout_height, -3);
            defaultAttrs.minHeight = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_minHeight, 0);
            defaultAttrs.minWidth = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_minWidth, 0);
            defaultAttrs.layoutMargin = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_layout_margin, 0);
            defaultAttrs.layoutMarginTop = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_layout_marginTop, 0);
            defaultAttrs.layoutMarginBottom = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_layout_marginBottom, 0);
            defaultAttrs.layoutMarginStart = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_layout_marginStart, 0);
            defaultAttrs.layoutMarginEnd = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_layout_marginEnd, 0);
            defaultAttrs.padding = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_padding, 0);
            defaultAttrs.paddingTop = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_paddingTop, 0);
            defaultAttrs.paddingBottom = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_paddingBottom, 0);
            defaultAttrs.paddingStart = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_paddingStart, 0);
            defaultAttrs.paddingEnd = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_paddingEnd, 0);
            defaultAttrs.layoutWeight = typedArray.getFloat(R.styleable.AndroidAttrs_android_layout_weight, 0.0f);
            // These are resource ids, not colors: when no resource is given the value stays 0.
            defaultAttrs.background = typedArray.getResourceId(R.styleable.AndroidAttrs_android_background, 0);
            defaultAttrs.textColor = typedArray.getResourceId(R.styleable.AndroidAttrs_android_textColor, 0);
            defaultAttrs.textSize = typedArray.getLayoutDimension(R.styleable.AndroidAttrs_android_textSize, 0);
            // -1 when absent, so toString leaves it out.
            defaultAttrs.orientation = typedArray.getInt(R.styleable.AndroidAttrs_android_orientation, -1);
            typedArray.getInt(R.styleable.AndroidAttrs_android_visibility, 0);
            // First non-zero of numColumns, spanCount and num_columns
            int numColumns = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res/android", "numColumns", 0);
            if (numColumns == 0) {
                numColumns = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "spanCount", 0);
            }
            // For example, with numColumns absent and spanCount 3 the result is 3, and num_columns
            // is never read.
            defaultAttrs.numColumns = numColumns == 0
                    ? attributeSet.getAttributeIntValue("http://schemas.android.com/apk/rxui", "num_columns", 0)
                    : numColumns;
            // Recycled after every TypedArray read; the later reads go straight to the attribute
            // set.
            typedArray.recycle();
        }
        this.androidAttrs = defaultAttrs;
        // Built whenever an attribute set exists, even with a null context; readDimension touches
        // the context only when it meets a resource reference or a dp value.
        if (attributeSet != null) {
            responsiveAttrs = new ResponseAttrs();
            int status = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "responsive_status", 0);
            int device = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "responsive_device", 0);
            int os = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "responsive_os", 0);
            int model = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "responsive_model", 0);
            // The four bit masks that isResponsiveState compares against DeviceInfo.
            ResponsiveState state = new ResponsiveState(status, device, os, model);
            // The state is attached before its ranges are filled. The same object is changed
            // afterwards, so the bounds still reach responseAttrs, but the debug log shows them
            // unset.
            responsiveAttrs.setResponsiveState(state);
            state.minHeight = readDimension(attributeSet, context, "responsive_minHeight", 0);
            state.maxHeight = readDimension(attributeSet, context, "responsive_maxHeight", 0);
            state.maxWidth = readDimension(attributeSet, context, "responsive_maxWidth", 0);
            state.minWidth = readDimension(attributeSet, context, "responsive_minWidth", 0);
            // readDimension returns -3 both when the attribute is absent and when its text isn't
            // numeric, so the keywords are tried next: match_parent or fill_parent give -1,
            // wrap_content gives -2, and anything else stays -3.
            int attributeIntValue = readDimension(attributeSet, context, "response_layout_width", -3);
            if (attributeIntValue == -3) {
                String attributeValue = attributeSet.getAttributeValue("http://schemas.android.com/apk/rxui", "response_layout_width");
                if (TextUtils.equals(attributeValue, "match_parent") || TextUtils.equals(attributeValue, "fill_parent")) {
                    attributeIntValue = -1;
                } else if (TextUtils.equals(attributeValue, "wrap_content")) {
                    attributeIntValue = -2;
                }
            }
            responsiveAttrs.layoutWidth = attributeIntValue;
            // Same keyword fallback as the width above.
            attributeIntValue = readDimension(attributeSet, context, "response_layout_height", -3);
            if (attributeIntValue == -3) {
                String heightValue = attributeSet.getAttributeValue("http://schemas.android.com/apk/rxui", "response_layout_height");
                if (TextUtils.equals(heightValue, "match_parent") || TextUtils.equals(heightValue, "fill_parent")) {
                    attributeIntValue = -1;
                } else if (TextUtils.equals(heightValue, "wrap_content")) {
                    attributeIntValue = -2;
                }
            }
            responsiveAttrs.layoutHeight = attributeIntValue;
            responsiveAttrs.minHeight = readDimension(attributeSet, context, "response_minHeight", 0);
            responsiveAttrs.minWidth = readDimension(attributeSet, context, "response_minWidth", 0);
            responsiveAttrs.layoutMargin = readDimension(attributeSet, context, "response_layout_margin", 0);
            responsiveAttrs.layoutMarginTop = readDimension(attributeSet, context, "response_layout_marginTop", 0);
            responsiveAttrs.layoutMarginBottom = readDimension(attributeSet, context, "response_layout_marginBottom", 0);
            responsiveAttrs.layoutMarginStart = readDimension(attributeSet, context, "response_layout_marginStart", 0);
            responsiveAttrs.layoutMarginEnd = readDimension(attributeSet, context, "response_layout_marginEnd", 0);
            responsiveAttrs.padding = readDimension(attributeSet, context, "response_padding", 0);
            responsiveAttrs.paddingTop = readDimension(attributeSet, context, "response_paddingTop", 0);
            responsiveAttrs.paddingBottom = readDimension(attributeSet, context, "response_paddingBottom", 0);
            responsiveAttrs.paddingStart = readDimension(attributeSet, context, "response_paddingStart", 0);
            responsiveAttrs.paddingEnd = readDimension(attributeSet, context, "response_paddingEnd", 0);
            // A resource reference only; the value stays 0 when the attribute is absent or not a
            // reference.
            responsiveAttrs.background = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/rxui", "response_background", 0);
            responsiveAttrs.textColor = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/rxui", "response_textColor", 0);
            responsiveAttrs.textSize = readDimension(attributeSet, context, "response_textSize", 0);
            responsiveAttrs.numColumns = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/rxui", "response_num_columns", 0);
            attributeSet.getAttributeFloatValue("http://schemas.android.com/apk/rxui", "width_proportion", 0.0f);
            attributeSet.getAttributeFloatValue("http://schemas.android.com/apk/rxui", "height_proportion", 0.0f);
            responsiveAttrs.hoverAbSynchronized = attributeSet.getAttributeBooleanValue("http://schemas.android.com/apk/rxui", "response_hover_ab_synchronized", false);
            // An integer value is used as given; if the read yields -1, the words vertical (1) and
            // horizontal (0) are matched, and anything else leaves -1.
            attributeIntValue = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/rxui", "response_orientation", -1);
            if (attributeIntValue == -1) {
                String orientationValue = attributeSet.getAttributeValue("http://schemas.android.com/apk/rxui", "response_orientation");
                if (TextUtils.equals(orientationValue, "vertical")) {
                    attributeIntValue = 1;
                } else if (TextUtils.equals(orientationValue, "horizontal")) {
                    attributeIntValue = 0;
                }
            }
            responsiveAttrs.orientation = attributeIntValue;
            // Read as an integer and then turned into a float, unlike androidAttrs, which reads
            // the weight as a float.
            responsiveAttrs.layoutWeight = (float) attributeSet.getAttributeIntValue("http://schemas.android.com/apk/rxui", "response_layout_weight", 0);
            responsiveAttrs.hoverContent = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/rxui", "hover_content", 0);
            responsiveAttrs.hoverController = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/rxui", "hover_controller", 0);
            responsiveAttrs.hoverAbAsync = attributeSet.getAttributeBooleanValue("http://schemas.android.com/apk/rxui", "response_hover_ab_async", false);
            responsiveAttrs.appearAnim = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/rxui", "appear_anim", 0);
            responsiveAttrs.disappearAnim = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/rxui", "disappear_anim", 0);
            attributeSet.getAttributeIntValue("http://schemas.android.com/apk/rxui", "response_visible", 0);
        } else {
            responsiveAttrs = null;
        }
        this.responseAttrs = responsiveAttrs;
        // Both fields point to one object until activeResponseAttrs is reassigned.
        this.activeResponseAttrs = this.responseAttrs;
    }

    /**
     * Uses the responsive count only when responsive mode is on and that count is positive. For
     * example, android 2 with responsive 4 gives 4, while a responsive 0 keeps 2. In responsive
     * mode activeResponseAttrs must be non-null.
     */
    public final int getNumColumns() {
        int numColumns = this.androidAttrs.numColumns;
        if (this.responsiveEnabled) {
            int responsiveColumns = this.activeResponseAttrs.numColumns;
            if (responsiveColumns > 0) {
                numColumns = responsiveColumns;
            }
        }
        return numColumns;
    }

    /**
     * Checks responseAttrs first, then each ResponseAttrs in rxuiStyle's payload in order,
     * skipping null entries, and returns at the first set state.
     */
    public final boolean hasResponsiveState() {
        if (this.responseAttrs.responsiveState.isSet()) {
            return true;
        }
        if (this.rxuiStyle != null && ((ArrayList) this.rxuiStyle.payload).size() > 0) {
            Iterator iterator = ((ArrayList) this.rxuiStyle.payload).iterator();
            while (iterator.hasNext()) {
                ResponseAttrs styleAttrs = (ResponseAttrs) iterator.next();
                if (styleAttrs != null && styleAttrs.responsiveState.isSet()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("RxuiAttrs{");
        sb.append(" androidAttrs = ");
        sb.append(this.androidAttrs);
        // androidAttrs is always printed; responseAttrs and rxuiStyle only when present.
        if (this.responseAttrs != null) {
            sb.append(", responseAttrs = ");
            sb.append(this.responseAttrs);
        }
        if (this.rxuiStyle != null) {
            sb.append(", rxuiStyle = ");
            sb.append(this.rxuiStyle.toString());
        }
        sb.append('}');
        String result = sb.toString();
        sb.setLength(0);
        return result;
    }

    /**
     * A dimension attribute of the rxui namespace in px: a resource reference is resolved and a
     * literal such as "12dp", "12dip" or "12px" is parsed; def when absent or unreadable.
     */
    private static int readDimension(AttributeSet attributeSet, Context context, String name, int def) {
        int resId = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/rxui", name, 0);
        // A resource reference wins over literal text and is converted with getDimensionPixelSize.
        if (resId != 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        String value = attributeSet.getAttributeValue("http://schemas.android.com/apk/rxui", name);
        if (value == null) {
            return def;
        }
        try {
            // The dip suffix is tested first so the right number of characters is cut: "12dip"
            // drops 3 and "12dp" drops 2. At density 2.0 both give 24.
            if (value.endsWith("dip") || value.endsWith("dp")) {
                float dp = Float.parseFloat(value.substring(0, value.length() - (value.endsWith("dip") ? 3 : 2)));
                return Math.round(dp * context.getResources().getDisplayMetrics().density);
            }
            // A bare number or a px value is rounded, so "12.6px" and "12.6" both give 13. Other
            // units such as sp fail to parse and return def.
            return Math.round(Float.parseFloat(value.endsWith("px") ? value.substring(0, value.length() - 2) : value));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

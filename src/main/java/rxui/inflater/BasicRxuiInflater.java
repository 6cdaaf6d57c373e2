/*
 * Detects whether a view's XML attributes carry the responsive namespace or a style with RxuiStyle
 * entries, and parses them into an RxuiAttrs stored as a view tag. It can also bind a view with
 * given attributes to an activity's responsive display state. hasRxuiAttrs gates
 * initViewRxuiAttrs, so views without such attributes get no tag.
 */
package rxui.inflater;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vivo.responsivecore.ResponsiveHoverHandler;

import com.vivo.libresponsive.R;
import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.DisplayManager2;
import com.vivo.responsivecore.LayoutFactoryDelegate;

import ui.responsive.RxuiAttrs;

import app.lorrabex.RxuiLog;

public abstract class BasicRxuiInflater extends LayoutInflater {
    /**
     * Checks explicit attributes first, from the last index down, then falls back to the style
     * attribute: a style whose theme lookup yields any RxuiStyle entry counts. An error is logged,
     * and whatever was found up to that point is returned.
     */
    public static boolean hasRxuiAttrs(Context context, AttributeSet attrs) {
        boolean hasRxui = false;
        try {
            if (attrs != null && attrs.getAttributeCount() > 0) {
                for (int i=(attrs.getAttributeCount()-1); i>=0; i--) {
                    if (TextUtils.equals(attrs.getAttributeNamespace(i), "http://schemas.android.com/apk/rxui")) {
                        hasRxui = true;
                        break;
                    }
                }
                if (!hasRxui && context != null) {
                    // A positive value means the tag names a style resource worth inspecting.
                    if (attrs.getStyleAttribute() > 0) {
                        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RxuiStyle, 0, 0);
                        if (ta != null) {
                            if (ta.getIndexCount() > 0) {
                                hasRxui = true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            RxuiLog.logError("BasicRxuiInflater", "hasRxuiAttrs error ! " + e.getMessage());
        }

        return hasRxui;
    }

    public static void initViewRxuiAttrs(View view, AttributeSet attrs) {
        if (view != null && attrs != null && hasRxuiAttrs(view.getContext(), attrs)) {
            // Stored under the same tag key that applyResponsiveAttrs uses.
            RxuiAttrs rxuiAttrs = new RxuiAttrs(view.getContext(), attrs, false);
            RxuiLog.logDebugIfEnabled("BasicRxuiInflater", "initViewRxuiAttrs view:" + view + " getRxuiAttrs :" + rxuiAttrs.toString());
            view.setTag(R.id.tag_rxui_response_attrs, rxuiAttrs);
        }
    }

    /**
     * Stores the attributes, binds the view to the activity's current device info through the
     * shared hover handler and attaches the activity. It then reports the view as shown or hidden
     * according to the handler's active state. A null view or null attributes do nothing.
     */
    public static void applyResponsiveAttrs(View view, RxuiAttrs rxuiAttrs, Activity activity) {
        if (view != null && rxuiAttrs != null) {
            RxuiLog.logDebugIfEnabled("BasicRxuiInflater", "initViewRxuiAttrs view:" + view + " rxuiAttrs :" + rxuiAttrs);
            view.setTag(R.id.tag_rxui_response_attrs, rxuiAttrs);
            LayoutFactoryDelegate layoutFactoryDelegate = DisplayManager2.getInstance().responsiveState;
            DeviceInfo deviceInfo = DisplayManager2.getInstance().createDisplayInfo(activity);
            ResponsiveHoverHandler appCompatDelegate = layoutFactoryDelegate.appCompatDelegate;
            appCompatDelegate.bindView(view, deviceInfo);
            appCompatDelegate.onAttach(activity);
            if (appCompatDelegate.isActive()) {
                layoutFactoryDelegate.appCompatDelegate.onViewShown(view);
            } else {
                layoutFactoryDelegate.appCompatDelegate.onViewHidden(view);
            }
        }
    }

    protected BasicRxuiInflater() {
        super(null);
    }
}

/*
 * Adjusts the responsive layout attributes attached to views. Each size method gets the view's
 * attrs from e_2.C, changes the response or plain layout values, finds the hosting Activity by
 * unwrapping the context chain, and reapplies the attrs through BasicRxuiInflater. The padding
 * setter only stores values. The two size methods skip views that isRxView rejects, which includes
 * every view on non-fold devices.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.profileinstaller.e_2;
import ui.responsive.RxuiAttrs;
import rxui.inflater.BasicRxuiInflater;

public abstract class ViewPaddingUtils {

    public static void enableResponseAttr(View view, boolean enabled) {
        if (!isRxView(view)) {
            return;
        }
        final RxuiAttrs attrs = e_2.C(view);
        if (!enabled) {
            // Disabling copies the plain width and height into the response values, so both sets
            // match.
            attrs.responseAttrs.layoutWidth = attrs.androidAttrs.layoutWidth;
            attrs.responseAttrs.layoutHeight = attrs.androidAttrs.layoutHeight;
        }
        attrs.responsiveEnabled = enabled;
        Context context = view.getContext();
        Activity activity = null;
        // Walks base contexts until an Activity appears; if none is found, null is passed on to
        // applyResponsiveAttrs.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        BasicRxuiInflater.applyResponsiveAttrs(view, attrs, activity);
        // Recurses into each child so the subtree gets the same setting; a child that fails
        // isRxView returns early, so its own children are not visited.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                enableResponseAttr(((ViewGroup) view).getChildAt(i), enabled);
            }
        }
    }

    public static void initResponseHeightAndWidth(View view, int layoutWidth, int responseWidth, int androidHeight, int responseHeight) {
        if (!isRxView(view)) {
            return;
        }
        final RxuiAttrs attrs = e_2.C(view);
        // Zero means leave that dimension alone, so a width or height of 0 cannot be set here;
        // initResponseWidth relies on this by passing 0 for the height.
        if (layoutWidth != 0) {
            attrs.androidAttrs.layoutWidth = layoutWidth;
            attrs.responseAttrs.layoutWidth = responseWidth;
        }
        if (androidHeight != 0) {
            attrs.androidAttrs.layoutHeight = androidHeight;
            attrs.responseAttrs.layoutHeight = responseHeight;
        }
        Context context = view.getContext();
        Activity activity = null;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        BasicRxuiInflater.applyResponsiveAttrs(view, attrs, activity);
    }

    public static void initResponseWidth(View view, int layoutWidth, int responseWidth) {
        initResponseHeightAndWidth(view, layoutWidth, responseWidth, 0, 0);
    }

    public static boolean isRxView(View view) {
        return DeviceTypeUtils.getInstance().isFold() && (view != null && e_2.C(view) != null);
    }

    public static void setViewPaddingTop(View titleView, int paddingTop) {
        // There is no fold-device check and nothing is reapplied here: the padding is only written
        // into the response and plain attrs, each if present.
        if (e_2.C(titleView) != null && e_2.C(titleView).responseAttrs != null) {
            e_2.C(titleView).responseAttrs.paddingTop = paddingTop;
        }
        if (e_2.C(titleView) != null && e_2.C(titleView).androidAttrs != null) {
            e_2.C(titleView).androidAttrs.paddingTop = paddingTop;
        }
    }
}

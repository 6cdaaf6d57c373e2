/*
 * Lays out a RecyclerView as a plain linear list that takes its orientation from a given
 * LinearLayoutManager. Accessibility handling, child-rectangle requests and extra layout space are
 * forwarded to that wrapped manager. The proxy itself does the layout and scrolling, and the
 * wrapped manager serves only as a delegate for the forwarded calls. Smooth scrolling is replaced
 * by a BezierCurveSmoothScroller whose deceleration time does not depend on distance.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProxyLayoutManger
        extends LinearLayoutManager {
    private final RecyclerView.LayoutManager layoutManager;

    /**
     * Only the orientation is copied from the given manager; reverse layout is always false, and
     * no other setting of that manager is carried over.
     */
    public ProxyLayoutManger(Context context, LinearLayoutManager linearLayoutManager) {
        super(context, linearLayoutManager.getOrientation(), false);
        this.layoutManager = linearLayoutManager;
    }

    public void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        try {
            // The lookup uses the delegate's runtime class and the arguments' runtime classes; if
            // that exact class declares no matching method, the exception is printed and
            // extraLayoutSpace is left as the caller passed it.
            Method method = this.layoutManager.getClass().getDeclaredMethod("calculateExtraLayoutSpace", new Class[]{state.getClass(), extraLayoutSpace.getClass()});
            method.setAccessible(true);
            method.invoke(this.layoutManager, new Object[]{state, extraLayoutSpace});
            return;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
        this.layoutManager.onInitializeAccessibilityNodeInfo(recycler, state, info);
    }

    public boolean performAccessibilityAction(RecyclerView.Recycler recycler, RecyclerView.State state, int action, Bundle args) {
        return this.layoutManager.performAccessibilityAction(recycler, state, action, args);
    }

    public boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return this.layoutManager.requestChildRectangleOnScreen(recyclerView, child, rect, immediate, focusedChildVisible);
    }

    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The override returns the same value for any dx, so the final slow-down phase never
        // depends on how far the scroll travels.
        RecyclerView.SmoothScroller smoothScroller = new BezierCurveSmoothScroller(recyclerView.getContext()){
            public int calculateTimeForDeceleration(int dx) {
                 return 398;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}

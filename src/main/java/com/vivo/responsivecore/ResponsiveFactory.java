/*
 * Serves as the inner link of the factory chain that DisplayManager2.init installs, holding the
 * inflater's earlier Factory2 in delegate. A null result at every stage lets LayoutInflater go on
 * with its own view creation.
 */
package com.vivo.responsivecore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 先交给原有的 Factory2 创建 View，失败时按标签名自行创建
 */
public final class ResponsiveFactory implements LayoutInflater.Factory2 {
    /**
     * The inflater's previous Factory2, or null when it had none; set by DisplayManager2.init.
     */
    public android.view.LayoutInflater.Factory2 delegate;

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        // The three-argument form passes a null parent, which skips the delegate's parent-aware
        // call.
        return this.onCreateView(null, name, context, attrs);
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (this.delegate != null) {
            // With a parent, the delegate's four-argument method is tried first, and its
            // three-argument one only if that returned null.
            if (parent != null) {
                view = this.delegate.onCreateView(parent, name, context, attrs);
            }
            if (view == null) {
                view = this.delegate.onCreateView(name, context, attrs);
            }
        }
        if (view != null) {
            return view;
        }
        view = this.onCreateViewWithSDK11(context, name, attrs);
        return view;
    }

    // 无包名的标签依次尝试 android.view.、android.widget.、android.webkit.
    private View onCreateViewWithSDK11(Context context, String name, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        // A tag containing a dot is a full class name and is created with no prefix. Each failed
        // prefix is swallowed so the next one is tried, and null is returned when all of them
        // fail.
        if (-1 == name.indexOf('.')) {
            try {
                if (view == null) {
                    view = inflater.createView(name, "android.view.", attrs);
                }
            } catch (Exception e) {
                view = null;
            }
            try {
                if (view == null) {
                    view = inflater.createView(name, "android.widget.", attrs);
                }
            } catch (Exception e) {
                view = null;
            }
            try {
                if (view == null) {
                    view = inflater.createView(name, "android.webkit.", attrs);
                    return view;
                }

                return view;
            } catch (Exception e) {
                view = null;
                return view;
            }
        } else {
            try {
                view = inflater.createView(name, (String) null, attrs);
            } catch (Exception e) {
                view = null;
            }
            return view;
        }
    }

}

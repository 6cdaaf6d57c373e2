/*
 * A LayoutInflater.Factory2 that hands every tag to a ResponsiveFactory, trying first with the
 * parent and then without. It then passes the resulting view and its attributes to
 * BasicRxuiInflater.initViewRxuiAttrs. The delegate field must be set before any inflation reaches
 * this factory.
 */
package com.vivo.responsivecore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;


import rxui.inflater.BasicRxuiInflater;

public final class LayoutFactoryDelegate implements LayoutInflater.Factory2 {

    public ResponsiveFactory delegate;
    public ResponsiveHoverHandler appCompatDelegate;

    @Override
    public final View onCreateView(String name,Context context,AttributeSet attrs){

        return createView(null, name, context, attrs);
    }

    @Override
    public final View onCreateView(View parent,String name,Context context,AttributeSet attrs){

        return createView(parent, name, context, attrs);
    }

    public final View createView(View parent, String name, Context context, AttributeSet attrs) {
        final ResponsiveFactory factory = this.delegate;
        View view = null;
        // With no parent, only the parentless call is made; a null result from the parent-aware
        // call falls back to it as well.
        if(parent != null){

            view = factory.onCreateView(parent, name, context, attrs);
        }
        if(view == null) {
            view = factory.onCreateView(null, name, context, attrs);
        }

        BasicRxuiInflater.initViewRxuiAttrs(view, attrs);
        return view;
    }
}

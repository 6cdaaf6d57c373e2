/*
 * A relative layout that hands show and hide to a helper's animate methods; the helper exists only
 * after inflation finishes, so earlier calls do nothing.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResListEmptyLayout extends RelativeLayout {

    private static final String TAG = "ResListEmptyLayout";
    private ThemeViewHelper mEmptyLayoutHelper = null;

    public ResListEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        if(mEmptyLayoutHelper != null){
            mEmptyLayoutHelper.animateShow();
        }
    }

    public void hide() {
        if(mEmptyLayoutHelper != null){
            mEmptyLayoutHelper.animateHide();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Created here, once XML inflation has added the child views, rather than in the
        // constructor.
        mEmptyLayoutHelper = new ThemeViewHelper(this);
    }
    
}

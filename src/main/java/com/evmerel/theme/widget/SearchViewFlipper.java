/*
 * A ViewFlipper that reports the index of the newly shown child to an OnItemSelectedListener each
 * time showNext advances; showPrevious and setDisplayedChild do not report.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class SearchViewFlipper extends ViewFlipper {
    private OnItemSelectedListener mOnItemSelectedListener;

    public SearchViewFlipper(Context context) {
        super(context);
    }

    public SearchViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int which);
    }

    public void setonItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public void showNext() {
        super.showNext();
        if(mOnItemSelectedListener != null){
            // Read after super.showNext(), so the index is the child now on screen; after the last
            // child it wraps back to 0.
            mOnItemSelectedListener.onItemSelected(this.getDisplayedChild());
        }
    }

}

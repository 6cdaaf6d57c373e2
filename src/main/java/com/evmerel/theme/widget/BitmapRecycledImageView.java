/*
 * ImageView whose drawing catches any RuntimeException thrown by the standard ImageView drawing
 * and logs it, instead of letting it propagate out of onDraw.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class BitmapRecycledImageView extends ImageView {
    private static final String TAG = "BitmapRecycledImageView";

    public BitmapRecycledImageView(Context context) {
        super(context);
    }

    public BitmapRecycledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BitmapRecycledImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            Log.e(TAG, "onDraw: ", e);
        }
    }
}

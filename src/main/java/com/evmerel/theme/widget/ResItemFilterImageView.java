/*
 * Image view that, while measuring, replaces the height with an exact value worked out from the
 * measured width, based on the resource type in mResType. The needAdjustAuto XML attribute can
 * turn this off for resource type 4.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evmerel.theme.R;

public class ResItemFilterImageView extends FilterImageView {

    private static final String TAG = "ResItemFilterImageView";

    /**
     * Read from the needAdjustAuto styleable attribute, which defaults to true. It only has an
     * effect when the resource type is 4.
     */
    private boolean mNeedAdjustAuto = true;

    public ResItemFilterImageView(Context context) {
        this(context, null);
    }

    public ResItemFilterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ResItemFilterImageView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ResItemFilterImageView);
        // If the array is null the flag keeps its default of true.
        if (a != null) {
            mNeedAdjustAuto = a.getBoolean(R.styleable.ResItemFilterImageView_needAdjustAuto, true);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重载onMeasure，根据资源类型按宽度比例设置预览图高度
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Type 13, and type 4 with the flag off, keep the parent's height spec. Example for a
        // width of 360: type 4 gives 206, type 18 gives 238, and any other type gives 640. The
        // float product is cut down to an int.
        if (mResType != 13) {
            if (mResType != 4 || mNeedAdjustAuto) {
                if (mResType == 4 && mNeedAdjustAuto) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (measuredWidth * 0.57222223f), MeasureSpec.EXACTLY);
                } else if (mResType == 18) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (measuredWidth * 0.66233766f), MeasureSpec.EXACTLY);
                } else {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (measuredWidth * 1.7777778f), MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

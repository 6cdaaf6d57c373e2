/*
 * Banner layout that only forwards its constructors to ResBannerLayout; the constructor taking a
 * listener always passes false as the third argument.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ResRankBannerLayout extends ResBannerLayout {

    public ResRankBannerLayout(Context context) {
        super(context);
    }

    public ResRankBannerLayout(ResBannerRemoveListener resBannerRemoveListener, Context context) {
        super(resBannerRemoveListener, context, false);
    }

    public ResRankBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Footer wrapper that inflates a layout and adds it as one wrap-content child, with margins read
 * from dimension resources. The resources come from the application instance rather than from the
 * given context. The constructor taking a type stores mThemeType only after the views are built,
 * so the type does not affect setupViews.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

public class ResPreviewAdFootLayout extends RelativeLayout{
    
    private static final String TAG = "ResPreviewAdFootLayout";
    int mThemeType = 1;

    public ResPreviewAdFootLayout(Context context) {
        this(context, null);
    }

    public ResPreviewAdFootLayout(Context context, int type) {
        this(context, null);
        this.mThemeType = type;
    }

    public ResPreviewAdFootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }
    
    private void setupViews(Context context) {
        Resources res = ThemeApp.getInstance().getResources();
        // Inflated without a parent so that lp below alone sets its size and margins.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_preview_ad_foot_layout, null, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(res.getDimensionPixelSize(R.dimen.res_preview_ad_foot_margin_left), res.getDimensionPixelSize(R.dimen.res_preview_ad_foot_margin_top),
        res.getDimensionPixelSize(R.dimen.res_preview_ad_foot_margin_right), res.getDimensionPixelSize(R.dimen.res_preview_ad_foot_margin_right));
        this.addView(view, lp);
    }
}

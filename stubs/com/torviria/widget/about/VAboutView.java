// Stands in for the UI library's VAboutView (vendor code that no registry serves): an "about" page with
// a toolbar over a scrolling column of app name, version, ICP record and copyright.
package com.torviria.widget.about;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.blur.ScrollBlurCallback;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.toolbar.VToolbar;

public class VAboutView extends FrameLayout implements ScrollBlurCallback {
    public final ContextBridge bridgeContext;
    public final VToolbar toolbar;
    public final NestedScrollView scrollView;
    public final LinearLayout rootView;
    public final TextView appNameView;
    public final TextView appVersionView;
    public final TextView icpView;
    public final TextView copyRightView;
    public int appInfoPaddingTop;
    public boolean drawsBackground = true;
    public final boolean globalThemeApplied;

    public VAboutView(Context context) {
        this(context, null);
    }

    public VAboutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VAboutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bridgeContext = ResMapManager.byRomVer(context);
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        scrollView = new NestedScrollView(context);
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        appNameView = addText(context);
        appVersionView = addText(context);
        icpView = addText(context);
        copyRightView = addText(context);
        scrollView.addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        toolbar = new VToolbar(context);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private TextView addText(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        rootView.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onScrollTopCalculated(float percentage) {
        toolbar.setTitleDividerAlpha(percentage);
        toolbar.setVToolbarBlureAlpha(percentage);
    }

    @Override
    public void onScrollBottomCalculated(float percentage) {
    }
}

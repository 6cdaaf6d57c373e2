// Stands in for the UI library's VAboutView (vendor code that no registry serves): an "about" page with
// a toolbar over a scrolling column of app name, version, ICP record and copyright.
package com.torviria.widget.about;

import com.torviria.core.utils.VPixelUtils;
import android.widget.ImageView;
import android.view.View;
import android.text.method.LinkMovementMethod;
import android.graphics.drawable.Drawable;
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
        addExtraViews();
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

    public final ImageView appIconView = new ImageView(getContext());
    public final TextView openSourceView = new TextView(getContext());
    public final TextView agreementPolicyView = new TextView(getContext());
    /** Holds the preference fragment that the app adds below the app information. */
    public final FrameLayout preferenceContainer = new FrameLayout(getContext());
    public boolean hasPreference;

    // runs at the end of the constructor, once the views above it stand
    private void addExtraViews() {
        int iconSize = VPixelUtils.dp2Px(getContext(), 72);
        rootView.addView(appIconView, 0, new LinearLayout.LayoutParams(iconSize, iconSize));
        preferenceContainer.setId(R.id.vigour_preference_container);
        preferenceContainer.setVisibility(GONE);
        rootView.addView(preferenceContainer, rootView.indexOfChild(icpView), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (TextView view : new TextView[]{openSourceView, agreementPolicyView}) {
            view.setGravity(Gravity.CENTER);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            rootView.addView(view, rootView.indexOfChild(copyRightView), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        icpView.setVisibility(GONE);
    }

    public VToolbar getTitleBar() {
        return toolbar;
    }

    public void setTitleBarText(String title) {
        toolbar.setTitle(title);
        toolbar.getTitleTextView().setText(title);
    }

    public void setNavigationContentDescription(String description) {
        toolbar.setNavigationContentDescription(description);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    public void setAppIcon(Drawable icon) {
        appIconView.setImageDrawable(icon);
    }

    public void setAppName(String name) {
        appNameView.setText(name);
    }

    public void setAppVersion(String version) {
        appVersionView.setText(version);
    }

    /** The open-source and policy statement, with its clickable spans. */
    public void setOpenSourceStatement(CharSequence statement) {
        openSourceView.setText(statement);
    }

    public TextView getAgreementPolicyView() {
        return agreementPolicyView;
    }

    public void setCopyRight(String copyRight) {
        copyRightView.setText(copyRight);
    }

    /** Shows the ICP record number; a click on it runs the listener. */
    public void setIcpRecord(String record, View.OnClickListener listener) {
        icpView.setText(record);
        icpView.setOnClickListener(listener);
        icpView.setVisibility(record == null || record.isEmpty() ? GONE : VISIBLE);
    }

    /** Lays the page out again after the preference container got its content. */
    public void refreshPreferenceLayout() {
        preferenceContainer.setVisibility(hasPreference ? VISIBLE : GONE);
        rootView.requestLayout();
    }
}

/*
 * Carries out every IVivoTitle call on one BbkTitleView. All other methods go through
 * getBbkTitleView, which finds the view on first use, so they need no null checks and all act on
 * the same view. Most methods pass their arguments straight on. The left and right colour setters
 * go to the view's text-colour setters, and setTitle and the one-argument setTitleCenterText both
 * set the centre text.
 */
package com.evmerel.theme.os.app;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.os.common.BbkTitleView;

/**
 * The overseas title bar of a VivoBaseActivity: a BbkTitleView that the activity's layout holds
 * under R.id.bbkTitleView, or, for layouts without one, a detached view of its own. Every call is
 * handed to that view.
 */
public class VivoTitleImpl implements IVivoTitle {
    /**
     * The owner screen, whose layout is searched for the title view.
     */
    private final Activity activity;
    /**
     * Null until the first getBbkTitleView call, then kept for the life of this object.
     */
    private BbkTitleView titleView;

    public VivoTitleImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public BbkTitleView getBbkTitleView() {
        // The first result is cached, whether it was found or made. A call made before
        // setContentView finds nothing and keeps the detached view from then on, so the first call
        // should come after the layout is set.
        if (titleView == null) {
            View view = activity.findViewById(R.id.bbkTitleView);
            // A view under that id that is not a BbkTitleView is passed over as well, and a new
            // view is made instead.
            titleView = view instanceof BbkTitleView ? (BbkTitleView) view : new BbkTitleView(activity);
        }
        return titleView;
    }

    @Override
    public void adapterMaterialTitleViewBackground() {
        getBbkTitleView().adapterBackgroundMaterialColor();
    }

    @Override
    public void setMaterialColorEnable(boolean isMaterialYouEnable) {
        getBbkTitleView().setMaterialColorEnable(isMaterialYouEnable);
    }

    @Override
    public void setTitleAbsoluteCenter(boolean isCenter) {
        getBbkTitleView().setTitleAbsoluteCenter(isCenter);
    }

    @Override
    public void setOnTitleClickListener() {
        getBbkTitleView().setOnTitleClickListener();
    }

    @Override
    public void setOnTitleClickListener(View view) {
        getBbkTitleView().setOnTitleClickListener(view);
    }

    @Override
    public void setOnTitleClickListener(View.OnClickListener clickListener) {
        getBbkTitleView().setOnTitleClickListener(clickListener);
    }

    /**
     * Not part of IVivoTitle. It does the same as setTitleCenterText with one argument.
     */
    public void setTitle(CharSequence title) {
        getBbkTitleView().setCenterText(title);
    }

    @Override
    public void setTitleCenterText(CharSequence string) {
        getBbkTitleView().setCenterText(string);
    }

    @Override
    public void setTitleCenterText(CharSequence string, boolean visible, boolean isWebViewTitle) {
        // The text is set either way. When visible is false the centre view is hidden with GONE,
        // so it takes no space in the bar.
        getBbkTitleView().setCenterText(string);
        getBbkTitleView().getCenterView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public TextView getTitleCenterView() {
        return getBbkTitleView().getCenterView();
    }

    @Override
    public void showTitleLeftButton() {
        getBbkTitleView().showLeftButton();
    }

    @Override
    public void hideTitleLeftButton() {
        getBbkTitleView().hideLeftButton();
    }

    @Override
    public void initTitleLeftButton(CharSequence text, int imageResId, View.OnClickListener onClickListener) {
        // Text, icon resource and click listener are given to the title view in one call.
        getBbkTitleView().initLeftButton(text, imageResId, onClickListener);
    }

    @Override
    public Button getTitleLeftButton() {
        return getBbkTitleView().getLeftButton();
    }

    @Override
    public void setTitleLeftButtonColor(ColorStateList color) {
        // The colour goes to the left button's text colour, not to its background.
        getBbkTitleView().setLeftButtonTextColor(color);
    }

    @Override
    public void setTitleLeftButtonIcon(int resId) {
        getBbkTitleView().setLeftButtonIcon(resId);
    }

    @Override
    public void setTitleLeftButtonEnable(boolean enable) {
        getBbkTitleView().setLeftButtonEnable(enable);
    }

    @Override
    public void setTitleLeftButtonText(CharSequence text) {
        getBbkTitleView().setLeftButtonText(text);
    }

    @Override
    public void setTitleLeftButtonClickListener(View.OnClickListener clickListener) {
        getBbkTitleView().setLeftButtonClickListener(clickListener);
    }

    @Override
    public void showTitleRightButton() {
        getBbkTitleView().showRightButton();
    }

    @Override
    public void hideTitleRightButton() {
        getBbkTitleView().hideRightButton();
    }

    @Override
    public void initTitleRightButton(CharSequence text, int imageResId, View.OnClickListener onClickListener) {
        // Same as the left button's setup, applied to the right button.
        getBbkTitleView().initRightButton(text, imageResId, onClickListener);
    }

    @Override
    public Button getTitleRightButton() {
        return getBbkTitleView().getRightButton();
    }

    @Override
    public void setTitleRightButtonColor(ColorStateList color) {
        // The colour goes to the right button's text colour.
        getBbkTitleView().setRightButtonTextColor(color);
    }

    @Override
    public void setTitleRightButtonIcon(int resId) {
        getBbkTitleView().setRightButtonIcon(resId);
    }

    @Override
    public void setTitleRightButtonEnable(boolean enable) {
        getBbkTitleView().setRightButtonEnable(enable);
    }

    @Override
    public void setTitleRightButtonText(CharSequence text) {
        getBbkTitleView().setRightButtonText(text);
    }

    @Override
    public void setTitleRightButtonClickListener(View.OnClickListener clickListener) {
        getBbkTitleView().setRightButtonClickListener(clickListener);
    }
}

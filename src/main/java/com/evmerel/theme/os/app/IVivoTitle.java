/*
 * Declares what a screen can do with its title bar: set the centre text and its click handling,
 * show, hide and set up the left and right buttons (text, icon, colour, enabled state, click
 * listener), and switch Material colouring. VivoTitleImpl carries out each call on one
 * BbkTitleView, which is also handed out through getBbkTitleView for callers that need the view
 * itself.
 */
package com.evmerel.theme.os.app;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.theme.os.common.BbkTitleView;

/**
 * The title bar of a screen: its centre text and its left and right buttons.
 */
public interface IVivoTitle {
    void adapterMaterialTitleViewBackground();

    void setMaterialColorEnable(boolean isMaterialYouEnable);

    /**
     * The view that every other method acts on, for callers that need more than this interface
     * offers.
     */
    BbkTitleView getBbkTitleView();

    void setTitleAbsoluteCenter(boolean isCenter);

    void setOnTitleClickListener();

    void setOnTitleClickListener(View view);

    void setOnTitleClickListener(View.OnClickListener clickListener);

    void setTitleCenterText(CharSequence string);

    /**
     * In VivoTitleImpl, visible false hides the centre text with GONE, so it takes no space.
     */
    void setTitleCenterText(CharSequence string, boolean visible, boolean isWebViewTitle);

    TextView getTitleCenterView();

    void showTitleLeftButton();

    void hideTitleLeftButton();

    /**
     * Sets the left button's text, icon and click listener in one call.
     */
    void initTitleLeftButton(CharSequence text, int imageResId, View.OnClickListener onClickListener);

    Button getTitleLeftButton();

    void setTitleLeftButtonColor(ColorStateList color);

    void setTitleLeftButtonIcon(int resId);

    void setTitleLeftButtonEnable(boolean enable);

    void setTitleLeftButtonText(CharSequence text);

    void setTitleLeftButtonClickListener(View.OnClickListener clickListener);

    void showTitleRightButton();

    void hideTitleRightButton();

    void initTitleRightButton(CharSequence text, int imageResId, View.OnClickListener onClickListener);

    Button getTitleRightButton();

    void setTitleRightButtonColor(ColorStateList color);

    void setTitleRightButtonIcon(int resId);

    void setTitleRightButtonEnable(boolean enable);

    void setTitleRightButtonText(CharSequence text);

    void setTitleRightButtonClickListener(View.OnClickListener clickListener);
}

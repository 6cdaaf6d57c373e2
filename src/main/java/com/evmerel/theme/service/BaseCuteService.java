/*
 * Declares the layout metrics that the cute-theme screens ask for through ARouter: a button's
 * bottom margin from the navigation bar insets, the item gap, horizontal and title margins, and
 * list spacing.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;
import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter IProvider for the cute-theme module.
 */
public interface BaseCuteService extends IProvider {
    int getButtonBottomMargin(Activity activity, Insets navigationBars);

    int getCuteResItemGap(Context context);

    int getHorizontalMargin(Context context);

    /**
     * This overload takes the Activity directly, along with whether the screen is full-screen
     * portrait.
     */
    int getHorizontalMargin(Activity activity, boolean isPortraitFullScreen);

    int getTitleMarginDimenType(Activity activity);

    void setRecyclerViewSpace(RecyclerView recyclerView);
}

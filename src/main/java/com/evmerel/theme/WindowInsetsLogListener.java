/*
 * Logs the window insets delivered to a view of EnableSuccessPromptActivity. On a fold's inner
 * screen it also pads the activity's result root layout on the left by the display cutout's safe
 * inset. The log line gathers the view's identity, the insets hash, the cutout safe insets, and
 * the visibility and sizes of the status and navigation bars. The insets are then passed to
 * ViewCompat.onApplyWindowInsets, so the view's own default handling still runs.
 */
package com.evmerel.theme;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.fold.FoldScreenUtils;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;

public final class WindowInsetsLogListener implements OnApplyWindowInsetsListener {
    public final EnableSuccessPromptActivity activity;

    public WindowInsetsLogListener(EnableSuccessPromptActivity enableSuccessPromptActivity) {
        this.activity = enableSuccessPromptActivity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        StringBuffer sb = new StringBuffer();
        sb.append("view = " + VStringUtils.getObjectSimpleName(view) + "-" + VResUtils.getIdResNameByValue(view) + "@" + view.hashCode() + ";");
        sb.append("windowInsets-hashCode0 = " + windowInsets.hashCode() + ";");
        DisplayCutoutCompat displayCutoutCompat = windowInsets.getDisplayCutout();
        // Without a cutout the log shows an all-zero rect, and the padding below is left
        // unchanged.
        Rect cutoutInsetRect = displayCutoutCompat == null ? new Rect(0, 0, 0, 0) : new Rect(displayCutoutCompat.getSafeInsetLeft(), displayCutoutCompat.getSafeInsetTop(), displayCutoutCompat.getSafeInsetRight(), displayCutoutCompat.getSafeInsetBottom());
        sb.append("cutoutInsetRect  = " + cutoutInsetRect + ";");
        if (FoldScreenUtils.isInnerScreen()) {
            View resultRootLayout = activity.resultRootLayout;
            if (resultRootLayout != null && displayCutoutCompat != null) {
                // Only the left padding changes, taken from the cutout, while top, right and
                // bottom keep their current values. Each dispatch on the inner screen therefore
                // sets the left padding to the current safe inset.
                VViewUtils.setPadding(resultRootLayout, displayCutoutCompat.getSafeInsetLeft(), activity.resultRootLayout.getPaddingTop(), activity.resultRootLayout.getPaddingRight(), activity.resultRootLayout.getPaddingBottom());
            }
        }
        boolean statusBarVisible = windowInsets.isVisible(WindowInsetsCompat.Type.statusBars());
        Insets statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
        sb.append("isStatusBarVisiable  = " + statusBarVisible + ";");
        sb.append("statusBarInsets  = " + statusBarInsets + ";");
        boolean navigationBarVisible = windowInsets.isVisible(WindowInsetsCompat.Type.navigationBars());
        Insets navigationBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
        sb.append("navigationBarVisible  = " + navigationBarVisible + ";");
        sb.append("navigationBarInsets  = " + navigationBarInsets + ";");
        // Written at error level, once per insets dispatch.
        VLogUtils.e("EnableSuccessPromptActi", "11112969: onApplyWindowInsets: sb = ".concat("" + sb));
        return ViewCompat.onApplyWindowInsets(view, windowInsets);
    }
}

/*
 * The three Rects are reused across calls and overwritten each time. h3 and i3 carry the last
 * horizontal cutout from one call to the next so a change can be detected. Every pass on API 30 or
 * later ends by handing the insets to the view's own onApplyWindowInsets.
 */
package app.tabs.anim;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.tabs.VTabLayout;

/// API-30 window-insets handler: reads cutout/status-/navigation-bar insets,
// records the cutout state on the tab layout and refreshes its margins when
// there is a cutout or the cutout changed.
public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    public final VTabLayout tabLayout;
    public final Rect cutoutInsetRect;
    public final Rect statusBarInsetRect;
    public final Rect navigationBarInsetRect;

    public WindowInsetsHandler(VTabLayout tabLayout2) {
        this.tabLayout = tabLayout2;
        this.cutoutInsetRect = new Rect();
        this.statusBarInsetRect = new Rect();
        this.navigationBarInsetRect = new Rect();
    }

    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Below API 30 the insets are returned untouched and no field is updated, since
        // WindowInsets.Type needs API 30.
        if (Build.VERSION.SDK_INT < 30) {
            return windowInsets;
        }
        StringBuffer append = new StringBuffer().append("view = " + VStringUtils.getObjectSimpleName(view) + "-" + VResUtils.getIdResNameByValue(view) + "@" + view.hashCode() + ";");
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        // With no cutout the Rect is emptied, so its left and right read 0 below.
        if (displayCutout == null) {
            this.cutoutInsetRect.setEmpty();
        } else {
            this.cutoutInsetRect.set(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
        }
        StringBuffer append2 = append.append("cutoutInsetRect  = " + ((Object) this.cutoutInsetRect) + ";");
        Insets insets = windowInsets.getInsets(WindowInsets.Type.statusBars());
        this.statusBarInsetRect.set(insets.left, insets.top, insets.right, insets.bottom);
        StringBuffer append3 = append2.append("statusBarInsetRect  = " + ((Object) this.statusBarInsetRect) + ";");
        Insets insets2 = windowInsets.getInsets(WindowInsets.Type.navigationBars());
        this.navigationBarInsetRect.set(insets2.left, insets2.top, insets2.right, insets2.bottom);
        StringBuffer append4 = append3.append("navigationBarInsetRect  = " + ((Object) this.navigationBarInsetRect) + ";");
        // j3 is only updated when the cutout has a left or right inset; otherwise it keeps its
        // previous value.
        if (this.cutoutInsetRect.left != 0 || this.cutoutInsetRect.right != 0) {
            VTabLayout vTabLayout = this.tabLayout;
            vTabLayout.g3 = true;
            vTabLayout.j3 = this.navigationBarInsetRect.right;
        } else {
            VTabLayout vTabLayout2 = this.tabLayout;
            vTabLayout2.g3 = false;
        }
        // Example: with h3 at 80 from the last call and no cutout now, 0 != 80, so D0 runs once
        // for the removal. The next call with no cutout skips it.
        if (this.cutoutInsetRect.right != 0 || this.cutoutInsetRect.left != 0 || this.tabLayout.h3 != this.cutoutInsetRect.left || this.tabLayout.i3 != this.cutoutInsetRect.right) {
            this.tabLayout.D0();
        }
        // Stored after the comparison, so the next call compares against this call's cutout.
        this.tabLayout.h3 = this.cutoutInsetRect.left;
        this.tabLayout.i3 = this.cutoutInsetRect.right;
        VLogUtils.d("vtablayout_6.1.0.2", " onApplyWindowInsets: sb = " + ((Object) append4));
        // Delegating keeps the view's default inset handling.
        return view.onApplyWindowInsets(windowInsets);
    }
}

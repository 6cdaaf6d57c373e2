package ui.insets;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

/**
 * Applies status bar insets to appBarLayout only when it fits system windows. It relays out only
 * when the inset rect actually changes.
 */
public final class AppBarInsetListener implements OnApplyWindowInsetsListener {
    public final VAppBarLayout appBarLayout;

    public AppBarInsetListener(VAppBarLayout vAppBarLayout) {
        this.appBarLayout = vAppBarLayout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        StringBuffer stringBuffer = new StringBuffer();
        if (VLogUtils.sIsDebugOn) {
            stringBuffer.append("v  = " + VStringUtils.getObjectSimpleToString(view) + ";");
            stringBuffer.append("getFitsSystemWindows  = " + ViewCompat.getFitsSystemWindows(appBarLayout) + ";");
        }
        // Without fitsSystemWindows, mWindowStatusInsetRect is emptied and the insets pass through untouched, so
        // children still get the full status bar inset.
        if (!ViewCompat.getFitsSystemWindows(appBarLayout)) {
            appBarLayout.mWindowStatusInsetRect.setEmpty();
            VLogUtils.i("VAppBarLayout", "[s0]mWindowStatusInsetRect: sb = " + stringBuffer);
            return windowInsetsCompat;
        }
        // Copies the current status bar insets. For example, left 0, top 72, right 0, bottom 0
        // gives Rect(0, 72, 0, 0), which is then compared with mWindowStatusInsetRect.
        final Rect rect = new Rect(windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).left, windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top, windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).right, windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).bottom);
        // Pass the insets on with the status bar's top inset consumed
        WindowInsetsCompat inset = new WindowInsetsCompat.Builder(windowInsetsCompat).setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).left, 0, windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).right, windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).bottom)).build();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i("VAppBarLayout", "[s1]onApplyWindowInsets: sb = " + stringBuffer.append("equal  = " + appBarLayout.mWindowStatusInsetRect.equals(rect) + ";").append("curStatusbarRect  = " + rect + ";").append("mWindowStatusInsetRect  = " + appBarLayout.mWindowStatusInsetRect + ";"));
        }
        // If the rect is unchanged, the relayout is skipped but the consumed insets are still
        // returned, so children never receive the top inset.
        if (appBarLayout.mWindowStatusInsetRect.equals(rect)) {
            return inset;
        }
        appBarLayout.mWindowStatusInsetRect.set(rect.left, rect.top, rect.right, rect.bottom);
        // Drawing is enabled only when mStatusBarForeground is non-null and getStatusBarInsetTop() is above zero;
        // otherwise the view skips its own drawing.
        appBarLayout.setWillNotDraw(!(appBarLayout.mStatusBarForeground != null && appBarLayout.getStatusBarInsetTop() > 0));
        appBarLayout.requestLayout();
        return inset;
    }
}

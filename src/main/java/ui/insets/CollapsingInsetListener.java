/*
 * Window-insets listener that caches the status bar insets in the collapsing toolbar layout's V
 * rect and requests a relayout when they change. If the layout does not fit system windows, V is
 * emptied and the insets pass through untouched. When the incoming status bar rect equals V, the
 * original insets are returned with nothing consumed. Only on a change is a copy returned with the
 * status bar's top inset set to zero.
 */
package ui.insets;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vcoordinatorlayout.VCollapsingToolbarLayout;

import java.util.Objects;

public final class CollapsingInsetListener implements OnApplyWindowInsetsListener {
    public final VCollapsingToolbarLayout collapsingToolbarLayout;

    public CollapsingInsetListener(VCollapsingToolbarLayout vCollapsingToolbarLayout) {
        this.collapsingToolbarLayout = vCollapsingToolbarLayout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        StringBuffer stringBuffer = new StringBuffer();
        if (VLogUtils.sIsDebugOn) {
            stringBuffer.append("v  = " + VStringUtils.getObjectSimpleToString(view) + ";");
            // This logs fitsSystemWindows for the view argument, while the check below uses
            // collapsingToolbarLayout; the two can differ if the listener is set on another view.
            stringBuffer.append("getFitsSystemWindows  = " + ViewCompat.getFitsSystemWindows(view) + ";");
        }
        if (!ViewCompat.getFitsSystemWindows(collapsingToolbarLayout)) {
            collapsingToolbarLayout.V.setEmpty();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("VCollapsingToolbarLayout", "[s0]mWindowStatusInsetRect: sb = " + stringBuffer);
            }
            return windowInsetsCompat;
        }
        final Rect rect = new Rect(windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).left, windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top, windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).right, windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).bottom);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i("VCollapsingToolbarLayout", "[s1]onApplyWindowInsets: sb = " + stringBuffer.append("equal  = " + collapsingToolbarLayout.V.equals(rect) + ";").append("curStatusbarRect  = " + rect + ";").append("mWindowStatusInsetRect  = " + collapsingToolbarLayout.V + ";"));
        }
        // An unchanged rect returns the original insets with the top not consumed. For example,
        // top 72 on two dispatches in a row returns the 72-top insets the second time.
        if (Objects.equals(collapsingToolbarLayout.V, rect)) {
            return windowInsetsCompat;
        }
        // V is updated before the insets are built, so a repeat dispatch with the same insets
        // takes the early return above.
        collapsingToolbarLayout.V.set(rect.left, rect.top, rect.right, rect.bottom);
        // Pass the insets on with the status bar's top inset consumed
        WindowInsetsCompat inset = new WindowInsetsCompat.Builder(windowInsetsCompat).setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).left, 0, windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).right, windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).bottom)).build();
        collapsingToolbarLayout.requestLayout();
        return inset;
    }
}

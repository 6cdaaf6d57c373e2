/*
 * Click handler that scrolls a theme list fragment back to its top.
 */
package app.listener2;

import android.view.View;

import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;

public final class ScrollToTopClickListener2 implements View.OnClickListener {
    public final CuteThemeListFragmentBase fragment;

    public ScrollToTopClickListener2(CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.scrollToTop();
    }
}

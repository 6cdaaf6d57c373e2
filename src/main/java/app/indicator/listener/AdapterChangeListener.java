package app.indicator.listener;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.pageindicator.VPageIndicatorImp;

/**
 * Resets the indicator whenever the ViewPager's adapter is replaced, including to or from null.
 * Kind 0 is the dot indicator; other kinds do nothing.
 */
public final class AdapterChangeListener implements ViewPager.OnAdapterChangeListener {
    public final int kind;
    public final View view;

    public AdapterChangeListener(View view, int i8) {
        this.kind = i8;
        this.view = view;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnAdapterChangeListener
    public final void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        int i8 = this.kind;
        View view = this.view;
        switch (i8) {
            case 0:
                VPageIndicatorImp vPageIndicatorImp = (VPageIndicatorImp) view;
                boolean z10 = VPageIndicatorImp.debugEnabled;
                // Calls updateState(false) without using the adapters passed in.
                vPageIndicatorImp.updateState(false);
                return;
        }
    }
}

package app.tabs.bridge;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class TabColorAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final TextView textView;
    public final int position;
    public final boolean selected;
    public final int tabIndex;
    public final ValueAnimator animator;
    public final VTabLayoutInternal tabLayout;

    public TabColorAnimator(VTabLayoutInternal tabLayout, int position, boolean selected, int tabIndex, ValueAnimator animator, TextView textView) {
        this.tabLayout = tabLayout;
        this.position = position;
        this.selected = selected;
        this.tabIndex = tabIndex;
        this.animator = animator;
        this.textView = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The expected pair swaps with selected: when selected, T0 is the target and S0 the
        // source.
        int targetColor = selected ? tabLayout.T0 : tabLayout.S0;
        int fromColor = selected ? tabLayout.S0 : tabLayout.T0;
        // 颜色配置已变化时停止动画并直接应用颜色
        if (position != targetColor || tabIndex != fromColor) {
            // Cancelling first stops later frames from overwriting the color that a() applies.
            animator.cancel();
            VTabLayoutInternal.a(tabLayout, textView, selected);
            return;
        }
        // The animated value is cast to Integer, so the animator must be built with integer color
        // values.
        textView.setTextColor((Integer) animation.getAnimatedValue());
    }
}

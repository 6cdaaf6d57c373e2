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
        // position and tabIndex hold the start and end colours; when selected the start is
        // normalTextColor and the end selectedTextColor, and the other way round when not.
        int targetColor = selected ? tabLayout.normalTextColor : tabLayout.selectedTextColor;
        int fromColor = selected ? tabLayout.selectedTextColor : tabLayout.normalTextColor;
        // 颜色配置已变化时停止动画并直接应用颜色
        if (position != targetColor || tabIndex != fromColor) {
            // Cancelling first stops later frames from overwriting the color that
            // animateTextColor applies.
            animator.cancel();
            VTabLayoutInternal.animateTextColor(tabLayout, textView, selected);
            return;
        }
        // The animated value is cast to Integer, so the animator must be built with integer color
        // values.
        textView.setTextColor((Integer) animation.getAnimatedValue());
    }
}

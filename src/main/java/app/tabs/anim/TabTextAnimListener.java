package app.tabs.anim;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.torviria.widget.tabs.VTabLayout;

import java.lang.reflect.Method;

public final class TabTextAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final boolean selected;
    public final TextView textView;
    public final VTabLayout tabLayout;
    public final float[] textSizes;

    public TabTextAnimListener(VTabLayout tabLayout, TextView textView, float[] textSizes, boolean selected) {
        this.tabLayout = tabLayout;
        this.textView = textView;
        this.textSizes = textSizes;
        this.selected = selected;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        VTabLayout vTabLayout = this.tabLayout;
        TextView textView = this.textView;
        float[] sizes = this.textSizes;
        // sizes[1] is passed as fromSize and sizes[0] as toSize, the reverse of array order. The
        // animated value is passed along with them; selected is not used.
        float fromSize = sizes[1];
        float toSize = sizes[0];
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        boolean selected = this.selected;
        Method method = VTabLayout.disableFLayoutMethod;
        vTabLayout.applyScaleAndPivot(textView, fromSize, toSize, floatValue);
    }
}

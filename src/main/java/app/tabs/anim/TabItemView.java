/*
 * Declares what a tab item view offers to its layout: selection, its icon and text views, colours
 * and whether they follow the system or night colours, light effect, indicator offset, height,
 * colour and bounds, animation type and duration, and scroll offset. setIndicatorBounds alone has
 * a default body, which does nothing, so implementers may leave it out.
 */
package app.tabs.anim;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

public interface TabItemView extends app.tabs.TabViewProvider {
    void setSelected2(boolean selected);
    ImageView getIconView();
    TextView getTextView();
    void setColors(ColorStateList colors);
    void setIndicatorOffsetY(int offsetY);
    void setIndicatorHeight(int height);
    void setIndicatorColor(int color);
    void setFollowSystemColor(boolean follow);
    void setFollowNightSystemColor(boolean follow);
    void setLightEffectEnable(boolean enable);
    void setTabLayoutArea(int area);
    void setAnimType(int animType);
    void setAnimationDuration(int duration);
    void setScrollOffset(float x, float y);
    default void setIndicatorBounds(int left, int top, int right, int bottom) {}
    void setText(CharSequence text);
}

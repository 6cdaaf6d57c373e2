/*
 * Abstract per-HoverItem animator: subclasses implement start, cancel and animate, and animate
 * takes the target position, size and x/y scale. hoverView is a public back reference that callers
 * and subclasses share.
 */
package app.hover;

import hover.anim.HoverItem;

public abstract class HoverAnimator {
    public HoverViewBase hoverView;

    public interface Callback2 {
    }

    /**
     * 动画开始。
     */
    public abstract void start(HoverItem item);

    /**
     * 动画取消。
     */
    public abstract void cancel(HoverItem currentItem);

    // 执行动画
    public abstract void animate(HoverItem item, int x, int y, int width, int height, float scaleX, float scaleY);
}

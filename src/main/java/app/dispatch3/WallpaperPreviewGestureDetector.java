/*
 * Handles touches on a wallpaper preview so it can be dragged sideways within limits and tapped.
 * Positions and offsets are kept in fields of the shared WallpaperPreviewItem. A mostly vertical
 * move hands the gesture back to the parent. A horizontal move inside the limits claims it and
 * moves the image through moveNew. On release, a small movement counts as a tap unless TalkBack is
 * on or the preview sits in the immersion preview activity. Every return other than the handled
 * cases goes through the base GestureDetector.
 */
package app.dispatch3;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;

import app.service.RouteNavigator;

public final class WallpaperPreviewGestureDetector extends GestureDetector {
    public final WallpaperPreviewItem preview;

    public WallpaperPreviewGestureDetector(WallpaperPreviewItem preview, Context context, GestureDetector.OnGestureListener listener) {
        super(context, listener);
        this.preview = preview;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        WallpaperPreviewItem preview = this.preview;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // X is kept in lastX and Y in downX. downOffset snapshots the offset at
                // touch-down. Returning true keeps the event stream coming, but the detector never
                // sees the down event.
                preview.lastX = eventX;
                preview.downX = eventY;
                preview.downOffset = preview.offsetX;
                return true;
            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getX() - preview.lastX;
                float offsetY = event.getY() - preview.downX;
                // Vertical wins when |dy| exceeds |dx| by more than 25 px. For example, dx 10 and
                // dy 40 give 30, so the parent may intercept.
                if (Math.abs(offsetX) < Math.abs(offsetY) && Math.abs(offsetY) - Math.abs(offsetX) > 25f) {
                    // 纵向滑动交给父布局处理
                    preview.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                int totalOffset = preview.moveLimit;
                // A moveLimit of Integer.MAX_VALUE disables dragging; the move then goes straight
                // to the base detector.
                if (totalOffset != Integer.MAX_VALUE) {
                    float f = preview.downOffset;
                    // Both bounds are tested against downOffset, not the live offset. With
                    // moveLimit -200, a drag that started at -400 or below cannot go further left,
                    // and one that started at 0 or above cannot go right.
                    if (f >= 0 && eventX > preview.lastX) {
                        // 在最前端，不允许向右滑动
                        preview.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    if (f <= totalOffset * 2 && eventX < preview.lastX) {
                        // 在最末端，向左滑动
                        preview.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    // Stops the parent from intercepting so the horizontal drag keeps its events.
                    preview.getParent().requestDisallowInterceptTouchEvent(true);
                    // Example: downOffset -100 with the finger 40 px to the right gives
                    // moveNew(-60).
                    float moveX = preview.downOffset + (eventX - preview.lastX);
                    preview.moveNew(moveX);
                }
                break;
            case MotionEvent.ACTION_UP:
                float lastX = preview.lastX;
                float lastTouchY = preview.downX;
                // 纵向滑动由上层的滑动触发
                if ((lastX != eventX
                        && Math.abs(eventX - lastX) >= preview.touchSlop)
                        || Math.abs(eventX - lastX) < Math.abs(eventY - lastTouchY)) {
                    return super.onTouchEvent(event);
                }
                // With TalkBack on in an Activity, the tap is left to the base detector and no
                // click is performed.
                if (preview.context != null
                        && (preview.context instanceof Activity)) {
                    if (AccessibilityUtils2.isTalkBackOpenState(preview.context)) {
                        ThemeLog.d("WallpaperPreviewItem", "isTalkBackOpenState.");
                        return super.onTouchEvent(event);
                    }
                }
                // Inside the immersion preview activity, the service's pre-click hook runs instead
                // of performClick.
                if ((preview.context != null)
                        && RouteNavigator.isInstance(preview.context, "/BizCommon/ImmersionResPreviewActivity")) {
                    RouteNavigator.getService(BaseRichUiService.class).immersionResPreviewActivityPreCLick(preview.context);
                    return super.onTouchEvent(event);
                }
                // A tap: the view's own click never runs, as its onTouchEvent is not called.
                preview.performClick();
                break;
        }
        return super.onTouchEvent(event);
    }
}

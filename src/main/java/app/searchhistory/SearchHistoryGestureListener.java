package app.searchhistory;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.searchhistory.VSearchHistoryView;

/**
 * 手势监听器
 * 该类负责处理RecyclerView上的点击手势：
 * 1. 捕获单击手势事件
 * 2. 检查点击位置是否在RecyclerView中找到有效子View
 * 3. 如果没有找到子View，则通知搜索历史视图处理空白处点击
 * 其他手势事件（长按、滑动等）都返回false，不进行处理
 */
public final class SearchHistoryGestureListener implements GestureDetector.OnGestureListener {
    public final VSearchHistoryView searchHistoryView;  // 搜索历史视图实例

    /**
     * 构造器
     */
    public SearchHistoryGestureListener(final VSearchHistoryView view) {
        searchHistoryView = view;
    }

    /**
     * Returning false leaves the down event unconsumed by the touch listener, so RecyclerView
     * still gets the gesture. The detector still delivers the later tap.
     */
    @Override
    public final boolean onDown(final MotionEvent e) {
        // 不处理按下事件
        return false;
    }

    @Override
    public final void onShowPress(final MotionEvent e) {
        // 不处理显示按压事件
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent e) {
        // 检查点击位置是否在RecyclerView中找到有效子View
        final View childView = searchHistoryView.recyclerView.findChildViewUnder(e.getX(), e.getY());
        
        // Coordinates are treated as RecyclerView-local, which holds when events arrive through
        // RecyclerTouchListener on the RecyclerView itself. A tap on empty space leaves delete-all mode and is
        // consumed. A tap on a tag returns false so the tag's own click handling runs.
        if (childView == null) {
            // 没有找到子View，点击的是空白处
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VSearchHistoryView", "onSingleTapUp");
            }
            searchHistoryView.exitDeleteAllModes();
            return true;
        }
        
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VSearchHistoryView", "onSingleTapUp : childViewUnder not null");
        }
        return false;
    }

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        // 不处理滑动事件
        return false;
    }

    @Override
    public final void onLongPress(final MotionEvent e) {
        // 不处理长按事件
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // 不处理快速滑动事件
        return false;
    }
}

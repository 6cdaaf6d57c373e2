/*
 * A RecyclerView that shares touch handling with its parent. On down it blocks parent
 * interception. On each move past the touch slop it picks the dominant axis and lets the parent
 * intercept only when this list cannot scroll further in the direction the finger is moving. Up or
 * cancel hands control back to the parent. Unlike VerticalNestedHorizontalRv, it re-evaluates the
 * axis on every move instead of fixing it once per gesture, and it reads the slop in the
 * constructors.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPager2RecyclerView extends RecyclerView {
    /**
     * 按下时手指坐标
     */
    private int startX, startY;
    private float mTouchSlop;

    public ViewPager2RecyclerView(@NonNull Context context) {
        super(context);
        setupViews();
    }

    public ViewPager2RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public ViewPager2RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的坐标
                startX = (int) e.getX();
                startY = (int) e.getY();
                //告诉父控件，事件交由自身处理 父控件无法打断自身滚动事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算移动后X,Y方向上的偏移量
                int endX = (int) e.getX();
                int endY = (int) e.getY();
                float disX = Math.abs(startX - endX);
                float disY = Math.abs(startY - endY);
                if (disX > mTouchSlop || disY > mTouchSlop) {
                    //是否可以横向滚动
                    if (disX > disY) {
                        // startX - endX is positive when the finger moves left. For example, a
                        // drag from x=300 to x=200 checks canScrollHorizontally(100); at the end
                        // of the content this returns false, so the parent may take the swipe.
                        boolean scrollable = canScrollHorizontally(startX - endX);
                        getParent().requestDisallowInterceptTouchEvent(scrollable);
                    } else {
                        //是否可以竖向滚动
                        boolean scrollable = canScrollVertically(startY - endY);
                        getParent().requestDisallowInterceptTouchEvent(scrollable);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //离开屏幕还原拦截标志
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}

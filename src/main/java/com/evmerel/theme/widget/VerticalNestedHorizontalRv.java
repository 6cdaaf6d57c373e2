/*
 * A grid RecyclerView that sits inside a vertically scrolling parent while itself scrolling
 * sideways. dispatchTouchEvent fixes, once per gesture and after the finger passes the touch slop,
 * whether the gesture is horizontal or vertical. It then keeps the parent from intercepting while
 * movement stays near that axis, and it resets this state on up or cancel. The column count comes
 * either from setHorizontalColumn(int[], int), which consults the current gear, or from
 * onBreakPointChange, which indexes the column array by breakpoint level.
 * calculateHorizontalColumnWidth then splits the screen width, minus margins, among that many
 * columns.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.recyclerview.VGridRecyclerView;

import breakpoint.BreakPointInfo;
import app.fold.FoldUtils;

public class VerticalNestedHorizontalRv extends VGridRecyclerView {
    /**
     * 正在横向滑动
     */
    private boolean sCrollX = true;
    /**
     * 是否已判定滑动方向
     */
    private boolean isInitScrollX = false;
    /**
     * 当前横向排布列数
     */
    private int horizontalCurrentColumn = 1;
    /**
     * onBreakPointChange reads indices 0, 1 and 2 for levels 2, 4 and 8, so any array passed to
     * setHorizontalColumn needs at least three entries.
     */
    private int[] horizontalColumns = new int[3];
    /**
     * 按下时手指坐标
     */
    private int startX, startY;
    /**
     * Filled from ViewConfiguration in onAttachedToWindow, not in the constructors.
     */
    private float mTouchSlop;

    @Override
    public void setHorizontalColumn(int[] columnArr) {
        horizontalColumns = columnArr;
    }

    public VerticalNestedHorizontalRv(Context context) {
        super(context);
    }

    public VerticalNestedHorizontalRv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * horizontalCurrentColumn is updated only for gears 1, 2 and 3, and any other gear keeps the
     * previous count. A null array skips both the column update and the storing of the array.
     */
    public void setHorizontalColumn(int[] horizontalColumns, int viewType) {
        if (horizontalColumns != null) {
            switch (RecyclerListLayoutKt.currentGear()) {
                case 1:
                    this.horizontalCurrentColumn = RecyclerListLayoutKt.getSmallOpHorizontalColumn(viewType);
                    break;
                case 2:
                case 3:
                    this.horizontalCurrentColumn = RecyclerListLayoutKt.getPadOrFoldListColumnSpacing();
                    break;
            }
            setHorizontalColumn(horizontalColumns);
        }
    }

    public void gridAttrParse(AttributeSet attrs, int defStyle, int defStyleRes) {

    }

    public VerticalNestedHorizontalRv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getScreenWidth() {
        return DensityUtil.getRealScreenWidth(ThemeApp.getInstance(), !FoldUtils.isScreenLandscape(ThemeApp.getInstance()));
    }

    @Override
    public int calculateHorizontalColumnWidth() {
        // The gutter is fixed at 8dp; the config gutter is used only if dp2Px returns -1.
        int widthPix = (int) VPixelUtils.dp2Px(8f);
        if (widthPix == -1) {
            widthPix = (int) VPixelUtils.dp2Px(curGridOp.config.gutter);
        }
        int screenWidth = getScreenWidth() - (RecyclerListLayoutKt.adaptiveListMargins() * 2);
        // Each column gets (available - (columns - 1) * gutter) / columns, truncated to an int.
        // For example, a 1080px screen with 48px margins leaves 984px; with 3 columns and a 24px
        // gutter, (984 - 48) / 3 = 312px.
        return (int) (((double) (screenWidth - ((this.horizontalCurrentColumn - 1) * widthPix))) / ((double) this.horizontalCurrentColumn));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-reads the slop on every attach, using this view's context.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void onBreakPointChange(@NonNull BreakPointInfo breakPointInfo) {
        if (getLayoutManager() instanceof GridLayoutManager) {
            if (((GridLayoutManager) getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL) {
                // Only levels 2, 4 and 8 pick a column count, and only for a horizontal
                // GridLayoutManager. Any other value keeps the current count.
                switch (breakPointInfo.config.level) {
                    case 2:
                        horizontalCurrentColumn = horizontalColumns[0];
                        break;
                    case 4:
                        horizontalCurrentColumn = horizontalColumns[1];
                        break;
                    case 8:
                        horizontalCurrentColumn = horizontalColumns[2];
                        break;
                }
            }

        }
        // Super runs after the column count has been updated from the breakpoint level.
        super.onBreakPointChange(breakPointInfo);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的坐标
                startX = (int) e.getX();
                startY = (int) e.getY();
                //初始化为可以横向滑动
                sCrollX = true;
                isInitScrollX = false;
                //告诉父控件，事件交由自身处理 父控件无法打断自身滚动事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算移动后X,Y方向上的偏移量
                int endX = (int) e.getX();
                int endY = (int) e.getY();
                float disX = Math.abs(startX - endX);
                float disY = Math.abs(startY - endY);
                // Nothing happens until movement on either axis exceeds the slop. The direction is
                // then fixed once per gesture by comparing disX with disY, and a tie counts as
                // vertical.
                if (disX > mTouchSlop || disY > mTouchSlop) {
                    if (!isInitScrollX) {
                        if (disX > disY) {
                            //横向移动距离大则滑动状态为横向滑动
                            sCrollX = true;
                        } else {
                            sCrollX = false;
                        }
                        isInitScrollX = true;
                    }
                    // Example with a slop of 8: in a horizontal gesture at disX 40 and disY 20,
                    // disY is at least 16, so the parent stays blocked only while disX > disY. In
                    // a vertical gesture past 16px, the parent stays blocked while disY > disX, so
                    // this view keeps drags that are mostly vertical.
                    if (sCrollX) {
                        //竖向偏移不足2倍触摸距离时，禁止父控件拦截
                        if (disY < mTouchSlop * 2) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(disX > disY);
                        }
                    } else {
                        //竖向偏移不足2倍触摸距离时，禁止父控件拦截
                        if (disY < mTouchSlop * 2) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(disY > disX);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //初始化为可以横向滑动
                isInitScrollX = false;
                sCrollX = true;
                //离开屏幕还原拦截标志
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Always forwards to super, so the RecyclerView still scrolls normally; this method only
        // toggles whether the parent may intercept.
        return super.dispatchTouchEvent(e);
    }
}

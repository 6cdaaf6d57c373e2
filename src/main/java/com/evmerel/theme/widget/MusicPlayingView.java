/*
 * Draws four vertical bars on a Button and animates their heights while the view is visible.
 * setVisibility(VISIBLE) creates a weak-reference handler and starts a message loop that
 * invalidates every 30 ms. Each onDraw paints the bars at their current tops and then steps the
 * tops through updateView. Bar sizes and motion ranges are computed in init from the screen width.
 * Any other visibility, or release, clears pending messages and drops the handler, which stops the
 * loop.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.WeakReferenceHandler;

public class MusicPlayingView extends Button implements MessageHandler2 {
    private static final int INVALIDATE_MESSAGE = 1000;
    private static final int INVALIDATE_TIME = 30;
    private static final String TAG ="MusicPlayingView";
    /**
     * Paint and bar rects are static, shared by every instance.
     */
    private static Paint sPaint;
    private static RectF sFirstRect, sSecRect, sThRect, sFourRect;
    private int sLayoutWidth;
    private int sColor;
    private boolean sHasInit = false;
    private WeakReferenceHandler mHandler;
    /**
     * True while animating; handleMessage reposts only while it holds.
     */
    private boolean sPlayState;
    private float sPaintWidth, sPaintGap, sPaintBottom;
    /**
     * sIsFirst keeps the bars at their resting max tops until play starts; each sIs…Add flag means
     * that bar's top is moving back up toward its max, so the bar is shrinking.
     */
    private boolean sIsFirst,sIsFirstAdd,sIsSecAdd,sIsThrAdd,sIsFourAdd;
    private float sOffset,sOffset2, sFirstTop, sSecTop, sThrTop, sFourTop;
    private float sFirstMinTop, sFirstMaxtop, sSecMinTop, sSecMaxtop;
    private float sThrMinTop, sThrMaxtop, sFourMinTop, sFourMaxtop;

    public MusicPlayingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicPlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        sIsFirst = true;
    }

    private void init(Context context) {
        // Read before the guard, so the square size is set on each call.
        sLayoutWidth = context.getResources().getDimensionPixelSize(R.dimen.ring_playing_width);
        if (sHasInit) {
            return;
        } else {
            sHasInit = true;
        }
        sColor =  ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.vivo_ring_btn_text_color));
        sPaint = new Paint();
        sPaint.setAntiAlias(true);
        sPaint.setStyle(Paint.Style.FILL);

        // Bar heights are tuned for a 1440px wide screen and scaled to the actual width.
        float screenRate = ScreenUtils.screenWidth(ThemeApp.getInstance()) / 1440f;
        sOffset = 1.5f * screenRate;
        sOffset2 = 1.2f * screenRate;

        sFirstMaxtop = 24f * screenRate;
        sFirstTop = 12f * screenRate;
        sFirstMinTop = 5f * screenRate;

        sSecMaxtop = 36f * screenRate;
        sSecTop = 24f * screenRate;
        sSecMinTop = 10f * screenRate;

        sThrMaxtop = 26f * screenRate;
        sThrTop = 13f * screenRate;
        sThrMinTop = 0f * screenRate;

        sFourMaxtop = 38f * screenRate;
        sFourTop = 24f * screenRate;
        sFourMinTop = 10f * screenRate;

        // Bar width, bottom and gap match exact widths only; any width other than 1440, 1080 or
        // 720 takes the last branch.
        if(ScreenUtils.screenWidth(ThemeApp.getInstance()) == 1440){
            sPaintWidth = 8f;
            sPaintBottom = 56f;
            sPaintGap = 7f;
        }else if(ScreenUtils.screenWidth(ThemeApp.getInstance()) == 1080){
            sPaintWidth = 6f;
            sPaintBottom = 42f;
            sPaintGap = 5f;
        }else if(ScreenUtils.screenWidth(ThemeApp.getInstance()) == 720){
            sPaintWidth = 4f;
            sPaintBottom = 28f;
            sPaintGap = 4f;
        }else{
            sPaintWidth = 3f;
            sPaintBottom = 22f;
            sPaintGap = 3f;
        }
        // Bars sit side by side, bar i starting at i*(width+gap); at 1080 that gives lefts 0, 11,
        // 22, 33 and rights 6, 17, 28, 39, all with bottom 42.
        sFirstRect = new RectF();
        sFirstRect.left = 0;
        sFirstRect.right = sPaintWidth;
        sFirstRect.bottom = sPaintBottom;
        sSecRect = new RectF();
        sSecRect.left = sPaintWidth + sPaintGap;
        sSecRect.right = sPaintWidth + sPaintGap + sPaintWidth;
        sSecRect.bottom = sPaintBottom;
        sThRect = new RectF();
        sThRect.left = 2 * (sPaintWidth + sPaintGap);
        sThRect.right =  2 * (sPaintWidth + sPaintGap) + sPaintWidth;
        sThRect.bottom = sPaintBottom;
        sFourRect = new RectF();
        sFourRect.left = 3 * (sPaintWidth + sPaintGap);
        sFourRect.right = 3 * (sPaintWidth + sPaintGap) + sPaintWidth;
        sFourRect.bottom = sPaintBottom;
    }

    private void setPlayState(boolean playState) {
        sPlayState = playState;
        if (sPlayState) {
            // Skips sending when a message is already pending, so repeated calls do not start a
            // second loop.
            if (mHandler != null && mHandler.hasMessages(INVALIDATE_MESSAGE) == false) {
                mHandler.sendEmptyMessageDelayed(INVALIDATE_MESSAGE, INVALIDATE_TIME);
            }
            sIsFirst = false;
        } else {
            if (mHandler != null) {
                mHandler.removeMessages(INVALIDATE_MESSAGE);
            }
        }
    }

    private void updateView() {
        // A smaller top means a taller bar, since the bottom is fixed. Each bar's top falls by its
        // step to its min, then rises to its max, and the flag flips at each end.
        if (sFirstTop > sFirstMinTop && !sIsFirstAdd) {
            sFirstTop -= sOffset;
            if (sFirstTop <= sFirstMinTop) {
                sIsFirstAdd = true;
            }
        }
        // This block also runs in the call where the flag just flipped, so at the min the top
        // drops and climbs back by one step in a single update.
        if (sIsFirstAdd) {
            if (sFirstTop < sFirstMaxtop) {
                sFirstTop += sOffset;
                if (sFirstTop >= sFirstMaxtop) {
                    sIsFirstAdd = false;
                }
            }
        }

        if (sThrTop > sThrMinTop && !sIsThrAdd) {
            // The third bar moves by sOffset2, a smaller step, and its min of 0 lets it reach full
            // height from the view's top down to the bottom.
            sThrTop -= sOffset2;
            if (sThrTop <= sThrMinTop) {
                sIsThrAdd = true;
            }
        }
        if (sIsThrAdd) {
            if (sThrTop < sThrMaxtop) {
                sThrTop += sOffset2;
                if (sThrTop >= sThrMaxtop) {
                    sIsThrAdd = false;
                }
            }
        }

        if (sSecTop > sSecMinTop && !sIsSecAdd) {
            sSecTop -= sOffset;
            if (sSecTop <= sSecMinTop) {
                sIsSecAdd = true;
            }
        }

        if (sIsSecAdd) {
            if (sSecTop < sSecMaxtop) {
                sSecTop += sOffset;
                if (sSecTop >= sSecMaxtop) {
                    sIsSecAdd = false;
                }
            }
        }

        if (sFourTop > sFourMinTop && !sIsFourAdd) {
            sFourTop -= sOffset;
            if (sFourTop <= sFourMinTop) {
                sIsFourAdd = true;
            }
        }
        if (sIsFourAdd) {
            if (sFourTop < sFourMaxtop) {
                sFourTop += sOffset;
                if (sFourTop >= sFourMaxtop) {
                    sIsFourAdd = false;
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case INVALIDATE_MESSAGE:
                    // Once play stops, the message is not reposted, which ends the loop.
                    if (sPlayState) {
                        invalidate();
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(INVALIDATE_MESSAGE, INVALIDATE_TIME);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before play starts, all bars show their shortest heights, the max tops.
        if (sIsFirst) {
            sFirstRect.top = sFirstMaxtop;
            sSecRect.top = sSecMaxtop;
            sThRect.top = sThrMaxtop;
            sFourRect.top = sFourMaxtop;
        } else {
            sFirstRect.top = sFirstTop;
            sSecRect.top = sSecTop;
            sThRect.top = sThrTop;
            sFourRect.top = sFourTop;
        }
        sPaint.setColor(sColor);
        canvas.drawRect(sFirstRect, sPaint);
        canvas.drawRect(sSecRect, sPaint);
        canvas.drawRect(sThRect, sPaint);
        canvas.drawRect(sFourRect, sPaint);
        // Tops advance after drawing, so each frame shows the values from the previous step.
        if (sPlayState) {
            updateView();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Forces a square of sLayoutWidth on both sides before measuring.
        layoutParams.width = layoutParams.height = sLayoutWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // Re-reads the bar color whenever the view becomes visible, then redraws.
            sColor =  ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.vivo_ring_btn_text_color));
            invalidate();
        }
    }

    public void release() {
        if (mHandler != null) {
            // Also calls the handler's own release; a later setVisibility(VISIBLE) creates a fresh
            // handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.release();
            mHandler = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (mHandler == null) {
                mHandler = new WeakReferenceHandler(this);
            }
            // Starting play clears sIsFirst, so the bars begin moving from their current tops.
            setPlayState(true);
        } else {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            setPlayState(false);
        }
    }
}

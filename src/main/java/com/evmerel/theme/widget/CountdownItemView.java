/*
 * Shows a live countdown on an animated button and reports once when that countdown reaches zero.
 * setCardDownTime turns a length in seconds into an absolute end time, and updateCountdownView
 * redraws the remaining time and reposts itself every second until the end time passes, then fires
 * the callback. Ticking starts when the view becomes visible and stops when it is hidden or
 * released. For the FREE_TIME_LIMIT_BTN type, each layout pass also sets the press-animation end
 * scale to 0.93 before the animation is rebuilt.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;

public class CountdownItemView extends AnimButton {
    private static final String TAG = "CountdownItemView";
    public static final int FREE_TIME_LIMIT_BTN = 1;
    private int mButtonType = 0;
    private CardCountdownEndCallback mCallback;
    /**
     * Absolute wall-clock end time in milliseconds, not a remaining duration.
     */
    private long mCardShowEndLeftTime;//倒计时结束的时间点（毫秒）
    private Context mContext;
    public interface CardCountdownEndCallback{
        public void countdownEnd();
    }
    public CountdownItemView(Context context) {
        this(context, null);
    }

    public CountdownItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    private void initData(Context context) {
        mContext = context;
    }

    /**
     * Clamps to zero once the end time has passed, so callers can treat any value of 0 or less as
     * finished.
     */
    public long getRealEndLeftTime(){
        if(mCardShowEndLeftTime < System.currentTimeMillis()){
            return 0;
        }
        return mCardShowEndLeftTime - System.currentTimeMillis();
    }

    @Override
    public void initDownAnimatorSet() {
        super.initDownAnimatorSet();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The inherited end scales must be set before initDownAnimatorSet rebuilds the press
        // animation, so the animation uses them.
        if (mButtonType == FREE_TIME_LIMIT_BTN) {
            end_x_scale = 0.93F;
            end_y_scale = 0.93F;
        } 
        initDownAnimatorSet();
    }
    
    /**
     * Drops any pending tick and the listener, so neither a late tick nor the callback can run
     * after release.
     */
    public void onRelease() {
        resetCallback();
        if(mCallback != null){
            mCallback = null;
        }
    }
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            ThemeLog.d(TAG,"the view is visible "+getText());
            // Restarts the one-second loop; hiding the view removes the pending tick so nothing
            // runs while it is off screen.
            updateCountdownView();
        } else {
            ThemeLog.d(TAG,"the view is not visible ");
            resetCallback();
        }
    }
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updateCountdownView();
        }
    };
    public void resetCallback() {
        removeCallbacks(mRunnable);
    }
    public void setButtonType(int type) {
        mButtonType = type;
    }
    public void setCardDownTime(long cardDownTime){
        // Seconds are turned into an end time measured from now; for example 90 gives now + 90000
        // ms.
        mCardShowEndLeftTime = System.currentTimeMillis() + cardDownTime * 1000L;
    }
    public void setcardCountdownEndCallback(CardCountdownEndCallback callback){
        mCallback = callback;
    }
    public void updateCountdownView() {
        long cardShowEndLeftTime = getRealEndLeftTime();
        if (cardShowEndLeftTime > 0) {
            setText(ResListUtils.getCountDownString(cardShowEndLeftTime,1));
            // Posts the same runnable again, which calls this method, so the loop keeps itself
            // alive until time runs out.
            postDelayed(mRunnable, 1000); 
        }else{
            if(mCallback != null){
                mCallback.countdownEnd();
                // Cleared after the first call so the end is reported at most once.
                mCallback = null;
            }
            resetCallback();
        }
    }
    
}

/*
 * Slides a bottom bar of menu items off and onto the screen by animating translationY, and enables
 * or dims its items together. animShow and animHide measure the view and build a fresh 250 ms
 * animator on each call. Both share one interpolator, and animHide also uses the nav-bar manager
 * that initViews creates after inflation. The show animation makes the view visible when it starts
 * and reports start and end through an optional callback. Detaching cancels both animators and
 * drops the callback, interpolator and nav-bar manager, and nothing here recreates them
 * afterwards.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.NavBarManager;
import com.vivo.widget.toolbar.TalraLinView;
import telrirel.internal.MenuItem2;

import java.util.List;

public class AnimBottomWindow extends TalraLinView {

    /**
     * Latest hide animator, kept so cancelAnim and detaching can stop it.
     */
    private ObjectAnimator mDownAnimator;

    private ObjectAnimator mUpAnimator;

    /**
     * Notified only by animShow; animHide attaches no listener.
     */
    private AnimationCallBack mAnimationCallBack;

    private NavBarManager mNavBarManager;

    private PathInterpolator mInterpolator;

    public interface AnimationCallBack{
        void onStart();
        void onEnd();
    }

    public AnimBottomWindow(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Routes the platform call through the two-argument form, so a plain setClickable(false)
        // also dims each item to 0.3 alpha.
        setClickable(clickable, false);
    }

    /**
     * Applies the enabled state to each item's row, icon and title, skipping null ones, and only
     * then sets the bar's own clickable flag. When isListEmpty reports no items, it returns before
     * super.setClickable, so the bar's flag stays as it was.
     */
    public void setClickable(boolean clickable,boolean noSetAlpha){
        List<MenuItem2> items = getListMenu();
        if (CommonUtils2.getInstance().isListEmpty(items)) {
            return;
        }
        for(MenuItem2 item :items){
            if(item.firstView!=null){
                item.firstView.setEnabled(clickable);
            }
            if(item.imageButton!=null){
                item.imageButton.setEnabled(clickable);
            }
            if(item.titleView!=null){
                item.titleView.setEnabled(clickable);
            }
            // noSetAlpha lets a caller toggle the enabled state without changing the item's
            // opacity.
            if (!noSetAlpha) {
                item.firstView.setAlpha(clickable ? 1.0f : 0.3f);
            }

            AccessibilityUtils2.ignoreChildAccessibility(item.firstView, item.imageButton);
            AccessibilityUtils2.ignoreChildAccessibility(item.firstView, item.titleView);
            AccessibilityUtils2.setDoubleTapDesc(item.firstView, AccessibilityUtils2.stringAppend(getResources().getString(R.string.delete), "-", getResources().getString(R.string.speech_text_button)));
        }
        super.setClickable(clickable);
    }

    /**
     * Runs only from onFinishInflate, so a view built in code without inflation keeps both fields
     * null, and animHide then adds no nav-bar offset.
     */
    private void initViews(){
        mInterpolator = new PathInterpolator(0.4f, 0.14f, 0.2f, 1.0f);
        mNavBarManager = new NavBarManager(mContext);
        setEnabled(true);
        setFocusable(true);
    }

    public AnimBottomWindow(Context context){
        super(context,null);
    }


    public void animHide(){
        // A zero measure spec is MeasureSpec.UNSPECIFIED, so the bar reports its natural height
        // even before it has been laid out.
        measure(0,0);
        int hiddenOffset = 0;
        if (mNavBarManager != null && mNavBarManager.getNavBarOn()) {
            hiddenOffset = mNavBarManager.getNavbarHeight();
        }

        // Moves down by the bar height, plus the navigation bar height when it is shown, plus 50
        // dp. With a 200 px bar, a 100 px nav bar and 50 dp worth 150 px, the end offset is 450
        // px. The view stays VISIBLE after hiding.
        mDownAnimator = ObjectAnimator.ofFloat(this, "translationY",0f,(float)(getMeasuredHeight() + hiddenOffset +
                DensityUtil.dp2px(50))).setDuration(250);
        mDownAnimator.setInterpolator(mInterpolator);
        mDownAnimator.start();
    }

    public void animShow(){
        measure(0,0);
        // Starts only 20 dp below the bar height rather than at the larger hide offset, so the bar
        // first appears nearer its resting place than where animHide left it.
        mUpAnimator = ObjectAnimator.ofFloat(this, "translationY",(float)(getMeasuredHeight() +
                DensityUtil.dp2px(20)), 0f).setDuration(250);
        mUpAnimator.setInterpolator(mInterpolator);
        mUpAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
                if (mAnimationCallBack != null) {
                    mAnimationCallBack.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The framework also calls onAnimationEnd after cancel, so cancelAnim or detaching
                // during a show still delivers onEnd.
                if (mAnimationCallBack != null) {
                    mAnimationCallBack.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mUpAnimator.start();
    }

    /**
     * Stops both animations where they are, leaving translationY at its current value and the
     * animator fields set.
     */
    public void cancelAnim(){
        if(mDownAnimator != null){
            mDownAnimator.cancel();
        }
        if(mUpAnimator != null){
            mUpAnimator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mDownAnimator != null){
            mDownAnimator.cancel();
            mDownAnimator = null;
        }

        // Cancelled before the callback is cleared below, so a show in progress still reports
        // onEnd to it.
        if(mUpAnimator != null){
            mUpAnimator.cancel();
            mUpAnimator = null;
        }

        if (mNavBarManager != null) {
            mNavBarManager.destroy();
            mNavBarManager = null;
        }

        mAnimationCallBack = null;
        mInterpolator = null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setAnimationCallBack(AnimationCallBack callBack){
        mAnimationCallBack = callBack;
    }
}

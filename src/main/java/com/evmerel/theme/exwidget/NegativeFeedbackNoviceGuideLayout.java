/*
 * A guide overlay that inflates its layout into itself, finds a message text and a hand image, and
 * hides when clicked. showGuideLayout shows it only when the parent is taller than
 * feedback_guide_min_height and the overlay was GONE, and records that showing through
 * RichExUiHelperService. hideGuideLayout fades a visible overlay out through startGoneAnimator,
 * while a hidden one is reset at once. The show and hide animator sets each cancel the other when
 * starting, and both are cancelled and cleared on detach.
 */
package com.evmerel.theme.exwidget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.service.RouteNavigator;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.service.RichExUiHelperService;

import ui.guide.GuideFadeInListener;
import ui.guide.GuideHideListener;
import ui.guide.GuideScaleListener;
import ui.guide.GuideShowListener;

public class NegativeFeedbackNoviceGuideLayout extends RelativeLayout implements View.OnClickListener {
    public AnimatorSet hideAnimator;
    public AnimatorSet showAnimator;
    /**
     * Eases only the scale animation in startVisibleAnimator; the alpha fade keeps the default
     * interpolator.
     */
    public final PathInterpolator interpolator;
    public ImageView handView;
    public View inflatedView;
    public TextView messageView;

    public NegativeFeedbackNoviceGuideLayout(Context context) {
        super(context);
        this.messageView = null;
        this.handView = null;
        this.interpolator = new PathInterpolator(0.3f, 0.977f, 0.32f, 1f);
        // getViewID runs from the superclass constructor here. An override in a subclass must not
        // rely on that subclass's own fields, which are not set yet.
        initViews();
    }

    public NegativeFeedbackNoviceGuideLayout(Context context, AttributeSet attr) {
        super(context, attr);
        this.messageView = null;
        this.handView = null;
        this.interpolator = new PathInterpolator(0.3f, 0.977f, 0.32f, 1f);
        initViews();
    }

    public NegativeFeedbackNoviceGuideLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.messageView = null;
        this.handView = null;
        this.interpolator = new PathInterpolator(0.3f, 0.977f, 0.32f, 1f);
        initViews();
    }

    public final void initViews() {
        // Inflating with this as root attaches the views, and inflate then returns the root. So
        // inflatedView is this layout itself.
        this.inflatedView = LayoutInflater.from(getContext()).inflate(getViewID(), this);
        this.messageView = (TextView) this.inflatedView.findViewById(ThemeUiHelper.getIdFeedbackGuideTvTag());
        this.handView = (ImageView) this.inflatedView.findViewById(ThemeUiHelper.getIdFeedbackGuideHandTag());
        // The whole overlay acts as one click target, so a tap anywhere dismisses it.
        setOnClickListener(this);
    }

    public int getViewID() {
        return ThemeUiHelper.getIdWaterfallFeedbackGuideLayout();
    }

    public void hideGuideLayout() {
        if (getVisibility() == VISIBLE) {
            startGoneAnimator();
            return;
        }
        // A hidden or invisible overlay skips the animation. It is reset at once: the hand goes
        // back to full scale, and both the layout and the message become GONE.
        this.handView.setScaleX(1f);
        this.handView.setScaleY(1f);
        setVisibility(View.GONE);
        this.messageView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (getVisibility() == VISIBLE) {
            hideGuideLayout();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Both sets are cancelled and cleared so none of their animations keep running after the
        // view leaves the window. Cancelling an AnimatorSet still delivers end callbacks to its
        // listeners.
        AnimatorSet animatorSet = this.showAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
            this.showAnimator = null;
        }
        AnimatorSet gone = this.hideAnimator;
        if (gone != null) {
            gone.cancel();
            this.hideAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void showGuideLayout() {
        // getParent is cast to View and read for its measured height, so this should run after the
        // parent has been measured. When the parent is no taller than the minimum dimension, the
        // overlay is forced to GONE.
        if (((View) getParent()).getMeasuredHeight() > getResources().getDimensionPixelSize(R.dimen.feedback_guide_min_height)) {
            // Only a change from GONE records the guide, so calling again while visible records
            // nothing more. An INVISIBLE overlay stays as it is.
            if (getVisibility() == View.GONE) {
                setVisibility(View.VISIBLE);
                this.messageView.setVisibility(View.VISIBLE);
                RouteNavigator.getService(RichExUiHelperService.class).recordGuide();
                return;
            }
            return;
        }
        setVisibility(View.GONE);
    }

    public void startGoneAnimator() {
        AnimatorSet animatorSet = this.showAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // The fade starts from the current alpha, so stopping a half-finished fade-in does not
        // jump to full opacity.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", this.getAlpha(), 0.0f);
        ValueAnimator animator2 = ValueAnimator.ofFloat(1.0f, 0.5f);
        animator2.addUpdateListener(new GuideScaleListener(this));
        this.hideAnimator = new AnimatorSet();
        this.hideAnimator.playTogether(new Animator[]{animator, animator2});
        // A duration set on the AnimatorSet applies to every child, so the fade and the 1 to 0.5
        // scale run together for 150 ms.
        this.hideAnimator.setDuration(150);
        this.hideAnimator.addListener(new GuideHideListener(this));
        this.hideAnimator.start();
    }

    public void startVisibleAnimator() {
        AnimatorSet animatorSet = this.hideAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", this.getAlpha(), 1.0f);
        ValueAnimator animator2 = ValueAnimator.ofFloat(0.3f, 1.0f);
        animator2.setInterpolator(this.interpolator);
        animator2.addUpdateListener(new GuideFadeInListener(this));
        // The set has no duration of its own, so each child keeps its own. Alpha reaches 1 after
        // 150 ms, the scale from 0.3 to 1 ends at 350 ms, and the set ends with it.
        animator2.setDuration(350);
        animator.setDuration(150);
        this.showAnimator = new AnimatorSet();
        this.showAnimator.playTogether(new Animator[]{animator, animator2});
        this.showAnimator.addListener(new GuideShowListener(this));
        this.showAnimator.start();
    }
}

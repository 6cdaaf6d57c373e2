/*
 * A PopupWindow that shows a tip bubble with an arrow, drawn by BbkTipsLayout, with one content
 * view swapped into an inner RelativeLayout. An accepted show call registers a TipAttachListener,
 * which plays the entry animation once the content is attached. dismiss plays a 300 ms exit
 * animation, and TipDismissAnimationListener closes the window when it ends. The showRequested and
 * dismissing flags, shared with those listeners, keep a show from starting twice and keep a show
 * and an exit from overlapping.
 */
package app.ui.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.popupwidow.BbkTipsLayout;

public class LorvoVioWindow extends PopupWindow {
    public View contentView = null;
    public Context context;
    public BbkTipsLayout tipsLayout = null;
    public RelativeLayout contentLayout = null;

    /**
     * Set when a show call is accepted. It is cleared when the entry animation ends or an exit
     * animation begins, and further show calls are ignored while it is set.
     */
    public boolean showRequested = false;
    /**
     * True from the start of the exit animation until the window has really closed;
     * TipAttachListener also clears it when an entry animation starts. While true, it blocks show
     * calls and a second exit animation.
     */
    public boolean dismissing = false;
    /**
     * A message with what 0 sent to this main-looper handler closes the window through the
     * animated dismiss. dismiss removes any pending message 0 so it cannot fire during or after
     * the exit.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dismiss();
            }
        }
    };


    public LorvoVioWindow(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.vigour_tips_layout, null, false);
        tipsLayout = contentView.findViewById(R.id.tips_root);
        contentLayout = contentView.findViewById(R.id.tips_content);
        tipsLayout.setContentBackground();

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // The transparent background leaves only the bubble drawn by tipsLayout visible.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(contentView);
        // Style 0 turns off the window's own transitions, so the view animations on tipsLayout are
        // the only ones played.
        this.setAnimationStyle(0);
    }

    // Dismisses the window right away, without the exit animation
    public void dismissNow() {
        super.dismiss();
    }

    public View addView(View v) {
        // Earlier content is removed first, so the window holds at most one content view at a
        // time.
        contentLayout.removeAllViews();
        contentLayout.addView(v);
        return v;
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            // A call while the window is hidden or an exit is already running does nothing. The
            // window really closes only when TipDismissAnimationListener calls dismissNow.
            if (!dismissing && tipsLayout != null) {
                dismissing = true;
                handler.removeMessages(0);
                if (tipsLayout != null) {
                    PointF pointF = tipsLayout.getArrowTopPoint();
                    // Shrinks from full size to 80% while fading out, both over 300 ms, pivoting
                    // on the arrow tip's absolute coordinates within tipsLayout.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.ABSOLUTE, pointF.x, Animation.ABSOLUTE, pointF.y);
                    scaleAnimation.setDuration(300);
                    scaleAnimation.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
                    // Only the scale animation carries the listener; the alpha animation has the
                    // same duration, so both end together.
                    scaleAnimation.setAnimationListener(new TipDismissAnimationListener(this));
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
                    alphaAnimation.setDuration(300);
                    alphaAnimation.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
                    AnimationSet animationSet = new AnimationSet(false);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(alphaAnimation);
                    tipsLayout.clearAnimation();
                    // showRequested is cleared here, while dismissing keeps new show calls out
                    // until the window has closed.
                    showRequested = false;
                    tipsLayout.startAnimation(animationSet);
                }
            }
        }
    }

    /**
     * Returns 0 when there is no tipsLayout; getContentSize returns null in that case, so callers
     * must check for null.
     */
    public int getArrowHeight() {
        if (tipsLayout != null) {
            return tipsLayout.getArrowHeight();
        }
        return 0;
    }

    public Size getContentSize() {
        if (tipsLayout != null) {
            return tipsLayout.getContentSize();
        }
        return null;
    }

    public void setArrowGravity(int gravity) {
        if (tipsLayout != null) {
            tipsLayout.setArrowGravity(gravity);
        }
    }

    public View setText(String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        // Each call inflates a new text layout and replaces the current content through addView.
        // If the layout has no tv_bbktip view, the empty layout is still added.
        View pView = inflater.inflate(resources.getLayout(R.layout.vigour_tips_content_text), null, false);
        TextView tx = pView.findViewById(R.id.tv_bbktip);
        if (tx != null) {
            tx.setText(text);
        }
        addView(pView);
        return pView;
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // A call is accepted only when the window is hidden, no show is pending, no exit is
        // running and tipsLayout exists. Any other call is dropped without notice.
        if (!isShowing() && !showRequested) {
            if (!dismissing && tipsLayout != null) {
                showRequested = true;
                // A new TipAttachListener is added on each accepted show. It starts the entry
                // animation once the content view is attached to a window.
                contentView.getViewTreeObserver().addOnWindowAttachListener(new TipAttachListener(this));
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Uses the same checks and the same attach hook as showAsDropDown.
        if (!isShowing() && !showRequested) {
            if (!dismissing && tipsLayout != null) {
                showRequested = true;
                contentView.getViewTreeObserver().addOnWindowAttachListener(new TipAttachListener(this));
                super.showAtLocation(parent, gravity, x, y);
            }
        }
    }
}

/*
 * Fade-in, auto-dismiss toast built from two inflated text views. showView fades alpha from 0 to 1
 * over 500 ms and then posts mRunnable, which runs dismissView 3000 ms later; dismissView fades
 * alpha back to 0 and sets the view GONE. setClickInfo fills both texts and makes the second one
 * open an H5 page when tapped. The text views are looked up in onFinishInflate, so the view must
 * be inflated from XML that contains pre_textview and last_textview before setClickInfo is called.
 * release, which also runs on detach, removes a pending dismiss and cancels a running fade-out.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoVo;
import com.evmerel.theme.utils.ResListUtils;

public class ToastView extends RelativeLayout {
    private static final String TAG = "ToastView";
    private TextView mPreTextView;
    private TextView mLastTextView;
    private String mToastPreStr = "";
    private String mToastLastStr = "";
    /**
     * Kept in a field so that release removes the same instance that showView posted.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            dismissView();
        }
    };
    /**
     * Holds only the fade-out animator; the fade-in animator in showView is a local and release
     * does not reach it.
     */
    private ObjectAnimator mAnimator = null;

    public ToastView(Context context) {
        this(context, null);
    }
    public ToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A null vo is ignored and leaves the current texts and click listener unchanged.
     */
    public void setClickInfo(Context context, HtmlRelateInfoVo vo, boolean paySuccess) {
        if (vo == null) {
            return;
        }
        setClickInfo(context, vo.getmPreToastStr(), vo.getmLastToastStr(), vo.getmBackWebUrl(), paySuccess);
    }

    public void setClickInfo(final Context context, String preToastStr, String lastToastStr, final String backWebUrl, final boolean paySuccess) {
        this.mToastPreStr = preToastStr;
        this.mToastLastStr = lastToastStr;
        mPreTextView.setText(mToastPreStr);
        mLastTextView.setText(mToastLastStr);
        mLastTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target URL is fetched at click time from HtmlRelateInfoHelper; when it is
                // null or empty, the tap does nothing.
                String url = HtmlRelateInfoHelper.getInstance().getBackH5Url();
                if (!TextUtils.isEmpty(url)) {
                    ResListUtils.goToThemeH5ViewArouter(context, "", url, "", -1, paySuccess);
                }
            }
        });
    }

    public ToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void dismissView() {
        // Skips the fade-out when the view is already hidden, for example when showView never ran.
        if (getVisibility() != View.VISIBLE) return;

        mAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(500);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE takes the view out of layout once alpha reaches 0; alpha stays at 0 until
                // the next showView fades it in from 0.
                setVisibility(View.GONE);
            }
        });
        mAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mPreTextView = findViewById(R.id.pre_textview);
        mLastTextView = findViewById(R.id.last_textview);
    }

    public void release() {
        if (mRunnable != null) {
            removeCallbacks(mRunnable);
        }
        if (mAnimator != null) {
            // Listeners are removed before cancel because cancel still calls onAnimationEnd, which
            // would otherwise set the view GONE during release.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }


    public  void showView(){
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The 3000 ms dismiss timer starts only after the 500 ms fade-in ends, so the
                // toast stays fully opaque for 3 seconds.
                postDelayed(mRunnable,3000);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start, while alpha is still 0, so that the whole fade-in can
                // be seen.
                setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }
}

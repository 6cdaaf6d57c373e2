/*
 * Shows and dismisses a sign-in popup with paired fade and scale animations. After inflation,
 * setUpViews binds the child views and then builds the animators, so binding has to happen first:
 * the scale animators take popupRootLayout as their target when they are created. showSignDialog
 * fills the record layout with sign-in data, sets the top margin and the light ring, and then runs
 * the show set. Tapping the done text runs the hide set. The overseas flag is read once in the
 * constructor; when it is true, setup, initAnim and both animation methods return without doing
 * anything.
 */
package com.evmerel.theme.point;

import com.evmerel.theme.rich.point.SignInInfo;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.widget.SignRecordLayout;

import java.util.ArrayList;

public class PointSignInPopupView extends RelativeLayout {
    public static final String TAG = "PointSignInPopupView";
    public RelativeLayout signPopupLayout = null;
    public RelativeLayout popupRootLayout = null;
    public RelativeLayout popupLayout = null;
    public ImageView popupBgLightImg = null;
    public TextView signInDoneView = null;

    public SignRecordLayout signRecordLayout = null;

    /**
     * The animated value (0 to 1) is never read. The update listener uses only the animated
     * fraction, which drives three separate alpha curves.
     */
    public ValueAnimator mShowFadeAnim = null;
    public PathInterpolator showInterpolator = null; //弹窗出现的插值器
    public PathInterpolator textInterpolator = null; //弹窗按钮文字的插值器
    public ObjectAnimator mShowScaleAnim = null;
    public AnimatorSet showAnimatorSet = null;

    public ValueAnimator mHideFadeAnim = null;
    public PathInterpolator hideInterpolator = null; //弹窗消失的插值器
    public ObjectAnimator mHideScaleAnim = null;
    public AnimatorSet hideAnimatorSet = null;

    public SignPopViewCallback callback = null;

    public Context context = null;
    public boolean overseas = false;
    /**
     * Read each time the show set starts, so a change takes effect at the next show and chooses
     * the popup background.
     */
    public boolean showSignRecommend = false;

    public PointSignInPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        overseas = ThemeUtils.isOverseas(); //海外不显示此View
    }

    public void setSignPopViewCallback(SignPopViewCallback callback) {
        this.callback = callback;
    }

    public boolean getShowSignRecommend() {
        return showSignRecommend;
    }

    public void setShowSignRecommend(boolean showSignRecommend) {
        this.showSignRecommend = showSignRecommend;
    }

    /**
     * Lets the host hide its sign-in icon. It is called at the start of every show animation while
     * a callback is set.
     */
    public interface SignPopViewCallback {
        void hideSignIconView();
    }

    /**
     * Cancelling a running show set still fires its onAnimationEnd, which calls
     * signRecordLayout.showAnim(), so cancelAnim must come after it. Cancelling the hide set
     * likewise fires its end listener, which clears the backgrounds and hides the popup.
     */
    public void releseRes() { //释放资源
        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
        }
        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
        }
        if (signRecordLayout != null) {
            signRecordLayout.cancelAnim();
        }
        resetCallback();
    }

    public void resetCallback() { //置空
        callback = null;
    }

    public void setUpViews() { //绑定子View并初始化动画
        if (overseas) {
            return;
        }

        signPopupLayout = (RelativeLayout) findViewById(R.id.sign_popup_layout);
        popupBgLightImg = (ImageView) findViewById(R.id.popup_bg_light_img);
        popupRootLayout = (RelativeLayout) findViewById(R.id.popup_root_layout);
        popupLayout = (RelativeLayout) findViewById(R.id.popup_layout);
        signInDoneView = (TextView) findViewById(R.id.sign_in_done);
        signRecordLayout = (SignRecordLayout) findViewById(R.id.sign_record_layout);

        signInDoneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUpLayoutAnim();
                ThemeLog.d(TAG, "hide the PopUpLayout");
            }
        });
        // Must follow the findViewById calls, because the scale animators capture popupRootLayout
        // as their target at creation.
        initAnim(); //初始化弹出和消失的动画
    }

    public void showSignDialog(SignInInfo info, ArrayList<ViewsEntry> signRecommendList) { //展示弹窗动画前，先给子View设置数据
        LayoutParams lp = (LayoutParams) popupRootLayout.getLayoutParams();
        // Only null is checked here, so an empty recommend list still gets the margin_45 top
        // margin.
        if (signRecommendList != null) {
            //获取dimens中的高度值
            lp.topMargin = (int) getResources().getDimension(R.dimen.margin_45);

        } else {
            lp.topMargin = (int) getResources().getDimension(R.dimen.popup_root_layout_margin_t);
        }
        popupRootLayout.setLayoutParams(lp);
        // Looked up again inside signPopupLayout, replacing the reference that setUpViews bound.
        signRecordLayout = (SignRecordLayout) signPopupLayout.findViewById(R.id.sign_record_layout);
        signRecordLayout.setSignRecommendList(signRecommendList);
        signRecordLayout.setSignRecordLayout(info);
        // The top-prize check reads the record layout after setSignRecordLayout has filled it, so
        // that call must come first.
        if (signRecordLayout.isTodayTopPrize() != null) {
            popupBgLightImg.setVisibility(View.VISIBLE);
        } else {
            popupBgLightImg.setVisibility(View.GONE);
        }
        showPopUpLayoutAnim();
    }

    public void initAnim() { //初始化动画
        if (overseas) {
            return;
        }
        //弹窗出现时候的渐变动画：200ms
        mShowFadeAnim = ValueAnimator.ofFloat(0f, 1f);
        // The fade lasts 200 ms and the scale lasts 300 ms, and the set starts them together. The
        // popup is therefore fully opaque 100 ms before it reaches full size.
        mShowFadeAnim.setDuration(200);
        showInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
        textInterpolator = new PathInterpolator(0.39f, 0f, 0.56f, 1f);
        mShowFadeAnim.setInterpolator(new LinearInterpolator());
        mShowFadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // One linear fraction feeds three curves: the root layout follows
                // showInterpolator, the outer layout stays linear, and the done text uses
                // textInterpolator. At fraction 0.5 the outer layout's alpha is exactly 0.5, while
                // the other two differ by their curves.
                float fraction = animation.getAnimatedFraction();
                float interFraction = showInterpolator.getInterpolation(fraction); //弹窗当前的透明变化
                float textFraction = textInterpolator.getInterpolation(fraction);
                if (popupRootLayout != null) {
                    popupRootLayout.setAlpha(interFraction);
                }
                if (signPopupLayout != null) {
                    signPopupLayout.setAlpha(fraction);
                }
                if (signInDoneView != null) {
                    signInDoneView.setAlpha(textFraction);
                }
            }
        });

        //弹窗弹出时候的缩放动画：从0.8——1.0（原始尺寸）
        PropertyValuesHolder sx = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.0f);
        PropertyValuesHolder sy = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.0f);
        // The scaleX and scaleY properties are bound to the popupRootLayout of this moment, so
        // rebinding that field later does not retarget this animator.
        mShowScaleAnim = ObjectAnimator.ofPropertyValuesHolder(popupRootLayout, sx, sy).setDuration(300);
        PathInterpolator scaleInterpolator = new PathInterpolator(0.28f, 0.51f, 0.36f, 1f);
        mShowScaleAnim.setInterpolator(scaleInterpolator);

        //弹窗消失动画，和弹窗出现的动画相反
        mHideFadeAnim = ValueAnimator.ofFloat(1f, 0f);
        mHideFadeAnim.setDuration(200);
        // This is the same instance as the show curve, so the root layout's hide fade mirrors its
        // show fade.
        hideInterpolator = showInterpolator;
        mHideFadeAnim.setInterpolator(new LinearInterpolator());
        mHideFadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated fraction still rises from 0 to 1 even though this animator's values
                // run from 1 to 0, so each alpha is computed as 1 minus it. The done text fades
                // linearly here, not with textInterpolator.
                float fraction = animation.getAnimatedFraction();
                float interFraction = hideInterpolator.getInterpolation(fraction);
                if (popupRootLayout != null) {
                    popupRootLayout.setAlpha(1 - interFraction );
                }
                if (signPopupLayout != null) {
                    signPopupLayout.setAlpha(1 - fraction);
                }
                if (signInDoneView != null) {
                    signInDoneView.setAlpha(1 - fraction);
                }
            }
        });

        PropertyValuesHolder hideSx = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.8f);
        PropertyValuesHolder hideSy = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.8f);
        // Reuses the show scale curve with reversed values, shrinking from full size back to 0.8
        // over 300 ms.
        mHideScaleAnim = ObjectAnimator.ofPropertyValuesHolder(popupRootLayout, hideSx, hideSy).setDuration(300);
        mHideScaleAnim.setInterpolator(scaleInterpolator);
    }

    public final void showPopUpLayoutAnim() { //展示弹窗动画：渐变和缩放
        if (overseas) {
            return;
        }
        ThemeLog.d(TAG, "show PopUpLayoutAnim.");
        // The set and its listener are built once, with the animators that exist at that point.
        // Animators created by a later initAnim call are never added.
        if (showAnimatorSet == null) {
            showAnimatorSet = new AnimatorSet();
            showAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Backgrounds are set here and cleared to transparent when the hide set ends,
                    // so each show restores them. showSignRecommend is read again at every start.
                    if (popupLayout != null) {
                        popupLayout.setBackgroundResource(showSignRecommend ? R.drawable.popup_layout_new_bg : R.drawable.popup_layout_bg); //只在弹窗出现的时候设置背景图，弹窗消失的时候设置透明即可
                    }
                    if (popupBgLightImg != null) {
                        popupBgLightImg.setBackgroundResource(R.drawable.popup_bg_light);  //设置背景光圈
                    }
                    if (signPopupLayout != null) {
                        signPopupLayout.setVisibility(View.VISIBLE);
                    }
                    if (callback != null) {
                        callback.hideSignIconView(); //隐藏签到图标
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Fires after the 300 ms scale, the longer of the two animations, and also
                    // when the set is cancelled.
                    signRecordLayout.showAnim();
                }
            });
            showAnimatorSet.play(mShowFadeAnim).with(mShowScaleAnim);

        } else {
            // A second call during a running show is ignored rather than restarting it. A finished
            // set is simply started again.
            if (showAnimatorSet.isRunning()) {
                return; //目前正在执行
            }
        }
        showAnimatorSet.start();
    }

    public void hidePopUpLayoutAnim() { //隐藏弹窗动画：透明度和缩放
        if (overseas) {
            return;
        }
        if (hideAnimatorSet == null) {
            hideAnimatorSet = new AnimatorSet();
            hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (popupLayout != null) {
                        popupLayout.setBackgroundResource(R.color.transparent);
                    }
                    if (popupBgLightImg != null) {
                        popupBgLightImg.setBackgroundResource(R.color.transparent);
                    }
                    if (signPopupLayout != null) {
                        // GONE is applied only after both the fade and the 300 ms shrink have
                        // ended, so the popup stays laid out while it animates away.
                        signPopupLayout.setVisibility(View.GONE);
                    }
                }
            });
            hideAnimatorSet.play(mHideFadeAnim).with(mHideScaleAnim);
        } else {
            // As with the show set, a call during a running hide is ignored, so repeated taps on
            // the done text do not restart the fade.
            if (hideAnimatorSet.isRunning()) {
                return; //目前正在执行
            }
        }
        hideAnimatorSet.start();
    }

}

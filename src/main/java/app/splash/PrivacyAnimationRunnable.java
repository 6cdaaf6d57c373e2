/*
 * Plays the entry animation of the fragment's privacy compliance view, or shows its content
 * directly. Past the early exits, it measures the vertical gap between the content block and the
 * centred block. It then builds one AnimatorSet that slides appCenter across that gap while fading
 * in the privacy text, the buttons and the operation area. Fields of VBasePrivacyComplianceView
 * are read and written directly, including the static isFirstStart shared by every instance.
 */
package app.splash;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import com.evmerel.theme.splash.adapter.SplashPermissionFragment;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView;
import app.format.TextHelper;
import app.privacy.AnimatorDispatcher;
import wallpaper2.MiscHelpers;

public final class PrivacyAnimationRunnable implements Runnable {

    public final SplashPermissionFragment fragment;

    public PrivacyAnimationRunnable(SplashPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VBasePrivacyComplianceView vPrivacyComplianceView = fragment.privacyComplianceView;
        boolean isFirstStart = VBasePrivacyComplianceView.isFirstStart;
        int realSmallWidth = vPrivacyComplianceView.screenShortSideDp;
        // This is an error-level log with a new Exception attached, so each run logs a stack
        // trace.
        VLogUtils.e("vprivacycompliance_6.0.2.5", "startAnimation-isFirstStart:" + isFirstStart + "mRealSmallWidth:" + realSmallWidth, new Exception());
        // Only the first start animates. Later starts, or a realSmallWidth of 225, call showContentView()
        // instead.
        if (!isFirstStart) {
            vPrivacyComplianceView.showContentView();
            return;
        }

        if (realSmallWidth == 225) {
            vPrivacyComplianceView.showContentView();
            return;
        }

        // isFirstStart is cleared only when alwaysStartAnimation is false, so with it set later runs still animate.
        if (!vPrivacyComplianceView.alwaysStartAnimation) {
            VBasePrivacyComplianceView.isFirstStart = false;
        }
        // Each run replaces startAnimator with a new AnimatorSet.
        vPrivacyComplianceView.startAnimator = new AnimatorSet();
        int[] appContentPosition = new int[]{0, 0};
        int[] appCenterPosition = new int[]{0, 0};
        // Both arrays receive absolute screen coordinates; only index 1, the Y value, is used.
        vPrivacyComplianceView.appContent.getLocationOnScreen(appContentPosition);
        vPrivacyComplianceView.appCenter.getLocationOnScreen(appCenterPosition);
        // The value is appContent's screen Y minus appCenter's screen Y. At 600 and 400 the animator runs from 0 to
        // 200.
        float translationY = (float) (appContentPosition[1] - appCenterPosition[1]);
        // The debug block only logs, but it casts appContent's params to
        // RelativeLayout.LayoutParams, so it needs a RelativeLayout parent.
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vprivacycompliance_6.0.2.5", "startAnimation mAppContentPosition=" + appContentPosition[1] + ",mAppCenterPosition=" + appCenterPosition[1] + ",translationY=" + translationY);
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) vPrivacyComplianceView.appContent.getLayoutParams();
            TextHelper.logInt(new StringBuilder("startAnimation mAppContent topMargin="), relParams.topMargin, "vprivacycompliance_6.0.2.5");
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, translationY});
        MiscHelpers.setPathInterpolator(0.28f, 0.4f, 0.2f, 1.0f, valueAnimator);
        valueAnimator.setDuration(400);
        // The centred logo block moves to where the content block sits.
        valueAnimator.addUpdateListener(animation -> vPrivacyComplianceView.appCenter.setTranslationY((Float) animation.getAnimatedValue()));
        valueAnimator.addListener(new AnimatorDispatcher(0, vPrivacyComplianceView));
        Animator privacyContentAnimator = ObjectAnimator.ofFloat(vPrivacyComplianceView.privacyContent, "alpha", new float[]{0.0f, 1.0f});
        privacyContentAnimator.setDuration(400);
        Animator buttonAreaAnimator = ObjectAnimator.ofFloat(vPrivacyComplianceView.buttonArea, "alpha", new float[]{0.0f, 1.0f});
        buttonAreaAnimator.setDuration(400);
        Animator operationAreaAnimator = ObjectAnimator.ofFloat(vPrivacyComplianceView.operationArea, "alpha", new float[]{0.0f, 1.0f});
        operationAreaAnimator.setDuration(400);
        // The three fades share one interpolator instance with control points (0.33, 0) and (0.67,
        // 1), a symmetric ease-in-out.
        PathInterpolator pathInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
        privacyContentAnimator.setInterpolator(pathInterpolator);
        buttonAreaAnimator.setInterpolator(pathInterpolator);
        operationAreaAnimator.setInterpolator(pathInterpolator);
        // The delay applies to the whole set, and play(...).with(...) runs all four animators in
        // parallel. They all start at 300 ms and end at 700 ms.
        vPrivacyComplianceView.startAnimator.setStartDelay(300);
        vPrivacyComplianceView.startAnimator.play(valueAnimator).with(privacyContentAnimator).with(buttonAreaAnimator).with(operationAreaAnimator);
        vPrivacyComplianceView.startAnimator.start();
    }
}

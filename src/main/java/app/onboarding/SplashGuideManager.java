/*
 * Drives the onboarding screens inside an activity's content container. It swaps in the
 * permission, local download, user info and gift fragments by tag, passes back presses to the
 * current splash fragment, and tears everything down in clear. The guide's scroll state is kept on
 * the Theme activity, not here. The gift methods set its index to 2, clear sets it to null, and
 * needGetStyle treats null as meaning the style must still be fetched. The end of the guide is
 * reported through the Theme activity's dialog result callback. Each show method makes the
 * container visible first and commits with commitAllowingStateLoss, ignoring any exception.
 */
package app.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evmerel.theme.apply.tryuse.TryUseActivityLifecycle;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.splash.RecommendGiftFragment;
import com.evmerel.theme.splash.RecommendGiftInfo;
import com.evmerel.theme.splash.SplashBaseFragment;
import com.evmerel.theme.splash.SplashScrollInfo;
import com.evmerel.theme.splash.UserInfoFragment;
import com.evmerel.theme.task.GetRecommendGiftTask;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import app.service.RouteNavigator;
import text2.ConcatUtils;

public class SplashGuideManager {

    /**
     * Double-checked locking. volatile makes a fully constructed instance visible to other
     * threads.
     */
    public volatile static SplashGuideManager instance;

    public static SplashGuideManager getInstance() {
        if (instance == null) {
            synchronized (SplashGuideManager.class) {
                if (instance == null) {
                    instance = new SplashGuideManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only a splash fragment in the container decides. Any other fragment, or an exception from
     * it, leaves the back press unconsumed.
     */
    public boolean onBackPressed(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.content);
        if (fragment != null && fragment instanceof SplashBaseFragment) {
            try {
                return ((SplashBaseFragment) fragment).onBackPressed();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public void showPermissionFragment(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // clear may have hidden the container, so it is shown again before a fragment goes in.
        View contentView = activity.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is resolved by route path. If nothing resolves, the method returns with the
        // container shown and the begun transaction not committed.
        Fragment fragment = RouteNavigator.getFragment("/BizExternal/SplashPermissionFragment");
        if (fragment == null) {
            return;
        }
        transaction.replace(R.id.content, fragment, "permission");
        try {
            // commitAllowingStateLoss lets the swap happen after the activity saved its state, at
            // the cost that it may not survive a restore.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    public void showLocalDownloadFragment(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        View contentView = activity.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment old = fragmentManager.findFragmentByTag("localdownload");
        if (old != null) {
            FragmentTransaction removeOldTransaction = fragmentManager.beginTransaction();
            removeOldTransaction.remove(old);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = RouteNavigator.getFragment("/MineModule/LocalDownloadFragment");
        if (fragment == null) {
            return;
        }
        // replace also removes any other fragment currently in the container.
        transaction.replace(R.id.content, fragment, "localdownload");
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    public void showSexFragment(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        View contentView = activity.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment old = fragmentManager.findFragmentByTag("userinfo");
        if (old != null) {
            FragmentTransaction removeOldTransaction = fragmentManager.beginTransaction();
            removeOldTransaction.remove(old);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A new fragment is always created here. The two-argument overload instead does nothing
        // when a user info fragment already exists.
        UserInfoFragment fragment = new UserInfoFragment();
        transaction.replace(R.id.content, fragment, "userinfo");
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    public void showGiftFragment(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        View contentView = activity.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The gift fragment uses the tag git throughout this class, and an earlier one is removed
        // in the same transaction that adds the new one.
        Fragment old = fragmentManager.findFragmentByTag("git");
        if (old != null) {
            transaction.remove(old);
        }
        SplashScrollInfo info = new SplashScrollInfo();
        // Scroll index 2 is stored only when the activity is a Theme.
        info.setIndex(2);
        setSplashScrollInfo(activity,info);
        RecommendGiftFragment fragment = new RecommendGiftFragment();
        Bundle bundle = new Bundle();
        // This overload uses the gift info cached by the task, while the two-argument overload
        // takes it from the caller.
        bundle.putSerializable("recommend_gift",
                GetRecommendGiftTask.getCacheGift());
        fragment.setArguments(bundle);
        // add rather than replace, so fragments already in the container stay beneath the gift
        // page.
        transaction.add(R.id.content, fragment, "git");
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @SuppressLint("ResourceType")
    public void showSexFragment(FragmentActivity activity, boolean isWithAnim) {
        if (activity == null) {
            return;
        }
        View contentView = activity.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment old = fragmentManager.findFragmentByTag("userinfo");
        if (old != null) {
            // An existing user info fragment means nothing is added, which avoids a second copy.
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        UserInfoFragment fragment = new UserInfoFragment();
        if (isWithAnim) {
            // The four animators are the enter, exit, pop enter and pop exit animations.
            transaction.setCustomAnimations(R.animator.slide_right_in, R.animator.slide_left_out,
                    R.animator.slide_left_in, R.animator.slide_right_out);
        }
        transaction.replace(R.id.content, fragment, "userinfo");
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @SuppressLint("ResourceType")
    public void showGiftFragment(FragmentActivity activity, RecommendGiftInfo giftInfo) {
        if (activity == null) {
            return;
        }
        View contentView = activity.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }

        SplashScrollInfo info = new SplashScrollInfo();
        info.setIndex(2);
        setSplashScrollInfo(activity,info);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The user info fragment is hidden rather than removed, so it keeps its state beneath the
        // gift page, and clear later finds it by tag.
        Fragment userInfo = fragmentManager.findFragmentByTag("userinfo");
        RecommendGiftFragment fragment = new RecommendGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recommend_gift",
                giftInfo);
        fragment.setArguments(bundle);
        transaction.setCustomAnimations(R.animator.slide_right_in, R.animator.slide_left_out,
                R.animator.slide_left_in, R.animator.slide_right_out);
        transaction.hide(userInfo);
        transaction.add(R.id.content, fragment, "git");
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Only a user info fragment is forwarded to; any other fragment is ignored.
     */
    public void sexClick(Fragment fragment, int index, int sex) {
        if (fragment instanceof UserInfoFragment) {
            ((UserInfoFragment) fragment).setCurrentItem(index, sex);
        }
    }

    /**
     * Only a Theme activity continues. The sign icon timer is set before the continue result is
     * delivered.
     */
    public void jumpToTheme(Activity activity) {
        if (activity instanceof Theme) {
            TryUseActivityLifecycle.setSignIconTimer();
            ((Theme) activity).onDialogResult(ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE);
        }
    }

    /**
     * Same as jumpToTheme, but it delivers the result for continuing after a gift was accepted.
     */
    public void jumpToThemeAftetGifAccept(Activity activity) {
        if (activity instanceof Theme) {
            TryUseActivityLifecycle.setSignIconTimer();
            ((Theme) activity).onDialogResult(ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE_AFTER_GIFT_ACCPET);
        }
    }

    public void clear(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // Clearing the scroll state first makes needGetStyle report true afterwards.
        setSplashScrollInfo(activity, null);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.content);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // A hidden user info fragment is not the one found by id, so it is looked up by tag and
        // removed in the same transaction.
        Fragment userinfo = fragmentManager.findFragmentByTag("userinfo");
        if (userinfo != null) {
            transaction.remove(userinfo);
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
        // The saved user style is reset to null along with the fragments.
        SharedPrefUtils.saveUserStyle(null);
        setContentViewGone(activity);
    }

    public SplashScrollInfo getSplashScrollInfo(Activity activity) {
        if (activity != null && activity instanceof Theme) {
            return ((Theme) activity).getSplashScrollInfo();
        }
        return null;
    }

    public void setContentViewGone(Activity activity) {
        if (activity == null) {
            return;
        }
        final View contentView = activity.findViewById(R.id.content);
        if (contentView != null) {
            // No update listener is attached, so the 0 to 1 animation only acts as a 250 ms delay
            // before the container is set to GONE.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(250);
            PathInterpolator pathInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            animator.setInterpolator(pathInterpolator);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    contentView.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }

    /**
     * True while a fragment tagged permission is attached.
     */
    public boolean needCheckUserInstruction(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("permission");
        if (fragment == null) {
            return false;
        }
        return true;
    }

    /**
     * A null activity, or one that is not a Theme, always reports true.
     */
    public boolean needGetStyle(Activity activity) {
        if (activity == null || !(activity instanceof Theme)) {
            return true;
        }
        return ((Theme) activity).getSplashScrollInfo() == null;
    }

    public void setSplashScrollInfo(Activity activity,SplashScrollInfo info) {
        if (activity != null && activity instanceof Theme) {
            ((Theme) activity).setSplashScrollInfo(info);
        }
    }

    public void showMaskForRedirect(View maskLayout) {
        androidx.recyclerview.widget.a_2.v(ConcatUtils.newBuilderWith("showMaskForRedirect maskLayout == null?"),
                maskLayout == null, "SplashGuideManager");
        // A null mask is only logged.
        if (maskLayout != null) {
            maskLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideMaskForRedirect(View maskLayout) {
        androidx.recyclerview.widget.a_2.v(ConcatUtils.newBuilderWith("hideMaskForRedirect maskLayout == null?"),
                maskLayout == null, "SplashGuideManager");
        if (maskLayout != null) {
            maskLayout.setVisibility(View.GONE);
        }
        // The activity transition flag in JumpWorkHelper is cleared even when the mask is null.
        JumpWorkHelper.getInstance().hasActivityTransition = false;
    }
}

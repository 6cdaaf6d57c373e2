/*
 * Singleton that drives the first-run guide screens inside an activity's R.id.content container.
 * Each show method makes the container visible and swaps in one fragment by tag ("permission",
 * "userinfo", "git" or "localdownload") with commitAllowingStateLoss. Guide progress is saved and
 * read through CommonUiService as a SplashScrollInfo, and needGetStyle treats a missing one as
 * still needing a style choice. clear and newClear end the guide: they remove the content
 * fragments, reset the saved progress and style, and hide the guide or reveal the main view. The
 * contentViewGone flag records that the hide animation has started.
 */
package com.evmerel.theme.splash;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.service.RouteNavigator;

import com.evmerel.theme.R;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.task.GetRecommendGiftTask;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ViewAnimationUtils;

/**
 * 第一次开机引导使用的数据管理类
 */
public final class SplashGuideManager {

    /**
     * The volatile field is needed for the double-checked locking below, so other threads see a
     * fully built instance.
     */
    public static volatile SplashGuideManager instance;
    /**
     * Set to true only in setContentViewGone; nothing in this class sets it back to false.
     */
    public boolean contentViewGone;

    public static SplashGuideManager getInstance() {
        if (instance == null) {
            synchronized (SplashGuideManager.class) {
                if (instance == null) {
                    SplashGuideManager manager = new SplashGuideManager();
                    manager.contentViewGone = false;
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Logs whether the mask is null, then shows it; a null mask is only logged.
     */
    public void showMaskForRedirect(View maskLayout) {
        Log.d("SplashGuideManager", "showMaskForRedirect maskLayout == null?" + (maskLayout == null));
        if (maskLayout != null) {
            maskLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideMaskForRedirect(View maskLayout) {
        Log.d("SplashGuideManager", "hideMaskForRedirect maskLayout == null?" + (maskLayout == null));
        if (maskLayout != null) {
            maskLayout.setVisibility(View.GONE);
        }
        // Also clears the JumpWorkHelper transition flag, even when maskLayout is null.
        JumpWorkHelper.getInstance().hasActivityTransition = false;
    }

    /**
     * True while the fragment manager knows a fragment tagged "permission", as added by
     * showPermissionFragment.
     */
    public boolean needCheckUserInstruction(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("permission");
        return fragment != null;
    }

    /**
     * 需要设置初始性别
     */
    public boolean needGetStyle(Activity activity) {
        // A null result, including when CommonUiService is unavailable, means no progress is
        // saved.
        SplashScrollInfo scrollInfo = getSplashScrollInfo(activity);
        return scrollInfo == null;
    }

    public SplashScrollInfo getSplashScrollInfo(Activity activity) {
        // RouteNavigator may return no service; each service-backed method here then does nothing
        // or returns null.
        CommonUiService service = RouteNavigator.getService(CommonUiService.class);
        if (service == null) {
            return null;
        }
        return (SplashScrollInfo) service.getSplashScrollInfo(activity);
    }

    public void jumpToTheme(Activity activity) {
        CommonUiService service = RouteNavigator.getService(CommonUiService.class);
        if (service == null) {
            return;
        }
        service.jumpToTheme(activity);
    }

    public void jumpToThemeAftetGifAccept(Activity activity) {
        CommonUiService service = RouteNavigator.getService(CommonUiService.class);
        if (service == null) {
            return;
        }
        service.jumpToThemeAftetGifAccept(activity);
    }


    /**
     * Fades the guide out over 250 ms: the 0 to 1 animator drives no property itself, and the
     * content view is handed to HideOnAnimationEndListener.
     */
    public void setContentViewGone(Activity activity) {
        if (activity == null) {
            return;
        }

        View contentView = activity.findViewById(R.id.content);
        if (contentView != null) {
            ValueAnimator hideGuide = ValueAnimator.ofFloat(0, 1);
            hideGuide.setDuration(250);
            hideGuide.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f));
            hideGuide.addListener(new HideOnAnimationEndListener(contentView));
            hideGuide.start();
            // Set when the animation starts, not when it ends, and only if the content view
            // exists.
            contentViewGone = true;
        }
    }

    public void setMainViewShow(Activity activity) {
        if (activity == null) {
            return;
        }

        View mainView = activity.findViewById(R.id.container);
        // Shows the R.id.container main view with the show animation and no listener.
        ViewAnimationUtils.showAndHiddenAnimation(mainView, AnimationUtils.AnimationState.STATE_SHOW, null);
    }

    public void setSplashScrollInfo(Activity activity, SplashScrollInfo splashScrollInfo) {
        CommonUiService service = RouteNavigator.getService(CommonUiService.class);
        if (service == null) {
            return;
        }
        service.setSplashScrollInfo(activity, splashScrollInfo);
    }

    public boolean getContentViewGone() {
        return contentViewGone;
    }

    /**
     * Shows the content container and hides the main container, then replaces whatever is in
     * R.id.content with the routed permission fragment.
     */
    public void showPermissionFragment(FragmentActivity activity) {
        if (activity == null) {
            return;
        }

        View contentView = activity.findViewById(R.id.content);
        View maiView = activity.findViewById(R.id.container);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }

        if (maiView != null) {
            maiView.setVisibility(View.GONE);
        }

        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment permissionFragment = RouteNavigator.getFragment("/BizExternal/SplashPermissionFragment");
        // The visibility changes above stay in effect even when routing returns no fragment.
        if (permissionFragment == null) {
            return;
        }
        transaction.replace(R.id.content, permissionFragment, "permission");
        try {
            // commitAllowingStateLoss allows the commit after the state is saved; any exception is
            // swallowed, so the screen can stay unchanged without a log.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }

    }

    /**
     * Adds a UserInfoFragment under "userinfo" only if none exists; with anim set, it slides in
     * from the right, and popping it slides it back out to the right.
     */
    @SuppressLint("ResourceType")
    public void showSexFragment(FragmentActivity activity, boolean anim) {
        if (activity == null) {
            return;
        }

        View contentView = activity.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }

        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment uiFragment = manager.findFragmentByTag("userinfo");
        // 头像界面已存在时不再重复添加
        if (uiFragment != null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        UserInfoFragment newFragment = new UserInfoFragment();
        if (anim) {
            transaction.setCustomAnimations(
                    R.animator.slide_right_in, R.animator.slide_left_out,
                    R.animator.slide_left_in, R.animator.slide_right_out
            );
        }
        transaction.replace(R.id.content, newFragment, "userinfo");
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }

    }

    /**
     * Unlike the two-argument overload, this puts a fresh UserInfoFragment into R.id.content even
     * when one already exists, and uses no animation.
     */
    public void showSexFragment(FragmentActivity activity) {
        if (activity == null) {
            return;
        }

        View contentView = activity.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }

        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment userInfoFrag = manager.findFragmentByTag("userinfo");

        if (userInfoFrag != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(userInfoFrag);
        }

        FragmentTransaction transaction = manager.beginTransaction();
        UserInfoFragment newFragment = new UserInfoFragment();
        // replace removes every fragment currently in R.id.content before adding the new one.
        transaction.replace(R.id.content, newFragment, "userinfo");
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Records progress index 2, then adds a RecommendGiftFragment over the container, passing the
     * cached recommended gift as its "recommend_gift" argument.
     */
    public void showGiftFragment(FragmentActivity activity) {
        if (activity == null) {
            return;
        }

        View contentView = activity.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The earlier "git" fragment is removed in the same transaction as the add, so only one
        // fragment with that tag remains.
        Fragment gitFragment = manager.findFragmentByTag("git");
        if (gitFragment != null) {
            transaction.remove(gitFragment);
        }
        SplashScrollInfo splashScrollInfo = new SplashScrollInfo();
        splashScrollInfo.setIndex(2);
        setSplashScrollInfo(activity, splashScrollInfo);

        Fragment giftFragment = new RecommendGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recommend_gift", GetRecommendGiftTask.getCacheGift());
        giftFragment.setArguments(bundle);
        // add, not replace: fragments already in R.id.content stay underneath the gift fragment.
        transaction.add(R.id.content, giftFragment, "git");
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the container with the routed local download fragment; unlike the other show
     * methods, a failed commit is logged.
     */
    public void showLocalDownloadFragment(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        View contentView = activity.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment localDownLoadFrag = manager.findFragmentByTag("localdownload");
        if (localDownLoadFrag != null) {
            FragmentTransaction removetransaction = manager.beginTransaction();
            removetransaction.remove(localDownLoadFrag);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = RouteNavigator.getFragment("/MineModule/LocalDownloadFragment");
        if (fragment == null) {
            return;
        }
        transaction.replace(R.id.content, fragment, "localdownload");
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.e("SplashGuideManager", "showLocalDownloadFragment err " + e.getMessage());
        }
    }

    /**
     * Takes the gift directly and slides it in over the existing fragments; no earlier "git"
     * fragment is removed here.
     */
    @SuppressLint("ResourceType")
    public void showGiftFragment(FragmentActivity activity, RecommendGiftInfo giftInfo) {
        if (activity == null) {
            return;
        }
        View contentView = activity.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        SplashScrollInfo splashScrollInfo = new SplashScrollInfo();
        splashScrollInfo.setIndex(2);
        setSplashScrollInfo(activity, splashScrollInfo);
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment giftFragment = new RecommendGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recommend_gift", giftInfo);
        giftFragment.setArguments(bundle);
        transaction.setCustomAnimations(
                R.animator.slide_right_in, R.animator.slide_left_out,
                R.animator.slide_left_in, R.animator.slide_right_out
        );
        Fragment userInfoFrag = manager.findFragmentByTag("userinfo");
        // The "userinfo" fragment, or null when it is absent, becomes the primary navigation
        // fragment.
        transaction.setPrimaryNavigationFragment(userInfoFrag);
        transaction.add(R.id.content, giftFragment, "git");
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Clears the saved progress, removes the fragments, clears the saved user style and then fades
     * out the content container.
     */
    public void clear(FragmentActivity activity) {
        if (activity == null) {
            return;
        }

        setSplashScrollInfo(activity, null);

        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // findFragmentById returns only the topmost fragment in R.id.content, so only that one and
        // the "userinfo" fragment are removed.
        Fragment contentFrament = manager.findFragmentById(R.id.content);
        if (contentFrament != null) {
            transaction.remove(contentFrament);
        }
        Fragment uiFrag = manager.findFragmentByTag("userinfo");
        if (uiFrag != null) {
            transaction.remove(uiFrag);
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
        SharedPrefUtils.saveUserStyle(null);
        // The commit above is asynchronous, so the fade can start before the fragments are
        // actually gone.
        setContentViewGone(activity);
    }

    /**
     * Forwards a back press to the current content fragment if it is a SplashBaseFragment; returns
     * false when there is none, it is another type, or its handler throws.
     */
    public boolean onBackPressed(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.content);
        if (fragment == null) {
            return false;
        }

        if (!(fragment instanceof SplashBaseFragment)) {
            return false;
        }

        try {
            return ((SplashBaseFragment) fragment).onBackPressed();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Like clear, but resets progress and style first and shows the main container instead of
     * fading out the content container; contentViewGone is left unchanged.
     */
    public void newClear(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        setSplashScrollInfo(activity, null);
        SharedPrefUtils.saveUserStyle(null);
        setMainViewShow(activity);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment contentFrament = manager.findFragmentById(R.id.content);
        FragmentTransaction transaction = manager.beginTransaction();
        if (contentFrament != null) {
            transaction.remove(contentFrament);
        }
        Fragment uiFrag = manager.findFragmentByTag("userinfo");
        if (uiFrag != null) {
            transaction.remove(uiFrag);
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * instanceof is false for null, so a null parent or a parent of another type is ignored.
     */
    public void sexClick(Fragment parentFragment, int action, int sexTag) {
        if (parentFragment instanceof UserInfoFragment) {
            ((UserInfoFragment) parentFragment).setCurrentItem(action, sexTag);
        }
    }

}

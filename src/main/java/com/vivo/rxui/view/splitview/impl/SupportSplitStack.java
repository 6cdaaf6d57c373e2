/*
 * Drives a split-screen fragment stack on top of an AndroidX FragmentManager, where an empty back
 * stack counts as the active split state. doPopBackStack asks getNotifyTag which fragment will
 * surface after the pop. If that fragment is found, it is recorded as contentFragment and the
 * SplitCallback listeners are notified; the inherited tag stack is then trimmed and popBackStack
 * is called. backToMainShow clears contentFragment and passes a BackToMainRunnable for the
 * main-container fragment to updateFocusType. The constructor registers lifecycle callbacks on the
 * manager so fragment events reach this object.
 */
package com.vivo.rxui.view.splitview.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vivo.rxui.view.base.BaseView;
import com.vivo.rxui.view.sideview.SplitStackFragmentCallbacks;

import java.util.List;

import app.lorrabex.RxuiLog;
import app.tabs.anim.DelayedTask;
import split.SplitCallback;

public final class SupportSplitStack extends BaseSplitStack {

    public final FragmentManager fragmentManager;

    /**
     * Fragment last reported as showing in the content pane; null after backToMainShow, and set in
     * doPopBackStack when the notify tag matches a fragment.
     */
    public Fragment contentFragment = null;
    private static final int SPLIT_RUNNABLE_DELAY = 350;
    /**
     * Handler on the main looper, so a delayed popRunnable runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DelayedTask popRunnable;

    public SupportSplitStack(FragmentManager fragmentManager, BaseView baseView, boolean canStackTrigger) {
        SplitStackFragmentCallbacks splitStackCallbacks = new SplitStackFragmentCallbacks(1, this);
        popRunnable = new DelayedTask(26, this);
        RxuiLog.logDebugIfEnabled("SupportSplitStack", "SupportSplitStack init");
        this.fragmentManager = fragmentManager;
        bindBaseView(baseView, canStackTrigger);
        // Passing false registers for this manager's own fragments only, not for those of child
        // fragment managers.
        fragmentManager.registerFragmentLifecycleCallbacks(splitStackCallbacks, false);
    }

    @Override
    public final boolean isSplitActive() {
        // An empty back stack is treated as the active split state; a null manager counts as
        // inactive.
        return fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0;
    }

    @Override
    public final void updateSplitState() {
        RxuiLog.logDebug("BaseSplitStack", "popBackStack");
        // Without a manager there is nothing to pop, and no runnable is posted.
        if (null == fragmentManager) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis < SPLIT_RUNNABLE_DELAY) {
            RxuiLog.logDebug("SupportSplitStack", "popBackStack duration:" + currentTimeMillis);
            mainHandler.postDelayed(popRunnable, SPLIT_RUNNABLE_DELAY);
        } else {
            doPopBackStack();
        }
    }

    @Override
    public final void backToMainShow() {
        super.backToMainShow();
        BackToMainRunnable backToMainRunnable = null;
        // The content fragment is cleared only when both manager and holder exist.
        // scheduleAction still runs every time, with a null runnable if no main fragment was
        // found.
        if (fragmentManager != null && splitViewHolder != null) {
            // Looks up the fragment currently in the holder's main container; the back-to-main
            // runnable is built only if one exists.
            Fragment mainFragment = fragmentManager.findFragmentById(splitViewHolder.mainContainerId);
            if (mainFragment != null) {
                backToMainRunnable = new BackToMainRunnable(this, mainFragment, 1);
            }
            updateContentFragment(null, true);
        }
        updateFocusType(1, backToMainRunnable);
    }

    @Override
    public final void onSplitHide() {
        RxuiLog.logDebugIfEnabled("BaseSplitStack", "onSplitHide");
        setSplit(false);
    }

    @Override
    public final void onSplitShow() {
        RxuiLog.logDebugIfEnabled("BaseSplitStack", "onSplitShow");
        setSplit(true);
    }

    public final void doPopBackStack() {
        Fragment fragment;
        if (fragmentManager == null) {
            return;
        }
        // When the state is saved the method returns before touching tagStack or issuing the pop.
        if (fragmentManager.isStateSaved()) {
            RxuiLog.logDebug("SupportSplitStack", "doPopBackStack isStateSaved return");
            return;
        }
        // Tag of the fragment expected to surface after this pop; it is used first to detect a
        // slide animation that is still running.
        String prevTag = getNotifyTag(fragmentManager);//获取通知tag
        if (!TextUtils.isEmpty(prevTag) && !TextUtils.isEmpty(prevTag)) {
            Fragment tagFragment = fragmentManager.findFragmentByTag(prevTag);
            if (tagFragment != null && tagFragment.getView() != null) {
                int width = tagFragment.getView().getWidth();
                float x = tagFragment.getView().getX();
                // A fragment counts as mid-slide when its x is strictly between -30% of its width
                // and its full width and is not exactly 0. For width 1000 that means any x in
                // (-300, 1000) except 0, while x 0, x at or below -300, or x at or above 1000 lets
                // the pop go ahead.
                float end = -0.3F * width;
                RxuiLog.logDebug("SupportSplitStack", "isFragmentAnimating tag : " + prevTag + " , tagFragment.x:" + x + ", W:" + width + ",end:" + end);
                // the fragment is still sliding, skip this pop
                if (width > 0 && x != 0.0F && x < width && x > end) {
                    return;
                }
            }
        }

        FragmentManager supportFragmentManager = fragmentManager;
        List<Fragment> list;
        int size;
        // Holding lock serializes this lookup and notification with any other code synchronized on
        // the same lock.
        synchronized (lock) {
            if (null == supportFragmentManager) {
                RxuiLog.logWarning("SupportSplitStack", "null!");
            } else {
                list = supportFragmentManager.getFragments();
                size = list.size();
                int size1 = supportFragmentManager.getBackStackEntryCount();
                RxuiLog.logDebugIfEnabled("SupportSplitStack", "size:" + size1 + ",totalSize:" + size);
                // Nothing is notified when the back stack or fragment list is empty, but the tag
                // stack is still trimmed and popBackStack is still called below.
                if (size1 != 0 && size != 0) {

                    String tag = getNotifyTag(supportFragmentManager);

                    boolean flag;
                    Fragment fragment1 = null;

                    if (TextUtils.isEmpty(tag)) {
                        RxuiLog.logDebug("SupportSplitStack", "notify tag null, :null,isLast:false");
                    } else {
                        boolean flag2 = false;
                        if (!TextUtils.isEmpty(tag)) {
                            for (int j = 0; j < list.size(); j++) {
                                fragment1 = list.get(j);
                                if (fragment1 != null) {
                                    RxuiLog.logDebug("SupportSplitStack", "notify fragment : " + fragment1 + ",j:" + j);
                                    if (TextUtils.equals(fragment1.getTag(), tag)) {
                                        // 目标fragment已经在栈中存在了
                                        flag2 = true;
                                        break;
                                    }
                                }
                            }
                        }
                        flag = flag2;
                        fragment = fragment1;
                        RxuiLog.logDebug("SupportSplitStack", "notify hasFragment : " + flag + " , fragment : " + fragment);
                        if (flag && fragment != null) {

                            // Records the surfacing fragment before the listeners run, so
                            // onComplete handlers see the updated contentFragment.
                            updateContentFragment(fragment, false);

                            if (callbacks.size() > 0) {
                                for (int i = 0; i < callbacks.size(); i++) {
                                    ((SplitCallback) callbacks.get(i)).onComplete();
                                }
                            }
                        }
                    }
                }
            }
        }

        // 清除最后一个页面
        if (stack.size() > 0) {
            // Removes the newest tag by index before the fragment pop is issued.
            String lastTag = (String) stack.remove(stack.size() - 1);
            RxuiLog.logDebugIfEnabled("BaseSplitStack", "popLastTag" + lastTag);
            stack.remove(lastTag);
        }

        supportFragmentManager = fragmentManager;
        // popBackStack is asynchronous: the pop is enqueued and executed later on the main thread,
        // so the fragment list is still unchanged when this method returns.
        supportFragmentManager.popBackStack();
    }

    /**
     * 更新内容fragment
     **/
    public final void updateContentFragment(Fragment fragment, boolean isRoot) {
        RxuiLog.logDebug("SupportSplitStack", "updateContentFragment contentFragment : " + contentFragment + " , fragment : " + fragment + " ,isRoot:" + isRoot);
        contentFragment = fragment;
    }

    /**
     * Predicts the tag of the fragment that becomes visible after one pop, or returns null. With
     * two or more back stack entries it takes the name of the second-to-last entry, e.g. entries
     * A, B, C give B. With exactly one entry it uses the fragment list instead: the second-to-last
     * fragment, or the third-to-last when either of the last two is tagged
     * tag_split_main_fragment. With exactly two fragments, only the two root-content tags qualify.
     */
    public static String getNotifyTag(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            RxuiLog.logWarning("SupportSplitStack", "getNotifyTag null!");
            return null;
        }

        String result = null;
        String str1;
        Fragment fragment = null;
        List<Fragment> list = fragmentManager.getFragments();
        int size = list.size();//栈的所有界面
        int size1 = fragmentManager.getBackStackEntryCount();//栈的独立界面
        RxuiLog.logDebug("SupportSplitStack", "getNotifyTag size:" + size1 + ",totalSize:" + size);
        // No back stack or no fragments means a pop would reveal nothing to notify.
        if (size1 == 0 || size == 0) {
            return null;
        }
        boolean flag = false;
        boolean flag2 = false;
        if (!TextUtils.isEmpty(null)) {
            for (int i = 0; i < size1; i++) {
                FragmentManager.BackStackEntry transaction = fragmentManager.getBackStackEntryAt(i);
                if (transaction != null && TextUtils.equals(transaction.getName(), null)) {
                    str1 = null;
                    flag2 = true;
                    break;
                }
            }
            str1 = null;
        } else if (size1 > 1) {
            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(size1 - 2);//倒二界面
            if (backStackEntry == null) {
                str1 = null;
            } else {
                str1 = backStackEntry.getName();
                if (!TextUtils.isEmpty(str1)) {
                    flag2 = true;
                }
            }
        } else if (size > 2) {
            fragment = list.get(size - 2);//倒二界面
            if (fragment != null) {
                str1 = fragment.getTag();
                Fragment nextFragment = list.get(size - 1);//最近界面

                // For fragments r, x, m with m tagged tag_split_main_fragment, the choice moves
                // from x to r.
                if (TextUtils.equals(str1, "tag_split_main_fragment")
                        || TextUtils.equals(nextFragment.getTag(), "tag_split_main_fragment")) {
                    fragment = list.get(size - 3);
                    str1 = fragment.getTag();
                    RxuiLog.logDebug("SupportSplitStack", "getNotifyTag totalSize:" + size + ",position:" + 0 + ",tag:" + str1);
                }
                // Set even when the chosen tag is empty or null; in that case the chosen
                // fragment's tag is returned as it is.
                flag2 = true;

            } else {
                str1 = null;
            }
        } else if (size > 1) {
            fragment = list.get(size - 2);
            if (fragment == null) {
                str1 = null;
            } else if (TextUtils.equals(fragment.getTag(), "tag_split_root_content_fragment")
                    || TextUtils.equals(fragment.getTag(), "tag_split_root_content_fragment_resumeChangeFocus")) {
                str1 = fragment.getTag();
                flag2 = true;
            } else {
                str1 = null;
            }
        } else {
            str1 = null;
        }

        if (!flag2) {
            return null;
        }
        // A named tag is returned only if some fragment in the list carries it, so a back stack
        // name with no matching fragment yields null.
        if (!TextUtils.isEmpty(str1)) {
            for (int i = 0; i < list.size(); i++) {
                fragment = list.get(i);
                if (fragment != null) {
                    RxuiLog.logDebug("SupportSplitStack", "getNotifyTag fragment : " + fragment + ",j:" + i);
                    if (TextUtils.equals(fragment.getTag(), str1)) {
                        flag = true;
                        break;
                    }
                }
            }
        } else {
            flag = flag2;
        }

        RxuiLog.logDebug("SupportSplitStack", "getNotifyTag hasFragment : " + flag + " , fragment : " + fragment);
        if (flag && fragment != null) {
            result = fragment.getTag();
        }
        return result;
    }

}

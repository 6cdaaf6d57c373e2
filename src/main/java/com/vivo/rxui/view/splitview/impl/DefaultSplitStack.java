/*
 * Follows a framework FragmentManager's back stack for the split view and pops it, but not while a
 * fragment is mid-animation. doPopBackStack does nothing when the manager's state is saved or when
 * the fragment about to be revealed is still sliding. Otherwise, under the lock, it records that
 * fragment as contentFragment, calls onComplete on each SplitCallback and then pops the top entry.
 * getNotifyTag works out which fragment's tag will be uncovered. backToMainShow hands
 * BackToMainRunnable the fragment in the main container, and the split counts as active only while
 * the back stack is empty.
 */
package com.vivo.rxui.view.splitview.impl;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.rxui.view.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import split.SplitCallback;
import app.lorrabex.RxuiLog;
import app.tabs.anim.DelayedTask;

public final class DefaultSplitStack extends BaseSplitStack {
    public final FragmentManager fragmentManager;
    public Fragment contentFragment = null;
    /**
     * Bound to the main looper, so delayed pops are posted to the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DelayedTask popRunnable = new DelayedTask(22, this);

    public DefaultSplitStack(FragmentManager fragmentManager,
                             BaseView rxuiView, boolean isFullContainer) {
        this.fragmentManager = fragmentManager;
        bindBaseView(rxuiView, isFullContainer);
        if (fragmentManager != null) {
            // Registered non-recursively, so only fragments this manager holds directly get the
            // transition names and focus flags set by SplitFragmentCallbacks; child fragments are
            // left alone.
            fragmentManager.registerFragmentLifecycleCallbacks(new SplitFragmentCallbacks(this), false);
        }
    }

    // Returns the tag of the fragment that becomes visible once the top back stack entry is popped.
    public static String getNotifyTag(FragmentManager fragmentManager) {
        String notifyTag = null;
        if (fragmentManager != null) {
            List<Fragment> aliveFragmentList = new ArrayList<>();
            List<Fragment> backStack = fragmentManager.getFragments();
            int totalSize = backStack.size();
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            RxuiLog.logDebug("DefaultSplitStack", "getNotifyTag size:" + backStackEntryCount + ",totalSize:" + totalSize);
            // A null manager, an empty back stack or an empty fragment list all give null.
            if (backStackEntryCount == 0 || totalSize == 0) {
                return null;
            }
            boolean canFindEntry = !TextUtils.isEmpty(null);
            boolean canFindTag = true;
            boolean hasTag = false;
            String tag = null;
            Fragment tagFragment = null;
            if (canFindEntry) {
                for (int i = 0; i < backStackEntryCount; i++) {
                    FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                    if (backStackEntry != null && TextUtils.equals(backStackEntry.getName(), null)) {
                        hasTag = true;
                        break;
                    }
                }
            } else if (backStackEntryCount > 1) {
                // With two or more back stack entries, the revealed entry is the one just below
                // the top, at index count - 2, and its name is the tag. For a count of 3 the entry
                // at index 1 is read, and an unnamed entry leaves hasTag false so null is
                // returned.
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(backStackEntryCount - 2);
                if (backStackEntry != null) {
                    tag = backStackEntry.getName();
                    hasTag = !TextUtils.isEmpty(tag);
                }
            } else if (totalSize > 2) {
                // With exactly one back stack entry the fragment list is used instead. The
                // fragment below the last one is the candidate, and if either it or the last one
                // is the split main fragment, the candidate moves one further down. For fragments
                // [A, main, B], index 1 is the main fragment, so A at index 0 is chosen. One entry
                // with two fragments or fewer yields null.
                tagFragment = backStack.get(totalSize - 2);
                if (tagFragment != null) {
                    tag = tagFragment.getTag();
                    Fragment fragment1 = backStack.get(totalSize - 1);
                    if (TextUtils.equals(tag, "tag_split_main_fragment") || TextUtils.equals(fragment1.getTag(), "tag_split_main_fragment")) {
                        tagFragment = backStack.get(totalSize - 3);
                        tag = tagFragment.getTag();
                        RxuiLog.logDebug("DefaultSplitStack", "getNotifyTag totalSize:" + totalSize + ",position:0,tag:" + tag);
                    }
                    hasTag = true;
                }
            }
            if (!hasTag) {
                return null;
            }
            // A non-empty tag must still match a fragment in the list. If none matches, canFindTag
            // ends false and null is returned, even though tagFragment then points at the last
            // fragment scanned. An empty tag skips the search, and the candidate's own tag is
            // returned as is.
            if (!TextUtils.isEmpty(tag)) {
                canFindTag = false;
                for (int j = 0; j < backStack.size(); j++) {
                    tagFragment = backStack.get(j);
                    if (tagFragment != null) {
                        RxuiLog.logDebug("DefaultSplitStack", "getNotifyTag fragment : " + tagFragment + ",j:" + j);
                        if (TextUtils.equals(tagFragment.getTag(), tag)) {
                            canFindTag = true;
                            break;
                        }
                    }
                }
            }
            RxuiLog.logDebug("DefaultSplitStack", "getNotifyTag hasFragment : " + canFindTag + " , fragment : " + tagFragment);
            if (canFindTag && tagFragment != null) {
                notifyTag = tagFragment.getTag();
            }
        } else {
            RxuiLog.logWarning("DefaultSplitStack", "getNotifyTag null!");
        }
        return notifyTag;
    }

    @Override
    public void updateSplitState() {
        RxuiLog.logDebug("BaseSplitStack", "popBackStack");
        long duration = System.currentTimeMillis();
        if (duration >= 350) {
            doPopBackStack();
        } else {
            RxuiLog.logDebug("DefaultSplitStack", "popBackStack duration:" + duration);
            mainHandler.postDelayed(popRunnable, 350);
        }
    }

    @Override
    public void backToMainShow() {
        super.backToMainShow();
        BackToMainRunnable onBackToMainCallBack = null;
        if (fragmentManager != null) {
            SplitViewHolder holder = splitViewHolder;
            if (holder != null) {
                // mainContainerId is used as the container id. A callback is created only when a
                // fragment is found there; otherwise null is scheduled.
                Fragment fragment = fragmentManager.findFragmentById(holder.mainContainerId);
                // Mode 0 makes BackToMainRunnable take the framework-fragment path and cast this
                // stack to DefaultSplitStack.
                onBackToMainCallBack = fragment != null ? new BackToMainRunnable(this, fragment, 0) : null;
                // contentFragment is cleared only when both the manager and the holder exist; with
                // either one missing, the focus change still runs, with a null callback.
                updateContentFragment(null, true);
            }
        }
        updateFocusType(1, onBackToMainCallBack);
    }

    public void doPopBackStack() {
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager != null) {
            // FragmentManager throws IllegalStateException for a pop after its state is saved, so
            // nothing is popped or notified in that case.
            if (fragmentManager.isStateSaved()) {
                RxuiLog.logDebug("DefaultSplitStack", "doPopBackStack isStateSaved return");
                return;
            }
            boolean isAnimating = false;
            String notifyTag = getNotifyTag(fragmentManager);
            if (!TextUtils.isEmpty(notifyTag) && !TextUtils.isEmpty(notifyTag)) {
                Fragment tagFragment = fragmentManager.findFragmentByTag(notifyTag);
                if (tagFragment != null && tagFragment.getView() != null) {
                    int width = tagFragment.getView().getWidth();
                    float tagFragmentX = tagFragment.getView().getX();
                    // The fragment counts as animating when its x lies strictly between -30% of
                    // its width and its full width, other than exactly 0. For a width of 1000 the
                    // window is -300 to 1000, so x = 200 blocks the pop while x = 0 or x = -400
                    // lets it through.
                    float end = ((float) width) * -0.3f;
                    RxuiLog.logDebug("DefaultSplitStack", "isFragmentAnimating tag : " + notifyTag + " , tagFragment.x:" + tagFragmentX + ", W:" + width + ",end:" + end);
                    // The target fragment is still sliding in, so the pop is skipped.
                    if (width > 0 && tagFragmentX != 0.0f && tagFragmentX < ((float) width) && tagFragmentX > end) {
                        isAnimating = true;
                    }
                }
            }
            if (isAnimating) {
                return;
            }
            // The revealed fragment is worked out again under the lock. contentFragment and every
            // SplitCallback are updated before popBackStack is requested, so listeners see the new
            // content first; popBackStack itself only enqueues the pop.
            synchronized (lock) {
                if (fragmentManager != null) {
                    List<Fragment> aliveFragmentList = new ArrayList<>();
                    List<Fragment> fragments = fragmentManager.getFragments();
                    int totalSize = fragments.size();
                    int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                    RxuiLog.logInfo("DefaultSplitStack", "size:" + backStackEntryCount + ",totalSize:" + totalSize);
                    if (backStackEntryCount != 0 && totalSize != 0) {
                        String contentTag = getNotifyTag(fragmentManager);
                        if (TextUtils.isEmpty(contentTag)) {
                            RxuiLog.logDebug("DefaultSplitStack", "notify tag null, :null,isLast:false");
                        } else {
                            Fragment fragment = null;
                            boolean hasFragment = false;
                            if (!TextUtils.isEmpty(contentTag)) {
                                for (int j = 0; j < fragments.size(); j++) {
                                    fragment = fragments.get(j);
                                    if (fragment != null) {
                                        RxuiLog.logDebug("DefaultSplitStack", "notify fragment : " + fragment + ",j:" + j);
                                        if (TextUtils.equals(fragment.getTag(), contentTag)) {
                                            hasFragment = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            RxuiLog.logDebug("DefaultSplitStack", "notify hasFragment : " + hasFragment + " , fragment : " + fragment);
                            // When no fragment carries the tag, neither contentFragment nor the
                            // callbacks change, but the pop below still happens.
                            if (hasFragment && fragment != null) {
                                updateContentFragment(fragment, false);
                                if (callbacks.size() > 0) {
                                    for (int i = 0; i < callbacks.size(); i++) {
                                        ((SplitCallback) callbacks.get(i)).onComplete();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    RxuiLog.logWarning("DefaultSplitStack", "null!");
                }
            }
            // Reached whenever the state is not saved and nothing is animating, whether or not a
            // revealed fragment was found.
            this.fragmentManager.popBackStack();
        }
    }

    /**
     * isRoot is only logged; the field simply takes the new fragment, null included.
     */
    public void updateContentFragment(Fragment fragment, boolean isRoot) {
        RxuiLog.logDebug("DefaultSplitStack", "updateContentFragment contentFragment : " + contentFragment + " , fragment : " + fragment + " ,isRoot:" + isRoot);
        contentFragment = fragment;
    }

    @Override
    public void onSplitHide() {
        RxuiLog.logInfo("BaseSplitStack", "onSplitHide");
        setSplit(false);
    }

    @Override
    public void onSplitShow() {
        RxuiLog.logInfo("BaseSplitStack", "onSplitShow");
        setSplit(true);
    }

    @Override
    public boolean isSplitActive() {
        FragmentManager fragmentManager = this.fragmentManager;
        // Active only while nothing is on the back stack; without a manager it is never active.
        return fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0;
    }
}

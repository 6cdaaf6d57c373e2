/*
 * Finds the fragment that will show after a back navigation, records it in nowFragment, notifies
 * listeners, and then pops the back stack. The target name comes from the back-stack entry below
 * the top; when there is only one entry, it comes from the tag of the second-to-last fragment in
 * the list. That name is then looked up by tag among the manager's fragments under lock.
 * popBackStack runs after the lock is released and is skipped only for a null manager.
 */
package com.vivo.rxui.view.sideview;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import listener.ListenerNotifier;
import app.lorrabex.RxuiLog;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment帮助类，记录当前fragment，并通知已注册的listener
 */
public final class SideViewFragmentHelper {
    /**
     * Last fragment matched by updateFragment; it stays unchanged when no match is found.
     */
    public Fragment nowFragment = null;
    public final Object lock = new Object();
    /**
     * Raw list; each element is passed to ListenerNotifier.notifyListener after a successful
     * match.
     */
    public final ArrayList listeners = new ArrayList();

    public final void updateFragment(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        synchronized(lock) {
            List fragments = fragmentManager.getFragments();
            int fragmentsSize = fragments.size();
            int size = fragmentManager.getBackStackEntryCount();
            RxuiLog.logDebugIfEnabled("SideViewHelper", "size:" + size + ",totalSize:" + fragmentsSize);
            // An empty back stack or an empty fragment list skips the lookup and the
            // notifications, but the back stack is still popped below.
            if (size != 0 && fragmentsSize != 0) {
                Fragment checkFragment = null;
                String paragraph = null;
                boolean preFrgExist = false;
                if (!TextUtils.isEmpty((CharSequence)paragraph)) {
                    int j = 0;

                    while(true) {
                        if (j >= size) {
                            break;
                        }

                        FragmentManager.BackStackEntry nextFrg = fragmentManager.getBackStackEntryAt(j);
                        if (nextFrg != null && TextUtils.equals(nextFrg.getName(), (CharSequence)paragraph)) {
                            preFrgExist = true;
                            break;
                        }

                        ++j;
                    }
                } else if (size > 1) {
                    FragmentManager.BackStackEntry nextFrg = fragmentManager.getBackStackEntryAt(size - 2);
                    if (nextFrg != null) {
                        paragraph = nextFrg.getName();
                        if (!TextUtils.isEmpty(paragraph)) {
                            preFrgExist = true;
                        }
                    }
                } else if (fragmentsSize > 1) {
                    checkFragment = (Fragment) fragments.get(fragmentsSize - 2);
                    if (checkFragment != null) {
                        paragraph = checkFragment.getTag();
                        preFrgExist = true;
                    }
                }

                boolean result = false;
                int i;
                if (preFrgExist) {
                    // An empty name cannot be looked up, so the candidate picked above is accepted
                    // as it is.
                    if (TextUtils.isEmpty((CharSequence)paragraph)) {
                        result = preFrgExist;
                    } else {
                        // The first fragment whose tag equals the name wins. For example, a
                        // back-stack name "B" matches the fragment added with tag "B", which
                        // becomes nowFragment.
                        for(i = 0; i < fragments.size(); ++i) {
                            checkFragment = (Fragment) fragments.get(i);
                            if (checkFragment != null && TextUtils.equals(checkFragment.getTag(), (CharSequence)paragraph)) {
                                result = true;
                                break;
                            }
                        }
                    }

                    RxuiLog.logDebugIfEnabled("SideViewHelper", "notify hasFragment : " + result + " , fragment : " + checkFragment);
                    if (result) {
                        RxuiLog.logDebugIfEnabled("SideViewHelper", "updateNowFragment nowFragment : " + this.nowFragment + " , fragment : " + checkFragment);
                        if (checkFragment != null) {
                            this.nowFragment = checkFragment;
                        }

                        if (this.listeners.size() > 0) {
                            for(i = 0; i < this.listeners.size(); ++i) {
                                ListenerNotifier.notifyListener(this.listeners.get(i));
                            }
                        }
                    }
                }
            }
        }
        fragmentManager.popBackStack();
    }
}

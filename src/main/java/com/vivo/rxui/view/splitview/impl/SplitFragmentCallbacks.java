/*
 * Marks fragment views for the split view as a framework FragmentManager creates, resumes and
 * destroys them. On view creation, each view gets a transition name built from the fragment's and
 * view's hash codes and a tag pointing back to its fragment. Fragments tagged for a focus change
 * on resume also get a one-shot flag. On resume that flag is consumed and a DispatchRunnable is
 * posted to the view, and view destruction clears the two view tags.
 */
package com.vivo.rxui.view.splitview.impl;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.libresponsive.R;
import com.vivo.nsr.core.DispatchRunnable;

import app.lorrabex.RxuiLog;

public final class SplitFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    public final DefaultSplitStack splitStack;

    public SplitFragmentCallbacks(DefaultSplitStack defaultSplitStack) {
        super();
        this.splitStack = defaultSplitStack;
    }

    @Override
    public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        if (fragment != null) {
            RxuiLog.logDebug("DefaultSplitStack", "onFragmentResumed f : " + fragment + " , mSplitState : " + splitStack.split + " , view : " + fragment.getView());
            if ("tag_split_root_content_fragment_resumeChangeFocus".equals(fragment.getTag())) {
                View fragmentView = fragment.getView();
                if (fragmentView != null) {
                    Object resumeChangeFocus = fragmentView.getTag(R.id.tag_rxui_view_fragment_resume_focue);
                    if (resumeChangeFocus instanceof Boolean && ((Boolean) resumeChangeFocus)) {
                        // The flag is cleared before posting, so a later resume of the same view
                        // posts nothing unless a new view is created.
                        fragmentView.setTag(R.id.tag_rxui_view_fragment_resume_focue, Boolean.FALSE);
                        // Posting runs the runnable later on the UI thread, after this resume
                        // callback has returned.
                        fragmentView.post(new DispatchRunnable(2, this, fragment));
                    }
                }
            }
        }
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, Bundle bundle) {
        if (fragment != null && view != null) {
            // For a fragment hash of 123 and a view hash of 456, the name is
            // RXUI_TransitionName_f123_v456.
            String transitionName = "RXUI_TransitionName_f" + fragment.hashCode() + "_v" + view.hashCode();
            RxuiLog.logDebug("DefaultSplitStack", "onFragmentViewCreated f:" + fragment
                    + " , v:" + view + ",name:" + transitionName);
            view.setTransitionName(transitionName);
            view.setTag(R.id.tag_rxui_view_fragment_object, fragment);
            // Marking the view as a transition group makes activity transitions move it as one
            // unit instead of moving its children separately.
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setTransitionGroup(true);
            }
            // When getView() returns a different view from the one just created, the created view
            // is stored on the returned one so it can still be reached.
            if (fragment.getView() != null && fragment.getView() != view) {
                RxuiLog.logDebug("DefaultSplitStack", "onFragmentViewCreated v != getView : " + fragment.getView());
                fragment.getView().setTag(R.id.tag_rxui_fragment_getview_oncreateview, view);
            }
            if ("tag_split_root_content_fragment_resumeChangeFocus".equals(fragment.getTag())) {
                // The flag goes on whichever view getView() returns, because onFragmentResumed
                // reads the flag from getView().
                if (fragment.getView() == null || fragment.getView() == view) {
                    view.setTag(R.id.tag_rxui_view_fragment_resume_focue, Boolean.TRUE);
                } else {
                    fragment.getView().setTag(R.id.tag_rxui_view_fragment_resume_focue, Boolean.TRUE);
                }
            }
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fragmentManager, Fragment fragment) {
        if (fragment != null) {
            View view = fragment.getView();
            if (view != null) {
                RxuiLog.logDebug("DefaultSplitStack", "onFragmentViewDestroyed f:" + fragment + " , v:" + view);
                // Clearing the tags drops the view's references to its fragment and to the created
                // view.
                view.setTag(R.id.tag_rxui_view_fragment_object, null);
                view.setTag(R.id.tag_rxui_fragment_getview_oncreateview, null);
            }
        }
    }
}

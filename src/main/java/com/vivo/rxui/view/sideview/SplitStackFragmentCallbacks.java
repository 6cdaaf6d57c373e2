/*
 * Fragment lifecycle callbacks that, for any type other than 0, prepare fragment views for
 * split-stack transitions and focus handling; type 0 adds nothing beyond the base class. When a
 * view is created, it gets a transition name and view tags holding the fragment's focus callback,
 * the created view and a one-shot resume-focus flag. onFragmentResumed consumes that flag by
 * posting a DispatchRunnable, and onFragmentViewDestroyed clears the callback and created-view
 * tags. For non-zero types, splitState is cast to SupportSplitStack when a resume is logged, so it
 * must be one.
 */
package com.vivo.rxui.view.sideview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vivo.libresponsive.R;
import com.vivo.nsr.core.DispatchRunnable;
import com.vivo.rxui.view.splitview.impl.SupportSplitStack;

import app.lorrabex.RxuiLog;
import split.FocusChangeCallback;

/**
 * 生命周期回调
 */
public final class SplitStackFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * 0 turns off the extra handling; every other value turns it on.
     */
    public final int type;
    public final Object splitState;

    public SplitStackFragmentCallbacks(int type, Object splitState){
        this.type = type;
        this.splitState = splitState;
    }

    @Override
    public final void onFragmentViewCreated(FragmentManager fm, Fragment f,
                                            View v, Bundle savedInstanceState) {
        switch (type) {
            case 0:
                break;
            default:
                if (f != null && v != null) {
                    // The name is built from both hash codes; for example, fragment hash 123 and
                    // view hash 456 give RXUI_TransitionName_f123_v456.
                    String name = "RXUI_TransitionName_f" + f.hashCode() + "_v" + v.hashCode();
                    RxuiLog.logDebug("SupportSplitStack", "onFragmentViewCreated f:" + f + " , v:" + v + ",name:" + name);
                    v.setTransitionName(name);

                    // As a transition group, the whole subtree is treated as one unit in
                    // transitions rather than as separate children.
                    if (v instanceof ViewGroup) {
                        ((ViewGroup) v).setTransitionGroup(true);
                    }

                    if (f instanceof FocusChangeCallback) {
                        FocusChangeCallback onFocusChangeCallBack = (FocusChangeCallback) f;
                        RxuiLog.logDebug("SupportSplitStack", "onFragmentViewCreated onFocusChangeCallBack = " + onFocusChangeCallBack);
                        v.setTag(R.id.tag_rxui_view_fragment_onfocuschangecallback, onFocusChangeCallBack);
                    }

                    // When the fragment's current view is a different object from the created view
                    // v, v is stored in a tag on that view.
                    if (f.getView() != null && f.getView() != v) {
                        RxuiLog.logDebug("SupportSplitStack", "onFragmentViewCreated v != getView : " + f.getView());
                        f.getView().setTag(R.id.tag_rxui_fragment_getview_oncreateview, v);
                    }

                    // The flag goes on f.getView() whenever that view differs from v, because
                    // onFragmentResumed reads the flag from f.getView().
                    if ("tag_split_root_content_fragment_resumeChangeFocus".equals(f.getTag())) {
                        if (f.getView() != null && f.getView() != v) {
                            f.getView().setTag(R.id.tag_rxui_view_fragment_resume_focue, true);
                        } else {
                            v.setTag(R.id.tag_rxui_view_fragment_resume_focue, true);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onFragmentResumed(FragmentManager fm, Fragment f) {
        switch (type) {
            case 0:
                    super.onFragmentResumed(fm, f);
                break;
            default:
                if (f != null) {
                    RxuiLog.logDebug("SupportSplitStack", "onFragmentResumed f : " + f
                            + " , mSplitState : " + ((SupportSplitStack)splitState).split + " , view : " + f.getView());
                    if ("tag_split_root_content_fragment_resumeChangeFocus".equals(f.getTag())) {
                        View mView = f.getView();
                        if (mView != null){
                            Object getTag = mView.getTag(R.id.tag_rxui_view_fragment_resume_focue);
                            if (getTag instanceof Boolean) {
                                // The flag is cleared before posting, so the runnable is posted
                                // once per flag set, not on every resume.
                                if ((boolean) getTag) {
                                    mView.setTag(R.id.tag_rxui_view_fragment_resume_focue, false);
                                    mView.post(new DispatchRunnable(3, this, f));
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        switch (type) {
            case 0:
                super.onFragmentViewDestroyed(fm, f);
                break;
            default:
                super.onFragmentViewDestroyed(fm, f);
                // Only the callback and created-view tags are cleared; the resume-focus flag is
                // left unchanged.
                View v = f.getView();
                if (v != null) {
                    RxuiLog.logDebug("SupportSplitStack", "onFragmentViewDestroyed f:" + f + " , v:" + v);
                    v.setTag(R.id.tag_rxui_view_fragment_onfocuschangecallback, null);
                    v.setTag(R.id.tag_rxui_fragment_getview_oncreateview, null);
                }
                break;
        }
    }
}

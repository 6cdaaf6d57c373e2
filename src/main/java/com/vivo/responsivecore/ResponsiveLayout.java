/*
 * A FrameLayout that stands in for the activity's content frame. Whenever it is attached or its
 * configuration changes, it builds a fresh DeviceInfo, publishes it to DisplayManager2, updates
 * the hover handler and runs updateDisplay. updateDisplay notifies the activity if it is a
 * DisplayListener, then every fragment: support fragments when the activity is a FragmentActivity,
 * framework fragments otherwise. Both walks go depth-first through child fragment managers,
 * calling each fragment before its children. Its fields are filled in by ResponsiveLayoutFactory
 * right after construction.
 */
package com.vivo.responsivecore;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import hover.HoverState;
import app.lorrabex.RxuiLog;

import java.util.List;

/**
 * 自适应布局控制作用
 */
class ResponsiveLayout extends FrameLayout {

    public ResponsiveHoverHandler hoverListener;

    /**
     * When null, updateDisplay skips the activity and all fragment dispatch and goes straight to
     * the hover handler.
     */
    public Activity activity;
    /**
     * Last hover state received; kept so that a configuration change, which builds a new info, can
     * carry it forward.
     */
    public HoverState hoverState;

    public ResponsiveLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResponsiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateDisplay(DeviceInfo deviceInfo, boolean autoRefreshForDisplayChanged) {
        // Compared by reference; the value is replaced and logged only when a different object
        // arrives.
        if (this.hoverState != deviceInfo.hoverState) {
            this.hoverState = deviceInfo.hoverState;
            RxuiLog.logDebug("ResponsiveLayout", "onDisplayChanged hoverState : " + hoverState);
        }
        if (activity != null) {
            if (activity instanceof DisplayListener) {
                DisplayListener listener = (DisplayListener) activity;
                listener.onDisplayChanged(deviceInfo);
            }

            // The flag is set before the support manager is touched, so for a FragmentActivity the
            // framework walk in finally is skipped even if the support walk throws partway
            // through.
            boolean hasBizResponsiveFragmentDispatched = false;
            // Any Throwable from the support walk is logged and swallowed, so the hover handler
            // step below still runs.
            try {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    hasBizResponsiveFragmentDispatched = true;
                    androidx.fragment.app.FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        List<androidx.fragment.app.Fragment> fragmentList = fragmentManager.getFragments();
                        if (fragmentList != null && fragmentList.size() > 0) {
                            for (androidx.fragment.app.Fragment tempFragment : fragmentList) {
                                if (tempFragment == null) {
                                    continue;
                                }
                                dispatchDisplayChanged(tempFragment, deviceInfo);
                            }
                        }

                    }
                }
            } catch (Throwable e) {
                RxuiLog.logDebugIfEnabled("ResponsiveLayout", "onDisplayChanged e : " + e);
            }finally {
                if(!hasBizResponsiveFragmentDispatched) {
                    FragmentManager fragmentManager = activity.getFragmentManager();
                    if (fragmentManager != null) {
                        List<Fragment> fragmentList = fragmentManager.getFragments();
                        if (fragmentList != null && fragmentList.size() > 0) {
                            for (Fragment tempFragment : fragmentList) {
                                if (tempFragment == null) {
                                    continue;
                                }
                                dispatchToFragment(tempFragment, deviceInfo);
                            }
                        }

                    }
                }
            }
        }
        // Rebinding happens only when asked for; a detached layout receiving a hover change passes
        // false here.
        if (hoverListener != null && autoRefreshForDisplayChanged) {
            hoverListener.bindView(this, deviceInfo);
        }
    }

    /**
     * The listener is called before the isAdded check, so a fragment that is not added is still
     * notified, but its child fragments are not visited.
     */
    public static void dispatchToFragment(Fragment fragment, DeviceInfo DeviceInfo) {
        if (fragment instanceof DisplayListener) {
            DisplayListener listener = (DisplayListener) fragment;
            listener.onDisplayChanged(DeviceInfo);
        }
        if (!fragment.isAdded()) {
            return;
        }
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList != null && fragmentList.size() > 0) {
                for (Fragment tempFragment : fragmentList) {
                    dispatchToFragment(tempFragment, DeviceInfo);
                }
            }
        }
    }

    /**
     * Same walk as dispatchToFragment, for androidx fragments and their child managers.
     */
    public static void dispatchDisplayChanged(androidx.fragment.app.Fragment fragment, DeviceInfo DeviceInfo) {
        if (fragment instanceof DisplayListener) {
            DisplayListener listener = (DisplayListener) fragment;
            listener.onDisplayChanged(DeviceInfo);
        }
        if (!fragment.isAdded()) {
            return;
        }
        androidx.fragment.app.FragmentManager fragmentManager = fragment.getChildFragmentManager();
        if (fragmentManager != null) {
            List<androidx.fragment.app.Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList != null && fragmentList.size() > 0) {
                for (androidx.fragment.app.Fragment tempFragment : fragmentList) {
                    dispatchDisplayChanged(tempFragment, DeviceInfo);
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        RxuiLog.logDebug("ResponsiveLayout", "onAttachedToWindow ");
        final DisplayManager2 displayManager = DisplayManager2.getInstance();
        DeviceInfo displayInfo = displayManager.createDisplayInfo(this.activity);
        displayManager.updateDisplay(displayInfo);
        DisplayManager2.getInstance().updateDisplay(displayInfo);
        // The handler's state is updated before updateDisplay, so it already holds the new info
        // when bindView runs.
        if (hoverListener != null) {
            hoverListener.updateState(displayInfo);
        }

        updateDisplay(displayInfo, true);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final DisplayManager2 displayManager = DisplayManager2.getInstance();
        DeviceInfo displayInfo = displayManager.createDisplayInfo(activity);
        displayManager.updateDisplay(displayInfo);
        // Copies the remembered hover state onto the new info before it is published, so hover
        // mode survives a rotation or resize.
        displayInfo.hoverState = this.hoverState;
        DisplayManager2.getInstance().updateDisplay(displayInfo);
        if (hoverListener != null) {
            hoverListener.updateState(displayInfo);
        }

        updateDisplay(displayInfo, true);
    }
}

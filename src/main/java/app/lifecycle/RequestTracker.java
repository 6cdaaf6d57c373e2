/*
 * Combines Glide request tracking, typeface application, network-response handling and split-view
 * animation in one MessageListener and AnimationCallback. A kind-0 instance keeps requests in a
 * weak-keyed set plus a pending list. restartRequests clears unfinished requests and either begins
 * them or parks them while isPaused; resumeRequests clears the flag, begins idle ones and empties
 * the list; clearRemoveRequest drops one request from both collections. onMessage turns a status
 * code and body into a ResponseResult posted through the task's loader. For animations, reset
 * prepares both containers, setProgress moves them, and onAnimationEnd settles them on the side
 * chosen by isPaused.
 */
package app.lifecycle;

import android.graphics.Typeface;
import android.view.View;

import androidx.collection.x_2;

import app.callback4.MessageListener;
import app.network2.CallbackAdapter;
import app.responsive.ResponseResult;
import app.lorrabex.RxuiLog;

import com.google.gson.JsonSyntaxException;
import com.vivo.pointsdk.net.base.ServerException;
import com.vivo.rxui.view.splitview.impl.SplitViewHolder;
import com.vivo.rxui.view.splitview.impl.StatusBarSplitHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import layout.responsive.AnimationCallback;
import net.pelmero.NetDataRequestTask;

import org.json.JSONException;

import split.SplitCallback;
import app.util.CollectionUtils2;

/**
 * One class plays several roles chosen by kind, and each method casts primary and secondary to the
 * types its role stores, so calling a method of another role throws ClassCastException. Kind 0
 * tracks requests, kind 1 applies a typeface, kind 2 answers a network call; the animation
 * callbacks expect a SplitViewHolder in secondary and an optional SplitCallback in primary.
 */
public final class RequestTracker implements MessageListener, AnimationCallback {
    // Selects which role this instance plays; the meaning of the other fields depends on it.
    public final int kind;
    /**
     * Kind 0: weak-keyed set of tracked requests. Kind 1: the Typeface. Kind 2: the boolean[]
     * response flag. Animation callbacks: an optional SplitCallback.
     */
    public Object primary;
    /**
     * Kind 0: list of requests parked while paused. Kind 1: the typeface applier. Kind 2: the
     * CallbackAdapter. Animation callbacks: the SplitViewHolder. The Throwable constructor also
     * stores its argument here.
     */
    public Object secondary;
    /**
     * Read differently per role: pause state for kind 0, the hasListener flag for kind 2, a gate
     * on applyTypeface, and the choice between the two animation directions.
     */
    public boolean isPaused;

    public RequestTracker(com.torviria.widget.vcoordinatorlayout.resources.TypefaceApplier cache, Typeface typeface) {
        this.kind = 1;
        this.primary = typeface;
        this.secondary = cache;
    }

    /**
     * Kind 4 with isPaused set; no shown method branches on kind 4, so toString falls to its
     * default.
     */
    public RequestTracker(Object primary) {
        this.kind = 4;
        this.primary = primary;
        this.isPaused = true;
    }

    /**
     * The only constructor that takes kind from the caller; the animation callbacks read whatever
     * primary, secondary and isPaused it receives.
     */
    public RequestTracker(Object secondary, boolean isPaused, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.isPaused = isPaused;
        this.primary = primary;
    }

    /**
     * Kind 4 again, this time holding the Throwable in secondary with isPaused false.
     */
    public RequestTracker(Throwable stack) {
        this.kind = 4;
        this.secondary = stack;
        this.isPaused = false;
    }

    /**
     * Network role: onMessage clears slot 0 of the caller's gotResponse array on a non-200 status,
     * and hasListener decides whether such failures are posted.
     */
    public RequestTracker(CallbackAdapter adapter, boolean[] gotResponse, boolean hasListener) {
        this.kind = 2;
        this.secondary = adapter;
        this.primary = gotResponse;
        this.isPaused = hasListener;
    }

    /**
     * Request-tracking role: the weak keys let a request that nothing else references be collected
     * and vanish from the set, while the pending list holds strong references to its members.
     */
    public RequestTracker() {
        this.kind = 0;
        this.primary = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
        this.secondary = new ArrayList<Object>();
    }

    /**
     * Positions both containers for one animation fraction. With isPaused set, the content
     * interpolators drive the motion and the mask fades out; otherwise mEnterInterpolatorMain
     * drives it and the mask fades in. The content container travels the full width unless
     * contentOnLeft, in which case the main one does; the other moves 30 percent of the width.
     */
    @Override
    public void setProgress(float progress) {
        boolean contentOnLeft = ((SplitViewHolder) secondary).isContentOnLeft();
        SplitViewHolder holder = (SplitViewHolder) secondary;
        // Does nothing unless mFocusAnimationing is set; reset passes true and onAnimationEnd
        // passes false to setFocusAnimationing.
        if (holder.mFocusAnimationing) {
            if (this.isPaused) {
                float mainX;
                float contentX;
                // Example with width 1000 and both interpolators at 0.5: mainX = 0.5 * 1000 * -0.3
                // = -150 and contentX = 500, so content is halfway out to the right.
                if (!contentOnLeft) {
                    mainX = (1.0f - holder.mEnterInterpolatorContent.getInterpolation(progress)) * holder.mWidth.width * -0.3f;
                    contentX = holder.mExitInterpolatorContent.getInterpolation(progress) * holder.mWidth.width;
                } else {
                    // Mirror case: main moves from 1000 down to 0 while content moves from 0 to
                    // -300.
                    mainX = (1.0f - holder.mEnterInterpolatorContent.getInterpolation(progress)) * holder.mWidth.width;
                    contentX = holder.mExitInterpolatorContent.getInterpolation(progress) * holder.mWidth.width * -0.3f;
                }
                // The log string is built only when debugging is enabled.
                if (RxuiLog.debugEnabled) {
                    RxuiLog.debug("SplitViewHolder",
                            x_2.r("onAnimationUpdate value :", progress, " , mainCloseX : ", mainX, " ,contentCloseX:")
                            .append(contentX).toString());
                }
                holder.mMainContainer.setX(mainX);
                holder.mContentContainer.setX(contentX);
                StatusBarSplitHolder splitHolder = holder.mStatusBarSplitHolder;
                if (splitHolder != null) {
                    // The mask is contentView normally and statusBarContentView in status-bar
                    // mode; its alpha changes only while that view is visible (0 is View.VISIBLE).
                    View maskView = !splitHolder.statusBarMode ? splitHolder.contentView : splitHolder.statusBarContentView;
                    if (maskView != null && maskView.getVisibility() == 0) {
                        // Fades the mask out as the interpolation rises: an interpolated 0.25
                        // gives alpha 0.75.
                        holder.mStatusBarSplitHolder.setContentAlpha(1.0f - holder.mMaskInterpolator.getInterpolation(progress));
                    }
                }
                // Keeps the status-bar content one width left of the content container: contentX
                // 500 with width 1000 gives -500.
                holder.mStatusBarSplitHolder.setContentX(contentX - holder.mWidth.width);
            } else {
                StatusBarSplitHolder splitHolder = holder.mStatusBarSplitHolder;
                if (splitHolder != null) {
                    View maskView = !splitHolder.statusBarMode ? splitHolder.contentView : splitHolder.statusBarContentView;
                    if (maskView != null && maskView.getVisibility() == 0) {
                        // Fades the mask in, the reverse of the paused branch: an interpolated
                        // 0.25 gives alpha 0.25.
                        holder.mStatusBarSplitHolder.setContentAlpha(holder.mMaskInterpolator.getInterpolation(progress));
                    }
                }
                float mainX;
                float contentX;
                // Example with width 1000 and interpolation 0.5: mainX = -150 and contentX = 500;
                // at 1.0 content reaches 0 and main reaches -300.
                if (!contentOnLeft) {
                    mainX = holder.mEnterInterpolatorMain.getInterpolation(progress) * holder.mWidth.width * -0.3f;
                    contentX = (1.0f - holder.mEnterInterpolatorMain.getInterpolation(progress)) * holder.mWidth.width;
                } else {
                    // Mirror case: main moves from 0 to 1000 while content moves from -300 to 0.
                    mainX = holder.mEnterInterpolatorMain.getInterpolation(progress) * holder.mWidth.width;
                    contentX = (1.0f - holder.mEnterInterpolatorMain.getInterpolation(progress)) * holder.mWidth.width * -0.3f;
                }
                if (RxuiLog.debugEnabled) {
                    RxuiLog.debug("SplitViewHolder",
                            x_2.r("onAnimationUpdate value :", progress, " , mainCloseX : ", mainX, " ,contentCloseX:")
                            .append(contentX).toString());
                }
                holder.mMainContainer.setX(mainX);
                holder.mContentContainer.setX(contentX);
                holder.mStatusBarSplitHolder.setContentX(contentX - holder.mWidth.width);
            }
        }
    }

    /**
     * Prepares an animation's start: passes true to setFocusAnimationing, shows both containers,
     * and shows the current mask view at alpha 0 so its fade starts transparent.
     */
    @Override
    public void reset() {
        SplitViewHolder.setFocusAnimationing((SplitViewHolder) this.secondary, true);
        ((SplitViewHolder) this.secondary).mContentContainer.setVisibility(0);
        ((SplitViewHolder) this.secondary).mMainContainer.setVisibility(0);
        StatusBarSplitHolder splitHolder = ((SplitViewHolder) this.secondary).mStatusBarSplitHolder;
        if (splitHolder != null) {
            // Only the mask view for the current mode is made visible; the other keeps its state.
            if (!splitHolder.statusBarMode) {
                View view = splitHolder.contentView;
                if (view != null) {
                    view.setVisibility(0);
                }
            } else {
                View view2 = splitHolder.statusBarContentView;
                if (view2 != null) {
                    view2.setVisibility(0);
                }
            }
            ((SplitViewHolder) this.secondary).mStatusBarSplitHolder.setContentAlpha(0.0f);
        }
    }

    /**
     * Returns true for null and for a request found in either the set or the pending list,
     * clearing the latter. It returns false for a request this tracker never held, which is left
     * uncleared.
     */
    public boolean clearRemoveRequest(com.bumptech.glide.request.Request request) {
        boolean isOwnedByUs = true;
        if (request == null) {
            return true;
        }
        // The set removal runs before the condition, so it still happens when the list removal
        // succeeds and short-circuits the check.
        boolean isOwnedByUsMutable = ((Set) primary).remove(request);
        if (!((List) secondary).remove(request) && !isOwnedByUsMutable) {
            isOwnedByUs = false;
        }
        if (isOwnedByUs) {
            request.clear();
        }
        return isOwnedByUs;
    }

    /**
     * Complete or cleared requests are skipped. The rest are cleared; unpaused ones begin at
     * once, paused ones join the pending list.
     */
    public void restartRequests() {
        // Loops over what getSnapshot returns for the set, not the set itself, while requests are
        // cleared and begun.
        for (com.bumptech.glide.request.Request request :
                (ArrayList<com.bumptech.glide.request.Request>) CollectionUtils2.getSnapshot((Set) primary)) {
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!isPaused) {
                    request.begin();
                } else {
                    ((List) secondary).add(request);
                }
            }
        }
    }

    /**
     * Network role: builds a ResponseResult stamped with the task's domain and status. A non-200
     * status is posted only when hasListener was true; a 200 is always posted, with data parsed
     * when the task has a resultHolder.
     */
    @Override
    public void onMessage(int httpServerStatusCode, String response) {
        ResponseResult result = new ResponseResult(3);
        CallbackAdapter adapter = (CallbackAdapter) secondary;
        NetDataRequestTask task = (NetDataRequestTask) adapter.target;
        result.domain = task.domain;
        result.code = httpServerStatusCode;
        // Example: status 404 sets gotResponse[0] to false and, without a listener, returns with
        // nothing posted.
        if (httpServerStatusCode != 200) {
            ((boolean[]) primary)[0] = false;
            if (isPaused) {
                task.loader.postResult(task.callback, result);
            }
            return;
        }

        try {
            result.body = response;
            if (((NetDataRequestTask) adapter.target).resultHolder != null) {
                result.data = ((NetDataRequestTask) adapter.target).resultHolder.parseResponse(response);
            }
            // Reached only when parsing succeeds; the catch clauses below replace the code
            // instead.
            result.code = 200;
        } catch (ServerException e) {
            result.exception = e;
            result.code = e.getCode();
        } catch (JSONException | JsonSyntaxException e) {
            result.exception = e;
            result.code = 209;
        }
        // Posting follows both success and the caught parse failures; any other exception
        // propagates without a post.
        NetDataRequestTask target = (NetDataRequestTask) ((CallbackAdapter) secondary).target;
        target.loader.postResult(target.callback, result);
    }

    /**
     * isPaused is cleared first, so later restartRequests calls run requests directly. Set members
     * that are neither complete nor running begin; the pending list is then emptied.
     */
    public void resumeRequests() {
        isPaused = false;
        // Requests parked by restartRequests were taken from this set, and the list's strong
        // references keep them in it, so this loop reaches them before the list is emptied.
        for (com.bumptech.glide.request.Request request :
                (ArrayList<com.bumptech.glide.request.Request>) CollectionUtils2.getSnapshot((Set) primary)) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        ((List) secondary).clear();
    }

    /**
     * Typeface role: forwards the argument, not the stored primary Typeface, to the applier unless
     * isPaused is set; the kind-1 constructor leaves the flag false.
     */
    public void applyTypeface(Typeface typeface) {
        if (!isPaused) {
            ((com.torviria.widget.vcoordinatorlayout.resources.TypefaceApplier) secondary).apply(typeface);
        }
    }

    /**
     * The SplitCallback, if any, is told first, before any view is reset. The mask view is then
     * hidden (8 is View.GONE), with its left edge and the status-bar content offset returned to 0.
     */
    @Override
    public void onAnimationEnd() {
        SplitCallback listener = (SplitCallback) this.primary;
        if (listener != null) {
            listener.onComplete();
        }
        SplitViewHolder.setFocusAnimationing((SplitViewHolder) this.secondary, false);
        StatusBarSplitHolder splitHolder = ((SplitViewHolder) this.secondary).mStatusBarSplitHolder;
        if (!splitHolder.statusBarMode) {
            View view = splitHolder.contentView;
            if (view != null) {
                view.setVisibility(8);
            }
        } else {
            View view2 = splitHolder.statusBarContentView;
            if (view2 != null) {
                view2.setVisibility(8);
            }
        }
        StatusBarSplitHolder splitHolder2 = ((SplitViewHolder) this.secondary).mStatusBarSplitHolder;
        if (!splitHolder2.statusBarMode) {
            View view3 = splitHolder2.contentView;
            if (view3 != null) {
                view3.setLeft(0);
            }
        } else {
            View view4 = splitHolder2.statusBarContentView;
            if (view4 != null) {
                view4.setLeft(0);
            }
        }
        ((SplitViewHolder) this.secondary).mStatusBarSplitHolder.setContentX(0.0f);
        // The paused branch ends with only the main container visible; the other branch shows only
        // the content container. Both zero left, translation and x on each container.
        if (this.isPaused) {
            ((SplitViewHolder) this.secondary).mContentContainer.setVisibility(8);
            ((SplitViewHolder) this.secondary).mContentContainer.setLeft(0);
            ((SplitViewHolder) this.secondary).mContentContainer.setTranslationX(0.0f);
            ((SplitViewHolder) this.secondary).mContentContainer.setX(0.0f);
            ((SplitViewHolder) this.secondary).mMainContainer.setVisibility(0);
            ((SplitViewHolder) this.secondary).mMainContainer.setLeft(0);
            ((SplitViewHolder) this.secondary).mMainContainer.setTranslationX(0.0f);
            ((SplitViewHolder) this.secondary).mMainContainer.setX(0.0f);
            return;
        }
        ((SplitViewHolder) this.secondary).mContentContainer.setVisibility(0);
        ((SplitViewHolder) this.secondary).mContentContainer.setLeft(0);
        ((SplitViewHolder) this.secondary).mContentContainer.setTranslationX(0.0f);
        ((SplitViewHolder) this.secondary).mContentContainer.setX(0.0f);
        ((SplitViewHolder) this.secondary).mMainContainer.setVisibility(8);
        ((SplitViewHolder) this.secondary).mMainContainer.setLeft(0);
        ((SplitViewHolder) this.secondary).mMainContainer.setTranslationX(0.0f);
        ((SplitViewHolder) this.secondary).mMainContainer.setX(0.0f);
    }

    /**
     * Only the request-tracking role adds its request count and pause flag; every other kind uses
     * Object's default.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return super.toString() + "{numRequests=" + ((Set) primary).size() + ", isPaused=" + isPaused + "}";
            default:
                return super.toString();
        }
    }
}

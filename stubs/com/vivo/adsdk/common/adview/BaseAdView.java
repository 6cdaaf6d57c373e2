/*
 * Events reach the listener only when it implements AdViewCallback; a plain AdViewListener gets
 * none, and touchHandler then returns false.
 */
package com.vivo.adsdk.common.adview;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.model.ScreenButton;
import java.util.ArrayList;

// Stands in for com.vivo.adsdk.common.adview.BaseAdView of the vendor SDK, which the build lacks:
// the frame of an ad view; touches, player and dismiss events go to its AdViewCallback listener.
public class BaseAdView extends FrameLayout {
    protected Context mContext;
    protected int mAdPositionId;
    protected AdViewListener mAdViewListener;
    protected boolean mIsMedia;
    protected boolean mHasJumpButton;
    protected boolean mHasGuideBar;
    protected boolean mIsStaticPic;
    protected boolean onlyActionButtonClickable;
    public boolean mAdIsShowing;
    protected LinearLayout mGuideBarLayout;
    private final ArrayList<Pair<Float, Float>> mCoordinateArray = new ArrayList<>();
    private boolean mUsingDefaultActionButton = true;
    private int mActionButtonType;
    private boolean mScreenButtonLoadSuccess;

    public BaseAdView(Context context, AdViewListener listener, int adPositionId) {
        super(context);
        mContext = context;
        mAdViewListener = listener;
        mAdPositionId = adPositionId;
    }

    private AdViewCallback callback() {
        return mAdViewListener instanceof AdViewCallback ? (AdViewCallback) mAdViewListener : null;
    }

    /** Whether a slide on the screen button went far enough; the trail is in getCoordinateArray. */
    public boolean isSlideDistanceReached(ScreenButton screenButton, double scale) {
        // Ignores screenButton and scale: any trail of two or more points counts as reached.
        return mCoordinateArray.size() > 1;
    }

    public void reportAdTouch(float x, float y, int actionType, int category, int singleOrDoubleClick, boolean isEntireLayout) {
        AdViewCallback callback = callback();
        if (callback != null) {
            // Only the coordinates go on; action type, category, click kind and isEntireLayout are
            // dropped.
            callback.onTouchEnd(x, y);
        }
    }

    public boolean touchHandler(float x, float y, int actionType, int category, int singleOrDoubleClick) {
        AdViewCallback callback = callback();
        if (callback == null) {
            return false;
        }
        // isEntireLayout and isInteractionAd are always passed as false; the category and click
        // kind pass through.
        callback.onClick(x, y, actionType, false, singleOrDoubleClick, category, false);
        return true;
    }

    /** A single click of the given action type on the ad's own area. */
    public boolean touchHandler(float x, float y, int actionType) {
        return touchHandler(x, y, actionType, 1, 0);
    }

    /** Called once, preNotifyTime ms before the showTime ms of the splash ad run out. */
    protected void preNotify(long showTime, long preNotifyTime) {}

    public void setUsingDefaultActionButton(boolean usingDefault) { mUsingDefaultActionButton = usingDefault; }
    public ArrayList<Pair<Float, Float>> getCoordinateArray() { return mCoordinateArray; }
    public void setActionButtonType(int type) { mActionButtonType = type; }
    public void setScreenButtonLoadSuccess(boolean success) { mScreenButtonLoadSuccess = success; }
    protected View createLayout() { return null; }
    protected View getObservedView() { return this; }
    protected boolean isAllowMultiClick() { return true; }
    public void onComplete() {}
    public void onError(String errorMsg) {}
    public void onStart() {}

    public void reportAdDismiss(VivoADConstants.DismissReason reason) {
        AdViewCallback callback = callback();
        if (callback != null) {
            callback.onSkipEnd(reason);
        }
    }

    public void setADViewEventListener(AdViewListener listener) { mAdViewListener = listener; }

    protected void addListener() {}

    public void reportAdPlayerStart() {
        AdViewCallback callback = callback();
        if (callback != null) {
            callback.onPlayerStart();
        }
    }

    public void reportAdPlayerEnd(int position, int endTime) {
        AdViewCallback callback = callback();
        if (callback != null) {
            callback.onPlayerEnd(position, endTime);
        }
    }

    public interface AdViewListener {
    }

    public interface AdViewCallback extends AdViewListener {
        void onAdPrepare();
        void onPlayerStart();
        void onProgressUpdate(long position, long duration);
        void onPlayerEnd(int position, int endTime);
        void onTouchEnd(float x, float y);
        void onSkipEnd(VivoADConstants.DismissReason reason);
        void onClick(float x, float y, int actionType, boolean isEntireLayout, int singleOrDoubleClick, int category, boolean isInteractionAd);
        void reportInteraction(int actionType, String acSpeed, String clientAcSpeed, String slideDistance, String xSlide,
                String ySlide, String traceXY, String backAcSpeed, String clientDegree, String backDegree);
    }
}

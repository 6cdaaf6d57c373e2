/*
 * Serves two roles through one list s: as a Lottie AnimatableValue it treats s as keyframes and
 * builds a point or path animation from them, and as a ResultCallback it tracks in-flight
 * BaseRequest objects. b() logs a label for the request's apiType, sets this object as its
 * finishListener, adds it to s under a lock and starts it. When the request finishes, onFinished()
 * cancels it and drops it from s. The value of r picks one of two label tables and, in the default
 * branch of b(), an SDK initialization check.
 */
package androidx.compose.foundation.lazy.grid;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;
import app.daltetra.AiLog;
import request.BaseRequest;
import request.ResultCallback;
import sdk.init.TalviNia;
import sdk.init.InitCallback2;

import java.util.ArrayList;
import java.util.List;

/**
 * r selects the branch taken in onFinished() and b(); s holds either keyframes or the requests currently
 * being tracked.
 */
public final class d0_2 implements AnimatableValue, ResultCallback {
    public final int r;
    public final List s;

    /**
     * Both branches create an empty ArrayList, so r changes only which switch branch later runs,
     * not the starting list.
     */
    public d0_2(int r) {
        this.r = r;
        if (r != 2) {
            this.s = new ArrayList();
        } else {
            this.s = new ArrayList();
        }
    }

    /**
     * Wraps the caller's list with r set to 0, so onFinished() and b() take their default
     * branches.
     */
    public d0_2(ArrayList arrayList) {
        this.r = 0;
        this.s = arrayList;
    }

    /**
     * Stores the list as given; e0_2.b() passes a row's first item index as r here.
     */
    public d0_2(int r, List list) {
        this.r = r;
        this.s = list;
    }

    @Override // com.airbnb.lottie.model.animatable.AnimatableValue
    public final BaseKeyframeAnimation createAnimation() {
        // Only the first keyframe is checked: a static one gives a PointKeyframeAnimation,
        // otherwise a PathKeyframeAnimation; an empty s makes get(0) throw
        // IndexOutOfBoundsException.
        if (((Keyframe) this.s.get(0)).isStatic()) {
            return new PointKeyframeAnimation(this.s);
        }
        return new PathKeyframeAnimation(this.s);
    }

    @Override // request.ResultCallback
    public final void onFinished(BaseRequest baseRequest) {
        switch (this.r) {
            case 1:
                // Removal and cancel hold the same lock on s that b() takes when adding; in this
                // branch remove runs even for a null request, and only cancel is guarded.
                synchronized (this.s) {
                    this.s.remove(baseRequest);
                    if (baseRequest != null) {
                        baseRequest.cancel();
                    }
                }
                return;
            default:
                // Any r other than 1 lands here: a null request is ignored, otherwise it is
                // cancelled before it leaves s.
                if (baseRequest == null) {
                    return;
                }
                synchronized (this.s) {
                    baseRequest.cancel();
                    this.s.remove(baseRequest);
                }
                return;
        }
    }

    // Logs the request's name, registers this as its listener and starts it.
    public void b(BaseRequest baseRequest) {
        switch (this.r) {
            case 1:
                if (baseRequest == null) {
                    return;
                }
                // The apiType only picks a log label: 1201 and 1210 are tested first, 1202 to 1205
                // go through the inner switch, and any other code leaves "unknown".
                int apiType = baseRequest.apiType;
                String str = "unknown";
                if (apiType == 1201) {
                    str = "/api/v1/styles";
                } else if (apiType == 1210) {
                    str = "/api/v1/prompts";
                } else {
                    switch (apiType) {
                        case 1202:
                            str = "/api/v1/task_submit";
                            break;
                        case 1203:
                            str = "/api/v1/task_cancel";
                            break;
                        case 1204:
                            str = "/api/v1/task_progress";
                            break;
                        case 1205:
                            str = "/api/v1/task_retry";
                            break;
                    }
                }
                AiLog.debug("AIProcessor process " + str);
                // The listener is set and the request tracked before start(), so a completion that
                // calls onFinished() finds it in s.
                baseRequest.finishListener = this;
                synchronized (this.s) {
                    this.s.add(baseRequest);
                }
                baseRequest.start();
                return;
            default:
                // Codes 2004, 2005, 2009, 2015, 2016 and any unlisted value share the "unknown"
                // label.
                switch (baseRequest.apiType) {
                    case 2003:
                        str = "segmentAndRecommend";
                        break;
                    case 2004:
                    case 2005:
                    case 2009:
                    case 2015:
                    case 2016:
                    default:
                        str = "unknown";
                        break;
                    case 2006:
                        str = "segmentAndRecommendV2";
                        break;
                    case 2007:
                        str = "parseEmail";
                        break;
                    case 2008:
                        str = "notificationClassify";
                        break;
                    case 2010:
                        str = "parseSearch";
                        break;
                    case 2011:
                        str = "parseSmsScene";
                        break;
                    case 2012:
                        str = "parseSearchV2";
                        break;
                    case 2013:
                        str = "segmentNER";
                        break;
                    case 2014:
                        str = "parseSms";
                        break;
                    case 2017:
                        str = "queryMatch";
                        break;
                    case 2018:
                        str = "watchwordAnalysis";
                        break;
                    case 2019:
                        str = "queryAlgorithmInfo";
                        break;
                }
                AiLog.debug("NLPProcessor process " + str);
                // When the SDK is not initialized the request is neither tracked nor started; its
                // callback, if set, gets the stored error code, its description and the apiType,
                // and with no callback the failure is only logged.
                if (!TalviNia.getInstance().initialized) {
                    AiLog.error("sdk not certified! certifyCode = " + TalviNia.getInstance().errorCode);
                    InitCallback2 callback = baseRequest.callback;
                    if (callback != null) {
                        callback.onError(TalviNia.getInstance().errorCode, AiLog.describeInitCode(TalviNia.getInstance().errorCode), baseRequest.apiType, null);
                        return;
                    }
                    return;
                }
                baseRequest.finishListener = this;
                synchronized (this.s) {
                    this.s.add(baseRequest);
                }
                baseRequest.start();
                return;
        }
    }

    @Override // com.airbnb.lottie.model.animatable.AnimatableValue
    public final List getKeyframes() {
        return this.s;
    }

    @Override // com.airbnb.lottie.model.animatable.AnimatableValue
    public final boolean isStatic() {
        // True only for exactly one keyframe that is itself static; an empty list gives false
        // without reading get(0).
        return this.s.size() == 1 && ((Keyframe) this.s.get(0)).isStatic();
    }
}

/*
 * Runs an offline NLP request by handing its CallbackWrapper, built and attached by
 * OfflineRequestBuilder, to the OfflineNlp singleton according to apiType. Results come back
 * through that wrapper's callback into notifySuccess or notifyError. notifySuccess passes the body
 * to the request callback on the callback handler's thread and then calls finish, which sends
 * NlpRequestBase's timing report. Timeouts report error 70005, and onRelease logs the elapsed
 * time.
 */
package nlp.request;

import com.vivo.daltetra.exception.PendingException;

import app.daltetra.AiLog;
import app.nlp.OfflineNlp;
import nlp.segment.NlpConfigs;
import nlp.segment.NlpVersionInfo;
import request.CallbackWrapper;
import request.RequestBuilder;

public final class OfflineNlpRequest extends NlpRequestBase {
    /**
     * Set by OfflineRequestBuilder.create. It carries the input Bundle, the result callback and
     * the shared timing to the engine.
     */
    public CallbackWrapper engineRequest;

    public OfflineNlpRequest(RequestBuilder builder) {
        super(builder);
    }

    @Override
    public final void execute() {
        try {
            // An apiType not listed here falls through without dispatching anything or notifying
            // the callback.
            switch (apiType) {
                case 2007:
                    OfflineNlp.getInstance().startParseEmail(engineRequest);
                    break;
                case 2008:
                    OfflineNlp.getInstance().startNotificationClassify(engineRequest);
                    break;
                case 2010:
                    OfflineNlp.getInstance().startParseSearch(engineRequest);
                    break;
                // Cases 2011 to 2019 share one pattern. If ensureInit fails, nothing is dispatched
                // or notified here. Otherwise bindIfNeeded runs, and the named option is
                // dispatched only when the NLP version is high enough; if it is too low, the code
                // is -1 with a null engineRequest and -6 with one set. In each of these cases the
                // resulting code goes to notifyErrorResponse.
                case 2011: {
                    OfflineNlp offlineNlp = OfflineNlp.getInstance();
                    AiLog.debugTagged("OfflineNLP", "offline start parseSmsScene");
                    if (offlineNlp.ensureInit()) {
                        offlineNlp.bindIfNeeded();
                        // Needs a version above 0. For example, version 0 with engineRequest set
                        // yields -6 without dispatching.
                        OfflineNlp.notifyErrorResponse(engineRequest, NlpConfigs.config.getNlpVersion() > 0
                                ? offlineNlp.connection.dispatchOption(engineRequest, "parseSmsScene")
                                : engineRequest == null ? -1 : -6);
                    }
                    break;
                }
                case 2012: {
                    OfflineNlp offlineNlp = OfflineNlp.getInstance();
                    AiLog.debugTagged("OfflineNLP", "offline start parseSearchV2");
                    if (offlineNlp.ensureInit()) {
                        offlineNlp.bindIfNeeded();
                        OfflineNlp.notifyErrorResponse(engineRequest, NlpConfigs.config.getNlpVersion() > 0
                                ? offlineNlp.connection.dispatchOption(engineRequest, "parseSearch")
                                : engineRequest == null ? -1 : -6);
                    }
                    break;
                }
                case 2013: {
                    OfflineNlp offlineNlp = OfflineNlp.getInstance();
                    AiLog.debugTagged("OfflineNLP", "offline start segmentNER");
                    if (offlineNlp.ensureInit()) {
                        offlineNlp.bindIfNeeded();
                        int code;
                        // Needs version 3 or higher. Version 2 yields -6, or -1 when engineRequest
                        // is null.
                        if (NlpConfigs.config.getNlpVersion() < 3) {
                            code = engineRequest == null ? -1 : -6;
                        } else {
                            code = offlineNlp.connection.dispatchOption(engineRequest, "sgement");
                        }
                        OfflineNlp.notifyErrorResponse(engineRequest, code);
                    }
                    break;
                }
                case 2014: {
                    OfflineNlp offlineNlp = OfflineNlp.getInstance();
                    AiLog.debugTagged("OfflineNLP", "offline start parseSms");
                    if (offlineNlp.ensureInit()) {
                        offlineNlp.bindIfNeeded();
                        int code;
                        // Needs version 4 or higher.
                        if (NlpConfigs.config.getNlpVersion() < 4) {
                            code = engineRequest == null ? -1 : -6;
                        } else {
                            code = offlineNlp.connection.dispatchOption(engineRequest, "parseSms");
                        }
                        OfflineNlp.notifyErrorResponse(engineRequest, code);
                    }
                    break;
                }
                case 2017: {
                    OfflineNlp offlineNlp = OfflineNlp.getInstance();
                    AiLog.debugTagged("OfflineNLP", "offline start queryMatch");
                    if (offlineNlp.ensureInit()) {
                        offlineNlp.bindIfNeeded();
                        int code;
                        // Needs version 6 or higher, so version 5 with engineRequest set yields
                        // -6.
                        if (NlpConfigs.config.getNlpVersion() < 6) {
                            code = engineRequest == null ? -1 : -6;
                        } else {
                            code = offlineNlp.connection.dispatchOption(engineRequest, "queryMatch");
                        }
                        OfflineNlp.notifyErrorResponse(engineRequest, code);
                    }
                    break;
                }
                case 2019: {
                    OfflineNlp offlineNlp = OfflineNlp.getInstance();
                    AiLog.debugTagged("OfflineNLP", "offline start getAlgorithmInfo");
                    if (offlineNlp.ensureInit()) {
                        offlineNlp.bindIfNeeded();
                        // This case reads the nlpVersion field directly and runs checkVersions
                        // itself before the check. Any version of 1 or more dispatches.
                        NlpVersionInfo versionInfo = NlpConfigs.config;
                        // version is -1 until it has been loaded
                        if (versionInfo.nlpVersion == -1) {
                            versionInfo.checkVersions();
                        }
                        int code;
                        if (versionInfo.nlpVersion < 1) {
                            code = engineRequest == null ? -1 : -6;
                        } else {
                            code = offlineNlp.connection.dispatchOption(engineRequest, "getAlgorithmInfo");
                        }
                        OfflineNlp.notifyErrorResponse(engineRequest, code);
                    }
                    break;
                }
            }
        } catch (PendingException ex) {
            // The exception is only logged, so this path sends no error callback.
            AiLog.error("pending exception");
        }
    }

    @Override
    public final void onTimeout() {
        notifyError(70005, "request timeout, time = " + timeout);
    }

    @Override
    public final void onCancel() {
        // Only sets isReady on the wrapper; no callback is sent from here.
        engineRequest.isReady = true;
    }

    @Override
    public final void notifySuccess(String bodyResult) {
        // When checkValid is false, the method returns with neither a callback nor finish.
        if (!checkValid()) {
            return;
        }
        // When the callback handler shares the request thread's looper, the callback and finish
        // run inline. Otherwise both are posted together, so finish still runs right after the
        // callback on the handler's thread.
        if (callbackHandler.getLooper() == requestThread.getLooper()) {
            callback.onError(200, "success", apiType, getTiming(), bodyResult);
            finish();
        } else {
            callbackHandler.post(() -> {
                callback.onError(200, "success", apiType, getTiming(), bodyResult);
                finish();
            });
        }
    }

    @Override
    public final void onRelease() {
        long endTime = System.currentTimeMillis();
        // Cost is in wall-clock milliseconds since the inherited startTime. For example, a start
        // of 1000 and an end of 1350 logs cost = 350.
        long costTime = endTime - startTime;
        AiLog.debugTagged(tag, "onFinished, Type = " + apiType + " cost = " + costTime);
    }

}

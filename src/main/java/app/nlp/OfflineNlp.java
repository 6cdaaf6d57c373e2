/*
 * Lazily created singleton that forwards offline NLP requests to one of two service connections,
 * chosen on every call by NlpConfigs.config.nlpVersion. Above 0 the request goes to
 * NlpConnection.dispatchOption, otherwise to AiServiceConnection.processRequest. Each start method
 * runs the same order: ensureInit, then bindIfNeeded, then the dispatch, then notifyErrorResponse
 * on the returned code. init creates both connections together, and only when a global context
 * exists, so until then every start call returns without touching the callback. throwForCode and
 * notifyErrorResponse together turn integer result codes into exceptions or callback errors.
 */
package app.nlp;

import com.vivo.daltetra.exception.DalteTraInnerException;
import com.vivo.daltetra.exception.IllegalUseException;
import com.vivo.daltetra.exception.PendingException;
import com.vivo.daltetra.fbe.FbeCompat;

import app.daltetra.AiLog;
import app.display.util.MiscUtils;
import daltetra.remote.AiServiceConnection;
import nlp.engine.NlpEngine;
import nlp.segment.NlpConfigs;
import nlp.segment.NlpVersionInfo;
import request.CallbackWrapper;

/**
 * 离线服务
 */
public final class OfflineNlp  implements NlpEngine{
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully set-up object.
     */
    public static volatile OfflineNlp instance;
    /**
     * Becomes true only after both connections exist; until then ensureInit calls init again.
     */
    public volatile boolean initialized;
    /**
     * Set to 1 by getInstance and passed as the bind flag by bindIfNeeded.
     */
    public volatile int state;

    /**
     * Both connections are null until init succeeds, and tryBindService relies on them being set.
     */
    public AiServiceConnection remoteNlp;
    public NlpConnection connection;
    
    /**
     * Maps -7 to 70007, -6 to 70004, -5 to 70002, -2 to 70003 and -1 to 70001. Other codes go
     * through throwForCode, and an DalteTraInnerException becomes 11000, so 0 gives 11000. Positive
     * codes other than 2 produce no callback.
     */
    public static void notifyErrorResponse(CallbackWrapper callback, int errorCode) {
        String message = null;
        // Code 0 is not logged here but still reaches the default branch.
        if (errorCode != 0) {
            AiLog.warnTagged("OfflineNLP", "notifyErrorResponse, code:" + errorCode);
        }
        // With no callback, the code is only logged.
        if (callback == null) {
            return;
        }

        NlpVersionInfo configs;
        int version;
        switch (errorCode) {
            case -7:
                message = "no service permissions";
                callback.onError(70007, message);
                break;
            case -6:
                configs = NlpConfigs.config;
                version = configs.serviceVersion;
                // A version of -1 or 0 is refreshed first, so the message reports the value read
                // after checkVersions.
                if (version == -1 || version == 0) {
                    configs.checkVersions();
                }
                message = "remote service not support, version = " + configs.serviceVersion;
                callback.onError(70004, message);
                break;
            case -5:
                configs = NlpConfigs.config;
                version = configs.serviceVersion;
                if (version == -1 || version == 0) {
                    configs.checkVersions();
                }
                message = "remote service not exist, version = " + configs.serviceVersion;
                callback.onError(70002, message);
                break;
            case -2:
                message = "remote server disconnect, pkg = com.vivo.aiservice";
                callback.onError(70003, message);
                break;
            case -1:
                message = "params error";
                callback.onError(70001, message);
                break;
            default:
                // Codes without a case go through throwForCode. For example, -3, which
                // NlpConnection returns when IPC throws, becomes a DalteTraInnerException and
                // reaches the callback as 11000. A 1 from a sent Bundle returns normally and calls
                // nothing.
                try {
                    throwForCode(errorCode);
                } catch (DalteTraInnerException innerException) {
                    callback.onError(11000, innerException.getMessage());
                }
                break;
        }
    }

    /**
     * state is set to 1 before the object is published through the volatile field.
     */
    public static OfflineNlp getInstance() {
        if (instance == null) {
            synchronized (OfflineNlp.class) {
                if (instance == null) {
                    OfflineNlp offline = new OfflineNlp();
                    offline.state = 1;
                    instance = offline;
                }
            }
        }
        return instance;
    }

    /**
     * Negative codes throw: IllegalUseException for -2, DalteTraInnerException for the rest. 0 throws
     * "service not handle", 2 throws PendingException, and other positive codes return normally.
     * sneakyThrow rethrows unchanged.
     */
    public static void throwForCode(int code) throws DalteTraInnerException {
        try {
            if (code < 0) {
                if (code == -2) {
                    throw new IllegalUseException(MiscUtils.getErrorMessage(code));
                } else {
                    throw new DalteTraInnerException(MiscUtils.getErrorMessage(code));
                }
            } else if (code <= 0) {
                throw new DalteTraInnerException("service not handle nlp request");
            } else if (code == 2) {
                throw new PendingException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Binds the same connection that the dispatch will use, by the same nlpVersion check; both
     * connections must already exist.
     */
    public void tryBindService(int state) {
        AiLog.infoTagged("OfflineNLP", "offline nlp tryBindService , flag = " + state);
        if (NlpConfigs.config.nlpVersion > 0) {
            this.connection.bind(state);
        } else {
            this.remoteNlp.bind(state);
        }
    }

    /**
     * Synchronized and idempotent; without a global context nothing is created and initialized
     * stays false.
     */
    public synchronized void init() {
        if (this.initialized) {
            return;
        }
        AiLog.infoTagged("OfflineNLP", "init offlineNlp");
        if (FbeCompat.getGlobalContext() != null) {
            this.connection = new NlpConnection();
            this.connection.init(FbeCompat.getGlobalContext(), "com.vivo.aiservice.action.NLP_SERVICE");
            this.remoteNlp = new AiServiceConnection(1);
            this.remoteNlp.init(FbeCompat.getGlobalContext(), "vivo.intent.action.AI_ENGINE_NLP_SERVICE");
            this.initialized = true;
        }
    }

    /**
     * The other start methods follow this same order, each with its own operation name.
     */
    @Override
    public void startSegment(CallbackWrapper callback) {
        AiLog.debugTagged("OfflineNLP", "offline start segment");

        // When init cannot run, the callback gets neither an error nor a result.
        if (!this.ensureInit()) {
            return;
        }
        // Binding is attempted before dispatch, so a request that still finds no ready remote is
        // queued behind a bind retry rather than sent.
        this.bindIfNeeded();

        int segment;

        if (NlpConfigs.config.nlpVersion > 0) {
            segment = this.connection.dispatchOption(callback, "sgement");
        } else {
            segment = this.remoteNlp.processRequest(callback, "sgement");
        }
        // Every result goes through here; positive results other than 2 produce no callback.
        notifyErrorResponse(callback, segment);
    }

    /**
     * Same sequence as startSegment, under the operation parseEmail.
     */
    public void startParseEmail(CallbackWrapper callback) {
        AiLog.debugTagged("OfflineNLP", "offline start parseEmail");

        if (!this.ensureInit()) {
            return;
        }
        this.bindIfNeeded();

        int parseEmail;

        if (NlpConfigs.config.nlpVersion > 0) {
            parseEmail = this.connection.dispatchOption(callback, "parseEmail");
        } else {
            parseEmail = this.remoteNlp.processRequest(callback, "parseEmail");
        }
        notifyErrorResponse(callback, parseEmail);
    }

    public void startNotificationClassify(CallbackWrapper callback) {
        AiLog.debugTagged("OfflineNLP", "offline start notificationClassify");

        if (!this.ensureInit()) {
            return;
        }
        this.bindIfNeeded();

        int notificationClassify;

        if (NlpConfigs.config.nlpVersion > 0) {
            notificationClassify = this.connection.dispatchOption(callback, "notificationClassify");
        } else {
            notificationClassify = this.remoteNlp.processRequest(callback, "notificationClassify");
        }
        notifyErrorResponse(callback, notificationClassify);
    }

    @Override
    public void startTextAnalysis(CallbackWrapper callback) {

        AiLog.debugTagged("OfflineNLP", "offline start textAnalysis");

        if (!this.ensureInit()) {
            return;
        }
        this.bindIfNeeded();

        int textAnalysis;

        if (NlpConfigs.config.nlpVersion > 0) {
            textAnalysis = this.connection.dispatchOption(callback, "textAnalysis");
        } else {
            textAnalysis = this.remoteNlp.processRequest(callback, "textAnalysis");
        }
        notifyErrorResponse(callback, textAnalysis);
    }

    /**
     * Same sequence as startSegment, under the operation parseSearch.
     */
    public void startParseSearch(CallbackWrapper callback) {

        AiLog.debugTagged("OfflineNLP", "offline start parseSearch");

        if (!this.ensureInit()) {
            return;
        }
        this.bindIfNeeded();

        int parseSearch;

        if (NlpConfigs.config.nlpVersion > 0) {
            parseSearch = this.connection.dispatchOption(callback, "parseSearch");
        } else {
            parseSearch = this.remoteNlp.processRequest(callback, "parseSearch");
        }
        notifyErrorResponse(callback, parseSearch);
    }


    /**
     * Runs ensureInit first, then reports the connected flag of whichever connection nlpVersion
     * selects. Returns false when that connection is null or anything throws.
     */
    public synchronized boolean isConnected() {
        boolean status = false;
        try {
            ensureInit();
            if (NlpConfigs.config.nlpVersion > 0) {
                if (this.connection  != null) {
                    status = this.connection.connected.get();
                }
            } else if (this.remoteNlp  != null) {
                status = this.remoteNlp.connected.get();
            }

        } catch (Exception e) {
            AiLog.errorTagged("OfflineNLP", "isConnected error e = " + e);
        }
        AiLog.infoTagged("OfflineNLP", "isConnected status = " + status);
        return status;
    }

    public synchronized boolean ensureInit() {
        if (!this.initialized) {
            AiLog.debugTagged("OfflineNLP", "maybeInit try init");
            this.init();
        }
        return this.initialized;
    }

    /**
     * Binds with the current state only when isConnected is false; isConnected itself can trigger
     * init.
     */
    public synchronized void bindIfNeeded() {
        if (!this.isConnected()) {
            this.tryBindService(this.state);
        }

    }

    // rethrows the exception unwrapped, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions need no throws
        // clause.
        throw (T) thrown;
    }

}

/*
 * Starts the on-device vision services once per process. Under the ServiceState lock it reads the
 * CV metadata version and opens the CV, IR and, when available, PLT service connections, then
 * marks the state connected so later calls skip that work. Every call then rechecks service and
 * algorithm metadata, ensures the AI config singleton exists and, on overseas devices, registers a
 * receiver for domain updates. The shared singletons are created with double-checked locking on
 * their classes.
 */
package app.vision;

import android.content.Context;
import android.content.IntentFilter;

import app.ai.router.AiRouter;
import app.aiservice.AiIrConnection;
import app.aiservice.CvConnectionV2;
import app.aiservice.PltConnection;
import app.aiservice.ServiceState;
import app.talvinia.AiConfigManager;
import daltetra.core.DomainRepository;
import aiservice.config.CvConfigHelper;
import ai.core.SdkHelper;
import device.info.DeviceState;
import device.info.PackageUtils;
import text2.ConcatUtils;

import com.vivo.daltetra.fbe.FbeCompat;

public class VisionInitializer implements AiRouter {
    public VisionInitializer() {
    }

    @Override
    public void initialize() {
        SdkHelper.logInfo("init cv version = 1.5.9.20");
        if (ServiceState.instance == null) {
            synchronized (ServiceState.class) {
                if (ServiceState.instance == null) {
                    ServiceState.instance = new ServiceState();
                }
            }
        }
        ServiceState state = ServiceState.instance;
        // connected becomes true only after the connections are opened, and only when a global
        // context exists. Without a context this step is skipped and retried on the next call.
        synchronized(state) {
            if (!state.connected) {
                SdkHelper.logInfoWithTag("OfflineCV", "init offline cv");
                if (FbeCompat.getGlobalContext() != null) {
                    CvConfigHelper helper = CvConfigHelper.InstanceHolder.instance;
                    // -1 marks a version not read yet, so the metadata is checked once.
                    // state.enabled is true only for a version above 0.
                    if (helper.cvVersion == -1) {
                        helper.checkCvMeta();
                    }

                    state.enabled = helper.cvVersion > 0;
                    SdkHelper.logDebugWithTag("OfflineCV", "IR isNewBinder" + ":" + state.enabled);
                    CvConnectionV2 cvConnection = new CvConnectionV2();
                    cvConnection.init(FbeCompat.getGlobalContext(), "com.vivo.aiservice", "vivo.intent.action.AI_CV_SERVICE");
                    AiIrConnection irConnection = new AiIrConnection();
                    irConnection.init(FbeCompat.getGlobalContext(), "com.vivo.aiservice", "vivo.intent.action.AI_IR_SERVICE");
                    // PLT is bound only if the package offers a service for that action; CV and IR
                    // are bound without that check.
                    if (PackageUtils.isServiceAvailable(FbeCompat.getGlobalContext(), "vivo.intent.action.AI_PLT_SERVICE", "com.vivo.aiservice")) {
                        PltConnection pltConnection = new PltConnection();
                        pltConnection.init(FbeCompat.getGlobalContext(), "com.vivo.aiservice", "vivo.intent.action.AI_PLT_SERVICE");
                    }

                    state.connected = true;
                }
            }
        }

        // Runs on every call, even when the connections were already opened.
        CvConfigHelper.InstanceHolder.instance.checkServiceAndAlgorithmMeta();
        if (AiConfigManager.instance == null) {
            synchronized (AiConfigManager.class) {
                if (AiConfigManager.instance == null) {
                    AiConfigManager.instance = new AiConfigManager();
                }
            }
        }
        if (DeviceState.isOverseas()) {
            if (DomainRepository.instance == null) {
                synchronized (DomainRepository.class) {
                    if (DomainRepository.instance == null) {
                        DomainRepository.instance = new DomainRepository();
                    }
                }
            }
            DomainRepository repository = DomainRepository.instance;
            Context globalContext = FbeCompat.getGlobalContext();
            if (globalContext == null) {
                SdkHelper.logErrorWithTag("c", "ctx is null when init");
            } else {
                // The repository's context is replaced on each call with a device-protected
                // storage context derived from the application context.
                Context context = repository.context = globalContext.getApplicationContext().createDeviceProtectedStorageContext();
                DomainRepository.DomainChangeReceiver receiver = repository.receiver;
                // The receiver object is created on the first call and reused afterwards. An
                // unregister failure is only logged, and registration still goes ahead.
                if (receiver == null) {
                    repository.receiver = repository.new DomainChangeReceiver();
                } else {
                    // Drop the previous registration before registering again.
                    try {
                        context.unregisterReceiver(receiver);
                    } catch (Exception e) {
                        SdkHelper.logErrorWithTag("c", ConcatUtils.newBuilderWith("unregisterReceiver fatal! ").append(e.toString()).toString());
                    }
                }
                IntentFilter filter = ConcatUtils.createActionFilter("com.vivo.domainsync.action.DOMAINS_UPDATE");
                // Registers on the context just stored in the repository, filtered to the
                // domain-update action.
                repository.context.registerReceiver(repository.receiver, filter);
            }
        }

    }
}

/*
 * Runs after an attempt to connect to the service and resumes a pending behavior list request. The
 * repository and emitter must both still be reachable through their weak references. When they
 * are, it refreshes the repository's ixtaVo on success and then asks the repository to run the
 * request for the stored type.
 */
package app.behavior;

import com.evmerel.theme.BooleanCallback;
import com.evmerel.theme.IxtaVoServiceManager;
import wallpaper2.MiscHelpers;

import java.lang.ref.WeakReference;

import io.reactivex.ObservableEmitter;

public final class ServiceConnectCallback implements BooleanCallback {
    public int type;
    public final WeakReference<ObservableEmitter> observerRef;
    public final WeakReference<app.behavior.BehaviorWallpaperListRepository> repositoryRef;

    public ServiceConnectCallback(app.behavior.BehaviorWallpaperListRepository behaviorWallpaperListRepository, ObservableEmitter observableEmitter, int type) {
        this.type = -1;
        this.repositoryRef = new WeakReference<>(behaviorWallpaperListRepository);
        this.observerRef = new WeakReference<>(observableEmitter);
        this.type = type;
    }

    @Override
    public void callback(boolean connected) {
        MiscHelpers.logBoolean("Novoland Service Connect callback connected? ", connected, "BehaviorWallpaperListRepository");
        // If either referent has been collected, the callback does nothing: no request is made and
        // nothing is emitted.
        if (this.repositoryRef.get() == null || this.observerRef.get() == null) {
            return;
        }
        // On a failed connection ixtaVo keeps its previous value, and the request below is
        // still made.
        if (connected) {
            this.repositoryRef.get().ixtaVo = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
        }
        this.repositoryRef.get().doGetOnlineBehaviorList(this.type, this.observerRef.get());
    }
}

package rx.android;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;

import io.reactivex.Scheduler;

public final class AndroidSchedulers {
    public static final Scheduler mainScheduler;

    // Fails class initialization if the main-thread scheduler could not be created.
    static {
        Scheduler scheduler;
        try {
            scheduler = MainHolder.instance;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            // Errors are thrown as they are; other throwables come back as a RuntimeException to
            // throw.
            throw ExceptionHelper.wrapOrThrow(e);
        }
        mainScheduler = scheduler;
    }

    /**
     * A {@link Scheduler} which executes actions on the Android UI thread.
     */
    public static Scheduler mainThread() {
        // Cannot fail once the class has initialized, since the static block rejects null.
        return Objects.requireNonNull(mainScheduler, "scheduler == null");
    }

    /**
     * Holder class: the main-looper Handler is built the first time this class is touched, which
     * the static block above does.
     */
    public static final class MainHolder {
        public static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}

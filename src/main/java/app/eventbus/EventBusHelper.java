package app.eventbus;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: the default EventBus, which also finds handlers marked with {@link Subscribe}.
 */
public class EventBusHelper {
    private static final String TAG = "EventBusHelper";
    private static final EventBus BUS = createBus();
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private EventBusHelper() {
    }

    private static EventBus createBus() {
        try {
            return EventBus.builder().addIndex(new AnnotationIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            Log.w(TAG, "default bus already set up: " + e.getMessage());
            return EventBus.getDefault();
        }
    }

    public static EventBus getDefault() {
        return BUS;
    }

    public static EventBus getBus() {
        return BUS;
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        BUS.post(event);
    }

    public void postEvent(Object event) {
        BUS.post(event);
    }

    public boolean isRegistered(Object subscriber) {
        return BUS.isRegistered(subscriber);
    }

    public void register(Object subscriber) {
        if (!BUS.isRegistered(subscriber)) {
            BUS.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (BUS.isRegistered(subscriber)) {
            BUS.unregister(subscriber);
        }
    }

    /** Gives EventBus the handlers of a class that carry {@link Subscribe}; null lets it look for its own annotation. */
    private static final class AnnotationIndex implements SubscriberInfoIndex {
        @Override
        public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
            List<SubscriberMethodInfo> infos = new ArrayList<>();
            Method[] methods;
            try {
                methods = subscriberClass.getDeclaredMethods();
            } catch (Throwable t) {
                return null;
            }
            for (Method method : methods) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                int modifiers = method.getModifiers();
                if (subscribe == null || (modifiers & Modifier.PUBLIC) == 0 || (modifiers & Modifier.STATIC) != 0
                        || method.getParameterTypes().length != 1) {
                    continue;
                }
                infos.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0],
                        subscribe.threadMode(), subscribe.priority(), subscribe.sticky()));
            }
            if (infos.isEmpty()) {
                return null;
            }
            return new SimpleSubscriberInfo(subscriberClass, false, infos.toArray(new SubscriberMethodInfo[0]));
        }
    }
}

package com.evmerel.theme.mvp.recommend.viewmodle;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide set of named LiveData channels through which the recommend pages, their adapter
 * and their holders signal each other. A name maps to one channel whatever type is asked for.
 */
public final class LiveDataHub {
    private static final LiveDataHub INSTANCE = new LiveDataHub();

    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    private LiveDataHub() {
    }

    public static LiveDataHub get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> getChannel(String name, Class<T> type) {
        MutableLiveData<Object> channel = channels.get(name);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(name, channel);
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) channel;
    }

    public MutableLiveData<Object> getChannel(String name) {
        return getChannel(name, Object.class);
    }
}

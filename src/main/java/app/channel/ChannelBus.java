/*
 * Keeps one shared registry of named MutableLiveData channels, created on first request, so all
 * callers using the same name share one instance.
 */
package app.channel;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public class ChannelBus {

    public final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    private ChannelBus() {}

    public static ChannelBus get() {
        return Holder.instance;
    }

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> getChannel(String channelName, Class<T> type) {
        if (!channels.containsKey(channelName)) {
            channels.put(channelName, new MutableLiveData<>());
        }
        // The type argument only drives this unchecked cast; a name returns the same object
        // whatever type is asked for.
        return (MutableLiveData<T>) channels.get(channelName);
    }

    public MutableLiveData<Object> getChannel(String channelName) {
        return getChannel(channelName, Object.class);
    }

    public static class Holder {
        public static final ChannelBus instance = new ChannelBus();
    }
}

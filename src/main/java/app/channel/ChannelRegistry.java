/*
 * Maps string keys to MutableLiveData channels. A channel is created on first request, so later
 * calls with the same key return the same instance.
 */
package app.channel;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

public final class ChannelRegistry {
    public final HashMap channelMap = new HashMap();
    public static ChannelRegistry get() {
        return ChannelHub.channels;
    }

    public MutableLiveData getChannel(String str) {
        return getChannel(str, Object.class);
    }

    /**
     * cls only fixes T. The stored channel is the same for a key whatever class is passed.
     */
    public <T> MutableLiveData getChannel(String str, Class<T> cls) {
        HashMap hashMap = this.channelMap;
        if (!hashMap.containsKey(str)) {
            hashMap.put(str, new MutableLiveData());
        }
        return (MutableLiveData) hashMap.get(str);
    }
}

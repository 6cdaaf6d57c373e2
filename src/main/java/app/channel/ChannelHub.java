/*
 * Holds the single ChannelRegistry instance that ChannelRegistry.get returns.
 */
package app.channel;

public abstract class ChannelHub {
    public static final ChannelRegistry channels = new ChannelRegistry();
}

/*
 * Shared singleton slot with a volatile ready flag and a plain paused flag.
 */
package daltetra.remote;

public final class ConnectionState {
    public static volatile ConnectionState instance;
    public volatile boolean ready;
    public boolean paused;
}

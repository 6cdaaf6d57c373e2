/*
 * Holds process-wide service flags: connection status, an enabled switch and a shared instance.
 */
package app.aiservice;

/**
 * 负责当前服务的状态，以还有连接的情况。
 */
public class ServiceState {

    //当前状态是否已经连接
    public volatile boolean connected;
    public boolean enabled = true;
    public static volatile ServiceState instance;


}

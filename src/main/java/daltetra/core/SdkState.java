/*
 * Lazily created process-wide holder of SDK settings, which the DalteTra constructor writes on
 * every construction.
 */
package daltetra.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 全局的Sdk初始化状态及参数存储实例
 */
public class SdkState {

  /**
   * Volatile so that double-checked getInstance publishes a fully built object; the second null
   * check inside the lock stops two racing threads from each creating one.
   */
  public static volatile SdkState instance;
  public String userId;
  public String appId;
  public String appKey;
  public Handler handler;
  public volatile boolean cacheEnabled = false;
  public volatile boolean initDone = false;
  public volatile boolean logEnabled = true;
  public String domain;
  public String region;
  public String endpoint;


  public SdkState() {
    handler = new Handler(Looper.getMainLooper());
    android.os.Process.myPid();
  }

  public static SdkState getInstance() {
    if (instance == null) {
      synchronized (SdkState.class) {
        if (instance == null) {
          instance = new SdkState();
        }
      }
    }
    return instance;
  }
}

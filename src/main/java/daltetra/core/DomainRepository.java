/*
 * Holds a repository singleton whose DomainChangeReceiver, on a domain-change broadcast, logs
 * receipt and then logs again while holding the enclosing repository's monitor.
 */
package daltetra.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import static ai.core.SdkHelper.logDebugWithTag;

public class DomainRepository {

  public static DomainRepository instance;
  public Context context;
  public DomainChangeReceiver receiver;

  public class DomainChangeReceiver extends BroadcastReceiver {

    @Override public void onReceive(final Context context, final Intent intent) {
      logDebugWithTag("c", "receive domain change broadcast");

      synchronized (DomainRepository.this) {
        logDebugWithTag("c", "domain repos clear");
      }
    }
  }
}

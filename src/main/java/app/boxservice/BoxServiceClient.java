/*
 * Binds to a wallpaper box service over Binder and forwards string queries to it. connect() starts
 * the bind, and onServiceConnected stores the interface and sets connectionState to 2. call() runs
 * connect() on a background thread, then polls that state until the bind completes or its timeout
 * passes, and only then invokes queryData. connectionState moves 0 → 1 → 2, and back to 0 on
 * disconnect or bind failure. The static lastStatus string collects failure text that is sent with
 * each connection-failure report.
 */
package app.boxservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import app.livewallpaper2.ServiceCallBack;
import app.livewallpaper2.WallpaperBoxService;

import com.evmerel.theme.utils.ThemeLog;
import ffpm.FFPMHelper;
import text2.ConcatUtils;

public class BoxServiceClient implements BoxServiceApi {
   /**
    * Diagnostic trail shared by all instances: call() resets it to "call <method>", and each
    * failure appends to it before the failure is reported.
    */
   public static String lastStatus = "";
   public WallpaperBoxService boxService;
   public ServiceCallBack callback;
   public Context context;
   /**
    * 0 means not bound, 1 means a bind was requested, and 2 means the service interface is ready;
    * call() only queries in state 2.
    */
   public int connectionState = 0;
   public ServiceConnection connection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder binder) {
         ThemeLog.debug("ComAIDLServiceClient", "[onServiceConnected]service connected");
         BoxServiceClient client = BoxServiceClient.this;
         WallpaperBoxService service;
         if (binder == null) {
            service = null;
         } else {
            // Within the same process the binder returns the local implementation directly;
            // otherwise a Proxy wraps the remote binder.
            IInterface local = binder.queryLocalInterface("com.vivo.livewallpaper.box.IMyAidlInterface");
            service = local != null && local instanceof WallpaperBoxService ? (WallpaperBoxService) local : new WallpaperBoxService.Stub.Proxy(binder);
         }
         client.boxService = service;
         BoxServiceClient.this.callback = new ServiceCallBack.Stub() {};

         try {
            BoxServiceClient.this.boxService.unregisterCallback(BoxServiceClient.this.callback);
         } catch (RemoteException e) {
            ThemeLog.error("ComAIDLServiceClient", "registeCallback error", e);
         }

         // Assigned after boxService, so state 2 is reached only once the interface field has been
         // set.
         BoxServiceClient.this.connectionState = 2;
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
         ThemeLog.debug("ComAIDLServiceClient", "[onServiceDisconnected]service disconnected");
         // boxService is left as it is; the next call() sees state 0 and binds again.
         BoxServiceClient.this.connectionState = 0;
      }
   };

   public BoxServiceClient(Context context) {
      this.context = context;
   }

   public boolean connect() {
      // When already bound, no new bind is made. State 1 does not short-circuit, so a call made
      // while a bind is pending requests another bind.
      if (this.connectionState == 2) {
         return true;
      } else {
         this.connectionState = 1;
         Intent intent = new Intent();
         intent.setComponent(new ComponentName("com.vivo.livewallpaper.box", "com.vivo.livewallpaper.box.protocolimp.com.ComAIDLService"));

         boolean bound;
         try {
            // Flag 1 is Context.BIND_AUTO_CREATE. A true result only means the bind was accepted;
            // the interface arrives later through onServiceConnected, which is why call() polls.
            bound = this.context.bindService(intent, this.connection, 1);
         } catch (Exception e) {
            ThemeLog.error("ComAIDLServiceClient", ConcatUtils.newBuilderWith("bindService:").append(e.getMessage()).toString());
            StringBuilder status = ConcatUtils.newBuilderWith(lastStatus);
            status.append("bindService exception:");
            status.append(e.getMessage());
            lastStatus = status.toString();
            this.connectionState = 0;
            bound = false;
         }

         return bound;
      }
   }

   public synchronized String call(String method, String params, long timeout) {
      ThemeLog.debug("ComAIDLServiceClient", "call:" + method);
      StringBuilder callStatus = ConcatUtils.newBuilderWith("call ");
      callStatus.append(method);
      lastStatus = callStatus.toString();
      // Refused on the main thread, because the loop below sleeps for up to the timeout and
      // ServiceConnection callbacks are delivered on the main thread, so the bind could never
      // complete there.
      if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
         ThemeLog.error("ComAIDLServiceClient", "call: " + method + " failed, main thread");
         return null;
      } else {
         // The deadline is taken before connecting, so waiting for the bind uses up the timeout;
         // for example, a timeout of 1000 allows about five 200 ms sleeps. queryData still
         // receives the full timeout.
         long deadline = SystemClock.elapsedRealtime() + timeout;
         if (!this.connect()) {
            ThemeLog.error("ComAIDLServiceClient", "call: " + method + " failed, error connected");
            FFPMHelper.getInstance().reportBoxServiceConnectionFail(lastStatus, this.connectionState);
            return null;
         } else {
            // Poll until the service is connected or the deadline passes.
            while (deadline > SystemClock.elapsedRealtime() && this.connectionState != 2) {
               try {
                  Thread.sleep(200L);
               } catch (Exception e) {
               }
            }

            // The loop ends either on success or at the deadline; this check tells the two apart.
            if (this.connectionState != 2) {
               ThemeLog.error("ComAIDLServiceClient", "call:" + method + " failed, connected time out");
               StringBuilder timeoutStatus = ConcatUtils.newBuilderWith(lastStatus);
               timeoutStatus.append(" connected time out");
               lastStatus = timeoutStatus.toString();
               FFPMHelper.getInstance().reportBoxServiceConnectionFail(lastStatus, this.connectionState);
               return null;
            } else {
               try {
                  String result = this.boxService.queryData(method, params, timeout);
                  StringBuilder resultMessage = ConcatUtils.newBuilderWith("call: ret = ");
                  resultMessage.append(result);
                  ThemeLog.debug("ComAIDLServiceClient", resultMessage.toString());
                  return result;
               } catch (RemoteException e) {
                  ThemeLog.error("ComAIDLServiceClient", "call: error-3", e);
                  StringBuilder errorStatus = ConcatUtils.newBuilderWith(lastStatus);
                  errorStatus.append("call ");
                  errorStatus.append(method);
                  errorStatus.append(" catch RemoteException:");
                  errorStatus.append(e.getMessage());
                  lastStatus = errorStatus.toString();
                  FFPMHelper.getInstance().reportBoxServiceConnectionFail(lastStatus, this.connectionState);
                  StringBuilder failedMessage = ConcatUtils.newBuilderWith("call: ");
                  failedMessage.append(method);
                  failedMessage.append(" failed");
                  ThemeLog.error("ComAIDLServiceClient", failedMessage.toString());
                  return null;
               }
            }
         }
      }
   }
}

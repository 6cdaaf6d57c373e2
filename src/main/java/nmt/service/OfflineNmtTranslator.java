/*
 * Handles translation events. It connects to a remote service lazily, sends the callback with the
 * command translate, and turns the returned code into an error reported on that callback. connect
 * must run before send, and onEvent ensures this under the object lock.
 */
package nmt.service;

import com.vivo.daltetra.exception.DalteTraInnerException;
import com.vivo.daltetra.exception.IllegalUseException;
import com.vivo.daltetra.exception.PendingException;
import com.vivo.daltetra.fbe.FbeCompat;

import daltetra.remote.AiServiceConnection2;
import app.callback3.EventListener2;
import app.daltetra.AiLog;
import request.CallbackWrapper;
import app.display.util.MiscUtils;

public final class OfflineNmtTranslator implements EventListener2 {

   public static volatile OfflineNmtTranslator instance;
   public AiServiceConnection2 remoteService;
   public volatile boolean initialized;

   /**
    * Returns normally for 1 and for any code above 2. A code of -2 throws IllegalUseException, and
    * other negative codes throw DalteTraInnerException. A code of 0 throws DalteTraInnerException,
    * and 2 throws PendingException. sneakyThrow lets these leave the method without a throws
    * clause.
    */
   public static void checkErrorCode(int code) {
      try {
         AiLog.debug("parseErrorCode code = " + code);
         if(code < 0) {
            if(code == -2) {
               throw new IllegalUseException(MiscUtils.getErrorMessage(code));
            }

            throw new DalteTraInnerException(MiscUtils.getErrorMessage(code));
         }
         if(code <= 0) {
            throw new DalteTraInnerException("service not handle nmt request");
         }
         if(code == 2) {
            throw new PendingException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void onEvent(CallbackWrapper callback) {
      AiLog.debugTagged("OfflineNmt", "offlineNmt start translate");
      synchronized(this) {
         if(!this.initialized) {
            this.connect();
         }
      }

      int result = this.remoteService.send(callback, "translate");
      // -6 is handled before checkErrorCode, which would otherwise throw DalteTraInnerException
      // for it. Only DalteTraInnerException is caught below, and it is passed to the callback with
      // 11000.
      if(result == -6) {
         callback.onError(71004, "remote service not support");
      } else {
         try {
            checkErrorCode(result);
         } catch (DalteTraInnerException e) {
            callback.onError(11000, e.getMessage());
         }
      }
   }

   public final synchronized void connect() {
      if(this.initialized) {
         return;
      }
      if(this.initialized) {
         return;
      }

      // The flag is set before init, so later calls never init again.
      this.initialized = true;
      (this.remoteService = new AiServiceConnection2(1)).init(FbeCompat.getGlobalContext(), "vivo.intent.action.AI_NMT_SERVICE");
   }

   // Rethrows any throwable without declaring it as a checked exception.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

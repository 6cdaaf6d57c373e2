package nmt.service;

import com.vivo.daltetra.exception.DalteTraInnerException;
import com.vivo.daltetra.exception.PendingException;
import com.vivo.daltetra.fbe.FbeCompat;

import daltetra.remote.AiServiceConnection2;
import app.callback3.EventListener2;
import request.CallbackWrapper;

/**
 * The online NMT sender: one shared binding to the NMT service that carries text translations and
 * the model requests (2106 switches the translate model, 2107 asks for the available languages).
 */
public final class OnlineNmtTranslator implements EventListener2 {

   public static volatile OnlineNmtTranslator instance;
   public AiServiceConnection2 remoteService;
   public volatile boolean initialized;

   public static OnlineNmtTranslator getInstance() {
      if(instance == null) {
         synchronized(OnlineNmtTranslator.class) {
            if(instance == null) {
               instance = new OnlineNmtTranslator();
            }
         }
      }
      return instance;
   }

   public static void sendModelRequest(CallbackWrapper callback) throws PendingException {
      getInstance().send(callback, "switchTranslateType");
   }

   public static void sendModelQuery(CallbackWrapper callback) throws PendingException {
      getInstance().send(callback, "queryAvailableLanguage");
   }

   @Override
   public final void onEvent(CallbackWrapper callback) {
      try {
         send(callback, "translate");
      } catch (PendingException e) {
         // Queued until the service is bound again; the wrapper answers then.
      } catch (DalteTraInnerException e) {
         callback.onError(11000, e.getMessage());
      }
   }

   // Sends one call; -6 is reported as unsupported, other codes go through the offline checks.
   private void send(CallbackWrapper callback, String method) throws PendingException {
      connect();
      int result = this.remoteService.send(callback, method);
      if(result == -6) {
         callback.onError(71004, "remote service not support");
      } else {
         OfflineNmtTranslator.checkErrorCode(result);
      }
   }

   public final synchronized void connect() {
      if(this.initialized) {
         return;
      }
      this.initialized = true;
      (this.remoteService = new AiServiceConnection2(1)).init(FbeCompat.getGlobalContext(), "vivo.intent.action.AI_NMT_SERVICE");
   }
}

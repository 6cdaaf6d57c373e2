/*
 * Binder stub that keeps a service connection. attachInterface registers it, so same-process
 * queryLocalInterface calls for its descriptor return this object.
 */
package nmt.service;

import daltetra.remote.AiServiceConnection2;

public final class NmtResponseStub extends aiengine.remote.NmtResponseStub {
   public final AiServiceConnection2 remoteService;

   public NmtResponseStub(AiServiceConnection2 remoteService) {
      this.remoteService = remoteService;
      this.attachInterface(this, "com.vivo.aiengine.remote.nmt.INmtResponse");
   }
}

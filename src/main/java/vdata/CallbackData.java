/*
 * Carries a callback interface across a Parcel as a binder. validate performs no checks, and the
 * callback may be null after reading.
 */
package vdata;

import com.vivo.vivo3rdalgoservice.callback.IVivoAlgoCallbackInterface;

public final class CallbackData extends AlgoData {

   public final IVivoAlgoCallbackInterface callback;

   public CallbackData(IVivoAlgoCallbackInterface callback) {
      super(CallbackData.class.getName());
      this.callback = callback;
   }

   @Override
   public final void validate() {
   }
}

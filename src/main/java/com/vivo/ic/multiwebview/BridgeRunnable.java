/*
 * Runs one of two UI actions against a CommonJsBridge, chosen by an integer code, so that work can
 * be handed over as a Runnable.
 */
package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.content.Context;

public final class BridgeRunnable implements Runnable {
   /**
    * Cast to CommonJsBridge without a check for both codes.
    */
   public final Object target;

   public final int action;

   public BridgeRunnable(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      Object target = this.target;
      switch (this.action) {
         // Code 0 presses back only when the bridge's context is an Activity; otherwise it does
         // nothing.
         case 0:
            Context context = ((CommonJsBridge) target).mContext;
            if (context instanceof Activity) {
               ((Activity) context).onBackPressed();
            }
            break;
         // Code 1 hides the soft keyboard for the web view's window with no flags. Any other code
         // does nothing.
         case 1:
            ((CommonJsBridge) target).mInputMethodManager.hideSoftInputFromWindow(((CommonJsBridge) target).mWebView.getWindowToken(), 0);
            break;
      }
   }
}

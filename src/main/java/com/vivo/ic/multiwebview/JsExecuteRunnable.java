/*
 * Runs a stored script in a CommonWebView through JsUtils.executeJavaScript, so the script can be
 * handed over as a Runnable.
 */
package com.vivo.ic.multiwebview;

import com.vivo.ic.multiwebview.util.JsUtils;

public final class JsExecuteRunnable implements Runnable {
   public final String script;
   public final CommonWebView webView;

   public final int action;

   public JsExecuteRunnable(CommonWebView webView, String script, int action) {
      this.action = action;
      this.webView = webView;
      this.script = script;
   }

   @Override
   public final void run() {
      CommonWebView webView = this.webView;
      String script = this.script;
      // Both branches make the same call, so the action code does not change what runs.
      switch (this.action) {
         case 0:
            JsUtils.executeJavaScript(script, webView);
            break;
         default:
            JsUtils.executeJavaScript(script, webView);
            break;
      }
   }
}

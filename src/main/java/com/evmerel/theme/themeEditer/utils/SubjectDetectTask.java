/*
 * Runnable that starts an asynchronous matting request on the editor's LocalVision with
 * subject-check options. The request carries a DetectTimeCallback that logs the outcome and the
 * elapsed time.
 */
package com.evmerel.theme.themeEditer.utils;

import android.graphics.Bitmap;

import app.segment2.LocalVision;

import org.json.JSONObject;

public final class SubjectDetectTask implements Runnable {
   public final Bitmap bitmap;
   public final DalteTraTools editor;

   public SubjectDetectTask(Bitmap bitmap, DalteTraTools editor) {
      this.bitmap = bitmap;
      this.editor = editor;
   }

   @Override
   public final void run() {
      try {
         long startTime = System.currentTimeMillis();
         JSONObject mask = new JSONObject();
         mask.put("checkMdl", true);
         mask.put("checkImgThreshold", 0.025);
         mask.put("checkPixelThreshold", 0);
         LocalVision mcvFrame = this.editor.getMCVFrame();
         Bitmap source = this.bitmap;
         String options = mask.toString();
         // The timeout is three times the editor's TIME_OUT: a TIME_OUT of 1000 gives 3000.
         mcvFrame.asyncMatting(source, options, 3 * this.editor.getTIME_OUT(), new DetectTimeCallback(this.editor, startTime));
      } catch (Throwable throwable) {
         // Rethrows a JSONException from put, or any other throwable, without wrapping it;
         // sneakyThrow never returns, so the throw here only satisfies the compiler.
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows checked exceptions such as JSONException unchanged.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

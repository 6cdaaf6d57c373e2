/*
 * Vision callback that only logs the result code, message, api value and the milliseconds since
 * startTime under the editor's tag; a null result logs nothing.
 */
package com.evmerel.theme.themeEditer.utils;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.daltetra.cv.local.api.VisionResult;

import app.log.AppUtils;

public final class DetectTimeCallback extends AppUtils {
   public final DalteTraTools editor;
   public final long startTime;

   public void onCallBack(VisionResult result) {
      if (result != null) {
         int code = result.A;
         String msg = result.z;
         int api = result.t;
         ThemeLog.d(this.editor.getTAG(), "getImageMask: " + code + " -- " + msg + " -- " + api + " -- >> total: " + (System.currentTimeMillis() - this.startTime));
      }

   }

   @Override
   public void onCallBack(Object o) {
      // An argument that is not a VisionResult fails here with ClassCastException.
      onCallBack((VisionResult) o);
   }

   public DetectTimeCallback(DalteTraTools editor, long startTime) {
      this.editor = editor;
      this.startTime = startTime;
   }
}

/*
 * Receives the result of an image mask request, stores the mask and the subject flag in the
 * editor's SubjectResult, and lowers the editor's watcher count so a waiting caller can go on. A
 * null result changes nothing and leaves the watcher as it is. On success the mask is set first;
 * hasSubject is then taken from the optional JSON carried in the result.
 */
package com.evmerel.theme.themeEditer.utils;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.daltetra.cv.local.api.VisionResult;

import app.log.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageMaskCallback extends AppUtils {
   public final DalteTraTools owner;
   public final long startTime;
   public final boolean awaitOnFailure;

   public ImageMaskCallback(DalteTraTools owner, long startTime, boolean awaitOnFailure) {
      this.owner = owner;
      this.startTime = startTime;
      this.awaitOnFailure = awaitOnFailure;
   }

   @Override
   public void onCallBack(Object o) throws JSONException {
      onCallBack((VisionResult) o);
   }

   public void onCallBack(VisionResult result) throws JSONException {
      if (result != null) {
         int code = result.A;
         String msg = result.z;
         int api = result.t;
         ThemeLog.d(this.owner.getTAG(), "getImageMask: " + code + " -- " + msg + " -- " + api + " -- >> total: " + (System.currentTimeMillis() - this.startTime));
         if (code == 0) {
            SubjectResult subjectResult = this.owner.getMResult();
            if (subjectResult != null) {
               subjectResult.setMask(result.x);
            }

            String data = result.v;
            ThemeLog.d(this.owner.getTAG(), "getImageMask info " + data + " ");
            if (!(data == null || data.length() == 0)) {
               // Malformed JSON throws JSONException here, which skips the countDown at the end.
               JSONObject output = new JSONObject(data).optJSONObject("output");
               if (output != null) {
                  subjectResult = this.owner.getMResult();
                  if (subjectResult != null) {
                     // If output has no hasMdl entry, hasSubject is set to true.
                     subjectResult.setHasSubject(output.optBoolean("hasMdl", true));
                  }
               }
            }
         } else if (this.awaitOnFailure && this.owner.getMWatcher().getCount() > 0L) {
            // On failure with awaitOnFailure set, this step and the check below can lower the
            // count twice, for example from 2 to 0.
            this.owner.getMWatcher().countDown();
         }

         if (this.owner.getMWatcher().getCount() > 0L) {
            this.owner.getMWatcher().countDown();
         }
      }

   }
}

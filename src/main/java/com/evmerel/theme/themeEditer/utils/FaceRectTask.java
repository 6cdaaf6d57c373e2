/*
 * Runnable that hands its bitmap to the editor's getFaceRects on whichever thread executes it.
 */
package com.evmerel.theme.themeEditer.utils;

import android.graphics.Bitmap;

public final class FaceRectTask implements Runnable {
   public final DalteTraTools editor;
   public final Bitmap bitmap;

   public FaceRectTask(DalteTraTools editor, Bitmap bitmap) {
      this.editor = editor;
      this.bitmap = bitmap;
   }

   @Override
   public final void run() {
      this.editor.getFaceRects(this.bitmap);
   }
}

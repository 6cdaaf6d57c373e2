/*
 * Runnable that passes its bitmap and mask flag to the editor's getImageMask, so the request runs
 * on whatever thread executes it.
 */
package com.evmerel.theme.themeEditer.utils;

import android.graphics.Bitmap;

public final class ImageMaskTask implements Runnable {
   public final DalteTraTools editor;
   public final Bitmap bitmap;
   public final boolean maskFlag;

   public ImageMaskTask(DalteTraTools editor, Bitmap bitmap, boolean maskFlag) {
      this.editor = editor;
      this.bitmap = bitmap;
      this.maskFlag = maskFlag;
   }

   @Override
   public final void run() {
      Bitmap source = this.bitmap;
      boolean flag = this.maskFlag;
      this.editor.getImageMask(source, flag);
   }
}

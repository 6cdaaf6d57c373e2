/*
 * Animator listener that clears the material from a view once an animation ends, unless
 * keepMaterial is set; start, cancel and repeat do nothing.
 */
package com.evmerel.theme.themeEditer.utils;

import android.animation.Animator;
import android.view.View;

import desktop.mask.MaterialReflectionUtil;

public final class MaterialClearListener implements Animator.AnimatorListener {
   public final boolean keepMaterial;
   public final View targetView;

   public MaterialClearListener(boolean keepMaterial, View targetView) {
      this.keepMaterial = keepMaterial;
      this.targetView = targetView;
   }

   @Override
   public void onAnimationStart(Animator animation) {
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      // A cancelled animation also reaches onAnimationEnd, so the clear runs after a cancel as
      // well.
      if (!this.keepMaterial) {
         MaterialReflectionUtil.clearMaterial(this.targetView);
      }
   }

   @Override
   public void onAnimationCancel(Animator animation) {
   }

   @Override
   public void onAnimationRepeat(Animator animation) {
   }
}

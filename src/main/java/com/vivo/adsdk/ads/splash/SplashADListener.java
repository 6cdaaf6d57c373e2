/*
 * Callbacks a splash ad raises over its lifetime, from screen and presentation through jumps to
 * dismissal or no ad; SplashAD's wrapper forwards each one to the caller's implementation.
 */
package com.vivo.adsdk.ads.splash;

import android.view.View;

import com.vivo.adsdk.ads.ClickableBaseADListener;
import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.model.ADModel;

public interface SplashADListener extends ClickableBaseADListener {
   @Override
   void onADClicked();

   void onADDismiss(VivoADConstants.DismissReason reason, boolean dismissFlag);

   void onADPresent();

   /**
    * SplashAD's wrapper passes isTopView computed from the model's file tag.
    */
   void onADScreen(View view, int code, ADModel model, boolean isTopView);

   void onNeedJump(VivoADConstants.AdJumpType type, String url, String md5, ADModel model);

   void onPreJump(VivoADConstants.AdJumpType type);

   @Deprecated
   void onAdPlayerStart(int index);

   void preNotify(long value, long extra, boolean flag);
}

/*
 * Holds a user's identity strings and two fetched configs, and decides from them whether points
 * features and snackbar muting apply. The string fields are volatile for reads across threads, and
 * the checks read every field directly without a lock.
 */
package pointstate;

import android.text.TextUtils;

import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.NotifyConfigBean;

import point.common.Logger2;

public final class PointState {

   public volatile String openId;
   public ActionConfigBean actionConfig;
   public volatile String authToken;
   public volatile String channel;
   public volatile String userId;
   public NotifyConfigBean notifyConfig;

   /**
    * Checks run in this order: SDK context, token and openId, the action list, the SDK block of
    * notifyConfig, then a non-zero switch. The reason for the first failed check is logged and
    * false is returned.
    */
   public final boolean isPointEnabled() {
      String reason;
      if(GalveZo.getInstance().getContext() == null) {
         reason = "context is null, no init";
      } else if(!TextUtils.isEmpty(this.authToken) && !TextUtils.isEmpty(this.openId)) {
         if(this.actionConfig != null && this.actionConfig.getData() != null && this.actionConfig.getData().getActions() != null) {
            if(this.notifyConfig != null && this.notifyConfig.getData() != null && this.notifyConfig.getData().getSdk() != null) {
               if(this.notifyConfig.getData().getSdk().getSdkSwitch() != 0) {
                  return true;
               }

               reason = "sdk switch is off";
            } else {
               reason = "notifyConfig is empty";
            }
         } else {
            reason = "actionConfig is empty";
         }
      } else {
         reason = "openId is empty";
      }

      Logger2.info("PointState", reason);
      return false;
   }

   /**
    * Tests the same pair as the second check of isPointEnabled, without the context, config or
    * logging steps.
    */
   public final boolean hasIdentity() {
      return !TextUtils.isEmpty(this.openId) && !TextUtils.isEmpty(this.authToken);
   }

   /**
    * True when either mute count lies in 1..50, and false when the config, its data or its
    * business block is missing. Example: close 0 with timeout 10 gives true, and close 60 with
    * timeout 0 gives false.
    */
   public final boolean isSnackbarMuted() {
      boolean defaultValue = false;
      boolean muted;
      if(this.notifyConfig == null || this.notifyConfig.getData() == null || this.notifyConfig.getData().getBusiness() == null) {
         muted = defaultValue;
         return muted;
      }

      NotifyConfigBean.Business business = this.notifyConfig.getData().getBusiness();
      int muteCountByClose = business.getSnackbarMuteCountByClose();
      int muteCountByTimeout = business.getSnackbarMuteCountByTimeout();
      if(muteCountByClose > 0 && muteCountByClose <= 50) {
         muted = true;
      } else {
         muted = defaultValue;
         if(muteCountByTimeout > 0) {
            muted = defaultValue;
            if(muteCountByTimeout <= 50) {
               muted = true;
            }
         }
      }

      return muted;
   }
}

/*
 * Holds identity strings and two configuration beans, and answers readiness questions from them.
 * The string fields are volatile and start empty. The bean fields are read through null-checked
 * getter chains because any level may be missing.
 */
package point.config;

import android.text.TextUtils;

import app.util.LogUtils2;

import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.NotifyConfigBean;

public class PointConfig {
    /**
     * 激励中心openId
     */
    public volatile String openId = "";

    /**
     * 激励中心appKey
     */
    public volatile String appKey = "";

    /**
     * Paired with openId in isSdkReady and hasIdentity; an empty token counts as no identity.
     */
    public volatile String token = "";

    /**
     * 任务操作配置
     */
    public ActionConfigBean actionConfig;

    /**
     * 通知配置
     */
    public NotifyConfigBean notifyConfig;

    /**
     * 返回是否禁用了翻牌提醒
     */
    public boolean isSnackbarMuted(){
        // Example: countByClose 0 and countByTimeout 60 give false, while countByClose 3 gives
        // true whatever the other value is; any null link in the chain gives false.
        if (notifyConfig != null && notifyConfig.getData() !=null && notifyConfig.getData().getBusiness() !=null){
            NotifyConfigBean.Business business = notifyConfig.getData().getBusiness();
            int countByClose = business.getSnackbarMuteCountByClose();
            int countByTimeout = business.getSnackbarMuteCountByTimeout();
            //任一静默次数在1到50之间，就视为禁用翻牌提醒
            return (countByClose > 0 && countByClose <= 50) || (countByTimeout > 0 && countByTimeout <= 50);
        }
        return false;
    }

    /**
     * 激励中心是否已经初始化，且本地是否有配置要展示
     */
    public boolean isSdkReady() {
        boolean result = false;
        String info = "";
        // do/while(false) acts as a breakable block: the first failing check sets info and jumps
        // out, so exactly one reason is logged.
        do {
            if (GalveZo.getInstance().getContext() == null) {
                info = "context is null, no init";
                break;
            }
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openId)) {
                info = "openId is empty";
                break;
            }
            if (actionConfig == null || actionConfig.getData() == null || actionConfig.getData().getActions() == null) {
                info = "actionConfig is empty";
                break;
            }
            if (notifyConfig == null || notifyConfig.getData() == null || notifyConfig.getData().getSdk() == null) {
                info = "notifyConfig is empty";
                break;
            }
            // Only 0 disables; any other value, including a negative one, passes.
            if (notifyConfig.getData().getSdk().getSdkSwitch() == 0) {
                info = "sdk switch is off";
                break;
            }
            result = true;
        } while (false);
        if (!result) {
            LogUtils2.debug("PointState", info);
        }

        return result;
    }

    /**
     * 有无身份信息，openId和token
     */
    public boolean hasIdentity() {
        return !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(token);
    }
}

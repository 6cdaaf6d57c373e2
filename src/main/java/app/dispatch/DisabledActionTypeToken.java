/*
 * Gson type token that captures HashMap<String, DisabledAction> for reading the persisted disable
 * map.
 */
package app.dispatch;

import com.google.gson.reflect.TypeToken;
import com.vivo.galvezo.bean.DisabledAction;

import java.util.HashMap;

/**
 * 禁用列表
 */
class DisabledActionTypeToken extends TypeToken<HashMap<String, DisabledAction>> {
   public DisabledActionTypeToken(ReportManager2 reportManager) {
   }
}

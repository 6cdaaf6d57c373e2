/*
 * Gson type token capturing HashMap<String, DisabledAction>, used by RemoveDisableItemTask to
 * parse the stored disable map.
 */
package com.vivo.galvezo.core.report;

import com.google.gson.reflect.TypeToken;
import com.vivo.galvezo.bean.DisabledAction;

import java.util.HashMap;

class DisabledActionMapType extends TypeToken<HashMap<String, DisabledAction>> {
    public DisabledActionMapType() {
    }
}

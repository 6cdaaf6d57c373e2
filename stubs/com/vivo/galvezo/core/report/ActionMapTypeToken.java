package com.vivo.galvezo.core.report;

import com.google.gson.reflect.TypeToken;
import com.vivo.galvezo.bean.DisabledAction;

import java.util.Map;

// Stands in for com.vivo.galvezo.core.report.ActionMapTypeToken of the vendor SDK, which the build
// lacks: the Gson type of the stored map of disabled actions, by action id.
public class ActionMapTypeToken extends TypeToken<Map<String, DisabledAction>> {
}

/*
 * Runnable that sends one data report chosen by kind. Kinds 0 to 2 pass the given map unchanged to
 * an immediate event, each under its own event id. Kind 3 builds a new map from resId, source and
 * the widgetExtra JSON and sends it as a delayed event. Any other kind reports VIP resource use,
 * and only when the map's right entry is vip.
 */
package com.evmerel.theme.DataGather

import android.text.TextUtils
import com.evmerel.theme.widgets.WidgetUtils
import app.format.TextHelper
import org.json.JSONObject

/**
 * 数据上报异步任务 (kind: 0~2=即时事件上报, 3=Widget编辑器曝光, else=VIP资源使用)
 */
class DataReportTask(
    @JvmField val data: Map<String, String?>?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> DataReportHelper.onSingleImmediateEvent(
                "64|10010", "0", data
            )

            1 -> DataReportHelper.onSingleImmediateEvent(
                "64|10011", "0", data
            )

            2 -> DataReportHelper.onSingleImmediateEvent(
                "64|10012", "0", data
            )

            3 -> {
                // The unchecked cast makes the map mutable so the puts below can add keys; it
                // throws ClassCastException at runtime if the returned map is not a HashMap.
                @Suppress("UNCHECKED_CAST")
                val map = TextHelper.createSingleEntryMap("themetype", "16") as HashMap<String, String>
                // A null or empty data map still sends the delayed event, carrying only themetype.
                if (data != null && !data.isEmpty()) {
                    val resId = data.get("resId") as String?
                    if (!TextUtils.isEmpty(resId)) {
                        map.put("resid", resId!!)
                    }
                    val source = data.get("source") as String?
                    if (!TextUtils.isEmpty(source)) {
                        // Any non-empty source other than launcher or mirafen reports zone 0; an
                        // empty source adds no zone.
                        var zone = 0
                        if (TextUtils.equals(source, "launcher")) {
                            zone = 1
                        } else if (TextUtils.equals(source, "mirafen")) {
                            zone = 2
                        }
                        map.put("zone", zone.toString())
                    }
                    val widgetExtra = data.get("widgetExtra") as String?
                    if (!TextUtils.isEmpty(widgetExtra)) {
                        // Malformed JSON is only logged. Keys put before the failure stay in the
                        // map, and the event below is still sent.
                        try {
                            val jsonObject = JSONObject(widgetExtra!!)
                            if (jsonObject.has("type")) {
                                map.put("templet_type", jsonObject.optString("type"))
                            }
                            if (jsonObject.has("subtype")) {
                                map.put("sub_templet_type", jsonObject.optString("subtype"))
                            }
                            if (jsonObject.has("id")) {
                                map.put("card_id", jsonObject.optString("id"))
                            }
                            if (jsonObject.has("name")) {
                                val name = jsonObject.optString("name")
                                if (!TextUtils.isEmpty(name)) {
                                    // The name "a_4x2_b" splits into three parts, so card_size
                                    // becomes "4x2"; "a_b" and "a_4x2_b_c" add nothing. Trailing
                                    // empty parts are dropped, so "a_b_" counts as two parts,
                                    // while "a__b" counts as three and sets an empty card_size.
                                    val nameArr = name.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()
                                    if (nameArr.size == 3) {
                                        map.put("card_size", nameArr[1])
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            TextHelper.logException(
                                e,
                                StringBuilder("reportWidgetEditorExposure: e = "),
                                "DataReportUtils"
                            )
                        }
                    }
                }
                DataReportHelper.onSingleDelayEvent(
                    "64|142|1|7", "0", map, false
                )
            }

            else -> {
                // This branch needs a non-null map; a null map throws NullPointerException here.
                val right = data!!.get("right") as CharSequence?
                if (TextUtils.equals(right, "vip")) {
                    val resId = data.get("resId") as String?
                    val widgetExtra = data.get("widgetExtra") as String?
                    val id = WidgetUtils.getInstance().parseJsonStringToMap(widgetExtra).get("id") as String?
                    DataGatherUtils.reportVipResUse(16, resId, 1, id)
                }
            }
        }
    }
}

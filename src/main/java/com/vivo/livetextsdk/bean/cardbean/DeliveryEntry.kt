/*
 * Builds a delivery-tracking card from JSON, either from a server response through the constructor
 * or from a flat saved form through dataParse. The constructor reads an optional "data" wrapper
 * and fills courier, tracking number, status list, phone and jump targets. It then maps the
 * numeric status to a localized label, using the app context from LiveTextEnvironment. dataParse
 * overwrites the same fields from keys prefixed with "m", and isValid judges the card by the
 * tracking number alone.
 */
package com.vivo.livetextsdk.bean.cardbean

import android.text.TextUtils
import app.config5.LiveTextEnvironment
import app.util2.LiveTextLog
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.bean.cardbean.basebean.BaseEntry
import com.vivo.livetextsdk.bean.cardbean.basebean.DetailBean
import java.io.Serializable
import java.util.ArrayList
import org.json.JSONObject

class DeliveryEntry : BaseEntry {

    var data: JSONObject
    var isQueryNoData = false

    var retcode = 0

    //物流公司名称
    var courier: String? = ""
    var expressNo: String? = ""

    var time: String? = ""
    var statusStr: String? = ""

    var statusId = 0
    var statuses: List<DeliveryStatusBean>? = null

    var servicePhone: String? = ""

    var isShowJovi = false

    var companyId = 0

    /**
     * One tracking step; its detail text is read from the "status" key, not "detail".
     */
    class DeliveryStatusBean(obj: JSONObject) : Serializable {

        var summary: String? = null
        var detail: String? = null
        var time: String? = null

        init {
            summary = BaseEntry.getJsonString("summary", obj)
            detail = BaseEntry.getJsonString("status", obj)
            time = BaseEntry.getJsonString("time", obj)
        }

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    constructor(obj: JSONObject, cardType: Int, ocrRecommendType: Int = cardType) : super(obj, cardType, ocrRecommendType) {
        // Fields may sit inside a nested "data" object or at the top level. The nested one wins
        // when present, and data keeps whichever was used for all later reads.
        var source = obj
        val objInner = source.optJSONObject("data")
        if (objInner != null) {
            source = objInner
        }
        data = source

        courier = getJsonString("courier", data)
        expressNo = getJsonString("expressNo", data)
        // A retcode that is not a number, e.g. "ok", is logged and stored as -1.
        retcode = try {
            Integer.valueOf(getJsonString("retcode", data)!!)
        } catch (e: NumberFormatException) {
            LiveTextLog.error("BaseEntry", "optInt: ${e.message}")
            -1
        }
        time = ""

        var jArray = data.optJSONArray("logisticsStatus")
        statuses = if (jArray != null) {
            // An empty logisticsStatus array is treated like a missing one, so statuses is null
            // rather than an empty list.
            if (jArray.length() <= 0) jArray = null
            if (jArray != null) {
                val list: MutableList<DeliveryStatusBean> = ArrayList()
                for (i in 0 until jArray.length()) {
                    val statusObj = jArray.optJSONObject(i)
                    val bean = DeliveryStatusBean(statusObj)
                    list.add(bean)
                }
                list
            } else {
                null
            }
        } else {
            null
        }
        // Placeholder values; the statusId mapping below replaces both.
        statusId = -1
        statusStr = getJsonString("statusId", data)
        servicePhone = getJsonString("servicePhone", data)

        // 是否展示jovi搜索条目显示状态
        isShowJovi = data.optBoolean("showJovi", false)
        companyId = -1

        // 物流公司名称
        contentName = courier

        // 跳转包名，fastApp包名，H5地址
        detail = DetailBean(data, "detailToH5", "detailToApp", "packageName", "detailToFastApplication", "order")
        detail?.mOrder = "app:fast:h5"

        // A missing or non-numeric statusId reads as -1 and falls to the in-transit label. For
        // example, 1 gives the in-delivery label and 2 gives arrive-confirmed.
        val status = data.optInt("statusId", -1)
        statusId = status
        statusStr = when (status) {
            1 -> {
                LiveTextEnvironment.instance.getContext().getString(R.string.livetext_ps_delivery_status_in_delivery)
            }
            2 -> {
                LiveTextEnvironment.instance.getContext().getString(R.string.livetext_ps_delivery_status_arrive_confirmed)
            }
            else -> {
                LiveTextEnvironment.instance.getContext().getString(R.string.livetext_ps_delivery_status_in_transit)
            }
        }

    }

    // 从JSON字符串中恢复物流信息
    fun dataParse(result: String?): Boolean {
        // Returns false on any exception, such as malformed JSON, and fields assigned before the
        // failure keep their new values. Missing keys become empty strings through optString.
        try {
            val jsonObject = JSONObject(result)

            courier = jsonObject.optString("mCourier")
            LiveTextLog.debug(TAG, courier)

            contentName = courier
            expressNo = jsonObject.optString("mExpressNo")
            LiveTextLog.debug(TAG, expressNo)

            time = jsonObject.optString("mTime")
            LiveTextLog.debug(TAG, time)

            statusStr = jsonObject.optString("mStatusDesc")
            LiveTextLog.debug(TAG, statusStr)

            // Built from an empty object, then filled from the saved m-prefixed keys.
            detail = DetailBean(JSONObject(), "url", "detailToApp", "packageName", "detailToFastApplication", "order")
            detail?.mH5 = jsonObject.optString("mDetailToH5")
            detail?.mApp = jsonObject.optString("mDetailToApp")
            detail?.mFastApp = jsonObject.optString("mDetailToFastApp")
            detail?.mPackageName = jsonObject.optString("mPackageName")
            detail?.mOrder = "app:fast:h5"

            // Only the detail and time of each saved step are restored; a missing mStatuses array
            // yields an empty list, not null.
            val deliveryStatusBeans: MutableList<DeliveryStatusBean> = ArrayList()
            val mStatuses = jsonObject.optJSONArray("mStatuses")
            val length = mStatuses?.length() ?: 0
            for (i in 0 until length) {
                val status = mStatuses.getJSONObject(i)
                val deliveryStatusBean = DeliveryStatusBean(JSONObject())
                deliveryStatusBean.detail = status.optString("mDetail")
                deliveryStatusBean.time = status.optString("mTime")
                deliveryStatusBeans.add(deliveryStatusBean)
            }
            statuses = deliveryStatusBeans
            isShowJovi = jsonObject.optBoolean("mShowJovi")


        } catch (e: Exception) {
            LiveTextLog.debug(TAG, "dataParse e = $e")
            return false
        }
        return true
    }

    /**
     * A card counts as valid only when expressNo is non-null and non-empty; courier and status are
     * not checked.
     */
    override fun isValid(): Boolean {
        return !TextUtils.isEmpty(expressNo)
    }

    companion object {
        private const val serialVersionUID = 1L
        private const val TAG: String = "DeliveryEntry"
    }
}

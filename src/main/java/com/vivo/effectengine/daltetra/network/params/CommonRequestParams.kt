package com.vivo.effectengine.daltetra.network.params

import com.android.internal.annotations.Keep

/**
 * 网络请求参数
 *
 * @property clientVersion 客户端版本号
 * @property systemVersion 系统版本号
 * @property netType 网络连接类型
 * @property model 机型编码
 * @property product 机型名称
 * @property packageName 包名
 * @property vaId 原子能力ID
 * @constructor Create empty Common request params
 */
@Keep
data class CommonRequestParams (
    //客户端版本号
    var clientVersion : String? = null,
    //系统版本号
    var systemVersion : String? = null,
    //网络连接类型
    var netType : String? = null,
    //机型编码
    var model : String? = null,
    //机型名称
    var product : String? = null,
    //包名
    var packageName : String? = null,
    //原子能力ID
    var vaId : String? = null
) {
    /**
     * Follows the generated data-class format and prints every field in clear, unlike
     * CommonRequestHeaders. Null fields print as "null", and a new field appears only if added
     * here.
     */
    override fun toString(): String {
        return "CommonRequestParams(clientVersion=$clientVersion, systemVersion=$systemVersion, netType=$netType, model=$model, product=$product, packageName=$packageName, vaId=$vaId)"
    }

}

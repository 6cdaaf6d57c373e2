/*
 * Builds the JSON body for submitting a 3D generation task: request and session ids, input file
 * ids, an action name and a nested Data block with version and extend ratio. Each id default is a
 * separate System.currentTimeMillis() string, so the two may differ by a millisecond.
 */
package com.vivo.effectengine.daltetra.network.bean

import annotation.AutoRegisterModule
import com.google.gson.annotations.SerializedName

/**
 * 生成3D2.0
 * {
 *   "request_id":"string",        // 请求ID   选填，唯一id系统自生成
 *   "sid":"string",                             //选填，会话ID
 *   "file_ids":["string"],						//输入素材文件地址
 *   "action":"spatial_effect",                  // 算法简称
 *   "data": {
 *     "version": "v2",
 *     "extend_ration": 0.2
 *   }
 * }
 */
@AutoRegisterModule
data class Mesh3dSubmitTaskRequest(
     @SerializedName(value = "request_id")
    var requestId: String = System.currentTimeMillis().toString(),
     @SerializedName(value = "sid")
    var sId: String = System.currentTimeMillis().toString(),
     @SerializedName(value = "file_ids")
    var fileIds: List<String>? = null,

    var action: String = "spatial_effect",
    var data: Data
) {
     /**
      * Payload serialized under "data"; version defaults to "v2", while extendRation has no
      * default and must be passed, for example 0.2 becomes "extend_ration": 0.2.
      */
     @AutoRegisterModule
    class Data(
         var version: String = "v2",
         @SerializedName(value = "extend_ration")
        var extendRation: Float
    )

     companion object {
         /**
          * Full factory that sets every field explicitly, replacing the timestamp ids and the
          * "spatial_effect" action.
          */
         fun create(
             requestId: String,
             sid: String,
             fileIds: MutableList<String>,
             action: String,
             data: Data
         ) =
             Mesh3dSubmitTaskRequest(
                 requestId = requestId,
                 sId = sid,
                 fileIds = fileIds,
                 action = action,
                 data = data
             )

         /**
          * Short factory taking only file ids and data, so both ids come from the timestamp
          * defaults and the action stays "spatial_effect".
          */
         fun create(fileIds: MutableList<String>, data: Data) =
             Mesh3dSubmitTaskRequest(fileIds = fileIds, data = data)
     }
}

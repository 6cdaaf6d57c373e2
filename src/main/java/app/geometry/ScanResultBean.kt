/*
 * Holds a scan result code for a bitmap id, with optional results and a version string. toString
 * shows only the first result, or notes empty or null results, and leaves out codeVersion.
 */
package app.geometry

/**
 * 扫码结果bean
 */
data class ScanResultBean(val bitmapId:String, val resultCode:Int, val results:List<*>? = null, val codeVersion:String = ""){
    override fun toString(): String {
        return if (results !=null){
            if (results.isEmpty()){
                "resultCode: ${resultCode},bitmapId: $bitmapId,results:empty } "
            }else{
                "resultCode: ${resultCode},bitmapId: $bitmapId,results:${results[0]} } "
            }
        }else{
            "resultCode: ${resultCode},bitmapId: $bitmapId,results:null } "
        }
    }
}

/*
 * Holds one API response as a result code, a result type, an optional message, error info and a
 * result array, and offers static helpers for raw response strings. parseResultArray turns the
 * response text into a JSON array, and extractNerResult copies the nerResult part of one array
 * element into a new object. Both helpers branch on LiveTextUtils2.isOverseas(): in the overseas
 * case the response is parsed as a bare array and segResult is left out, otherwise the array is
 * read from the data field and segResult is copied too.
 */
package app.geometry

import app.stat.ApiStat
import app.util2.LiveTextUtils2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ApiResult(
    val resultCode: Int,
    val message: String?,
    val resultType: Int,
    val errorInfo: ApiStat?,
    val results: Array<Any?>?,
) {

    /**
     * Secondary constructor for results with no message, error info or results.
     */
    constructor(resultCode: Int, resultType: Int) : this(resultCode, null, resultType, null, null)

    override fun hashCode(): Int {
        var result = this.resultCode.hashCode()
        result = 31 * result + this.resultType.hashCode()
        result = 31 * result + (if (this.errorInfo != null) this.errorInfo.hashCode() else 0)
        // Arrays.hashCode hashes the results by content and gives 0 for null.
        result = 31 * result + java.util.Arrays.hashCode(this.results)
        result = 31 * result + (if (this.message != null) this.message.hashCode() else 0)
        return result
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }

        if (obj !is ApiResult) {
            return false
        }

        val configBean = obj


        if (this.resultCode != configBean.resultCode) {
            return false
        }

        if (this.resultType != configBean.resultType) {
            return false
        }

        if (this.errorInfo != configBean.errorInfo) {
            return false
        }

        if (this.results != configBean.results) {
            return false
        }

        if (this.message != configBean.message) {
            return false
        }

        return true
    }

    override fun toString(): String {
        val code: Int = this.resultCode
        val type: Int = this.resultType
        if (this.results == null) {
            return "resultCode: $code,resultType: $type,results:null } "
        } else {
            if (this.results.isEmpty()) {
                return "resultCode: $code,resultType: $type,results:empty } "
            } else {
                // Only the first result is printed, however many there are.
                return "resultCode: " + code + ",resultType: " + type + ",results:" + this.results[0] + " } "
            }
        }
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun extractNerResult(array: JSONArray, i: Int): JSONObject {
            val nerParam = JSONObject()
            // Copies element i's nerResult object into a fresh object; if that key is missing,
            // org.json's put with null leaves nerParam without it.
            nerParam.put("nerResult", array.optJSONObject(i).optJSONObject("nerResult"))
            if (!LiveTextUtils2.isOverseas()) {
                nerParam.put("segResult", array.optJSONObject(i).optJSONArray("segResult"))
            }

            return nerParam
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseResultArray(res: String): JSONArray? {
            if (LiveTextUtils2.isOverseas()) {
                return JSONArray(res)
            } else {
                val responseJO = JSONObject(res)
                // Returns null when the response object has no data array.
                return responseJO.optJSONArray("data")
            }
        }
    }
}

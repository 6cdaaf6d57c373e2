/*
 * Result type that carries the uid and innerId parsed from an itz description.
 */
package wallpaper.cleanup

import app.httpdns2.ServerConfigHelper

internal data class SuccessResult(val data: UidInnerIdResult) : ServerConfigHelper() {
    override fun toString(): String = "Success(data=$data)"
}

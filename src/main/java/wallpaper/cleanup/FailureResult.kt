/*
 * Result type that carries an error message when reading an itz description fails.
 */
package wallpaper.cleanup

import app.httpdns2.ServerConfigHelper

internal data class FailureResult(val errorMessage: String) : ServerConfigHelper() {
    override fun toString(): String = "Failure(errorMessage=$errorMessage)"
}

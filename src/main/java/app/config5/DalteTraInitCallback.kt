/*
 * Retries SDK initialization after a phase-0 failure by bumping the manager's shared
 * initRetryCount and calling init again; code 200 resets the count, other phases are ignored.
 */
package app.config5

import android.app.Application
import android.content.Context

import app.stat.ApiStat

import sdk.init.InitCallback2

class DalteTraInitCallback(val owner: DalteTraManager, val context: Context, val application: Application) : InitCallback2 {
    override fun onError(errorCode: Int, message: String?, phase: Int, info: ApiStat?, vararg objects: Any?) {
        if (phase == 0) {
            if (errorCode == 200) {
                owner.initRetryCount = 0
                return
            }
            val retryCount = owner.initRetryCount
            owner.initRetryCount = retryCount + 1
            // The count is read before the increment, so counts 0, 1 and 2 each retry: at most
            // three re-inits before a 200 resets it.
            if (retryCount < 3) {
                owner.init(application, context)
            }
        }
    }

}

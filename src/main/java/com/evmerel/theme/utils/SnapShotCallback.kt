/*
 * Callback that receives a snapshot's ScreenTypeHolder and result, with an optional saved path.
 */
package com.evmerel.theme.utils

abstract class SnapShotCallback (val savedPath: String? = null) {

    abstract fun onSnapShotResult(snapShotData: ScreenTypeHolder?, snapResult: SnapShotResult?)
}

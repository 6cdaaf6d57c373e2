/*
 * Holds two shared instances, success and failed, told apart only by reference.
 */
package com.evmerel.theme.utils

class SnapShotResult {

    companion object {
        val success: SnapShotResult = SnapShotResult()

        val failed: SnapShotResult = SnapShotResult()
    }
}

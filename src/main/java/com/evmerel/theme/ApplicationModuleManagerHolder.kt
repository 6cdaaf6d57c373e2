/*
 * Exposes the ApplicationModuleManager held in ApplicationModuleManagerHolder2's INSTANCE.
 */
package com.evmerel.theme

/**
 * singleton holder
 */
object ApplicationModuleManagerHolder {

    fun getInstance(): ApplicationModuleManager {
        return ApplicationModuleManagerHolder2.INSTANCE.sInstance
    }
}

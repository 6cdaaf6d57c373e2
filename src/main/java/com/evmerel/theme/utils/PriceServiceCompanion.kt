/*
 * Creates the single PriceServiceManager lazily, using double-checked locking on this object and
 * storing the result in the volatile PriceServiceManager.instance.
 */
package com.evmerel.theme.utils

class PriceServiceCompanion {
    fun getInstance(): PriceServiceManager =
        PriceServiceManager.instance ?: synchronized(this) {
            PriceServiceManager.instance ?: PriceServiceManager().also {
                PriceServiceManager.instance = it
            }
        }

}

/*
 * Factory function object that returns a new PaySdkManager on each call.
 */
package com.evmerel.theme.pay.payment

internal object PaySdkInstanceFactory : () -> PaySdkManager {
    override fun invoke(): PaySdkManager {
        return PaySdkManager()
    }
}

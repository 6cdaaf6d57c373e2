/*
 * Process-wide holder for two optional services taken from CropDependencyFactory, each created
 * lazily on first access, and it forwards the price display call to the payment service. Callers
 * reach the single instance through getInstance, which delegates to PriceServiceCompanion. The
 * internal constructor keeps other modules from creating more instances.
 */
package com.evmerel.theme.utils

import android.content.Context
import android.widget.RelativeLayout
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.CropDependencyFactory
import com.evmerel.theme.service.PaymentExService
import com.evmerel.theme.service.RichExUiHelperService

class PriceServiceManager internal constructor() {

    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the public
     * getRichExUiHelperService. The default lazy builds the value once under a lock and keeps even
     * a null result.
     */
    @get:JvmName("lazyRichExUiHelperService")
    private val richExUiHelperService : RichExUiHelperService? by lazy {
        CropDependencyFactory(11)() as RichExUiHelperService?
    }

    @get:JvmName("lazyPaymentExService")
    private val paymentExService: PaymentExService? by lazy {
        CropDependencyFactory(12)() as PaymentExService?
    }

    fun getRichExUiHelperService() : RichExUiHelperService? = richExUiHelperService
    fun getPaymentExService() : PaymentExService? = paymentExService

    fun updatePriceShow(
        themeItem: ThemeItem,
        rootView: RelativeLayout,
        isUseFaceFont: Boolean,
        mContext: Context,
        fontId: Int
    ) {
        // Does nothing when the payment service is null.
        paymentExService?.updatePriceShow(themeItem, rootView, isUseFaceFont, mContext, fontId)
    }

    companion object {
        @Volatile
        internal var instance: PriceServiceManager? = null
        val companion = PriceServiceCompanion()
        @JvmStatic
        fun getInstance(): PriceServiceManager = companion.getInstance()
    }

}

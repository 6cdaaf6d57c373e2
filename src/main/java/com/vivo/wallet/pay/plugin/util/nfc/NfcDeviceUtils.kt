/*
 * Reports which NFC features the device supports, derived from two system-property checks in
 * NfcPropertyUtil, one for eSE and one for low-cost. Both checks and the resulting status string
 * are lazy, but the init block forces and logs them when the object first initializes. After that,
 * every getter returns a cached value.
 */
package com.vivo.wallet.pay.plugin.util.nfc

import com.vivo.wallet.pay.plugin.util.WLog

object NfcDeviceUtils {
    private val mSupportEse: Boolean by lazy { NfcPropertyUtil.checkESESystemProperties() }
    private val mSupportLowCost: Boolean by lazy { NfcPropertyUtil.checkLowcostSystemProperties() }
    private val mNfcStatus: String by lazy { calcNfcStatus() }

    private const val TAG = "NfcDeviceUtils2"

    private const val STATUS_DEFAULT = "0"
    private const val STATUS_SUPPORT_ESE = "1"
    private const val STATUS_SUPPORT_LOW_COST = "3"

    init {
        WLog.i(TAG, "supportEse: $mSupportEse, supportLow: $mSupportLowCost, nfcStatus: $mNfcStatus")
    }

    /**
     * Initializers run in declaration order, so these read delegates already created above. Moved
     * above those delegates, they would hit a null delegate during object construction.
     */
    private val mSupportNfc = (mSupportEse || mSupportLowCost)
    private val mSupportMifare = (mSupportEse || mSupportLowCost)
    private val mSupportBusCard = mSupportEse
    private val mSupportCampus = mSupportEse
    private val mSupportShiftInfCarKey = mSupportEse

    private fun calcNfcStatus(): String {
        // eSE is checked first, so a device that passes both checks reports STATUS_SUPPORT_ESE.
        return when {
            mSupportEse -> STATUS_SUPPORT_ESE
            mSupportLowCost -> STATUS_SUPPORT_LOW_COST
            else -> STATUS_DEFAULT
        }
    }

    fun getNfcSupportType(): String {
        return mNfcStatus
    }

    fun isSupportBusCard(): Boolean {
        return mSupportBusCard
    }

    fun isSupportCampus(): Boolean {
        return mSupportCampus
    }

    fun isSupportEse(): Boolean {
        return mSupportEse
    }

    fun isSupportLowCost(): Boolean {
        return mSupportLowCost
    }

    fun isSupportMifare(): Boolean {
        return mSupportMifare
    }

    fun isSupportNfc(): Boolean {
        return mSupportNfc
    }

    fun isSupportShiftInfCarKey(): Boolean {
        return mSupportShiftInfCarKey
    }
}

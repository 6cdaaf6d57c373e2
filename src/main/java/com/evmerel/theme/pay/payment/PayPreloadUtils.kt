/*
 * Builds cashier preload requests for the pay SDK from three entry points (theme detail, DIY
 * combined theme and an H5 JSON list) and separately starts an SDK pre-link. Each entry point
 * first checks a stored preload flag, then turns its input into PreloadInfo items. It passes them
 * to executePreloadCashier, which checks the activity and account, picks the stored app id and
 * merchant number by appType, derives trade and cashier types per item, and hands the whole batch
 * to PaySdkManager in one call. Both flags read false on tablets and when unset.
 */
package com.evmerel.theme.pay.payment

import android.app.Activity
import android.text.TextUtils
import app.format.TextHelper
import app.price.MathUtils
import app.service.RouteNavigator
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.services.commercialize.AccountService
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ContextUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.MmkvUtils
import com.vivo.wallet.pay.plugin.model.CashierPreloadRequest
import com.vivo.wallet.pay.plugin.model.CashierPreloadRequestKey
import com.vivo.wallet.pay.plugin.model.PreProcessRequest
import wallpaper2.MiscHelpers
import java.lang.ref.WeakReference
import java.util.function.Consumer

object PayPreloadUtils {
    private const val TAG = "PayPreloadUtils"

    /**
     * @description 执行预发起收银台 整合vivo支付预发起收银台的调用逻辑
     * @param activity 预发起收银台宿主
     * @param preloadInfoList 预请求商品信息列表
     * @param appType true 会员相关，false 主题主应用
     **/
    internal fun executePreloadCashier(activity: Activity?, preloadInfoList: ArrayList<PreloadInfo>, appType: Boolean) {
        // Every guard below returns quietly after a debug log, so no preload request reaches the
        // SDK unless the host, the item list, the account service and both account values are all
        // present.
        if (!ContextUtils2.isContextValid(activity)) {
            LogUtils.d(TAG, "executePreloadCashier activity is invalid")
            return
        }
        if (preloadInfoList.isEmpty()) {
            LogUtils.d(TAG, "executePreloadCashier preloadInfoList is empty")
            return
        }
        val accountService =
            RouteNavigator.getService(AccountService::class.java) ?: run {
                LogUtils.d(TAG, "executePreloadCashier account service is null")
                return
            }
        val openId: String? = accountService.getAccountOpenId()
        val vivoToken: String? = accountService.getAccountInfo("vivotoken")
        // Both values are required because every request carries them: the open id goes into each
        // request key and the token is set as the user token.
        if (openId.isNullOrEmpty() || vivoToken.isNullOrEmpty()) {
            LogUtils.d(TAG, "executePreloadCashier account info is invalid")
            return
        }
        // appType true uses the member app id with an empty merchant number; false uses the main
        // app id plus the stored merchant number. Missing stored keys fall back to the empty
        // default.
        val key: String;
        val merchantNo: String
        if (appType) {
            key = MmkvUtils.getStringValue("vivoPayThemeMemberAppId", "")
            merchantNo = ""
        } else {
            key = MmkvUtils.getStringValue("vivoPayAppId", "")
            merchantNo = MmkvUtils.getStringValue("vivoPayMerchantNo", "")
        }
        val payConfig = PayConfig(key, merchantNo)
        val requestList = ArrayList<CashierPreloadRequest>(preloadInfoList.size)
        //默认参数
        var tradeType: String = "I_THEME"
        var cashierType: String = "PAY_AND_SIGN"
        preloadInfoList.forEach { preloadInfo ->
            var payCoupon: Boolean = true
            if (appType) {
                // Picks the trade type by matching the product description against localized
                // strings. Branch order decides ties: a description that contains both the monthly
                // text and the annual text gets I_THEME_CONTRACT_SIGN_PAY. Only the else branch
                // switches the cashier type.
                tradeType = when {
                    preloadInfo.productDesc.contains(ThemeApp.getInstance().getString(R.string.buy_dialog_monthly_text))
                            || preloadInfo.productDesc.contains(ThemeApp.getInstance().getString(R.string.new_user_dialog_quarterly_auto_renewal)
                    ) -> {
                        //连续包月、季度自动续费：I_THEME_CONTRACT_SIGN_PAY
                        "I_THEME_CONTRACT_SIGN_PAY"
                    }

                    preloadInfo.productDesc.contains(ThemeApp.getInstance().getString(R.string.new_user_dialog_annual_auto_renewal)) -> {
                        //年卡自动续费：I_THEME_CONTRACT_SIGN_PAY_SPECIAL
                        "I_THEME_CONTRACT_SIGN_PAY_SPECIAL"
                    }
                    else -> {
                        cashierType = "WALLET"
                        "I_THEME_MEMBER"
                    }
                }
            }
            // The key ties the preload entry to this user and to the exact product id, description
            // and amount that a later payment will use.
            val cashierPreloadRequestKey = CashierPreloadRequestKey(
                openId,
                preloadInfo.productId,
                preloadInfo.productDesc,
                preloadInfo.amount
            )
            val resType = preloadInfo.resType
            //资源类型为 17 时不启用付券
            if (resType == 17) {
                payCoupon = false
            }
            val request = CashierPreloadRequest.Builder()
                .setKey(cashierPreloadRequestKey)
                .setAppId(payConfig.appId)
                .setMerchantNo(payConfig.merchantNo)
                .setTradeType(tradeType)
                .setCashierType(cashierType)
                .setUserToken(vivoToken)
                .setEnablePayCoupon(payCoupon)
                .build()
            requestList.add(request)
        }
        // The log shows only the cashier type left after the last item, not the type of each
        // request.
        LogUtils.d(TAG, "executePreloadCashier start, requestCount=" + requestList.size.toString() + ", cashierType=" + cashierType)
        // All requests go to the SDK in one call rather than one call per item.
        PaySdkManager.getInstance().preloadCashier(activity, requestList)
    }

    /**
     * @description 预链接能力初始化
     * @param activity 预发起收银台宿主
     **/
    @JvmStatic
    fun initPreProcess(activity: Activity?) {
        if (!ContextUtils2.isContextValid(activity)) {
            LogUtils.d(TAG, "initPreProcess activity is invalid")
            return
        }
        if (isSupportVivoPayClientPrelink()) {
            // The pre-process request uses fixed settings and empty params; nothing here depends
            // on the host beyond the context check above.
            val request: PreProcessRequest =
                PreProcessRequest.Builder().setPreProcessType(1).setPayType(1).setIsOpenPay(false).setProProcessParams("").build()
            LogUtils.d(TAG, "start initPreProcess")
            PaySdkManager.getInstance().preProcess(activity, request)
        }
    }


    /**
     * @description 是否支持预链接，平板不支持，默认不开启
     **/
    fun isSupportVivoPayClientPrelink(): Boolean {
        // The tablet check runs first, so on a pad the stored flag is neither read nor logged.
        if (CommonUtils2.getInstance().isPad()) {
            return false
        }
        val supportPrelink: Boolean = MmkvUtils.getBooleanValue("vivoPayClientPrelink", false)
        MiscHelpers.logBoolean("isSupportVivoPayClientPrelink ", supportPrelink, TAG)
        return supportPrelink
    }

    /**
     * @description 是否支持预发起收银台，平板不支持，默认不支持
     **/
    fun isSupportVivoPayClientPreload(): Boolean {
        // This has the same shape as the prelink check but reads its own flag, so preload and
        // prelink can be switched on separately.
        if (CommonUtils2.getInstance().isPad()) {
            return false
        }
        var supportPreload: Boolean = MmkvUtils.getBooleanValue("vivoPayClientPreload", false)
        MiscHelpers.logBoolean("isSupportVivoPayClientPreload ", supportPreload, TAG)
        return supportPreload
    }


    /**
     * @description  详情 调用预发起收银台
     * @param activity
     * @param themeItem 主题item
     * @param originProductDesc 文案里的金额
     **/
    @JvmStatic
    fun preloadPayCashierFromDetail(activity: Activity?, themeItem: ThemeItem?, originProductDesc: String?) {
        // Unlike the other entry points, no context check happens here; executePreloadCashier
        // performs it later.
        if (themeItem == null) {
            LogUtils.d(TAG, "preloadPayCashierFromDetail themeItem is null")
            return
        }
        if (isSupportVivoPayClientPreload()) {
            val amountList: ArrayList<String> = ArrayList()
            //文案里的金额
            if (originProductDesc != null && originProductDesc.isNotEmpty()) {
                amountList.add(originProductDesc)
            }
            //原价
            if (!themeItem.getPrice().isNullOrEmpty() && !TextUtils.equals(originProductDesc, themeItem.getPrice())) {
                amountList.add(themeItem.getPrice())
            }
            LogUtils.d(TAG, "preloadPayCashierFromDetail amounts= " + amountList)
            val preloadInfoList: ArrayList<PreloadInfo> = ArrayList()
            // The blank filter also drops an amount made only of whitespace. Each entry uses the
            // item's category as resType, which decides the coupon flag downstream.
            amountList.forEach { currentAmount ->
                val preloadInfo: PreloadInfo? = currentAmount
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        PreloadInfo(
                            themeItem.getResId() ?: "",
                            themeItem.getName() ?: "",
                            it,
                            themeItem.getCategory()
                        )
                    }
                if (preloadInfo != null) {
                    preloadInfoList.add(preloadInfo)
                }
            }
            // An empty list is passed through as well; executePreloadCashier returns on it.
            executePreloadCashier(activity, preloadInfoList, false)
        }

    }

    /**
     * @description DIY 组合场景预发起收银台
     * @param activity
     * @param combinedThemeItem 组合主题item
     * @param singleResPriceMap 价格信息，读取其中的 deductPrice
     * @param originProductDesc 文案信息
     **/
    @JvmStatic
    fun preloadPayCashierFromDiy(
        activity: Activity?,
        combinedThemeItem: ThemeItem?,
        singleResPriceMap: HashMap<String, Int>,
        originProductDesc: String
    ) {
        if (combinedThemeItem == null || !ContextUtils2.isContextValid(activity)) {
            LogUtils.d(TAG, "preloadPayCashierFromDiy themeItem=" + combinedThemeItem)
            return
        }
        if (isSupportVivoPayClientPreload()) {
            val unpaidResList: ArrayList<ThemeItem>? = combinedThemeItem.getUnpaidResList()
            if (unpaidResList.isNullOrEmpty()) {
                LogUtils.d(TAG, "preloadPayCashierFromDiy getUnpaidResList is empty")
                return
            }
            LogUtils.d(TAG, "start preloadPayCashierFromDiy")
            // A set is used so that the original and discounted totals collapse into one request
            // when the two strings are equal.
            val amountSet: MutableSet<String> = HashSet()
            //原价
            var originPrice: String = ""
            //抵扣金额
            val deductPrice: Int = singleResPriceMap.getOrDefault("deductPrice", 0)
            //单品资源id。逗号分隔
            var resIds: String = ""
            // The loop joins the unpaid item ids with commas and adds up their prices. An item's
            // id is appended before its price is added, so an item whose sum comes back empty
            // still adds its id but leaves originPrice at the previous total.
            unpaidResList.forEach(Consumer { themeItemInList: ThemeItem? ->
                if (themeItemInList == null) {
                    return@Consumer
                }
                //获取单品资源id
                resIds = TextHelper.newBuilder(resIds)
                    .append(if (resIds.isEmpty()) themeItemInList.resId else StringBuilder(",").append(themeItemInList.resId).toString())
                    .toString()
                val sumPrice: String = MathUtils.bigDecimalAdd(originPrice, themeItemInList.price ?: "")
                if (sumPrice.isEmpty()) {
                    return@Consumer
                }
                originPrice = sumPrice
            })
            // The discounted total is the summed original price minus deductPrice. deductPrice
            // defaults to 0 when the map has no such key.
            val discountedPrice = MathUtils.bigDecimalSubtractForInt(originPrice, deductPrice.toString())
            amountSet.add(originPrice)
            amountSet.add(discountedPrice.toString())
            val preloadInfoList: ArrayList<PreloadInfo> = ArrayList()
            amountSet.forEach(Consumer { itemPrice: String ->
                val preloadInfo: PreloadInfo? = itemPrice
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        // Every entry shares the joined id string, the caller's description and
                        // the combined item's category; only the amount differs.
                        PreloadInfo(
                            resIds,
                            originProductDesc,
                            itemPrice,
                            combinedThemeItem.getCategory()
                        )
                    }
                preloadInfo?.let { preloadInfoList.add(it) }
            })
            executePreloadCashier(activity, preloadInfoList, false)
        }
    }

    /**
     * @description H5  调用预发起收银台
     * @param activityWeakReference 预发起收银台宿主。
     * @param preCashierListStr 预请求商品信息列表 JSON
     **/
    @JvmStatic
    fun preloadPayCashierFromH5(activityWeakReference: WeakReference<Activity>?, preCashierListStr: String?) {
        // The host is held weakly, so it may already have been collected; nothing is sent in that
        // case.
        val activity: Activity? = activityWeakReference?.get()
        if (activity == null) {
            LogUtils.d(TAG, "preloadPayCashierFromH5 activity is null")
            return
        }
        if (isSupportVivoPayClientPreload()) {
            // A null or unparsable JSON string is treated like an empty list and stops here.
            val preloadInfoListFromH5 = GsonUtil.json2List(preCashierListStr, CashierPreloadInfo::class.java)
            if (preloadInfoListFromH5.isNullOrEmpty()) {
                LogUtils.d(TAG, "preloadPayCashierFromH5 infoList is empty")
                return
            }
            LogUtils.d(TAG, "start preloadPayCashierFromH5")
            val preloadInfoList: ArrayList<PreloadInfo> = ArrayList()
            // Null items and items with a blank amount are skipped. resType is fixed at -1, so
            // coupons stay enabled for H5 items.
            preloadInfoListFromH5.forEach { item ->
                val preloadInfo: PreloadInfo? = item
                    ?.takeIf { !it.amount.isNullOrBlank() }
                    ?.let {
                        PreloadInfo(
                            it.productId ?: "",
                            it.productDesc ?: "",
                            it.amount ?: "",
                            -1
                        )
                    }

                if (preloadInfo != null) {
                    preloadInfoList.add(preloadInfo)
                }
            }
            // appType true applies the member app id and the description-based trade type rules to
            // these items.
            executePreloadCashier(activity, preloadInfoList, true)
        }
    }
}

/*
 * Creates the local vision engine and then, when ScenarioConfig.flag is set, starts the SDK
 * initializer with a callback that can call init again through this object. Each init call builds
 * a fresh engine before the flag check, so the engine exists even when the initializer is skipped.
 * Exceptions thrown during init are logged and swallowed, so a failure never reaches the caller.
 */
package app.config5

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager

import app.format.TextHelper
import app.segment2.LocalVision
import app.segment2.Params
import app.util2.LiveTextLog

import logging.CvLogger

import sdk.init.DalteTraInitializer

object DalteTraManager {
    /**
     * Shared with DalteTraInitCallback: it counts retries and is reset to 0 on error code 200.
     */
    var initRetryCount = 0

    /**
     * A null context logs and returns before anything runs. Retries from DalteTraInitCallback come
     * back through here with the same application and context, so each retry also replaces engine.
     */
    fun init(application: Application, context: Context?) {
        try {
            if (context == null) {
                LiveTextLog.error("DalteTraManager", "initDalteTra: context is null")
                return
            }
            /**
             * 创建AI引擎
             */
            createEngine(context)
            LiveTextLog.debug("DalteTraManager", "source = " + ScenarioConfig.scenario)
            // When the flag is false, init stops here with the engine already created and no SDK
            // initializer or retry callback set up.
            if (!ScenarioConfig.flag) {
                LiveTextLog.debug("DalteTraManager", "needInitLocalDaltetra=false")
                return
            }
            val dalteTraInitializer = DalteTraInitializer()
            dalteTraInitializer.context = context
            dalteTraInitializer.application = application
            dalteTraInitializer.appId = "YOUR_AI_SDK_APP_ID"
            dalteTraInitializer.userId = "vision"
            dalteTraInitializer.fbeEnabled = false
            // The callback gets this object so it can read and bump initRetryCount and re-enter
            // init.
            dalteTraInitializer.callback = DalteTraInitCallback(this,context,application)
            dalteTraInitializer.init()
        } catch (e: Exception) {
            LiveTextLog.error("DalteTraManager", "init: init DalteTra error: " + e.message)
        }
    }
    /**
     * AI引擎
     */
    var engine: LocalVision? = null
        get() {
            return field
        }

    /**
     * Sets the global CvLogger tag to the package name between a fixed prefix and a trailing dash,
     * and sets its level to 2. It then reads the app's version name and code from PackageManager
     * and passes them with the package name into LocalVision.getInstance.
     */
    fun createEngine(context: Context) {
        // The engine parameters take the application context rather than the caller's context.
        val applicationContext = context.applicationContext
        val packageName = context.packageName
        CvLogger.tag = TextHelper.concat("_V_DALTETRA_LocalCv-", packageName, "-").toString()
        CvLogger.level = 2
        // A package that cannot be found is logged and yields a null version name here and a
        // version code of 0 below, instead of throwing.
        val getVersionName = run {
            val packageNameVer = context.packageName
            val packageManager = context.packageManager
            try {
                val packageInfo = packageManager.getPackageInfo(packageNameVer, 0)
                packageInfo?.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                LiveTextLog.debug("PackageUtils", "check component not exists $packageNameVer")
                null
            }
        }
        val getVersionCode = run {
            val packageNameVerCode = context.packageName
            val packageManager = context.packageManager
            try {
                val packageInfo = packageManager.getPackageInfo(packageNameVerCode, 0)
                packageInfo?.versionCode ?: 0
            } catch (e: PackageManager.NameNotFoundException) {
                LiveTextLog.debug("PackageUtils", "check component not exists $packageNameVerCode")
                0
            }
        }
        engine = LocalVision.getInstance(
            Params().apply {
                this.context = applicationContext
                appId = "YOUR_AI_SDK_APP_ID"
                sdkVersion = null
                appName = null
                userPkg = packageName
                userVer = getVersionName
                userVerCode = getVersionCode
                model = null
                sysVer = null
                product = null
                logLevel = 2
            }
        )
    }
}

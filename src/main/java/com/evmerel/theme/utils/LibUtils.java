/*
 * Loads native libraries and initializes the upgrade SDK, reporting success as a boolean instead
 * of throwing. In lite builds, as reported by CommonUtils2, every method except initVivoPwd skips
 * its native load. initUpgradeSdk keeps a static flag, so once a call has returned, later calls
 * skip the work. continueInitLibNeedNetwork is a logged entry point into that same method.
 */
package com.evmerel.theme.utils;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.payment.utils.AccountUtils;

import com.evmerel.theme.service.SecurityService;

import app.locator.ServiceLocator;

public abstract class LibUtils {
    /**
     * Set in the finally block, so it becomes true after the first attempt, whether that attempt
     * succeeded or threw.
     */
    public static boolean upgradeSdkInitialized = false;

    /**
     * Always returns true; nothing is checked.
     */
    public static boolean checkVivoAccountLib() {
        return true;
    }

    /**
     * Lite builds return false without attempting the load.
     */
    public static boolean checkUpgradeLibrary() {
        if (CommonUtils2.getInstance().isLite()) {
            return false;
        }
        try {
            System.loadLibrary("vivosgmain");
            ThemeLog.nofv("LibUtils", "upgrade so load success.");
            return true;
        } catch (Exception e) {
            ThemeLog.nofv("LibUtils", "checkUpgradeLibrary e:" + e.getMessage());
        } catch (Throwable throwable) {
            ThemeLog.nofv("LibUtils", "checkUpgradeLibrary throwable:" + throwable.getMessage());
        }
        return false;
    }

    /**
     * Loads the same library as checkUpgradeLibrary; only the log text differs.
     */
    public static boolean checkVivosgmainLib() {
        if (CommonUtils2.getInstance().isLite()) {
            return false;
        }
        try {
            System.loadLibrary("vivosgmain");
            ThemeLog.nofv("LibUtils", "checkVivosgmainLib so load success.");
            return true;
        } catch (Exception e) {
            ThemeLog.nofv("LibUtils", "checkVivosgmainLib e:" + e.getMessage());
        } catch (Throwable throwable) {
            ThemeLog.nofv("LibUtils", "checkVivosgmainLib throwable:" + throwable.getMessage());
        }
        return false;
    }

    public static void continueInitLibNeedNetwork () {
        ThemeLog.nofv("LibUtils","continueInitLibNeedNetwork");
        initUpgradeSdk();
    }

    /**
     * 初始化升级SDK
     * @return 升级SDK是否初始化成功
     */
    public static boolean initUpgradeSdk() {
        if (upgradeSdkInitialized) {
            ThemeLog.nofv("LibUtils","Upgrade SDK init already, skip.");
            // Repeat calls return true even if the first attempt failed, because the flag is set
            // regardless of the outcome.
            return true;
        }
        // BusinessAbilityHelper.initializeHelper runs in lite builds too. The result is true only if every
        // step got through without throwing.
        boolean isSuccess = false;
        try {
            if (!CommonUtils2.getInstance().isLite()) {
                System.loadLibrary("vivosgmain");
                ThemeLog.nofi("LibUtils", "ARouterUtils getService");
                // The service is fetched only for the effect of the lookup; the returned object is
                // discarded.
                ServiceLocator.getService(SecurityService.class);
            }

            BusinessAbilityHelper.initializeHelper();
            isSuccess = true;
        } catch (Exception e) {
            ThemeLog.nofv("LibUtils", "initUpgradeSdk e:" +e.getMessage());
        } catch (Throwable throwable) {
            ThemeLog.nofv("LibUtils", "initUpgradeSdk throwable:" +throwable.getMessage());
        } finally {
            upgradeSdkInitialized = true;
        }
        return isSuccess;
    }

    /**
     * 初始化加密密码组件
     * @return 加密密码是否初始化成功
     */
    public static boolean initVivoPwd() {
        // Unlike the other loaders, this one has no lite-build check and always attempts the load.
        try {
            System.loadLibrary("vivopwd");
            ThemeLog.nofv("LibUtils", "vivopwwd so load success.");
            return true;
        }  catch (Exception e) {
            ThemeLog.nofv("LibUtils", "vivopwwd e:" + e.getMessage());
        } catch (Throwable throwable) {
            ThemeLog.nofv("LibUtils", "vivopwwd throwable:" + throwable.getMessage());
        }
        return false;
    }
}

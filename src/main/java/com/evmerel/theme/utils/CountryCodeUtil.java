/*
 * Works out a country code for the device, and a separate OEM region code, mostly from system
 * properties. getCountryCode first reads a stored code and a "generated" flag from shared
 * preferences, and it probes the device only when no code is stored and the flag is unset. The
 * probe tries these sources in order: the product region property, the SIM ISO country (used only
 * for OEM regions), the network country, the system locale and the locale region property. It
 * upper-cases the result and stores it together with the flag, so later calls reuse it. getOEMCode
 * caches its own answer in the static oemCode field, and isOemCountry decides between the paths
 * using the fixed oemRegions map and the regionLimits list loaded once at class load.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.vivo.vgc.VgcSdkManager;

import logging.BoolLogHelper;
import logging.ErrorLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class CountryCodeUtil {
    /**
     * The sentinel "-1", or an empty value, makes getOEMCode recompute; any other value is
     * returned unchanged.
     */
    public static String oemCode = "-1";
    /**
     * A code counts as an OEM region when it maps to a non-empty value here; the map is filled in
     * the static block and only read afterwards.
     */
    public static final HashMap oemRegions = new HashMap();
    public static final List regionLimits;

    static {
        oemRegions.put("EEA", "1");
        oemRegions.put("ENA", "1");
        oemRegions.put("MDE", "1");
        oemRegions.put("AFR", "1");
        // Fetched once at class load with a null default, so the field may stay null for the life
        // of the process.
        regionLimits = VgcSdkManager.getInstance().getStringList("vgc_region_limit_list", null);
    }
    /**
     * Returns true when the code has a non-empty entry in oemRegions. Otherwise the answer depends
     * only on whether regionLimits holds any entry, whatever the code is. A null code is an
     * ordinary miss, because HashMap accepts null keys.
     */
    public static boolean isOemCountry(String code) {
        if (oemRegions != null && !TextUtils.isEmpty((String) oemRegions.get(code))) {
            return true;
        }

        try {
            List list = regionLimits;
            if (list == null || list.size() <= 0) {
                return false;
            } else {
                ThemeLog.debug("CountryCodeUtil", "is ome country");
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.logExceptionError(e, new StringBuilder("isOEMCountry Exception："), "CountryCodeUtil");
            return false;
        }

    }

    public static String getCountryCode(Context context, String defaultCode) {
        boolean hasGenerateCode = false;

        String code = "";

        // Phones for which the ThemeUtils phone check fails count as already generated, so they
        // only ever get the stored preference back, which may be empty.
        if(ThemeUtils.isVivoPhone()) {
            hasGenerateCode = SharedPreferenceUtil.getBoolean(context, "has_generate_country_code", false);
        } else {
            hasGenerateCode = true;
        }

        code = SharedPreferenceUtil.getString(context, "countryCodeKey", "");

        // Probing runs at most once per preference store, because this branch ends by saving both
        // the code and the flag.
        if(TextUtils.isEmpty(code) && !hasGenerateCode) {
            String countside = getCountryCodeByVivoProperties();
            ThemeLog.verbose("CountryCodeUtil", "getOEMCountryCode countside = " + countside);
            ThemeLog.debug("CountryCodeUtil", "country list is " + regionLimits);
            String data = "";
            // For OEM regions the product region value is not used as the country; the SIM's ISO
            // country is read instead, while other regions use the product value directly.
            if (isOemCountry(countside)) {
                ThemeLog.debug("CountryCodeUtil", "getOEMCountryCode: ");
                String simCountry = ReflectionUnit.getSystemProperties("gsm.sim.operator.iso-country");
                ThemeLog.verbose("CountryCodeUtil", "getCountryCode oemSimTemp = " + simCountry);
                if (!TextUtils.isEmpty(simCountry)) {
                    // The property may hold a bracketed, comma-separated list. For example,
                    // "[gb,]" becomes "gb,", which splits to {"gb"}; the first non-empty entry is
                    // upper-cased to "GB" and then mapped to "UK".
                    String oemSimTemp = simCountry.replace("[", "").replace("]", "");
                    String[] mcc = oemSimTemp.split(",");
                    if (mcc != null && mcc.length > 0) {
                        for(int i = 0; i < mcc.length; ++i) {
                            if (!TextUtils.isEmpty(mcc[i])) {
                                oemSimTemp = mcc[i].toUpperCase(Locale.ROOT);
                                if ("GB".equals(oemSimTemp)) {
                                    oemSimTemp = "UK";
                                }
                                LogHelper.logVerboseString("getCountryCode return countside = ", oemSimTemp, "CountryCodeUtil");
                                data = oemSimTemp;
                                break;
                            }
                        }
                    }
                }

                if (TextUtils.isEmpty(data)) {
                    data = "";
                }
            } else {
                data = countside;
            }

            // With no context the network lookup is skipped and data becomes null, but the later
            // fallbacks still run.
            if(TextUtils.isEmpty(data)) {
                if (context == null) {
                    data = null;
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager)context.getApplicationContext().getSystemService("phone");
                    data = telephonyManager.getNetworkCountryIso();
                    androidx.profileinstaller.c_2.q("getCountryCodeBySim: code = ", data, "CountryCodeUtil");
                }
            }

            if(TextUtils.isEmpty(data)) {
                data = getCountryCodeByLocaleConfig();
            }

            if(TextUtils.isEmpty(data)) {
                data = ReflectionUnit.getSystemProperties("ro.product.locale.region");
                androidx.profileinstaller.c_2.q("getCountryCodeByLocalProperties: code = ", data, "CountryCodeUtil");
            }

            // A probed value overrides the caller's defaultCode. When every source is empty and
            // defaultCode is null, the result is "SG".
            if(!TextUtils.isEmpty(data)) {
                defaultCode = data;
            }

            if(null != defaultCode) {
                code = defaultCode.toUpperCase(Locale.ROOT);
            } else {
                code = "SG";
            }

            // The code is saved even when it came from the default or from "SG", so later calls
            // return it without probing again.
            SharedPreferenceUtil.putString(context, "countryCodeKey", code);
            SharedPreferenceUtil.putBoolean(context, "has_generate_country_code", true);
        }

        BoolLogHelper.logDebugConcat("getCountryCode: countryCode = ", code, "CountryCodeUtil");
        return code;
    }

    /**
     * Returns the country of the first system configuration locale, or of Locale.getDefault() if
     * reading the configuration throws; the result can be an empty string when the locale has no
     * country.
     */
    public static String getCountryCodeByLocaleConfig() {
        Locale locale;
        try {
            LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
            locale = localeList.get(0);
        } catch(Exception e) {
            locale = Locale.getDefault();
        }

        String country = null;
        if(null != locale) {
            country = locale.getCountry();
        }

        androidx.profileinstaller.c_2.q("getCountryCodeByLocaleConfig: code = ", country, "CountryCodeUtil");
        return country;
    }

    /**
     * Reads ro.product.country.region and, only when that is empty, returns
     * ro.product.customize.bbk as is, which may itself be empty.
     */
    public static String getCountryCodeByVivoProperties() {
        String countside = ReflectionUnit.getSystemProperties("ro.product.country.region");
        ThemeLog.verbose("CountryCodeUtil", " countsideO = " + countside);
        if (!TextUtils.isEmpty(countside)) {
            return countside;
        } else {
            countside = ReflectionUnit.getSystemProperties("ro.product.customize.bbk");
            LogHelper.logVerboseString("getCountryCode = ", countside, "CountryCodeUtil");
            return countside;
        }
    }
    /**
     * Resolved lazily. An OEM region stores the region value itself and any other non-empty value
     * stores the literal "country_code", while an empty value leaves oemCode at "-1" so the next
     * call tries again.
     */
    public static String getOEMCode() {
        if ("-1".equals(oemCode) || TextUtils.isEmpty(oemCode)) {
            String countside = getCountryCodeByVivoProperties();
            ThemeLog.verbose("CountryCodeUtil", "getOEMCode countside = " + countside);
            if (isOemCountry(countside)) {
                ThemeLog.debug("CountryCodeUtil", "getOEMCode: is oem code!");
                oemCode = countside;
            } else if (!TextUtils.isEmpty(countside)) {
                oemCode = "country_code";
            }
        }

        return oemCode;
    }
}

/*
 * Routes string and byte encryption and decryption to one of two helper backends chosen by the
 * static mode field: 2 selects MaoDunSecUtils, 1 selects SecUtils with a separate Base64 IV.
 * Decryption failures in mode 1 go to reportError, which keeps a marker per error type in the
 * "modules" preferences and sends a tracking event with the failed data and IV only when the
 * marker has changed.
 */
package vcode.crypto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.cache.CacheUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.http.NetworkException;
import com.vivo.vcodeimpl.security.MaoDunSecUtils;
import com.vivo.vcodeimpl.security.SecUtils;

import java.util.HashMap;
import java.util.Objects;

import storage.ModuleStorage;
import prefs.MemorySharedPreferences;
import cipher.CipherResult;

public class SecManager {
    public static final String tag = RuleUtil.genTag("SecManager");
    /**
     * decrypt and encrypt read this through getMode, but encryptBytes reads it directly; values
     * other than 1 and 2 make decrypt and encrypt return null and send encryptBytes down the
     * SecUtils path.
     */
    public static int mode = 1;

    public static String decrypt(String data, String iv) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        if (getMode() == 2) {
            return MaoDunSecUtils.decryptData(data);
        }
        // Mode 1 needs both ciphertext and IV; an empty IV returns null and sends no report.
        if (getMode() != 1 || TextUtils.isEmpty(iv) || TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            byte[] dataBytes = Base64.decode(data, 0);
            byte[] ivBytes = Base64.decode(iv, 0);
            String decryptData = SecUtils.decryptData(new CipherResult(dataBytes, ivBytes));
            if (decryptData == null) {
                // Type "1" marks a decryption that ran but gave null; type "3" below marks a
                // thrown exception, such as malformed Base64.
                reportError("1", data, iv);
            }
            return decryptData;
        } catch (Exception e) {
            LogUtil.e(tag, " base error", e);
            reportError("3", data, iv);
            return null;
        }
    }

    public static CipherResult encrypt(String plainText) {
        if (getMode() == 2) {
            String encryptData = MaoDunSecUtils.encryptData(plainText);
            if (!TextUtils.isEmpty(encryptData)) {
                return new CipherResult(encryptData);
            }
        } else if (getMode() == 1) {
            CipherResult cipherResult = SecUtils.encryptData(plainText);
            if (cipherResult != null && cipherResult.data != null && cipherResult.iv != null) {
                return cipherResult;
            }
        }
        // Reached for empty or incomplete backend output and for an unknown mode, so callers must
        // handle null.
        return null;
    }

    public static CipherResult encryptBytes(byte[] bytes, String extra) {
        if (mode == 2) {
            byte[] encryptData = MaoDunSecUtils.encryptData(bytes, extra);
            if (encryptData == null || encryptData.length == 0) {
                // Unlike encrypt, a failure here throws NetworkException with code 5; the mode 2
                // result carries no IV.
                throw new NetworkException(5, "ENCRYPT ERROR!!");
            }
            return new CipherResult(encryptData, null);
        }
        CipherResult cipherResult = SecUtils.encryptData(bytes, extra);
        if (cipherResult == null || cipherResult.data == null || cipherResult.iv == null) {
            throw new NetworkException(5, "ENCRYPT ERROR!!");
        }
        return cipherResult;
    }

    public static synchronized void reportError(String type, String data, String iv) {
        String dateValue = type + "_" + CacheUtil.getRuleExcludeToday();
        Context context = TrackerConfigImpl.getInstance().getContext();
        // Throws NullPointerException when the storage singleton is absent, before any preference
        // is read.
        Objects.requireNonNull(ModuleStorage.Holder.INSTANCE);
        // each error type is reported only once per stored date value
        if (dateValue.equals(SPUtils.getString(SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences("modules") : context.getSharedPreferences("modules", 0), "enc_date" + type, ""))) {
            return;
        }
        Context prefsContext = TrackerConfigImpl.getInstance().getContext();
        // The marker is written before the module id check, so a report dropped for lack of an id
        // is not retried for the same value.
        SPUtils.apply(SystemUtil.isMemoryOptimization(prefsContext) ? new MemorySharedPreferences("modules") : prefsContext.getSharedPreferences("modules", 0), "enc_date" + type, dateValue);
        String selfModuleId = ModuleIdManager.getSelfModuleId();
        if (TextUtils.isEmpty(selfModuleId)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // All three entries depend on type being non-empty, not on data or iv, so a null data or
        // iv is stored as a null value.
        if (!TextUtils.isEmpty(type)) {
            hashMap.put("type", type);
        }
        if (!TextUtils.isEmpty(type)) {
            hashMap.put("data", data);
        }
        if (!TextUtils.isEmpty(type)) {
            hashMap.put("iv", iv);
        }
        Tracker.onSingleEvent(new SingleEvent(selfModuleId, CommonEventUtil.getExceptionEventId(selfModuleId), 0L, 0L, hashMap));
    }

    public static int getMode() {
        int i = mode;
        if (i == 1) {
            return 1;
        }
        return i;
    }
}

/*
 * Provides one entry point for encrypting, decrypting, signing and verifying data, and for
 * protecting HTTP parameters, maps and JSON, on top of up to two ISecurityKeyCipher backends. One
 * backend is a platform cipher reached through a dynamic proxy; the other is an in-process SDK
 * cipher, or for transmit-only instances the object from EcdhSecurityKey.getOrCreate. Instances
 * come only from the static getInstance factories, which parse the token, pick the starting
 * backend and cache the result per package and token. Each operation checks its input, may first
 * move the volatile active backend mCipher to the SDK cipher, calls the backend, and on a
 * SecurityKeyException may retry once on the SDK cipher. Failures that reach the caller are passed
 * to ErrorReporter in a finally block. The toSecurity* helpers build on these operations to turn
 * parameters into jvq_sign and jvq_param fields by security type 1 to 7.
 */
package com.vivo.seckeysdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.compose.material.ripple.n_2;

import com.vivo.network.okhttp3.t_2;
import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.utils.ISecurityKeyCipher;
import com.vivo.seckeysdk.utils.SDKCipherConfig;
import com.vivo.seckeysdk.utils.SDKCipherNative;
import com.vivo.seckeysdk.utils.SdkCipherSecurityKey;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.securitykey.EcdhSecurityKey;

import cipher.PlatformCipher;
import cipher.PlatformCipherProxy;

import seckey.ErrorReporter;
import seckey.Logger2;
import seckey.PackageInfo;
import seckey.ProtocolPackage;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.AppUtils;

import app.format.TextHelper;

import app.http.ByteUtils2;

import wallpaper2.MiscHelpers;

import vivo.util.VLog;

public class SecurityKeyCipher
{
  /**
   * The decrypt limit is 16 bytes larger than AES_ENCRYPT_DATA_SIZE_MAX (204800 + 16 = 204816).
   */
  public static final int AES_DECRYPT_DATA_SIZE_MAX = 204816;
  /**
   * This is a blank final set in the static block, so unlike the other constants it is not a
   * compile-time constant and callers read it at run time.
   */
  public static final int AES_ENCRYPT_DATA_SIZE_MAX;
  /**
   * 11 is Android's Base64.URL_SAFE (8) | NO_WRAP (2) | NO_PADDING (1). Every android.util.Base64
   * call in this class passes the literal 11 rather than this constant.
   */
  public static final int BASE64_FLAG = 11;
  /**
   * These are the securityType values accepted by the toSecurity* helpers. 1 encrypts into
   * jvq_param; 2 adds jvq_sign; 3 does both; 4 and 5 do the same as 2 and 3 with signFast; 6
   * encrypts with aesRandomKeyEncrypt; 7 signs and encrypts with the random key.
   */
  public static final int HTTP_AES_ENCRYPT = 1;
  public static final int HTTP_AES_RANDOM_KEY_ENCRYPT = 6;
  public static final int HTTP_FAST_SIGN = 4;
  public static final int HTTP_FAST_SIGN_ENCRYPT = 5;
  public static final int HTTP_RSA_SIGN = 2;
  public static final int HTTP_SIGN_ENCRYPT = 3;
  public static final int HTTP_SIGN_RANDOM_KEY_ENCRYPT = 7;
  /**
   * These key types are passed to the key-version queries. needUpdateKey checks all three,
   * getProtocolHeader maps package types onto 1 or 2, and getProperCipher is given 1 for AES
   * decrypt and fast verify, 2 for RSA decrypt and 4 for signature verify.
   */
  public static final int KEY_TYPE_EK = 1;
  public static final int KEY_TYPE_SK = 2;
  public static final int KEY_TYPE_VK = 4;
  public static final int KEY_VERSION_1 = 1;
  public static final int KEY_VERSION_2 = 2;
  public static final int KEY_VERSION_6 = 6;
  public static final int KEY_VERSION_MAX = 6;
  /**
   * getProtocolHeader maps package types 5, 15, 16 and 17 to key type 1, and 6 and 10 to key type
   * 2.
   */
  public static final int PKGTYPE_AES_ENCRYPT = 5;
  public static final int PKGTYPE_FAST_SIGN_SIGNED = 17;
  public static final int PKGTYPE_FAST_VERIFY = 15;
  public static final int PKGTYPE_FIXED_AES_ENCRYPT = 16;
  public static final int PKGTYPE_RSA_ENCRYPT = 6;
  public static final int PKGTYPE_SIGN_SIGNED = 10;
  /**
   * These are the keys of the map that parseToken builds. getInstance reads them back with the
   * same literal strings, so renaming one side alone makes the lookup return null.
   */
  private static final String PROTOCOL_CIPHER_MODE = "protocolCipherMode";
  private static final String PROTOCOL_PACKAGE_NAME = "protocolPackageName";
  /**
   * The RSA encrypt limit is 11 bytes below the 256-byte decrypt size (256 - 11 = 245).
   */
  public static final int RSA_DECRYPT_DATA_SIZE_MAX = 256;
  public static final int RSA_ENCRYPT_DATA_SIZE_MAX = 245;
  /**
   * getSdkVersion returns the same text as a literal, and the constructor logs it.
   */
  public static final String SDK_VERSION = "seckeysdk-V3.4.2.0-48f88c9";
  public static final int SECURITY_DATA_SIZE_MAX = 2048;
  public static final int SIGN_DATA_SIZE = 256;
  public static final int SIGN_SIGNED_DATA_SIZE_MAX = 204800;
  public static final int SIGN_VERIFY_DATA_SIZE_MAX = 204800;
  /**
   * Modes 1 to 4 are the only ones checkModeValid accepts, and modeToString names them. parseToken
   * reports 7 for an unusable token, and getInstance then refuses to build an instance. The
   * fixed-key and random-key operations use 6 and 8 as the mode in their error reports.
   */
  public static final int SK_MODE_AUTO = 1;
  public static final int SK_MODE_FIXED = 6;
  public static final int SK_MODE_RANDOM_AES = 8;
  public static final int SK_MODE_SDK = 4;
  public static final int SK_MODE_SOFT = 3;
  public static final int SK_MODE_TEE = 2;
  public static final int SK_MODE_UNKNOWN = 7;
  public static final int SK_SLIM_MODE_RANDOM_AES = 9;

  static
  {
    AES_ENCRYPT_DATA_SIZE_MAX = 204800;
  }

  /**
   * This is the backend most operations use. preWork, needSwitchSdkCipher, getKeyVersion,
   * getUniqueId and setCipherMode reassign it while the object is in use, and volatile makes such
   * a switch visible to other threads.
   */
  protected volatile ISecurityKeyCipher mCipher;
  protected final Context mContext;
  /**
   * This is the mode the caller or token asked for, which starts as 1 (auto). Automatic moves from
   * the platform cipher to the SDK cipher happen only while it is 1.
   */
  protected int mCipherMode;
  /**
   * This is a java.lang.reflect.Proxy whose calls go to PlatformCipherProxy. It stays null in
   * transmit-only instances and when the interface's class loader is null.
   */
  protected ISecurityKeyCipher mPlatformCipher;
  /**
   * When true, setCipherMode accepts only mode 4.
   */
  protected final boolean mIsSDK;
  protected final boolean mIsSlim;
  /**
   * This is the fallback backend. For every instance that getInstance returns it is non-null,
   * because instances with a null backend are never cached or returned.
   */
  protected ISecurityKeyCipher mSdkCipher;
  /**
   * This cache is keyed by package name + token, with the caller's class name inserted for SDK
   * instances. It is read and written only inside the synchronized getInstance.
   */
  protected static volatile Map<String, SecurityKeyCipher> ciphers = new HashMap();

  /**
   * Builds or returns a normal (non-SDK, non-slim) instance, with cipherVariant fixed to true.
   */
  public static synchronized SecurityKeyCipher getInstance(Context context, String token)
  {
    return getInstance(context, token, false, true, false);
  }

  /**
   * Same as getInstance(Context, String), but a new instance uses the single backend from
   * EcdhSecurityKey and has no platform cipher.
   */
  public static synchronized SecurityKeyCipher getInstanceForTransmitOnly(Context context, String token)
  {
    return getInstance(context, token, false, true, true);
  }

  /**
   * Encrypts with the active backend. The backend in use is held in a local, so the catch block
   * can tell whether mCipher moved to the SDK cipher during the call. If so, or if
   * needSwitchSdkCipher moves it now, the data is encrypted once more on the new mCipher. An
   * exception from that retry leaves errorCode at 0 and is not reported.
   */
  public byte[] aesEncrypt(byte[] data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data))
    {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    // 0 means nothing to report. Only the path that rethrows the original exception sets it, so
    // the finally block reports exactly that case.
    int errorCode = 0;
    ISecurityKeyCipher cipher = null;
    try
    {
      // null is passed because there is no incoming package whose mode could be checked.
      preWork(null);
      cipher = this.mCipher;
      return cipher.aesEncrypt(data);
    }
    catch (SecurityKeyException e)
    {
      // retry only when the active cipher was switched to the SDK cipher meanwhile
      if ((needSwitchSdkCipher(null)) || ((cipher != this.mCipher) && (isSDKCipher(this.mCipher))))
      {
        return this.mCipher.aesEncrypt(data);
      }
      else
      {
        errorCode = e.getErrorCode();
        throw e;
      }
    }
    finally
    {
      if (errorCode != 0) {
        // The mode is read after any switch, so the report names the backend that is active at the
        // time of the failure.
        ErrorReporter.report(this.mContext, getCurCipherMode(), 99, 21312, errorCode);
      }
    }
  }

  /**
   * Returns false when no TEE-capable platform cipher exists. Otherwise it returns true if key
   * type 1, 2 or 4 reports TEE key version 0.
   */
  public boolean needUpdateKey()
  {
    if (!isSupportTEE()) {
      return false;
    }
    return (getTEEKeyVersion(1) == 0) || (getTEEKeyVersion(2) == 0) || (getTEEKeyVersion(4) == 0);
  }

  /**
   * Follows the same retry and report pattern as aesEncrypt(byte[]), with report code 21314.
   */
  public byte[] rsaEncrypt(byte[] data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data))
    {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    int errorCode = 0;
    ISecurityKeyCipher cipher = null;
    try
    {
      preWork(null);
      cipher = this.mCipher;
      return cipher.rsaEncrypt(data);
    }
    catch (SecurityKeyException e)
    {
      if ((needSwitchSdkCipher(null)) || ((cipher != this.mCipher) && (isSDKCipher(this.mCipher))))
      {
        return this.mCipher.rsaEncrypt(data);
      }
      else
      {
        errorCode = e.getErrorCode();
        throw e;
      }
    }
    finally
    {
      if (errorCode != 0) {
        ErrorReporter.report(this.mContext, getCurCipherMode(), 99, 21314, errorCode);
      }
    }
  }

  /**
   * Follows the same retry and report pattern as aesEncrypt(byte[]), with report code 21316.
   */
  public byte[] sign(byte[] data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data))
    {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    int errorCode = 0;
    ISecurityKeyCipher cipher = null;
    try
    {
      preWork(null);
      cipher = this.mCipher;
      return cipher.sign(data);
    }
    catch (SecurityKeyException e)
    {
      if ((needSwitchSdkCipher(null)) || ((cipher != this.mCipher) && (isSDKCipher(this.mCipher))))
      {
        return this.mCipher.sign(data);
      }
      else
      {
        errorCode = e.getErrorCode();
        throw e;
      }
    }
    finally
    {
      if (errorCode != 0) {
        ErrorReporter.report(this.mContext, getCurCipherMode(), 99, 21316, errorCode);
      }
    }
  }

  /**
   * Public factory for SDK use. With isSdk true, the caller's class becomes part of the cache key
   * and of token parsing.
   */
  public static synchronized SecurityKeyCipher getInstance(Context context, String token, boolean isSdk, boolean cipherVariant)
  {
    return getInstance(context, token, isSdk, cipherVariant, false);
  }

  /**
   * Like the four-argument getInstance, but a newly built instance is slim.
   */
  public static synchronized SecurityKeyCipher getInstanceForTransmitOnly(Context context, String token, boolean isSdk, boolean cipherVariant)
  {
    return getInstance(context, token, isSdk, cipherVariant, true);
  }

  /**
   * Returns null, without throwing, on every failure: null context, empty token, null package
   * name, too short a stack, mode 7 from the token, or a missing backend. Only a fully built
   * instance is cached, so a failed call is tried again from scratch next time.
   */
  private static synchronized SecurityKeyCipher getInstance(Context context, String token, boolean isSdk, boolean cipherVariant, boolean isSlim)
  {
    if (context == null)
    {
      Logger2.error("SecurityKey", "getInstance context inputed is null");
      return null;
    }
    if (TextUtils.isEmpty(token))
    {
      Logger2.error("SecurityKey", "invalid token null");
      return null;
    }
    Context applicationContext = context.getApplicationContext();
    if (applicationContext != null) {
      // The application context is kept so the cached instance does not hold on to an activity;
      // the passed context is used only when this returns null.
      context = applicationContext;
    }
    String packageName = context.getPackageName();
    if (packageName == null)
    {
      Logger2.error("SecurityKey", "getPackageName return null");
      return null;
    }
    // The package name is stored on Logger2 before any cache lookup, so it is set even when a
    // cached instance is returned.
    Logger2.packageName = packageName;
    String className;
    String cacheKey;
    if (isSdk)
    {
      // the caller's class identifies the SDK using this cipher
      StackTraceElement[] stackTrace = new Throwable().getStackTrace();
      if ((stackTrace == null) || (stackTrace.length < 3))
      {
        Logger2.error("SecurityKey", "unable get sdk's package name");
        return null;
      }
      // Frame 0 is this method and frame 1 is the public getInstance that called it, so frame 2 is
      // the class that called the public factory.
      className = stackTrace[2].getClassName();
      // For example, package "a.b", class "C" and token "T" give the key "a.bCT"; the non-SDK
      // branch would give "a.bT".
      cacheKey = packageName + className + token;
    }
    else
    {
      cacheKey = packageName + token;
      className = null;
    }
    // A cache hit returns the existing instance as it is. The cipherVariant and isSlim of the
    // first call that created it decide its backends.
    if (ciphers.containsKey(cacheKey)) {
      return ciphers.get(cacheKey);
    }
    SecurityKeyCipher cipher = new SecurityKeyCipher(context, isSdk, isSlim);
    Map<String, Object> map = parseToken(context, className, token, isSdk);
    String protocolPackageName = (String) map.get("protocolPackageName");
    // parseToken puts this key on every return path, so the unboxing here cannot meet null.
    int cipherMode = (Integer) map.get("protocolCipherMode");
    if (cipherMode == 7) {
      return null;
    }
    if (isSlim)
    {
      // In slim mode the same object fills both fields, so every fallback to mSdkCipher lands on
      // the same backend.
      ISecurityKeyCipher slimCipher = EcdhSecurityKey.getOrCreate(context, protocolPackageName, cipherVariant);
      cipher.mSdkCipher = slimCipher;
      cipher.mCipher = slimCipher;
    }
    else
    {
      // The SDK cipher is created before the platform proxy. If it cannot be initialised it is
      // null, and the check below rejects the instance.
      cipher.mSdkCipher = getSDKCipher(context, cipherVariant);
      ClassLoader classLoader = ISecurityKeyCipher.class.getClassLoader();
      ISecurityKeyCipher platformCipher;
      if (classLoader == null)
      {
        Logger2.error("PlatformCipherProxy", "classLoader is null");
        platformCipher = null;
      }
      else
      {
        PlatformCipherProxy handler = new PlatformCipherProxy(context);
        // Every ISecurityKeyCipher method called on this proxy is handled by
        // PlatformCipherProxy.invoke, whether or not the platform service exists.
        platformCipher = (ISecurityKeyCipher) Proxy.newProxyInstance(classLoader, new Class[] { ISecurityKeyCipher.class }, handler);
      }
      cipher.mPlatformCipher = platformCipher;
      // The starting backend is the platform proxy if its service class could be loaded, and the
      // SDK cipher otherwise. The token's mode can still change this below.
      if (detectPlatformSupported())
      {
        Logger2.info("SecurityKey", "PlatformCipher supported");
        cipher.mCipher = cipher.mPlatformCipher;
      }
      else
      {
        Logger2.info("SecurityKey", "PlatformCipher not supported");
        cipher.mCipher = cipher.mSdkCipher;
      }
    }
    if ((cipher.mCipher != null) && (cipher.mSdkCipher != null))
    {
      // The token's mode is applied only after both backends exist, because setCipherMode may move
      // mCipher to either of them.
      setCipherModeByClientToken(cipher, cipherMode);
      ciphers.put(cacheKey, cipher);
      return cipher;
    }
    Logger2.error("SecurityKey", "get cipher fail");
    return null;
  }

  /**
   * A null exception gives false.
   */
  public boolean needUpdateKey(SecurityKeyException exception)
  {
    return (exception != null) && (exception.needUpdateKey());
  }

  /**
   * Goes straight to the SDK cipher with an explicit key version. It skips preWork, the native
   * notice, the fallback and error reporting.
   */
  public byte[] aesEncrypt(byte[] data, int keyVersion)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    return this.mSdkCipher.aesEncrypt(data, keyVersion);
  }

  public byte[] rsaEncrypt(byte[] data, int keyVersion)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    return this.mSdkCipher.rsaEncrypt(data, keyVersion);
  }

  public byte[] sign(byte[] data, int keyVersion)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    return this.mSdkCipher.sign(data, keyVersion);
  }

  /**
   * Uses the mode carried by the given token instead of this instance's mode. Modes 1, 2 and 3 go
   * to the platform cipher with that mode as JSON when the platform is present; every other case
   * uses the SDK cipher. With the platform present, any SecurityKeyException, including one thrown
   * on the SDK path, is retried once on the SDK cipher and not reported. Without the platform the
   * exception is reported and rethrown.
   */
  public byte[] aesEncrypt(byte[] data, String token)
      throws SecBoxCipherException, SecurityKeyException
  {
    if ((isEmpty(data)) || (TextUtils.isEmpty(token))) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    int errorCode = 0;
    // Starts at 1 so that a failure inside getCipherMode is reported under mode 1. The value
    // becomes the token's mode, then 4 once the SDK path is taken. For example, token mode 2 on a
    // device without the platform gives 2 and then 4.
    int reportMode = 1;
    try
    {
      noticeNativeIfNeed();
      int mode = ProtocolPackage.getCipherMode(this.mContext, token);
      if ((mode == 2) || (mode == 3) || (mode == 1))
      {
        reportMode = mode;
        if (detectPlatformSupported())
        {
          String cipherModeJson = AppUtils.buildCipherModeJson(mode);
          return this.mPlatformCipher.aesEncrypt(data, cipherModeJson);
        }
      }
      reportMode = 4;
      return this.mSdkCipher.aesEncrypt(data);
    }
    catch (SecurityKeyException e)
    {
      if (!detectPlatformSupported())
      {
        errorCode = e.getErrorCode();
        throw e;
      }
      Logger2.warn("aesEncrypt securityLevelProtocol Switch to sdk cipher");
      return this.mSdkCipher.aesEncrypt(data);
    }
    finally
    {
      if (errorCode != 0) {
        ErrorReporter.report(this.mContext, reportMode, 99, 21312, errorCode);
      }
    }
  }

  /**
   * Works like aesEncrypt(byte[], String), with RSA and report code 21314.
   */
  public byte[] rsaEncrypt(byte[] data, String token)
      throws SecBoxCipherException, SecurityKeyException
  {
    if ((isEmpty(data)) || (TextUtils.isEmpty(token))) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    int errorCode = 0;
    int reportMode = 1;
    try
    {
      noticeNativeIfNeed();
      int mode = ProtocolPackage.getCipherMode(this.mContext, token);
      if ((mode == 2) || (mode == 3) || (mode == 1))
      {
        reportMode = mode;
        if (detectPlatformSupported())
        {
          String cipherModeJson = AppUtils.buildCipherModeJson(mode);
          return this.mPlatformCipher.rsaEncrypt(data, cipherModeJson);
        }
      }
      reportMode = 4;
      return this.mSdkCipher.rsaEncrypt(data);
    }
    catch (SecurityKeyException e)
    {
      if (!detectPlatformSupported())
      {
        errorCode = e.getErrorCode();
        throw e;
      }
      Logger2.warn("rsaEncrypt securityLevelProtocol Switch to sdk cipher");
      return this.mSdkCipher.rsaEncrypt(data);
    }
    finally
    {
      if (errorCode != 0) {
        ErrorReporter.report(this.mContext, reportMode, 99, 21314, errorCode);
      }
    }
  }

  /**
   * Works like aesEncrypt(byte[], String), with signing and report code 21316.
   */
  public byte[] sign(byte[] data, String token)
      throws SecBoxCipherException, SecurityKeyException
  {
    if ((isEmpty(data)) || (TextUtils.isEmpty(token))) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    int errorCode = 0;
    int reportMode = 1;
    try
    {
      noticeNativeIfNeed();
      int mode = ProtocolPackage.getCipherMode(this.mContext, token);
      if ((mode == 2) || (mode == 3) || (mode == 1))
      {
        if (detectPlatformSupported())
        {
          String cipherModeJson = AppUtils.buildCipherModeJson(mode);
          return this.mPlatformCipher.sign(data, cipherModeJson);
        }
      }
      reportMode = 4;
      return this.mSdkCipher.sign(data);
    }
    catch (SecurityKeyException e)
    {
      if (!detectPlatformSupported())
      {
        errorCode = e.getErrorCode();
        throw e;
      }
      Logger2.warn("sign securityLevelProtocol Switch to sdk cipher");
      return this.mSdkCipher.sign(data);
    }
    finally
    {
      if (errorCode != 0) {
        ErrorReporter.report(this.mContext, reportMode, 99, 21316, errorCode);
      }
    }
  }

  /**
   * An object built here has no backend; getInstance fills in mCipher and mSdkCipher afterwards.
   * Operations on an object built only by this constructor dereference a null mCipher.
   */
  public SecurityKeyCipher(Context context, boolean isSdk, boolean isSlim)
  {
    this.mCipher = null;
    this.mSdkCipher = null;
    this.mPlatformCipher = null;
    this.mCipherMode = 1;
    this.mIsSDK = isSdk;
    this.mContext = context;
    this.mIsSlim = isSlim;
    StringBuilder builder = new StringBuilder();
    builder.append("Create new securityKeyCipher. version: ");
    builder.append(SDK_VERSION);
    Logger2.debug(builder.toString());
  }

  /**
   * True only for 1 to 4 inclusive; 0, 5 and negative values give false.
   */
  private boolean checkModeValid(int mode)
  {
    boolean bool2 = false;
    boolean bool1 = bool2;
    if (mode > 0)
    {
      bool1 = bool2;
      if (mode <= 4) {
        bool1 = true;
      }
    }
    return bool1;
  }

  /**
   * PlatformCipher.cachedVersion holds the result: -1 means not yet probed, 1 means supported,
   * anything else means not supported. Only the first call loads the platform class; any exception
   * counts as not supported, and the result is written back.
   */
  private static boolean detectPlatformSupported()
  {
    int state = PlatformCipher.cachedVersion;
    boolean supported = false;
    if (state != -1)
    {
      if (state == 1) {
        supported = true;
      }
    }
    else
    {
      try
      {
        Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
        supported = true;
      }
      catch (Exception e)
      {
        Logger2.error("SecurityKey", "PlatformCipher Exception:" + e.toString());
        supported = false;
      }
      if (supported) {
        PlatformCipher.cachedVersion = 1;
      } else {
        PlatformCipher.cachedVersion = 0;
      }
    }
    return supported;
  }

  /**
   * A package built in mode 2 (TEE) can only be handled by the platform cipher, so a missing
   * platform fails with 1000. When the platform is active and the package's key version is newer
   * than the platform's soft key version for this key type, the SDK cipher is chosen. For example,
   * package version 2 against soft version 1 gives mSdkCipher. Otherwise the active backend is
   * used.
   */
  private ISecurityKeyCipher getProperCipher(PackageInfo packageInfo, int keyType, String operation)
      throws SecurityKeyException
  {
    if (packageInfo.getMode() == 2)
    {
      if (this.mPlatformCipher == null)
      {
        Logger2.error("SecurityKey", "mPlatformCipher == null,not Support tee " + operation);
        throw new SecurityKeyException("init failed!", 1000);
      }
      return this.mPlatformCipher;
    }
    if ((this.mCipher != this.mSdkCipher) && (this.mPlatformCipher != null) && (packageInfo.keyVersion > this.mPlatformCipher.getSoftKeyVersion(keyType))) {
      return this.mSdkCipher;
    }
    return this.mCipher;
  }

  /**
   * Keeps one SdkCipherSecurityKey per variant in INSTANCES, with slot 0 for false and slot 1 for
   * true, and creates them under the class lock. The first variant created gets a new
   * configuration holding the context, and is stored only if initialize() succeeds; otherwise null
   * is returned and getInstance fails. The second variant reuses that configuration and is not
   * initialised again.
   */
  private static ISecurityKeyCipher getSDKCipher(Context context, boolean cipherVariant)
  {
    SdkCipherSecurityKey result;
    synchronized (SdkCipherSecurityKey.class)
    {
      SdkCipherSecurityKey[] instances = SdkCipherSecurityKey.INSTANCES;
      int index = cipherVariant ? 1 : 0;
      result = instances[index];
      if (result == null)
      {
        SdkCipherSecurityKey created = new SdkCipherSecurityKey(cipherVariant);
        SdkCipherSecurityKey other = instances[1 - index];
        if (other == null)
        {
          t_2 config = new t_2(2);
          created.config = config;
          config.e = context;
          if (created.initialize()) {
            instances[index] = created;
          }
        }
        else
        {
          // both variants share one configuration
          created.config = other.config;
          instances[index] = created;
        }
        result = instances[index];
      }
    }
    return result;
  }

  /**
   * Returns 0 when there is no platform cipher.
   */
  private int getTEEKeyVersion(int keyType)
  {
    if (this.mPlatformCipher == null) {
      return 0;
    }
    return this.mPlatformCipher.getTEEKeyVersion(keyType);
  }

  /**
   * The parameters of the URL's query; a URL without any fails with 103.
   */
  private static Map<String, String> parseUrlParams(String url) throws SecurityKeyException
  {
    // The URL goes through encodeParameters before its query is parsed into the map that the
    // toSecurityUrl paths protect.
    Map<String, String> params = com.vivo.security.utils.CommonUtils.parseRequestParams(com.vivo.security.utils.CommonUtils.encodeParameters(url, null));
    if ((params == null) || (params.isEmpty())) {
      throw new SecurityKeyException("input url is invalid! Not include parameters?", 103);
    }
    return params;
  }

  /**
   * Null and zero-length arrays count as empty; public entry points reject both with error 102.
   */
  private static boolean isEmpty(byte[] data)
  {
    return (data == null) || (data.length == 0);
  }

  /**
   * Compares identity, so it is false in slim instances, whose mPlatformCipher is null.
   */
  private boolean isPlatformCipher(ISecurityKeyCipher cipher)
  {
    return cipher == this.mPlatformCipher;
  }

  /**
   * Tests the type, unlike isPlatformCipher, which compares against one object.
   */
  private boolean isSDKCipher(ISecurityKeyCipher cipher)
  {
    return cipher instanceof SdkCipherSecurityKey;
  }

  /**
   * True only for packages built in mode 3 or 4. A package that cannot be parsed is logged and
   * gives false. The decrypt and verify methods use this to decide whether the SDK cipher may
   * retry.
   */
  private boolean isSoftMode(byte[] data)
      throws SecBoxCipherException
  {
    try
    {
      int mode = PackageInfo.parse(data).getMode();
      if ((mode == 3) || (mode == 4)) {
        return true;
      }
    }
    catch (SecurityKeyException e)
    {
      VLog.e("SecurityKey", "Build Package fail. Error: " + e.getMessage(), e);
    }
    return false;
  }

  /**
   * Every value is read with getString, so numbers, booleans and nested objects all become their
   * text form. A parse error is logged and gives an empty map, which map2Json then turns into
   * "{}".
   */
  private Map<String, String> json2Map(String json)
  {
    try
    {
      JSONObject jsonObject = new JSONObject(json);
      Iterator<String> keys = jsonObject.keys();
      HashMap<String, String> result = new HashMap<>();
      while (keys.hasNext())
      {
        String key = keys.next();
        result.put(key, jsonObject.getString(key));
      }
      return result;
    }
    catch (Exception e)
    {
      VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
    }
    return new HashMap<>();
  }

  /**
   * Types 2 and 4 sign the re-serialised, key-sorted JSON and return only jvq_sign; the caller's
   * fields are not copied. The other types sign or encrypt the JSON text exactly as given. An
   * empty text is rejected with 103 and an unknown type with 103. When a required output is empty,
   * types 1, 3, 5, 6 and 7 return null, while types 2 and 4 return an empty map.
   */
  private Map<String, String> json2SecurityMap(String json, int securityType)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (TextUtils.isEmpty(json)) {
      throw new SecurityKeyException("invalid input params!", 103);
    }
    try
    {
      HashMap<String, String> result;
      switch (securityType)
      {
        case 1:
        {
          byte[] encrypted = aesEncrypt(json.getBytes("utf-8"));
          if ((encrypted != null) && (encrypted.length != 0))
          {
            result = new HashMap<>();
            result.put("jvq_param", Base64.encodeToString(encrypted, 11));
            return result;
          }
          break;
        }
        case 2:
        {
          // Sorting makes the signed text independent of key order. For example, {"b":"2","a":"1"}
          // is signed as {"a":"1","b":"2"}.
          String sortedJson = map2Json(json2Map(json), true);
          result = new HashMap<>();
          byte[] signature = sign(sortedJson.getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0)) {
            result.put("jvq_sign", Base64.encodeToString(signature, 11));
          }
          return result;
        }
        case 3:
        {
          byte[] signature = sign(json.getBytes("utf-8"));
          byte[] encrypted = aesEncrypt(json.getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0) && (encrypted != null) && (encrypted.length != 0))
          {
            result = new HashMap<>();
            result.put("jvq_sign", Base64.encodeToString(signature, 11));
            result.put("jvq_param", Base64.encodeToString(encrypted, 11));
            return result;
          }
          break;
        }
        case 4:
        {
          String sortedJson = map2Json(json2Map(json), true);
          result = new HashMap<>();
          byte[] signature = signFast(sortedJson.getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0)) {
            result.put("jvq_sign", Base64.encodeToString(signature, 11));
          }
          return result;
        }
        case 5:
        {
          byte[] signature = signFast(json.getBytes("utf-8"));
          byte[] encrypted = aesEncrypt(json.getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0) && (encrypted != null) && (encrypted.length != 0))
          {
            result = new HashMap<>();
            result.put("jvq_sign", Base64.encodeToString(signature, 11));
            result.put("jvq_param", Base64.encodeToString(encrypted, 11));
            return result;
          }
          break;
        }
        case 6:
        {
          byte[] encrypted = aesRandomKeyEncrypt(json.getBytes("utf-8"));
          if ((encrypted != null) && (encrypted.length != 0))
          {
            result = new HashMap<>();
            result.put("jvq_param", Base64.encodeToString(encrypted, 11));
            return result;
          }
          break;
        }
        case 7:
        {
          byte[] signature = sign(json.getBytes("utf-8"));
          byte[] encrypted = aesRandomKeyEncrypt(json.getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0) && (encrypted != null) && (encrypted.length != 0))
          {
            result = new HashMap<>();
            result.put("jvq_sign", Base64.encodeToString(signature, 11));
            result.put("jvq_param", Base64.encodeToString(encrypted, 11));
            return result;
          }
          break;
        }
        default:
          Logger2.error("SecurityKey", "Unsupported SecurityType: " + securityType);
          throw new SecurityKeyException("Unsupported SecurityType: " + securityType, 103);
      }
      return null;
    }
    catch (UnsupportedEncodingException e)
    {
      Logger2.error("SecurityKey", "Exception:" + e.getMessage());
      // UTF-8 always exists on the platform, so this conversion is kept only to satisfy the
      // checked exception.
      throw new SecurityKeyException("unknown error!", 1000);
    }
  }

  /**
   * With sorted true, keys go in String natural order, so "B" comes before "a". The JSONObject is
   * filled in that order, and its toString keeps the insertion order. A JSONException is logged
   * and gives "".
   */
  private String map2Json(Map<String, String> map, boolean sorted)
  {
    try
    {
      ArrayList<String> keys = new ArrayList<>(map.keySet());
      if (sorted) {
        Collections.sort(keys);
      }
      JSONObject jsonObject = new JSONObject();
      for (int i = 0; i < keys.size(); i++)
      {
        String key = keys.get(i);
        jsonObject.put(key, map.get(key));
      }
      return jsonObject.toString();
    }
    catch (JSONException e)
    {
      VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
    }
    return "";
  }

  /**
   * 1 to 4 map to AUTO, TEE, SOFT and SDK; any other value is logged and gets the fallback label.
   */
  public static String modeToString(int mode)
  {
    if (mode != 1)
    {
      if (mode != 2)
      {
        if (mode != 3)
        {
          if (mode != 4)
          {
            Logger2.error("", "unknown mode:" + mode);
            return "Unkown";
          }
          return "SDK";
        }
        return "SOFT";
      }
      return "TEE";
    }
    return "AUTO";
  }

  /**
   * Called before backend work. aesEncrypt, rsaEncrypt, sign and signFast reach it through
   * preWork.
   */
  private void noticeNativeIfNeed()
  {
    SDKCipherNative.notice();
  }

  /**
   * Parses the Base64 token and returns its package name and cipher mode. The caller's class is
   * passed only for SDK instances, and such a token must carry mode 4. A mismatch or a
   * SecurityKeyException during parsing yields mode 7, and the global SDKCipherConfig is left as
   * it was. The token's key data is read as JSON for protectionThreadMode and securityMode; a
   * missing field gives -1.
   */
  private static Map<String, Object> parseToken(Context context, String className, String token, boolean isSdk)
  {
    HashMap<String, Object> result = new HashMap<>();
    Integer invalidMode = 7;
    int cipherMode;
    String useSecurityMode;
    int protectionThreadMode;
    int securityModeFromJson;
    try
    {
      ProtocolPackage protocolPackage;
      if (isSdk) {
        protocolPackage = ProtocolPackage.parseBase64(context, className, token);
      } else {
        protocolPackage = ProtocolPackage.parseBase64(context, null, token);
      }
      cipherMode = protocolPackage.cipherMode;
      result.put("protocolPackageName", protocolPackage.protocolPackage);
      if ((isSdk) && (cipherMode != 4))
      {
        Logger2.error("SecurityKey", "invalid token for sdk " + cipherMode);
        result.put("protocolCipherMode", invalidMode);
        return result;
      }
      useSecurityMode = protocolPackage.protocolTag;
      byte[] keyData = protocolPackage.keyData;
      if ((keyData != null) && (keyData.length >= 1))
      {
        // The String(byte[]) constructor uses the platform default charset, which is UTF-8 on
        // Android.
        String json = new String(keyData);
        protectionThreadMode = -1;
        try
        {
          JSONObject jsonObject = new JSONObject(json);
          if (jsonObject.has("protectionThreadMode")) {
            protectionThreadMode = jsonObject.getInt("protectionThreadMode");
          } else {
            protectionThreadMode = -1;
          }
          if (jsonObject.has("securityMode")) {
            securityModeFromJson = jsonObject.getInt("securityMode");
          } else {
            securityModeFromJson = -1;
          }
        }
        catch (JSONException e)
        {
          VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
          // If protectionThreadMode was read before the error, it keeps that value; only
          // securityMode falls back to -1.
          securityModeFromJson = -1;
        }
      }
      else
      {
        securityModeFromJson = -1;
        protectionThreadMode = -1;
      }
      String protectionName;
      // The name is used only in the log line below.
      if (protectionThreadMode == 0) {
        protectionName = "NONE";
      } else if (protectionThreadMode == 1) {
        protectionName = "SDK_PROTECTION";
      } else if (protectionThreadMode == 2) {
        protectionName = "APP_PROTECTION";
      } else {
        protectionName = "UNKNOWN";
      }
      StringBuilder builder = new StringBuilder();
      builder.append("buildProtocolPackageForConstructor cipherMode=");
      builder.append(modeToString(cipherMode));
      builder.append(",useSecurityMode=");
      builder.append(useSecurityMode);
      builder.append(",protectionThreadModeFrom=");
      builder.append(protectionThreadMode);
      builder.append("(");
      builder.append(protectionName);
      builder.append("),securityModeFromJson=");
      builder.append(securityModeFromJson);
      Logger2.info("SecurityKey", builder.toString());
    }
    catch (SecurityKeyException e)
    {
      VLog.e("SecurityKey", "securityLevelProtocol error! msg=" + e.getMessage(), e);
      result.put("protocolCipherMode", invalidMode);
      return result;
    }
    // a protection mode set by the user wins over the token's
    if ((protectionThreadMode != -1) && (SDKCipherConfig.userConfigs.get("setCurrentProtectionMode") == null)) {
      SDKCipherConfig.setCurrentProtectionMode(protectionThreadMode);
    }
    // The security mode is applied on every successful parse, even when the JSON gave -1.
    SDKCipherConfig.setSecurityMode(useSecurityMode, securityModeFromJson);
    result.put("protocolCipherMode", cipherMode);
    return result;
  }

  /**
   * Before an encrypt or sign, moves from the platform cipher to the SDK cipher when the mode is
   * auto, the platform reports mode 3 (soft) and its key-type-1 version is 1. The switch is
   * permanent for this instance.
   */
  private void preWork(byte[] data)
  {
    noticeNativeIfNeed();
    if ((this.mCipherMode == 1) && (isPlatformCipher(this.mCipher)) && (this.mCipher.getCurCipherMode() == 3) && (this.mCipher.getKeyVersion(1) == 1))
    {
      Logger2.warn("[prework] soft is not secure as sdk. Switch to sdk cipher");
      this.mCipher = this.mSdkCipher;
    }
  }

  /**
   * Applies the token's mode with fallbacks: 2 tries 3 and then 4, while 1 or 3 tries 4; other
   * modes are only logged. setCipherMode(4) cannot throw for a valid instance, so these chains
   * always end with a working backend. mCipherMode is left at the last mode tried.
   */
  private static void setCipherModeByClientToken(SecurityKeyCipher cipher, int mode)
  {
    try
    {
      cipher.setCipherMode(mode);
      Logger2.info("SecurityKey", "switch mode of cipher to " + modeToString(mode));
    }
    catch (SecurityKeyException e)
    {
      if (mode == 2)
      {
        Logger2.error("SecurityKey", "setCipherModeByC failed to TEE, try soft. msg: " + e.getMessage());
        try
        {
          cipher.setCipherMode(3);
          Logger2.info("SecurityKey", "switch mode of cipher to SOFT");
        }
        catch (SecurityKeyException softException)
        {
          Logger2.error("SecurityKey", "setCipherModeByC failed to Soft, try sdk. msg: " + softException.getMessage());
          try
          {
            cipher.setCipherMode(4);
            Logger2.info("SecurityKey", "switch mode of cipher to SDK");
          }
          catch (SecurityKeyException sdkException)
          {
            VLog.e("SecurityKey", "setCipherModeByC failed to SDK", sdkException);
          }
        }
        return;
      }
      if ((mode != 3) && (mode != 1))
      {
        VLog.e("SecurityKey", "setCipherModeByC failed to " + mode, e);
        return;
      }
      StringBuilder builder = TextHelper.newBuilderWithInt("setCipherModeByC failed to ", mode, ", try SDK. msg: ");
      builder.append(e.getMessage());
      Logger2.error("SecurityKey", builder.toString());
      try
      {
        cipher.setCipherMode(4);
        Logger2.info("SecurityKey", "switch mode of cipher to SDK");
      }
      catch (SecurityKeyException sdkException)
      {
        VLog.e("SecurityKey", "setCipherModeByC failed to SDK", sdkException);
      }
    }
  }

  /**
   * Static, needs no instance. Empty input is rejected with 102, and the digest comes from
   * AppUtils.sha256Hex.
   */
  public static String sha256(byte[] data)
      throws SecurityKeyException
  {
    if (isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    return AppUtils.sha256Hex(data);
  }

  /**
   * Builds the protected map, then joins it into a parameter string whose bytes use the default
   * charset. Returns null when the map is null or empty; empty input is rejected with 103.
   */
  private byte[] toSecurityBytesCommon(Map<String, String> map, int securityType, boolean isV2)
      throws SecBoxCipherException, SecurityKeyException
  {
    if ((map == null) || (map.size() == 0)) {
      throw new SecurityKeyException("invalid input params!", 103);
    }
    Map<String, String> securityMap;
    if (isV2) {
      securityMap = toSecurityMapV2(map, securityType);
    } else {
      securityMap = toSecurityMap(map, securityType);
    }
    if ((securityMap == null) || (securityMap.isEmpty())) {
      return null;
    }
    try
    {
      return com.vivo.security.utils.CommonUtils.joinMapString(securityMap, false, false).getBytes();
    }
    catch (UnsupportedEncodingException e)
    {
      VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
    }
    return null;
  }

  /**
   * The signature is always computed over joinMapString(copyParams(map), true, false). isV2
   * affects only the text that is encrypted, so V1 and V2 produce the same jvq_sign. Types 2 and 4
   * return a copy of the input plus jvq_sign, while the other types return only the jvq fields.
   * Types 1 and 6 encrypt the map as given, and types 3, 5 and 7 encrypt the copyParams copy.
   */
  private Map<String, String> toSecurityMapCommon(Map<String, String> map, int securityType, boolean isV2)
      throws SecBoxCipherException, SecurityKeyException
  {
    if ((map == null) || (map.size() == 0)) {
      throw new SecurityKeyException("invalid input params!", 103);
    }
    try
    {
      HashMap<String, String> result;
      switch (securityType)
      {
        case 1:
        {
          byte[] encrypted = aesEncrypt(com.vivo.security.utils.CommonUtils.joinMapString(map, false, isV2).getBytes("utf-8"));
          if ((encrypted != null) && (encrypted.length != 0))
          {
            result = new HashMap<>();
            result.put("jvq_param", Base64.encodeToString(encrypted, 11));
            return result;
          }
          break;
        }
        case 2:
        {
          String signContent = com.vivo.security.utils.CommonUtils.joinMapString(com.vivo.security.utils.CommonUtils.copyParams(map), true, false);
          result = new HashMap<>(map);
          byte[] signature = sign(signContent.getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0)) {
            result.put("jvq_sign", Base64.encodeToString(signature, 11));
          }
          return result;
        }
        case 3:
        {
          HashMap sortedMap = com.vivo.security.utils.CommonUtils.copyParams(map);
          byte[] signature = sign(com.vivo.security.utils.CommonUtils.joinMapString(sortedMap, true, false).getBytes("utf-8"));
          byte[] encrypted = aesEncrypt(com.vivo.security.utils.CommonUtils.joinMapString(sortedMap, true, isV2).getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0) && (encrypted != null) && (encrypted.length != 0))
          {
            result = new HashMap<>();
            result.put("jvq_sign", Base64.encodeToString(signature, 11));
            result.put("jvq_param", Base64.encodeToString(encrypted, 11));
            return result;
          }
          break;
        }
        case 4:
        {
          String signContent = com.vivo.security.utils.CommonUtils.joinMapString(com.vivo.security.utils.CommonUtils.copyParams(map), true, false);
          result = new HashMap<>(map);
          byte[] signature = signFast(signContent.getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0)) {
            result.put("jvq_sign", Base64.encodeToString(signature, 11));
          }
          return result;
        }
        case 5:
        {
          HashMap sortedMap = com.vivo.security.utils.CommonUtils.copyParams(map);
          byte[] signature = signFast(com.vivo.security.utils.CommonUtils.joinMapString(sortedMap, true, false).getBytes("utf-8"));
          byte[] encrypted = aesEncrypt(com.vivo.security.utils.CommonUtils.joinMapString(sortedMap, true, isV2).getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0) && (encrypted != null) && (encrypted.length != 0))
          {
            result = new HashMap<>();
            result.put("jvq_sign", Base64.encodeToString(signature, 11));
            result.put("jvq_param", Base64.encodeToString(encrypted, 11));
            return result;
          }
          break;
        }
        case 6:
        {
          byte[] encrypted = aesRandomKeyEncrypt(com.vivo.security.utils.CommonUtils.joinMapString(map, false, isV2).getBytes("utf-8"));
          if ((encrypted != null) && (encrypted.length != 0))
          {
            result = new HashMap<>();
            result.put("jvq_param", Base64.encodeToString(encrypted, 11));
            return result;
          }
          break;
        }
        case 7:
        {
          HashMap sortedMap = com.vivo.security.utils.CommonUtils.copyParams(map);
          byte[] signature = sign(com.vivo.security.utils.CommonUtils.joinMapString(sortedMap, true, false).getBytes("utf-8"));
          byte[] encrypted = aesRandomKeyEncrypt(com.vivo.security.utils.CommonUtils.joinMapString(sortedMap, true, isV2).getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0) && (encrypted != null) && (encrypted.length != 0))
          {
            result = new HashMap<>();
            result.put("jvq_sign", Base64.encodeToString(signature, 11));
            result.put("jvq_param", Base64.encodeToString(encrypted, 11));
            return result;
          }
          break;
        }
        default:
          Logger2.error("SecurityKey", "Unsupported SecurityType: " + securityType);
          throw new SecurityKeyException("Unsupported SecurityType: " + securityType, 103);
      }
      return null;
    }
    catch (UnsupportedEncodingException e)
    {
      Logger2.error("SecurityKey", "Exception:" + e.getMessage());
      throw new SecurityKeyException("unknown error!", 1000);
    }
  }

  /**
   * Keeps everything before the first "?" as the base. For example, "/p?a=1&b=2" gives base "/p"
   * and parameters a and b. A URL without "?", or one that starts with it such as "?a=1", has no
   * base and is rejected with 103. Types 2 and 4 keep the joined query and append jvq_sign; the
   * other types replace the query with the jvq fields. An empty output gives null.
   */
  private String toSecurityUrlCommon(String url, int securityType, boolean isV2)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (TextUtils.isEmpty(url)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    String baseUrl;
    if ((!TextUtils.isEmpty(url)) && (url.contains("?"))) {
      baseUrl = url.split("[?]", 2)[0];
    } else {
      baseUrl = null;
    }
    if (TextUtils.isEmpty(baseUrl)) {
      throw new SecurityKeyException("input url is invalid! Not include parameters?", 103);
    }
    Map params;
    try
    {
      params = parseUrlParams(url);
    }
    catch (SecurityKeyException e)
    {
      // A parse failure is reported with code 21312 whatever the security type.
      ErrorReporter.report(this.mContext, getCurCipherMode(), 99, 21312, e.getErrorCode());
      Logger2.warn("SecurityKeyException:" + e.getMessage());
      throw e;
    }
    if ((params == null) || (params.size() == 0)) {
      throw new SecurityKeyException("invalid request params!", 103);
    }
    try
    {
      switch (securityType)
      {
        case 1:
        {
          byte[] encrypted = aesEncrypt(com.vivo.security.utils.CommonUtils.joinMapString(params, false, isV2).getBytes("utf-8"));
          if ((encrypted != null) && (encrypted.length != 0)) {
            return String.format("%s?jvq_param=%s", new Object[] { baseUrl, Base64.encodeToString(encrypted, 11) });
          }
          break;
        }
        case 2:
        {
          String query = com.vivo.security.utils.CommonUtils.joinMapString(com.vivo.security.utils.CommonUtils.copyParams(params), true, false);
          byte[] signature = sign(query.getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0)) {
            return String.format("%s?%s&jvq_sign=%s", new Object[] { baseUrl, query, Base64.encodeToString(signature, 11) });
          }
          break;
        }
        case 3:
        {
          HashMap sortedParams = com.vivo.security.utils.CommonUtils.copyParams(params);
          byte[] signature = sign(com.vivo.security.utils.CommonUtils.joinMapString(sortedParams, true, false).getBytes("utf-8"));
          byte[] encrypted = aesEncrypt(com.vivo.security.utils.CommonUtils.joinMapString(sortedParams, true, isV2).getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0) && (encrypted != null) && (encrypted.length != 0)) {
            return String.format("%s?jvq_sign=%s&jvq_param=%s", new Object[] { baseUrl, Base64.encodeToString(signature, 11), Base64.encodeToString(encrypted, 11) });
          }
          break;
        }
        case 4:
        {
          String query = com.vivo.security.utils.CommonUtils.joinMapString(com.vivo.security.utils.CommonUtils.copyParams(params), true, false);
          byte[] signature = signFast(query.getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0)) {
            return String.format("%s?%s&jvq_sign=%s", new Object[] { baseUrl, query, Base64.encodeToString(signature, 11) });
          }
          break;
        }
        case 5:
        {
          HashMap sortedParams = com.vivo.security.utils.CommonUtils.copyParams(params);
          byte[] signature = signFast(com.vivo.security.utils.CommonUtils.joinMapString(sortedParams, true, false).getBytes("utf-8"));
          byte[] encrypted = aesEncrypt(com.vivo.security.utils.CommonUtils.joinMapString(sortedParams, true, isV2).getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0) && (encrypted != null) && (encrypted.length != 0)) {
            return String.format("%s?jvq_sign=%s&jvq_param=%s", new Object[] { baseUrl, Base64.encodeToString(signature, 11), Base64.encodeToString(encrypted, 11) });
          }
          break;
        }
        case 6:
        {
          byte[] encrypted = aesRandomKeyEncrypt(com.vivo.security.utils.CommonUtils.joinMapString(params, false, isV2).getBytes("utf-8"));
          if ((encrypted != null) && (encrypted.length != 0)) {
            return String.format("%s?jvq_param=%s", new Object[] { baseUrl, Base64.encodeToString(encrypted, 11) });
          }
          break;
        }
        case 7:
        {
          HashMap sortedParams = com.vivo.security.utils.CommonUtils.copyParams(params);
          byte[] signature = sign(com.vivo.security.utils.CommonUtils.joinMapString(sortedParams, true, false).getBytes("utf-8"));
          byte[] encrypted = aesRandomKeyEncrypt(com.vivo.security.utils.CommonUtils.joinMapString(sortedParams, true, isV2).getBytes("utf-8"));
          if ((signature != null) && (signature.length != 0) && (encrypted != null) && (encrypted.length != 0)) {
            return String.format("%s?jvq_sign=%s&jvq_param=%s", new Object[] { baseUrl, Base64.encodeToString(signature, 11), Base64.encodeToString(encrypted, 11) });
          }
          break;
        }
        default:
          Logger2.error("SecurityKey", "Unsupported SecurityType: " + securityType);
          throw new SecurityKeyException("Unsupported SecurityType: " + securityType, 103);
      }
      return null;
    }
    catch (UnsupportedEncodingException e)
    {
      Logger2.error("SecurityKey", "Exception:" + e.getMessage());
      throw new SecurityKeyException("unknown error!", 1000);
    }
  }

  /**
   * Chooses the backend from the package's header. On failure the data is retried on the SDK
   * cipher in two cases: the package is in soft or SDK mode and the error is not 152, or
   * needSwitchSdkCipher moves an auto-mode instance off the platform. Otherwise the exception is
   * rethrown. For example, error 152 on a TEE package is rethrown, because needSwitchSdkCipher
   * refuses mode-2 packages. Reports include the start of the input in Base64.
   */
  public byte[] aesDecrypt(byte[] data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data))
    {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    int errorCode = 0;
    try
    {
      preWork(data);
      return getProperCipher(PackageInfo.parse(data), 1, "aesDecrypt").aesDecrypt(data);
    }
    catch (SecurityKeyException e)
    {
      // needSwitchSdkCipher runs only when the first condition holds, so a retry on a soft package
      // does not move mCipher.
      if (((e.getErrorCode() == 152) || (!isSoftMode(data))) && (!needSwitchSdkCipher(data)))
      {
        errorCode = e.getErrorCode();
        throw e;
      }
      try
      {
        return this.mSdkCipher.aesDecrypt(data);
      }
      catch (SecurityKeyException sdkException)
      {
        errorCode = sdkException.getErrorCode();
        throw sdkException;
      }
    }
    finally
    {
      if (errorCode != 0)
      {
        Context context = this.mContext;
        int mode = getCurCipherMode();
        ErrorReporter.reportWithData(mode, 99, 21313, errorCode, context, Base64.encodeToString(AppUtils.truncateBytes(data), 11));
      }
    }
  }

  /**
   * Always uses the SDK cipher's fixed-key path, with no fallback. Failures are reported under
   * mode 6 together with the start of the input.
   */
  public byte[] aesDecryptByFixed(byte[] data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    int errorCode = 0;
    try
    {
      noticeNativeIfNeed();
      return this.mSdkCipher.aesDecryptByFixed(data);
    }
    catch (SecurityKeyException e)
    {
      errorCode = e.getErrorCode();
      throw e;
    }
    finally
    {
      if (errorCode != 0)
      {
        Context context = this.mContext;
        ErrorReporter.reportWithData(6, 99, 21313, errorCode, context, Base64.encodeToString(AppUtils.truncateBytes(data), 11));
      }
    }
  }

  /**
   * Reverses aesEncryptData. Text that is not valid Base64 for flag 11 throws
   * IllegalArgumentException, which is reported as 184 under mode 6 and rethrown as error -10.
   */
  public byte[] aesDecryptData(String data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (TextUtils.isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    try
    {
      return aesDecryptByFixed(Base64.decode(data, 11));
    }
    catch (IllegalArgumentException e)
    {
      String truncated = new String(AppUtils.truncateBytes(data.getBytes()));
      ErrorReporter.reportWithData(6, 99, 21313, 184, this.mContext, truncated);
      VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
      throw new SecurityKeyException(e.getMessage(), -10);
    }
  }

  /**
   * Reverses aesEncryptToString. Bad Base64 is reported as 184 under mode 7 and becomes error -10;
   * decrypt failures keep their own codes.
   */
  public byte[] aesDecryptString(String data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (TextUtils.isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    try
    {
      return aesDecrypt(Base64.decode(data, 11));
    }
    catch (IllegalArgumentException e)
    {
      String truncated = new String(AppUtils.truncateBytes(data.getBytes()));
      ErrorReporter.reportWithData(7, 99, 21313, 184, this.mContext, truncated);
      VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
      throw new SecurityKeyException(e.getMessage(), -10);
    }
  }

  /**
   * Uses the SDK cipher's fixed key only. Failures are reported under mode 6.
   */
  public byte[] aesEncryptByFixed(byte[] data)
      throws SecurityKeyException
  {
    if (isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    int errorCode = 0;
    try
    {
      noticeNativeIfNeed();
      return this.mSdkCipher.aesEncryptByFixed(data);
    }
    catch (SecurityKeyException e)
    {
      errorCode = e.getErrorCode();
      throw e;
    }
    finally
    {
      if (errorCode != 0) {
        ErrorReporter.report(this.mContext, 6, 99, 21312, errorCode);
      }
    }
  }

  /**
   * Returns the fixed-key result as URL-safe Base64 without padding or line breaks, for
   * aesDecryptData.
   */
  public String aesEncryptData(byte[] data)
      throws SecurityKeyException
  {
    if (isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    return Base64.encodeToString(aesEncryptByFixed(data), 11);
  }

  /**
   * Produces text that aesDecryptString accepts.
   */
  public String aesEncryptToString(byte[] data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    return Base64.encodeToString(aesEncrypt(data), 11);
  }

  /**
   * Uses the SDK cipher only, with no fallback. Failures are reported under mode 8 together with
   * the start of the input.
   */
  public byte[] aesRandomKeyDecrypt(byte[] data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    int errorCode = 0;
    try
    {
      noticeNativeIfNeed();
      return this.mSdkCipher.aesRandomKeyDecrypt(data);
    }
    catch (SecurityKeyException e)
    {
      errorCode = e.getErrorCode();
      throw e;
    }
    finally
    {
      if (errorCode != 0)
      {
        Context context = this.mContext;
        ErrorReporter.reportWithData(8, 99, 21313, errorCode, context, Base64.encodeToString(AppUtils.truncateBytes(data), 11));
      }
    }
  }

  /**
   * Uses the SDK cipher only. Failures are reported under mode 8 with report code 21312 and the
   * start of the plaintext.
   */
  public byte[] aesRandomKeyEncrypt(byte[] data)
      throws SecurityKeyException
  {
    if (isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    int errorCode = 0;
    try
    {
      noticeNativeIfNeed();
      return this.mSdkCipher.aesRandomKeyEncrypt(data);
    }
    catch (SecurityKeyException e)
    {
      errorCode = e.getErrorCode();
      throw e;
    }
    finally
    {
      if (errorCode != 0)
      {
        Context context = this.mContext;
        ErrorReporter.reportWithData(8, 99, 21312, errorCode, context, Base64.encodeToString(AppUtils.truncateBytes(data), 11));
      }
    }
  }

  /**
   * Accepts either the raw encoded payload or a JSON object whose jvq_response field holds it. The
   * substring test only chooses whether to try JSON; if the text does not parse, the whole
   * response is used. The decoded bytes must be at least 12 long, or error 150 follows. Package
   * type 4 goes to aesRandomKeyDecrypt, and every other type goes to aesDecrypt. A result of null
   * gives null.
   */
  public String decryptResponse(String response)
      throws SecBoxCipherException, SecurityKeyException
  {
    System.currentTimeMillis();
    if (TextUtils.isEmpty(response)) {
      throw new SecurityKeyException("invalid input params!", 103);
    }
    String payload;
    if (response.contains("jvq_response"))
    {
      try
      {
        payload = new JSONObject(response).getString("jvq_response");
      }
      catch (JSONException e)
      {
        Logger2.error("SecurityKey", "Exception:" + e.getMessage());
        payload = response;
      }
    }
    else
    {
      payload = response;
    }
    byte[] typeBytes = new byte[2];
    int packageType = 0;
    try
    {
      byte[] decoded = Logger2.base64Decode(payload);
      if (decoded.length < 12) {
        throw new SecurityKeyException("crypto header problem", 150);
      }
      // bytes 10..11 of the header hold the package type
      System.arraycopy(decoded, 10, typeBytes, 0, 2);
      packageType = ByteUtils2.bytesToInt(typeBytes);
      byte[] decrypted;
      if (packageType == 4) {
        decrypted = aesRandomKeyDecrypt(decoded);
      } else {
        decrypted = aesDecrypt(decoded);
      }
      if (decrypted != null) {
        return new String(decrypted, "utf-8");
      }
      return null;
    }
    catch (UnsupportedEncodingException e)
    {
      Logger2.error("SecurityKey", "Exception:" + e.getMessage());
      throw new SecurityKeyException("utf-8 encode failed!", 186);
    }
    catch (SecurityKeyException e)
    {
      // Only error 184 is reported here, together with the start of the raw response. Type 4 uses
      // mode 8, and all other types use the active backend's mode.
      if (e.getErrorCode() == 184)
      {
        String truncated = new String(AppUtils.truncateBytes(response.getBytes()));
        if (packageType == 4) {
          ErrorReporter.reportWithData(8, 99, 21313, 184, this.mContext, truncated);
        } else {
          ErrorReporter.reportWithData(this.mCipher.getCurCipherMode(), 99, 21313, 184, this.mContext, truncated);
        }
      }
      throw e;
    }
  }

  /**
   * Allowed only while the active backend reports mode 2; otherwise it fails with 152.
   */
  public byte[] exportKey(int keyType)
      throws SecurityKeyException
  {
    if (getCurCipherMode() != 2) {
      throw new SecurityKeyException("operate mode not match", 152);
    }
    noticeNativeIfNeed();
    return this.mCipher.exportKey(keyType);
  }

  /**
   * Reads the mode from the active backend, not mCipherMode. An auto instance can therefore report
   * 2, 3 or 4 here.
   */
  public int getCurCipherMode()
  {
    return this.mCipher.getCurCipherMode();
  }

  /**
   * Parses the package header and returns its data field without decrypting it. Empty input gives
   * 103.
   */
  public byte[] getDataOfPackage(byte[] data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data)) {
      throw MiscHelpers.createSecurityKeyException("SecurityKey", "Input invalid", "invalid input params!", 103);
    }
    return PackageInfo.parse(data).data;
  }

  /**
   * A side effect is possible. When the active backend reports version 0 in mode 2 or 3 and the
   * instance is in auto mode, mCipher moves to the SDK cipher for good, and the SDK's version is
   * returned instead.
   */
  public int getKeyVersion(int keyType)
  {
    int j = this.mCipher.getKeyVersion(keyType);
    int i = j;
    if (j == 0)
    {
      i = j;
      if ((getCurCipherMode() == 2) || (getCurCipherMode() == 3))
      {
        i = j;
        if (this.mCipherMode == 1)
        {
          this.mCipher = this.mSdkCipher;
          i = this.mCipher.getKeyVersion(keyType);
        }
      }
    }
    return i;
  }

  /**
   * Finds the key type for the package type and returns null when no key of that type exists.
   * Other types use key type 0. Because getKeyVersion may switch to the SDK cipher first, the
   * header can come from either backend. Backend errors are logged and give null.
   */
  public byte[] getProtocolHeader(int packageType)
      throws SecBoxCipherException
  {
    int keyType;
    if (packageType != 5)
    {
      if ((packageType != 6) && (packageType != 10))
      {
        switch (packageType)
        {
          default:
            keyType = 0;
            break;
          case 15:
          case 16:
          case 17:
            keyType = 1;
        }
      }
      else {
        keyType = 2;
      }
    }
    else {
      keyType = 1;
    }
    if (getKeyVersion(keyType) == 0) {
      return null;
    }
    try
    {
      return this.mCipher.getProtocolHeader(packageType);
    }
    catch (SecurityKeyException e)
    {
      Logger2.error("SecurityKey", "getProtocolHeader:" + e.getErrorCode());
    }
    return null;
  }

  public String getSdkVersion()
  {
    return "seckeysdk-V3.4.2.0-48f88c9";
  }

  public String getToken()
  {
    return this.mCipher.getToken();
  }

  /**
   * If the active backend answers "Unknown" in mode 2 or 3, an auto instance moves to the SDK
   * cipher and asks again. In other modes the same backend is simply asked again.
   */
  public String getUniqueId()
  {
    String str = this.mCipher.getUniqueId();
    if (str.equals("Unknown")) {
      if ((getCurCipherMode() == 2) || (getCurCipherMode() == 3))
      {
        if (this.mCipherMode == 1) {
          this.mCipher = this.mSdkCipher;
        }
        return this.mCipher.getUniqueId();
      }
    }
    return str;
  }

  /**
   * Allowed only when the backend reports mode 2 or 1, otherwise error 152. The backend's update
   * string is encrypted with the fixed key and encoded with flag 11. For example, a result x
   * becomes "ukparam=" + x. A null string gives null.
   */
  public String getUpdateKeyParamsString()
      throws SecurityKeyException
  {
    if ((getCurCipherMode() != 2) && (getCurCipherMode() != 1)) {
      throw new SecurityKeyException("operate mode not match", 152);
    }
    String str = this.mCipher.getUpdateKeyString();
    if (str == null) {
      return null;
    }
    str = Base64.encodeToString(aesEncryptByFixed(str.getBytes(Charset.forName("UTF-8"))), 11);
    return "ukparam=" + str;
  }

  public boolean isAutoUpdateKey()
  {
    return this.mCipher.isAutoUpdateKey();
  }

  /**
   * False for slim instances, which have no platform cipher.
   */
  public boolean isSupportTEE()
  {
    ISecurityKeyCipher platformCipher = this.mPlatformCipher;
    return (platformCipher != null) && (platformCipher.isSupportTEE());
  }

  /**
   * Public, and changes state: it returns true only when it has itself just moved mCipher from the
   * platform to the SDK cipher. This happens only in auto mode. A package in mode 2 (TEE) or one
   * that cannot be parsed never triggers it. With null data, only the auto-mode and
   * platform-active tests apply.
   */
  public boolean needSwitchSdkCipher(byte[] data)
      throws SecBoxCipherException
  {
    if (this.mCipherMode != 1) {
      return false;
    }
    if (data != null)
    {
      int mode;
      try
      {
        mode = PackageInfo.parse(data).getMode();
      }
      catch (SecurityKeyException e)
      {
        VLog.e("SecurityKey", "Build Package Error: " + e.getMessage(), e);
        return false;
      }
      if (mode == 2) {
        return false;
      }
    }
    if (isPlatformCipher(this.mCipher))
    {
      Logger2.warn("Switch to sdk cipher");
      this.mCipher = this.mSdkCipher;
      return true;
    }
    return false;
  }

  /**
   * Works like aesDecrypt, with key type 2 and report code 21315; the report carries no input
   * data.
   */
  public byte[] rsaDecrypt(byte[] data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data))
    {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    int errorCode = 0;
    try
    {
      preWork(data);
      return getProperCipher(PackageInfo.parse(data), 2, "rsaDecrypt").rsaDecrypt(data);
    }
    catch (SecurityKeyException e)
    {
      if (((e.getErrorCode() == 152) || (!isSoftMode(data))) && (!needSwitchSdkCipher(data)))
      {
        errorCode = e.getErrorCode();
        throw e;
      }
      try
      {
        return this.mSdkCipher.rsaDecrypt(data);
      }
      catch (SecurityKeyException sdkException)
      {
        errorCode = sdkException.getErrorCode();
        throw sdkException;
      }
    }
    finally
    {
      if (errorCode != 0) {
        ErrorReporter.report(this.mContext, getCurCipherMode(), 99, 21315, errorCode);
      }
    }
  }

  /**
   * Base64 text is decoded with flag 11. Bad input is reported as 184 under mode 7 and becomes
   * error -12.
   */
  public byte[] rsaDecryptString(String data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (TextUtils.isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    try
    {
      return rsaDecrypt(Base64.decode(data, 11));
    }
    catch (IllegalArgumentException e)
    {
      ErrorReporter.report(this.mContext, 7, 99, 21315, 184);
      VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
      throw new SecurityKeyException(e.getMessage(), -12);
    }
  }

  public String rsaEncryptToString(byte[] data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    return Base64.encodeToString(rsaEncrypt(data), 11);
  }

  public boolean setAutoUpdateKey(boolean autoUpdate)
  {
    return this.mCipher.setAutoUpdateKey(autoUpdate);
  }

  /**
   * Stores the requested mode before switching backends, so it stays set even when this throws.
   * Mode 4 selects the SDK cipher at once, without calling any backend. Other modes select the
   * platform cipher when it exists and then ask the active backend to switch. In auto mode a
   * backend error falls back to the SDK cipher and returns true. For other modes the error
   * propagates.
   */
  public boolean setCipherMode(int mode)
      throws SecurityKeyException
  {
    if ((this.mIsSDK) && (mode != 4)) {
      throw MiscHelpers.createSecurityKeyException("SecurityKey", "cannot switch to non-SDK mode", "invalid input mode!", 103);
    }
    if (!checkModeValid(mode)) {
      throw new SecurityKeyException("invalid input mode!", 103);
    }
    this.mCipherMode = mode;
    boolean result = true;
    if (mode == 4)
    {
      this.mCipher = this.mSdkCipher;
      return true;
    }
    // Without the platform, mCipher keeps its current backend, usually the SDK cipher, and that
    // backend decides whether the mode is allowed.
    if (detectPlatformSupported()) {
      this.mCipher = this.mPlatformCipher;
    }
    try
    {
      result = this.mCipher.setCipherMode(mode);
    }
    catch (SecurityKeyException e)
    {
      if ((mode != 1) || (this.mSdkCipher == null)) {
        throw e;
      }
      Logger2.error("SecurityKey", "switch to SDK mode due to platform error: err: " + e.getErrorCode() + "; msg: " + e.getMessage());
      this.mCipher = this.mSdkCipher;
    }
    return result;
  }

  /**
   * Follows the same retry and report pattern as aesEncrypt(byte[]), with report code 21321.
   */
  public byte[] signFast(byte[] data)
      throws SecBoxCipherException, SecurityKeyException
  {
    if (isEmpty(data)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    int errorCode = 0;
    ISecurityKeyCipher cipher = null;
    try
    {
      preWork(null);
      cipher = this.mCipher;
      return cipher.signFast(data);
    }
    catch (SecurityKeyException e)
    {
      if ((needSwitchSdkCipher(null)) || ((cipher != this.mCipher) && (isSDKCipher(this.mCipher))))
      {
        return this.mCipher.signFast(data);
      }
      else
      {
        errorCode = e.getErrorCode();
        throw e;
      }
    }
    finally
    {
      if (errorCode != 0) {
        ErrorReporter.report(this.mContext, getCurCipherMode(), 99, 21321, errorCode);
      }
    }
  }

  /**
   * Relies on sign to reject empty input.
   */
  public String signToString(byte[] data)
      throws SecBoxCipherException, SecurityKeyException
  {
    return Base64.encodeToString(sign(data), 11);
  }

  /**
   * The backend and fallback are chosen from the signature's package header, not from the data,
   * using key type 4. Failures are reported with code 21317.
   */
  public boolean signatureVerify(byte[] data, byte[] signature)
      throws SecBoxCipherException, SecurityKeyException
  {
    if ((!isEmpty(data)) && (!isEmpty(signature)))
    {
      int errorCode = 0;
      try
      {
        preWork(data);
        return getProperCipher(PackageInfo.parse(signature), 4, "signatureVerify").signatureVerify(data, signature);
      }
      catch (SecurityKeyException e)
      {
        if (((e.getErrorCode() == 152) || (!isSoftMode(signature))) && (!needSwitchSdkCipher(signature)))
        {
          errorCode = e.getErrorCode();
          throw e;
        }
        try
        {
          return this.mSdkCipher.signatureVerify(data, signature);
        }
        catch (SecurityKeyException sdkException)
        {
          errorCode = sdkException.getErrorCode();
          throw sdkException;
        }
      }
      finally
      {
        if (errorCode != 0) {
          ErrorReporter.report(this.mContext, getCurCipherMode(), 99, 21317, errorCode);
        }
      }
    }
    throw new SecurityKeyException("invalid input params!", 102);
  }

  /**
   * Reports every outcome: success under status 1, a false result as 143, and a thrown error with
   * its code. A throwable that leaves errorCode at 0, such as one from package parsing outside the
   * SecurityKeyException path, is also reported as 143. The backend is chosen by key type 1.
   */
  public boolean signatureVerifyFast(byte[] data, byte[] signature)
      throws SecBoxCipherException, SecurityKeyException
  {
    if ((!isEmpty(data)) && (!isEmpty(signature)))
    {
      int errorCode = 0;
      boolean verified;
      try
      {
        try
        {
          preWork(data);
          verified = getProperCipher(PackageInfo.parse(signature), 1, "signatureVerifyFast").signatureVerifyFast(data, signature);
        }
        catch (SecurityKeyException e)
        {
          if (((e.getErrorCode() == 152) || (!isSoftMode(signature))) && (!needSwitchSdkCipher(signature)))
          {
            errorCode = e.getErrorCode();
            throw e;
          }
          try
          {
            verified = this.mSdkCipher.signatureVerifyFast(data, signature);
          }
          catch (SecurityKeyException sdkException)
          {
            errorCode = sdkException.getErrorCode();
            throw sdkException;
          }
        }
      }
      catch (Throwable e)
      {
        if (errorCode == 0) {
          ErrorReporter.report(this.mContext, getCurCipherMode(), 99, 21322, 143);
        } else {
          ErrorReporter.report(this.mContext, getCurCipherMode(), 99, 21322, errorCode);
        }
        throw e;
      }
      if (verified) {
        ErrorReporter.report(this.mContext, getCurCipherMode(), 1, 21322, 0);
      } else {
        ErrorReporter.report(this.mContext, getCurCipherMode(), 99, 21322, 143);
      }
      return verified;
    }
    throw new SecurityKeyException("invalid input params!", 102);
  }

  /**
   * The signature text is decoded with flag 11. Bad Base64 is reported as 184 under mode 7 and
   * becomes error -12.
   */
  public boolean signatureVerifyString(byte[] data, String signature)
      throws SecBoxCipherException, SecurityKeyException
  {
    if ((!isEmpty(data)) && (!TextUtils.isEmpty(signature)))
    {
      try
      {
        return signatureVerify(data, Base64.decode(signature, 11));
      }
      catch (IllegalArgumentException e)
      {
        ErrorReporter.report(this.mContext, 7, 99, 21317, 184);
        VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        throw new SecurityKeyException(e.getMessage(), -12);
      }
    }
    throw new SecurityKeyException("invalid input params!", 102);
  }

  /**
   * Needs at least 32 characters of key data (else 103) and a TEE-capable platform cipher (else
   * 152). The key goes to the platform cipher directly, whatever backend is active.
   */
  public boolean storeKey(String keyData)
      throws SecurityKeyException
  {
    if ((keyData != null) && (keyData.length() >= 32))
    {
      if (isSupportTEE()) {
        return this.mPlatformCipher.storeKey(keyData);
      }
      throw MiscHelpers.createSecurityKeyException("SecurityKey", "storeKey failed: not support TEE", "operate mode not match", 152);
    }
    throw MiscHelpers.createSecurityKeyException("SecurityKey", "storeKey: input keyData error", "update key fail", 103);
  }

  /**
   * Produces V1 output: the encrypted text is joined with isV2 false.
   */
  @Deprecated
  public byte[] toSecurityBytes(Map<String, String> map, int securityType)
      throws SecBoxCipherException, SecurityKeyException
  {
    return toSecurityBytesCommon(map, securityType, false);
  }

  public byte[] toSecurityBytesV2(Map<String, String> map, int securityType)
      throws SecBoxCipherException, SecurityKeyException
  {
    return toSecurityBytesCommon(map, securityType, true);
  }

  @Deprecated
  public Map<String, String> toSecurityJson(String json, int securityType)
      throws SecBoxCipherException, SecurityKeyException
  {
    return json2SecurityMap(json, securityType);
  }

  /**
   * Serialises the protected map with its keys unsorted. Types 2 and 4 with no signature give
   * "{}", and a null map gives null.
   */
  public String toSecurityJsonLiterally(String json, int securityType)
      throws SecBoxCipherException, SecurityKeyException
  {
    Map<String, String> securityMap = json2SecurityMap(json, securityType);
    if (securityMap != null) {
      return map2Json(securityMap, false);
    }
    Logger2.error("SecurityKey", "Error: json2SecurityMap return null map");
    return null;
  }

  @Deprecated
  public Map<String, String> toSecurityMap(Map<String, String> map, int securityType)
      throws SecBoxCipherException, SecurityKeyException
  {
    return toSecurityMapCommon(map, securityType, false);
  }

  public Map<String, String> toSecurityMapV2(Map<String, String> map, int securityType)
      throws SecBoxCipherException, SecurityKeyException
  {
    return toSecurityMapCommon(map, securityType, true);
  }

  @Deprecated
  public String toSecurityUrl(String url, int securityType)
      throws SecBoxCipherException, SecurityKeyException
  {
    return toSecurityUrlCommon(url, securityType, false);
  }

  public String toSecurityUrlV2(String url, int securityType)
      throws SecBoxCipherException, SecurityKeyException
  {
    return toSecurityUrlCommon(url, securityType, true);
  }

  public boolean updateKey()
      throws SecurityKeyException
  {
    noticeNativeIfNeed();
    return this.mCipher.updateKey();
  }

  /**
   * Allowed only in mode 2. The result of getUpdateKeyParamsString is appended after a "?", unless
   * rootUrl already ends with one. For example, "/u" becomes "/u?ukparam=...". The request always
   * goes to the platform cipher.
   */
  public boolean updateKeyFromBusinessServer(String rootUrl)
      throws SecurityKeyException
  {
    if (TextUtils.isEmpty(rootUrl))
    {
      Logger2.error("SecurityKey", "updateKeyFromBusinessServer rootUrl is empty");
      throw new SecurityKeyException(n_2.j("Invalied url:", rootUrl), 602);
    }
    if (getCurCipherMode() != 2) {
      throw new SecurityKeyException("operate mode not match", 152);
    }
    noticeNativeIfNeed();
    String str = getUpdateKeyParamsString();
    StringBuilder builder = new StringBuilder(rootUrl);
    if (rootUrl.endsWith("?"))
    {
      builder.append(str);
    }
    else
    {
      builder.append("?");
      builder.append(str);
    }
    return this.mPlatformCipher.updateKeyFromBusinessServer(builder.toString());
  }

  /**
   * Decodes with the same Logger2 decoder that decryptResponse uses; empty text gives 102.
   */
  public byte[] vivoBase64Decode(String str) throws SecurityKeyException
  {
    if (TextUtils.isEmpty(str)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    return Logger2.base64Decode(str);
  }

  /**
   * Encodes with Logger2; empty input gives 102.
   */
  public String vivoBase64Encode(byte[] bytes)
      throws SecurityKeyException
  {
    if (isEmpty(bytes)) {
      throw new SecurityKeyException("invalid input params!", 102);
    }
    return Logger2.base64Encode(bytes);
  }
}

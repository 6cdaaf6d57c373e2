/*
 * Keeps one process-wide VivoCipher over a single shared SecBoxCipher and offers helpers built on
 * it: AES encryption of strings, parameter maps, JSON text and URL queries, decryption of
 * responses, SHA-256, random bytes and URL-safe Base64. The byte-array argument of each encrypting
 * or decrypting helper is passed unchanged to the SecBoxCipher call. Most helpers share one error
 * pattern: a SecBoxCipherException is logged and rethrown as is, and any other Throwable is logged
 * and rethrown wrapped with code -1000.
 */
package com.vivo.adsdk.common.util;

import android.text.TextUtils;
import android.util.Base64;

import com.evmerel.theme.download.LogHelper;
import com.vivo.secboxsdk.SecBoxCipherException;

import com.vivo.secboxsdk.SecBoxCipher;
import com.vivo.secboxsdk.SecBoxLogger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoCipher {
	private final static String TAG = "secbox";
	private SecBoxCipher secBoxCipher = null;

	/**
	 * Holder idiom: INSTANCE is created when this class is first initialized, which getInstance
	 * triggers, and the JVM runs that initialization once, so concurrent first calls get the same
	 * object.
	 */
	public static class VivoCipherHolder {
		public static final VivoCipher INSTANCE = new VivoCipher();
	}

	public static VivoCipher getInstance() {
		return VivoCipherHolder.INSTANCE;
	}

	public static boolean isEmpty(byte[] bytes) {
		return bytes == null || bytes.length == 0;
	}

	private VivoCipher() {
		// 双重检查，懒加载共享的 SecBoxCipher 实例
		if (SecBoxCipher.sInstance == null) {
			synchronized (SecBoxCipher.class) {
				// Checked again under the lock so that two threads that both saw null create only
				// one SecBoxCipher, which every VivoCipher then shares.
				if (SecBoxCipher.sInstance == null) {
					SecBoxCipher.sInstance = new SecBoxCipher();
				}
			}
		}
		this.secBoxCipher = SecBoxCipher.sInstance;
	}

	public String aesEncryptToString(String plainText, byte[] secBoxResult) throws SecBoxCipherException {
		try {
			// Encodes the text with the platform default charset, encrypts it, then applies
			// SecBoxCipher's URL-safe Base64; decryptResponse undoes these steps in reverse order.
			return this.secBoxCipher.base64URLSafeEncode(this.secBoxCipher.aesEncrypt(plainText.getBytes(), secBoxResult));
		} catch (SecBoxCipherException e) {
			LogHelper.logSecBoxException(e, new StringBuilder("SecBoxCipherException:"), TAG);
			throw e;
		} catch (Throwable e) {
			SecBoxLogger.logError(TAG, "Exception:" + e.getMessage());
			// Runtime exceptions and Errors are converted too, so callers only catch
			// SecBoxCipherException; the original stays as the cause.
			throw new SecBoxCipherException(e.getMessage(), e, -1000);
		}
	}

	public byte[] base64URLSafeDecode(String src) throws SecBoxCipherException {
		return this.secBoxCipher.base64URLSafeDecode(src);
	}

	public String base64URLSafeEncode(byte[] rawData) throws SecBoxCipherException {
		return this.secBoxCipher.base64URLSafeEncode(rawData);
	}

	public String decryptResponse(String cipherText, byte[] secResultBytes) throws SecBoxCipherException {
		try {
			// The plaintext bytes become a String in the platform default charset, which must
			// match the charset used when the text was encrypted.
			byte[] plainBytes = this.secBoxCipher.aesDecrypt(this.secBoxCipher.base64URLSafeDecode(cipherText), secResultBytes);
			return new String(plainBytes);
		} catch (SecBoxCipherException e) {
			LogHelper.logSecBoxException(e, new StringBuilder("SecBoxCipherException:"), TAG);
			throw e;
		} catch (Throwable e) {
			SecBoxLogger.logError(TAG, "Exception:" + e.getMessage());
			throw new SecBoxCipherException(e.getMessage(), e, -1000);
		}
	}

	public byte[] generateAdvRandomKey() throws SecBoxCipherException {
		return this.secBoxCipher.generateRandom(16);
	}

	public byte[] generateRandom(int length) throws SecBoxCipherException {
		return this.secBoxCipher.generateRandom(length);
	}

	public int getSdkVersion() {
		return 1;
	}

	public String getSdkVersionName() {
		return "secboxsdk-v1.0.0.0-4836a5a";
	}

	public String sha256(byte[] bytes) throws SecBoxCipherException {
		try {
			return this.secBoxCipher.sha256(bytes);
		} catch (SecBoxCipherException e) {
			LogHelper.logSecBoxException(e, new StringBuilder("SecBoxCipherException:"), TAG);
			throw e;
		} catch (Throwable e) {
			SecBoxLogger.logError(TAG, "Exception:" + e.getMessage());
			throw new SecBoxCipherException(e.getMessage(), e, -1000);
		}
	}

	public byte[] toSecurityBytes(Map<String, String> paramsMap, byte[] secResultBytes) throws SecBoxCipherException {
		// A null or empty map is rejected with code -19 before any library call.
		if (paramsMap == null || paramsMap.size() == 0) {
			throw new SecBoxCipherException("invalid input params!", -19);
		}
		try {
			Map<String, String> secParam = this.secBoxCipher.toSecurityMap(paramsMap, secResultBytes);
			List<String> keyList = new ArrayList<>(secParam.keySet());
			StringBuilder url = new StringBuilder();
			int size = keyList.size();

			// Joins key=value pairs with &, in the returned map's key-set order, with no trailing
			// separator and no URL encoding; {a=1, b=2} gives a=1&b=2.
			for(int i = 0; i < size; i++) {
				String key = (String)keyList.get(i);
				String value = (String)secParam.get(key);
				if (i == size - 1) {
					url.append(key).append("=").append(value);
				} else {
					url.append(key).append("=").append(value).append("&");
				}
			}

			return url.toString().getBytes();
		} catch (SecBoxCipherException e) {
			LogHelper.logSecBoxException(e, new StringBuilder("SecBoxCipherException:"), TAG);
			throw e;
		} catch (Throwable e) {
			SecBoxLogger.logError(TAG, "Exception:" + e.getMessage());
			throw new SecBoxCipherException(e.getMessage(), e, -1000);
		}
	}

	public String toSecurityJson(String jsonStr, byte[] secResultBytes) throws SecBoxCipherException {
		if (TextUtils.isEmpty(jsonStr)) {
			throw new SecBoxCipherException("invalid input params!", -19);
		}
		String jsonResult = null;
		Map<String, String> secParam;
		try {
			// The UTF-8 bytes of the whole JSON text are encrypted as one block, not field by
			// field.
			byte[] encrypted = this.secBoxCipher.aesEncrypt(jsonStr.getBytes("utf-8"), secResultBytes);
			if (encrypted != null && encrypted.length != 0) {
				secParam = new HashMap<>();
				secParam.put("jvq_param", Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
			} else {
				// An empty ciphertext leaves secParam null; the method then logs and returns null
				// instead of throwing, while a JSON failure below returns an empty string.
				secParam = null;
			}
		} catch (UnsupportedEncodingException e) {
			SecBoxLogger.logError(TAG, "UnsupportedEncodingException:" + e.getMessage());
			throw new SecBoxCipherException(e.getMessage(), e, -26);
		} catch (SecBoxCipherException e) {
			LogHelper.logSecBoxException(e, new StringBuilder("SecBoxCipherException:"), TAG);
			throw e;
		} catch (Throwable e) {
			SecBoxLogger.logError(TAG, "Exception:" + e.getMessage());
			throw new SecBoxCipherException(e.getMessage(), e, -1000);
		}
		if (secParam != null) {
			try {
				// secParam holds only jvq_param, so the result is {"jvq_param":"<Base64 text>"}.
				List<String> keyList = new ArrayList<>(secParam.keySet());
				JSONObject jsonObject = new JSONObject();

				for(int i = 0; i < keyList.size(); ++i) {
					String key = (String)keyList.get(i);
					String value = (String)secParam.get(key);
					jsonObject.put(key, value);
				}

				jsonResult = jsonObject.toString();
			} catch (JSONException jsonError) {
				SecBoxLogger.logException(TAG, "Error: " + jsonError.getMessage(), jsonError);
				jsonResult = "";
			}
		} else {
			SecBoxLogger.logError(TAG, "Error: json2SecurityMap return null map");
		}

		return jsonResult;
	}

	public Map<String, String> toSecurityMap(Map<String, String> paramsMap, byte[] secResultBytes) throws SecBoxCipherException {
		return this.secBoxCipher.toSecurityMap(paramsMap, secResultBytes);
	}

	public String toSecurityUrl(String serverUrl, byte[] secResultBytes) throws SecBoxCipherException {
		if (TextUtils.isEmpty(serverUrl)) {
			throw new SecBoxCipherException("invalid input params!", -1);
		}
		String baseUrl = serverUrl.contains("?") ? serverUrl.split("[?]", 2)[0] : null;
		if (TextUtils.isEmpty(baseUrl)) {
			throw new SecBoxCipherException("input url is invalid! Not include parameters?", -19);
		}

		String query = null;
		if (serverUrl.contains("?")) {
			String[] parts = serverUrl.split("[?]", 2);
			if (parts.length == 2) {
				query = parts[1];
			}
		}

		// 解析 url 中的请求参数，解析失败时参数视为无效
		Map<String, String> rawParams = new LinkedHashMap<>();
		if (!TextUtils.isEmpty(query)) {
			Scanner scanner = null;
			try {
				scanner = new Scanner(query);
				scanner.useDelimiter("&");
				while (scanner.hasNext()) {
					// Each &-separated piece splits at its first =, so a=b=c gives key a, value
					// b=c, and a bare b gives an empty value.
					String[] pair = scanner.next().split("=", 2);
					if (pair.length > 2) {
						throw new SecBoxCipherException("bad parameter", -1000);
					}
					String key = pair[0];
					String value = pair.length == 1 ? "" : pair[1];
					if (rawParams.containsKey(key)) {
						// This and any other parsing exception are caught below, which sets
						// rawParams to null, so the caller sees code -19, not -1000.
						throw new SecBoxCipherException("contain same key", -1000);
					}
					rawParams.put(key, value);
				}
			} catch (Exception e) {
				SecBoxLogger.logError(TAG, "parseRequestParam" + e.getMessage());
				rawParams = null;
			} finally {
				if (scanner != null) {
					scanner.close();
				}
			}
		}

		if (rawParams == null || rawParams.size() == 0) {
			throw new SecBoxCipherException("invalid request params!", -19);
		}

		try {
			byte[] encrypted = this.secBoxCipher.aesEncrypt(SecBoxLogger.buildQuery(rawParams).getBytes("utf-8"), secResultBytes);
			return encrypted != null && encrypted.length != 0
					? String.format("%s?jvq_param=%s", baseUrl, Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING))
					: "";
		} catch (UnsupportedEncodingException e) {
			SecBoxLogger.logError(TAG, "UnsupportedEncodingException:" + e.getMessage());
			throw new SecBoxCipherException(e.getMessage(), e, -26);
		} catch (SecBoxCipherException e) {
			LogHelper.logSecBoxException(e, new StringBuilder("SecBoxCipherException:"), TAG);
			throw e;
		} catch (Throwable e) {
			SecBoxLogger.logError(TAG, "Exception:" + e.getMessage());
			throw new SecBoxCipherException(e.getMessage(), e, -1000);
		}
	}
}

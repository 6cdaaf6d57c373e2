/*
 * Computes request signatures from parameter values only, never keys. signUrl takes the values of
 * a URL's query, while signPostParams merges body values with query values. buildSign sorts the
 * values, joins them with colons, strips 4-byte UTF-8 characters and passes the text to the native
 * signing routine. Failures inside the signing step yield an empty string rather than an
 * exception.
 */
package security.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.security.jni.SecurityCryptor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import security.util.SecurityLog;

public class WaveSigner {

    private static final String TAG = "Account.Wave";

    /**
    * @param params 参数列表
    * @return String
    */
    public static String buildSign(Context context, ArrayList<String> params) {
        // Sorts the caller's list in place. It returns an empty string for an empty list or a null
        // context, and also when the join, filtering, native call or URL encoding throws.
        String sign = "";
        if (params.size() > 0) {            // if no param, sign is empty
            Collections.sort(params);       // 参数列表字典序排序
            String[] param = new String[params.size()];
            for (int i = 0; i < params.size(); ++i) {
                param[i] = params.get(i);
            }

            if(context != null) {
                try {
                    int len = param.length;
                    StringBuffer sb = new StringBuffer();

                    for (int i = 0; i < len; ++i) {
                        //参数为null
                        String paramValue = (param[i] == null ? "" : param[i]);
                        // Each value is preceded by a colon, so sorted values [a, b] give :a:b,
                        // and an empty value adds a bare colon.
                        sb.append(":");
                        sb.append(paramValue.toString());
                    }

                    String tempdata = filterFourByteChars(sb.toString());
                    // The native result gets a 2| prefix and is then URL-encoded, so the bar is
                    // sent as %7C.
                    String tempsign = "2|" + SecurityCryptor.nativeWaveStringNet(tempdata);
                    sign = URLEncoder.encode(tempsign, "utf-8");
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }else {
                SecurityLog.logError(TAG, "getSign  params contains null!");
            }

        }
        return sign;
    }

    /*
     * @desc:  postparams参数Map转为List，并按需decode参数值
     * @param postParams 参数map
     * @return List<String>
     */
    public static ArrayList<String> toParamList(HashMap<String, String> postParams, boolean enabledUnencodedValue) {
        // Collects only the values, with null as empty, in HashMap order, which buildSign's sort
        // makes irrelevant. signPostParams passes false, so body values are signed undecoded.
        String suffix = "UTF-8";
        ArrayList<String> signParams = new ArrayList<String>();
        if (postParams.isEmpty() == false) {
            //获取所有entry，然后遍历<key, value>
            for (Map.Entry<String, String> entry: postParams.entrySet()) {
                String val = entry.getValue();
                val = (val == null ? "" : val);
                if (enabledUnencodedValue) {
                    try {
                        val = URLDecoder.decode(val, suffix);
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                }
                signParams.add(val);
            }
        }

        return signParams;
    }

    /**
     * Drops each 4-byte UTF-8 sequence as its lead byte plus three: 'a😀b' encodes as 61 F0 9F 98
     * 80 62 and returns 'ab'. A lead byte with fewer than four bytes left is kept, and any
     * exception returns an empty string.
     */
    public static String filterFourByteChars(String text) {
        byte[] result = null;
        try {
            ArrayList<Byte> bytes = new ArrayList<Byte>();
            byte[] tmp = text.getBytes("utf-8");
            int length = tmp.length;
            for (int i=0; i<length; i++) {
                byte code = tmp[i];
                //前5位是11110，说明是4字节utf-8，需处理
                if ((code & 0xF8) == 0xF0 && (length-i) >= 4) {
                    //有3个需跳过
                    i += 3;
                }
                else
                    bytes.add(code);
            }
            int size = bytes.size();
            result = new byte[size];
            for (int i = 0; i < size; ++i) {
                result[i] = bytes.get(i);
            }
            return new String(result,"utf-8");
        } catch (Exception exception) {
            SecurityLog.logErrorWithThrowable(TAG,exception.getMessage(),new Throwable());
            return "";
        }
    }

    /**
     * @param encryptUrl 需要签名的url
     * @return String
     */
    public static String signUrl(Context context, String encryptUrl) {

        if (!TextUtils.isEmpty(encryptUrl) && context != null) {
            ArrayList<String> params = extractParams(encryptUrl);       // 解析参数列表
            return buildSign(context, params);
        } else {
            SecurityLog.logErrorWithThrowable(TAG,"url is empty ",new Throwable());
            return "";
        }
    }

    /*
     * @desc:  对post请求中的postparams签名
     * @param encryptUrl     需要签名的url
     * @param postParams     请求体中的参数map<key, value>
     * @return String        调⽤计算签名的so⽣成的签名
     */
    public static String signPostParams(Context context, String encryptUrl, HashMap<String, String> postParams) {

        if (!TextUtils.isEmpty(encryptUrl) && context != null) {
            if (null == postParams) {
                SecurityLog.logErrorWithThrowable(TAG,"postParams is null",new Throwable());
                return "";
            }
            ArrayList<String> queryParams =  extractParams(encryptUrl);                          //解析url参数列表
            ArrayList<String> params = toParamList(postParams, false);     //请求体中的参数拼接

            //若queryString存在，则拼接url中的参数
            if (queryParams.isEmpty() == false) {
                // Query values follow the body values, but buildSign sorts the merged list.
                params.addAll(queryParams);
            }
            return buildSign(context, params);
        } else {
            SecurityLog.logErrorWithThrowable(TAG,"url or context is empty ",new Throwable());
            return "";
        }

    }
    /*
    * @desc:  解析url中的参数值列表，重复的key会移除已有的值
    * @param urlParams  url或url中的参数
    * @return List<String>
    * */
    public static ArrayList<String> extractParams(String urlParams) {
        //解析url参数列表
        ArrayList<String> params = new ArrayList<String>();
        // Keeps only the text between the first and second '?'. A URL ending in '?' splits into
        // one element, so the index fails and the query becomes empty. Text without '?' is treated
        // as a query already.
        if (urlParams.contains("?")) {
            try {
                urlParams = urlParams.split("\\?")[1];
            } catch (Exception exception) {
                exception.printStackTrace();
                urlParams = "";
            }
        }

        if (TextUtils.isEmpty(urlParams) || urlParams.contains("=") == false) {
            SecurityLog.logError(TAG,"keyUrl is empty");
            return params;
        }

        String[] urlParamsArr = urlParams.split("&");
        HashMap<String, String> validParams = new HashMap<String, String>();

        for (int i = 0; i < urlParamsArr.length; ++i) {
            // Only the text between the first and second '=' is used, so k=v=w yields v. The pair
            // k= splits to one element and is recorded as empty.
            String[] keyAndValue = urlParamsArr[i].split("=");
            if (keyAndValue.length > 1) {
                if (TextUtils.isEmpty(keyAndValue[1])) {
                    keyAndValue[1] = "";
                }
                String val = keyAndValue[1];

                // A malformed percent escape makes URLDecoder throw IllegalArgumentException,
                // which is not caught here.
                try {
                    val = URLDecoder.decode(val, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }

                //处理重复key
                boolean isContains = validParams.containsKey(keyAndValue[0]);
                // On a repeated key, the first list entry equal to that key's recorded value is
                // removed and the new value is not added, so a=1&a=2 leaves the list empty.
                if (isContains) {
                    params.remove(
                            validParams.get(keyAndValue[0])
                    );
                }else {
                    params.add(val);
                }
                validParams.put(keyAndValue[0], val);
            } else if (keyAndValue.length == 1) {
                boolean isContains = validParams.containsKey(keyAndValue[0]);
                if (isContains) {
                    params.remove(
                            validParams.get(keyAndValue[0])
                    );
                }else {
                    params.add("");
                }
                validParams.put(keyAndValue[0], "");
            }
        }

        validParams.clear();
        return params;
    }
}

package com.evmerel.theme.operation.utils;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import com.evmerel.theme.utils.ThemeLog;

/**
 * 域名白名单校验工具类
 *
 */
public class DomainCheckUtils {
    private static final String TAG = "DomainCheckUtils";

    /**
     * Minimum length of an entry after its leading dot is added, so an empty entry or a bare "."
     * (both become ".", length 1) can never match.
     */
    private static int MIN_VALID_DOMAIN_LEN = 2;
    /**
     * Maps each character that java.net.URI would refuse to its percent escape in uppercase hex;
     * for example ' ' maps to "%20" and '{' to "%7B".
     */
    private static final HashMap<Character, String> specialChars = new HashMap<>();

    static {
        specialChars.put('|','%'+Integer.toHexString('|').toUpperCase());
        specialChars.put('>',"%"+Integer.toHexString('>').toUpperCase());
        specialChars.put('<',"%"+Integer.toHexString('<').toUpperCase());
        // '%' is escaped as well, so an existing escape such as "%41" becomes "%2541" and a stray
        // '%' cannot break parsing.
        specialChars.put('%',"%"+Integer.toHexString('%').toUpperCase());
        specialChars.put('{',"%"+Integer.toHexString('{').toUpperCase());
        specialChars.put('}','%'+Integer.toHexString('}').toUpperCase());
        specialChars.put('^','%'+Integer.toHexString('^').toUpperCase());
        specialChars.put('`','%'+Integer.toHexString('`').toUpperCase());
        specialChars.put(' ','%'+Integer.toHexString(' ').toUpperCase());
    }

    /**
     * 单独检验domain
     * 
     * @return true为合法域名，false为非法域名
     */
    public static boolean checkDomain(String httpsUrl, ArrayList<String> acceptedDomain) {
        if (TextUtils.isEmpty(httpsUrl))
            return false;

        // The prefix test is case-sensitive, so http and other schemes return false before any
        // parsing.
        if (!httpsUrl.startsWith("https://")) return false;

        String needChangeStr = replaceSpecialChar(httpsUrl);

        URI uri = null;
        // A parse failure is only logged; uri stays null and the next check turns it into false.
        try {
            uri = new URI(needChangeStr);
        } catch (URISyntaxException e) {
            ThemeLog.d(TAG, "checkDomain: URISyntaxException!");
            e.printStackTrace();
        }

        if (uri == null) return false;
        String domain = uri.getHost();

        if (TextUtils.isEmpty(domain)) return false;

        // Prefixing both host and entry with a dot makes the match stop at label boundaries:
        // "a.b.example" becomes ".a.b.example" and matches entry "b.example", while ".xb.example"
        // does not.
        domain = "." + domain;

        for (String lastDomain : acceptedDomain) {
            if (!lastDomain.startsWith(".")) {
                lastDomain = "." + lastDomain;
            }
            if (domain.endsWith(lastDomain) && lastDomain.length() >= MIN_VALID_DOMAIN_LEN) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<String> getCanOpenUrlEnd() {
        IUrl canOpenUrlEnd = new CanOpenUrlEnd();
        ArrayList<String> domain = new ArrayList<>();
        domain.add(canOpenUrlEnd.getDomainName() + "." + canOpenUrlEnd.getTopLevelDomain());
        return domain;
    }

    //获取白名单列表
    public static ArrayList<String> getWhiteHostListUrl(){
        // Builds a new three-entry list in the order One, Two, Three, each entry as name part,
        // dot, top-level part, with no leading dot since checkDomain adds it.
        ArrayList<String> domain = new ArrayList<>();
        IUrl one = new WhiteHostOne();
        domain.add(one.getDomainName()+"."+ one.getTopLevelDomain());
        IUrl two = new WhiteHostTwo();
        domain.add(two.getDomainName()+"."+ two.getTopLevelDomain());
        IUrl three = new WhiteHostThree();
        domain.add(three.getDomainName()+"."+ three.getTopLevelDomain());
        return domain;
    }

    static class CanOpenUrlEnd implements IUrl{

        @Override
        public String getDomainName() {
            return "ringtone-partner";
        }

        @Override
        public String getTopLevelDomain() {
            return "example";
        }
    }
    static class WhiteHostOne implements IUrl{

        @Override
        public String getDomainName() {
            return "vendor";
        }

        @Override
        public String getTopLevelDomain() {
            return "example";
        }
    }

    static class WhiteHostTwo implements IUrl{

        @Override
        public String getDomainName() {
            return "vendor-alt";
        }

        @Override
        public String getTopLevelDomain() {
            return "example";
        }
    }
    static class WhiteHostThree implements IUrl{

        @Override
        public String getDomainName() {
            return "vendor-global";
        }

        @Override
        public String getTopLevelDomain() {
            return "example";
        }
    }
    private static String replaceSpecialChar(String needChangeStr){
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < needChangeStr.length();i++){
            char key = needChangeStr.charAt(i);
            if(specialChars.containsKey(key)){
                String temp = specialChars.get(key);
                if(temp!=null){
                    stringBuilder.append(temp);
                }
            }else{
                stringBuilder.append(key);
            }
        }
        return stringBuilder.toString();
    }
    // 域名由主体部分和顶级域名拼接而成
    interface IUrl {
        String getDomainName();
        String getTopLevelDomain();
    }

    /**
     * 批量校验domain
     *
     * @param acceptedDomain 可接受的DomainList
     * @return true为合法域名，false为非法域名
     */
    public static boolean[] checkDomain(String[] openUrls, ArrayList<String> acceptedDomain)
            throws URISyntaxException {
        // Element i holds the single-URL result for openUrls[i], so an empty input gives an empty
        // array.
        boolean[] returnDomain = new boolean[openUrls.length];
        for (int i = 0; i < openUrls.length; i++) {
            returnDomain[i] = checkDomain(openUrls[i], acceptedDomain);
        }
        return returnDomain;
    }

    /**
     * 批量校验，调起链接需以completeUrls中的前缀开头，且host在acceptedDomain内
     */
    public static boolean[] checkDomain(ArrayList<String> openUrls, ArrayList<String> acceptedDomain,
            ArrayList<String> completeUrls) throws URISyntaxException {
        // checkFailed[i] becomes true only when URL i starts with one of completeUrls; it starts
        // false, so an empty URL or an empty prefix list yields false.
        boolean[] returnDomain = new boolean[openUrls.size()];
        boolean[] checkFailed = new boolean[openUrls.size()];

        for (int i = 0; i < openUrls.size(); i++) {
            String domain;
            //首先校验这个调起链接是否在白名单内
            if (TextUtils.isEmpty(openUrls.get(i).toString())) {
                ThemeLog.e(TAG, "inputUrls " + (i + 1) + " isEmpty!");
            } else {
                // Scanning stops at the first matching prefix, and there is no separate https test
                // here, so the allowed scheme comes only from these prefixes.
                for (int n = 0; n < completeUrls.size(); n++) {
                    if (!openUrls.get(i).startsWith(completeUrls.get(n))) {
                        checkFailed[i] = false;
                    } else {
                        checkFailed[i] = true;
                        break;
                    }
                }

            }
            //如果这个调起链接满足白名单的前提条件,开始校验这个调起链接的合法性
            if (checkFailed[i]) {
                //拿到URL并校验host
                String httpsUrl = replaceSpecialChar(openUrls.get(i));
                // A URISyntaxException is not caught here; it leaves the method and no result
                // array is returned.
                URI uri = new URI(httpsUrl);
                domain = uri.getHost();
                if (TextUtils.isEmpty(domain)) {
                    returnDomain[i] = false;
                    continue;
                }
                //下面就和单条校验一样了
                domain = "." + domain;
                // The loop has no break, but a later non-matching entry never resets a true
                // result.
                for (String lastDomain : acceptedDomain) {
                    if (!lastDomain.startsWith(".")) {
                        lastDomain = "." + lastDomain;
                    }
                    if (domain.endsWith(lastDomain) && lastDomain.length() >= MIN_VALID_DOMAIN_LEN) {
                        returnDomain[i] = true;
                    }
                }
            } else {
                //拿不到或者校验失败都false
                returnDomain[i] = false;
            }
        }
        return returnDomain;
    }
}

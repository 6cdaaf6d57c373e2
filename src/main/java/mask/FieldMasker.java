/*
 * Masks a non-empty string according to a type fixed at construction. Null or empty input is
 * returned unchanged. type must be non-null, because switching on a null String throws
 * NullPointerException.
 */
package mask;

import android.text.TextUtils;

import text2.ConcatUtils;

// 根据字段类型进行脱敏
public class FieldMasker extends MaskStrategy {
    public final String type;

    public FieldMasker(String type) {
        this.type = type;
    }

    @Override
    public String mask(String original) {
        if (TextUtils.isEmpty(original)) {
            return original;
        }

        switch (type) {
            case "phoneNum":  // 手机号码脱敏
                // A leading "+" is dropped, then the first 4 remaining characters are kept and 8
                // stars are added, e.g. "13812345678" gives "1381********". Fewer than 4
                // characters throws StringIndexOutOfBoundsException.
                String digits = original;
                if (original.startsWith("+")) {
                    digits = original.substring(1);// 去掉+号
                }
                // "86" 前缀按原始输入判断
                if (original.startsWith("86")) {
                    // The test reads original, so "+86..." does not match and keeps its 86; a
                    // match drops the first three characters of digits.
                    digits = digits.substring(3);
                }
                original = digits.substring(0, 4) + "********";
                break;
            case "idCard":  // 身份证号码脱敏
                // Only lengths 15 and 18 are masked; other lengths pass through unchanged. For 18,
                // "ABCDEFGHIJKLMNOPQR" gives "ABCDEFGHIJKLMN**Q*".
                if (original.length() == 15) {
                    // 保留前12位和最后1位，中间字符用星号代替
                    original = original.substring(0, 12) + "**" + original.charAt(14);
                }else if (original.length() == 18) {
                    // 保留前14位和第17位，其余字符用星号代替
                    original = original.substring(0, 14) + "**" + original.charAt(16) + "*";
                }
                break;
            case "email":  // 邮箱脱敏
                int atIndex = original.indexOf("@");
                if (atIndex != -1) {
                    original = "***" + original.substring(atIndex);
                }
                break;
            case "creditCard":  // 信用卡号脱敏
                int len = original.length();
                // Keeps six characters and stars the rest, so 16 characters give 6 kept and 10
                // stars; six or fewer pass through.
                if (len > 6) {
                    original = original.substring(0, 6) + repeatStars(len - 6);
                }
                break;
            default:  // 默认将全部字符替换为星号
                original = repeatStars(original.length());
                break;
        }
        return original;
    }

    /**
     * 重复生成指定长度的星号字符串
     * @param length 星号的长度
     * @return 由星号组成的字符串
     */
    public final String repeatStars(int length) {
    	// Calls ConcatUtils.concatTwo once per unit of length, starting from the initial value; a
    	// length of zero or less skips the loop.
    	String starsBuilder = "";
        for (int i = 0; i < length; i++) {
        	starsBuilder = ConcatUtils.concatTwo(starsBuilder, "*");
        }
        return starsBuilder;
    }
}

/*
 * Masks by a numeric mode fixed at construction. Mode 0 passes the input to CryptoUtil.hmacSha256
 * along with a freshly generated key, mode 1 replaces every character with a star, and any other
 * mode gives an empty string.
 */
package mask;

import android.text.TextUtils;

import com.vivo.vcodeimpl.security.CryptoUtil;

import java.security.SecureRandom;
import java.util.Random;

// 根据 mode 进行脱敏
public class ModeMasker extends MaskStrategy {
    public final int mode;

    public ModeMasker(int mode) {
        this.mode = mode;
    }

    @Override
    public String mask(String original) {
        switch (mode) {
            case 0:  // 采用 HCODE 输出值
                // A new 16-character key is drawn with SecureRandom from 62 letters and digits on
                // each call and is not kept anywhere. The input is not checked for null or empty
                // on this path.
                StringBuilder hcodeBuilder = new StringBuilder();
                Random random = new SecureRandom();
                String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                for (int i = 0; i < 16; i++) {
                    hcodeBuilder.append(chars.charAt(random.nextInt(chars.length())));
                }
                return CryptoUtil.hmacSha256(hcodeBuilder.toString(), original);

            case 1:  // 采用脱敏符号
                StringBuilder asciiBuilder = new StringBuilder();
                // Null or empty input is returned as is; otherwise "abc" becomes "***".
                if (!TextUtils.isEmpty(original)) {
                    for (int i = 0; i < original.length(); i++) {
                        asciiBuilder.append("*");
                    }
                    original = asciiBuilder.toString();
                }
                return original;

            default:
                return "";
        }
    }
}

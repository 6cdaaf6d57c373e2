/*
 * Hashes byte arrays through VivoSignUtils.getMd5Bytes and renders the result as lowercase hex. If
 * hashing throws, the method returns a decimal String.hashCode value instead, so callers may
 * receive either format.
 */
package app.util.media;

import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.torviria.core.utils.VLogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public abstract class Md5Utils2 {

    /**
     * Each byte becomes two lowercase hex digits. Adding 256 maps -1 to 255, printed as "ff", and
     * 10 gets a leading zero to become "0a", so the output is twice as long as the input.
     */
    public static String bytesToHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer("");
        for (byte b : bArr) {
            int i = b;
            if (i < 0) {
                i += 256;
            }
            if (i < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(i));
        }
        return stringBuffer.toString();
    }

    public static String getByteMd5(byte[] bArr) {
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(bArr);
            String bytesToHex = bytesToHex(VivoSignUtils.getMd5Bytes(byteArrayInputStream));
            try {
                byteArrayInputStream.close();
            } catch (IOException unused) {
            }
            return bytesToHex;
        } catch (Exception e) {
            VLogUtils.e("Md5Utils", "getByteMd5 e = " + e);
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException unused2) {
                }
            }
            // The fallback decodes the bytes with the platform charset and returns that string's
            // hash code in decimal, which may be negative and carry a minus sign.
            return String.valueOf(new String(bArr).hashCode());
        } catch (Throwable th) {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException unused3) {
                }
            }
            throw th;
        }
    }

}

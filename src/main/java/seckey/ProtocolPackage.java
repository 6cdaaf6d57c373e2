/*
 * Decodes and validates a binary header, given as Base64 text or raw bytes, and keeps its cipher
 * mode, package name, protocol tag and key data. parseBytes checks a 4-byte length and a CRC32
 * over everything from byte 12, then parseHeader walks the fields in a fixed order: version,
 * cipher mode, then length-prefixed tag, package name, an ignored field and up to three optional
 * fields. Failures surface as SecurityKeyException with distinct codes. getCipherMode caches
 * parsed packages in a static map keyed by the input string and returns 4 when parsing fails.
 */
package seckey;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.http.ByteUtils2;

import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.zip.CRC32;

import vivo.util.VLog;

public final class ProtocolPackage {
    /**
     * Shared by every caller of getCipherMode and keyed by the exact Base64 string; entries are
     * added after a successful parse and never removed.
     */
    public static final HashMap cache = new HashMap();
    public byte[] body;
    public byte[] keyData;
    public String protocolPackage;
    public String protocolTag;
    public int cipherMode;
    /**
     * Null or empty means the header's package name must equal the running app's own package name.
     */
    public String expectedPackage;
    public Context context;

    public ProtocolPackage() {
    super();
        this.body = null;
        this.protocolPackage = "";
        this.protocolTag = "";
        // These defaults remain when the optional trailing fields are absent, so protocolTag stays
        // empty and keyData has length 0.
        this.keyData = new byte[0];
    }

    public static ProtocolPackage parseBase64(Context context, String packageId, String base64) throws SecurityKeyException {
        try {
            // Flag 3 combines Base64.NO_PADDING and Base64.NO_WRAP; text that is not valid Base64
            // raises IllegalArgumentException, rethrown as SecurityKeyException with code -1000.
            byte[] bytes  = Base64.decode(base64, 3);
            return parseBytes(context,packageId,bytes,"forConstructor");
        }catch (IllegalArgumentException e){
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -1000);
        }
    }
    /**
     * Checks framing and checksum, then hands field parsing to parseHeader with tag, which the
     * header's own tag must equal.
     */
    public static ProtocolPackage parseBytes(Context context, String packageId, byte[] bytes,String tag) throws SecurityKeyException {
        ProtocolPackage protocolPackage = new ProtocolPackage();
        if(bytes == null || bytes.length == 0) {
            SecurityKeyException exception1 = new SecurityKeyException("Entry body must not be empty", 1000);
            throw exception1;
        }
        protocolPackage.context = context;
        protocolPackage.expectedPackage = packageId;
        protocolPackage.body = bytes;

        byte[] head = new byte[4];
        System.arraycopy(bytes, 0, head, 0, 4);
        // Bytes 0–3 give a header length that must be positive and, per the check below, not
        // exceed the buffer length; either failure uses code 181.
        int length = ByteUtils2.bytesToInt(head);
        if(length <= 0) {
            SecurityKeyException exception2 = new SecurityKeyException("Illegal header length:" + length, 181);
            throw exception2;
        }

        // The CRC in bytes 4–11 covers every byte from offset 12 to the end; for a 40-byte buffer
        // that is 28 bytes. A mismatch fails with code 1000.
        if(bytes.length >= length) {
            byte[] crcHead = new byte[8];
            byte[] crcData = new byte[bytes.length - 12];
            System.arraycopy(bytes, 4, crcHead, 0, 8);
            System.arraycopy(bytes, 12, crcData, 0, bytes.length - 12);
            long expectedCrc = ByteUtils2.bytesToLong(crcHead);
            CRC32 crc = new CRC32();
            crc.update(crcData);
            long actualCrc = crc.getValue();
            if(expectedCrc != actualCrc) {
                StringBuilder message = new StringBuilder("header data verify failed，expect the CRC for ");
                message.append(expectedCrc);
                message.append(" but get");
                message.append(actualCrc);
                SecurityKeyException exception4 = new SecurityKeyException(message.toString(), 1000);
                throw exception4;
            }

            try {
                protocolPackage.parseHeader(tag);
            } catch (UnsupportedEncodingException e) {
                VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            }
            return protocolPackage;
        }
        SecurityKeyException exception3 = new SecurityKeyException("Header length great than entry length,entry length:" + bytes.length + ",header length:" + length, 181);
        throw exception3;
     }
    /**
     * A cache miss parses with tag "forMethod" and no expected package. A parse failure is logged,
     * returns 4 and is not cached, so the same bad string is parsed again on every call.
     */
    public static int getCipherMode(Context context, String str) {
        int mode;
        try {
            ProtocolPackage protocolPackage = (ProtocolPackage)ProtocolPackage.cache.get(str);
            if (protocolPackage == null) {
                protocolPackage = parseBase64ForMethod(context, str);
                ProtocolPackage.cache.put(str, protocolPackage);
            }
            mode = protocolPackage.cipherMode;
            StringBuilder message = new StringBuilder("resetVivoCipher buildProtocolPackageForMethod cipherMode=");
            message.append(mode);
            message.append(",mode=");
            message.append(SecurityKeyCipher.modeToString(mode));
            Logger2.i("SecurityKey", message.toString());
            return mode;
        }catch (SecurityKeyException e){
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return 4;
        }
    }

    public static ProtocolPackage parseBase64ForMethod(Context context, String base64) throws SecurityKeyException {
        try{
            byte[] bytes = Base64.decode(base64, 3);
            ProtocolPackage parseBytes = parseBytes(context,null,bytes,"forMethod");
            return parseBytes;
        }catch (IllegalArgumentException e){
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -1000);
        }

    }
    public final void parseHeader(String tag) throws SecurityKeyException, UnsupportedEncodingException {
        // Only version 1 passes; any other value fails with code 181.
        byte[] bytes = new byte[2];//read version
        byte[] bytes1 = this.body;
        System.arraycopy(bytes1, 12, bytes, 0, 2);
        int version = ByteUtils2.bytesToInt(bytes);
        if (version != 1) {
            StringBuilder sb = new StringBuilder("Unsupported version of:");
            sb.append(version);
            sb.append(" for this Header + ");
            sb.append(ProtocolPackage.class);
            throw new SecurityKeyException(sb.toString(), 181);
        }
        if (bytes1.length < 17) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        // Bytes 14–17 hold the cipher mode that getCipherMode returns.
        byte[] bytes2 = new byte[4];
        System.arraycopy(bytes1, 14, bytes2, 0, 4);
        cipherMode = Integer.valueOf(ByteUtils2.bytesToInt(bytes2));
        // Byte 18 is the tag length and the tag starts at 19; for "forMethod" (9 bytes) the tag
        // spans 19–27, the package name length sits at 28 and the name begins at 29.
        byte[] bytes3 = new byte[]{bytes1[18]};
        Integer tagLength = ByteUtils2.bytesToInt(bytes3);
        byte[] bytes4 = new byte[tagLength.intValue()];
        if (bytes1.length < tagLength.intValue() + 18) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(bytes1, 19, bytes4, 0, tagLength);
        String tagByteString = new String(bytes4, "UTF-8");
        //tag
        if (!tag.equals(tagByteString)) {
            StringBuilder sb2 = new StringBuilder("Unsupported tag=");
            sb2.append(tagByteString);
            sb2.append(" for this Header + ");
            sb2.append(ProtocolPackage.class);
            throw new SecurityKeyException(sb2.toString(), 181);
        }
        //packageName;
        Integer packageNameLength = ByteUtils2.bytesToInt(new byte[]{bytes1[tagLength.intValue() + 19]});
        byte[] bytes5 = new byte[packageNameLength.intValue()];
        if (bytes1.length < packageNameLength.intValue() + 19) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(bytes1, tagLength.intValue() + 20, bytes5, 0, packageNameLength);
        String protocolPackageName = new String(bytes5, "UTF-8");
        String currentPkgName = this.context.getPackageName();
        String expected = this.expectedPackage;
        // Without an expected package the name must equal the app's package exactly; with one,
        // expected only has to start with the header's name, so a header name "com.a" accepts an
        // expected "com.a.b".
        if (TextUtils.isEmpty(expected)) {
            if (!currentPkgName.equals(protocolPackageName)) {
                StringBuilder sb3 = new StringBuilder("Unsupported protocol_packageName of:");
                sb3.append(protocolPackageName);
                sb3.append(" for this Header + ");
                sb3.append(ProtocolPackage.class);
                sb3.append(",expected to be app_packageName=");
                sb3.append(currentPkgName);
                sb3.append(", but ");
                sb3.append(protocolPackageName);
                throw new SecurityKeyException(sb3.toString(), 181);
            }
        } else if (!expected.startsWith(protocolPackageName)) {
            StringBuilder sb4 = new StringBuilder("Unsupported protocol_packageName of:");
            sb4.append(protocolPackageName);
            sb4.append(" for this Header + ");
            sb4.append(ProtocolPackage.class);
            sb4.append(",expected to be ");
            sb4.append(expected);
            sb4.append(", but ");
            sb4.append(protocolPackageName);
            throw new SecurityKeyException(sb4.toString(), 181);
        }
        this.protocolPackage = protocolPackageName;
        //unused
        byte[] bytes6 = new byte[]{bytes1[packageNameLength.intValue() + (tagLength.intValue()+ 20)]};
        Integer unusedLength = ByteUtils2.bytesToInt(bytes6);
        byte[] unusedBytes = new byte[unusedLength.intValue()];
        int unusedStart = packageNameLength.intValue() + (tagLength.intValue() + 21);
        if (bytes1.length < unusedStart + unusedLength.intValue()) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(bytes1, unusedStart, unusedBytes, 0, unusedLength);
        new String(unusedBytes, "UTF-8");
        // the remaining fields are optional
        int unusedEnd = unusedStart + unusedLength.intValue();
        // Running out of bytes after any field ends parsing without error, leaving the constructor
        // defaults for every later field.
        if (unusedEnd >= bytes1.length) {
            return;
        }
        // protocolTag uses the same one-byte length prefix as the earlier fields.
        Integer protocolTagLength = ByteUtils2.bytesToInt(new byte[]{bytes1[unusedEnd]});
        byte[] protocolTagBytes = new byte[protocolTagLength.intValue()];
        if (bytes1.length < unusedEnd + protocolTagLength.intValue()) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(bytes1, unusedEnd + 1, protocolTagBytes, 0, protocolTagLength);
        this.protocolTag = new String(protocolTagBytes, "UTF-8");
        int protocolTagListEnd = unusedEnd + 1 + protocolTagLength.intValue();
        if (protocolTagListEnd >= bytes1.length) {
            return;
        }
        // keyData is kept as raw bytes, not decoded as text.
        Integer keyDataLength = ByteUtils2.bytesToInt(new byte[]{bytes1[protocolTagListEnd]});
        byte[] keyDataBytes = new byte[keyDataLength.intValue()];
        if (bytes1.length < protocolTagListEnd + keyDataLength.intValue()) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(bytes1, protocolTagListEnd + 1, keyDataBytes, 0, keyDataLength);
        this.keyData = keyDataBytes;
        int keyDataListEnd = protocolTagListEnd + 1 + keyDataLength.intValue();
        if (keyDataListEnd >= bytes1.length) {
            return;
        }
        // sign data is read but not kept
        Integer signDataLength = ByteUtils2.bytesToInt(new byte[]{bytes1[keyDataListEnd]});
        byte[] signDataBytes = new byte[signDataLength.intValue()];
        if (bytes1.length < keyDataListEnd + signDataLength.intValue()) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        // Nothing after the sign data is read, so further trailing bytes matter only through the
        // CRC check.
        System.arraycopy(bytes1, keyDataListEnd + 1, signDataBytes, 0, signDataLength);
    }
}

package cipher;

/**
 * An encryption's output: the cipher bytes with their IV (AES-GCM path), or the encoded string of
 * the string-cipher path.
 */
public class CipherResult {
    public byte[] data;
    public byte[] iv;
    public String encodedId;

    public CipherResult(byte[] data, byte[] iv) {
        this.data = data;
        this.iv = iv;
    }

    public CipherResult(String encodedId) {
        this.encodedId = encodedId;
    }
}

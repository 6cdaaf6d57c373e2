/*
 * Encrypts and decrypts text with the XXTEA block cipher and carries ciphertext as hex strings.
 * The String methods encode the text and hex-decode the key. The byte[] methods pack bytes into
 * little-endian int arrays, and the private int[] methods run the cipher rounds on those arrays in
 * place. On encryption the original byte count is appended as an extra int, so decryption can drop
 * the zero padding; a stored count that is out of range makes the result null. All methods are
 * static and share no state.
 */
package com.vivo.vcard.utils;

import java.io.UnsupportedEncodingException;

public class XXTeaUtil
{
  /**
   * Returns null if any argument is null, if the byte-level decrypt returns null (empty data or a
   * bad stored length), or if charsetName is not supported.
   */
  public static String decrypt(String hexData, String charsetName, String hexKey)
  {
    if ((hexData == null) || (charsetName == null) || (hexKey == null)) {
      return null;
    }
    byte[] plainBytes = decrypt(StringUtil.hex2Bytes(hexData), StringUtil.hex2Bytes(hexKey));
    if (plainBytes == null) {
      return null;
    }
    try
    {
      return new String(plainBytes, charsetName);
    }
    catch (UnsupportedEncodingException e) {}
    return null;
  }
  
  /**
   * The key string's bytes in the platform default charset are hex-encoded here and hex-decoded
   * again in decrypt, so those raw bytes become the cipher key. Only the first 16 bytes take part,
   * and shorter keys are zero-padded.
   */
  public static String decryptData(String hexData, String key)
  {
    return decrypt(hexData, "UTF-8", StringUtil.toHex(key.getBytes()));
  }
  
  public static String encrypt(String text, String charsetName, String hexKey)
  {
    if ((text != null) && (charsetName != null) && (hexKey != null))
    {
      try
      {
        byte[] cipherBytes = encrypt(text.getBytes(charsetName), StringUtil.hex2Bytes(hexKey));
        if (cipherBytes != null)
        {
          return StringUtil.toHex(cipherBytes);
        }
      }
      catch (UnsupportedEncodingException e) {}
    }
    return null;
  }
  
  /**
   * Counterpart of decryptData: same key handling, UTF-8 plaintext, hex ciphertext out.
   */
  public static String generateData(String text, String key)
  {
    return encrypt(text, "UTF-8", StringUtil.toHex(key.getBytes()));
  }
  
  // When includeLength is set, the last int holds the original byte count.
  private static byte[] toByteArray(int[] data, boolean includeLength)
  {
    // maxLength counts every int, including the length word; a stored count that is zero, negative
    // or larger than that returns null.
    int maxLength = data.length << 2;
    int length = maxLength;
    if (includeLength)
    {
      length = data[(data.length - 1)];
      if ((length > maxLength) || (length <= 0)) {
        return null;
      }
    }
    byte[] result = new byte[length];
    int index = 0;
    while (index < length)
    {
      // Little-endian unpacking: byte i is taken from bits (i%4)*8 upward of int i/4.
      result[index] = ((byte)(data[(index >>> 2)] >>> (index & 0x3) * 8 & 0xFF));
      index += 1;
    }
    return result;
  }
  
  // When includeLength is set, the byte count is appended as an extra int.
  private static int[] toIntArray(byte[] data, boolean includeLength)
  {
    // Example: 5 bytes give remainder 1 and count 2, so with includeLength there are 3 ints and
    // the last holds 5; the unused high bytes of the second int stay zero.
    int remainder = data.length & 0x3;
    int start = 0;
    int count;
    if (remainder == 0) {
      count = data.length >>> 2;
    } else {
      count = (data.length >>> 2) + 1;
    }
    int[] result;
    if (includeLength)
    {
      result = new int[count + 1];
      result[count] = data.length;
    }
    else
    {
      result = new int[count];
    }
    int length = data.length;
    int index = start;
    while (index < length)
    {
      // Byte i is ORed into int i/4 at shift (i%4)*8, matching toByteArray; the & 0xFF stops
      // negative bytes from sign-extending into the higher bytes.
      result[(index >>> 2)] |= (data[index] & 0xFF) << (index & 0x3) * 8;
      index += 1;
    }
    return result;
  }
  
  public static byte[] decrypt(byte[] data, byte[] key)
  {
    if ((data == null) || (data.length == 0) || (key == null)) {
      return null;
    }
    // The ciphertext is unpacked without a length word because the length is inside the encrypted
    // ints, and toByteArray reads it back after decryption.
    return toByteArray(decrypt(toIntArray(data, false), toIntArray(key, false)), true);
  }
  
  public static byte[] encrypt(byte[] data, byte[] key)
  {
    if ((data != null) && (data.length != 0) && (key != null)) {
      // The byte count is appended before encryption, so even a single input byte gives two ints
      // and never hits the cipher's one-int shortcut.
      return toByteArray(encrypt(toIntArray(data, true), toIntArray(key, false)), false);
    }
    return null;
  }
  
  private static int[] decrypt(int[] data, int[] key)
  {
    int last = data.length - 1;
    // With fewer than two ints the array is returned unchanged.
    if (last < 1) {
      return data;
    }
    // Keys under four ints are zero-padded; key indexes are (p & 3) ^ e, always 0 to 3, so ints
    // past the fourth are ignored.
    if (key.length < 4)
    {
      int[] paddedKey = new int[4];
      System.arraycopy(key, 0, paddedKey, 0, key.length);
      key = paddedKey;
    }
    int z = data[last];
    int y = data[0];
    // sum starts at the round count times the constant that encrypt adds each round, wrapping in
    // int arithmetic, and is stepped back to zero so the rounds match encrypt; for example, 2 ints
    // give 52 / 2 + 6 = 32 rounds.
    int sum = (52 / (last + 1) + 6) * -1640531527;
    while (sum != 0)
    {
      int e = sum >>> 2 & 0x3;
      int p = last;
      // Runs encrypt's pass backwards, from the last int down to index 1; int 0 is handled after
      // the loop, with the last int as its left neighbour.
      while (p > 0)
      {
        z = data[(p - 1)];
        y = data[p] - ((y ^ sum) + (z ^ key[(p & 0x3 ^ e)]) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4));
        data[p] = y;
        p -= 1;
      }
      z = data[last];
      y = data[0] - ((y ^ sum) + (key[(e ^ p & 0x3)] ^ z) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4));
      data[0] = y;
      sum = sum + 1640531527;
    }
    return data;
  }
  
  private static int[] encrypt(int[] data, int[] key)
  {
    int last = data.length - 1;
    if (last < 1) {
      return data;
    }
    if (key.length < 4)
    {
      int[] paddedKey = new int[4];
      System.arraycopy(key, 0, paddedKey, 0, key.length);
      key = paddedKey;
    }
    int z = data[last];
    int y = data[0];
    // Example: 3 ints give 52 / 3 + 6 = 23 rounds; longer arrays get fewer rounds, but never fewer
    // than 6.
    int rounds = 52 / (last + 1) + 6;
    int sum = 0;
    while (rounds > 0)
    {
      sum = -1640531527 + sum;
      int e = sum >>> 2 & 0x3;
      int p = 0;
      // Each int is mixed with its right neighbour y and the just-updated left value z. After the
      // loop the last int wraps around to data[0], and p equals last there, which sets its key
      // index.
      while (p < last)
      {
        y = data[(p + 1)];
        int current = data[p];
        z = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (y ^ sum) + (z ^ key[(p & 0x3 ^ e)])) + current;
        data[p] = z;
        p += 1;
      }
      y = data[0];
      int current = data[last];
      z = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (y ^ sum) + (z ^ key[(e ^ p & 0x3)])) + current;
      data[last] = z;
      rounds -= 1;
    }
    return data;
  }
}

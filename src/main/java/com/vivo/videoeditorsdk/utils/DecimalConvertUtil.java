/*
 * Converts between integers and big-endian byte arrays, with the most significant byte first, and
 * logs byte arrays as unsigned values. Every method is static and keeps no state.
 */
package com.vivo.videoeditorsdk.utils;

import android.util.Log;

import java.util.ArrayList;

/**
 * des:十进制转换的工具类
 */
public class DecimalConvertUtil {

    public static int bytesToInt(byte[] bs) {

        // Reads exactly the first four bytes, big-endian: {0,0,1,2} gives 258. A shorter array
        // throws ArrayIndexOutOfBoundsException.
        return (bs[3] & 0xff) | ((bs[2] & 0xff) << 8) | ((bs[1] & 0xff) << 16)
                | ((bs[0] & 0xff) << 24);
    }

    public static long bytesToLong(byte[] bs) {
        long a = 0;
        // Each byte shifts the earlier ones up by eight bits. Beyond eight bytes, the leading ones
        // fall out of the long, and an empty array gives 0.
        for (int i = 0; i < bs.length; i++) {
            a <<= 8;
            a += (bs[i] & 0xff);
        }
        return a;
    }

    public static byte[] longToBytes(long data) {
        ArrayList<Byte> bytes=new ArrayList<Byte>();
        // Produces the minimal big-endian bytes: 258 gives {1,2}, and 0 gives an empty array. The
        // unsigned shift makes a negative value end after eight bytes.
        while (data!=0){
            bytes.add((byte) (data%256));
            data=data>>>8;
        }
        byte[] res=new byte[bytes.size()];
        for (int i=bytes.size()-1,j=0;i>=0;i--,j++){
            res[j]=bytes.get(i).byteValue();
        }
        return res;
    }

    public static  void  printBytes(byte[]bs){
        Log.d("DecimalConvertUtil","printBytes: bs.size = "+bs.length);
        for (int i=0;i<bs.length;i++){
            Log.d("DecimalConvertUtil","printBytes: "+i+" = "+(bs[i]&0xff));
        }
    }


    /**
     * b转int
     */
    public static int byteToInt(byte b) {
        return b & 0xff;
    }


    /**
     * int转byte
     */
    public static byte intToByte(int b) {
        return (byte) b;
    }

    /**
     * int到byte[] 由高位到低位
     * @param i 需要转换为byte数组的整行值。
     * @return byte数组
     */
    public static byte[] intToBytes(int i){
        byte[] result = new byte[4];
        result[0] = (byte)((i >> 24) & 0xFF);
        result[1] = (byte)((i >> 16) & 0xFF);
        result[2] = (byte)((i >> 8) & 0xFF);
        result[3] = (byte)(i & 0xFF);
        return result;
    }

    public static byte[] longTo4Bytes(long i){
        byte[] result = new byte[4];
        // Keeps only the low 32 bits of the long, in the same order as intToBytes.
        result[0] = (byte)((i >> 24) & 0xFF);
        result[1] = (byte)((i >> 16) & 0xFF);
        result[2] = (byte)((i >> 8) & 0xFF);
        result[3] = (byte)(i & 0xFF);
        return result;
    }
}

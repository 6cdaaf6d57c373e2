/*
 * Holds the header fields for a YUV frame stream and writes them big-endian through
 * DataOutputStream. The constants list the pixel-format and colour-space codes meant for mFormat
 * and mColorSpace, and the setters return this for chaining.
 */
package com.vivo.videoeditorsdk.business.bratavio;

import java.io.DataOutputStream;

public class YuvMetaHeader {
    public static final int MAGIC_NUM = 0x6D706461;
    public static final String UUID = "ea0bbf9d-4da8-4eaa-80c9-221139ed19f6";
    public static final int HEADER_LEN = 4 + 16;
    public static final int NV_12 = 0;
    public static final int NV_21 = 1;
    public static final int YUV_420P = 2;
    public static final int RGBA = 3;

    public static final int BT_601_FULL = 0;
    public static final int BT_601_LIMITED = 1;
    public static final int BT_709_FULL = 2;
    public static final int BT_709_LIMITED = 3;
    public static final int BT_2020_FULL = 4;
    public static final int BT_2020_LIMITED = 5;


    /**
     * The version chooses the layout in write2Stream and, in YuvMetaCreator, whether frames are
     * compressed (1) or stored raw.
     */
    public short mVersion;
    public byte mFormat;
    public byte mColorSpace;
    public short mX;
    public short mY;
    public short mW;
    public short mH;

    /**
     * Version 0 writes 20 bytes, matching HEADER_LEN: magic (4), version (2), format (1), colour
     * space (1), reserved zero (4), then x, y, w and h (2 each). Any other version writes only the
     * 6 bytes of magic and version. Returns 0 on success and -1 for a null header or a write
     * error.
     */
    public static int write2Stream(YuvMetaHeader header, DataOutputStream dataOS) {
        int result = -1;
        if (header != null) {
            try {
                // 保存魔数和版本号
                dataOS.writeInt(MAGIC_NUM);
                dataOS.writeShort(header.mVersion);
                if(header.mVersion == 0) {
                    // 保存像素格式
                    dataOS.writeByte(header.mFormat);
                    // 保存色彩空间
                    dataOS.writeByte(header.mColorSpace);


                    // 保存预留位：4 字节
                    dataOS.writeInt(0);
                    // 保存图片起始x偏移位置
                    dataOS.writeShort(header.mX);
                    // 保存图片起始y偏移位置
                    dataOS.writeShort(header.mY);
                    // 保存图片宽度
                    dataOS.writeShort(header.mW);
                    // 保存图片高度
                    dataOS.writeShort(header.mH);
                }
                result = 0;
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public YuvMetaHeader setColorSpace(byte colorSpace) {
        this.mColorSpace = colorSpace;
        return this;
    }

    public YuvMetaHeader setPixFormat(byte pixFormat) {
        this.mFormat = pixFormat;
        return this;
    }

    /**
     * Each value is narrowed to a 16-bit short, so values above 32767 wrap; a width of 40000 is
     * stored as -25536.
     */
    public YuvMetaHeader setRect(int x, int y, int w, int h) {
        this.mX = (short)x;
        this.mY = (short)y;
        this.mW = (short)w;
        this.mH = (short)h;
        return this;
    }

    public YuvMetaHeader setVersion(short version) {
        this.mVersion = version;
        return this;
    }

    @Override
    public String toString() {
        return "yh{" +
                mVersion +
                "," + mFormat +
                ", " + mColorSpace +
                ", " + mX +
                ", " + mY +
                ", " + mW +
                ", " + mH +
                '}';
    }
}

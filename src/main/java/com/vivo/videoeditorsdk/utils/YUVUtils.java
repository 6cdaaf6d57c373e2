/*
 * Crops YUV 4:2:0 frames with a wider row stride (rawWidth) down to frameWidth by frameHeight,
 * copying the luma plane and half as many chroma rows. The output is either unchanged in layout or
 * converted from planar I420 to semi-planar NV12 or NV21. Each ByteBuffer overload either reads
 * the buffer in place or copies it into an array and passes the array to the byte[] overload. When
 * rawWidth is smaller than frameWidth, none of the methods writes anything.
 */
package com.vivo.videoeditorsdk.utils;

import java.nio.ByteBuffer;

public class YUVUtils {

    public static String TAG = "YUVUtils";

    /**
     * Reads straight from the buffer with absolute positioning, so the buffer position is left
     * moved. dst must hold frameWidth*frameHeight*3/2 bytes.
     */
    public static void cutRawYUVBuffer(ByteBuffer rawBuffer,
                                               int rawWidth, int rawHeight,
                                               byte[] dst, int frameWidth, int frameHeight) {
        // Same stride: one copy of the whole luma plane, then frameWidth*frameHeight/2 chroma
        // bytes from the end of the raw luma plane.
        if (rawWidth == frameWidth) {
            int pos = 0;
            int dstPos = 0;
            int frameSize = frameWidth * frameHeight;
            rawBuffer.position(pos);
            rawBuffer.get(dst, dstPos, frameSize);

            pos = rawWidth * rawHeight;
            dstPos = frameSize;
            frameSize = frameWidth * frameHeight / 2;
            rawBuffer.position(pos);
            rawBuffer.get(dst, dstPos, frameSize);
        } else if (rawWidth > frameWidth) {
            int i, j;
            int dstPos = 0;
            int pos = 0;

            // cut y data
            for (i = 0; i < frameHeight; i++) {
                rawBuffer.position(pos);
                rawBuffer.get(dst, dstPos, frameWidth);
                pos += rawWidth;
                dstPos += frameWidth;
            }

            // cut uv data
            pos = rawWidth * (rawHeight - frameHeight) + pos;
            for (j = 0; j < frameHeight / 2; j++) {
                rawBuffer.position(pos);
                rawBuffer.get(dst, dstPos, frameWidth);
                pos += rawWidth;
                dstPos += frameWidth;
            }
        }
    }

    public static void cutRawYUV(ByteBuffer rawBuffer,
                                 int rawWidth, int rawHeight,
                                 byte[] dst, int frameWidth, int frameHeight) {
        // The whole buffer is read from its current position, so it must have capacity bytes
        // remaining (position 0, limit at capacity), or get throws BufferUnderflowException.
        byte[] srcBytes = new byte[rawBuffer.capacity()];
        rawBuffer.get(srcBytes);

        cutRawYUV(srcBytes, rawWidth, rawHeight, dst, frameWidth, frameHeight);
    }

    /*
    planar: YUV444,YUV422,YUV420,YUV411,YUV410……
    packed: UYVY,YVYU,VYUY,AYUV,YUYV,YUY2……
    semi: NV12,NV21…*/
    public static void cutI420ToNV12(ByteBuffer rawBuffer, int rawWidth, int rawHeight,
                                     byte[] dst, int frameWidth, int frameHeight) {
        // Same whole-buffer read as cutRawYUV: position 0 and limit at capacity are required.
        byte[] srcBytes = new byte[rawBuffer.capacity()];
        rawBuffer.get(srcBytes);
        cutI420ToNV12(srcBytes, rawWidth, rawHeight, dst, frameWidth, frameHeight);
    }

    public static void cutI420ToNV21 (ByteBuffer rawBuffer, int rawWidth, int rawHeight,
                                      byte[] dst, int frameWidth, int frameHeight) {
        byte[] srcBytes = new byte[rawBuffer.capacity()];
        rawBuffer.get(srcBytes);
        cutI420ToNV21(srcBytes, rawWidth, rawHeight, dst, frameWidth, frameHeight);
    }

    public static void cutRawYUV(byte[] rawBytes,
                                 int rawWidth, int rawHeight,
                                 byte[] dst, int frameWidth, int frameHeight) {
         // Same cropping rules as cutRawYUVBuffer, using System.arraycopy on an array instead of
         // buffer reads.
         if (rawWidth == frameWidth) {
            int pos = 0;
            int dstPos = 0;
            int frameSize = frameWidth * frameHeight;
            System.arraycopy(rawBytes, pos, dst, dstPos, frameSize);

            pos = rawWidth * rawHeight;
            dstPos = frameSize;
            frameSize = frameWidth * frameHeight / 2;
            System.arraycopy(rawBytes, pos, dst, dstPos, frameSize);
        } else if (rawWidth > frameWidth) {
            int i, j;
            int dstPos = 0;
            int pos = 0;

            for (i = 0; i < frameHeight; i++) {
                System.arraycopy(rawBytes, pos, dst, dstPos, frameWidth);

                pos += rawWidth;
                dstPos += frameWidth;
            }

            pos = rawWidth * (rawHeight - frameHeight) + pos;
            for (j = 0; j < frameHeight / 2; j++) {
                System.arraycopy(rawBytes, pos, dst, dstPos, frameWidth);

                pos += rawWidth;
                dstPos += frameWidth;
            }
        }
    }

    public static void cutI420ToNV12(byte[] rawBytes, int rawWidth, int rawHeight,
                                     byte[] dst, int frameWidth, int frameHeight) {
        // Mode 1 puts U before V in each interleaved pair.
        cutI420ToYUV420SP(rawBytes, rawWidth, rawHeight, dst, frameWidth, frameHeight, 1);
    }

    public static void cutI420ToNV21(byte[] rawBytes, int rawWidth, int rawHeight,
                                     byte[] dst, int frameWidth, int frameHeight) {
        // Mode 2 puts V before U in each interleaved pair.
        cutI420ToYUV420SP(rawBytes, rawWidth, rawHeight, dst, frameWidth, frameHeight, 2);
    }

    public static void cutI420ToYUV420SP(byte[] rawBytes, int rawWidth, int rawHeight,
                                         byte[] dst, int frameWidth, int frameHeight, int mode) {
        // I420: YYYYYYYY UU VV    =>YUV420P
        // YV12: YYYYYYYY VV UU    =>YUV420P
        // NV12: YYYYYYYY UVUV     =>YUV420SP
        // NV21: YYYYYYYY VUVU     =>YUV420SP
        // mode = 1, nv12 ; mode = 2, nv21
        Logger.d(TAG, "rawWidth x rawHeight " + rawWidth + " x " + rawHeight + ", targetWidth x targetHeight " + frameWidth + " x " + frameHeight);
        // Same stride: the planar chroma is first copied after the luma, then the loop below
        // rewrites that same region, because dstPos still points right after the Y plane.
        if (rawWidth == frameWidth) {
            int pos = 0;
            int dstPos = 0;
            int frameSize = frameWidth * frameHeight;
            System.arraycopy(rawBytes, pos, dst, dstPos, frameSize);

            pos = rawWidth * rawHeight;
            dstPos = frameSize;
            frameSize = frameWidth * frameHeight / 2;
            System.arraycopy(rawBytes, pos, dst, dstPos, frameSize);

            // In I420, V starts a quarter-plane after U. For a 4x2 frame, U is at 8 and V at 10,
            // len is 2, and dst[8..11] becomes U0 V0 U1 V1 for NV12.
            int uPos = rawWidth * rawHeight;
            int vPos = uPos + uPos / 4;
            int len = frameSize / 2;
            for (int i = 0; i < len; i++) {
                if (mode == 1) {
                    // uuuuvvvv => uvuvuvuv
                    dst[dstPos++] = rawBytes[uPos++];
                    dst[dstPos++] = rawBytes[vPos++];
                } else {
                    // uuuuvvvv => vuvuvuvu
                    dst[dstPos++] = rawBytes[vPos++];
                    dst[dstPos++] = rawBytes[uPos++];
                }
            }
        } else if (rawWidth > frameWidth) {
            int i, j;
            int dstPos = 0;
            int pos = 0;

            for (i = 0; i < frameHeight; i++) {
                System.arraycopy(rawBytes, pos, dst, dstPos, frameWidth);

                pos += rawWidth;
                dstPos += frameWidth;
            }

            // pos becomes the start of the raw U plane, and uPos, despite its name, points at the
            // raw V plane a quarter of rawWidth*rawHeight later. Mode 1 therefore writes U then V,
            // and mode 2 writes V then U.
            pos = rawWidth * (rawHeight - frameHeight) + pos;
            int uPos = pos + rawWidth * rawHeight / 4;
            for (j = 0; j < frameHeight / 2; j++) {
                for (i = 0; i < frameWidth / 2; i++) {
                    if (mode == 1) {
                        dst[dstPos++] = rawBytes[pos + i];
                        dst[dstPos++] = rawBytes[uPos + i];
                    } else {
                        dst[dstPos++] = rawBytes[uPos + i];
                        dst[dstPos++] = rawBytes[pos + i];
                    }
                }

                // Each chroma plane row is rawWidth/2 bytes wide. For raw 8x4 and frame 6x4, U
                // starts at 32 and V at 40, and each row writes 3 pairs before both indices
                // advance by 4.
                pos += rawWidth / 2;
                uPos += rawWidth / 2;
            }
        }
    }
}

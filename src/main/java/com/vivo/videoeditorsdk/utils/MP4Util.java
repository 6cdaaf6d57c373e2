/*
 * Reads and rewrites the 32-bit creation and modification times of a box inside an MP4 file's moov
 * box, in practice mvhd. location walks top-level boxes from the current pointer until it meets
 * moov, then checks whether moov's first child has the requested type. skipWithOffset rewinds to
 * 0, calls location and seeks a given distance past that child's type field. The read and write
 * helpers then move 4 bytes at that spot, and the path-based public methods open the file, convert
 * between MP4 seconds and Unix milliseconds, and log rather than throw IO errors.
 */
package com.vivo.videoeditorsdk.utils;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MP4Util {
    static String TAG = "MP4Util";

    /**
     * Width in bytes of a box size or type field, and of the mvhd version/flags word and its
     * 32-bit time fields.
     */
    private static int BYTE_SIZE = 4;
    // milliseconds between 1904-01-01 (MP4 epoch) and 1970-01-01
    private static long TIME_OFFSET_MILLSECONDS = 2082844800000L;

    /**
     * Returns the file position just after the type field of moov's first child when that type
     * equals type, otherwise rf.length(); the pointer is left wherever the scan ended, so callers
     * seek afterwards.
     */
    public static long location(RandomAccessFile rf, String type) throws IOException {
        long currentLocation = rf.getFilePointer();
        long size;
        byte[] value = new byte[BYTE_SIZE];
        while (rf.read(value) != -1) {
            // Each box's size counts the whole box, header included, so currentLocation + size is
            // the next sibling: a first box at 0 with size 24 puts the next header at 24.
            size = DecimalConvertUtil.bytesToLong(value);
            //parse error
            if (size <= 0) {
                break;
            } else if (size == 1) {//use largesize
                //next four byte is type
                rf.read(value);
                // In the 64-bit form the 4-byte type comes first, then an 8-byte size that
                // replaces the placeholder 1; the type stays in value for the moov test.
                byte[] value8 = new byte[8];
                if (rf.read(value8) != -1) {
                    size = DecimalConvertUtil.bytesToLong(value8);
                }
            } else { //default use 4 byte size
                rf.read(value);
            }
            Logger.i(TAG, "find type " + new String(value) + " size " + size);

            //find box moov
            if ("moov".equals(new String(value))) {
                break;
            }

            //跳过当前box到下个同级别box
            currentLocation += size;
            // Jumping by the full size skips each box's contents, so only top-level boxes are
            // examined; currentLocation starts from the caller's pointer, which is 0 when reached
            // through skipWithOffset.
            rf.seek(currentLocation);
        }
        //被size >0 && "moov".equals(new String(value)) 退出，if update offset
        if ("moov".equals(new String(value))) {
            //move to next four byte find speify type
            rf.skipBytes(BYTE_SIZE);
            // After moov's 8-byte header the pointer sits on its first child; skipping that
            // child's 4-byte size leaves its type to read, so only the first child is compared
            // with type.
            if (rf.read(value) != -1) {
                if (type.equals(new String(value))) {
                    Logger.i(TAG, "final type " + new String(value));
                    return rf.getFilePointer();
                }
            }
        }
        // Reached when moov is absent, the scan stopped on a bad size, or moov's first child has
        // another type; positioned here, later reads return -1.
        return rf.length();
    }

    public static void skipWithOffset(RandomAccessFile rf, String type, long offset) throws IOException {
        rf.seek(0);
        LogUtils.logInfoLong(new StringBuilder("current position ").append(rf.getFilePointer()).append(" type ").append(type)
                .append(" offset "), offset, TAG);

        long boxLocation = location(rf, type);
        long nOffset = boxLocation + offset;
        // The target is clamped to the file length so the seek never lands past the end; a box
        // that was not found also resolves to the length.
        if (nOffset > rf.length()) {
            nOffset = rf.length();
        }

        Logger.i(TAG, "skipWithOffset position " + boxLocation);

        rf.seek(nOffset);
    }

    /**
     * Reads 4 bytes at boxOffset past the box's type field; at end of file the read returns -1 and
     * 0 is returned.
     */
    public static long readOffsetData(RandomAccessFile rf, String boxType, long boxOffset) throws IOException {
        skipWithOffset(rf, boxType, boxOffset);
        byte[] value = new byte[BYTE_SIZE];
        long offset = 0;
        int s = rf.read(value);
        if (s != -1) {
            offset = DecimalConvertUtil.bytesToLong(value);
        }
        return offset;
    }
    public static long readCreationTime(RandomAccessFile rf, String boxType) throws IOException {

        // Offset 4 skips mvhd's version/flags word to reach the creation time; the modification
        // time follows 4 bytes later, hence BYTE_SIZE*2 below.
        long offset = readOffsetData(rf, boxType, BYTE_SIZE);
        return offset;
    }

    public static long readModificationTime(RandomAccessFile rf, String boxType) throws IOException {
        long offset = readOffsetData(rf, boxType, BYTE_SIZE*2);
        return offset;
    }

    public static void writeOffsetData(RandomAccessFile rf, String boxType, long boxOffset, long offsetData) throws IOException {
        skipWithOffset(rf, boxType, boxOffset);
        // The value goes into the same 4 bytes that the matching read helper reads.
        rf.write(DecimalConvertUtil.longTo4Bytes(offsetData));
    }
    public static void writeCreationTime(RandomAccessFile rf, String boxType, long offsetData) throws IOException {
        writeOffsetData(rf, boxType, BYTE_SIZE, offsetData);
    }

    public static void writeModificationTime(RandomAccessFile rf, String boxType, long offsetData) throws IOException {
        writeOffsetData(rf, boxType, BYTE_SIZE*2, offsetData);
    }
    public static long getCreationTimeInMvhdBox(String videoPath) {
        RandomAccessFile rf = null;
        long creationTime = 0;
        try {
            rf = new RandomAccessFile(videoPath, "r");
           //skipWithOffset for get mvhd creation time
           creationTime = readCreationTime(rf, "mvhd");
           // A stored 3600000000 seconds becomes 3600000000*1000 - 2082844800000 = 1517155200000
           // ms. A raw 0, as when the box is not found, gives -2082844800000, while an exception
           // leaves 0.
           creationTime = creationTime*1000 - TIME_OFFSET_MILLSECONDS;
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "getCreationTimeInMvhdBox first exception " + e);
        } catch (IOException e) {
            Logger.e(TAG, "getCreationTimeInMvhdBox second exception " + e);
        } finally {
            // The file is closed on every path; a failure to close is only logged.
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    LogUtils.logIoError("getCreationTimeInMvhdBox third exception ", e, TAG);
                }
            }
        }
        return creationTime;
    }

    public static long getModificationTimeInMvhdBox(String videoPath) {
        RandomAccessFile rf = null;
        long modificationTime = 0;
        try {
            rf = new RandomAccessFile(videoPath, "r");
            //skipWithOffset for get mvhd modification time
            modificationTime = readModificationTime(rf, "mvhd");
            modificationTime = modificationTime*1000 - TIME_OFFSET_MILLSECONDS;
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "getModificationTimeInMvhdBox first exception " + e);
        } catch (IOException e) {
            Logger.e(TAG, "getModificationTimeInMvhdBox second exception " + e);
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    LogUtils.logIoError("getModificationTimeInMvhdBox third exception ", e, TAG);
                }
            }
        }
        return modificationTime;
    }

    public static void updateCreationTimeInMvhdBox(String videoPath, long creationTime) {
        // Inverse of the read conversion: 1517155200000 ms gives (2082844800000 +
        // 1517155200000)/1000 = 3600000000 seconds, with integer division dropping any sub-second
        // part.
        creationTime = (TIME_OFFSET_MILLSECONDS+creationTime)/1000;
        // A time before the 1904 epoch turns negative here and is rejected before the file is
        // opened.
        if (creationTime < 0) {
            Logger.i(TAG, "updateCreationTimeInMvhdBox error time is " + creationTime);
            return;
        }
        RandomAccessFile rf = null;
        try {
            // Mode rws allows writing and pushes each write, with file metadata, to the storage
            // device synchronously.
            rf = new RandomAccessFile(videoPath, "rws");
            //skipWithOffset for get mvhd creation time
            writeCreationTime(rf, "mvhd", creationTime);
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "updateCreationTimeInMvhdBox first exception " + e);
        } catch (IOException e) {
           Logger.e(TAG, "updateCreationTimeInMvhdBox second exception " + e);
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    LogUtils.logIoError("updateCreationTimeInMvhdBox third exception ", e, TAG);
                }
            }
        }
    }

    public static void updateModificationTimeInMvhdBox(String videoPath, long modificationTime) {
        modificationTime = (TIME_OFFSET_MILLSECONDS+modificationTime)/1000;
        if (modificationTime < 0) {
            Logger.i(TAG, "updateModificationTimeInMvhdBox error time is " + modificationTime);
            return;
        }

        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(videoPath, "rws");
            //skipWithOffset for get mvhd modification time
            writeModificationTime(rf, "mvhd", modificationTime);
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "updateModificationTimeInMvhdBox first exception " + e);
        } catch (IOException e) {
            Logger.e(TAG, "updateModificationTimeInMvhdBox second exception " + e);
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    LogUtils.logIoError("updateModificationTimeInMvhdBox third exception ", e, TAG);
                }
            }
        }
    }
}

/*
 * Reads and appends MP4 "uuid" boxes. parseBoxes walks consecutive box headers and records each
 * box's payload offset and size. The lookup methods then scan that list for a "uuid" box whose
 * first 16 payload bytes match a given UUID: getUUIDBoxLocation returns where the data after that
 * UUID sits, and getUUIDBox reads that data into memory. appendUUIDBox goes the other way,
 * building each box with makeUUIDBoxData and writing it after the existing file content. The
 * public methods log and swallow exceptions, returning null or doing nothing on failure.
 */
package com.vivo.videoeditorsdk.business.bratavio;

import android.util.Pair;

import com.vivo.videoeditorsdk.utils.Logger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

public class Mp4BoxUtils {
    private static final String TAG = "Mp4BoxUtils";
    
    /**
     * One box found by parseBoxes. offset is the file position just after the box header, where
     * the payload starts, and size is the payload length without the header; a 40-byte box with an
     * 8-byte header has size 32.
     */
    public static class Box {
        long offset;
        long size;
        String name;
        @Override
        public String toString() {
            return "box[" + name +"],offset=" + offset + ",size=" + size;
        }
    }

    public static long[] getUUIDBoxLocation(String path, String uuidStr) {
        return getUUIDBoxLocation(path,0,uuidStr);
    }

    /**
     * Returns {dataOffset, dataLength} for the first uuid box whose payload begins with the given
     * UUID and has data after it. Returns null when nothing matches, the UUID string is malformed
     * or a read fails.
     */
    public static long[] getUUIDBoxLocation(String path, long pos, String uuidStr) {
        long[] result = null;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            // UUID
            UUID uuid = UUID.fromString(uuidStr);
            long mostSignificantBits = uuid.getMostSignificantBits();
            long leastSignificantBits = uuid.getLeastSignificantBits();
            if (pos > 0) {
                file.seek(pos);
            }
            // The scan starts at pos when pos is positive, otherwise at the start of the file.
            ArrayList<Box> list = parseBoxes(file, 0, file.length());
            if (list != null) {
                for (Box box : list) {
                    if (box.name.equals("uuid")) {
                        // Box offsets point at the payload, so these two reads get the stored UUID
                        // as two big-endian longs, the same order in which makeUUIDBoxData writes
                        // them.
                        file.seek(box.offset);
                        long oldMsb = file.readLong();
                        long oldLsb = file.readLong();
                        if (oldMsb == mostSignificantBits && oldLsb == leastSignificantBits) {
                            if (box.size > 16) {
                                // 视频数据偏移地址和长度
                                result = new long[] {box.offset + 16, box.size - 16};
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "getUUIDBoxLocation for " + path +",offset=" + pos + " failed:" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a complete uuid box: a 4-byte big-endian size covering the whole box, the type
     * "uuid", the 16 UUID bytes, then the data. For 100 data bytes the size field is 100 + 4 + 4 +
     * 16 = 124.
     */
    private static ByteBuffer makeUUIDBoxData(Pair<String, byte[]> item) {
        String uuidStr = item.first;
        byte[] data = item.second;
        // UUID
        UUID uuid = UUID.fromString(uuidStr);
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        byte[] uuidBytes = bb.array();
        ByteBuffer item1Bb = ByteBuffer.allocate(data.length + 4 + 4 + uuidBytes.length);
        item1Bb.putInt(data.length + 4 + 4 + uuidBytes.length);
        item1Bb.put("uuid".getBytes());
        item1Bb.put(uuidBytes);
        item1Bb.put(data);
        return item1Bb;
    }

    /**
     * Appends one uuid box per list entry, in list order. When dstPath equals path the boxes go
     * onto the end of the file itself; otherwise the source is first copied to dstPath and the
     * boxes follow the copy. Existing boxes are never changed, so calling this again adds the same
     * boxes a second time.
     */
    public static void appendUUIDBox(String path, String dstPath,
                                     ArrayList<Pair<String, byte[]>> uuidDataList) {
        try {
            if (path.equals(dstPath)) {
                try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
                    file.seek(file.length());
                    for (Pair<String, byte[]> item : uuidDataList) {
                        ByteBuffer item1Bb = makeUUIDBoxData(item);
                        file.write(item1Bb.array());
                    }
                }
            } else {
                FileInputStream fis = new FileInputStream(path);
                FileOutputStream fos = new FileOutputStream(dstPath);
                // The copy moves up to 512 KiB per read and writes only the len bytes actually
                // read.
                int CACHE_SIZE = 512 * 1024;
                byte[] array = new byte[CACHE_SIZE];
                int len = -1;
                while ((len = fis.read(array)) != -1) {
                    fos.write(array, 0, len);
                }
                for (Pair<String, byte[]> item : uuidDataList) {
                    ByteBuffer item1Bb = makeUUIDBoxData(item);
                    fos.write(item1Bb.array());
                }
                fos.close();
                fis.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "appendUUIDBox for " + path + " failed:" + e.getMessage());
            e.printStackTrace();
        }
    }




    /**
     * Does the same search as getUUIDBoxLocation but returns a copy of the data after the UUID.
     * Returns null when no box matches or the data cannot be read into one array.
     */
    public static byte[] getUUIDBox(String path, long pos, String uuidStr) {
        byte[] result = null;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            // UUID
            UUID uuid = UUID.fromString(uuidStr);
            long mostSignificantBits = uuid.getMostSignificantBits();
            long leastSignificantBits = uuid.getLeastSignificantBits();
            if (pos > 0) {
                file.seek(pos);
            }
            ArrayList<Box> list = parseBoxes(file, 0, file.length());
            if (list != null) {
                for (Box box : list) {
                    if (box.name.equals("uuid")) {
                        file.seek(box.offset);
                        long oldMsb = file.readLong();
                        long oldLsb = file.readLong();
                        if (oldMsb == mostSignificantBits && oldLsb == leastSignificantBits) {
                            if (box.size > 16) {
                                long dataLen = box.size - 16;
                                // After the two readLong calls the pointer is at the data start.
                                // The read is skipped if the box claims more bytes than remain in
                                // the file or more than an int-indexed array can hold.
                                if (dataLen > file.length() - file.getFilePointer()
                                        || dataLen > Integer.MAX_VALUE) {
                                    break;
                                }
                                byte[] data = new byte[(int) dataLen];
                                file.read(data);
                                result = data;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "getUUIDBox for " + path + ",offset=" + pos + " failed:" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    private static boolean isContainerBox(String type) {
        return type.equals("moov")
                || type.equals("trak")
                || type.equals("mdia")
                || type.equals("minf")
                || type.equals("stbl")
                || type.equals("edts")
                || type.equals("dinf");
    }

    /**
     * Reads consecutive box headers from the current file pointer and skips each payload, until a
     * header can't be read in full, a size is negative or end drops to zero. The 32-bit size field
     * includes the header: 1 means a 64-bit size follows (16 header bytes), 0 means the box runs
     * to end of file, and any other value loses its 8 header bytes.
     */
    private static ArrayList<Box> parseBoxes(RandomAccessFile file,
                                             int depth, long end) throws IOException {
        ArrayList<Box> subBoxes = new ArrayList<>();
        for (; end > 0;) {
            ByteBuffer bb = null;
            byte[] longArray = new byte[4];
            byte[] nameArray = new byte[4];
            if (file.read(longArray) < 4) {
                break;
            }
            if (file.read(nameArray) < 4) {
                break;
            }

            long size = ByteBuffer.wrap(longArray).getInt();
            String type = new String(nameArray, StandardCharsets.UTF_8);
            if (size == 1) { // 64-bit
                byte[] data = new byte[8];
                file.read(data);
                bb = ByteBuffer.wrap(data);
                size = bb.getLong();
                size -= 16;
            } else if (size == 0) { // box until the end of file
                size = file.getChannel().size();
                size -= file.getChannel().position();
            } else {
                size -= 8;
            }
            // A declared size smaller than its own header stops the scan; a size field of 4 gives
            // 4 - 8 = -4.
            if (size < 0) {
                break;
            }
            Box box = new Box();
            box.name = type;
            box.size = size;
            box.offset = file.getChannel().position();
            subBoxes.add(box);
            Logger.d(TAG, "find " + box);
            // Jumps over the payload so that the next loop reads the following box header.
            file.skipBytes((int) size);
            end -= size;
        }
        return subBoxes;
    }

    /**
     * Returns the boxes found from the start of the file, or null if the file cannot be opened or
     * read.
     */
    public static ArrayList<Box> parseBoxs(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r") ) {
            return parseBoxes(file,0, file.length());
        } catch (Exception e) {
            Logger.e(TAG, "parseBoxs for " + path + " failed:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}

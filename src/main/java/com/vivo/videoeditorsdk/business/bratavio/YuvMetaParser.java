/*
 * Reads a block of timestamped YUV packets stored inside a file at a given offset and serves them
 * by index or by timestamp. The constructor opens the file, checks a 4-byte magic value and reads
 * the rest of the 20-byte header. parse() then walks the packets once, recording each packet's
 * timestamp, length and file position in a timestamp map and in a list that is sorted afterwards.
 * In cached mode the packet bytes are read during parse, and decompressed for header version 1;
 * otherwise they are read from the file each time a packet is requested. The read methods return
 * null until parse has succeeded, and I/O failures latch mHasError.
 */
package com.vivo.videoeditorsdk.business.bratavio;

import com.evmerel.theme.common.FunctionSwitch;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class YuvMetaParser {
    private static final String TAG = "YuvMetaPaser";
    private final YuvMetaPacket mEOSPacket = new YuvMetaPacket(); // timestamp Long.MAX_VALUE marks end of stream
    private RandomAccessFile mFile = null;
    private YuvMetaHeader mMetaHeader = null;
    private boolean mHasError = false;
    private boolean mEOS = false;
    private long mMetaDataOffset = 0, mMetaDataLength = 0, mCurrentOffset = 0;
    private boolean mUseCache = false; // parse from cache or lazy read file
    private boolean mIsParsed = false;
    private boolean mParseSuccessed = false;
    /**
     * The no-argument parse() caches blocks shorter than this limit of 10 MiB in memory.
     */
    private int MAX_CACHE_LEN = 10 * 1024 * 1024;
    /**
     * Keyed by timestamp for exact lookups. If two packets share a timestamp, only the later one
     * stays here, while mImageArray keeps both.
     */
    private HashMap<Long, YuvMetaPacket> mImageMaps = new HashMap<>();
    private ArrayList<YuvMetaPacket> mImageArray = new ArrayList<>();

    {
        mEOSPacket.mTimeStamp = Long.MAX_VALUE;
    }

    /**
     * Chooses caching from the block length: a 4 MiB block is fully cached, and a 12 MiB block is
     * read lazily.
     */
    public int parse() {
        mUseCache = (mMetaDataLength < MAX_CACHE_LEN);
        return parse(mUseCache);
    }

    /**
     * Runs only once per parser; a second call returns -1000 without rereading. Other results are
     * -1 if opening failed, -2 for a packet size that is non-positive or larger than the rest of
     * the file, -3 on end of file or a failed decompression, -4 for any other exception (which
     * also sets mHasError), and 0 on success.
     */
    public int parse(boolean useCache) {
        if (mIsParsed) {
            return -1000;
        }
        mIsParsed = true;
        mUseCache = useCache;
        if (mHasError) {
            return -1;
        }
        try {
            // packets start right after the 20-byte header
            mFile.seek(mMetaDataOffset + 20);
            // mCurrentOffset starts at 20 from the constructor, so the header counts toward
            // mMetaDataLength. Each packet is an 8-byte timestamp, a 4-byte size and the payload.
            while (mCurrentOffset < mMetaDataLength) {
                YuvMetaPacket yuvPacket = new YuvMetaPacket();
                long timestamp = mFile.readLong();
                int calcuSize = mFile.readInt();
                if (calcuSize <= 0 || calcuSize > mFile.length() - mFile.getFilePointer()) {
                    return -2;
                }
                yuvPacket.mTimeStamp = timestamp;
                yuvPacket.mLength = calcuSize;
                if (!mUseCache) {
                    // Lazy mode only remembers where the payload starts and skips past it;
                    // getYuvMetaPacket reads it later.
                    yuvPacket.mOffsetInFile = mFile.getFilePointer();
                    yuvPacket.data = null;
                    mFile.skipBytes(calcuSize);
                } else {
                    yuvPacket.mOffsetInFile = mFile.getFilePointer();
                    yuvPacket.data = new byte[calcuSize];
                    mFile.read(yuvPacket.data);
                    // Version 1 payloads are stored compressed, so unzip replaces data and mLength
                    // with the decompressed bytes.
                    if (mMetaHeader.mVersion == 1 && unzip(yuvPacket) < 0) {
                        return -3;
                    }
                }
                mImageMaps.put(yuvPacket.mTimeStamp, yuvPacket);
                mImageArray.add(yuvPacket);
                // For example, a 1000-byte payload advances the offset by 1012.
                mCurrentOffset += 4 + 8 + calcuSize;
            }
            // getNearestPacket's binary search depends on this list being in ascending timestamp
            // order.
            mImageArray.sort(Comparator.comparing(new FunctionSwitch(28)));
            // After a successful parse, the file pointer is left just past the header.
            mFile.seek(mMetaDataOffset + 20);
            mParseSuccessed = true;
        } catch (EOFException ee) {
            Logger.e(TAG, "parse failed " + ee.getMessage());
            mEOS = true;
            ee.printStackTrace();
            return -3;
        } catch (Exception e) {
            Logger.e(TAG, "parse failed " + e.getMessage());
            e.printStackTrace();
            mHasError = true;
            return -4;
        }
        return 0;
    }

    /**
     * A negative offset or length sets mHasError without opening the file. A magic mismatch also
     * sets mHasError and leaves the header fields unset.
     */
    public YuvMetaParser(String path, long metaDataOfset, long metaDataLength) {
        mMetaDataOffset = metaDataOfset;
        mMetaDataLength = metaDataLength;
        try {
            if (mMetaDataOffset < 0 || mMetaDataLength < 0) {
                mHasError = true;
                return;
            }
            mFile = new RandomAccessFile(path, "r");
            mFile.seek(mMetaDataOffset);
            mMetaHeader = new YuvMetaHeader();
            int magic = mFile.readInt();
            if (magic != 1836082273) {
                mHasError = true;
            } else {
                // Together with the magic and the skipped fields below, these reads consume
                // exactly the 20 header bytes that parse seeks past.
                mMetaHeader
                    .setVersion(mFile.readShort())
                    .setPixFormat(mFile.readByte());
                // one byte and one int of the header are not used
                mFile.readByte();
                mFile.readInt();
                mMetaHeader.setRect(mFile.readShort(), mFile.readShort(), mFile.readShort(), mFile.readShort());
                mCurrentOffset = 20;
            }
            Logger.i(TAG, "hd= " + mMetaHeader);
        } catch (Exception e) {
            Logger.e(TAG, "open failed " + e.getMessage());
            mHasError = true;
            e.printStackTrace();
        }
    }

    /**
     * Exposes a packet's timestamp as a boxed Long, which is the shape Comparator.comparing needs.
     */
    public static Long getPacketTimeStamp(YuvMetaPacket r) {
        return r.mTimeStamp;
    }

    /**
     * Replaces the packet's data and length in place. If decompression fails, it returns -1
     * instead of throwing.
     */
    private static int unzip(YuvMetaPacket packet) {
        try {
            packet.data = ZipUtils.decompressFromZip(packet.data);
            packet.mLength = packet.data.length;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Releases the file and both packet collections only when a file is open. mIsParsed stays set,
     * so parse cannot run again on this instance.
     */
    public int close() {
        if (mFile != null) {
            try {
                mFile.close();
            } catch (Exception e) {
                Logger.e(TAG, "close failed " + e.getMessage());
                e.printStackTrace();
            }
            mFile = null;
            mImageMaps.clear();
            mImageArray.clear();
        }
        return 0;
    }

    public YuvMetaHeader getMetaHeader() {
        return mMetaHeader;
    }

    public boolean isEOS() {
        return mEOS;
    }

    public boolean isError() {
        return mHasError;
    }

    /**
     * Returns the first probed packet within 10000 of timeStamp; otherwise the search ends at the
     * last packet probed. With timestamps 0, 33333 and 66666 and a query of 50000, mid 1 (33333)
     * is 16667 too early, so low becomes 2. Then mid 2 (66666) is 16666 too late, so high becomes
     * 2, and the loop ends returning 66666. Read errors are logged and give null without setting
     * mHasError.
     */
    private YuvMetaPacket getNearestPacket(long timeStamp) {
        int low = 0;
        int high = mImageArray.size();
        YuvMetaPacket packet = null;

        // binary search for a packet within 10000 of timeStamp, otherwise the last one probed
        do {
            if (low >= high) {
                break;
            }
            int mid = (low + high) / 2;
            YuvMetaPacket t = mImageArray.get(mid);
            packet = t;
            if (Math.abs(t.mTimeStamp - timeStamp) < 10000) {
                break;
            } else if (timeStamp - t.mTimeStamp >= 10000) {
                low = mid + 1;
            } else {
                high = mid;
            }
        } while (low != high);

        try {
            packet = getYuvMetaPacket(packet);
        } catch (Exception e) {
            Logger.e(TAG, "getNearestPacket failed:" + e.getMessage());
            packet = null;
        }

        return packet;
    }

    /**
     * A cached packet is returned as is. A lazy packet is copied into a new packet whose payload
     * is read from mOffsetInFile and decompressed for version 1, so the stored entry never keeps
     * the bytes and each call rereads the file. Returns null if decompression fails.
     */
    private YuvMetaPacket getYuvMetaPacket(YuvMetaPacket packet) throws IOException {
        if (packet != null && packet.data == null) {
            YuvMetaPacket r = new YuvMetaPacket();
            r.mTimeStamp = packet.mTimeStamp;
            r.mOffsetInFile = packet.mOffsetInFile;
            r.mLength = packet.mLength;
            r.data = new byte[r.mLength];
            mFile.seek(packet.mOffsetInFile);
            mFile.read(r.data);
            if (mMetaHeader.mVersion == 1 && unzip(r) < 0) {
                return null;
            }
            packet = r;
        }
        return packet;
    }

    /**
     * An index out of range is clamped to the first or last packet. With no packets the lookup
     * throws; the catch below sets mHasError and returns null.
     */
    public YuvMetaPacket readPacketByIndex(int index) {
        if (mHasError || !mParseSuccessed) {
            return null;
        }
        try {
            if (index <= 0) {
                index = 0;
            }
            if (index >= mImageArray.size()) {
                index = mImageArray.size() - 1;
            }
            YuvMetaPacket packet = mImageArray.get(index);
            return getYuvMetaPacket(packet);
        } catch (EOFException eoe) {
            Logger.i(TAG, "readPacket eos " + eoe.getMessage());
            mEOS = true;
            // End of file sets mEOS and gives back the shared end-of-stream packet instead of
            // null.
            return mEOSPacket;
        } catch (Exception e) {
            Logger.e(TAG, "readPacket failed " + e.getMessage());
            mHasError = true;
            return null;
        }
    }

    /**
     * A time before the first packet gives the first packet, and a time at or after the last gives
     * the last. An exact timestamp is taken from mImageMaps, and anything else goes to
     * getNearestPacket.
     */
    public YuvMetaPacket readPacketByTime(long timeStamp) {
        if (mHasError || !mParseSuccessed) {
            return null;
        }
        try {
            YuvMetaPacket packet;
            int size = mImageArray.size();
            if (timeStamp < mImageArray.get(0).mTimeStamp) {
                packet = mImageArray.get(0);
            } else if (timeStamp >= mImageArray.get(size - 1).mTimeStamp) {
                packet = mImageArray.get(size - 1);
            } else {
                packet = mImageMaps.get(timeStamp);
                if (packet == null) {
                    packet = getNearestPacket(timeStamp);
                    Logger.w(TAG, "getNearestPacket " + packet + " for time " + timeStamp);
                } else {
                    packet = getYuvMetaPacket(packet);
                }
                // Returns directly because both getNearestPacket and the exact-match path have
                // already loaded the payload.
                return packet;
            }
            return getYuvMetaPacket(packet);
        } catch (EOFException eoe) {
            Logger.i(TAG, "readPacket eos " + eoe.getMessage());
            mEOS = true;
            return mEOSPacket;
        } catch (Exception e) {
            Logger.e(TAG, "readPacket failed " + e.getMessage());
            mHasError = true;
            return null;
        }
    }
}

/*
 * Zip64 end of central directory record with 64-bit entry counts, central directory size and
 * offset.
 */
package zip.model;

import zipheader.AbstractZipHeader;

public class Zip64EndOfCentralDirectoryRecord extends AbstractZipHeader {
    public long recordSize;
    public int versionMadeBy;
    public int versionNeeded;
    public int diskNumber;
    public int diskStart;
    public long entriesOnDisk;
    public long totalEntries;
    public long centralDirectorySize;
    /**
     * The offset starts at -1, while every other field starts at zero.
     */
    public long centralDirectoryOffset = -1L;

    public Zip64EndOfCentralDirectoryRecord() {
        super(4);
    }
}

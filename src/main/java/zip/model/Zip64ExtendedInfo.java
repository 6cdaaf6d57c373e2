/*
 * Zip64 extended information fields, each starting at -1 until set; an unset offset makes
 * CentralDirectoryFileHeader.getEffectiveOffset return -1.
 */
package zip.model;

import zipheader.AbstractZipHeader;

public class Zip64ExtendedInfo extends AbstractZipHeader {
    public int diskStart;
    public long compressedSize;
    public long uncompressedSize;
    public long offset;

    public Zip64ExtendedInfo() {
        super(4);
        compressedSize = -1L;
        uncompressedSize = -1L;
        offset = -1L;
        diskStart = -1;
    }
}

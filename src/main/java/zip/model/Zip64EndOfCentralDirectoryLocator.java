/*
 * Zip64 end of central directory locator: disk number, record offset and total disk count.
 */
package zip.model;

import zipheader.AbstractZipHeader;

public class Zip64EndOfCentralDirectoryLocator extends AbstractZipHeader {
    public int diskNumber;
    public long recordOffset;
    public int totalDisks;

    public Zip64EndOfCentralDirectoryLocator() {
        super(4);
    }
}

/*
 * End of central directory record: entry counts, disk numbers, and the central directory's offset
 * and size.
 */
package zip.model;

import net.lingala.zip4j.headers.HeaderSignature;
import zipheader.AbstractZipHeader;

public class EndOfCentralDirectoryRecord extends AbstractZipHeader {
    public int diskNumberStart;
    public long centralDirectoryOffset;
    public long centralDirectorySize;
    public int totalEntries;
    public int diskNumber;
    /**
     * Starts empty rather than null when no comment is set.
     */
    public String comment = "";
    public int entriesOnDisk;

    public EndOfCentralDirectoryRecord() {
        super(4);
        signature = HeaderSignature.END_OF_CENTRAL_DIRECTORY;
    }
}

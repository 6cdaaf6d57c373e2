/*
 * Holds one archive's local file headers, end of central directory records, split settings and
 * file.
 */
package zip.model;

import com.bumptech.glide.load.engine.p_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZipModel implements Cloneable {
    public List<LocalFileHeader> fileHeaders;
    public p_2 buffer;
    public EndOfCentralDirectoryRecord endRecord;
    public Zip64EndOfCentralDirectoryLocator zip64Locator;
    public Zip64EndOfCentralDirectoryRecord zip64EndRecord;
    public boolean isSplitArchive;
    public boolean hasSplitLength;
    public long splitLength;
    public File file;

    /**
     * Every sub-record is created up front, so fields can be set without null checks; splitLength
     * starts at -1 with hasSplitLength false.
     */
    public ZipModel() {
        fileHeaders = new ArrayList<>();
        new ArrayList<>();
        buffer = new p_2(4);
        endRecord = new EndOfCentralDirectoryRecord();
        zip64Locator = new Zip64EndOfCentralDirectoryLocator();
        zip64EndRecord = new Zip64EndOfCentralDirectoryRecord();
        hasSplitLength = false;
        splitLength = -1L;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

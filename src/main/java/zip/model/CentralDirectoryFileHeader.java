/*
 * Central directory entry that adds disk, comment and offset fields to FileHeader and identifies
 * an entry by its name plus its effective offset.
 */
package zip.model;

import java.util.Objects;

import net.lingala.zip4j.headers.HeaderSignature;

public class CentralDirectoryFileHeader extends FileHeader {
    public int versionMadeBy;
    public String commentText;
    public int diskStart;
    public long externalOffset;
    public byte[] fileComment;

    public CentralDirectoryFileHeader() {
        signature = HeaderSignature.CENTRAL_DIRECTORY;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(obj != null && CentralDirectoryFileHeader.class == obj.getClass()) {
            if(!super.equals(obj)) {
                return false;
            } else {
                CentralDirectoryFileHeader other = (CentralDirectoryFileHeader)obj;
                // Equal only for the exact same class, the same fileName and the same effective
                // offset; two headers named a.txt at offsets 100 and 200 are unequal.
                return this.getEffectiveOffset(this) != this.getEffectiveOffset(other)?false:true;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the Zip64 record's offset when one is attached, otherwise externalOffset.
     */
    public final long getEffectiveOffset(CentralDirectoryFileHeader header) {
        return header.zip64ExtraRecord != null?header.zip64ExtraRecord.offset:header.externalOffset;
    }

    /**
     * Hashes the same name and effective offset that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.fileName, Long.valueOf(this.getEffectiveOffset(this))});
    }

    @Override
    public String toString() {
        return this.fileName;
    }
}

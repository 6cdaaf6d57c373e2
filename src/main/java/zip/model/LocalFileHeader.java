/*
 * Local file header: FileHeader fields plus its own signature and a second data descriptor flag.
 */
package zip.model;

import net.lingala.zip4j.headers.HeaderSignature;

public class LocalFileHeader extends FileHeader {
    public boolean hasDataDescriptor2;

    public LocalFileHeader() {
        signature = HeaderSignature.LOCAL_FILE_HEADER;
    }
}

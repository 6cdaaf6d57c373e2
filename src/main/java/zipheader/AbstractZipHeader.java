package zipheader;

import net.lingala.zip4j.headers.HeaderSignature;

/**
 * Base of the zip record models: the signature that opens the record.
 */
public abstract class AbstractZipHeader {
    public HeaderSignature signature;

    public AbstractZipHeader() {
    }

    /** The records pass the class id their shrunk build gave them (4); it selects nothing here. */
    public AbstractZipHeader(int classId) {
    }
}

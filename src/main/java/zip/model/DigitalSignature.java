/*
 * Digital signature record holding its type, declared size and raw signature bytes.
 */
package zip.model;

import zipheader.AbstractZipHeader;

public class DigitalSignature extends AbstractZipHeader {
    public int signatureType;
    public long dataSize;
    public byte[] signatureData;

    public DigitalSignature() {
        super(4);
    }
}

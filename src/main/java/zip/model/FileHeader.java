/*
 * Fields shared by local and central directory file headers: sizes, name, encryption, offsets and
 * extra fields, plus optional AES, Zip64 and signature records.
 */
package zip.model;

import java.util.List;

import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import zipheader.AbstractZipHeader;

public abstract class FileHeader extends AbstractZipHeader {
	public int versionNeeded;
	public CompressionMethod compressionMethod;
	public long lastModified;
	public long compressedSize;
	public long uncompressedSize;
	public String fileName;
	public boolean isDirectory;
	public boolean hasDataDescriptor;
	public boolean encrypted;
	public EncryptionMethod encryptionMethod;
	public AesExtraDataRecord aesExtraRecord;
	public long offset;
	public int fileNameLength;
	public int extraFieldLength;
	public byte[] extraField;
	public boolean isSplit;
	public Zip64ExtendedInfo zip64ExtraRecord;
	public List<DigitalSignature> digitalSignatures;

	/**
	 * Sizes and offset start at zero, and encryption starts at NONE.
	 */
	public FileHeader() {
		super(4);
		compressedSize = 0L;
		uncompressedSize = 0L;
		offset = 0L;
		encryptionMethod = EncryptionMethod.NONE;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj != null) {
			  if(!(obj instanceof FileHeader)) {
			   return false;
			  }

			  FileHeader other = (FileHeader)obj;
			  return this.fileName.equals(other.fileName);
		}
		return false;
	}
}

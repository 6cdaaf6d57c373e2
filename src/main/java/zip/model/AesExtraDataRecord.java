/*
 * ZIP AES extra data record with fixed defaults: data size 7, AES version TWO, vendor id AE,
 * 256-bit key strength, and DEFLATE as the actual compression method.
 */
package zip.model;

import net.lingala.zip4j.headers.HeaderSignature;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.AesVersion;
import net.lingala.zip4j.model.enums.CompressionMethod;
import zipheader.AbstractZipHeader;

public class AesExtraDataRecord extends AbstractZipHeader {
	public int aesDataSize;
	public AesVersion aesVersion;
	public String vendorId;
	public AesKeyStrength keyStrength;
	public CompressionMethod compressionMethod;

	public AesExtraDataRecord() {
		super(4);
		signature = HeaderSignature.AES_EXTRA_DATA_RECORD;
		aesDataSize = 7;
		aesVersion = AesVersion.TWO;
		vendorId = "AE";
		keyStrength = AesKeyStrength.KEY_STRENGTH_256;
		compressionMethod = CompressionMethod.DEFLATE;
	}
}

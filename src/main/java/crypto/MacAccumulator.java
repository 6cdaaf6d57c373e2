/*
 * Collects bytes in a 4096-byte in-memory buffer and feeds them to a javax.crypto.Mac for the
 * named algorithm in 16-byte chunks, draining the buffer whenever a write would overflow it.
 */
package crypto;

import java.io.ByteArrayOutputStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

public class MacAccumulator {
	public String algorithm;
	public ByteArrayOutputStream buffer;
	public Mac mac;
	public int macLength;
	
	public MacAccumulator(String algorithm) {
		this.algorithm = algorithm;
		this.buffer = new ByteArrayOutputStream(4096);
        try {
			this.mac = Mac.getInstance(algorithm);
	        this.macLength = this.mac.getMacLength();
		} catch (NoSuchAlgorithmException ex) {
			// An unknown algorithm name makes the constructor throw an unchecked exception.
			throw new RuntimeException(ex);
		}
	}
	
	// feeds all but the last reserved bytes to the MAC in 16-byte blocks, then clears the buffer
	public final void processBuffer(final int reserved) {
		byte[] data = this.buffer.toByteArray();
		int limit = data.length - reserved;
		int offset = 0;
		while (offset<limit) {
			// The last chunk may be short: with a limit of 37, the updates are 16, 16 and 5 bytes.
			int toProcess = offset+16<=limit?16:limit-offset;
			this.mac.update(data, offset, toProcess);
			offset += 16;
		}
		this.buffer.reset();
	}
	
	public void write(byte[] b, int off, int len) {
		try {
			// For example, 4000 buffered bytes plus a 200-byte write gives 4200 > 4096, so all
			// 4000 bytes go to the MAC before the new ones are buffered.
			if (buffer.size()+len>4096) processBuffer(0);
			buffer.write(b, off, len);
		} catch (IllegalStateException ex) {
			throw new RuntimeException(ex);
		}
	}
	
}

/*
 * Computes a file's SHA-256 as 64 uppercase hex characters, reading the file in 20,480-byte
 * chunks.
 */
package security.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class FileDigest {

	public static String computeSha256(File file) {

		// Returns null for a path that is not a regular file, such as a directory or missing path.
		// Returns an empty string when hashing fails, so callers must handle both cases.
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest;
		FileInputStream inputStream;

		byte[] buffer = new byte[20480];

		int length;
		try {
			digest = MessageDigest.getInstance("SHA-256");
			inputStream = new FileInputStream(file);

			while ((length = inputStream.read(buffer)) != -1) {
				digest.update(buffer, 0, length);
			}

			inputStream.close();

		} catch (Exception exception) {
			exception.printStackTrace();
			return "";
		}

		byte[] result = digest.digest();

		StringBuilder tempBuilder = new StringBuilder("");
		if (result != null && result.length > 0) {
			for (int i = 0; i < result.length; ++i) {
				String temp = Integer.toHexString(result[i] & 0xFF)
						.toUpperCase();
				// Pads single-digit bytes, so 0x0A becomes 0A rather than A.
				if (temp.length() < 2) {
					tempBuilder.append(0);
				}
				tempBuilder.append(temp);
			}
			return tempBuilder.toString();
		}

		return null;
	}
}

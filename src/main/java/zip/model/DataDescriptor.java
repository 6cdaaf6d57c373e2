/*
 * Data descriptor header type; all of its state comes from AbstractZipHeader.
 */
package zip.model;

import zipheader.AbstractZipHeader;

public class DataDescriptor extends AbstractZipHeader {
	public DataDescriptor() {
		super(4);
	}
}

/*
 * Predicate over files: accept returns true for a File the filter lets through.
 */
package zip.model;

import java.io.File;

public interface FileFilter2 {
	boolean accept(File file);
}

/*
 * Serves the domain setting from a domain file under data/bbkcore/domains/. isAvailable does the
 * loading: on its first call it picks a file whose path ends with fileName, checks that the name
 * prefix equals the CRC32 of the file's bytes, and parses the file into cache. It returns true
 * whether or not anything loaded. getValue only reads cache, so it returns "" until isAvailable
 * has run and whenever the key is absent.
 */
package app.domain;

import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.util.HashMap;
import java.util.zip.CRC32;

public final class VivoDomainRepo extends DomainRepo {
    public final AudioSelectListener reader;
    public HashMap<String, String> cache;

    public VivoDomainRepo(AudioSelectListener reader, String path) {
        super(path);
        this.reader = reader;
    }

    @Override
    public final String getValue() {
        if (this.cache != null) {
            if (this.cache.isEmpty()) return "";
            Object value = this.cache.get("BBKTheme_DataCollectionEx_key");
            if (value == null) {
                return "";
            } else if (value instanceof String) {
                return (String) value;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public final boolean isAvailable() {
        if (this.cache == null) {
            this.cache = new HashMap<>();
            File vivoDomainFile = new File("data/bbkcore/domains/");
            File[] filterList;
            File realFile = null;
            if (vivoDomainFile.exists() && (filterList = vivoDomainFile.listFiles(new SuffixFileFilter(1, this))) != null && filterList.length > 0) {
                // Only the first match is used. File.listFiles makes no promise about order, so
                // when several files match, which one is read is not fixed.
                realFile = filterList[0];
            }
            if (realFile != null && realFile.exists()) {
                String realFileName = realFile.getName();
                // pos > 0 requires a nonempty prefix before the last occurrence of fileName in the
                // name.
                int pos = realFileName.lastIndexOf(fileName);
                if (pos > 0) {
                    try {
                        byte[] bytes = AudioSelectListener.readBytes(this.reader, realFile);
                        if (bytes == null) {
                            ThemeLog.e("ThemeDomainHelper", "read vivoDomainFile error");
                        } else {
                            // the file name starts with the CRC32 of its content
                            CRC32 crc = new CRC32();
                            crc.update(bytes);
                            // Gives eight lowercase, zero-padded hex digits. A CRC32 of 0x00ab12cd
                            // gives 00ab12cd, so with a fileName of d.json the file must be named
                            // 00ab12cdd.json.
                            String crc16 = String.format("%08x", crc.getValue());
                            if (!realFileName.substring(0, pos).equals(crc16)) {
                                ThemeLog.e("ThemeDomainHelper", "skip read vivo damons file");
                            } else {
                                HashMap<String, String> temp = AudioSelectListener.parseDomains(this.reader, bytes);
                                if (temp != null) {
                                    this.cache.putAll(temp);
                                }
                            }
                        }
                    } catch (Exception e) {
                        ThemeLog.e("ThemeDomainHelper", "read or parse error", e);
                    }
                }
            }
        }
        return true;
    }
}

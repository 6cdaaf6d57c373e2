/*
 * Serves the domain setting from the factory copy of the domain file on the device. isAvailable
 * reads system properties through reflection to choose the directory holding fileName and stores
 * it in mRepoPath. getValue then reads and parses that file once into cache and looks up a single
 * key. Calling getValue before isAvailable reads fileName with an empty prefix.
 */
package app.domain;

import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The default repo, this means the factory repo in device
 */
public final class OemDomainRepo extends DomainRepo {

    public final AudioSelectListener reader;
    public String    mRepoPath;
    /**
     * Parsed settings, built lazily by the first getValue call. After a read or parse failure it
     * stays an empty map, so the file is not read again.
     */
    public HashMap<String, String> cache;


    public OemDomainRepo(AudioSelectListener reader, String path) {
        super(path);
        this.reader = reader;
        this.mRepoPath = "";
    }


    @Override
    public final String getValue() {
        if (this.cache == null) {
            this.cache = new HashMap<>();
            File oemDomainFile = new File(mRepoPath + fileName);
            byte[] bytes = AudioSelectListener.readBytes(reader, oemDomainFile);
            if (bytes == null) {
                ThemeLog.e("ThemeDomainHelper", "read oem default error");
            } else {
                try {
                    HashMap<String, String> temp = AudioSelectListener.parseDomains(reader, bytes);
                    if (temp != null) {
                        this.cache.putAll(temp);
                    }
                } catch (Exception e) {
                    // set cache always
                }
            }
        }
        // Missing and empty values both come back as "", never null.
        String defaultValue = this.cache.get("BBKTheme_DataCollectionEx_key");
        return TextUtils.isEmpty(defaultValue) ? "" : defaultValue;
    }


    @Override
    public final boolean isAvailable() {
        // Once getValue has built the cache, the repo counts as available without probing again.
        if (cache != null) {
            return true;
        }
        try {
            Method systemProuMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class);
            // SystemProperties.get returns the given default when a property is unset: "no" here
            // and "" for the OEM name below. Only the exact value "yes" selects the per-OEM
            // directory.
            String isAio = (String) systemProuMethod.invoke(null, "ro.vivo.oem.all.in.one.support", "no");
            ThemeLog.d("ThemeDomainHelper", "LocalDefaultRepo  is AIO:" + isAio);
            if ("yes".equals(isAio)) {
                String oem_name = (String) systemProuMethod.invoke(null, "ro.boot.oem_name", "");
                ThemeLog.d("ThemeDomainHelper", "LocalDefaultRepo oemname:" + oem_name);
                if (oem_name != null && !oem_name.isEmpty()) {
                    // For an OEM name such as abc, the file is looked for at oem/abc/etc/domains/
                    // followed by fileName. That path is relative, so it resolves against the
                    // process working directory.
                    String OEM_DOMAIN_PATH = "oem/" + oem_name + "/etc/domains/";
                    File oemDomainFile = new File(OEM_DOMAIN_PATH + fileName);
                    if (oemDomainFile.exists()) {
                        mRepoPath = OEM_DOMAIN_PATH;
                        ThemeLog.d("ThemeDomainHelper", "LocalDefaultRepo mRepoPath:" + mRepoPath);
                        return true;
                    }
                }
            } else {
                File oemDomainFile = new File("oem/etc/domains/" + fileName);
                if (oemDomainFile.exists()) {
                    ThemeLog.d("ThemeDomainHelper", "LocalDefaultRepo DEFAULT_DOMAIN_PATH:oem/etc/domains/");
                    mRepoPath = "oem/etc/domains/";
                    return true;
                }
            }
        } catch (Exception e) {
            // Reflection and file-check failures are logged and reported as unavailable.
            PluginUtils.appendExceptionAndError(e, new StringBuilder("read oem path failed:"), "ThemeDomainHelper");
        }
        return false;
    }

}

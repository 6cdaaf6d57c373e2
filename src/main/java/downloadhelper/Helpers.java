/*
 * Builds the path a download is written to in a chain. generateSaveFile picks a directory and a
 * sanitized name, has DownloadStorage check the space, and then getFullPath adds an extension and
 * chooseUniqueFilename a free sequence number. isFilenameValid tests a stored path against the
 * allowed storage roots by string prefix. setProxy routes a request through the system default
 * proxy unless the request targets the local host. The shared Random is seeded with the clock and
 * drives the sequence-number steps.
 */
package downloadhelper;

import android.content.Context;
import android.net.Proxy;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.download.common.Constants;
import com.evmerel.theme.resdownload.exception.StopRequestException;
import com.evmerel.theme.resdownload.thread.DownloadThread;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.storage.StorageDeviceUtils;
import downloadstorage.DownloadStorage;

/**
 * Static helpers of DownloadThread: the destination file's name, whether a stored name may be
 * written, the proxy of a request, and the random jitter of retries.
 */
public final class Helpers {
    public static final Random random = new Random(System.currentTimeMillis());

    /** filename="x" or filename=x of a Content-Disposition header */
    private static final Pattern CONTENT_DISPOSITION_PATTERN =
            Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);

    private Helpers() {
    }

    /**
     * The full path the download is written to. Destination 4 (file URI) takes the hint's path
     * with its extension as given; the others name the file from the hint, the headers or the
     * URL in the directory of the destination (saveOption 1 puts external downloads on the SD
     * card, saveExtra is their sub-folder). An existing file gets a "-N" name, unless
     * continueDownload lets the download write over it. Throws 198 when the volume is too full
     * for contentLength. context, isPublicApi and packageName do not change the name.
     */
    public static String generateSaveFile(Context context, String url, String hint, String contentDisposition,
                                          String contentLocation, String mimeType, int destination,
                                          long contentLength, boolean isPublicApi, DownloadStorage storage,
                                          boolean continueDownload, String packageName, int saveOption,
                                          String saveExtra) throws StopRequestException {
        // A negative length is checked against the volume as zero bytes.
        if (contentLength < 0) {
            contentLength = 0;
        }
        String path;
        File base = null;
        if (destination == 4) {
            path = hint == null ? null : Uri.parse(hint).getPath();
            if (TextUtils.isEmpty(path)) {
                throw new StopRequestException(492, "no destination file in hint: " + hint);
            }
        } else {
            // Every other destination joins a directory and a bare, sanitized name, so base is
            // null only for destination 4.
            base = locateDestinationDirectory(destination, storage, saveOption, saveExtra);
            path = chooseFilename(url, hint, contentDisposition, contentLocation);
        }
        // Space is checked on the name before the extension and sequence suffix are added.
        storage.verifySpace(destination, base != null ? new File(base, path).getPath() : path, contentLength);
        return getFullPath(path, mimeType, destination, base, continueDownload);
    }

    private static File locateDestinationDirectory(int destination, DownloadStorage storage, int saveOption,
                                                   String saveExtra) throws StopRequestException {
        // Only destination 0 uses saveOption and saveExtra; every other destination goes to the
        // storage's data directory.
        if (destination != 0) {
            return storage.getDownloadDataDirectory();
        }
        File root = saveOption == 1 ? new File(StorageDeviceUtils.externalStoragePath)
                : Environment.getExternalStorageDirectory();
        File base = new File(root, TextUtils.isEmpty(saveExtra) ? Constants.DEFAULT_EX_SUBDIR : saveExtra);
        // An existing directory is used as it is; mkdirs runs only when the directory is absent,
        // and its failure stops the download.
        if (!base.isDirectory() && !base.mkdirs()) {
            throw new StopRequestException(492, "unable to create external downloads directory " + base.getPath());
        }
        return base;
    }

    private static String chooseFilename(String url, String hint, String contentDisposition, String contentLocation) {
        String filename = null;
        // The name comes from the first source that yields one: the hint, then
        // Content-Disposition, then Content-Location, then the URL. A hint ending in "/" names
        // only a folder and is skipped.
        if (hint != null && !hint.endsWith("/")) {
            filename = Uri.parse(hint).getLastPathSegment();
        }
        if (filename == null && contentDisposition != null) {
            Matcher m = CONTENT_DISPOSITION_PATTERN.matcher(contentDisposition);
            // Only an "attachment;" header matches; e.g. attachment; filename="song.mp3" gives
            // group 2 "song.mp3", and the backreference makes the quotes match in pairs.
            if (m.find()) {
                filename = lastSegment(m.group(2));
            }
        }
        if (filename == null && contentLocation != null) {
            String decodedContentLocation = Uri.decode(contentLocation);
            // A location ending in "/" or carrying a query is skipped, because its last segment
            // would not be a file name; the URL below gets the same test.
            if (!decodedContentLocation.endsWith("/") && decodedContentLocation.indexOf('?') < 0) {
                filename = lastSegment(decodedContentLocation);
            }
        }
        if (filename == null && url != null) {
            String decodedUrl = Uri.decode(url);
            if (!decodedUrl.endsWith("/") && decodedUrl.indexOf('?') < 0) {
                filename = lastSegment(decodedUrl);
            }
        }
        // When no source yields a usable name, the default file name is used.
        if (TextUtils.isEmpty(filename)) {
            filename = Constants.DEFAULT_DL_FILENAME;
        }
        // only file-name characters are kept
        return filename.replaceAll("[^a-zA-Z0-9\\.\\-_]+", "_");
    }

    private static String lastSegment(String path) {
        // Returns the text after the last slash, or null when that text is empty; e.g. "a/b.zip"
        // gives "b.zip", "a/b/" gives null and "abc" gives "abc".
        int index = path.lastIndexOf('/') + 1;
        return index < path.length() ? path.substring(index) : null;
    }

    private static String getFullPath(String filename, String mimeType, int destination, File base,
                                      boolean continueDownload) throws StopRequestException {
        String extension;
        int dotIndex = filename.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "/sdcard/a.b/file" counts as having
        // no extension.
        boolean missingExtension = dotIndex < 0 || dotIndex < filename.lastIndexOf('/');
        if (!missingExtension) {
            extension = filename.substring(dotIndex);
            filename = filename.substring(0, dotIndex);
        } else if (destination == 4) {
            extension = "";
        } else {
            extension = chooseExtensionFromMimeType(mimeType);
        }
        boolean recoveryDir = Constants.RECOVERY_DIRECTORY.equalsIgnoreCase(filename + extension);
        if (base != null) {
            filename = base.getPath() + File.separator + filename;
        }
        // A continued download writes over its earlier file, so no free name is sought.
        if (continueDownload) {
            return filename + extension;
        }
        return chooseUniqueFilename(destination, filename, extension, recoveryDir);
    }

    private static String chooseExtensionFromMimeType(String mimeType) {
        if (mimeType != null) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension != null) {
                return "." + extension;
            }
            String lowerMimeType = mimeType.toLowerCase(Locale.ENGLISH);
            if (lowerMimeType.startsWith("text/")) {
                return lowerMimeType.equals("text/html") ? Constants.DEFAULT_DL_HTML_EXTENSION
                        : Constants.DEFAULT_DL_TEXT_EXTENSION;
            }
        }
        return Constants.DEFAULT_DL_BINARY_EXTENSION;
    }

    private static String chooseUniqueFilename(int destination, String filename, String extension,
                                               boolean recoveryDir) throws StopRequestException {
        String fullFilename = filename + extension;
        // The plain name is kept if no file has it, except that a name equal to the recovery
        // directory is never kept on a cache destination.
        if (!new File(fullFilename).exists() && (!recoveryDir || !DownloadStorage.isCacheDestination(destination))) {
            return fullFilename;
        }
        filename = filename + Constants.FILENAME_SEQUENCE_SEPARATOR;
        // tries 1, then numbers that grow by a random step of one more digit every nine tries
        int sequence = 1;
        // Nine tries for each magnitude from 1 to 100000000, 81 tries in all. At magnitude 1 every
        // step is 1, so 1 to 9 are tried; from 10 the steps are 1 to 10, and so on.
        for (int magnitude = 1; magnitude < 1000000000; magnitude *= 10) {
            for (int iteration = 0; iteration < 9; ++iteration) {
                fullFilename = filename + sequence + extension;
                if (!new File(fullFilename).exists()) {
                    return fullFilename;
                }
                sequence += random.nextInt(magnitude) + 1;
            }
        }
        throw new StopRequestException(492, "failed to generate an unused filename on internal download storage");
    }

    /**
     * Whether a stored file name lies where downloads may write: the download cache, the
     * download data directory, the external storage volumes, the theme data directory, or the
     * data directory of packageName itself.
     */
    public static boolean isFilenameValid(String filename, File downloadsDataDir, String packageName) {
        // Only the first run of slashes is collapsed, e.g. "//sdcard/x" becomes "/sdcard/x",
        // before the prefix tests.
        filename = filename.replaceFirst("/+", "/");
        if (filename.startsWith(Environment.getDownloadCacheDirectory().toString())
                || filename.startsWith(downloadsDataDir.toString())
                || filename.startsWith(Environment.getExternalStorageDirectory().toString())
                || filename.startsWith(StorageDeviceUtils.internalStoragePath)
                || filename.startsWith(StorageDeviceUtils.externalStoragePath)
                || filename.startsWith(ThemeConstants.DATA_THEME_PATH)) {
            return true;
        }
        // Otherwise the path must lie inside the parent of the data directory, and only when that
        // parent's name equals packageName.
        File appDataDir = downloadsDataDir.getParentFile();
        // The trailing separator stops a sibling such as ".../pkg2/f" from matching ".../pkg".
        return packageName != null && appDataDir != null && packageName.equals(appDataDir.getName())
                && filename.startsWith(appDataDir.getPath() + File.separator);
    }

    /** Sends the request through the device's default HTTP proxy, if one is set. */
    public static void setProxy(Context context, DefaultHttpClient client, HttpRequestBase request,
                                DownloadThread.DownloadState state) {
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        // No proxy is set when the system reports no host or no positive port, or when the request
        // targets the local host.
        if (host != null && port > 0 && !isLocalHost(request)) {
            ConnRouteParams.setDefaultProxy(request.getParams(), new HttpHost(host, port, "http"));
        }
    }

    private static boolean isLocalHost(HttpRequestBase request) {
        String host = request.getURI() == null ? null : request.getURI().getHost();
        return "localhost".equalsIgnoreCase(host) || "127.0.0.1".equals(host);
    }
}

package download;

import com.evmerel.theme.common.ThemeItem;

/**
 * A finished download's row of the downloads provider, whether it succeeded, and the item the
 * downloaded file was parsed into.
 */
public class DownloadResults {
    public long downloadId;
    public String resultFilePath;
    public int status;
    public int deleted;
    public String title;
    public String size;
    public boolean ok;
    public ThemeItem topData;

    @Override
    public String toString() {
        return "DownloadResults{id=" + downloadId + ", path=" + resultFilePath + ", status=" + status + ", ok=" + ok + "}";
    }
}

package entity;

import com.vivo.vcodeimpl.db.interf.DbEntity;

import java.util.Map;

/**
 * A file event waiting for upload: the stored row of its module and event (DbEntity) plus the
 * file to send: its name, its id in the store, the URL it was uploaded to (empty until uploaded),
 * the retries so far and the event's parameters.
 */
public class FileEvent extends DbEntity {
    public int retryCount;
    public String fileId;
    public String fileName;
    public String url;
    public Map<String, String> params;

    public FileEvent() {
    }

    public FileEvent(String rid) {
        this.rid = rid;
    }
}

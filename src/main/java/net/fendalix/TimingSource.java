/*
 * Source wrapper that measures one response body's download: bytes read, time spent inside reads,
 * and time since creation. Reads stamp completion on the listener or report failures through
 * ReportHolder's manager, and close reports success there. A read IOException also drops the
 * request host's entry from HostCacheDataBase.
 */
package net.fendalix;

import android.text.TextUtils;

import app.dns.HostCacheDataBase;
import app.dns.HostCacheDeleteCallback;
import app.responsive.LocationConfigHolder;
import app.sqlite.SQLiteManager;

import com.vivo.network.okhttp3.b0_2;
import com.vivo.network.okhttp3.j0_2;
import com.vivo.network.okhttp3.l0_2;

import hostcache.HostCacheHolder;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class TimingSource extends ForwardingSource {
    public final MonitoredResponseBody body;
    public final long startTime;
    public long readTime = 0;
    public long bytesRead = 0;

    public TimingSource(MonitoredResponseBody body, BufferedSource source) {
        super(source);
        this.body=body;
        // Start time is taken when MonitoredResponseBody first creates this source, so the total
        // time includes gaps between reads.
        this.startTime=System.currentTimeMillis();
    }
    
    @Override
    public final void close() throws IOException {
        final long startTime=this.startTime;
        final MonitoredResponseBody body=this.body;

        try { super.close(); 
        } finally {

        // Sent in finally, so success is reported even when the underlying close throws.
        ReportHolder.manager.reportDownloadSuccess(body.request, body.manager, body.response, body.requestId,
  this.bytesRead,this.readTime, System.currentTimeMillis() - startTime);
        }
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
    long startTime = this.startTime;
    
    final MonitoredResponseBody body=this.body; 
    
    // Local start of this single read; it shadows the field of the same name.
    final long readTime=System.currentTimeMillis(); long read=-1;
    try {
        read= super.read(sink, byteCount);

        }
    catch (IOException e) {
        // 读取失败时，删除DB中该host的缓存数据
        if (body.manager != null) {
            l0_2 originalRequest = ((j0_2) body.manager).I;
            if (originalRequest != null) {
                b0_2 url = originalRequest.a;
                if (url != null) {
                    String host = url.d;
                    if (!TextUtils.isEmpty(host)) {
                        int configId = LocationConfigHolder.defaultConfig.getLocationHash();
                        HostCacheDataBase dataBase = HostCacheDataBase.getInstance();
                        String cacheKey = HostCacheDataBase.buildKey(configId, host);
                        dataBase.entries.remove(cacheKey);
                        HostCacheDeleteCallback callback = new HostCacheDeleteCallback(dataBase, host, configId);
                        SQLiteManager.initAsync(HostCacheHolder.instance, app.settings.scroll.CommonUtils.appContext, callback);
                    }
                }
            }
        }
    
// Failure is reported with this.readTime, which excludes the failed read, and the IOException is
// rethrown afterwards.
ReportHolder.manager.reportDownloadFailure(body.request, body.manager, body.response, body.requestId,
            bytesRead, this.readTime, System.currentTimeMillis() - startTime, 
            e.getClass().toString());
        
            e.printStackTrace();
            
        throw e;
    }
    // Sums only time spent inside super.read: reads of 12 ms and 30 ms give a readTime of 42,
    // however long the gaps between them.
    this.readTime=(System.currentTimeMillis() - readTime + this.readTime);
    // -1 means end of stream and adds no bytes.
    this.bytesRead += read == -1 ? 0 : read;

long contentLength=body.c();
// When c() is negative, completion is stamped at end of stream. Otherwise it is stamped when
// bytesRead equals c(), for example on the read that brings the total to 1024 when c() is 1024.
// End of stream with bytesRead unequal to c() reports a mismatch failure instead.
if(contentLength<0){ if(read==-1){
    body.eventListener.readResponseBodyCompleteTimeStamp(System.currentTimeMillis());}

} else{ if(this.bytesRead==contentLength){
    body.eventListener.readResponseBodyCompleteTimeStamp(System.currentTimeMillis());

} else{if (read == -1)
            ReportHolder.manager.reportDownloadFailure(body.request, body.manager, body.response, body.requestId,
                this.bytesRead, this.readTime, System.currentTimeMillis() - startTime, "Content-length dismatch");
 }

}

return read;
    }

}

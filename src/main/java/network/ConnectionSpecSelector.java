/*
 * Keeps a cursor across calls: each selectSpec resumes at nextSpecIndex, so a later call skips
 * specs already chosen, and hasMoreCandidates tells whether such a call could still find one.
 * isFallback is only read here and is passed to the chosen spec's apply.
 */
package network;

import app.grid.GridSystemFactory;

import com.vivo.network.okhttp3.q_2;

import java.io.IOException;
import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * 按顺序为 SSL 套接字选择第一个受支持的连接规格，
 * 并记录其后是否还有可用的候选规格；找不到时抛出异常。
 */
public final class ConnectionSpecSelector {
    public int nextSpecIndex = 0;
    public boolean hasMoreCandidates;
    public boolean isFallback;
    public final List connectionSpecs;

    public ConnectionSpecSelector(List connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public final q_2 selectSpec(SSLSocket socket) throws IOException {
        q_2 connectionSpec = null;
        // When no spec passes a(socket), the cursor and hasMoreCandidates keep their old values.
        int i = nextSpecIndex;
        List list = connectionSpecs;
        int size = list.size();
        while (true) {
            if (i >= size) {
                break;
            }
            q_2 candidate = (q_2) list.get(i);
            if (candidate.a(socket)) {
                connectionSpec = candidate;
                // For example, with three specs and the cursor at 0, if only the second passes,
                // the cursor becomes 2.
                nextSpecIndex = i + 1;
                break;
            }
            i++;
        }
        boolean empty = (connectionSpec == null);
        if (!empty) {
            int backupIndex = nextSpecIndex;

            boolean backupFound = false;
            int n = list.size();
            // Probes the specs after the chosen one with the same test, without moving the cursor.
            while (backupIndex < n) {
                q_2 backup = (q_2) list.get(backupIndex);
                boolean supported = backup.a(socket);
                if (supported) {
                    backupFound = true;
                    break;
                }
                backupIndex++;
            }
            hasMoreCandidates = backupFound;

            try {
                boolean isFb = isFallback;
                connectionSpec.apply(socket, isFb);
                return connectionSpec;
            } catch (IllegalArgumentException e) {
                // The cursor has already advanced when an IllegalArgumentException from apply is
                // rethrown as an IOException.
                throw new IOException(e);
            }
        }
        // The message gives the fallback flag, the whole spec list and the protocols enabled on
        // the socket.
        String types = Arrays.toString(socket.getEnabledProtocols());
        throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + isFallback +
                ", modes=" + list +
                ", supported protocols=" + types);
    }
}

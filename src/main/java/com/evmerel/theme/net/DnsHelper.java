/*
 * Keeps per-host IP lists from HttpDns and decides which address a failed host should try next. A
 * process-wide singleton maps each host to a DnsStatus that walks its IP list up to
 * maxReconnectCount steps and, once those are spent, asks HttpDns for a retry result that excludes
 * the IPs already used, up to maxRetryCount times. A separate set marks hosts whose next rewrite
 * should take the next-or-retry path; setRetryHost adds a host to it and resetRetryHost removes
 * it, either resetting the counters after a success or dropping the host's status after a failure
 * so a later lookup rebuilds it.
 */
package com.evmerel.theme.net;

import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.HttpDnsService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public class DnsHelper {
    private static final int DEFAULT_MAX_RECONNECT_COUNT = 1;
    private static final int DEFAULT_MAX_RETRY_COUNT = 1;
    private static final String[] EMPTY = new String[0];
    private static final Object LOCK = new Object();
    private static final String TAG = "Vhs_HttpDns_DnsHelper";
    /**
     * Concurrent map so lookups from request threads need no lock; each DnsStatus guards its own
     * walk with synchronized.
     */
    private final ConcurrentHashMap<String, DnsStatus> dnsStatusMap;
    /**
     * A plain HashSet; its add and remove are done under LOCK.
     */
    private final HashSet<String> retryHostSet;

    public void setHostIps(String host, String[] ips) {
        // With both limits at 1, a host may move from its first IP to its second once and then ask
        // for one retry result.
        setHostIps(host, ips, 1, 1);
    }

    private DnsHelper() {
        this.retryHostSet = new HashSet<>();
        this.dnsStatusMap = new ConcurrentHashMap<>();
    }

    /**
     * Ignores an empty host and a null or empty IP list. An existing status keeps its limits and
     * retry counters; only a changed list replaces the IPs and restarts at index 0, and an equal
     * list changes nothing.
     */
    public void setHostIps(String host, String[] ips, int maxReconnectCount, int maxRetryCount) {
        if (!TextUtils.isEmpty(host) && ips != null && ips.length != 0) {
            DnsStatus dnsStatus = this.dnsStatusMap.get(host);
            if (dnsStatus == null) {
                DnsStatus newStatus = new DnsStatus(host, ips);
                newStatus.setMaxReconnectCount(maxReconnectCount);
                newStatus.setMaxRetryCount(maxRetryCount);
                this.dnsStatusMap.put(host, newStatus);
            } else if (!Arrays.equals(ips, dnsStatus.ips)) {
                c_2.s(new StringBuilder("ips changed: saved ips=").append(Arrays.toString(dnsStatus.ips))
                        .append(", new ips="), Arrays.toString(ips), TAG);
                dnsStatus.updateIps(ips);
                this.dnsStatusMap.put(host, dnsStatus);
            }
        }
    }

    public static class DnsStatus {
        private boolean canRetry = true;
        /**
         * Position of the IP now in use; index 0 is the one the rewriter puts in the URL first.
         */
        private volatile int index;
        private String[] ips;
        private int maxReconnectCount;
        private int maxRetryCount;
        private volatile int retryCount;
        private String host;

        public DnsStatus(String host, String[] ips) {
            this.host = host;
            this.ips = copyOf(ips);
        }

        public void setMaxReconnectCount(int maxReconnectCount) {
            this.maxReconnectCount = maxReconnectCount;
        }

        public void setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
        }

        /**
         * Returns the IPs that the walk can reach, the first maxReconnectCount + 1; for example
         * four IPs with a limit of 1 give the first two.
         */
        private String[] getUsedIps() {
            try {
                String[] currentIps = this.ips;
                int reconnectCount = this.maxReconnectCount;
                if (currentIps.length <= reconnectCount + 1) {
                    return copyOf(currentIps);
                }
                return Arrays.copyOf(currentIps, reconnectCount + 1);
            } catch (Throwable throwable) {
                ThemeLog.w(DnsHelper.TAG, "getUsedIps throwable: " + throwable);
                return DnsHelper.EMPTY;
            }
        }

        private String[] copyOf(String[] src) {
            if (src == null || src.length == 0) {
                return DnsHelper.EMPTY;
            }
            try {
                return Arrays.copyOf(src, src.length);
            } catch (Exception e) {
                ThemeLog.e(DnsHelper.TAG, "copyOf Exception: " + e);
                return DnsHelper.EMPTY;
            }
        }

        public void updateIps(String[] newIps) {
            this.ips = newIps;
            this.index = 0;
        }

        /**
         * canRetry turns false for good once a retry returns no IPs; only resetRetryHost after a
         * success sets it back.
         */
        private boolean canRetry() {
            return this.canRetry && this.retryCount < this.maxRetryCount;
        }

        private void increaseRetryCount() {
            this.retryCount++;
        }

        /**
         * True while more reconnect steps are allowed and a later IP exists; with three IPs and a
         * limit of 1, index 0 gives true and index 1 gives false.
         */
        private boolean hasNextIp() {
            String[] currentIps = this.ips;
            return currentIps != null && this.index < this.maxReconnectCount && this.index < currentIps.length - 1;
        }

        /**
         * Returns an empty string instead of an IP when the walk is already at the last entry.
         */
        private String nextIp() {
            try {
                if (this.index >= this.ips.length - 1) {
                    return "";
                }
                String[] currentIps = this.ips;
                int nextIndex = this.index + 1;
                this.index = nextIndex;
                return currentIps[nextIndex];
            } catch (Throwable throwable) {
                ThemeLog.w(DnsHelper.TAG, "nextIp throwable: " + throwable);
                return "";
            }
        }

        /**
         * Synchronized so concurrent failures for one host do not skip IPs or spend retries twice.
         * A successful retry replaces the list and returns its first IP with index back at 0, so
         * the walk starts over on the new list; an empty string means nothing is left to try.
         */
        public String nextOrRetryIp(String host) {
            String nextIp;
            synchronized (this) {
                if (!hasNextIp()) {
                    if (canRetry()) {
                        DnsResult dnsResult = HttpDnsService.getResultRetrySync(host, getUsedIps());
                        increaseRetryCount();
                        String[] newIps = dnsResult.getIps();
                        ThemeLog.d(DnsHelper.TAG, host + " canRetry, ips: " + Arrays.toString(newIps));
                        if (newIps == null || newIps.length == 0) {
                            this.canRetry = false;
                            nextIp = "";
                        } else {
                            updateIps(newIps);
                            nextIp = newIps[0];
                        }
                    } else {
                        ThemeLog.w(DnsHelper.TAG, host + " can NOT retry");
                        nextIp = "";
                    }
                } else {
                    ThemeLog.i(DnsHelper.TAG, host + ": has next ip");
                    nextIp = nextIp();
                }
            }
            return nextIp;
        }
    }

    /**
     * The nested holder creates the singleton on first use, and class initialization makes that
     * creation happen once.
     */
    public static class Holder {
        private static final DnsHelper INSTANCE = new DnsHelper();

        private Holder() {
        }
    }

    public static DnsHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A host with no status yet counts as retryable, since nothing has been tried for it.
     */
    public boolean canReconnectOrRetry(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        DnsStatus dnsStatus = this.dnsStatusMap.get(host);
        return dnsStatus == null || dnsStatus.hasNextIp() || dnsStatus.canRetry();
    }

    public boolean isRetryHost(String host) {
        // Both conditions are needed: a marked host whose status was removed goes back to a fresh
        // lookup.
        return this.retryHostSet.contains(host) && this.dnsStatusMap.containsKey(host);
    }

    public String nextOrRetryIp(String host) {
        DnsStatus dnsStatus = this.dnsStatusMap.get(host);
        if (dnsStatus == null) {
            return "";
        }
        return dnsStatus.nextOrRetryIp(host);
    }

    /**
     * On success the counters go back to zero so the next failure starts a full walk again; on
     * failure the status is removed, so the next setHostIps call creates a new one with fresh
     * limits.
     */
    public void resetRetryHost(String host, boolean isSuccess) {
        synchronized (LOCK) {
            this.retryHostSet.remove(host);
            DnsStatus dnsStatus = this.dnsStatusMap.get(host);
            if (dnsStatus != null) {
                if (isSuccess) {
                    dnsStatus.canRetry = true;
                    dnsStatus.index = 0;
                    dnsStatus.retryCount = 0;
                } else {
                    this.dnsStatusMap.remove(host);
                }
            }
        }
    }

    public void setRetryHost(String host) {
        synchronized (LOCK) {
            this.retryHostSet.add(host);
        }
    }
}

/*
 * Turns an address into connection routes one batch at a time. The constructor fixes the list of
 * proxies to try. Each next() call moves through those proxies in order and turns each proxy's
 * host into socket addresses, by one of several DNS paths: a configured IP list, an in-memory host
 * cache, system lookup or HTTP DNS as the strategy decides. It can then reorder the first two
 * addresses by connect history and builds one route per address. connectFailed2 records a failed
 * route in the shared database; next() checks that set under the same lock, moves such routes into
 * failedRoutes and hands them out only after no proxy yields a fresh route. Callers construct the
 * object once, call next() until it throws NoSuchElementException, and report failures through
 * connectFailed2 between calls.
 */
package app.session

import android.os.SystemClock
import android.text.TextUtils
import androidx.activity.result.l_2
import app.geometry.CutoutBean
import app.geometry.LTTask
import app.geometry.OfflineOcrResultWrap
import app.geometry.ScanResultBean
import app.network4.ConnectHistoricalBehavior
import net.fendalix.CaptureRequestInfoManager
import com.vivo.livetextsdk.presenter.ProcessTaskDispatcher
import com.vivo.livetextsdk.process.CodeProcessor
import com.vivo.livetextsdk.process.CutoutProcessor
import com.vivo.livetextsdk.process.OfflineOcrProcessor
import com.vivo.livetextsdk.process.ProcessConstants
import com.vivo.network.okhttp3.Address
import com.vivo.network.okhttp3.Call
import com.vivo.network.okhttp3.Dns
import com.vivo.network.okhttp3.EventListener
import com.vivo.network.okhttp3.HttpUrl
import com.vivo.network.okhttp3.RealCall
import com.vivo.network.okhttp3.Route
import com.vivo.network.okhttp3.vivo.utils.CustomException
import app.helper.CommonUtils2
import hostcache.HostCacheHolder
import net.dalrelor.DalreLorStrategyManager
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import app.analytics.DnsResolver
import app.dns.DnsConfigManager
import app.dns.HostCacheDataBase
import app.dns.HostCacheDeleteCallback
import app.dns.HostCacheEntry
import app.dns.HostCacheInsertCallback
import app.dns.ViewBridge
import app.responsive.LocationConfigHolder
import app.responsive.LocationReporter
import app.thread2.OkHttpConfigUtils
import org.json.JSONArray
import org.json.JSONException
import app.httpdns2.HostConfig
import app.httpdns2.RemoteConfig
import routehistory.ConnectStats
import routehistory.RouteHistoryHolder
import app.config5.ScenarioConfig
import app.sqlite.SQLiteManager
import app.threading.VWorkerManager
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.SocketAddress
import java.net.SocketException
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.NoSuchElementException
import java.util.Random
import java.util.UUID
import java.util.regex.Pattern

/*
 * The route-selection half of RouteSelector: a copy of OkHttp's RouteSelector from the vendor's
 * network SDK (com.vivo.network.okhttp3), which the shrinker merged into the LiveText task queue of
 * app.session.RouteSelector. Nothing uses it; this file stays out of the build
 * (tools/whole-tree-excluded.txt).
 */
class RouteSelectorLibraryCopy {

    /**
     * Starts with empty address lists, no postponed routes and a proxy cursor of zero, so the
     * first next() begins with the first chosen proxy.
     */
    constructor(
        address: Address, routeDatabase: ViewBridge,
        call: Call, eventListener: CaptureRequestInfoManager
    ) {
        proxies = Collections.emptyList()
        longTimeout = 0
        socketAddresses = Collections.emptyList<Any>()
        // Holds routes that the shared database marked as failed; next() adds to it for every such
        // route it meets and empties it only when no fresh route remains.
        failedRoutes = ArrayList<Any>()
        this.address = address
        this.routeDatabase = routeDatabase
        // The call is kept for the event listener callbacks, and next() also casts it to RealCall
        // to read its DNS flags and request info.
        lastTask = call
        this.eventListener = eventListener

        val url: HttpUrl = address.url
        val proxy: Proxy? = address.proxy
        if (proxy != null) {
            // If the user specifies a proxy, try that and only that.
            proxies = Collections.singletonList<Any?>(proxy)
        } else {
            // A proxy selector that throws IllegalArgumentException is logged and handled like one
            // that returned nothing.
            var selectedProxies: MutableList<Proxy>? = null
            try {
                selectedProxies = address.proxySelector.select(url.uri())
            } catch (proxyException: IllegalArgumentException) {
                CommonUtils2.logError("NetWork_RouteSelector", proxyException.message)
            }
            // A null or empty selection becomes the single entry NO_PROXY, so proxies is never
            // empty; for example, a selector returning an empty list still gives one direct
            // attempt.
            proxies = if (selectedProxies != null && !selectedProxies.isEmpty()) {
                OkHttpConfigUtils.immutableList(selectedProxies) as MutableList<Any?>
            } else {
                // 直连对应的代理为 NO_PROXY
                OkHttpConfigUtils.immutableListOf(arrayOf(Proxy.NO_PROXY)) as MutableList<Any?>
            }
        }
        // shortTimeout is the index of the next proxy that nextProxy hands out; each proxy is used
        // at most once per selector.
        shortTimeout = 0
    }

    /** A failed route will be postponed until a no other choice  */
    fun connectFailed2(failedRoute: Route, failure: IOException) {
        // Only non-direct proxies are reported back to the proxy selector, since a direct route
        // has no proxy address to blame.
        if (failedRoute.proxy.type() != Proxy.Type.DIRECT) {
            val selectedAddress: Address = address as Address
            if (selectedAddress.proxySelector != null) {
                selectedAddress.proxySelector.connectFailed(selectedAddress.url.uri(), failedRoute.proxy.address(), failure)
            }
        }
        // The failed-route set is shared with next(), and both lock on the database object. Once a
        // route is added here, later next() calls postpone it behind every fresh route.
        val database = routeDatabase as ViewBridge
        synchronized(database) {
            (database.failedRouteSet as MutableSet<Any?>).add(failedRoute)
        }
    }

    /** Returns a route to connect to the target address, if available.  */
    operator fun next(): l_2 {
        // Compute the next route to attempt.
        if (shortTimeout >= proxies.size
            && (failedRoutes as List<*>).isEmpty()
        ) {
            // Thrown only when every proxy has been used and no postponed route is waiting; this
            // is the end signal for callers.
            throw NoSuchElementException()
        }

        // Collects the routes this call returns: either the fresh routes of one proxy or, when
        // none exist, every postponed route.
        val fastFallback: MutableList<Any?> = ArrayList()

        // Request a route from the next proxy.
        var hasMoreRoutes = false
        // Uses up proxies until one yields at least one route that is not in the failed set. A
        // proxy whose routes are all postponed is passed over, and its routes wait in
        // failedRoutes.
        while (shortTimeout < proxies.size) {
            val proxy: Proxy = nextProxy()
            // Replaced for each proxy, so socketAddresses only ever holds the current proxy's
            // endpoints.
            socketAddresses = ArrayList<Any?>()
            val socketHost: String
            val socketPort: Int
            // Direct and SOCKS connections aim at the URL's own host and port; an HTTP proxy is
            // itself the endpoint, so its address is used instead.
            if (proxy.type() == Proxy.Type.DIRECT || proxy.type() == Proxy.Type.SOCKS) {
                socketHost = (address as Address).url.host
                socketPort = (address as Address).url.port
            } else {
                val proxyAddress: SocketAddress = proxy.address()
                if (proxyAddress !is InetSocketAddress) {
                    throw IllegalArgumentException(
                        "Proxy.address() is not " + "an InetSocketAddress: " + proxyAddress.javaClass
                    )
                }
                val socketAddress: InetSocketAddress = proxyAddress
                val address = socketAddress.address
                // An already resolved proxy address gives its literal IP; an unresolved one gives
                // its host name for the lookup below.
                socketHost = if (address == null) socketAddress.hostName else address.hostAddress
                socketPort = socketAddress.port
            }
            // A port outside 1 to 65535, such as 0 or 70000, throws SocketException and ends the
            // whole next() call rather than skipping this proxy.
            if (socketPort < 1 || socketPort > 65535) {
                throw SocketException(
                    "No route to " + socketHost + ":" + socketPort + "; port is out of range"
                )
            }
            // For SOCKS the address stays unresolved, so the name is sent to the proxy; no DNS
            // events are reported on this branch.
            if (proxy.type() == Proxy.Type.SOCKS) {
                (socketAddresses as MutableList<Any?>).add(InetSocketAddress.createUnresolved(socketHost, socketPort))
            } else {
                (eventListener as EventListener).dnsStart(lastTask as Call, socketHost)
                // 捕获 Dns 解析策略
                (eventListener as EventListener).dnsStrategy(DnsConfigManager.getInstance().dnsStrategy)

                // Try each address for best behavior in mixed IPv4/IPv6 environments.
                var addresses: MutableList<InetAddress>? = null
                // The custom resolution below runs only for host names that are not IP literals
                // and only when the address uses the system Dns; every other case goes to the
                // plain getAllByName branch.
                if (!OkHttpConfigUtils.ipAddressPattern.matcher(socketHost).matches() &&
                    (address as Address).dns === Dns.SYSTEM
                ) {
                    val call = lastTask as Call
                    // next() assumes the call is a RealCall; its request info receives the DNS
                    // type, phase and result of whichever path runs.
                    val realCall = call as RealCall
                    val mNetworkRequestBean = realCall.requestInfo
                    val isOidc =
                        realCall.dalreLorGuaranteed
                    // With dalreLorGuaranteed set, addresses come only from the IP list that
                    // DalreLorStrategyManager holds for this host, and no cache or DNS lookup is
                    // tried.
                    if (isOidc) {
                        mNetworkRequestBean.setDnsType(7)
                        val ipList: ArrayList<String>? =
                            DalreLorStrategyManager.getInstance().ipMap.get(socketHost) as ArrayList<String>?

                        if (ipList != null && !ipList.isEmpty()) {
                            val result: MutableList<InetAddress> = ArrayList()
                            // One configured IP is picked at random; with three entries,
                            // nextInt(3) picks index 0, 1 or 2 with equal chance.
                            val currentIp = ipList[(Random().nextInt(ipList.size))]
                            try {
                                // When HTTP DNS IPs are enabled, the first configured one is
                                // resolved and its addresses come before the randomly picked IP in
                                // the result.
                                if (DnsConfigManager.getInstance().httpDnsIpEnabled) {
                                    val httpDns = DnsConfigManager.getInstance().httpDnsIps
                                    val httpDnsIp = if (httpDns.isEmpty()
                                    ) ""
                                    else httpDns[0] as String
                                    if (!TextUtils.isEmpty(
                                            httpDnsIp
                                        )
                                    ) {
                                        result.addAll(listOf(*InetAddress.getAllByName(httpDnsIp)))
                                    }
                                }
                                if (result.isEmpty()) {
                                    // 兼顾 兜底：Dns 走不通的情况
                                }
                                // The picked IP is always appended, so a lookup that does not
                                // throw yields at least one address.
                                result.addAll(listOf(*InetAddress.getAllByName(currentIp)))
                                addresses = result
                            } catch (e: NullPointerException) {
                                val unknownHostException =
                                    UnknownHostException(("Broken system behaviour for dns lookup of " + socketHost + "because of the direct IP or pop IP."))
                                unknownHostException.initCause(e)
                                throw unknownHostException
                            }
                        }
                        // A host with no entry, or an empty entry, in the IP map fails here; this
                        // path never falls back to another resolver.
                        if ((addresses == null) || addresses.isEmpty()) {
                            throw UnknownHostException(
                                (("ip direct guaranteed: "
                                        + "no corresponding address in the online configuration for ") + socketHost)
                            )
                        }
                        mNetworkRequestBean.dnsPhase("ip direct guaranteed")
                        mNetworkRequestBean.dnsStatus(true)
                        mNetworkRequestBean.dnsHost(socketHost)
                        mNetworkRequestBean.dnsErrorInfo("")
                        mNetworkRequestBean.formalDomain(!realCall.forbidCheck)
                        if (!addresses.isEmpty()) {
                            mNetworkRequestBean.dnsResultIp(
                                addresses.toString().replace(("$socketHost/"), "")
                            )
                        }
                        mNetworkRequestBean.captureDnsInfo()
                        mNetworkRequestBean.resetDnsInfo()
                    } else {
                        // Becomes true only for an entry that exists and has not expired, and
                        // stays true only if every non-empty IP in it parses.
                        var isCacheNotExpired = false
                        // A cache expire time of zero or less turns off both the cache read here
                        // and the cache write after a live lookup.
                        if (DnsConfigManager.getInstance().cacheExpireTime() > 0) {
                            // DNS 缓存读取
                            val start = System.currentTimeMillis()
                            val type = LocationConfigHolder.reporter.getNetType()
                            val hostCacheDataBase = HostCacheDataBase.getInstance()
                            // The key joins the network type and the host, so the same host seen
                            // on another network type has a separate entry.
                            val key = HostCacheDataBase.buildKey(
                                type,
                                socketHost
                            )
                            val entry = hostCacheDataBase.entries.get(key) as HostCacheEntry?
                            val cache: MutableList<InetAddress> = ArrayList()

                            // 缓存域名存在并且在有效期内才走缓存逻辑
                            if (entry != null && (System.currentTimeMillis() - entry.expireTime) < 0) {
                                isCacheNotExpired = true
                                // Blank IPs are skipped. The first IP that fails to parse ends the
                                // loop and drops the whole cache hit, so the host is looked up
                                // live instead.
                                for (i in 0..<entry.ips.size) {
                                    try {
                                        if (!TextUtils.isEmpty(
                                                entry.ips[i]
                                            )
                                        ) {
                                            cache.add(InetAddress.getByName(entry.ips[i]))
                                        }
                                    } catch (e: UnknownHostException) {
                                        CommonUtils2.logInfo("CustomDns", e.toString())
                                        isCacheNotExpired = false
                                        // 捕获 Dns 相关日志
                                        l_2.b(
                                            call, mNetworkRequestBean, start, System.currentTimeMillis(),
                                            "cache", false, socketHost, null, e.toString()
                                        )
                                        break
                                    }
                                }
                                // If every stored IP was blank, cache stays empty; that empty list
                                // still becomes addresses, and the check below then sends the host
                                // to a live lookup.
                                if (isCacheNotExpired) {
                                    val end = System.currentTimeMillis()
                                    addresses = cache
                                    // 捕获 Dns 相关日志
                                    l_2.b(
                                        call, mNetworkRequestBean, start, end,
                                        "cache", true, socketHost, addresses, ""
                                    )
                                }
                            } else {
                                // A missing entry is only reported. An expired entry is also
                                // removed from memory, and a delete is queued on SQLiteManager
                                // under the entry's own type and host, which rebuild the same key.
                                if (entry == null) {
                                    // 捕获 Dns 相关日志
                                    l_2.b(
                                        call,
                                        mNetworkRequestBean,
                                        start,
                                        System.currentTimeMillis(),
                                        "cache",
                                        false, socketHost, null, "cache null"
                                    )
                                } else {
                                    // 捕获 Dns 相关日志
                                    l_2.b(
                                        call,
                                        mNetworkRequestBean,
                                        start,
                                        System.currentTimeMillis(),
                                        "cache",
                                        false, socketHost, null, "cache unAvailable"
                                    )
                                    // 删除过期的缓存
                                    val staleDataBase = HostCacheDataBase.getInstance()
                                    val staleType = entry.type
                                    val staleHost = entry.host
                                    staleDataBase.entries.remove(HostCacheDataBase.buildKey(staleType, staleHost))
                                    SQLiteManager.execute(
                                        HostCacheHolder.instance,
                                        androidx.vectordrawable.graphics.drawable.a.g,
                                        HostCacheDeleteCallback(staleDataBase, staleHost, staleType)
                                    )
                                }
                            }
                        }
                        // A non-empty cached list skips every lookup below and marks the request
                        // as served from the cache.
                        if (addresses != null && !addresses.isEmpty()) {
                            mNetworkRequestBean.setDnsType(-1)
                            mNetworkRequestBean.isDnsFromCache(true)
                        } else {
                            mNetworkRequestBean.isDnsFromCache(false)

                            // Strategy 0 skips the host lists and HTTP DNS entirely and goes
                            // straight to DnsResolver.lookup.
                            if (DnsConfigManager.getInstance().dnsStrategy == 0) {
                                mNetworkRequestBean.setDnsType(0)
                                addresses = DnsResolver.lookup(call, mNetworkRequestBean, socketHost)
                            } else {
                                // 域名在配置列表中，或匹配配置的规则时加入列表
                                val dnsConfig = DnsConfigManager.getInstance()
                                var isListedHost = false
                                // A host counts as listed when forcedHosts contains it, or when a
                                // pattern finds a match anywhere in it; find() means a partial
                                // match is enough. A pattern that throws is skipped, and a
                                // matching host is added to forcedHosts so later calls hit the
                                // contains check directly.
                                if (!TextUtils.isEmpty(socketHost)) {
                                    val hosts = dnsConfig.forcedHosts
                                    if (hosts == null || hosts.isEmpty() || !hosts.contains(socketHost)) {
                                        val patterns = dnsConfig.forcedHostPatterns
                                        if (patterns != null && !patterns.isEmpty()) {
                                            for (pattern in patterns as ArrayList<Pattern?>) {
                                                if (pattern != null && !TextUtils.isEmpty(socketHost)) {
                                                    try {
                                                        if (!pattern.matcher(socketHost).find()) {
                                                            continue
                                                        }
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                        continue
                                                    }
                                                    (hosts as ArrayList<String>).add(socketHost)
                                                    isListedHost = true
                                                    break
                                                }
                                            }
                                        }
                                    } else {
                                        isListedHost = true
                                    }
                                }
                                // Listed hosts, and calls without httpDnsEnabled, both resolve
                                // with DnsResolver.lookup; only the recorded type differs, 4 or 5.
                                if (isListedHost) {
                                    mNetworkRequestBean.setDnsType(4)
                                    addresses = DnsResolver.lookup(call, mNetworkRequestBean, socketHost)
                                } else if (!realCall.httpDnsEnabled) {
                                    mNetworkRequestBean.setDnsType(5)
                                    addresses = DnsResolver.lookup(call, mNetworkRequestBean, socketHost)
                                } else {
                                    // Strategy 1 uses HTTP DNS alone when httpDnsOnly is set, and
                                    // otherwise tries the local lookup first with HTTP DNS as
                                    // fallback. Strategy 2 uses the local lookup alone when
                                    // localDnsOnly is set, and otherwise tries HTTP DNS first with
                                    // the local lookup as fallback. Any other strategy uses the
                                    // local lookup.
                                    when (DnsConfigManager.getInstance().dnsStrategy) {
                                        1 -> if (realCall.httpDnsOnly
                                        ) {
                                            try {
                                                mNetworkRequestBean.setDnsType(1)
                                                addresses =
                                                    DnsResolver.lookupHttpDns(call, mNetworkRequestBean, socketHost)
                                            } catch (e: IOException) {
                                                // Any IOException from the HTTP lookup is replaced
                                                // by an UnknownHostException that carries no cause.
                                                throw UnknownHostException(
                                                    "returned no addresses for $socketHost"
                                                )
                                            }
                                        } else {
                                            try {
                                                mNetworkRequestBean.setDnsType(0)
                                                addresses =
                                                    DnsResolver.lookup(call, mNetworkRequestBean, socketHost)
                                            } catch (e: UnknownHostException) {
                                                // Only an UnknownHostException from the local lookup
                                                // leads to the HTTP DNS attempt; any other exception
                                                // from it propagates unchanged.
                                                try {
                                                    mNetworkRequestBean.setDnsType(1)
                                                    addresses =
                                                        DnsResolver.lookupHttpDns(call, mNetworkRequestBean, socketHost)
                                                } catch (hostException: IOException) {
                                                    throw UnknownHostException(
                                                        "returned no addresses for $socketHost"
                                                    )
                                                }
                                            }
                                        }

                                        2 ->
                                            if (realCall.localDnsOnly
                                            ) {
                                                try {
                                                    mNetworkRequestBean.setDnsType(2)
                                                    addresses =
                                                        DnsResolver.lookup(call, mNetworkRequestBean, socketHost)
                                                } catch (ex: IOException) {
                                                    throw UnknownHostException(
                                                        "returned no addresses for $socketHost"
                                                    )
                                                }
                                            } else {
                                                try {
                                                    mNetworkRequestBean.setDnsType(3)
                                                    addresses =
                                                        DnsResolver.lookupHttpDns(call, mNetworkRequestBean, socketHost)
                                                } catch (e: IOException) {
                                                    mNetworkRequestBean.setDnsType(2)
                                                    // The fallback local lookup is not wrapped, so its
                                                    // exception leaves next() exactly as DnsResolver
                                                    // throws it.
                                                    addresses =
                                                        DnsResolver.lookup(call, mNetworkRequestBean, socketHost)
                                                }
                                            }

                                        else -> {
                                            mNetworkRequestBean.setDnsType(0)
                                            addresses = DnsResolver.lookup(call, mNetworkRequestBean, socketHost)
                                        }
                                    }
                                }
                            }
                            // Only the first resolved address is cached; a lookup that returns
                            // three addresses stores a one-element IP array.
                            if (!addresses!!.isEmpty() &&
                                DnsConfigManager.getInstance().cacheExpireTime() > 0 &&
                                addresses.size > 0
                            ) {
                                val ip: Array<String?> = arrayOfNulls<String>(1)
                                ip[0] = addresses.get(0).hostAddress
                                // 记录当前网络环境
                                val type = LocationConfigHolder.reporter.getNetType()

                                // 计算超时时间，超时后为脏数据
                                val now = System.currentTimeMillis()
                                // The expiry is absolute: with now at 1000 and an expire time of
                                // 600000 it is 601000, and the cache read treats the entry as
                                // valid while the current time is below that.
                                val expired = now + DnsConfigManager.getInstance().cacheExpireTime()
                                val hostCacheDataBase = HostCacheDataBase.getInstance()
                                val hostCacheEntry = HostCacheEntry(
                                    expired, socketHost, ip, type
                                )
                                // 检验缓存对象合法性
                                if (TextUtils.isEmpty(socketHost) || hostCacheEntry.ips == null ||
                                    hostCacheEntry.ips.isEmpty()
                                ) {
                                    // 不进行数据缓存
                                } else if (type != 2) {
                                    // 将数据插入内存
                                    val key = HostCacheDataBase.buildKey(
                                        type,
                                        socketHost
                                    )
                                    // Entries for network type 2 are never stored. All other
                                    // entries go into memory first and are then queued for SQLite
                                    // storage.
                                    hostCacheDataBase.entries.put(key, hostCacheEntry)

                                    try {
                                        val domainsJson = JSONArray(ip).toString()
                                        // 持久化
                                        SQLiteManager.execute(
                                            HostCacheHolder.instance,
                                            androidx.vectordrawable.graphics.drawable.a.g, HostCacheInsertCallback(
                                                hostCacheDataBase, socketHost, type, domainsJson, expired
                                            )
                                        )
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // 默认 DNS：直接走系统解析
                    (address as Address).dns as DnsResolver
                    if (socketHost == null) {
                        throw UnknownHostException("hostname == null")
                    }
                    // Reached for IP literals or a non-system Dns. A NullPointerException from the
                    // lookup is turned into UnknownHostException, with the original kept as its
                    // cause.
                    try {
                        addresses = Arrays.asList(*InetAddress.getAllByName(socketHost))
                    } catch (e: NullPointerException) {
                        val unknownHostException =
                            UnknownHostException("Broken system behaviour for dns lookup of $socketHost")
                        unknownHostException.initCause(e)
                        throw unknownHostException
                    }
                }

                // This final check covers every DNS path: an empty result throws, and the message
                // includes the Dns object's text.
                if (addresses == null || addresses.isEmpty()) {
                    throw UnknownHostException("${(address as Address).dns} returned no addresses for $socketHost")
                }
                if ((lastTask as Call?) != null && socketHost != null) {
                    // When interception is on, empty configured lists fall back to their defaults.
                    // Any resolved address in the blocked list aborts next() with CustomException
                    // code 1000, unless the host is in the allowed list; for example, a blocked IP
                    // for a host missing from the allowed list throws, while the same IP for an
                    // allowed host passes.
                    if (HostConfig.getInstance().interceptEnabled) {
                        var serverIp = HostConfig.getInstance()
                            .blockedIps
                        if (serverIp.size == 0) {
                            serverIp = HostConfig.defaultBlockedIps
                        }
                        var serverDomain =
                            HostConfig.getInstance()
                                .allowedHosts
                        if (serverDomain.size == 0) {
                            serverDomain = HostConfig.defaultAllowedHosts
                        }
                        for (i in 0..<addresses.size) {
                            if (serverIp.contains((addresses.get(i).hostAddress)) &&
                                !serverDomain.contains(socketHost)
                            ) {
                                CommonUtils2.logInfo("NetWork_RouteSelector", socketHost + "quick app should be intercepted by network sdk")
                                throw CustomException(
                                    1000, "quick app should be intercepted by network sdk"
                                )
                            }
                        }
                    }
                }

                (eventListener as EventListener).dnsEnd(lastTask as Call, socketHost, addresses)
                // dnsEnd has already reported the original order; the reorder comes before the
                // socket addresses are built, so the routes follow the new order.
                otherDomainReorder(eventListener as EventListener, addresses)
                // Built in the same order as the socket addresses and reported to the listener as
                // the server IP list.
                val ipv = arrayOfNulls<String>(addresses.size)
                for (i in 0..<addresses.size) {
                    val inetAddress = addresses.get(i)
                    (socketAddresses as MutableList<Any?>).add(InetSocketAddress(inetAddress, socketPort))
                    ipv[i] = inetAddress.hostAddress
                }

                (eventListener as EventListener).domain(socketHost)
                (eventListener as EventListener).port(socketPort)
                (eventListener as EventListener).proxyType(proxy.type().toString())
                (eventListener as EventListener).serverIpAddressList(ipv)
                (eventListener as EventListener).captureNetworkRouteInfo()
            }

            // Try each route for best behavior in mixed IPv4/IPv6 environments.
            var i = 0
            // Each socket address of the current proxy becomes exactly one route, in list order.
            val size: Int = (socketAddresses as List<*>).size
            while (i < size) {
                val route = Route(
                    address as Address, proxy,
                    (socketAddresses as List<*>).get(i) as InetSocketAddress
                )
                val database = routeDatabase as ViewBridge
                // This uses the same lock as connectFailed2, so a route recorded as failed by
                // another thread is either fully seen here or not seen at all.
                val shouldPostpone = synchronized(database) {
                    (database.failedRouteSet as Set<*>).contains(route)
                }
                // Postponed routes pile up in failedRoutes across next() calls until the fallback
                // below releases them.
                if (shouldPostpone) {
                    (failedRoutes as MutableList<Any?>).add(route)
                } else {
                    fastFallback.add(route)
                }
                i++
            }
            // Stops at the first proxy with a fresh route. Because the cursor has already
            // advanced, later calls go on with the next proxy.
            if (fastFallback.size > 0) {
                hasMoreRoutes = true
                break
            }
        }
        // Only postponed routes are left: try them again.
        if (!hasMoreRoutes && (failedRoutes as List<*>).isNotEmpty()) {
            // Once all proxies have been tried, every postponed route is returned in a single
            // batch and the list is cleared, so the following call throws NoSuchElementException.
            fastFallback.addAll(failedRoutes as List<Any?>)
            (failedRoutes as MutableList<Any?>).clear()
        }

        // The returned object receives the collected routes and the event listener, and its two
        // other fields are set to zero.
        val selection = l_2(0)
        selection.a = 0
        selection.b = 0
        selection.c = fastFallback
        selection.d = eventListener as EventListener
        return selection
    }

    // 根据历史建连数据，调整前两个地址的顺序
    @Throws(Exception::class)
    private fun otherDomainReorder(eventListener: EventListener, addresses: MutableList<InetAddress>) {
        // All reads of the connect-history records happen while holding the lock on the shared
        // behavior object.
        val behavior: ConnectHistoricalBehavior = RouteHistoryHolder.behavior
        synchronized(behavior) {
            val combination =
                RemoteConfig.getInstance()
                    .optimalRoutingEnabled as Boolean
            // Reordering is considered only when remote config enables it, the reporter's net
            // state is 2 and at least two addresses were resolved.
            if (combination) {
                val reporter = LocationConfigHolder.reporter
                if (reporter.netState == 2 &&
                    addresses.size >= 2
                ) {
                    val duration =
                        RemoteConfig.getInstance().minSampleCount
                    // History records are keyed by an address plus a text that joins the network
                    // type and network name with a caret.
                    val domain = "${reporter.getNetType()}^${LocationReporter.networkName}"
                    val addressId0 = ConnectHistoricalBehavior.buildKey(
                        addresses[0].hostAddress, domain
                    )
                    if (behavior.records.containsKey(addressId0)) {
                        val addressId1 = ConnectHistoricalBehavior.buildKey(
                            addresses[1].hostAddress, domain
                        )
                        if (behavior.records.containsKey(addressId1)) {
                            val stats0 = behavior.records.get(addressId0) as ConnectStats
                            val stats1 = behavior.records.get(addressId1) as ConnectStats
                            // Both addresses need at least minSampleCount recorded connects;
                            // otherwise the order stays as it is and no flag is set.
                            if (stats0.count >= duration && stats1.count >= duration) {
                                val mean0 = stats0.totalCost.toDouble() / stats0.count
                                val mean1 = stats1.totalCost.toDouble() / stats1.count
                                // Swaps when the first address has the lower mean cost, or an
                                // equal mean with more failures and timeouts. For example, means
                                // of 120 and 150 swap, 150 and 120 do not, and equal means of 100
                                // with 3 against 1 failures swap. When both have enough samples,
                                // the flag is set either way.
                                if (!(mean0 > mean1) &&
                                    ((java.lang.Double.compare(mean0, mean1) != 0) ||
                                            (stats0.failCount + stats0.timeoutCount > stats1.failCount + stats1.timeoutCount))
                                ) {
                                    Collections.swap(addresses, 0, 1)
                                    eventListener.optimalRoutingModelFlag(
                                        "effected&&swapped"
                                    )
                                } else {
                                    eventListener.optimalRoutingModelFlag(
                                        "effected"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** Returns the next proxy to try.  */
    private fun nextProxy(): Proxy {
        // Called once all proxies have been handed out, this throws; the message lists every proxy
        // that was tried.
        if (shortTimeout >= proxies.size) {
            throw SocketException(
                "No route to " + (address as Address).url.host
                        + "; exhausted proxy configurations: " + proxies
            )
        }
        // The cursor moves forward after the read, so each proxy is returned only once.
        val result: Proxy = proxies[shortTimeout] as Proxy
        shortTimeout++
        return result
    }
}

/*
 * Shares a small pool of players, created through a PlayerAdapter, among VivoPlayerView instances
 * and tracks which one is active. setAdapter must be called before anything that fills the pool,
 * or an IllegalStateException is thrown. attach and prepareForView bind a pooled entry to a view,
 * switchToPlayer makes a bound view's entry the active one and pauses the previous one, and detach
 * unbinds. All pool state is read and changed under one lock, and the public methods call each
 * other while holding it.
 */
package app.player.listeners

import android.content.Context
import com.evmerel.theme.utils.LogUtils
import com.vivo.playersdk.ui.VivoPlayerView

object PlayerManager {
    /**
     * Monitor for all pool changes; JVM monitors are reentrant, so attach can call
     * ensurePlayerPool and getPlayer while already holding it.
     */
    private val lock = Any()
    @Volatile
    private var entryPool: MutableList<PlayerInfo> = mutableListOf()
    @Volatile
    private var activeEntry: PlayerInfo? = null
    /**
     * Set and read outside the lock, so it is not synchronized with the pool operations.
     */
    private var currentAdapter: PlayerAdapter? = null

    fun getAdapter(): PlayerAdapter? = currentAdapter

    fun setAdapter(adapter: PlayerAdapter) {
        currentAdapter = adapter
        LogUtils.d("PlayerManager", "setAdapter: ${adapter.adapterKey}")
    }

    /**
     * Fills the pool only while it is empty, so the two players are created once, on first use.
     * Each one gets a NullSafePlayerCallback wrapping its own PlayerInfo.
     */
    private fun ensurePlayerPool(context: Context) {
        synchronized(lock) {
            if (entryPool.isEmpty()) {
                LogUtils.d("PlayerManager", "init player pool with 2 players")
                val size = 2
                for (i in 0 until size) {
                    val adp = currentAdapter ?: throw IllegalStateException("No adapter set. Call setAdapter() first.")
                    // Uses the application context so the pooled players do not hold on to the
                    // context of the first view.
                    val p = adp.createPlayer(context.applicationContext)
                    val info = PlayerInfo(p)
                    adp.registerPlayerListener(p, NullSafePlayerCallback(info))
                    entryPool.add(info)
                    LogUtils.d("PlayerManager", "created player[$i] in pool")
                }
            }
        }
    }

    fun attach(playerView: VivoPlayerView, callback: PlayerEventListener) {
        synchronized(lock) {
            ensurePlayerPool(playerView.context)
            // A view that is already bound only gets its callback replaced, and the player stays
            // as it is.
            val existing = findEntryByView(playerView)
            if (existing == null) {
                // May return a player pre-bound to another view by prepareForView, since pre-bound
                // entries count as inactive. For example, with A active on view1 and B pre-bound
                // to view2, attaching view3 takes B away from view2.
                val player = getPlayer(playerView.context)
                val entry = entryPool.firstOrNull { it.player === player }
                if (entry != null) {
                    val adp = currentAdapter ?: throw IllegalStateException("No adapter set. Call setAdapter() first.")
                    if (entry.playerView != null && entry.playerView !== playerView) {
                        // 如果之前被绑定到其他 View，先解绑
                        entry.playerView?.player = null
                        LogUtils.d("PlayerManager", "detach player from previous view")
                    }
                    entry.playerView = playerView
                    entry.callback = callback
                    entry.isActive = true
                    entry.lastUsedTime = System.currentTimeMillis()
                    adp.bindPlayerToView(player, playerView)
                    activeEntry = entry
                    LogUtils.d("PlayerManager", "attach player to new VivoPlayerView")
                }
            } else {
                val entry = existing
                entry.callback = callback
                LogUtils.d("PlayerManager", "update callback for existing playerView")
            }
        }
    }

    fun detach(view: VivoPlayerView?) {
        synchronized(lock) {
            if (view != null) {
                val entry = findEntryByView(view)
                if (entry != null) {
                    // Calls reset on the view's current player before unbinding it, so a detached
                    // view leaves its player stopped.
                    view.player.reset()
                    view.player = null
                    entry.playerView = null
                    entry.callback = null
                    entry.isActive = false
                    if (activeEntry === entry) {
                        activeEntry = null
                    }
                    LogUtils.d("PlayerManager", "detach player from VivoPlayerView")
                }
            } else {
                // 解绑所有
                entryPool.forEach { entry ->
                    if (entry.playerView != null) {
                        entry.playerView?.player = null
                        entry.playerView = null
                        entry.callback = null
                        entry.isActive = false
                    }
                }
                activeEntry = null
                LogUtils.d("PlayerManager", "detach all players from views")
            }
        }
    }

    /**
     * Pauses every entry not marked active and ignores any error from the adapter. It does nothing
     * when no adapter is set.
     */
    fun pauseInactivePlayers() {
        synchronized(lock) {
            val adp = currentAdapter ?: return
            entryPool.forEach { entry ->
                if (!entry.isActive) {
                    try {
                        adp.pausePlayer(entry.player)
                        LogUtils.d("PlayerManager", "pause inactive player")
                    } catch (_: Throwable) {}
                }
            }
        }
    }

    /**
     * Only chooses a player. It does not mark the entry active or update its time; callers such as
     * attach do that.
     */
    fun getPlayer(context: Context): Any {
        synchronized(lock) {
            ensurePlayerPool(context)
            // 返回第一个不活跃的，否则 LRU
            val inactive = entryPool.firstOrNull { !it.isActive }
            if (inactive != null) {
                LogUtils.d("PlayerManager", "found available player in pool")
                return inactive.player
            }
            // When every entry is active, picks the one with the oldest lastUsedTime. With times
            // 1000 and 2000, the entry at 1000 is returned.
            val lru = entryPool.minByOrNull { it.lastUsedTime }
            if (lru != null) {
                LogUtils.d("PlayerManager", "reuse least recently used player")
                return lru.player
            }
            LogUtils.d("PlayerManager", "fallback to first player")
            return entryPool.first().player
        }
    }

    /**
     * Pre-binds a view to the first entry with no view but leaves it inactive, so getPlayer can
     * still hand it out. If every entry is bound, nothing happens.
     */
    fun prepareForView(playerView: VivoPlayerView, callback: PlayerEventListener) {
        synchronized(lock) {
            ensurePlayerPool(playerView.context)
            val entry = findEntryByView(playerView)
            if (entry == null) {
                // 找一个未被绑定的
                val free = entryPool.firstOrNull { it.playerView == null }
                if (free != null) {
                    val adp = currentAdapter ?: return
                    free.playerView = playerView
                    free.callback = callback
                    free.isActive = false
                    free.lastUsedTime = System.currentTimeMillis()
                    adp.bindPlayerToView(free.player, playerView)
                    LogUtils.d("PlayerManager", "prepare player for view (pre-bind)")
                }
            } else {
                entry.callback = callback
            }
        }
    }

    /**
     * Works only for a view already bound by attach or prepareForView. It marks the target active
     * but does not start playback.
     */
    fun switchToPlayer(targetPlayerView: VivoPlayerView) {
        synchronized(lock) {
            val target = findEntryByView(targetPlayerView) ?: run {
                LogUtils.w("PlayerManager", "target playerView not attached")
                return
            }
            val adp = currentAdapter ?: return
            // 暂停当前活跃的（其他）
            activeEntry?.let { cur ->
                if (cur !== target) {
                    try {
                        adp.pausePlayer(cur.player)
                        // Cleared only if pausing succeeds; if pausePlayer throws, the old entry
                        // keeps isActive true.
                        cur.isActive = false
                        LogUtils.d("PlayerManager", "pause current active player")
                    } catch (_: Throwable) {}
                }
            }
            target.isActive = true
            target.lastUsedTime = System.currentTimeMillis()
            activeEntry = target
            LogUtils.d("PlayerManager", "switch to target player")
        }
    }

    /**
     * Compares views by identity and is only called while the lock is held.
     */
    private fun findEntryByView(view: VivoPlayerView): PlayerInfo? = entryPool.firstOrNull { it.playerView === view }
}

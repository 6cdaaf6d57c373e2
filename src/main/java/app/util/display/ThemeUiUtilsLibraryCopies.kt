/*
 * Stand-alone static helpers in five groups: walks over Compose modifier-node and layout-node
 * chains, coroutine start and context-switch routines, Rx-style serialized emission, HTTP response
 * helpers built on Volley's pooled buffers, and constraint generation for ConstraintLayout chains.
 * The node walks all start from a node's r, require its D flag, move between layout nodes through
 * getNodeCoordinator, and share pushChildHeads and popLastNode as a last-in-first-out stack, so
 * delegated branches are visited without recursion. The emit helpers of one subscriber share one
 * AtomicInteger and one AtomicThrowable: a caller that raises the counter from zero delivers, and
 * a terminal event raised during onNext is delivered by the onNext caller when it lowers the
 * counter again. applyChainConstraints gathers each chain's widgets once and then adds that
 * chain's equations to the solver in a fixed order.
 */
package app.util.display

import com.evmerel.theme.utils.CommonUtils2
import app.format.ColorUtils
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.collection.e_2
import androidx.compose.ui.graphics.drawscope.h_2
import androidx.compose.ui.layout.r_2
import androidx.compose.ui.node.`LayoutNode$LayoutState` as LayoutState
import androidx.compose.ui.node.`TraversableNode$Companion$TraverseDescendantsAction` as TraverseDescendantsAction
import androidx.compose.ui.node.d0_2
import androidx.compose.ui.node.d1_2
import androidx.compose.ui.node.e1_2
import androidx.compose.ui.node.g0_2
import androidx.compose.ui.node.g1_2
import androidx.compose.ui.node.h1_2
import androidx.compose.ui.node.i_2
import androidx.compose.ui.node.j
import androidx.compose.ui.node.k_2
import androidx.compose.ui.node.o0_2
import androidx.compose.ui.node.t0_2
import androidx.compose.ui.node.t1_2
import androidx.compose.ui.node.v1_2
import androidx.compose.ui.p_2
import androidx.constraintlayout.solver.widgets.`ConstraintWidget$DimensionBehaviour` as DimensionBehaviour
import nlp.segment.HttpRetryPolicy
import app.util.ContextChecks
import app.lorrabex.UiLogger
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.FileAccessLock
import com.evmerel.theme.utils.FileLockUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.VivoIoUtils
import com.torviria.core.utils.VFontSizeLimitUtils
import com.torviria.core.utils.VLogUtils
import com.torviria.core.utils.VPixelUtils
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.widget.searchhistory.R as SearchHistoryR
import com.torviria.widget.smartrefresh.R as SmartRefreshR
import com.vivo.livetextsdk.process.LiveTextCallback
import com.vivo.localehelper.R as LocaleR
import com.vivo.tipshelper.R as TipsR
import com.vivo.tipshelper.util.TypeFaceUtil
import com.vivo.tipshelper.util.common.ReflectUtil
import com.vivo.tipshelper.util.common.SLog
import com.vivo.tipshelper.util.common.TipsUtils
import cp.Block0
import cp.Block1
import cp.Block2
import d0.OffsetConstants
import eq.RxSubscriber
import io.reactivex.internal.util.AtomicThrowable
import io.reactivex.Observer
import jp.TaskDispatcher
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.l_2
import kotlin.math.pow
import kotlin.math.sign
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.b0_2
import kotlinx.coroutines.b2_2
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.internal.q_2
import kotlinx.coroutines.j0_2
import kotlinx.coroutines.l0_2
import kotlinx.coroutines.n1_2
import kotlinx.coroutines.t_2
import kotlinx.coroutines.v0_2
import wallpaper2.WallpaperResourceHolder
import app.daltetra.SdkLog
import tm.NodeClassUtils
import pool.SolverSystem
import pool.SolverVar
import constraint.Anchor
import constraint.ChainInfo
import constraint.Widget
import constraint.WidgetContainer
import app.coroutine.DebugProbesHook
import app.responsive.CoroutineLaunchUtils
import y2.CacheEntry
import y2.HttpHeader
import y2.HttpLog
import y2.HttpRequest
import y2.HttpResponse
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.PoolingByteArrayOutputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.LockSupport

/**
 * Functions that the decompiler folded into ThemeUiUtils but that are copies of library code:
 * Compose UI node internals, kotlinx.coroutines (withContext, launch, async, runBlocking), RxJava's
 * HalfSerializer, Volley's BasicNetwork and ConstraintLayout's Chain.applyChainConstraints. Callers use
 * the libraries; this file stays out of the build (tools/whole-tree-excluded.txt).
 */
object ThemeUiUtilsLibraryCopies {

    /**
     * Reads the stream to its end into a PoolingByteArrayOutputStream sized from contentLength,
     * copying through a 1024-byte buffer borrowed from the pool. For example, 3000 bytes arrive in
     * reads of at most 1024 bytes each, such as 1024, 1024 and 952, until read returns -1. The
     * stream is closed, the buffer returned and the output stream closed in all cases, including
     * when a read throws; the IOException of the read still reaches the caller.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readStreamToBytes(stream: InputStream, contentLength: Int, params: ByteArrayPool): ByteArray {
        val bytes: ByteArray
        val byteArrayOutputStream = PoolingByteArrayOutputStream(params, contentLength)
        var writeBuffer: ByteArray? = null
        try {
            // The buffer is taken inside the try, so the finally block also runs when getBuf
            // itself throws, in which case writeBuffer is still null when it is handed to
            // returnBuf.
            writeBuffer = params.getBuf(1024)
            var len = 0
            while (stream.read(writeBuffer).also { len = it } != -1) {
                byteArrayOutputStream.write(writeBuffer, 0, len)
            }
            // The copy is taken before the finally block closes the output stream, so the returned
            // array does not depend on the pooled stream's later state.
            bytes = byteArrayOutputStream.toByteArray()
        } finally {
            // A failure to close is only logged through HttpLog, so it cannot replace a read
            // exception that is already propagating or discard bytes that were read in full.
            try {
                stream.close()
            } catch (e: IOException) {
                HttpLog.logMessage("Error occurred when closing InputStream")
            }
            params.returnBuf(writeBuffer)
            byteArrayOutputStream.close()
        }
        return bytes
    }

    /**
     * Runs block under the merge of the caller's context and the given context, choosing one of
     * three paths. If the merge yields the very same context object, the block runs directly
     * inside a q_2 on the caller's continuation. If the values stored under
     * kotlin.coroutines.f_2.r differ, the block is started cancellably in a j0_2 and the method
     * races it for a suspend decision. Otherwise it runs in a b2_2 with u.c and u.a wrapped around
     * the call. A suspended result is reported to DebugProbesHook before it is returned.
     */
    @JvmStatic
    fun withContextSafely(context: l_2, block: Block2, continuation: kotlin.coroutines.d_2): Any? {
        val oldContext = continuation.context
        val newContext = kotlinx.coroutines.d0_2.L(oldContext, context)
        // This check runs on the merged context before any path is chosen, so no path of the block
        // starts when ContextChecks.ensureActive throws for it.
        ContextChecks.ensureActive(newContext)
        val result: Any?
        if (newContext === oldContext) {
            val coroutine = q_2(continuation, newContext)
            result = kotlinx.coroutines.d0_2.X(coroutine, coroutine, block)
        } else {
            val key = kotlin.coroutines.f_2.r
            if (newContext.get(key) != oldContext.get(key)) {
                // 调度器不同：以可取消方式启动，并尝试挂起
                val coroutine = j0_2(continuation, newContext)
                CoroutineLaunchUtils.startCancellable(block, coroutine, coroutine)
                // Spin until the decision field read through j0_2.v leaves 0. Winning the
                // compare-and-set from 0 to 1 means the block has not finished, so
                // COROUTINE_SUSPENDED is returned; reading 2 means it already finished, so its
                // state is unwrapped with b0 and a t_2 state rethrows its a. Any other nonzero
                // value throws IllegalStateException.
                var state: Any? = null
                while (true) {
                    val updater = j0_2.v
                    val decision = updater.get(coroutine)
                    if (decision != 0) {
                        if (decision != 2) {
                            throw IllegalStateException("Already suspended")
                        }
                        state = kotlinx.coroutines.d0_2.b0(coroutine.U())
                        if (state is t_2) {
                            throw state.a
                        }
                        break
                    }
                    // A failed compare-and-set means the value changed between the read and the
                    // swap, so the loop reads it again instead of guessing.
                    if (updater.compareAndSet(coroutine, 0, 1)) {
                        state = kotlin.coroutines.intrinsics.a.getCOROUTINE_SUSPENDED()
                        break
                    }
                }
                result = state
            } else {
                val coroutine = b2_2(continuation, newContext)
                val coroutineContext = coroutine.t
                // u.c's return value is kept so that u.a can be called with it in the finally
                // block, also when the block throws.
                val oldValue = kotlinx.coroutines.internal.u.c(coroutineContext, null)
                try {
                    result = kotlinx.coroutines.d0_2.X(coroutine, coroutine, block)
                } finally {
                    kotlinx.coroutines.internal.u.a(coroutineContext, oldValue)
                }
            }
        }
        // The probe is called only when a path returned COROUTINE_SUSPENDED; results that are
        // already complete, and rethrown failures, never reach it.
        if (result === kotlin.coroutines.intrinsics.a.getCOROUTINE_SUSPENDED()) {
            DebugProbesHook.probeCoroutineSuspended(continuation)
        }
        return result
    }

    /**
     * True when the node's u_2 is set but its parent's u_2 is not, or the parent lacks; false when
     * the node's own u_2 is null; when both are set, the answer is R.b. For example, a node with
     * u_2 whose parent has none gives true without reading R.
     */
    @JvmStatic
    fun needsCoordinatorUpdate(node: d0_2): Boolean {
        val hasCoordinator = node.u_2 != null
        if (!hasCoordinator) return false

        val parentHasCoordinator = node.r()?.u_2 != null
        if (!parentHasCoordinator) return true

        return node.R.b
    }

    /**
     * The h1_2 built from the modifier is cached in x on first use, so later calls register the
     * same object again instead of a new one each time. The registration goes to the owner's
     * snapshotObserver with h1_2.s and readObserver; getOwnerOf throws when the modifier's
     * coordinator has no owner.
     */
    @JvmStatic
    fun observeSnapshotChanges(modifier: p_2, readObserver: Block0) {
        var layer = modifier.x
        if (layer == null) {
            // The cast to g1_2 throws ClassCastException when the modifier is not one, before
            // anything is cached in x.
            layer = h1_2(modifier as g1_2)
            modifier.x = layer
        }
        getOwnerOf(modifier).snapshotObserver.b(layer, h1_2.s, readObserver)
    }

    /**
     * 沿祖先方向查找与 node 具有相同 traverse key 且同类型的节点（0x40000 为可遍历节点类型位）
     */
    @JvmStatic
    fun findAncestorWithSameKey(node: v1_2): v1_2? {
        // The walk starts at self.v, so the node itself is never returned, and the D check makes
        // this throw for a node that is not attached.
        val self = (node as p_2).r
        if (!self.D) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        var current: p_2? = self.v
        // The outer loop climbs layout nodes through r(); the inner loop follows v within the
        // current chain. A layout node whose Q.e.u_2 lacks bit 0x40000 is passed over whole,
        // without visiting its chain.
        var layoutNode: d0_2? = getNodeCoordinator(node)
        while (layoutNode != null) {
            // Only layout nodes whose Q.e.u_2 carries bit 0x40000 get their chain walked; the
            // inner test uses each node's own t.
            if ((layoutNode.Q.e.u_2 and 0x40000) != 0) {
                while (current != null) {
                    if ((current.t and 0x40000) != 0) {
                        var child: p_2? = current
                        var stack: e_2<p_2>? = null
                        while (child != null) {
                            if (child is v1_2) {
                                // A match needs both an equal r() and the same class according to
                                // NodeClassUtils.isSameClass; a v1_2 that fails either test is
                                // skipped and the walk goes on with the popped stack entry.
                                if (node.r() == child.r() && NodeClassUtils.isSameClass(node, child)) {
                                    return child
                                }
                            } else if ((child.t and 0x40000) != 0 && child is k_2) {
                                var delegate: p_2? = child.F
                                var branches = 0
                                while (delegate != null) {
                                    if ((delegate.t and 0x40000) != 0) {
                                        branches++
                                        if (branches == 1) {
                                            child = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = e_2(arrayOfNulls<p_2>(16))
                                            }
                                            if (child != null) {
                                                stack.b(child)
                                                child = null
                                            }
                                            stack.b(delegate)
                                        }
                                    }
                                    delegate = delegate.w_3
                                }
                                // With exactly one member, the loop goes straight on with that
                                // member; with none or several it falls through to take the top of
                                // the stack, which ends this candidate's branch when the stack is
                                // empty or was never created.
                                if (branches == 1) continue
                            }
                            child = popLastNode(stack)
                        }
                    }
                    current = current.v
                }
            }
            // After a layout node's chain is done, the climb moves to its parent and restarts from
            // the parent's Q.d; at the root r() gives null, current becomes null, and the method
            // returns null.
            layoutNode = layoutNode.r()
            val chain = layoutNode?.Q
            current = if (chain != null) chain.d else null
        }
        return null
    }

    /**
     * 对每个 traverse key 相同且同类型的祖先调用 block，block 返回 false 时停止
     */
    @JvmStatic
    fun traverseAncestorsWithSameKey(node: v1_2, block: Block1) {
        // Same walk as findAncestorWithSameKey: from self.v upward, the same attachment check, the
        // same 0x40000 bits and the same handling of k_2 members.
        val self = (node as p_2).r
        if (!self.D) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        var current: p_2? = self.v
        var layoutNode: d0_2? = getNodeCoordinator(node)
        while (layoutNode != null) {
            if ((layoutNode.Q.e.u_2 and 0x40000) != 0) {
                while (current != null) {
                    if ((current.t and 0x40000) != 0) {
                        var child: p_2? = current
                        var stack: e_2<p_2>? = null
                        while (child != null) {
                            if (child is v1_2) {
                                // block is called only for matching ancestors, nearest first, and
                                // its result must be a Boolean, since the cast throws otherwise.
                                // false ends the whole walk at once; true continues, and the
                                // method returns normally after the root.
                                if (node.r() == child.r() && NodeClassUtils.isSameClass(node, child)
                                    && !(block.invoke(child) as Boolean)) {
                                    return
                                }
                            } else if ((child.t and 0x40000) != 0 && child is k_2) {
                                var delegate: p_2? = child.F
                                var branches = 0
                                while (delegate != null) {
                                    if ((delegate.t and 0x40000) != 0) {
                                        branches++
                                        if (branches == 1) {
                                            child = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = e_2(arrayOfNulls<p_2>(16))
                                            }
                                            if (child != null) {
                                                stack.b(child)
                                                child = null
                                            }
                                            stack.b(delegate)
                                        }
                                    }
                                    delegate = delegate.w_3
                                }
                                if (branches == 1) continue
                            }
                            child = popLastNode(stack)
                        }
                    }
                    current = current.v
                }
            }
            layoutNode = layoutNode.r()
            val chain = layoutNode?.Q
            current = if (chain != null) chain.d else null
        }
    }

    /**
     * 深度优先遍历子树，对 traverse key 相同且同类型的节点调用 block，按返回的动作继续、跳过子树或终止
     */
    @JvmStatic
    fun traverseDescendantsWithSameKey(node: v1_2, block: Block1) {
        // Unlike the ancestor walks, an unattached node is reported through throwIllegalStateTwo,
        // not by a direct throw.
        val self = (node as p_2).r
        if (!self.D) {
            throwIllegalStateTwo("visitSubtreeIf called on an unattached node")
        }
        // The work stack holds chain heads still to visit. It starts with self.w_3 when there is
        // one; otherwise it starts with the heads of the child layout nodes, which pushChildHeads
        // pushes in reverse so the first child is on top.
        val branches = e_2(arrayOfNulls<p_2>(16))
        val firstChild = self.w_3
        if (firstChild == null) {
            pushChildHeads(branches, self)
        } else {
            branches.b(firstChild)
        }
        // Each round pops the top head, walks its chain forward through w_3, and then pushes the
        // heads of that node's child layout nodes. The heads are found from getNodeCoordinator of
        // the popped node, so visits go depth first and in child order.
        outer@ while (branches.l()) {
            val branch = branches.n(branches.t - 1) as p_2
            // A head whose u_2 lacks bit 0x40000 has its chain skipped, but its child layout nodes
            // are still pushed below.
            if ((branch.u_2 and 0x40000) != 0) {
                var current: p_2? = branch
                while (current != null) {
                    if ((current.t and 0x40000) != 0) {
                        var stack: e_2<p_2>? = null
                        var candidate: p_2? = current
                        while (candidate != null) {
                            if (candidate is v1_2) {
                                // A v1_2 that fails the key or class test counts as
                                // ContinueTraversal, so block is called only for matches, and its
                                // result must be a TraverseDescendantsAction, since the cast
                                // throws otherwise.
                                val action = if (node.r() == candidate.r() && NodeClassUtils.isSameClass(node, candidate)) {
                                    block.invoke(candidate) as TraverseDescendantsAction
                                } else {
                                    TraverseDescendantsAction.ContinueTraversal
                                }
                                // CancelTraversal returns at once, leaving any pending heads
                                // unvisited.
                                if (action == TraverseDescendantsAction.CancelTraversal) {
                                    return
                                }
                                // SkipSubtreeAndContinueTraversal jumps to the next popped head.
                                // This leaves the rest of the current chain unvisited, and
                                // pushChildHeads is never called for this branch, so none of its
                                // child layout nodes are visited.
                                if (action == TraverseDescendantsAction.SkipSubtreeAndContinueTraversal) {
                                    continue@outer
                                }
                            } else if ((candidate.t and 0x40000) != 0 && candidate is k_2) {
                                // k_2 members are expanded as in the ancestor walks: one member
                                // continues in place, several go onto a local stack created with
                                // room for 16, last pushed visited first.
                                var delegate: p_2? = candidate.F
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.t and 0x40000) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = e_2(arrayOfNulls<p_2>(16))
                                            }
                                            if (candidate != null) {
                                                stack.b(candidate)
                                                candidate = null
                                            }
                                            stack.b(delegate)
                                        }
                                    }
                                    delegate = delegate.w_3
                                }
                                if (count == 1) continue
                            }
                            candidate = popLastNode(stack)
                        }
                    }
                    current = current.w_3
                }
            }
            // This runs only when the chain walk ended without cancelling or skipping, so
            // descendants are queued after their own chain has been fully visited.
            pushChildHeads(branches, branch)
        }
    }

    /**
     * Returns the first x_2 found, looking only when bit 2 of the modifier's t is set. The
     * modifier itself is taken when it is an x_2. For a k_2, its F list is walked through w_3; a
     * nested k_2 whose t has bit 2 is entered through its F, and any other node moves the walk to
     * its w_3. When no x_2 turns up, the result is null.
     */
    @JvmStatic
    fun findLayoutModifierNode(modifier: p_2): androidx.compose.ui.node.x_2? {
        if ((modifier.t and 2) != 0) {
            if (modifier is androidx.compose.ui.node.x_2) {
                return modifier
            }
            if (modifier is k_2) {
                var currentNode: p_2? = modifier.F
                while (currentNode != null) {
                    if (currentNode is androidx.compose.ui.node.x_2) {
                        return currentNode
                    }
                    if (currentNode is k_2 && (currentNode.t and 2) != 0) {
                        currentNode = currentNode.F
                        continue
                    }
                    currentNode = currentNode.w_3
                }
            }
        }
        return null
    }

    /**
     * 沿祖先方向查找 traverse key 等于 key 的第一个节点
     */
    @JvmStatic
    fun findAncestorWithValue(node: j, key: Any?): v1_2? {
        // Same upward walk as findAncestorWithSameKey, but the only test is key == child.r(), with
        // no class check. The nearest ancestor v1_2 whose r() equals key wins, and a null key
        // matches an ancestor whose r() is null.
        val self = (node as p_2).r
        if (!self.D) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        var current: p_2? = self.v
        var layoutNode: d0_2? = getNodeCoordinator(node)
        while (layoutNode != null) {
            if ((layoutNode.Q.e.u_2 and 0x40000) != 0) {
                while (current != null) {
                    if ((current.t and 0x40000) != 0) {
                        var child: p_2? = current
                        var stack: e_2<p_2>? = null
                        while (child != null) {
                            if (child is v1_2) {
                                if (key == child.r()) {
                                    return child
                                }
                            } else if ((child.t and 0x40000) != 0 && child is k_2) {
                                var delegate: p_2? = child.F
                                var branches = 0
                                while (delegate != null) {
                                    if ((delegate.t and 0x40000) != 0) {
                                        branches++
                                        if (branches == 1) {
                                            child = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = e_2(arrayOfNulls<p_2>(16))
                                            }
                                            if (child != null) {
                                                stack.b(child)
                                                child = null
                                            }
                                            stack.b(delegate)
                                        }
                                    }
                                    delegate = delegate.w_3
                                }
                                if (branches == 1) continue
                            }
                            child = popLastNode(stack)
                        }
                    }
                    current = current.v
                }
            }
            layoutNode = layoutNode.r()
            val chain = layoutNode?.Q
            current = if (chain != null) chain.d else null
        }
        return null
    }

    /**
     * Builds one entry per child of the scope's layout node, in child order. The list is presized
     * to the child count, and the scope must be a t0_2, since the cast throws otherwise.
     */
    @JvmStatic
    fun collectChildMeasurables(scope: r_2?): ArrayList<Any?> {
        val layoutNode = (scope as t0_2).H0()
        // The pass is decided once for the parent, so every child contributes k() during a
        // lookahead pass and l() otherwise, never a mix.
        val lookahead = isLookaheadPass(layoutNode)
        val children = layoutNode.o()
        val result = ArrayList<Any?>(children.size)
        val size = children.size
        for (i in 0 until size) {
            val child = children[i] as d0_2
            result.add(if (lookahead) child.k() else child.l())
        }
        return result
    }

    /**
     * Lookahead states give true and normal measuring or layout states give false. Idle defers to
     * the parent, recursively. For example, an Idle node under an Idle parent under a
     * LookaheadMeasuring grandparent gives true; an Idle root throws IllegalArgumentException.
     */
    @JvmStatic
    fun isLookaheadPass(node: d0_2): Boolean {
        return when (node.R.c) {
            LayoutState.LookaheadMeasuring, LayoutState.LookaheadLayingOut -> true
            LayoutState.Measuring, LayoutState.LayingOut -> false
            LayoutState.Idle -> {
                val parent = node.r() ?: throw IllegalArgumentException("no parent for idle node")
                isLookaheadPass(parent)
            }
        }
    }

    /**
     * The flags work like default arguments: bit 1 replaces context with EmptyCoroutineContext and
     * bit 2 replaces start with CoroutineStart.DEFAULT. For example, flags 3 ignores both passed
     * values, and flags 0 uses them as given, so start must then be non-null or start!! throws.
     */
    @JvmStatic
    fun launchDefault(scope: b0_2, context: l_2?, start: CoroutineStart?, block: Block2, flags: Int): kotlinx.coroutines.u1_2 {
        var coroutineContext = context
        var coroutineStart = start
        if ((flags and 1) != 0) {
            coroutineContext = EmptyCoroutineContext
        }
        if ((flags and 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT
        }
        // The chosen context is joined to the scope with d0_2.M before the job is built, so the
        // job sees the scope's elements together with the given ones.
        val c = kotlinx.coroutines.d0_2.M(scope, coroutineContext)
        // A lazy start builds an n1_2 that keeps block; any other start builds u1_2(c, true). The
        // same object is then passed to invoke as both receiver and completion.
        val o: kotlinx.coroutines.u1_2 = if (coroutineStart!!.isLazy) n1_2(c, block) else kotlinx.coroutines.u1_2(c, true)
        coroutineStart.invoke(block, o, o)
        return o
    }

    /**
     * Bit 1 of flags replaces the dispatcher with EmptyCoroutineContext. Bit 2 sets the start to
     * CoroutineStart.DEFAULT, which is not lazy, so h0_2(c, true) is built and started at once.
     * Without bit 2 the start stays null, and start!! throws before anything is built.
     */
    @JvmStatic
    fun asyncDefault(scope: b0_2, dispatcher: TaskDispatcher?, block: Block2, flags: Int): h0_2 {
        var context: l_2? = dispatcher
        if ((flags and 1) != 0) {
            context = EmptyCoroutineContext
        }
        val start: CoroutineStart? = if ((flags and 2) != 0) CoroutineStart.DEFAULT else null
        val c = kotlinx.coroutines.d0_2.M(scope, context)
        val o: h0_2 = if (start!!.isLazy) kotlinx.coroutines.m1_2(c, block) else h0_2(c, true)
        start.invoke(block, o, o)
        return o
    }

    /**
     * A response is logged when HttpLog.debugEnabled is set or the request took longer than 3000
     * ms. For example, 3500 ms is logged even with debugging off, while exactly 3000 ms is not. A
     * missing body shows as "null" in the size field, and the request's retry policy must be an
     * HttpRetryPolicy, since the cast throws otherwise.
     */
    @JvmStatic
    fun logHttpResponse(lifetimeMs: Long, request: HttpRequest, responseBody: ByteArray?, statusCode: Int) {
        if (HttpLog.debugEnabled || lifetimeMs > 3000L) {
            HttpLog.logFormat(
                "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                request,
                lifetimeMs,
                responseBody?.size ?: "null",
                statusCode,
                (request.retryPolicy as HttpRetryPolicy).currentRetryCount)
        }
    }

    /**
     * Builds a 304 response. Without a cache entry it has a null body and only the network
     * headers. With one, it carries the cached data and the network headers first, then each
     * cached header whose name, compared without case, the network did not send.
     */
    @JvmStatic
    fun buildNotModifiedResponse(request: HttpRequest, networkTimeMs: Long, headers: List<HttpHeader>): HttpResponse {
        val cacheEntry: CacheEntry? = request.cacheEntry
        if (cacheEntry == null) {
            return HttpResponse(304, null, true, networkTimeMs, headers)
        }
        // The case-insensitive set lets a network "etag" shadow a cached "ETag": with network
        // headers [etag] and cached headers [ETag, Content-Type], only Content-Type is appended.
        val headerNames = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
        if (!headers.isEmpty()) {
            for (header in headers) {
                headerNames.add(header.name)
            }
        }
        val combinedHeaders = ArrayList<HttpHeader>(headers)
        val allHeaders = cacheEntry.allResponseHeaders
        // The full header list of the entry is preferred; the name-to-value map responseHeaders is
        // used only when that list is null, and each of its entries becomes a new HttpHeader.
        if (allHeaders != null) {
            if (!allHeaders.isEmpty()) {
                for (header in cacheEntry.allResponseHeaders) {
                    if (!headerNames.contains(header.name)) {
                        combinedHeaders.add(header)
                    }
                }
            }
        } else if (!cacheEntry.responseHeaders.isEmpty()) {
            for (entry in cacheEntry.responseHeaders.entries) {
                if (!headerNames.contains(entry.key)) {
                    combinedHeaders.add(HttpHeader(entry.key, entry.value))
                }
            }
        }
        return HttpResponse(304, cacheEntry.data, true, networkTimeMs, combinedHeaders)
    }

    /**
     * 从 node 的子节点开始查找第一个包含 mask 类型的节点；遇到布局节点（类型位 2）则停止
     */
    @JvmStatic
    fun findParentWithMask(modifier: j, mask: Int): p_2? {
        // Despite the name, the search runs forward from r.w_3 through w_3, not toward parents.
        // u_2 of that first node is tested against mask first, so a negative answer skips the walk
        // entirely.
        var node: p_2? = (modifier as p_2).r.w_3
        if (node != null && (node.u_2 and mask) != 0) {
            while (node != null) {
                val kindSet = node.t
                // Bit 2 is tested before mask, so a node carrying both gives null rather than
                // itself. For example, with mask 4 a node whose t is 6 ends the search with null.
                if ((kindSet and 2) != 0) {
                    return null
                }
                if ((kindSet and mask) != 0) {
                    return node
                }
                node = node.w_3
            }
        }
        return null
    }

    /**
     * Both the modifier and the chosen coordinator must be attached, checked in that order. The
     * coordinator comes from selectCoordinatorFor with type 2, and its attachment is read from
     * a1().D.
     */
    @JvmStatic
    fun getAttachedCoordinates(modifier: j): d1_2 {
        if (!(modifier as p_2).r.D) {
            throwIllegalStateTwo("Cannot get LayoutCoordinates, Modifier.Node is not attached.")
        }
        val coordinator = selectCoordinatorFor(modifier, 2)
        if (!coordinator.a1().D) {
            throwIllegalStateTwo("LayoutCoordinates is not attached.")
        }
        return coordinator
    }

    /**
     * The owner is the A field of the layout node found by getNodeCoordinator; a null A is
     * reported through throwIllegalStateThree.
     */
    @JvmStatic
    fun getOwnerOf(modifier: j): androidx.compose.ui.node.m1_2 {
        return getNodeCoordinator(modifier).A ?: throwIllegalStateThree("This node does not have an owner.")
    }

    /**
     * Delivers value only when this call moves wip from 0 to 1; a call that finds wip nonzero
     * drops the value, so onNext never overlaps itself or a terminal call. Lowering wip afterwards
     * to a nonzero value means emitCompletion or emitErrorOnce ran during onNext. For example, wip
     * goes 0 to 1, a completion raises it to 2 and defers, and the decrement leaves 1, so this
     * call then sends onComplete, or onError when error holds one.
     */
    @JvmStatic
    fun emitNextValue(child: RxSubscriber, value: Any?, wip: AtomicInteger, error: AtomicThrowable) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            child.onNext(value)
            if (wip.decrementAndGet() != 0) {
                val ex = error.terminate()
                if (ex != null) {
                    child.onError(ex)
                } else {
                    child.onComplete()
                }
            }
        }
    }

    @JvmStatic
    fun emitNextValueRx(child: Observer, value: Any?, wip: AtomicInteger, error: AtomicThrowable) {
        // Same protocol as emitNextValue, for an Observer.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            // onNext runs with wip held at 1, so any terminal call arriving meanwhile only
            // increments wip and leaves delivery to the decrement below.
            child.onNext(value)
            if (wip.decrementAndGet() != 0) {
                val ex = error.terminate()
                if (ex != null) {
                    child.onError(ex)
                } else {
                    child.onComplete()
                }
            }
        }
    }

    @JvmStatic
    fun emitCompletionRx(child: Observer, wip: AtomicInteger, error: AtomicThrowable) {
        // Same protocol as emitCompletion, for an Observer.
        if (wip.getAndIncrement() == 0) {
            // terminate is read at delivery time, so an error added before this point wins over
            // completion.
            val ex = error.terminate()
            if (ex != null) {
                child.onError(ex)
            } else {
                child.onComplete()
            }
        }
    }

    /**
     * addThrowable returning false means the error slot no longer accepts errors, so the child is
     * not told again and ex goes to a.A instead. When it is accepted, onError is sent at once only
     * if no onNext is in progress; otherwise the onNext caller sends it after its decrement.
     */
    @JvmStatic
    fun emitErrorOnce(child: RxSubscriber, ex: Throwable, wip: AtomicInteger, error: AtomicThrowable) {
        if (error.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                child.onError(error.terminate())
            }
        } else {
            androidx.vectordrawable.graphics.drawable.a.A(ex)
        }
    }

    /**
     * Runs block on the calling thread and blocks until it finishes, returning its result or
     * rethrowing its failure. Without an interceptor under kotlin.coroutines.f_2.r in the given
     * context, a new event loop from x1_2.a() is added to the context; with one, the loop comes
     * from x1_2.a.get(). In both cases l0_2.a is added when the built context still has nothing
     * under that key.
     */
    @JvmStatic
    fun runBlockingCompat(context: l_2, block: Block2): Any? {
        val currentThread = Thread.currentThread()
        val key = kotlin.coroutines.f_2.r
        val contextInterceptor = context.get(key) as kotlin.coroutines.g_2?
        val eventLoop: v0_2?
        var newContext: l_2
        if (contextInterceptor == null) {
            eventLoop = kotlinx.coroutines.x1_2.a()
            val combined = context.plus(eventLoop)
            newContext = kotlinx.coroutines.d0_2.s(EmptyCoroutineContext, combined, true)
            val defaultDispatcher = l0_2.a
            if (newContext !== defaultDispatcher && newContext.get(key) == null) {
                newContext = newContext.plus(defaultDispatcher)
            }
        } else {
            if (contextInterceptor is v0_2) {
                val interceptorLoop = contextInterceptor
            }
            eventLoop = kotlinx.coroutines.x1_2.a.get() as v0_2?
            newContext = kotlinx.coroutines.d0_2.s(EmptyCoroutineContext, context, true)
            val defaultDispatcher = l0_2.a
            if (newContext !== defaultDispatcher && newContext.get(key) == null) {
                newContext = newContext.plus(defaultDispatcher)
            }
        }
        // The f_2 is tied to currentThread so it can park and be woken, and to eventLoop so that
        // queued tasks run here between parks.
        val coroutine = kotlinx.coroutines.f_2(newContext, currentThread, eventLoop)

        CoroutineStart.DEFAULT.invoke(block, coroutine, coroutine)

        // V(false) before the loop is paired with S(false) in the finally block, so the loop's own
        // bookkeeping is undone even when waiting ends with an interrupt.
        val loop = coroutine.v
        if (loop != null) {
            val unusedFlag = v0_2.w
            loop.V(false)
        }
        try {
            // 处理事件循环，直到协程完成或线程被中断
            while (true) {
                // Thread.interrupted clears the flag. The coroutine is handed the same
                // InterruptedException through G before it is thrown, so the caller sees the
                // interrupt rather than a result.
                if (Thread.interrupted()) {
                    val e = InterruptedException()
                    coroutine.G(e)
                    throw e
                }
                // X() of the loop gives the park time; without a loop the thread parks with no
                // time limit until unparked. The state check comes after X(), so the loop breaks
                // as soon as the state is no longer a z0_2, with no extra park.
                val parkNanos = if (loop != null) loop.X() else Long.MAX_VALUE
                if (coroutine.U() !is kotlinx.coroutines.z0_2) {
                    break
                }
                // Parking with the coroutine as blocker lets thread dumps show what this thread
                // waits on; a spurious wake-up only repeats the checks.
                LockSupport.parkNanos(coroutine, parkNanos)
            }
        } finally {
            if (loop != null) {
                val unusedFlag = v0_2.w
                loop.S(false)
            }
        }
        // The final state is unwrapped with b0; a t_2 state rethrows its a, and any other state is
        // returned as the result.
        val state = kotlinx.coroutines.d0_2.b0(coroutine.U())
        val exceptional = if (state is t_2) state else null
        if (exceptional != null) {
            throw exceptional.a
        }
        return state
    }

    @JvmStatic
    fun emitErrorOnceRx(child: Observer, ex: Throwable, wip: AtomicInteger, error: AtomicThrowable) {
        // Same protocol as emitErrorOnce, for an Observer.
        if (error.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                child.onError(error.terminate())
            }
        } else {
            androidx.vectordrawable.graphics.drawable.a.A(ex)
        }
    }

    /**
     * Reads local through d0_2.Q, using the M of the node's layout node cast to the runtime's
     * internal e_2. The attachment check comes first, so a node that is not attached is reported
     * rather than read.
     */
    @JvmStatic
    fun readCompositionLocal(node: i_2, local: androidx.compose.runtime.x1_2): Any? {
        if (!(node as p_2).r.D) {
            throwIllegalStateTwo("Cannot read CompositionLocal because the Modifier node is not currently attached.")
        }
        val composition = getNodeCoordinator(node).M as androidx.compose.runtime.internal.e_2
        return kotlinx.coroutines.d0_2.Q(composition, local)
    }

    /**
     * Reports a node that is not attached before resolving the view through g0_2.a; the result is
     * cast to View, so a non-View result throws ClassCastException.
     */
    @JvmStatic
    fun getViewOfNode(modifier: j): View {
        if (!(modifier as p_2).r.D) {
            throwIllegalStateTwo("Cannot get View because the Modifier node is not currently attached.")
        }
        return g0_2.a(getNodeCoordinator(modifier)) as View
    }

    /**
     * Only a call that moves wip from 0 emits, so when an onNext is running, completion is left to
     * that caller's decrement and is never signalled twice.
     */
    @JvmStatic
    fun emitCompletion(child: RxSubscriber, wip: AtomicInteger, error: AtomicThrowable) {
        if (wip.getAndIncrement() == 0) {
            val ex = error.terminate()
            if (ex != null) {
                child.onError(ex)
            } else {
                child.onComplete()
            }
        }
    }

    /**
     * Starts from the coordinator in r.y, which must be non-null. It moves to that coordinator's G
     * only when its a1() is this very modifier and e1_2.h accepts type; otherwise that coordinator
     * itself is returned. getAttachedCoordinates passes type 2 and invalidateDraw type 1.
     */
    @JvmStatic
    fun selectCoordinatorFor(modifier: j, type: Int): d1_2 {
        var layoutCoordinator = (modifier as p_2).r.y!!
        if (layoutCoordinator.a1() === modifier && e1_2.h(type)) {
            layoutCoordinator = layoutCoordinator.G!!
        }
        return layoutCoordinator
    }

    /**
     * Resolves a node to the layout node that holds it: the D of its coordinator r.y. When r.y is
     * null, throwIllegalStateThree is called with the attachment message instead.
     */
    @JvmStatic
    fun getNodeCoordinator(node: j): d0_2 {
        val coordinator = (node as p_2).r.y
            ?: throwIllegalStateThree("Cannot obtain node coordinator. Is the Modifier.Node attached?")
        return coordinator.D
    }

    /**
     * Does nothing for a node that is not attached; otherwise it calls g1() on the coordinator
     * chosen for type 1.
     */
    @JvmStatic
    fun invalidateDraw(node: androidx.compose.ui.node.n_2) {
        if ((node as p_2).r.D) {
            selectCoordinatorFor(node, 1).g1()
        }
    }

    /**
     * Unlike invalidateDraw, this and invalidateOwnerNode check no attachment flag themselves;
     * they rely on getNodeCoordinator, which throws when r.y is null.
     */
    @JvmStatic
    fun invalidateLayoutModifier(node: androidx.compose.ui.node.x_2) {
        getNodeCoordinator(node).z()
    }

    @JvmStatic
    fun invalidateOwnerNode(node: t1_2) {
        getNodeCoordinator(node).A()
    }

    /**
     * 将 node 所在布局节点的子布局节点的头节点按逆序压入 stack
     */
    @JvmStatic
    fun pushChildHeads(stack: e_2<p_2>, node: p_2) {
        // Pushes the Q.e of each child layout node from the last index down to 0, so the first
        // child ends up on top. For example, children X, Y and Z are pushed as Z, Y, X, and X is
        // popped first; with no children nothing is pushed.
        val children = getNodeCoordinator(node).u()
        var index = children.t
        if (index > 0) {
            index--
            val content = children.r
            do {
                stack.b((content[index] as d0_2).Q.e)
            } while (--index >= 0)
        }
    }

    /**
     * Removes and returns the top entry, or gives null for a null or k() stack, so the callers'
     * loops end when their branches run out.
     */
    @JvmStatic
    fun popLastNode(stack: e_2<p_2>?): p_2? {
        return if (stack != null && !stack.k()) stack.n(stack.t - 1) as p_2 else null
    }

    /**
     * Gives an alignment line's position in this placeable's frame. A value already in B0().b() is
     * returned as is, with Int.MIN_VALUE for a null entry. Otherwise the position comes from the
     * alignment object's K(line); when that is Int.MIN_VALUE it is passed on unchanged, and any
     * other value is offset by half of K0().
     */
    @JvmStatic
    fun scopedAlignment(placeable: o0_2, line: androidx.compose.ui.layout.b_2): Int {
        val alignment = placeable.o0() ?: throwIllegalStateTwo(
            "Child of $placeable cannot be null when calculating alignment line")
        return if (placeable.B0().b().containsKey(line)) {
            (placeable.B0().b()[line] as Int?) ?: Int.MIN_VALUE
        } else {
            val linePosition = alignment.K(line)
            if (linePosition != Int.MIN_VALUE) {
                // x and y are set around M0() and cleared right after, so they hold only during
                // that call; nothing here restores them if M0 throws.
                alignment.x = true
                placeable.y = true
                placeable.M0()
                alignment.x = false
                placeable.y = false
                // K0() packs two 32-bit values into a long: a layout.p_2 line adds the low half
                // and any other line the high half. For example, with K0() equal to
                // 0x0000000A00000014 and a position of 5, a p_2 line gives 25 and any other line
                // gives 15.
                if (line is androidx.compose.ui.layout.p_2) {
                    linePosition + (alignment.K0() and 0xFFFFFFFFL).toInt()
                } else {
                    linePosition + (alignment.K0() shr 32).toInt()
                }
            } else Int.MIN_VALUE
        }
    }

    /**
     * Reads a() and b of density.A0() and passes both to the layer's c, in that order.
     */
    @JvmStatic
    fun drawLayerScaled(density: h_2, layer: androidx.compose.ui.graphics.layer.b_2) {
        val size = density.A0().a()
        val contentSize = density.A0().b

        layer.c(size, contentSize)
    }

    /**
     * 为容器在指定方向上的所有链生成约束
     */
    @JvmStatic
    fun applyChainConstraints(constraintWidgetContainer: WidgetContainer, system: SolverSystem, orientation: Int) {
        // Orientation 0 selects the horizontal chains and anchor offset 0; any other value selects
        // the vertical chains and offset 2. Each widget's begin anchor is anchors[offset] and its
        // end anchor anchors[offset + 1], so a vertical chain uses anchors[2] and anchors[3].
        val offset: Int
        val count: Int
        val e: Array<ChainInfo>
        if (orientation == 0) {
            count = constraintWidgetContainer.horizontalChainCount
            e = constraintWidgetContainer.horizontalChains
            offset = 0
        } else {
            count = constraintWidgetContainer.verticalChainCount
            e = constraintWidgetContainer.verticalChains
            offset = 2
        }
        for (i in 0 until count) {
            val chainHead = e[i]
            val head = chainHead.first
            var lastEndVar: SolverVar? = null
            // Gathering runs only while the head is not initialized; the flag is set right after,
            // so later calls reuse the counts, links, weights and visible widgets stored on the
            // ChainInfo.
            if (!chainHead.initialized) {
                // first pass: collect visible widgets and match-constraint widgets of this chain
                val chainOrientation = chainHead.orientation
                // The gathering pass reads anchors from the chain's own orientation, not the
                // orientation argument, so headIndex is 0 for a horizontal chain and 2 for a
                // vertical one.
                var headIndex = chainOrientation * 2
                var widget = head
                var lastVisibleWidget = widget
                var done = false
                while (!done) {
                    // widgetCount includes widgets with visibility 8, so the spread code's test of
                    // widgetCount against matchConstraintCount holds only when every widget, gone
                    // ones included, counts as match constraint.
                    chainHead.widgetCount++
                    widget.nextChainWidget[chainOrientation] = null
                    widget.nextMatchConstraintsWidget[chainOrientation] = null
                    val visibility = widget.visibility
                    val anchors = widget.anchors
                    // Only widgets whose visibility is not 8 update firstVisible, lastVisible and
                    // the match-constraint data; gone widgets are still counted and still linked
                    // through nextChainWidget.
                    if (visibility != 8) {
                        widget.measureLength(chainOrientation)
                        val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
                        anchors[headIndex].getMargin()
                        val nextIndex = headIndex + 1
                        anchors[nextIndex].getMargin()
                        anchors[headIndex].getMargin()
                        anchors[nextIndex].getMargin()
                        if (chainHead.firstVisible == null) {
                            chainHead.firstVisible = widget
                        }
                        chainHead.lastVisible = widget
                        val behaviour = widget.dimensionBehaviours[chainOrientation]
                        if (behaviour == matchConstraint) {
                            val matchDefault = widget.matchConstraintDefaults[chainOrientation]
                            // Defaults 0, 3 and 2 all count toward matchConstraintCount, and only
                            // positive weights add to totalWeight. Only defaults 0 and 3 join
                            // weightedWidgets, marking undefined weights for a negative weight and
                            // defined ones otherwise. For example, weights 2, -1 and 3 give a
                            // total of 5 with both kinds set, so hasComplexWeights becomes true.
                            if (matchDefault == 0 || matchDefault == 3 || matchDefault == 2) {
                                chainHead.matchConstraintCount++
                                val weight = widget.weights[chainOrientation]
                                if (weight > 0.0f) {
                                    chainHead.totalWeight += weight
                                }
                                if (widget.visibility != 8 && behaviour == matchConstraint && (matchDefault == 0 || matchDefault == 3)) {
                                    if (weight < 0.0f) {
                                        chainHead.hasUndefinedWeights = true
                                    } else {
                                        chainHead.hasDefinedWeights = true
                                    }
                                    if (chainHead.weightedWidgets == null) {
                                        chainHead.weightedWidgets = ArrayList()
                                    }
                                    chainHead.weightedWidgets.add(widget)
                                }
                                if (chainHead.firstMatch == null) {
                                    chainHead.firstMatch = widget
                                }
                                // Each counted widget is linked from the previous one through
                                // nextMatchConstraintsWidget, so they form their own list in chain
                                // order.
                                val lastMatch = chainHead.lastMatch
                                if (lastMatch != null) {
                                    lastMatch.nextMatchConstraintsWidget[chainOrientation] = widget
                                }
                                chainHead.lastMatch = widget
                            }
                            if (chainOrientation == 0) {
                                if (widget.matchConstraintMinWidth == 0 && widget.matchConstraintMaxWidth == 0) {
                                    val extraWidth = widget.matchConstraintExtraWidth
                                }
                            } else if (widget.matchConstraintMinHeight == 0 && widget.matchConstraintMaxHeight == 0) {
                                val extraHeight = widget.matchConstraintExtraHeight
                            }
                        }
                    }
                    // The link is made from the previous widget whatever its visibility, so
                    // nextChainWidget runs through every widget, and the later loops skip those
                    // with visibility 8.
                    if (lastVisibleWidget !== widget) {
                        lastVisibleWidget.nextChainWidget[chainOrientation] = widget
                    }
                    // The chain continues only through a mutual link: the widget that owns this
                    // end anchor's target must have its begin anchor targeting this widget back. A
                    // one-way connection ends the chain there, and widget then stays on the last
                    // member.
                    val nextTarget = anchors[headIndex + 1].target
                    var next: Widget?
                    if (nextTarget != null) {
                        next = nextTarget.owner
                        val backTarget = next.anchors[headIndex].target
                        if (backTarget == null || backTarget.owner !== widget) {
                            next = null
                        }
                    } else {
                        next = null
                    }
                    if (next == null) {
                        next = widget
                        done = true
                    }
                    lastVisibleWidget = widget
                    widget = next
                }
                val firstVisible = chainHead.firstVisible
                if (firstVisible != null) {
                    firstVisible.anchors[headIndex].getMargin()
                }
                val lastVisible = chainHead.lastVisible
                if (lastVisible != null) {
                    headIndex++
                    lastVisible.anchors[headIndex].getMargin()
                }
                // last always holds the final widget. In a horizontal right-to-left chain, head is
                // also set to that widget, so the chain's style and bias are read from the other
                // end.
                chainHead.last = widget
                if (chainOrientation == 0 && chainHead.isRtl) {
                    chainHead.head = widget
                } else {
                    chainHead.head = head
                }
                chainHead.hasComplexWeights = chainHead.hasDefinedWeights && chainHead.hasUndefinedWeights
            }
            chainHead.initialized = true
            val last = chainHead.last
            val firstVisibleWidget = chainHead.firstVisible
            val lastVisibleWidget = chainHead.lastVisible
            val chainHeadWidget = chainHead.head
            var totalWeights = chainHead.totalWeight
            // Wrap content is read from the container's behaviour in the orientation argument, and
            // it adds the lower bounds against the container's begin and end below.
            val isWrapContent = constraintWidgetContainer.dimensionBehaviours[orientation] == DimensionBehaviour.WRAP_CONTENT
            val isChainSpread: Boolean
            val isChainSpreadInside: Boolean
            val isChainPacked: Boolean
            // Styles 0, 1 and 2 map to spread, spread inside and packed; any other value leaves
            // all three false, so only the links, end and weight constraints are added.
            if (orientation == 0) {
                val style = chainHeadWidget.horizontalChainStyle
                isChainSpread = style == 0
                isChainSpreadInside = style == 1
                isChainPacked = style == 2
            } else {
                val style = chainHeadWidget.verticalChainStyle
                isChainSpread = style == 0
                isChainSpreadInside = style == 1
                isChainPacked = style == 2
            }

            // connect every widget of the chain to its predecessor
            var widget = head
            var done = false
            var containerAnchors = constraintWidgetContainer.anchors
            while (true) {
                containerAnchors = constraintWidgetContainer.anchors
                if (done) {
                    break
                }
                val begin = widget.anchors[offset]
                // Packed chains join widgets with strength 1, others with 4. Inside a packed
                // chain, widgets after the head and the first visible one use 5, so they stay
                // together more firmly than the packed group sits.
                var strength = if (isChainPacked) 1 else 4
                var margin = begin.getMargin()
                val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
                val isSpreadOnly = widget.dimensionBehaviours[orientation] == matchConstraint
                        && widget.matchConstraintDefaults[orientation] == 0
                val beginTarget = begin.target
                // Widgets after the head add their target anchor's margin to their own, so the gap
                // between neighbours covers both sides' margins.
                if (beginTarget != null && widget !== head) {
                    margin = beginTarget.getMargin() + margin
                }
                if (isChainPacked && widget !== head && widget !== firstVisibleWidget) {
                    strength = 5
                }
                val target = begin.target
                if (target != null) {
                    // The first visible widget's lower bound uses strength 6, every other widget
                    // 8. The equality then uses 5 for a non-packed match widget with default 0, so
                    // spreading can override it, and the chain's strength otherwise.
                    if (widget === firstVisibleWidget) {
                        system.addGreaterThan(begin.solverVariable, target.solverVariable, margin, 6)
                    } else {
                        system.addGreaterThan(begin.solverVariable, target.solverVariable, margin, 8)
                    }
                    val equalityStrength = if (isSpreadOnly && !isChainPacked) 5 else strength
                    system.addEquality(begin.solverVariable, begin.target.solverVariable, margin, equalityStrength)
                }
                val widgetAnchors = widget.anchors
                // Under wrap content, each widget's begin is kept at or after the container's
                // begin, and a visible match widget's end at or after its begin, so no member gets
                // a negative size.
                if (isWrapContent) {
                    if (widget.visibility != 8 && widget.dimensionBehaviours[orientation] == matchConstraint) {
                        system.addGreaterThan(widgetAnchors[offset + 1].solverVariable, widgetAnchors[offset].solverVariable, 0, 5)
                    }
                    system.addGreaterThan(widgetAnchors[offset].solverVariable, containerAnchors[offset].solverVariable, 0, 8)
                }
                val nextTarget = widgetAnchors[offset + 1].target
                var next: Widget?
                if (nextTarget != null) {
                    next = nextTarget.owner
                    val backTarget = next.anchors[offset].target
                    if (backTarget == null || backTarget.owner !== widget) {
                        next = null
                    }
                } else {
                    next = null
                }
                if (next != null) {
                    widget = next
                } else {
                    done = true
                }
            }

            // Only when the last widget's end anchor has a target. A default-0 match widget that
            // is not in a packed chain and faces the container gets a strength-5 equality; a
            // packed chain facing the container gets strength 4; in every case an upper bound of
            // strength 6 follows.
            if (lastVisibleWidget != null) {
                val lastAnchors = last.anchors
                val endIndex = offset + 1
                if (lastAnchors[endIndex].target != null) {
                    val end = lastVisibleWidget.anchors[endIndex]
                    if (lastVisibleWidget.dimensionBehaviours[orientation] == DimensionBehaviour.MATCH_CONSTRAINT
                        && lastVisibleWidget.matchConstraintDefaults[orientation] == 0 && !isChainPacked
                        && end.target.owner === constraintWidgetContainer) {
                        system.addEquality(end.solverVariable, end.target.solverVariable, -end.getMargin(), 5)
                    } else if (isChainPacked) {
                        val endTarget = end.target
                        if (endTarget.owner === constraintWidgetContainer) {
                            system.addEquality(end.solverVariable, endTarget.solverVariable, -end.getMargin(), 4)
                        }
                    }
                    system.addLowerThan(end.solverVariable, last.anchors[endIndex].target.solverVariable, -end.getMargin(), 6)
                }
            }
            // Under wrap content, the container's end must be at or beyond the last widget's end
            // plus its margin, so the container grows to hold the whole chain.
            if (isWrapContent) {
                val endIndex = offset + 1
                val containerEnd = containerAnchors[endIndex].solverVariable
                val lastEnd = last.anchors[endIndex]
                system.addGreaterThan(containerEnd, lastEnd.solverVariable, lastEnd.getMargin(), 8)
            }

            // distribute space between weighted match-constraint widgets
            val weightedWidgets = chainHead.weightedWidgets
            // Weights apply only when at least two widgets have default 0 or 3. With only
            // undefined weights, totalWeights becomes matchConstraintCount and each negative
            // weight counts as 1. Each row relates a widget to the previous weighted one: (begin -
            // end) + ratio × (nextEnd - nextBegin) = 0. For example, weights 1 and 2 give a ratio
            // of 0.5, so the first widget gets half the size of the second; equal weights give
            // ratio 1 and equal sizes.
            if (weightedWidgets != null) {
                val size = weightedWidgets.size
                if (size > 1) {
                    if (chainHead.hasUndefinedWeights && !chainHead.hasComplexWeights) {
                        totalWeights = chainHead.matchConstraintCount.toFloat()
                    }
                    var lastMatch: Widget? = null
                    var lastWeight = 0.0f
                    for (index in 0 until size) {
                        val match = weightedWidgets[index] as Widget
                        var currentWeight = match.weights[orientation]
                        val matchAnchors = match.anchors
                        // With mixed weights, a negative-weight widget is pushed toward zero size
                        // only at strength 4 and is left out of the ratio rows, so it keeps its
                        // own size while the weighted widgets share the space.
                        if (currentWeight < 0.0f) {
                            if (chainHead.hasComplexWeights) {
                                system.addEquality(matchAnchors[offset + 1].solverVariable, matchAnchors[offset].solverVariable, 0, 4)
                                continue
                            }
                            currentWeight = 1.0f
                        }
                        // A weight of zero asks for zero size at strength 8, and that widget is
                        // not made the previous partner of the next weighted widget.
                        if (currentWeight == 0.0f) {
                            system.addEquality(matchAnchors[offset + 1].solverVariable, matchAnchors[offset].solverVariable, 0, 8)
                        } else {
                            if (lastMatch != null) {
                                val lastAnchors = lastMatch.anchors
                                val beginVar = lastAnchors[offset].solverVariable
                                val endIndex = offset + 1
                                val endVar = lastAnchors[endIndex].solverVariable
                                val nextBegin = matchAnchors[offset].solverVariable
                                val nextEnd = matchAnchors[endIndex].solverVariable
                                val row = system.createRow()
                                row.constantValue = 0.0f
                                if (totalWeights != 0.0f && lastWeight != currentWeight) {
                                    if (lastWeight == 0.0f) {
                                        row.variables.put(beginVar, 1.0f)
                                        row.variables.put(endVar, -1.0f)
                                    } else if (currentWeight == 0.0f) {
                                        row.variables.put(nextBegin, 1.0f)
                                        row.variables.put(nextEnd, -1.0f)
                                    } else {
                                        val ratio = lastWeight / totalWeights / (currentWeight / totalWeights)
                                        row.variables.put(beginVar, 1.0f)
                                        row.variables.put(endVar, -1.0f)
                                        row.variables.put(nextEnd, ratio)
                                        row.variables.put(nextBegin, -ratio)
                                    }
                                } else {
                                    row.variables.put(beginVar, 1.0f)
                                    row.variables.put(endVar, -1.0f)
                                    row.variables.put(nextEnd, 1.0f)
                                    row.variables.put(nextBegin, -1.0f)
                                }
                                system.addConstraint(row)
                            }
                            lastWeight = currentWeight
                            lastMatch = match
                        }
                    }
                }
            }

            // A packed chain, or one with a single visible widget, is placed as one block: the
            // first visible begin and the last visible end are centered at strength 7 between the
            // head's begin target and the last widget's end target. Bias comes from the widget in
            // head, and nothing is added when either target is missing.
            if (firstVisibleWidget != null && (firstVisibleWidget === lastVisibleWidget || isChainPacked)) {
                val begin = head.anchors[offset]
                val lastAnchors = last.anchors
                val endIndex = offset + 1
                val end = lastAnchors[endIndex]
                val beginTarget = begin.target
                val beginTargetVar = if (beginTarget != null) beginTarget.solverVariable else null
                val endTarget = end.target
                val endTargetVar = if (endTarget != null) endTarget.solverVariable else null
                val firstBegin = firstVisibleWidget.anchors[offset]
                val lastEnd = lastVisibleWidget.anchors[endIndex]
                if (beginTargetVar != null && endTargetVar != null) {
                    val bias = if (orientation == 0) chainHeadWidget.horizontalBias else chainHeadWidget.verticalBias
                    val beginMargin = firstBegin.getMargin()
                    val endMargin = lastEnd.getMargin()
                    system.addCentering(firstBegin.solverVariable, beginTargetVar, beginMargin, bias,
                        endTargetVar, lastEnd.solverVariable, endMargin, 7)
                }
            } else if (isChainSpread && firstVisibleWidget != null) {
                val matchCount = chainHead.matchConstraintCount
                val applyFixedEquality = matchCount > 0 && chainHead.widgetCount == matchCount
                var previousVisibleWidget = firstVisibleWidget
                var current: Widget? = previousVisibleWidget
                while (current != null) {
                    var next: Widget? = current.nextChainWidget[orientation]
                    // Widgets with visibility 8 are stepped over, so each visible widget is paired
                    // with the next visible one.
                    while (next != null && next.visibility == 8) {
                        next = next.nextChainWidget[orientation]
                    }
                    // A widget is constrained only when a visible widget follows it or it is the
                    // last visible one; trailing gone widgets add nothing.
                    if (next != null || current === lastVisibleWidget) {
                        val currentAnchors = current.anchors
                        val beginAnchor = currentAnchors[offset]
                        val beginVar = beginAnchor.solverVariable
                        val beginTarget = beginAnchor.target
                        var beginNext: SolverVar? = if (beginTarget != null) beginTarget.solverVariable else null
                        if (previousVisibleWidget !== current) {
                            beginNext = previousVisibleWidget.anchors[offset + 1].solverVariable
                        } else if (current === firstVisibleWidget && previousVisibleWidget === current) {
                            val headBeginTarget = head.anchors[offset].target
                            beginNext = if (headBeginTarget != null) headBeginTarget.solverVariable else null
                        }
                        var beginMargin = beginAnchor.getMargin()
                        val endIndex = offset + 1
                        var endMargin = currentAnchors[endIndex].getMargin()
                        val nextAnchor: Anchor?
                        val beginNextTarget: SolverVar?
                        val endVar: SolverVar?
                        if (next != null) {
                            nextAnchor = next.anchors[offset]
                            beginNextTarget = nextAnchor.solverVariable
                            endVar = currentAnchors[endIndex].solverVariable
                        } else {
                            nextAnchor = last.anchors[endIndex].target
                            beginNextTarget = if (nextAnchor != null) nextAnchor.solverVariable else null
                            endVar = currentAnchors[endIndex].solverVariable
                        }
                        if (nextAnchor != null) {
                            endMargin = nextAnchor.getMargin() + endMargin
                        }
                        if (previousVisibleWidget != null) {
                            beginMargin += previousVisibleWidget.anchors[endIndex].getMargin()
                        }
                        if (beginVar != null && beginNext != null && beginNextTarget != null && endVar != null) {
                            // The first visible widget uses only its own begin margin, and the
                            // last visible one only its own end margin, so the margins of the
                            // chain's outer targets are not added twice.
                            val margin1 = if (current === firstVisibleWidget) firstVisibleWidget.anchors[offset].getMargin() else beginMargin
                            if (current === lastVisibleWidget) {
                                endMargin = lastVisibleWidget.anchors[endIndex].getMargin()
                            }
                            system.addCentering(beginVar, beginNext, margin1, 0.5f, beginNextTarget, endVar, endMargin,
                                if (applyFixedEquality) 8 else 5)
                        }
                    }
                    if (current.visibility != 8) {
                        previousVisibleWidget = current
                    }
                    current = next
                }
            } else if (isChainSpreadInside && firstVisibleWidget != null) {
                val matchCount = chainHead.matchConstraintCount
                val applyFixedEquality = matchCount > 0 && chainHead.widgetCount == matchCount
                var current: Widget? = firstVisibleWidget
                var previousVisibleWidget = firstVisibleWidget
                while (current != null) {
                    var next: Widget? = current.nextChainWidget[orientation]
                    while (next != null && next.visibility == 8) {
                        next = next.nextChainWidget[orientation]
                    }
                    if (current !== firstVisibleWidget && current !== lastVisibleWidget && next != null) {
                        // When the next visible widget is the last visible one, its begin anchor
                        // becomes the right side of the centering, so the last interior widget is
                        // placed against it.
                        if (next === lastVisibleWidget) {
                            next = null
                        }
                        val currentAnchors = current.anchors
                        val beginAnchor = currentAnchors[offset]
                        val beginVar = beginAnchor.solverVariable
                        val previousAnchors = previousVisibleWidget.anchors
                        val endIndex = offset + 1
                        val beginTargetVar = previousAnchors[endIndex].solverVariable
                        val beginMargin = beginAnchor.getMargin()
                        val endMargin = currentAnchors[endIndex].getMargin()
                        val nextAnchor: Anchor?
                        val beginNext: SolverVar?
                        val beginNextTarget: SolverVar?
                        if (next != null) {
                            nextAnchor = next.anchors[offset]
                            beginNext = nextAnchor.solverVariable
                            val nextTarget = nextAnchor.target
                            beginNextTarget = if (nextTarget != null) nextTarget.solverVariable else null
                        } else {
                            nextAnchor = lastVisibleWidget.anchors[offset]
                            beginNext = if (nextAnchor != null) nextAnchor.solverVariable else null
                            beginNextTarget = currentAnchors[endIndex].solverVariable
                        }
                        val totalEndMargin = if (nextAnchor != null) nextAnchor.getMargin() + endMargin else endMargin
                        val totalBeginMargin = previousVisibleWidget.anchors[endIndex].getMargin() + beginMargin
                        val centeringStrength = if (applyFixedEquality) 8 else 4
                        if (beginVar != null && beginTargetVar != null && beginNext != null && beginNextTarget != null) {
                            system.addCentering(beginVar, beginTargetVar, totalBeginMargin, 0.5f, beginNext, beginNextTarget,
                                totalEndMargin, centeringStrength)
                        }
                    }
                    if (current.visibility != 8) {
                        previousVisibleWidget = current
                    }
                    current = next
                }
                val begin = firstVisibleWidget.anchors[offset]
                val beginTarget = head.anchors[offset].target
                val lastAnchors = lastVisibleWidget.anchors
                val endIndex = offset + 1
                val end = lastAnchors[endIndex]
                val endTarget = last.anchors[endIndex].target
                if (beginTarget != null) {
                    if (firstVisibleWidget !== lastVisibleWidget) {
                        system.addEquality(begin.solverVariable, beginTarget.solverVariable, begin.getMargin(), 5)
                    } else if (endTarget != null) {
                        system.addCentering(begin.solverVariable, beginTarget.solverVariable, begin.getMargin(), 0.5f,
                            end.solverVariable, endTarget.solverVariable, end.getMargin(), 5)
                    }
                }
                if (endTarget != null && firstVisibleWidget !== lastVisibleWidget) {
                    system.addEquality(end.solverVariable, endTarget.solverVariable, -end.getMargin(), 5)
                }
            }

            // For spread and spread inside with at least two visible widgets, the whole run from
            // the first visible begin to the last visible end is also centered at strength 5. When
            // the last widget is gone, its end target is used instead of the last visible widget's
            // target.
            if ((isChainSpread || isChainSpreadInside) && firstVisibleWidget != null && firstVisibleWidget !== lastVisibleWidget) {
                val firstAnchors = firstVisibleWidget.anchors
                val begin = firstAnchors[offset]
                val lastAnchors = lastVisibleWidget.anchors
                val endIndex = offset + 1
                var end = lastAnchors[endIndex]
                val beginTarget = begin.target
                val beginTargetVar = if (beginTarget != null) beginTarget.solverVariable else null
                val endTarget = end.target
                var endTargetVar = if (endTarget != null) endTarget.solverVariable else null
                if (last !== lastVisibleWidget) {
                    val lastEndTarget = last.anchors[endIndex].target
                    if (lastEndTarget != null) {
                        lastEndVar = lastEndTarget.solverVariable
                    }
                    endTargetVar = lastEndVar
                }
                if (firstVisibleWidget === lastVisibleWidget) {
                    end = firstAnchors[endIndex]
                }
                if (beginTargetVar != null && endTargetVar != null) {
                    val beginMargin = begin.getMargin()
                    val endMargin = lastVisibleWidget.anchors[endIndex].getMargin()
                    system.addCentering(begin.solverVariable, beginTargetVar, beginMargin, 0.5f, endTargetVar,
                        end.solverVariable, endMargin, 5)
                }
            }
        }
    }
}

/*
 * Coordinates an edit-mode switch between two remote parties: the editor callback at key 101 and
 * the editor interface at key 103. notifyPrepare resets the round and sends both sides the prepare
 * JSON. notifySync then collects one call per receiver. Once 101 and 103 have both reported, it
 * joins the root surface and the picture surface view in a SurfaceSyncGroup and sends the sync
 * message to both sides. It then posts an event marking edit mode as no longer in progress. The
 * shared counters are reset by notifyPrepare and again after each completed round.
 */
package app.wallpaper2

import android.os.Build
import android.window.SurfaceSyncGroup
import androidx.cardview.widget.CardView
import app.eventbus.EventBusHelper
import app.util.AppUtils
import com.android.systemui.plugins.IEditorCallback
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.eventBusBean.EditModeChangeEventMessage
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.view.preview.ThemePictureSurfaceView
import com.evmerel.theme.utils.ThemeLog
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger
import wallpaper2.WallpaperTaskRunnable

object EditModeManager {
    private var syncGroup: SurfaceSyncGroup? = null
    private val syncCount = AtomicInteger(0)
    private val syncReceivers = LinkedHashSet<Int>()
    /**
     * Filled only by a receiver 103 call to notifySync; being lateinit, it throws if read before
     * the first such call.
     */
    private lateinit var jsonObject: JSONObject

    private fun sendSyncFrame(iei: IEditorInterface?, frameCallback: SurfaceSyncGroup.SurfaceViewFrameCallback) {
        ThemeLog.d("EditModeManager","notifySync frameCallback ")
        PictureBridge.notifySyncForEditMode(iei, jsonObject.toString(), frameCallback)
    }

    fun notifyPrepare(
        themeSurfaceView: ThemePictureSurfaceView,
        rootView: CardView,
        screenRange: Int,
        screenOrientation: Int,
        editMode: Int
    ): Boolean {
        // SurfaceSyncGroup needs API 34, so older devices get false and nothing is sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return false
        }

        // Resetting before the prepare message drops receivers left over from an unfinished round.
        syncCount.set(0)
        syncReceivers.clear()

        val keyguardCallback =
            ProcessCommunicationManager.getInstance(ThemeApp.getInstance()).editerCallbacks[101] as IEditorCallback?
        val pictureEditerInterface =
            ProcessCommunicationManager.getInstance(ThemeApp.getInstance()).editerInterfaces[103] as IEditorInterface?

        val json = JSONObject()
        json.put("screenRange", screenRange)
        json.put("screenOrientation", screenOrientation)
        json.put("editMode", editMode)
        PictureBridge.notifyPrepareForEditMode(pictureEditerInterface, json.toString())
        KeyguardBridge.notifyPrepareForEditMode(keyguardCallback, json.toString())

        return true
    }

    fun notifySync(
        receiverId: Int,
        themeSurfaceView: ThemePictureSurfaceView,
        rootView: CardView,
        screenRange: Int,
        screenOrientation: Int,
        editMode: Int
    ) {
        ThemeLog.d("EditModeManager", "notifySync: $receiverId,count=${syncCount.get()}")

        // A repeated receiver returns before counting, so the same id cannot fill both slots.
        if (!syncReceivers.add(receiverId)) {
            ThemeLog.d("EditModeManager","notifySync already has receiver$receiverId,return")
            return
        }

        // Only receiver 103's arguments end up in the sync JSON.
        if (receiverId == 103) {
            jsonObject = JSONObject()
            jsonObject.put("screenRange", screenRange)
            jsonObject.put("screenOrientation", screenOrientation)
            jsonObject.put("editMode", editMode)
        }

        // The first distinct receiver brings the count to 1 and returns; the second brings it to 2
        // and continues. If one of those two is neither 101 nor 103, the count stays at 2. Later
        // calls then go past 2, so only notifyPrepare starts a new round.
        if (syncCount.incrementAndGet() != 2) return
        if (!syncReceivers.contains(101) || !syncReceivers.contains(103)) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return
        syncCount.set(0)
        syncReceivers.clear()
        val keyguardCallback =
            ProcessCommunicationManager.getInstance(ThemeApp.getInstance()).editerCallbacks[101] as IEditorCallback?

        val pictureEditerInterface =
            ProcessCommunicationManager.getInstance(ThemeApp.getInstance()).editerInterfaces[103] as IEditorInterface?

        syncGroup = SurfaceSyncGroup("EditModeManager")
        syncGroup!!.addSyncCompleteCallback(
            AppUtils.getMainExecutor(rootView.context),
            WallpaperTaskRunnable(24)
        )
        syncGroup?.add(rootView.rootSurfaceControl, null)
        // add returns false when the surface view cannot join, and a null group also yields false.
        val returnValue = syncGroup?.add(themeSurfaceView) { frameCallback ->
            sendSyncFrame(pictureEditerInterface, frameCallback)
        } ?: false

        syncGroup?.markSyncReady()
        ThemeLog.d("EditModeManager","notifySync themeSurfaceView success $returnValue ")
        // When the surface view did not join, the picture side still gets the sync message,
        // without a frame callback.
        if (!returnValue) {
            PictureBridge.notifySyncForEditMode(
                pictureEditerInterface, jsonObject.toString(),
                null
            )
        }
        // The keyguard side gets the same JSON whether or not the surface view joined.
        KeyguardBridge.notifySyncForEditMode(keyguardCallback, jsonObject.toString())

        syncGroup = null

        EditModeChangeEventMessage().run {
            editModeDoing = false
            EventBusHelper.getDefault().post(this)
        }
    }
}

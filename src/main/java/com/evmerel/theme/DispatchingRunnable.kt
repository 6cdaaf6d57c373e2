/*
 * Runs several unrelated deferred actions behind one Runnable. Each instance carries an integer
 * kind and up to four payloads, and run() casts the payloads to the types that kind expects before
 * calling the real work. A payload of the wrong type, or a null in a non-null slot, throws only
 * when the runnable runs, not when it is built. Some kinds pass work on: kind 1 posts its decoded
 * bitmap to the main thread, and kind 3 queues a crop task once the view accepts the combination.
 */
package com.evmerel.theme

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.IBinder
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.theme.BooleanCallback
import com.evmerel.theme.attendance.widgetedit.DeferredAction
import com.evmerel.theme.attendance.widgetedit.ImageEditDialogFragment
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.presenter.CropTaskRunnable
import com.evmerel.theme.entrance.VPreferenceFragment
import com.evmerel.theme.entrance.WallpaperEntrancePresenter
import com.evmerel.theme.entrance.bean.EntranceViewInfo
import com.evmerel.theme.entrance.util.HighLightController
import com.evmerel.theme.pay.payment.PaymentManager
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThreadManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.torviria.widget.recyclerview.VRecyclerView
import themeeditor.apply.EditThemeApplyDataHelper
import themeeditor.apply.PayStatusCallback2
import app.anim.config.ThemeEditerParams
import app.threading.VWorkerManager


/**
 * Runnable shared by several call sites; [id] selects the action and [first] to [fourth]
 * carry the objects that action works on.
 */
class DispatchingRunnable(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val fourth: Any?,
	val id: Int,
) : Runnable {

	/**
	 * Kind-0 shortcut. It stores rootView in third and binder in fourth, the reverse of its
	 * parameter order, and run() swaps them back when calling bridgeOnServiceConnected.
	 */
	constructor(connection: WallpaperConnection, view: View, binder: IBinder, rootView: View) :
		this(connection, view, rootView, binder, 0)

	override fun run() {
		when (id) {
			0 -> WallpaperConnection.bridgeOnServiceConnected(
				first as WallpaperConnection,
				second as View,
				fourth as IBinder,
				third as View
			)
			1 -> {
				val fragment: ImageEditDialogFragment = first as ImageEditDialogFragment
				val context: Context = second as Context
				val fileUri: Uri = third as Uri
				val callback: BooleanCallback = fourth as BooleanCallback
				// Decoding runs on whatever thread runs this. The bitmap, uri and callback are
				// then posted to the main thread as a DeferredAction.
				val originalBitmap = fragment.decodeBitmapFromUri(context, fileUri)
				VWorkerManager.postOnMainThread(
					DeferredAction(fragment, originalBitmap, fileUri, callback, 0)
				)
			}
			2 -> {
				val fragment: VPreferenceFragment = first as VPreferenceFragment
				val xmlKey: String = second as String
				val recyclerView: RecyclerView = third as RecyclerView
				val highLightController: HighLightController = fourth as HighLightController
				// Maps the preference key to a list position. An unknown key, or any -1 result,
				// leaves nothing highlighted.
				val order: Int = when (xmlKey) {
					"key_dynamic_effect" -> fragment.getPositionForKey("dynamicEffectPs")
					"key_easy_mode" -> fragment.getPositionForKey("easyModePs")
					"key_lock_setting" -> fragment.getPositionForKey("unlockScreenPs")
					else -> -1
				}
				if (order != -1) {
					if (recyclerView is VRecyclerView) {
						recyclerView.highlightBackground(order)
					} else {
						// getChildAt indexes the currently attached child views, not adapter
						// positions.
						highLightController.addHighlightBackground(recyclerView.getChildAt(order), true)
					}
				}
			}
			3 -> {
				val presenter: WallpaperEntrancePresenter = first as WallpaperEntrancePresenter
				val info: EntranceViewInfo = second as EntranceViewInfo
				val needAiMeshList: List<*> = third as List<*>
				val selectPaths: ArrayList<*> = fourth as ArrayList<*>
				val localView = presenter.view
				// Without an attached view, the action ends after logging.
				if (localView == null) {
					ThemeLog.i("WallpaperEntrancePresenter", "dealCreatedCombinationTheme view == null return")
				} else {
					info.sourceTarget = needAiMeshList
					// The crop task for selectPaths is queued only when the view reports that it
					// showed the combination.
					if (localView.showCreatedCombinationTheme(info)) {
						ThreadManager.getInstance()
							.postRunnable(CropTaskRunnable(3, selectPaths))
					}
				}
			}
			4 -> {
				val paymentManager: PaymentManager = first as PaymentManager
				val activity: Activity = second as Activity
				val orderEntry: CreateOrderEntry = third as CreateOrderEntry
				val resItem: ThemeItem = fourth as ThemeItem
				// A pending target-user task is detached from its callback and, if not already
				// cancelled, cancelled with cancel(true) before the new payment starts.
				val targetUserTask = paymentManager.targetUserTask
				if (targetUserTask != null) {
					targetUserTask.resetCallback()
					if (!paymentManager.targetUserTask.isCancelled) {
						paymentManager.targetUserTask.cancel(true)
					}
				}
				paymentManager.startPlayPluginPayment(activity, orderEntry, resItem, false)
			}
			5 -> {
				val context: Context = first as Context
				val params: ThemeEditerParams = second as ThemeEditerParams
				// Checks the payment status of the edited theme item. The third and fourth
				// payloads are cast to maps only to build the callback, and these generic casts
				// are unchecked.
				EditThemeApplyDataHelper.checkWallpaperPayStatus(
					context,
					params.editThemeItem,
					PayStatusCallback2(
						context,
						third as HashMap<String, Any>,
						params,
						fourth as HashMap<*, *>
					))
			}
		}
	}
}

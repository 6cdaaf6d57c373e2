/*
 * Hosts the lock screen engine's edit-mode view inside a card, styles the title buttons from the
 * theme item's color interval, and handles leaving, applying and imported images. onCreateView
 * reads the page id and resId arguments, looks up the theme item, and stores the global lock
 * screen theme path in the shared themeResPath. It then builds a LockScreenWrapper and adds its
 * edit view to the card, hidden at first. Cancel asks for confirmation when the engine reports
 * edits or a temp image exists; otherwise it drops edit mode and finishes the task. Picked images
 * are copied under a fixed base name and replaced by a compressed copy when one is produced, and
 * applying runs the engine off the main thread before finishing.
 */
package com.evmerel.theme.edit

import android.app.Dialog
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evmerel.theme.DialogClickHandler
import com.evmerel.theme.DeductDialogConfirmListener
import com.evmerel.theme.ResDialogClickListener
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.base.ResDbUtils
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.richui.R
import com.evmerel.theme.utils.ThemeColorUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ContextUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.widget.component.ListLoadingView
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.effectengine.LockScreenWrapper
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import wallpaper2.WallpaperHelper
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * Create instances through getInstance so both arguments are set; without them onCreateView falls
 * back to page 0 and an empty resId.
 */
class LockScreenEditFragment : Fragment() {
    private var rootView: View? = null
    
    private var unlockEditRootLayout: View? = null
    var cardView: CardView? = null
    var loadingView: ListLoadingView? = null
    private var cancelButton: VButton? = null
    var applyButton: VButton? = null
    var resultLauncher: ActivityResultLauncher<android.content.Intent>? = null
    private var backPressedCallback: BackPressCallback? = null
    @JvmField
    var progressDialog: Dialog? = null

    var isEditing = false
    /**
     * Created in onCreateView, so it is null before the view exists; every use goes through a safe
     * call.
     */
    var engineWrapper: LockScreenWrapper? = null
    private var currentPageId = 0
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    var pendingArgs: Array<Any?> = arrayOf()

    /** The scene JSON of the last image request from the lock screen engine. */
    var resIdCache = ""
    private var pendingFileName = ""
    private var resId = ""
    /**
     * Key passed to ThemeColorUtils to derive the button and background shades; it is replaced
     * only by a non-empty colorInterval from the theme item.
     */
    private var colorKey: String = ThemeColorUtils.DEFAULT_COLOR_INTERVAL

    companion object {
        private const val TAG = "LockScreenEditFragment"
        /**
         * Lives in the companion object, so it is shared by every instance and overwritten each
         * time onCreateView runs; cancel, image copy and file cleanup all derive their paths from
         * it.
         */
        var themeResPath: String = ""

        @JvmStatic
        fun getInstance(pageId: Int, resId: String?): LockScreenEditFragment {
            val lockScreenEditFragment = LockScreenEditFragment()
            val bundle = Bundle()
            bundle.putInt("arg_current_page_id", pageId)
            bundle.putString("arg_resId", resId)
            lockScreenEditFragment.arguments = bundle
            return lockScreenEditFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because the AndroidX result API requires launchers to
        // be registered before the fragment reaches STARTED.
        resultLauncher = registerForActivityResult(
            StartActivityForResult(),
            (DeductDialogConfirmListener(17, this) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>)
        )

        backPressedCallback = BackPressCallback(this)
        // Passing the fragment as lifecycle owner makes the dispatcher enable the callback only
        // while the fragment is started and remove it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_lock_screen_edit, container, false)

        // If reading the arguments throws, currentPageId stays 0 and resId stays empty, and the
        // theme item query below runs with the empty resId.
        try {
            currentPageId = arguments?.getInt("arg_current_page_id", 0) ?: 0
            resId = arguments?.getString("arg_resId") ?: ""
        } catch (e: Exception) {
            ThemeLog.e(TAG, "get argument error ", e)
        }
        // A failing query is logged and treated like a missing item, so the default color interval
        // is used.
        val themeItem = try {
            ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), 1, resId)
        } catch (e: Exception) {
            ThemeLog.e(TAG, "initData query themeItem error, ", e)
            null
        }
        // colorKey keeps ThemeColorUtils.DEFAULT_COLOR_INTERVAL when the query fails or the item has no
        // color interval.
        if (!TextUtils.isEmpty(themeItem?.colorInterval)) {
            colorKey = themeItem?.colorInterval ?: colorKey
        }
        // An unset setting becomes an empty path, which is still handed to the engine and to the
        // path helpers.
        themeResPath = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "lock_screen_theme_id_2") ?: ""
        ThemeLog.d(
            TAG,
            "mCurrentPageId=$currentPageId" +
                    ", resId=$resId" +
                    ", colorKey=$colorKey" +
                    ", themeItem=$themeItem" +
                    ", mResPath=$themeResPath"
        )

        cancelButton = rootView?.findViewById(R.id.titleCancelBt)
        applyButton = rootView?.findViewById(R.id.titleApplyBt)
        unlockEditRootLayout = rootView?.findViewById(R.id.unlock_edit_root_layout)
        cardView = rootView?.findViewById(R.id.unlock_edit_card_view)
        loadingView = rootView?.findViewById(R.id.unlock_edit_loading_view)
        

        var color: Int
        val colorUtils = ThemeColorUtils.newInstance()
        // Night mode takes the B shade of the color key for button text and day mode the D shade;
        // the A shade is the background unless night mode replaces it with black below.
        if (ThemeUtils.isNightMode()) {
            color = colorUtils.getHSBColourB(colorKey)
        } else {
            color = colorUtils.getHSBColourD(colorKey)
        }

        var bgColor = colorUtils.getHSBColourA(colorKey)
        applyButton?.setTextColor(color)
        applyButton?.setFollowSystemColor(false)
        applyButton?.setOnClickListener(LockScreenEditClickListener(this, 0))
        cancelButton?.setTextColor(color)
        cancelButton?.setFollowSystemColor(false)
        cancelButton?.setOnClickListener(LockScreenEditClickListener(this, 1))

        cancelButton?.setFontWeight(60)
        applyButton?.setFontWeight(60)
        setTitleText(cancelButton, applyButton, R.string.cancel, R.string.apply)
        VViewUtils.setClickAnimByTouchListener(cancelButton)
        VViewUtils.setClickAnimByTouchListener(applyButton)
        // Apply starts disabled; nothing in this view setup turns it back on.
        applyButton?.isEnabled = false
        if (ThemeUtils.isNightMode()) {
            bgColor = ContextCompat.getColor(ThemeApp.getInstance(), R.color.black)
        }
        unlockEditRootLayout?.setBackgroundColor(bgColor)
        cardView?.setCardBackgroundColor(bgColor)
        loadingView?.setBackgroundColor(bgColor)
        loadingView?.setVisibility(View.GONE)
        // 初始显示加载View
        loadingView?.show()

        // The wrapper is built with the hosting activity, so the fragment must already be attached
        // here.
        engineWrapper = LockScreenWrapper(getActivity(), LockScreenKeyguardCallback(), -13)
        val lockScreenViewWithEditMode = engineWrapper?.getLockScreenViewWithEditMode(themeResPath, true, currentPageId)

        // When the engine returns no view, the card stays empty, yet the editor callback below is
        // still registered.
        if (lockScreenViewWithEditMode != null) {
            ThemeLog.d(TAG,"initEngineView success! currentPage: $currentPageId")
            // The engine view is added fully transparent; the task posted on the card runs 500 ms
            // later on the UI thread with this fragment.
            cardView?.setAlpha(0.0f)
            cardView?.addView(lockScreenViewWithEditMode)
            cardView?.postDelayed(EditFragmentTask(this, 0), 500L)
            ThemeLog.d(TAG, "initEngineView addView success, current index=${engineWrapper?.getPageCount(themeResPath)}")

        }

        engineWrapper?.setLockScreenEditorCallback(
            LockScreenEditorCallbackImpl(this)
        )
        return rootView
    }

    /**
     * Both buttons get the same size, the smaller of the two fitted sizes, so they match visually;
     * for example, if Cancel fits at 14 sp and Apply only at 12 sp, both use 12 sp. Nothing
     * changes when either button is null.
     */
    fun setTitleText(first: VButton?, second: VButton?, @StringRes fContent: Int, @StringRes sContent: Int) {
        if (first == null || second == null) return
        val maxSizeWidth = resources.getDimensionPixelSize(R.dimen.margin_64)
        val fText = getString(fContent)
        val sText = getString(sContent)
        val result = calcTextCanShowSize(fText, 14F, maxSizeWidth)
        val sResult = calcTextCanShowSize(sText, 14F, maxSizeWidth)
        val textSize = result.first.coerceAtMost(sResult.first)
        first.setMaxLines(1)
        first.setTextMaxWidth(maxSizeWidth)
        first.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        first.setText(fText)
        second.setMaxLines(1)
        second.setTextMaxWidth(maxSizeWidth)
        second.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        second.setText(sText)
    }

    /**
     * Measures the text in pixels at textSize sp and steps down 1 sp at a time until it fits
     * baseSize or the size drops to 10 sp. Tracing from 14: if 14 is too wide it tries 13 and
     * returns (13, true) if that fits; otherwise it recurses with 13, which remeasures 13 and then
     * tries 12. When a failing step lands at 10 or below, for example 11 to 10, it returns (10,
     * false), meaning even that size overflows.
     */
    fun calcTextCanShowSize(text: String, textSize: Float, baseSize: Int): Pair<Float, Boolean> {
        val paint = Paint()
        paint.setTextSize(DensityUtil.sp2px(textSize).toFloat())
        val measureText = paint.measureText(text)
        if (measureText > baseSize) {
            val newSize = textSize - 1
            paint.setTextSize(DensityUtil.sp2px(newSize).toFloat())
            val newMeasureText = paint.measureText(text)
            if (newMeasureText > baseSize) {
                return if (newSize > 10F) {
                    ThemeLog.d(TAG, "calcTextCanShowSize:$text can not show, reCalc =$textSize")
                    calcTextCanShowSize(text, newSize, baseSize)
                } else {
                    ThemeLog.d(TAG, "calcTextCanShowSize:$text  can not show =$textSize")
                    Pair(newSize, false)
                }
            } else {
                ThemeLog.d(TAG, "calcTextCanShowSize:$text  -1 can show =$textSize")
                return Pair(newSize, true)
            }
        } else {
            ThemeLog.d(TAG, "calcTextCanShowSize:$text  can show =$textSize")
            return Pair(textSize, true)
        }
    }

    fun handleCancelAction() {
        // A rapid repeat tap is dropped so the dialog cannot be shown twice.
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d(TAG, "handleCancelAction: fast click, ignored")
            return
        }
        // Unsaved work is either reported by the engine or shown by a temp image file under the
        // edit-mode temp path derived from themeResPath.
        if (engineWrapper?.isEdited == true || LockScreenEditUtils.checkTempImageFileExist(LockScreenEditUtils.getEditModeTempFilePath(themeResPath))) {
            ThemeLog.i(TAG, "handleCancelAction: has edited images, show dialog")
            // With an invalid context no dialog is built and the fragment stays open.
            if (ContextUtils2.isContextValid(getContext())) {
                val builder = VDialogBuilder(getContext(), -30)
                builder.setTitle(R.string.theme_editer_cancel_with_new_edit_msg_1)
                builder.setPositiveButton(getString(R.string.flip_tip_dialog_btn_cancel), DialogClickHandler(3,  this))
                builder.setNegativeButton(getString(R.string.flip_tip_dialog_btn_confirm), ResDialogClickListener(11))
                val editCloseDialog = builder.create()
                // Outside touches and slide-down cannot dismiss the dialog, so the user has to
                // pick one of the two buttons.
                editCloseDialog.setCanceledOnTouchOutside(false)
                editCloseDialog.setCancelOnSlideDown(false)
                editCloseDialog.show()

                // The tint is applied after show(), and only when the dialog returns a button for
                // -1.
                val color = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color))
                val confirmButton = editCloseDialog.getButton(-1)
                if (confirmButton != null) {
                    confirmButton.setFollowColor(true)
                    confirmButton.setTextColor(color)
                    confirmButton.setStrokeColor(color)
                }
            }
        } else {
            ThemeLog.i(TAG, "handleCancelAction: no edited images, quit directly")
            // With nothing to keep, edit mode is discarded and the activity is finished along with
            // its task; a failure there is only logged.
            engineWrapper?.deleteEditMode()
            try {
                getActivity()?.finishAndRemoveTask()
            } catch (e: Exception) {
                ThemeLog.e(TAG, "finishActivity error", e)
            }
        }
    }

    /**
     * Returns the new file name, not a path, or null when any step throws. The extension comes
     * from the display name only when its dot is neither first nor last and is lowercased,
     * otherwise png is used: "IMG.JPG" gives "jpg", while ".png", "photo." or an empty name give
     * "png".
     */
    fun copyImageFromUri(imageUri: Uri, targetFileDir: String,targetFileName:String): String? {
        return try {
            var extension:String? = null
            val name = getFileNameFromUri(imageUri)
            val dotIndex = name.lastIndexOf('.')
            if (dotIndex > 0 && dotIndex < name.length - 1) {
                extension = name.substring(dotIndex + 1).lowercase(Locale.ROOT)
            }
            val newFileName = "$targetFileName.${extension ?: "png"}"
            val targetFile = File(targetFileDir, newFileName)
            // Older files with the same base name but any extension are removed first, here and in
            // the edit-mode directory, so only one variant of the base name remains.
            deleteFilesByPrefix(targetFileDir, targetFileName)
            // use closes both streams even if the copy throws.
            requireContext().contentResolver.openInputStream(imageUri)?.use { inputStream ->
                FileOutputStream(targetFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            ThemeLog.d(TAG, "Image copied successfully: ${targetFile.absolutePath}")
            // A compressed file is copied over the target only when it exists and is a different
            // file; the temporary compressed file is then deleted, and in every other case the
            // original copy is kept.
            val compressedPath = WallpaperHelper.getCompressedBitmapPath(
                20 * 1024 * 1024,
                -1,
                targetFile.absolutePath
            )
            if (!compressedPath.isNullOrEmpty()) {
                val compressedFile = File(compressedPath)
                if (compressedFile.exists() && compressedFile.canonicalPath != targetFile.canonicalPath) {
                    val replacedFile = compressedFile.copyTo(targetFile, overwrite = true)
                    ThemeLog.d(TAG, "Replace targetFile success: ${replacedFile.absolutePath}")
                    val deleted = compressedFile.delete()
                    ThemeLog.d(TAG, "Delete compressed temp file: $deleted, path: $compressedPath")
                } else {
                    ThemeLog.w(TAG, "Compressed file not found, keep original: ${targetFile.absolutePath}")
                }
            } else {
                ThemeLog.w(TAG, "Compress returned null or empty, keep original: ${targetFile.absolutePath}")
            }
            ThemeUtils.chmodDir(targetFile)
            newFileName
        } catch (e: Exception) {
            ThemeLog.e(TAG, "Failed to copy image from URI", e)
            null
        }
    }

    /**
     * Returns an empty string when the query throws, returns no row, or lacks the display-name
     * column.
     */
    fun getFileNameFromUri(uri: Uri): String {
        var fileName = ""
        try {
            val cursor = requireContext().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex != -1) {
                        fileName = it.getString(nameIndex)
                    }
                }
            }
        } catch (e: Exception) {
            ThemeLog.e(TAG, "Failed to get file name from URI", e)
        }
        return fileName
    }

    /**
     * startTime must come from System.currentTimeMillis. applyEditMode runs on the IO dispatcher
     * and the rest resumes in the caller's context. Example: if 300 ms have passed, it waits 700
     * ms; after 1200 ms it does not wait.
     */
    suspend fun applyEditModeAndFinish(startTime: Long) {
        try {
            withContext(Dispatchers.IO) {
                engineWrapper?.applyEditMode(-1)
            }
            ThemeLog.i(TAG, "Apply edit mode success!")

            val elapsedTime = System.currentTimeMillis() - startTime
            // Keep the progress dialog visible for at least one second
            val remainingTime = 1000L - elapsedTime

            if (remainingTime > 0) {
                ThemeLog.d(TAG, "Dialog delay: ${remainingTime}ms to ensure 1s minimum display")
                delay(remainingTime)
            }
            try {
                progressDialog?.dismiss()
            } catch (e: Exception) {
                ThemeLog.e(TAG, "dismissProgressDialog error ", e)
            }

            // getString needs the fragment to still be attached when the coroutine resumes; the
            // toast itself uses the application context.
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.toast_apply_success_new))
            // The activity is finished only when it is still valid, so a destroyed host is left
            // alone.
            if (ContextUtils2.isContextValid(getActivity())) {
                try {
                    getActivity()?.finishAndRemoveTask()
                } catch (e: Exception) {
                    ThemeLog.e(TAG, "finishActivity error", e)
                }
            }
        } catch (e: Exception) {
            // On failure the dialog is dismissed and the error logged, but no toast is shown and
            // the activity stays open.
            try {
                progressDialog?.dismiss()
            } catch (e: Exception) {
                ThemeLog.e(TAG, "dismissProgressDialog error ", e)
            }
            ThemeLog.e(TAG, "Apply edit mode failed ", e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Engine resources are released in onDestroy rather than onDestroyView, so they live as
        // long as the fragment instance.
        engineWrapper?.onCleanUp()
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded so the engine view follows the fragment's visible
        // lifecycle.
        engineWrapper?.onPause()
    }

    override fun onResume() {
        super.onResume()
        engineWrapper?.onResume()
    }

    /**
     * Removes files named exactly prefix, one dot, and one extension containing no dot; with
     * prefix "bg", "bg.png" matches but "bg.tmp.png" and "bg_old.png" do not. Regex.escape makes
     * any dot in the prefix literal. Errors are logged only, and a missing targetDir returns
     * before the second directory is scanned.
     */
    private fun deleteFilesByPrefix(targetDir: String, prefix: String) {
        try {
            val dir = File(targetDir)
            if (!dir.exists() || !dir.isDirectory) {
                ThemeLog.w(TAG, "Target directory does not exist or is not a directory: $targetDir")
                return
            }
            // 构造匹配文件名的正则：^prefix\.[^.]+$
            val pattern = Regex("^${Regex.escape(prefix)}\\.[^.]+\$")
            var deletedCount = 0
            // 遍历目录下所有文件
            (dir.listFiles() ?: return).forEach { file ->
                if (file.isFile && pattern.matches(file.name)) {
                    ThemeLog.d(TAG, "Deleting file matching pattern: ${file.absolutePath}")
                    if (file.delete()) {
                        deletedCount++
                        ThemeLog.d(TAG, "File deleted successfully: ${file.name}")
                    } else {
                        ThemeLog.e(TAG, "Failed to delete file: ${file.absolutePath}")
                    }
                }
            }

            // The same pattern is then applied to the edit-mode directory for the current
            // themeResPath, so a stale copy there is removed as well.
            val dir2 = File(LockScreenEditUtils.getEditModeFilePath(themeResPath))
            if (dir2.exists() && dir2.isDirectory) {
                (dir2.listFiles() ?: return).forEach { file ->
                    if (file.isFile && pattern.matches(file.name)) {
                        ThemeLog.d(TAG, "Deleting file matching pattern: ${file.absolutePath}")
                        if (file.delete()) {
                            deletedCount++
                            ThemeLog.d(TAG, "File deleted successfully: ${file.name}")
                        } else {
                            ThemeLog.e(TAG, "Failed to delete file: ${file.absolutePath}")
                        }
                    }
                }
            }
            
            ThemeLog.d(TAG, "Deleted $deletedCount file(s) matching pattern: $prefix.*")
        } catch (e: Exception) {
            ThemeLog.e(TAG, "Error while deleting files with prefix: $prefix", e)
        }
    }
}

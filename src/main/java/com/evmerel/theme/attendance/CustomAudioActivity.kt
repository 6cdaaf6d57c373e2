/*
 * Lets the user pick an audio track from the device media store, split into a music tab
 * (everything outside recordingDir) and a recordings tab (only files inside it), with search
 * filtering and preview playback. loadAudioList queries MediaStore according to tabPosition, sorts
 * the rows into audioList, then calls refreshAudioList, which applies searchKeyword and hands the
 * result to audioAdapter. tabPosition and searchKeyword are plain shared fields, so code that
 * changes them must call loadAudioList or refreshAudioList afterwards. A missing read permission
 * makes loading request it instead of querying. onResume retries the load once permission is held
 * and the list is still empty. The title bar's right button stays disabled until the adapter
 * reports a selected item.
 */
package com.evmerel.theme.attendance

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attendance.ActivityClickHandler
import app.attendance.AudioCompletionListener
import app.attendance.AudioErrorListener
import app.attendance.AudioItem
import app.attendance.AudioListAdapter
import app.attendance.AudioPreparedListener
import app.attendance.DurationSortComparator
import app.attendance.DurationSortComparatorAlt
import app.attendance.FileNameUtils
import app.attendance.KeyboardLayoutListener
import app.attendance.ScrollChangeHandler
import app.attendance.TabChangeListener
import app.attendance.TrimmingTextWatcher
import app.util.AppUtils
import com.evmerel.theme.DispatchAdapter
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.external.R
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.os.common.VTitleBarView
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.widget.search.VSearchView
import com.torviria.widget.tabs.VTabLayout
import com.vivo.springkit.nestedScroll.NestedScrollLayout
import java.io.File

class CustomAudioActivity : VivoBaseActivity() {
    companion object {
        /**
         * Ends with a separator, so the LIKE pattern "recordingDir%" matches only paths inside the
         * Record folder and not a sibling folder whose name merely starts with Record.
         */
        @JvmField val recordingDir = "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}Recordings${File.separator}Record${File.separator}"
    }

    private val logTag = "CustomAudioActivity"
    /**
     * Assigned in onCreate after the first updateRightButtonState call, which is why that method
     * checks isInitialized.
     */
    lateinit var audioAdapter: AudioListAdapter
    lateinit var listContainer: NestedScrollLayout
    /**
     * Kept so that onDestroy can remove the same instance from the view tree observer.
     */
    private var globalLayoutListener: KeyboardLayoutListener? = null
    var listPaddingBottom = 0
    var savedScrollY = 0
    /**
     * At most one player is kept; playAudio and onDestroy both stop and release it before dropping
     * the reference.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    @JvmField var toast: Toast? = null
    @JvmField var initialAudioName: String? = null
    /**
     * 0 selects the music query; any other value selects the recordings query.
     */
    var tabPosition = 0
    private var titleBarView: VTitleBarView? = null
    var searchView: VSearchView? = null
    private lateinit var tabLayout: VTabLayout
    lateinit var dividerLine: View
    lateinit var audioRecyclerView: RecyclerView
    /**
     * The full, unfiltered list for the current tab; it is replaced as a whole on each successful
     * load, never edited in place.
     */
    private var audioList = ArrayList<AudioItem>()
    /**
     * An empty keyword means no filtering.
     */
    var searchKeyword = ""
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), DispatchAdapter(9, this) as androidx.activity.result.ActivityResultCallback<Boolean>)

    // 释放旧的播放器后异步准备并播放指定音频
    fun playAudio(uri: String) {
        // isPlaying and stop can throw IllegalStateException in some player states, so that is
        // swallowed and release still runs.
        mediaPlayer?.let {
            try {
                if (it.isPlaying) it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
        // Cleared before building the new player, so a failure below leaves null rather than a
        // released player.
        mediaPlayer = null
        try {
            val player = MediaPlayer()
            player.setDataSource(this, Uri.parse(uri))
            player.setOnPreparedListener(AudioPreparedListener())
            player.setOnCompletionListener(AudioCompletionListener())
            player.setOnErrorListener(AudioErrorListener(this))
            // Preparation finishes later, so the player is stored before it is ready. Any
            // exception from setDataSource or prepareAsync is only logged, and mediaPlayer stays
            // null.
            player.prepareAsync()
            mediaPlayer = player
        } catch (e: Exception) {
            ThemeLog.d(logTag, "playAudio exception: " + e.message)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        DensityUtil.disabledDisplayDpiChange(this)
    }

    fun refreshAudioList() {
        // With no keyword the adapter receives audioList itself; otherwise it receives a new
        // filtered copy. For example, keyword "rain" keeps "Rain Song" because the match ignores
        // case.
        val filteredList = if (searchKeyword.isEmpty()) {
            audioList
        } else {
            ArrayList(audioList.filter { audio -> audio.name.contains(searchKeyword, ignoreCase = true) })
        }
        // The list is hidden when nothing matches, whether the tab is empty or the filter excludes
        // everything.
        audioRecyclerView.visibility = if (filteredList.isEmpty()) View.GONE else View.VISIBLE
        audioAdapter.setData(filteredList)
    }

    // 是否有音频权限
    private fun hasAudioPermission(): Boolean {
        // API 33 and up reads audio through READ_MEDIA_AUDIO; older versions need
        // READ_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppUtils.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
        } else {
            AppUtils.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    // 加载音频列表
    fun loadAudioList() {
        if (0 == tabPosition) { // 音乐
            // 权限
            if (!hasAudioPermission()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch(Manifest.permission.READ_MEDIA_AUDIO)
                } else {
                    permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            } else {
                val projection = arrayOf(
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DURATION
                )
                // Rows need a non-empty title, and their file path must not start with
                // recordingDir, which is bound to the ? placeholder.
                val selection = "${MediaStore.Audio.Media.TITLE} != '' AND NOT (${MediaStore.Audio.Media.DATA} LIKE ?)"
                val selectionArgs = arrayOf("${recordingDir}%")
                // The SQL order is only the input order. The comparator at the end decides the
                // final order, and because sortedWith is stable, ties keep this name order.
                val sortOrder = "${MediaStore.Audio.Media.DISPLAY_NAME} ASC"
                val newAudioList = ArrayList<AudioItem>()
                // A null cursor skips the loop, so the tab ends up with an empty list.
                contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )?.use { cursor ->
                    val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                    val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                    while (cursor.moveToNext()) {
                        val name = cursor.getString(nameColumn)
                        val id = cursor.getLong(idColumn)
                        val duration = cursor.getLong(durationColumn)
                        // Builds a per-item content URI by appending the row id, e.g. id 42 gives
                        // the external audio URI followed by "/42".
                        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon()
                            .appendPath(id.toString()).build().toString()
                        // Rows with an empty display name are skipped even though they passed the
                        // title check.
                        if (!TextUtils.isEmpty(name)) {
                            val nameWithoutExt = FileNameUtils.stripExtension(name)
                            newAudioList.add(AudioItem(nameWithoutExt, uri, duration))
                        }
                    }
                }
                audioList = ArrayList(newAudioList.sortedWith(DurationSortComparator()))
                refreshAudioList()
            }
        } else { // 录音
            // 权限
            if (!hasAudioPermission()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch(Manifest.permission.READ_MEDIA_AUDIO)
                } else {
                    permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            } else {
                val projection = arrayOf(
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DURATION
                )
                // The inverse of the music selection: only files whose path starts with
                // recordingDir.
                val selection = "${MediaStore.Audio.Media.TITLE} != '' AND ${MediaStore.Audio.Media.DATA} LIKE ?"
                val selectionArgs = arrayOf("${recordingDir}%")
                // Newest first before re-sorting; ties in the comparator keep this date order.
                val sortOrder = "${MediaStore.Audio.Media.DATE_ADDED} DESC"
                val newAudioList = ArrayList<AudioItem>()
                contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )?.use { cursor ->
                    val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                    val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                    while (cursor.moveToNext()) {
                        val name = cursor.getString(nameColumn)
                        val id = cursor.getLong(idColumn)
                        val duration = cursor.getLong(durationColumn)
                        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon()
                            .appendPath(id.toString()).build().toString()
                        if (!TextUtils.isEmpty(name)) {
                            val nameWithoutExt = FileNameUtils.stripExtension(name)
                            newAudioList.add(AudioItem(nameWithoutExt, uri, duration))
                        }
                    }
                }
                audioList = ArrayList(newAudioList.sortedWith(DurationSortComparatorAlt()))
                refreshAudioList()
            }
        }
    }

    fun updateRightButtonState() {
        // Stays false while the adapter is uninitialized, so calling this early in onCreate is
        // harmless.
        val isSelected = ::audioAdapter.isInitialized && audioAdapter.getSelectedItem() != null
        titleBarView?.rightButton?.isEnabled = isSelected
        titleBarView?.rightButton?.setTextColor(
            getColor(if (isSelected) R.color.theme_blue_color else R.color.theme_blue_disabled)
        )
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_audio)
        ThemeUtils.adaptStatusBar(this, false)
        initialAudioName = intent.getStringExtra("initial_audio_name")
        val commonThemeColor = this.getColor(R.color.theme_blue_color)
        titleBarView = findViewById(R.id.vivo_titleview)
        // The non-null assertion means the layout must contain this view, or onCreate throws.
        titleBarView!!
            .setEditMode(true)
            .setCenterTitleText(this.getString(R.string.custom_audio))
            .setLeftButtonText(this.getString(R.string.cancel))
            .setLeftButtonTextColor(commonThemeColor)
            .setRightButtonText(this.getString(R.string.complete))
            .setRightButtonTextColor(commonThemeColor)
            .setLeftButtonClickListener(ActivityClickHandler(this, 0))
            .setRightButtonClickListener(ActivityClickHandler(this, 1))
            .setBackgroundColor(this.getColor(R.color.transparent))
        titleBarView?.run {
            run {
                // A handler with code 2 is attached directly to the left button view after the
                // builder chain.
                leftButton?.setOnClickListener(ActivityClickHandler(this@CustomAudioActivity, 2))
            }
            centerTitleView?.includeFontPadding = false
        }

        // Runs before audioAdapter exists, so the right button starts disabled.
        updateRightButtonState() // 初始状态

        searchView = findViewById(R.id.edit_search)
        searchView?.setBackgroundColorResId(android.R.color.transparent)
        searchView?.setSearchEditTextCursorTint(
            AppUtils.getColorStateList(this@CustomAudioActivity, R.color.theme_blue_color),
            PorterDuff.Mode.SRC_IN
        )
        searchView?.setRightButtonTextColor(ThemeApp.getInstance().resources.getColor(R.color.theme_blue_color))
        searchView?.setSearchHint(getString(R.string.search_text))
        searchView?.setBlurEnable(false)
        val editText = searchView?.searchEdit
        editText?.addTextChangedListener(TrimmingTextWatcher(this))

        tabLayout = findViewById(R.id.tabLayout_subtitle)
        tabLayout.setBlurEnable(false)
        tabLayout.setBackgroundColorResId(android.R.color.transparent)
        tabLayout.setMoveType(1)
        tabLayout.setAnimationType(1)
        tabLayout.addTabItem(getString(R.string.custom_audio_music))
        tabLayout.addTabItem(getString(R.string.custom_audio_record))
        tabLayout.setTabMode(1)
        tabLayout.setTabItemColorsButtonStyle(getColor(R.color.default_tab_background), getColor(R.color.selected_tab_background), getColor(R.color.default_tab_text), getColor(R.color.selected_tab_text))
        tabLayout.setDividerAlpha(0f)
        dividerLine = findViewById(R.id.tab_divider_line)
        dividerLine.alpha = 0f
        // Selects the first tab without animation to match the default tabPosition of 0.
        tabLayout.selectTabAt(0, false)
        tabLayout.addOnTabSelectedListener(TabChangeListener(this))

        audioRecyclerView = findViewById(R.id.audio_list)
        audioAdapter = AudioListAdapter(this)
        audioRecyclerView.layoutManager = LinearLayoutManager(this)
        audioRecyclerView.adapter = audioAdapter

        listContainer = findViewById(R.id.audio_scroll_view)
        listContainer.setConsumeMoveEvent(false)
        // Stores the container's original bottom padding in a public field.
        listPaddingBottom = listContainer.paddingBottom

        val rootView = window.decorView.rootView
        val contentView = window.decorView.findViewById<View>(android.R.id.content)
        globalLayoutListener = KeyboardLayoutListener(rootView, contentView, this)
        // Listens on the root view of the decor; onDestroy removes it with the same reference.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener!!)

        findViewById<NestedScrollView>(R.id.audio_nested_scroll_view).setOnScrollChangeListener(
            ScrollChangeHandler(this, 0)
        )
        // Without permission, this first load only starts the permission request.
        loadAudioList()
    }

    override fun onDestroy() {
        // Cleans up the toast, the layout listener and the player before super.onDestroy.
        toast?.cancel()
        toast = null
        globalLayoutListener?.let { window.decorView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        globalLayoutListener = null
        mediaPlayer?.let {
            try {
                if (it.isPlaying) it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
        mediaPlayer = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when permission is now granted and the adapter shows no rows. This covers a
        // permission granted after onCreate, and also a search that currently matches nothing. A
        // non-empty list is not re-queried, so media added while the activity was away does not
        // appear.
        if (hasAudioPermission() && audioAdapter.itemCount == 0) loadAudioList()
    }

    override fun useVivoCommonTitle(): Boolean = false
}

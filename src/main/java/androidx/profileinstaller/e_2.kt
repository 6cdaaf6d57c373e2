package androidx.profileinstaller

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.Button
import android.widget.TextView

import androidx.compose.ui.platform.s1_2

import app.daltetra.HttpParamsUtils
import common.CalcHelper
import app.config5.LiveTextEnvironment
import app.display.util.MiscUtils
import app.grid.ResponsiveState
import app.helper.CommonUtils2
import hover.debug.HoverEffectDebug
import talralin.ToolbarMenuItem
import logging.CvLogger
import params.BaseParams
import ui.responsive.RxuiAttrs
import app.lorrabex.RxuiLog
import sdk.init.TalviNia
import seckey.Logger2
import app.util2.LiveTextUtils2
import app.util2.ScreenUtils
import app.wallpaper3.WallpaperBackAndRestoreHelper

import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.core.utils.VDeviceUtils
import com.torviria.core.utils.VGlobalThemeUtils
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.telrirel.R
import com.torviria.widget.telrirel.TelriRelView
import com.vivo.livetextsdk.widget.ShadowDrawable
import com.vivo.livetextsdk.widget.ShadowDrawableUtil.TypeEnum
import com.vivo.secboxsdk.SecBoxCipherException
import com.vivo.widget.hover.scene.SegmentScene
import com.vivo.widget.hover.view.TargetView

import vivo.util.VLog

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.util.BitSet
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.Inflater
import kotlin.math.max

object e_2 {
    @JvmField
    val a_4 = s1_2()

    @JvmField
    val b: ByteArray = byteArrayOf('p'.code.toByte(), 'r'.code.toByte(), 'o'.code.toByte(), 0.toByte())

    @JvmField
    val c: ByteArray = byteArrayOf('p'.code.toByte(), 'r'.code.toByte(), 'm'.code.toByte(), 0.toByte())

    @JvmField
    val d: ByteArray =
        byteArrayOf('0'.code.toByte(), '1'.code.toByte(), '5'.code.toByte(), 0.toByte())

    @JvmField
    val e: ByteArray =
        byteArrayOf('0'.code.toByte(), '1'.code.toByte(), '0'.code.toByte(), 0.toByte())

    @JvmField
    val f: ByteArray =
        byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '9'.code.toByte(), 0.toByte())

    @JvmField
    val g: ByteArray =
        byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '5'.code.toByte(), 0.toByte())

    @JvmField
    val h: ByteArray =
        byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '1'.code.toByte(), 0.toByte())

    @JvmField
    val i: ByteArray =
        byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '1'.code.toByte(), 0.toByte())

    @JvmField
    val j_3: ByteArray =
        byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '2'.code.toByte(), 0.toByte())

    /**
     * Cached hidden Canvas barrier methods for r; each stays null if its lookup failed.
     */
    @JvmField
    var k: Method? = null

    @JvmField
    var l: Method? = null

    /**
     * Becomes true once r has tried the lookup, whether or not it succeeded.
     */
    @JvmField
    var m = false

    /**
     * Writes the bundled baseline profile, transcoded to the version the device expects, into this
     * package's current profile. Every path ends in j.c, which gets true only when a forced
     * install succeeded.
     */
    @JvmStatic
    fun g0(
        context: Context,
        profileInstallerConfig: n.a,
        resultCallback: d_2,
        force: Boolean
    ) {
        val applicationContext = context.applicationContext
        val packageName = applicationContext.packageName
        val applicationInfo = applicationContext.applicationInfo
        val assets = applicationContext.assets
        val apkName = File(applicationInfo.sourceDir).name
        val packageManager = context.packageManager
        val packageInfo: PackageInfo
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            resultCallback.g(7, e)
            j.c(context, false)
            return
        }
        val filesDir = context.filesDir
        // Skip re-installing unless forced
        if (!force) {
            // This file holds the package lastUpdateTime for which a profile was last written. If
            // it matches, the same APK is installed and the work is skipped. An unreadable file
            // leaves the value null, so installation goes ahead.
            val lastUpdatePath = File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat")
            if (lastUpdatePath.exists()) {
                var profileLastUpdateTime: Long? = null
                try {
                    DataInputStream(FileInputStream(lastUpdatePath)).use { dataInputStream ->
                        profileLastUpdateTime = dataInputStream.readLong()
                    }
                } catch (t: IOException) {
                }

                if (profileLastUpdateTime == packageInfo.lastUpdateTime) {
                    resultCallback.g(2, null)
                    Log.d("ProfileInstaller", "Skipping profile installation for " + context.packageName)
                    j.c(context, false)
                    return
                }
            }
        }
        Log.d("ProfileInstaller", "Installing profile for " + context.packageName)
        val api = Build.VERSION.SDK_INT
        // This is the current profile for user 0. It must exist and be writable, or be creatable
        // here, before anything is transcoded.
        val profileDir = File("/data/misc/profiles/cur/0", packageName)
        val targetFile = File(profileDir, "primary.prof")
        val op = androidx.profileinstaller.a(assets, profileInstallerConfig, resultCallback, apkName, targetFile)
        val sourceProfile = op.c
        var success2 = false
        // With no source profile for this device, result 3 is reported along with the API level
        // and nothing is written.
        if (sourceProfile == null) {
            op.b(3, api)
        } else {
            if (targetFile.exists()) {
                if (!targetFile.canWrite()) {
                    op.b(4, null)
                    j.c(context, false)
                    return
                }
            } else {
                try {
                    targetFile.createNewFile()
                } catch (e: IOException) {
                    op.b(4, null)
                    j.c(context, false)
                    return
                }
            }
            op.f = true
            val stream = try {
                op.a(assets, "dexopt/baseline.prof")
            } catch (e: FileNotFoundException) {
                resultCallback.g(6, e)
                null
            } catch (e: IOException) {
                resultCallback.g(7, e)
                null
            }
            if (stream != null) {
                var dexFiles: Array<b_2>? = null
                try {
                    // The file must start with magic b. The next 4 bytes are the version that N
                    // uses to pick a parser.
                    val magic = stream.H(4)
                    if (!b.contentEquals(magic)) {
                        throw IllegalStateException("Invalid magic")
                    }
                    val version = stream.H(4)
                    dexFiles = N(stream, version, op.e)
                } catch (e3: IOException) {
                    resultCallback.g(7, e3)
                    dexFiles = null
                } catch (e4: IllegalStateException) {
                    resultCallback.g(8, e4)
                    dexFiles = null
                } finally {
                    try {
                        stream.close()
                    } catch (e5: IOException) {
                        resultCallback.g(7, e5)
                    }
                }
                op.g = dexFiles
            }
            val dexProfileData2 = op.g
            if (dexProfileData2 != null) {
                // Metadata from baseline.profm is merged only on API 31 to 34. A missing file is
                // reported as 9 and keeps the baseline data. A malformed file clears the data, so
                // no profile is written.
                if (api in 31..34) {
                    try {
                        val proFilem = op.a(assets, "dexopt/baseline.profm")
                        if (proFilem != null) {
                            proFilem.use {
                                val magic = it.H(4)
                                if (!c.contentEquals(magic)) {
                                    throw IllegalStateException("Invalid magic")
                                }
                                val version = it.H(4)
                                op.g = K(it, version, sourceProfile, dexProfileData2)
                            }
                        }
                    } catch (e6: FileNotFoundException) {
                        resultCallback.g(9, e6)
                    } catch (e7: IOException) {
                        resultCallback.g(7, e7)
                    } catch (e8: IllegalStateException) {
                        op.g = null
                        resultCallback.g(8, e8)
                    }
                }
            }
            val b5 = op.b
            val dexProfileData3 = op.g
            if (dexProfileData3 != null) {
                if (op.f) {
                    try {
                        // The output is magic b, then the target version bytes, then the body from
                        // Z. If Z returns false, result 5 is reported and op.h stays null.
                        ByteArrayOutputStream().use { byteArrayOutputStream ->
                            byteArrayOutputStream.write(b)
                            byteArrayOutputStream.write(sourceProfile)
                            if (!Z(byteArrayOutputStream, sourceProfile, dexProfileData3)) {
                                b5.g(5, null)
                            } else {
                                op.h = byteArrayOutputStream.toByteArray()
                            }
                        }
                    } catch (e9: IOException) {
                        b5.g(7, e9)
                    } catch (e10: IllegalStateException) {
                        b5.g(8, e10)
                    }
                    // The parsed dex data is dropped once transcoded; only op.h is needed for the
                    // write.
                    op.g = null
                } else {
                    throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
                }
            }
            val bytes = op.h
            if (bytes != null) {
                if (op.f) {
                    try {
                        ByteArrayInputStream(bytes).use { inputStream ->
                            FileOutputStream(op.d).use { outputStream ->
                                val buf = ByteArray(512)
                                while (true) {
                                    val byteCount = inputStream.read(buf)
                                    if (byteCount <= 0) {
                                        break
                                    }
                                    outputStream.write(buf, 0, byteCount)
                                }
                                op.b(1, null)
                            }
                        }
                        success2 = true
                    } catch (e12: FileNotFoundException) {
                        op.b(6, e12)
                    } catch (e13: IOException) {
                        op.b(7, e13)
                    } finally {
                        op.h = null
                        op.g = null
                    }
                } else {
                    throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
                }
            }
            // The marker is written only after a successful write, so a failed attempt is retried
            // on the next run.
            if (success2) {
                G(packageInfo, filesDir)
            }
            if (success2 && force) {
                j.c(context, true)
                return
            }
        }
        j.c(context, false)
    }

    /**
     * Stores packageInfo.lastUpdateTime as an 8-byte big-endian long, which g0 reads back. Write
     * failures are ignored, so the next run installs again.
     */
    @JvmStatic
    fun G(packageInfo: PackageInfo, outputDir: File) {
        val lastUpdatePath = File(outputDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat")
        try {
            DataOutputStream(lastUpdatePath.outputStream()).use { output ->
                output.writeLong(packageInfo.lastUpdateTime)
            }
        } catch (e: IOException) {
        }
    }

    /**
     * Reads exactly bytes bytes or throws IllegalStateException. A read that returns 0 just loops
     * again, so only end of stream stops it early.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun InputStream.H(bytes: Int): ByteArray {
        val result = ByteArray(bytes)
        var totalRead = 0
        while (totalRead < bytes) {
            val read = read(result, totalRead, bytes - totalRead)
            if (read < 0) {
                throw IllegalStateException("Not enough bytes to read: ${bytes}")
            }
            totalRead += read
        }
        return result
    }

    /**
     * Reads classSetSize 2-byte deltas and returns their running sums, so deltas 3, 2, 5 give 3,
     * 5, 10. A size of 0 returns an empty array without reading anything.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun I(
        stream: ByteArrayInputStream,
        classSetSize: Int
    ): IntArray {
        val out = IntArray(classSetSize)
        var accumulator = 0
        repeat(classSetSize) { index ->
            accumulator += stream.O(2).toInt()
            out[index] = accumulator
        }
        return out
    }

    /**
     * Inflates exactly compressedSize bytes from this stream into a buffer of uncompressedSize
     * bytes. It throws IllegalStateException if the stream ends early, if a different number of
     * bytes is consumed, or if the deflate data does not finish.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun FileInputStream.J(compressedSize: Int, uncompressedSize: Int): ByteArray {
        val inflater = Inflater()
        try {
            val outBytes = ByteArray(uncompressedSize)
            var totalBytesDecompressed = 0 // Total number of bytes written to the out array
            val buffer = ByteArray(2 * 1024)
            var totalBytesRead = 0 // Total number of bytes read from the input stream
            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                val bytesRead =
                    read(buffer) // Returns how many bytes are placed in the buffer
                if (bytesRead < 0) {
                    throw IllegalStateException(
                        "Invalid zip data. Stream ended after \$totalBytesRead bytes. " +
                                "Expected $compressedSize bytes"
                    )
                } else {
                    inflater.setInput(buffer, 0, bytesRead)

                    // Output is bounded by the space left in outBytes. A payload larger than
                    // declared therefore leaves the inflater unfinished, which throws below.
                    val remainingToDecompress = uncompressedSize - totalBytesDecompressed
                    try {
                        totalBytesDecompressed +=
                            inflater.inflate(outBytes, totalBytesDecompressed, remainingToDecompress)
                    } catch (e: DataFormatException) {
                        throw IllegalStateException(e.message)
                    }
                    totalBytesRead += bytesRead
                }
            }
            if (totalBytesRead != compressedSize) {
                throw IllegalStateException(
                    "Didn't read enough bytes during decompression. " +
                            "expected=$compressedSize actual=$totalBytesRead"
                )
            }
            if (!inflater.finished()) {
                throw IllegalStateException("Inflater did not finish")
            }
            return outBytes
        } finally {
            // Inflater holds native memory, so it is released on every path.
            inflater.end()
        }
    }

    /**
     * Applies metadata from baseline.profm to the dex list parsed from baseline.prof. The metadata
     * version picks the layout: i uses a 1-byte dex count and L, while j_3 uses a 2-byte count and
     * M. Both read 4-byte uncompressed and compressed sizes and reject content after the
     * compressed data.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun K(
        stream: FileInputStream,
        metaVersion: ByteArray,
        version: ByteArray,
        dexFiles: Array<b_2>
    ): Array<b_2> {
        // Metadata version i cannot be combined with target version d, so that pair is rejected
        // before any parsing.
        if (i.contentEquals(metaVersion)) {
            if (d.contentEquals(version)) {
                throw IllegalStateException("Requires new Baseline Profile Metadata. Please rebuild the APK with Android Gradle Plugin 7.2 Canary 7 or higher")
            }
        }

        return when {
            metaVersion.contentEquals(i) -> {
                val dexFileCount = stream.O(1).toInt()
                val uncompressedSize = stream.O(4)
                val compressedSize = stream.O(4)

                val uncompressedData = stream.J(compressedSize.toInt(), uncompressedSize.toInt())

                // if there are still more bytes in meta file, it's corrupted.
                if (stream.read() > 0) {
                    throw IllegalStateException("Content found after the end of file")
                }

                ByteArrayInputStream(uncompressedData).use {
                    L(
                        stream = it,
                        dexFileCount = dexFileCount,
                        dexProfileData = dexFiles
                    )
                }
            }
            metaVersion.contentEquals(j_3) -> {
                val dexFileCount = stream.O(2).toInt()
                val uncompressedSize = stream.O(4)
                val compressedSize = stream.O(4)

                val uncompressedData = stream.J(compressedSize.toInt(), uncompressedSize.toInt())

                // if there are still more bytes in meta file, it's corrupted.
                if (stream.read() > 0) {
                    throw IllegalStateException("Content found after the end of file")
                }

                ByteArrayInputStream(uncompressedData).use {
                    M(
                        stream = it,
                        version = version,
                        dexFileCount = dexFileCount,
                        dexProfileData = dexFiles
                    )
                }
            }
            else -> throw IllegalStateException("Unsupported meta version")
        }
    }

    /**
     * Layout i lists every name length, class count and name first, then each dex's delta-encoded
     * class indexes in the same order. An empty payload returns an empty array, which then
     * replaces the caller's dex list.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun L(
        stream: ByteArrayInputStream,
        dexFileCount: Int,
        dexProfileData: Array<b_2>,
    ): Array<b_2> {
        if (stream.available() == 0) {
            return emptyArray()
        }
        if (dexFileCount != dexProfileData.size) {
            throw IllegalStateException(
                "Mismatched number of dex files found in metadata"
            )
        }
        // Dex metadata resource names
        val resourceName = arrayOfNulls<String>(dexFileCount)
        val classCount = IntArray(dexFileCount)

        for (i in 0 until dexFileCount) {
            val nameBytesLength = stream.O(2).toInt()
            classCount[i] = stream.O(2).toInt()
            resourceName[i] = String(stream.H(nameBytesLength), StandardCharsets.UTF_8)
        }

        // Dex files are matched by position, so the metadata must list them in baseline order; a
        // name mismatch throws.
        for (i in 0 until dexFileCount) {
            val resources = dexProfileData[i]
            if(resources.b != resourceName[i]) {
                throw IllegalStateException(
                    "Order of dexfiles in metadata did not match baseline"
                )
            }

            resources.e = classCount[i]
            resources.h = I(stream, classCount[i])
        }

        return dexProfileData
    }

    /**
     * In layout j_3, each entry is a skipped 2-byte field, a name, a 4-byte last-update value, a
     * class count and the class indexes. Entries are matched by name, not by position, and an
     * unmatched name throws.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun M(
        stream: ByteArrayInputStream,
        version: ByteArray,
        dexFileCount: Int,
        dexProfileData: Array<b_2>,
    ): Array<b_2> {
        if (stream.available() == 0) {
            return emptyArray()
        }
        if (dexFileCount != dexProfileData.size) {
            throw IllegalStateException(
                "Mismatched number of dex files found in metadata"
            )
        }
        repeat(dexFileCount) {
            stream.O(2)
            val dexNameLength = stream.O(2).toInt()
            val profileKey = String(stream.H(dexNameLength), StandardCharsets.UTF_8)
            val lastUpdate = stream.O(4)
            val classesCount = stream.O(2).toInt()

            val resources = if (dexProfileData.isNotEmpty()) {
                // Match on the part of the key after the apk name separator
                var slashPosition = profileKey.indexOf("!")
                if (slashPosition < 0) {
                    slashPosition = profileKey.indexOf(":")
                }
                val resourceName = if (slashPosition > 0) {
                    profileKey.substring(slashPosition + 1)
                } else {
                    profileKey
                }

                dexProfileData.firstOrNull { it.b == resourceName }
            } else null

            if (resources == null) {
                throw IllegalStateException(
                    "Missing profile key: $profileKey"
                )
            }

            resources.d = lastUpdate
            // Indexes are read for every version to keep the stream aligned, but they are stored
            // only for version h.
            val indexes = I(stream, classesCount)

            // Enable class indexes only for version 001
            if (h.contentEquals(version)) {
                resources.e = classesCount
                resources.h = indexes
            }
        }

        return dexProfileData
    }

    /**
     * Parses the baseline.prof body after the magic and version. Only version e is accepted: a
     * 1-byte dex count, 4-byte uncompressed and compressed sizes, then deflated data that must end
     * the file.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun N(
        stream: FileInputStream,
        version: ByteArray,
        apkName: String
    ): Array<b_2> {
        return when {
            version.contentEquals(e) -> {
                val numFileLines = stream.O(1).toInt()
                val uncompressedSize = stream.O(4)
                val compressedSize = stream.O(4)

                val uncompressedData =
                    stream.J(compressedSize.toInt(), uncompressedSize.toInt())

                if (stream.read() > 0) {
                    throw IllegalStateException("Content found after the end of file")
                }

                ByteArrayInputStream(uncompressedData).use {
                    P(
                        stream = it,
                        expectedFileLineCount = numFileLines,
                        apkName = apkName
                    )
                }
            }
            else -> throw IllegalStateException("Unsupported version")
        }
    }

    /**
     * Reads up to 8 bytes as an unsigned little-endian number, so [0x34, 0x12] gives 0x1234 =
     * 4660. Masking each byte with 0xFF keeps bytes above 0x7F from turning negative.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun InputStream.O(bytes: Int): Long {
        val byteArray = H(bytes)
        var number = 0L
        repeat (bytes) {
            number += byteArray[it].toLong() and 0xFF shl (8 * it)
        }
        return number
    }

    /**
     * Reads expectedFileLineCount headers, with each name inline. Then, for each dex in the same
     * order, it reads the method data, class indexes and method bitmap. Methods in the hot list
     * get flag 1 in i, and the bitmap ORs 2 and 4 onto any existing flags.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun P(
        stream: ByteArrayInputStream,
        expectedFileLineCount: Int,
        apkName: String
    ): Array<b_2> {
        if (stream.available() == 0) {
            return emptyArray()
        }

        val dexFileLines = Array(expectedFileLineCount) {
            val dexNameLength = stream.O(2).toInt()
            val classCount = stream.O(2).toInt()
            val dataSize = stream.O(4)
            val checksum = stream.O(4)
            val methodCount = stream.O(4).toInt()

            val data = b_2(
                apkName,
                String(stream.H(dexNameLength), StandardCharsets.UTF_8),
                checksum,
                classCount,
                dataSize.toInt(),
                methodCount,
                IntArray(classCount),
                TreeMap<Int, Int>()
            )
            data
        }

        dexFileLines.forEach {
            // f is the method data size from the header. Reading stops once that many bytes have
            // been consumed, and an overrun throws below.
            val remainingSize = stream.available() - it.f
            var accumulator = 0
            while (stream.available() > remainingSize) {
                // Method indexes are deltas from the previous one, starting at 0.
                accumulator += stream.O(2).toInt()
                it.i[accumulator] = 1
                // Skip Inline cache
                var size = stream.O(2).toInt()
                while (size > 0) {
                    stream.O(2).toInt()
                    var numClasses = stream.O(1).toInt()
                    // An inline cache entry with 6 or 7 in this byte carries no class list. Any
                    // other value is the number of dex pc groups to skip.
                    if (numClasses != 6 && numClasses != 7) {
                        // skip the dex pc
                        while (numClasses > 0) {
                            stream.O(1)
                            var numDexPcClasses = stream.O(1).toInt()
                            while (numDexPcClasses > 0) {
                                stream.O(2).toInt()
                                numDexPcClasses--
                            }
                            numClasses--
                        }
                    }
                    size--
                }
            }

            if (stream.available() != remainingSize) {
                throw IllegalStateException("Read too much data during profile line parse")
            }

            it.h = I(stream, it.e)

            val methodCount = it.g
            val flagBitmap =
                BitSet.valueOf(stream.H(((methodCount * 2 + 7) and 7.inv()) / 8))
            repeat(methodCount) { methodIndex ->
                var flags = 0
                if (flagBitmap[F(2, methodIndex, methodCount)]) {
                    flags = flags or 2
                }
                if (flagBitmap[F(4, methodIndex, methodCount)]) {
                    flags = flags or 4
                }

                if (flags != 0) {
                    val existingFlags = it.i[methodIndex] ?: 0
                    it.i[methodIndex] = flags or existingFlags
                }
            }
        }

        return dexFileLines
    }

    /**
     * Maps a flag to its bit in the method bitmap. The first numMethods bits hold flag 2 and the
     * next numMethods bits hold flag 4. Flag 1 is stored as a method list instead, so it throws
     * here, as does any other flag.
     */
    @JvmStatic
    fun F(flag: Int, methodIndex: Int, numMethods: Int): Int {
        return when (flag) {
            1 ->
                throw IllegalStateException("HOT methods are not stored in the bitmap")
            2 -> methodIndex
            4 -> methodIndex + numMethods
            else -> throw IllegalStateException("Unexpected flag: $flag")
        }
    }

    /**
     * Serialises dex records for versions e and f before they are compressed. The total size is
     * computed first and the output is checked against it. Any change to a writer must keep this
     * size formula in step.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun o(
        profile: Array<b_2>,
        version: ByteArray
    ): ByteArray {
        var outputSize = 0
        profile.forEach { data ->
            val dexNameBytes = s(data.a, data.b, version).toByteArray(
                StandardCharsets.UTF_8).size
            // The 16 header bytes are a 2-byte name length, a 2-byte class count, then data size,
            // checksum and method count at 4 bytes each.
            val dexHeaderSize = 16 + dexNameBytes
            // Two bytes per class index, plus f, the method data size carried over from the source
            // profile.
            val dexDataSize = data.e * 2 + data.f
            // Two bits per method, rounded up to whole bytes. For 5 methods that is 10 bits, and
            // (10 + 7) and not 7 is 16, so 2 bytes.
            val methodFlagsSize = ((data.g * 2 + 7) and 7.inv()) / 8
            outputSize += dexHeaderSize + dexDataSize + methodFlagsSize
        }

        return ByteArrayOutputStream(outputSize).use { stream ->

            if (f.contentEquals(version)) {
                profile.forEach { data ->
                    d0(
                        stream,
                        data,
                        s(data.a, data.b, version)
                    )
                    f0(stream, data)
                    c0(stream, data)
                    e0(stream, data)
                }
            } else {
                for (dex in profile) {
                    d0(stream, dex, s(dex.a, dex.b, version))
                }
                for (dex in profile) {
                    f0(stream, dex)
                    c0(stream, dex)
                    e0(stream, dex)
                }
            }

            if (stream.size() != outputSize) {
                throw IllegalStateException(
                    "The bytes saved do not match expectation. " +
                            "actual=${stream.size()} " +
                            "expected=$outputSize"
                )
            }
            stream.toByteArray()
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun d0(
        stream: ByteArrayOutputStream,
        data: b_2,
        identifier: String
    ) {
        // The header field order must match the readers: name length, class count, data size f,
        // checksum c, method count g, then the name bytes.
        val encodedNameByteArray = identifier.toByteArray(StandardCharsets.UTF_8)
        stream.i0(encodedNameByteArray.size)
        stream.i0(data.e)
        stream.h0(data.f.toLong(), 4)
        stream.h0(data.c, 4)
        stream.h0(data.g.toLong(), 4)
        stream.write(encodedNameByteArray)
    }

    /**
     * Writes only methods whose flags include 1. Each is a 2-byte delta from the previously
     * written index, followed by a 2-byte zero. Indexes 2, 5 and 9 give deltas 2, 3 and 4. With
     * the TreeMap built by P the keys come in ascending order, so the deltas are not negative.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun f0(
        stream: ByteArrayOutputStream,
        data: b_2
    ) {
        var methodIndexDiff = 0
        data.i.forEach { (index, flags) ->
            if ((flags and 1) == 0) return@forEach
            val diffIndex = index - methodIndexDiff
            methodIndexDiff = index

            stream.i0(diffIndex)
            stream.i0(0)
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun c0(
        stream: ByteArrayOutputStream,
        data: b_2
    ) {
        var classIndexDiff = 0
        data.h.forEach { index ->
            stream.i0(index - classIndexDiff)
            classIndexDiff = index
        }
    }

    /**
     * Builds the flag bitmap: flag 2 sets bit index, and flag 4 sets bit index + g. Bit n goes to
     * byte n / 8 at position n % 8. With g = 5 and index 3, the flag-4 bit is 8, which is bit 0 of
     * byte 1.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun e0(stream: ByteArrayOutputStream, data: b_2) {
        val storage = ByteArray(((data.g * 2 + 7) and 7.inv()) / 8)
        data.i.forEach { (index, flags) ->
            val methodCount = data.g
            if ((flags and 2) != 0) {
                val bitmapIndex = F(2, index, methodCount)
                storage[bitmapIndex / 8] =
                    ((1 shl (bitmapIndex % 8)) or storage[bitmapIndex / 8].toInt()).toByte()
            }
            if ((flags and 4) != 0) {
                val bitmapIndex = F(4, index, methodCount)
                storage[bitmapIndex / 8] =
                    ((1 shl (bitmapIndex % 8)) or storage[bitmapIndex / 8].toInt()).toByte()
            }
        }

        stream.write(storage)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun Z(
        stream: ByteArrayOutputStream,
        profileBytes: ByteArray,
        profile: Array<b_2>,
    ): Boolean {
        // Writes the body that follows the magic and version already in stream, using the layout
        // chosen by profileBytes. It returns false for a version not listed here, and g0 reports
        // that as result 5.
        return when {
            profileBytes.contentEquals(d) -> {
                // This is the layout for version d: a 4-byte section count, one 16-byte table
                // entry per section (type, offset, size, uncompressed size), then the section
                // bodies in table order. Each section is built in full first, so its size is known
                // before the table is written.
                val sections = ArrayList<k_2>(3)
                // We don't know the offsets of sections, so collect the bytes as we go
                // through each section.
                val sectionBytes = ArrayList<ByteArray>(3)

                val dexFileSectionItem = ByteArrayOutputStream().use { dexStream ->
                    // Dex files section
                    dexStream.i0(profile.size)
                    // The size check starts at 2 for the dex count. Each dex adds 14 bytes (three
                    // 4-byte fields and a 2-byte name length) plus its UTF-8 name. Two dex files
                    // with 12- and 25-byte names give 2 + 14 + 12 + 14 + 25 = 67.
                    var dexFileSize = 2
                    profile.forEach {
                        dexStream.h0(it.c, 4)
                        dexStream.h0(it.d, 4)
                        dexStream.h0(it.g.toLong(), 4)

                        val dexIdentifier = s(it.a, it.b, profileBytes)
                        dexFileSize += 14
                        val dexNameBytes = dexIdentifier.encodeToByteArray().size
                        dexStream.i0(dexNameBytes)
                        dexFileSize += dexNameBytes
                        dexStream.write(dexIdentifier.encodeToByteArray())
                    }

                    val dexFileBytes = dexStream.toByteArray()
                    if (dexFileSize != dexFileBytes.size) {
                        throw IllegalStateException(
                            "Expected size $dexFileSize, does not match actual size ${dexFileBytes.size}"
                        )
                    }
                    k_2(FileSectionType.DEX_FILES, dexFileBytes, false)
                }
                sections.add(dexFileSectionItem)

                val classItems = ByteArrayOutputStream().use { classesStream ->
                    var classItemsSize = 0
                    profile.indices.forEach { index ->
                        val dex = profile[index]
                        // Each dex record is its 2-byte index, a 2-byte class count and the
                        // delta-encoded class indexes from c0. The expected size assumes h holds
                        // exactly e entries; if it does not, the check below throws.
                        classesStream.i0(index)
                        classItemsSize += 4
                        classesStream.i0(dex.e)
                        classItemsSize += 2 * dex.e
                        c0(classesStream, dex)
                    }

                    val classBytes = classesStream.toByteArray()
                    if (classItemsSize != classBytes.size) {
                        throw IllegalStateException(
                            "Expected size $classItemsSize, does not match actual size ${classBytes.size}"
                        )
                    }
                    k_2(FileSectionType.CLASSES, classBytes, true)
                }
                sections.add(classItems)

                val methodItems = ByteArrayOutputStream().use { methodsStream ->
                    var methodItemsSize = 0
                    profile.indices.forEach { index ->
                        val dex = profile[index]
                        // This is the OR of every flag value in i, written as the 2-byte flags
                        // field of the dex header.
                        var dexHasStartupMethods = 0
                        for ((_, flag) in dex.i) {
                            dexHasStartupMethods = dexHasStartupMethods or flag
                        }

                        // Flag bitmap
                        val bitmap = ByteArrayOutputStream().use { bitmapStream ->
                            e0(bitmapStream, dex)
                            bitmapStream.toByteArray()
                        }

                        val methodIndexesAndFlags = ByteArrayOutputStream().use { flagsStream ->
                            f0(flagsStream, dex)
                            flagsStream.toByteArray()
                        }

                        // Write out the dex header
                        methodsStream.i0(index)
                        // methodSize covers the bitmap, the hot method list and the 2-byte flags
                        // field. The 2-byte index and 4-byte size written before them are the 6
                        // bytes counted separately.
                        val methodSize = bitmap.size + methodIndexesAndFlags.size + 2
                        methodItemsSize += 6
                        methodsStream.h0(methodSize.toLong(), 4)
                        methodsStream.i0(dexHasStartupMethods)

                        // write flags bitmap, method indexes and flags
                        methodsStream.write(bitmap)
                        methodsStream.write(methodIndexesAndFlags)

                        methodItemsSize += methodSize
                    }

                    val methodBytes = methodsStream.toByteArray()
                    if (methodItemsSize != methodBytes.size) {
                        throw IllegalStateException(
                            "Expected size $methodItemsSize, does not match actual size ${methodBytes.size}"
                        )
                    }
                    k_2(FileSectionType.METHODS, methodBytes, true)
                }
                sections.add(methodItems)

                // Section data begins after the caller's 4-byte magic and 4-byte version, the
                // 4-byte section count and 16 bytes per table entry. With three sections the first
                // body starts at 4 + 4 + 4 + 48 = 60. Offsets count from the start of the magic.
                var offset =
                    4L + // magic number
                            4L + // number of sections
                            4L + // section table offset (offset is calculated from beginning of magic
                            sections.size * 16 // section table size
                stream.h0(sections.size.toLong(), 4)
                sections.indices.forEach { i ->
                    val section = sections[i]
                    // Write the profile section header
                    stream.h0(section.a.value.toLong(), 4)
                    stream.h0(offset, 4)
                    // A compressed section records its deflated size and then its original size.
                    // An uncompressed section records 0 as the original size. The offset advances
                    // by the bytes actually written, so a compressed section moves the next one
                    // only by its deflated length.
                    val bytesToWrite = if (section.c) {
                        val uncompressedSize = section.b.size.toLong()
                        val compressedBytes = l(section.b)
                        sectionBytes.add(compressedBytes)
                        stream.h0(compressedBytes.size.toLong(), 4)
                        stream.h0(uncompressedSize, 4)
                        compressedBytes
                    } else {
                        sectionBytes.add(section.b)
                        stream.h0(section.b.size.toLong(), 4)
                        stream.h0(0, 4)
                        section.b
                    }
                    offset += bytesToWrite.size
                }
                // Write all sections to the output stream
                sectionBytes.indices.forEach { stream.write(sectionBytes[it]) }
                true
            }
            // Version e writes a 1-byte dex count, a 4-byte uncompressed size, a 4-byte compressed
            // size, then the deflated output of o. h0 keeps only the low byte of the dex count.
            profileBytes.contentEquals(e) -> {
                val sectionBytes = o(profile, e)
                stream.h0(profile.size.toLong(), 1)
                stream.h0(sectionBytes.size.toLong(), 4)

                // compress data
                val deflatedBytes = l(sectionBytes)

                stream.h0(deflatedBytes.size.toLong(), 4)
                stream.write(deflatedBytes)

                true
            }
            // Version g is written uncompressed. flagsSize counts 4 bytes per method entry,
            // matching the 2-byte index and 2-byte zero written for each.
            profileBytes.contentEquals(g) -> {
                stream.h0(profile.size.toLong(), 1)
                profile.forEach {
                    val flagsSize = it.i.size * 4
                    val dexKey = s(it.a, it.b, g)
                    stream.i0(dexKey.toByteArray(StandardCharsets.UTF_8).size)
                    stream.i0(it.h.size)
                    stream.h0(flagsSize.toLong(), 4)
                    stream.h0(it.c, 4)

                    stream.write(dexKey.toByteArray(StandardCharsets.UTF_8))
                    it.i.forEach { (index, _) ->
                        stream.i0(index)
                        stream.i0(0) // unused area
                    }
                    it.h.forEach { index ->
                        stream.i0(index)
                    }
                }
                true
            }
            profileBytes.contentEquals(f) -> {
                val sectionBytes = o(profile, f)
                stream.h0(profile.size.toLong(), 1)
                stream.h0(sectionBytes.size.toLong(), 4)

                // compress data
                val deflatedBytes = l(sectionBytes)

                stream.h0(deflatedBytes.size.toLong(), 4)
                stream.write(deflatedBytes)

                true
            }
            // Version h uses a 2-byte dex count and writes only 2-byte method indexes, with no
            // flags and no data size.
            profileBytes.contentEquals(h) -> {
                stream.i0(profile.size)
                profile.forEach {
                    // No need to write line size for version 001
                    val dexKey = s(it.a, it.b, h)
                    stream.i0(dexKey.toByteArray(StandardCharsets.UTF_8).size)
                    stream.i0(it.i.size)
                    stream.i0(it.h.size)
                    stream.h0(it.c, 4)
                    // filename and method indexes
                    stream.write(dexKey.toByteArray(StandardCharsets.UTF_8))
                    it.i.forEach { (index, _) ->
                        // Writing only method index for version 001
                        stream.i0(index)
                    }

                    it.h.forEach { index ->
                        stream.i0(index)
                    }
                }
                true
            }
            else -> false
        }
    }

    /**
     * Writes the low bytes bytes of value in little-endian order and drops the higher bits. For
     * example h0(0x12345, 2) writes 0x45 then 0x23.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun ByteArrayOutputStream.h0(value: Long, bytes: Int) {
        val storage = ByteArray(bytes) { 0 }
        for (byte in 0 until bytes) {
            storage[byte] = (value shr (8 * byte) and 0xFFL).toByte()
        }
        write(storage)
    }

    /**
     * Two-byte little-endian write; a value outside 0..65535 loses its high bits.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun ByteArrayOutputStream.i0(value: Int) {
        h0(value.toLong(), 2)
    }

    /**
     * Builds the dex key used in the profile. Versions h and g put ':' between apk and dex name;
     * all others use '!'. With apkName base.apk, classes.dex gives base.apk and classes2.dex gives
     * base.apk!classes2.dex (or base.apk:classes2.dex). A name that already has a separator only
     * has that separator swapped.
     */
    @JvmStatic
    fun s(apkName: String, fileDexName: String, version: ByteArray): String {
        val separator = if (h.contentEquals(version) || g.contentEquals(version)) {
            ":"
        } else {
            "!"
        }

        return if (apkName.isEmpty()) {
            // Give back the same non-qualified name we received
            when (separator) {
                "!" -> fileDexName.replace(":", "!")
                ":" -> fileDexName.replace("!", ":")
                else -> fileDexName
            }
        } else {
            // The identifier of a dex is "apk" + separator + "dex"; classes.dex maps to the apk name.
            when {
                fileDexName == "classes.dex" -> apkName
                fileDexName.contains("!") || fileDexName.contains(":") -> when (separator) {
                    "!" -> fileDexName.replace(":", "!")
                    ":" -> fileDexName.replace("!", ":")
                    else -> fileDexName
                }
                fileDexName.endsWith(".apk") -> fileDexName
                else -> apkName + separator + fileDexName
            }
        }
    }

    /**
     * Deflates at BEST_SPEED. Closing the DeflaterOutputStream finishes the deflate data before
     * the bytes are taken. The supplied Deflater is ended explicitly to free its native memory.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun l(uncompressedBytes: ByteArray): ByteArray {
        val deflater = Deflater(Deflater.BEST_SPEED)
        try {
            return ByteArrayOutputStream().use { baos ->
                DeflaterOutputStream(baos, deflater).use { dos ->
                    dos.write(uncompressedBytes)
                }
                baos.toByteArray()
            }
        } finally {
            deflater.end()
        }
    }

    /**
     * Returns the corner radius in pixels. Merged overseas ROMs use the level-based dimension.
     * Other overseas builds and ROMs above 14 use the style fillet. Everything else uses the
     * level-based dimension.
     */
    @JvmStatic
    fun i(context: Context): Int {
        var cornerRadius = 0
        val mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context)
        cornerRadius = if (VDeviceUtils.isAarOverSeasMergeRom(mergedRomVersion)) {
            VResUtils.getDimensionPixelSize(
                context,
                VThemeIconUtils.getSystemFilletRadiusResIdByLevel(
                    R.dimen.torviria_telrirel_corner_radius_leve0_rom13_5,
                    R.dimen.torviria_telrirel_corner_radius_leve1_rom13_5,
                    R.dimen.torviria_telrirel_corner_radius_leve2_rom13_5,
                    R.dimen.torviria_telrirel_corner_radius_leve3_rom13_5
                )
            )
        } else if (VDeviceUtils.isAarOverSeas() || mergedRomVersion > 14) {
            VThemeIconUtils.getFilletByStyle(context, 101, true)
        } else {
            VResUtils.getDimensionPixelSize(
                context,
                VThemeIconUtils.getSystemFilletRadiusResIdByLevel(
                    R.dimen.torviria_telrirel_corner_radius_leve0_rom13_5,
                    R.dimen.torviria_telrirel_corner_radius_leve1_rom13_5,
                    R.dimen.torviria_telrirel_corner_radius_leve2_rom13_5,
                    R.dimen.torviria_telrirel_corner_radius_leve3_rom13_5
                )
            )
        }
        return cornerRadius
    }

    /**
     * Domestic ROMs at or below 13 are all reported as 13. Devices that are not phones get
     * Float.MAX_VALUE, so any minimum-version comparison against the result passes.
     */
    @JvmStatic
    fun x(context: Context): Float {
        val romVersion = VRomVersionUtils.getMergedRomVersion(context)
        val version = if (!VReflectionUtils.isOverSeas() && romVersion <= 13f) 13f else romVersion
        return if (VDeviceUtils.isVivoPhone()) version else Float.MAX_VALUE
    }

    /**
     * Checks run in priority order: merged overseas ROM, then tablet (deviceType 2), then ROM
     * style. Only the style-based result goes through the global theme lookup, which may replace
     * it.
     */
    @JvmStatic
    fun R(telriRelView: TelriRelView): Int {
        var resId: Int
        val deviceLevel = telriRelView.responsiveState
        val romVersion = telriRelView.romVersion
        val applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(telriRelView.mContext)
        if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
            return R.color.torviria_telrirel_background_color_vos5_0
        }
        if (deviceLevel != null && deviceLevel.deviceType == 2) {
            return R.color.torviria_telrirel_tabletpad_background_color_rom13_5
        }
        resId = when {
            !VRomVersionUtils.isDomesticStyle15(telriRelView.context) -> {
                R.color.torviria_telrirel_background_color_rom13_5
            }
            telriRelView.isCardStyle && !applyGlobalTheme && VRomVersionUtils.isDomesticStyle15(
                telriRelView.context
            ) -> {
                R.color.torviria_telrirel_background_color_card_rom15_0
            }
            VRomVersionUtils.isDomesticStyle16(telriRelView.context) && telriRelView.talraLinType == 0 -> {
                R.color.torviria_telrirel_float_background_color_rom16_0
            }
            else -> {
                R.color.torviria_telrirel_background_color_rom15_0
            }
        }
        resId = VGlobalThemeUtils.getGlobalIdentifier(
            telriRelView.context,
            resId,
            applyGlobalTheme,
            "vivo_window_statusbar_bg_color"
        )
        return resId
    }

    /**
     * Stroke colour follows the same priority as R. On a domestic build with a global theme
     * applied, the 13.5 stroke is used regardless of ROM style.
     */
    @JvmStatic
    fun S(telriRelView: TelriRelView): Int {
        val deviceLevel = telriRelView.responsiveState
        val romVersion = telriRelView.romVersion
        val applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(telriRelView.mContext)
        if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
            return if (VRomVersionUtils.isGreaterThanVos5_0(telriRelView.context)) {
                R.color.torviria_telrirel_background_stroke_color_vos6_0
            } else {
                R.color.torviria_telrirel_background_stroke_color_vos5_0
            }
        }

        if (deviceLevel != null && deviceLevel.deviceType == 2) {
            return if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                R.color.torviria_telrirel_tabletpad_background_stroke_color_rom13_5
            } else {
                R.color.torviria_telrirel_tabletpad_background_stroke_color_rom15_0
            }
        }

        if (applyGlobalTheme && !VDeviceUtils.isAarOverSeas()) {
            return R.color.torviria_telrirel_background_stroke_color_rom13_5
        }

        return when {
            VRomVersionUtils.isDomesticStyle16(telriRelView.mContext) -> {
                R.color.torviria_telrirel_background_stroke_color_rom16_0
            }
            VRomVersionUtils.isRomLessThanOS5_0(romVersion) -> {
                R.color.torviria_telrirel_background_stroke_color_rom13_5
            }
            else -> {
                R.color.torviria_telrirel_background_stroke_color_rom15_0
            }
        }
    }

    /**
     * Clears both vibrancy and material on the view by reflection. A missing method or a null view
     * is logged, not thrown.
     */
    @JvmStatic
    fun k(vibrancyType: Int, lightType: Int, view: View?) {
        try {
            CommonUtils2.invokeReflectively(
                view, "clearVibrancyEffect", vibrancyType
            )
            CommonUtils2.invokeReflectively(view, "clearMaterial", vibrancyType)
            MiscUtils.logDebug(
                "VibrancyUtils",
                "clearVibrancyEffect success viewId = " + view!!.getId() + "; materialPositionType = " + vibrancyType + "; lightType = " + lightType
            )
        } catch (e: Exception) {
            MiscUtils.logError("VibrancyUtils", "clearVibrancyEffect error = $e")
        }
    }

    /**
     * Applies vibrancy by reflection, then a customised material. The material comes from the
     * ambient_debug settings when ambient_debug_key is 1. Otherwise fixed values are chosen by
     * lightType and, for the listed system UI packages, by type. Other lightType values get no
     * customised material, and all failures are logged.
     */
    @JvmStatic
    fun Y(
        view: View?,
        contentType: Int,
        materialPositionType: Int,
        lightType: Int,
        type: Int
    ) {
        try {
            CommonUtils2.invokeReflectively(
                view,
                "setVibrancyEffect",
                301,
                1,
                contentType,
                materialPositionType
            )

            val context: Context? = view!!.getContext()
            val vibranceDebugMode: Int =
                androidx.vectordrawable.graphics.drawable.a.s(
                    context,
                    "ambient_debug_key",
                    0
                )
            if (vibranceDebugMode == 1) {
                MiscUtils.logDebug("VibrancyUtils", "setVibrancyEffect debug mode")
                CommonUtils2.invokeReflectively(
                    view, "setMaterialCustomized",
                    androidx.vectordrawable.graphics.drawable.a.q(
                        context,
                        "ambient_debug_vibrance_blur_radius_key",
                        0.5f
                    ),
                    androidx.vectordrawable.graphics.drawable.a.q(
                        context,
                        "ambient_debug_vibrance_saturation_key",
                        100f
                    ),
                    Color.rgb(
                        androidx.vectordrawable.graphics.drawable.a.s(
                            context, "ambient_debug_vibrance_mask1_r_key",
                            255
                        ),
                        androidx.vectordrawable.graphics.drawable.a.s(
                            context, "ambient_debug_vibrance_mask1_g_key",
                            255
                        ),
                        androidx.vectordrawable.graphics.drawable.a.s(
                            context, "ambient_debug_vibrance_mask1_b_key",
                            255
                        )
                    ),
                    androidx.vectordrawable.graphics.drawable.a.q(
                        context, "ambient_debug_vibrance_opacity1_key",
                        0f
                    ),
                    androidx.vectordrawable.graphics.drawable.a.s(
                        context, "ambient_debug_vibrance_fusion1_key",
                        10
                    ),
                    Color.rgb(
                        androidx.vectordrawable.graphics.drawable.a.s(
                            context, "ambient_debug_vibrance_mask2_r_key",
                            200
                        ),
                        androidx.vectordrawable.graphics.drawable.a.s(
                            context, "ambient_debug_vibrance_mask2_g_key",
                            200
                        ),
                        androidx.vectordrawable.graphics.drawable.a.s(
                            context, "ambient_debug_vibrance_mask2_b_key",
                            200
                        )
                    ),
                    androidx.vectordrawable.graphics.drawable.a.q(
                        context, "ambient_debug_vibrance_opacity2_key",
                        1f
                    ),
                    androidx.vectordrawable.graphics.drawable.a.s(
                        context, "ambient_debug_vibrance_fusion2_key",
                        6
                    ),
                    Color.rgb(
                        androidx.vectordrawable.graphics.drawable.a.s(
                            context, "ambient_debug_vibrance_mask3_r_key",
                            0
                        ),
                        androidx.vectordrawable.graphics.drawable.a.s(
                            context, "ambient_debug_vibrance_mask3_g_key",
                            0
                        ),
                        androidx.vectordrawable.graphics.drawable.a.s(
                            context, "ambient_debug_vibrance_mask3_b_key",
                            0
                        )
                    ),
                    androidx.vectordrawable.graphics.drawable.a.q(
                        context,
                        "ambient_debug_vibrance_opacity3_key",
                        0f
                    ),
                    androidx.vectordrawable.graphics.drawable.a.s(
                        context, "ambient_debug_vibrance_fusion3_key",
                        0
                    ),
                    androidx.vectordrawable.graphics.drawable.a.q(
                        context, "ambient_debug_vibrance_opacity_final_key",
                        1f
                    ),
                    androidx.vectordrawable.graphics.drawable.a.s(
                        context, "ambient_debug_vibrance_fusion_final_key",
                        0
                    ),
                    materialPositionType
                )
            } else {
                if (lightType == 1) {
                    if (context != null && (
                                "com.android.systemui" == context.getApplicationInfo().packageName ||
                                        "com.vivo.systemuiplugin" == context.getApplicationInfo().packageName)
                    ) {
                        if (type == 11) {
                            CommonUtils2.invokeReflectively(
                                view, "setMaterialCustomized", 0.5f, 50f,
                                Color.rgb(255, 255, 255), 0f, 10, Color.rgb(120, 120, 120),
                                1f, 6, Color.rgb(0, 0, 0), 0f, 0, 1f, 0, materialPositionType
                            )
                        } else if (type == 21) {
                            CommonUtils2.invokeReflectively(
                                view, "setMaterialCustomized", 0.2f, 20f,
                                Color.rgb(255, 255, 255), 0f, 10, Color.rgb(50, 50, 50),
                                1f, 6, Color.rgb(0, 0, 0), 0f, 0, 1f, 0, materialPositionType
                            )
                        } else {
                            CommonUtils2.invokeReflectively(
                                view, "setMaterialCustomized", 0.5f, 50f,
                                Color.rgb(255, 255, 255), 0f, 10, Color.rgb(120, 120, 120),
                                1f, 6, Color.rgb(0, 0, 0), 0f, 0, 1f, 0, materialPositionType
                            )
                        }
                    } else {
                        CommonUtils2.invokeReflectively(
                            view, "setMaterialCustomized", 0.5f, 100f,
                            Color.rgb(255, 255, 255), 0f, 10, Color.rgb(200, 200, 200),
                            1f, 6, Color.rgb(0, 0, 0), 0f, 0, 1f, 0, materialPositionType
                        )
                    }
                } else if (lightType == 2) {
                    CommonUtils2.invokeReflectively(
                        view, "setMaterialCustomized", 0.2f, 80f,
                        Color.rgb(255, 255, 255), 0.1f, 10, Color.rgb(255, 255, 255),
                        1f, 6, Color.rgb(0, 0, 0), 0f, 0, 1f, 0, materialPositionType
                    )
                } else if (lightType == 3) {
                    CommonUtils2.invokeReflectively(
                        view, "setMaterialCustomized", 0.2f, 90f,
                        Color.rgb(255, 255, 255), 0f, 10, Color.rgb(150, 150, 150),
                        1f, 6, Color.rgb(0, 0, 0), 0f, 0, 1f, 0, materialPositionType
                    )
                }
            }
            CommonUtils2.invokeReflectively(
                view, "setVibrancyEffectOptLevel", 4, materialPositionType
            )
            MiscUtils.logDebug(
                "VibrancyUtils",
                "setVibrancyEffect and setVibrancyEffectOptLevel success viewId = " + view.getId() +
                        "; contentType = " + contentType + "; materialPositionType = " + materialPositionType + "; lightType = " + lightType
            )
        } catch (e: Exception) {
            MiscUtils.logError("VibrancyUtils", "setVibrancyEffectOptLevel error = $e")
        }
    }

    /**
     * A positive defIconSize always wins. Otherwise deviceLevel must be non-null unless the ROM is
     * a merged overseas one, because its deviceType is read with !!.
     */
    @JvmStatic
    fun T(
        context: Context, deviceLevel: ResponsiveState?, position: Int,
        defIconSize: Int
    ): Int {
        var iconSize = defIconSize
        if (iconSize > 0) {
            return iconSize
        }
        iconSize = if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
            VResUtils.getDimensionPixelSize(
                context,
                R.dimen.torviria_telrirel_item_icon_size_immersive_vos5_0
            )
        } else if (deviceLevel!!.deviceType == 2) {
            VResUtils.getDimensionPixelSize(
                context,
                R.dimen.torviria_telrirel_padtablet_item_icon_size_rom12_0
            )
        } else if (position == 0) {
            VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_item_icon_size_rom13_5)
        } else {
            if (!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 15) {
                VResUtils.getDimensionPixelSize(
                    context,
                    R.dimen.torviria_telrirel_item_icon_size_immersive_rom16_0
                )
            } else if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                VResUtils.getDimensionPixelSize(
                    context,
                    R.dimen.torviria_telrirel_item_icon_size_immersive_vos7_0
                )
            } else VResUtils.getDimensionPixelSize(
                context,
                R.dimen.torviria_telrirel_item_icon_size_immersive_rom13_5
            )
        }
        return iconSize
    }

    /**
     * maxCountVersion 4 picks the tablet or medium limit by device type, 8 always picks the tablet
     * limit, and any other value picks the default.
     */
    @JvmStatic
    fun U(
        context: Context?,
        maxCountVersion: Int,
        deviceLevel: ResponsiveState?
    ): Int {
        val maxItemCount: Int
        if (maxCountVersion == 4) {
            if (deviceLevel != null && deviceLevel.deviceType == 2) {
                maxItemCount =
                    VResUtils.getInteger(
                        context,
                        R.integer.torviria_telrirel_tabletpad_max_itemcount_rom13_5
                    )
            } else {
                maxItemCount =
                    VResUtils.getInteger(
                        context,
                        R.integer.torviria_telrirel_medium_max_itemcount_rom16_0
                    )
            }
        } else if (maxCountVersion == 8) {
            maxItemCount =
                VResUtils.getInteger(
                    context,
                    R.integer.torviria_telrirel_tabletpad_max_itemcount_rom13_5
                )
        } else {
            maxItemCount =
                VResUtils.getInteger(context, R.integer.torviria_telrirel_max_itemcount_rom13_5)
        }
        return maxItemCount
    }

    /**
     * On merged overseas ROMs, talraLinType 0 gets no title top margin.
     */
    @JvmStatic
    fun V(context: Context, talraLinType: Int): Int {
        val topMarginRes: Int

        if (talraLinType == 0) {
            if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
                return 0
            } else topMarginRes =
                R.dimen.torviria_telrirel_item_title_top_margin_float_rom13_5
        } else {
            topMarginRes =
                if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
                    if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                        R.dimen.torviria_telrirel_item_title_top_margin_immersive_vos6_0
                    } else {
                        R.dimen.torviria_telrirel_item_title_top_margin_immersive_vos5_0
                    }
                } else {
                    R.dimen.torviria_telrirel_item_title_top_margin_immersive_rom13_5
                }
        }
        return VResUtils.getDimensionPixelSize(context, topMarginRes)
    }

    /**
     * Keeps the unit defined in the dimension resource instead of converting the size to pixels.
     */
    @JvmStatic
    fun W(view: TextView?, deviceLevel: ResponsiveState?) {
        if (view == null) return
        val context: Context = view.getContext()
        var textSizeRes: Int
        val isPad = deviceLevel != null && deviceLevel.deviceType == 2
        textSizeRes = if (VReflectionUtils.isOverSeas() && !isPad) {
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                R.dimen.torviria_telrirel_item_text_size_vos6_0
            } else R.dimen.torviria_telrirel_item_text_size_vos5_0
        } else R.dimen.torviria_telrirel_item_text_size_rom13_5
        val tv: TypedValue = VResUtils.getDimensionTypeValue(view.getContext(), textSizeRes)
        VViewUtils.setTextSize(
            view,
            VResUtils.getTypedValueComplexUnit(tv), VResUtils.getTypedValueNoMetricsValue(tv)
        )
    }

    /**
     * Falls back to defaultNum when the view has no RxuiAttrs tag or its column count is not
     * positive.
     */
    @JvmStatic
    fun B(defaultNum: Int, view: View): Int {
        var numColumns = defaultNum
        val responseAttrs = C(view)
        if (responseAttrs != null && responseAttrs.numColumns > 0) {
            numColumns = responseAttrs.numColumns
        }
        RxuiLog.logDebug("RxuiAttrsUtil", "getViewCurrentNumColumns : $numColumns")
        return numColumns
    }

    /**
     * Applied only when the view carries RxuiAttrs and both counts are positive.
     */
    @JvmStatic
    fun j(smallestWidthNum: Int, widthNum: Int, view: View) {
        val responseAttrs = C(view)
        if (null != responseAttrs && smallestWidthNum > 0 && widthNum > 0) {
            responseAttrs.androidAttrs.columns = smallestWidthNum
            responseAttrs.activeResponseAttrs.columns = widthNum
        }
    }

    @JvmStatic
    fun C(view: View): RxuiAttrs? {
        val tag = view.getTag(com.vivo.libresponsive.R.id.tag_rxui_response_attrs)
        return tag as? RxuiAttrs
    }

    /**
     * Returns the distance in pixels from the view's top edge to the vertical middle of the real
     * display. A 2400-pixel display with the view top at 300 gives 900. The result is negative
     * once the view starts below the middle, and without a WindowManager heightPixels stays 0.
     */
    @JvmStatic
    fun A(view: View): Int {
        val location = intArrayOf(0, 0)
        view.getLocationInWindow(location)
        RxuiLog.logDebugIfEnabled("RxuiAttrsUtil", "getViewCenterCoord location[1]=" + location[1])
        val wm = view.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val displayMetrics = DisplayMetrics()
        if (wm != null) {
            wm.defaultDisplay.getRealMetrics(displayMetrics)
        }
        RxuiLog.logDebugIfEnabled(
            "RxuiAttrsUtil",
            "getDisPlayCenterCoord displayMetrics.heightPixels=" + displayMetrics.heightPixels
        )
        val centerY = displayMetrics.heightPixels / 2 - location[1]
        RxuiLog.logDebugIfEnabled("RxuiAttrsUtil", "getViewCenterCoord viewCenter=$centerY")
        return centerY
    }

    /**
     * Reads the status bar height from the platform's internal dimension by reflection, and
     * returns -1 on any failure.
     */
    @JvmStatic
    fun t(context: Context): Int {
        var dimensionPixelSize: Int
        try {
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val instance = clazz.newInstance()
            val resId = clazz.getField("status_bar_height").get(instance).toString().toInt()
            dimensionPixelSize = context.resources.getDimensionPixelSize(resId)
        } catch (e: Exception) {
            RxuiLog.logError("RxuiAttrsUtil", "getStatusBarHeight error:", e)
            dimensionPixelSize = -1
        }
        return dimensionPixelSize
    }

    /**
     * Converts dp to pixels with the system density and rounds, so 36 dp at density 2.75 gives 99.
     */
    @JvmStatic
    fun q(dp: Int): Int {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density)
    }

    /**
     * Decodes the bitmap behind a uri. A null uri, a null context, a failed open or a decode error
     * all give null, and the descriptor is closed on every path.
     */
    @JvmStatic
    fun a(context: Context?, uri: Uri?): Bitmap? {
        if (uri == null) {
            return null
        }
        var fd: ParcelFileDescriptor? = null
        var result: Bitmap? = null
        return try {
            fd = context?.contentResolver?.openFileDescriptor(uri, "r")
            if (fd != null) {
                result = BitmapFactory.decodeFileDescriptor(fd.fileDescriptor, null, null)
            }
            result
        } catch (e: Exception) {
            CvLogger.logWarning("ImageUtils", "getBitmapFromUrl fail $e")
            null
        } finally {
            if (fd != null) {
                try {
                    fd.close()
                } catch (e: IOException) {
                    CvLogger.logWarning("ImageUtils", "getBitmapFromUrl fail in close: $e")
                }
            }
        }
    }

    /**
     * An empty path gives null, and a valid URL goes through a. Paths inside the app's own files
     * or external files directories are decoded directly. On API 29 and above, any other path is
     * looked up in MediaStore by its DATA column and read through the content uri; if no row
     * matches, the result is null.
     */
    @JvmStatic
    fun b(context: Context?, dataPath: String?): Bitmap? {
        var path = dataPath
        if (TextUtils.isEmpty(path)) {
            return null
        }
        if (URLUtil.isValidUrl(path)) {
            return a(context, Uri.parse(path))
        }
        var isPrivatePath = false
        if (context != null && !TextUtils.isEmpty(path)) {
            try {
                val systemPath =
                    context.applicationContext.filesDir.parent
                val sdcardPath =
                    context.applicationContext.getExternalFilesDir(null)!!.parent
                isPrivatePath =
                    path!!.startsWith(systemPath) || path.startsWith(sdcardPath)
            } catch (e: Exception) {
                CvLogger.logWarning("ImageUtils", "isPrivatePath exception e= $e")
            }
        }

        // query data from media
        if (!isPrivatePath && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!URLUtil.isValidUrl(path)) {
                var contentUri: String? = null
                if (context == null) {
                    CvLogger.logWarning("ImageUtils", "getImageContentUri context is null")
                } else if (TextUtils.isEmpty(path)) {
                    CvLogger.logWarning("ImageUtils", "getImageContentUri path is empty")
                } else {
                    var cursor: Cursor? = null
                    try {
                        cursor = context.contentResolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            arrayOf(MediaStore.Images.Media._ID),
                            MediaStore.Images.Media.DATA + "=? ",
                            arrayOf(path), null
                        )
                        if (cursor != null && cursor.moveToFirst()) {
                            val id =
                                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                            val baseUri = Uri.parse("content://media/external/images/media")
                            contentUri = Uri.withAppendedPath(baseUri, "" + id).toString()
                        }
                    } catch (e: Exception) {
                        CvLogger.logWarning("ImageUtils", "getImageContentUri exception e= $e")
                    } finally {
                        cursor?.close()
                    }
                    if (contentUri == null) {
                        CvLogger.logWarning("ImageUtils", "getImageContentUri result null")
                    }
                }
                path = contentUri
            }
            return a(context, if (path == null) null else Uri.parse(path))
        }
        return BitmapFactory.decodeFile(path)
    }

    @JvmStatic
    fun D(value: Int): Boolean {
        return value == 0
    }

    @JvmStatic
    fun E(url: String?): Boolean {
        return !TextUtils.isEmpty(url) && (url!!.startsWith("http://") || url.startsWith("https://"))
    }

    @JvmStatic
    fun d(v: View?, visibility: Int) {
        v?.setVisibility(visibility)
    }

    /**
     * Item width is the title's text width, or the icon width when there is no title, clamped to
     * minWidth..maxWidth. With min 48 and max 120, a 150-pixel title gives 120. Without a paint it
     * returns minWidth.
     */
    @JvmStatic
    fun u(item: ToolbarMenuItem, titleView: TextView, maxWidth: Int, minWidth: Int): Int {
        val paint = titleView.paint ?: return minWidth
        val title = item.title
        var measuredWidth = 0
        if (TextUtils.isEmpty(title)) {
            val icon = item.icon
            if (icon != null) {
                val wh = icon.intrinsicWidth
                measuredWidth = if (wh >= minWidth) {
                    if (wh <= maxWidth)
                        wh
                    else maxWidth
                } else {
                    minWidth
                }
            } else {
                measuredWidth = minWidth
            }
        } else {
            measuredWidth = paint.measureText(title).toInt()
        }

        if (measuredWidth < minWidth) {
            measuredWidth = minWidth
        } else if (measuredWidth <= maxWidth) {
        } else {
            measuredWidth = maxWidth
        }

        return measuredWidth
    }


    /**
     * BufferIn转字符串
     */
    @JvmStatic
    fun v(`in`: InputStream?): String? {
        // Reads the whole stream as UTF-8, unzipping it first when it starts with the gzip header.
        // Returns null on any error.
        var fullyRead: String? = null
        var bin: BufferedInputStream? = null
        var instream: InputStream? = null
        var reader: InputStreamReader? = null
        try {
            bin = BufferedInputStream(`in`)
            // mark(2) lets the two header bytes be read and then reset, so the decoder or reader
            // still sees them.
            bin!!.mark(2)
            //取前两个字节
            val header = ByteArray(2)
            val result = bin!!.read(header) //reset输入流到开始位置
            bin!!.reset() //判断是否是GZIP格式
            val headerData = header[0].toInt() shl 8 or (header[1].toInt() and 0xff) //Gzip 流 的前两个字节是 0x1f8b
            if (result != -1 && headerData == 0x1f8b) {
                instream = GZIPInputStream(bin)
            } else {
                instream = bin
            }
            reader = InputStreamReader(instream, "utf-8")
            val cbuf = CharArray(100)
            val sbuf = StringBuffer()
            while (true) {
                val len: Int = reader.read(cbuf)
                if (len <= 0) {
                    break
                }
                sbuf.append(cbuf, 0, len)
            }
            fullyRead = sbuf.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (bin != null) {
                try {
                    bin!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (reader != null) {
                try {
                    reader!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (instream != null) {
                try {
                    instream!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return fullyRead
    }

    /**
     * Calls a declared method by reflection, bypassing access checks. Any failure is logged
     * through e and returns null, the same result as a method that returns null.
     */
    @JvmStatic
    fun c(
        className: String, obj: Any?,
        methodName: String, paramTypes: Array<Class<*>>, args: Array<Any?>
    ): Any? {
        var ret: Any? = null
        try {
            val clazz = Class.forName(className)
            val method = clazz.getDeclaredMethod(methodName, *paramTypes)
            method.isAccessible = true
            ret = method.invoke(obj, *args)
        } catch (t: Throwable) {
            e(t)
        }
        return ret
    }

    /**
     * Unwraps one InvocationTargetException so the real cause is logged.
     */
    @JvmStatic
    fun e(tr: Throwable) {
        var t: Throwable? = tr
        if (t is InvocationTargetException) {
            t = t.cause
        }
        if (t == null) {
            return
        }
        if (t is NoSuchMethodException || t is NoSuchFieldException) {
            Logger2.logError("SecurityKey", t.toString())
        } else {
            // 打印异常日志
            VLog.e("SecurityKey", "Error: " + t.message, t)
        }
    }

    /**
     * Accepts 1 to 4 bytes, so [0x12, 0x34] gives 4660. Four bytes with the top bit set give a
     * negative Int.
     */
    @JvmStatic
    @Throws(SecBoxCipherException::class)
    fun h(data: ByteArray): Int {
        if (data.isEmpty()) {
            throw SecBoxCipherException("Data received  must have value", -1000)
        }
        if (data.size > 4) {
            throw SecBoxCipherException("Size of data received  must less than 4", -1000)
        }
        // Big-endian conversion of up to four bytes
        var result = 0
        for (value in data) {
            result = result shl 8 or (value.toInt() and 0xff)
        }
        return result
    }

    /**
     * Fills device and app fields after BaseParams.fill, so these keys overwrite any it set.
     * userId, appId and app keep values the caller already put in. ensureInit must run before
     * HttpParamsUtils.context is read.
     */
    @JvmStatic
    fun f(map: MutableMap<String, Any?>) {
        BaseParams.fill(map)
        map["imei"] = HttpParamsUtils.getImei()
        map["em"] = HttpParamsUtils.getVaid()
        map["model"] = Build.MODEL
        map["product"] = Build.PRODUCT
        map["deviceType"] = HttpParamsUtils.getDeviceType()
        map["elapsedtime"] = HttpParamsUtils.getElapsedTime()
        val sdkInt = Build.VERSION.SDK_INT
        map["av"] = sdkInt.toString()
        map["an"] = Build.VERSION.RELEASE.toString()
        map["cs"] = "0"
        map["sysVer"] = HttpParamsUtils.getSysVersion()
        map["appVersion"] = HttpParamsUtils.getAppVersion()
        map["appVer"] = HttpParamsUtils.getAppVersionCode()
        HttpParamsUtils.ensureInit()
        map["appPkgName"] = HttpParamsUtils.context.packageName
        map["netType"] = HttpParamsUtils.getNetType()
        map["screensize"] = HttpParamsUtils.getScreenSize()
        if (!map.containsKey("userId")) {
            map["userId"] = TalviNia.getInstance().userId
        }
        if (!map.containsKey("appId")) {
            map["appId"] = TalviNia.getInstance().appId
        }
        if (!map.containsKey("app")) {
            map["app"] = TalviNia.getInstance().app
        }
        // oaid and vaid are added only above API 28 when supported, and oaid is always the literal
        // unknown.
        if (sdkInt > 28 && HttpParamsUtils.isOaidSupported()) {
            map["oaid"] = "unknown"
            map["vaid"] = HttpParamsUtils.getVaid()
        }
    }

    /**
     * Backs up wallpapers 1 and 2 only where multiple wallpapers are supported. The data root is
     * created first so the backup has somewhere to write.
     */
    @JvmStatic
    fun g() {
        if (!ThemeUtils.isSupportMultiWallpaper()) {
            ThemeLog.d("WallpaperBackRestoreOfModeCube", "backupWallpaper return : not support multi wallpaper")
            return
        }
        val file = File(ThemeConstants.DATA_ROOT_PATH)
        if (!file.exists()) {
            file.mkdirs()
            ThemeUtils.chmod(file)
        }
        WallpaperBackAndRestoreHelper.backupWallpaper(1)
        WallpaperBackAndRestoreHelper.backupWallpaper(2)
    }

    /**
     * Negative statuses belong to pull-to-refresh and positive ones to load-more. Any other value
     * maps to status_illegal!.
     */
    @JvmStatic
    fun y(status: Int): String {
        return when (status) {
            -4 -> "status_refresh_returning"
            -3 -> "status_refreshing"
            -2 -> "status_release_to_refresh"
            -1 -> "status_swiping_to_refresh"
            0 -> "status_default"
            1 -> "status_swiping_to_load_more"
            2 -> "status_release_to_load_more"
            3 -> "status_loading_more"
            4 -> "status_load_more_returning"
            else -> "status_illegal!"
        }
    }

    /**
     * Builds a detached TextView, measured to its content and laid out at 0,0, so it can be drawn
     * without a parent. The application in LiveTextEnvironment must be set.
     */
    @JvmStatic
    fun z(text: String?): TextView {
        val application = LiveTextEnvironment.instance.application!!
        val view = TextView(application)
        view.text = text
        val appContext: Context = LiveTextEnvironment.instance.application!!
        val resources = appContext.resources
        val density: Float? = resources?.displayMetrics?.density
        view.maxWidth = c_2.b(density, 250.0f, 0.5f).toInt()
        view.ellipsize = TextUtils.TruncateAt.END
        // Unit 1 is dip.
        view.setTextSize(1, 10.0f)
        view.maxLines = 8
        try {
            if (LiveTextUtils2.instance.isNightMode()) {
                ShadowDrawable.setShadowDrawable(view, TypeEnum.All, "#282828", "#12000000")
                // -1 is opaque white and -16777216 is opaque black.
                view.setTextColor(-1)
            } else {
                ShadowDrawable.setShadowDrawable(view, TypeEnum.All, "#FFFFFF", "#12000000")
                view.setTextColor(-16777216)
            }
        } catch (e: Exception) {
            Log.e("ShadowViewUtils", "getTextShadowView:" + e.message)
        }
        view.setPadding(
            ScreenUtils.dp2px(20.0f),
            ScreenUtils.dp2px(20.0f),
            ScreenUtils.dp2px(20.0f),
            ScreenUtils.dp2px(20.0f)
        )
        // Size 0 with mode 0 is an UNSPECIFIED spec, so the view measures to its content within
        // maxWidth.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
        view.measure(measureSpec, measureSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        Log.d(
            "ShadowViewUtils",
            "getTextShadowView size=" + measureSpec + "x" + view.measuredWidth + "x" + view.measuredHeight
        )
        view.invalidate()
        return view
    }

    /**
     * Copies apkName from the main package's assets to fileName + apkName in the private plugin
     * directory and returns that path. It returns null if the copy failed, and an existing file is
     * reused as is.
     */
    @JvmStatic
    fun n(context: Context, mainApkPackageName: String, apkName: String, fileName: String): String? {
        var privatePath: String? = w(context, mainApkPackageName) + File.separator + fileName + apkName
        Log.d("PluginFileUtils", "copyPluginApkToPrivatePath: privatePath=$privatePath")
        val file = File(privatePath)
        file.setReadOnly()
        if (!file.exists()) {
            // Clears the whole directory for this main package first, so older copies are removed
            // before the new one is written.
            Q(context, mainApkPackageName)
            Log.d("PluginFileUtils", "copyPluginApkFromMainApkAssets\uff1aapkName=$apkName")
            var input: InputStream? = null
            var output: FileOutputStream? = null
            var copySuccess = false
            try {
                if (!file.parentFile!!.exists()) {
                    file.parentFile!!.mkdirs()
                }
                if (!file.exists()) {
                    file.createNewFile()
                }
                input = context.createPackageContext(mainApkPackageName, 3).assets.open(apkName)
                output = FileOutputStream(file)
                file.setReadOnly()
                val buffer = ByteArray(524288)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
                copySuccess = true
            } catch (e: Exception) {
                Log.e("PluginFileUtils", "Copy apk failed", e)
            } finally {
                try {
                    input?.close()
                    output?.close()
                } catch (e: Exception) {
                    Log.e("PluginFileUtils", "Close streams failed", e)
                }
            }
            Log.d("PluginFileUtils", "copyPluginApkToPrivatePath: copySuccess=$copySuccess")
            if (!copySuccess) {
                privatePath = null
            }
        } else {
            Log.d("PluginFileUtils", "copyPluginApkToPrivatePath: already exists this plugin apk.")
        }
        return privatePath
    }

    @JvmStatic
    fun Q(context: Context, mainApkPackageName: String) {
        p(File(w(context, mainApkPackageName)))
        Log.d("PluginFileUtils", "removePluginApkFromPrivatePath: mainApkPackageName=$mainApkPackageName")
    }

    @JvmStatic
    fun w(context: Context, mainApkPackageName: String): String {
        return context.getDir("plugin_apks", 32768).absolutePath + File.separator + mainApkPackageName
    }

    /**
     * Deletes children before their directory, because a non-empty directory cannot be deleted.
     */
    @JvmStatic
    fun p(file: File) {
        if (file.exists()) {
            val files = file.listFiles()
            if (files != null) {
                for (child in files) {
                    if (child.isDirectory) {
                        p(child)
                    } else {
                        child.delete()
                    }
                }
            }
            file.delete()
        }
    }

    /**
     * API 29 and above use the public enableZ and disableZ, and API 28 is refused. Older versions
     * call the hidden barrier methods, which are looked up once. Because m is set even when the
     * lookup fails, later calls then do nothing instead of retrying.
     */
    @JvmStatic
    fun r(canvas: Canvas, enable: Boolean) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 29) {
            if (enable) {
                canvas.enableZ()
            } else {
                canvas.disableZ()
            }
        } else {
            if (sdkInt == 28) {
                throw IllegalStateException("This method doesn't work on Pie!")
            }
            // Look up the hidden barrier methods once
            if (!m) {
                try {
                    val reorderBarrier = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                    k = reorderBarrier
                    reorderBarrier.isAccessible = true
                    val inorderBarrier = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                    l = inorderBarrier
                    inorderBarrier.isAccessible = true
                } catch (e: NoSuchMethodException) {
                }
                m = true
            }
            try {
                if (enable) {
                    k?.invoke(canvas)
                }
                if (!enable) {
                    l?.invoke(canvas)
                }
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                // Failures inside the barrier method are rethrown unchecked, while access failures
                // are ignored.
                throw RuntimeException(e.cause)
            }
        }
    }

    /**
     * Recomputes hover areas for every target relative to v. If v is hidden or fully transparent,
     * every target's areas are emptied instead.
     */
    @JvmStatic
    fun m(v: ViewGroup?, targetsContainer: ConcurrentHashMap<View, MutableList<TargetView>>?) {
        if (v == null || targetsContainer == null || targetsContainer.isEmpty()) {
            HoverEffectDebug.logError("Illegal params, can't compute!")
            return
        }
        if (v.visibility != View.VISIBLE || v.alpha == 0.0f) {
            for ((key, views) in targetsContainer) {
                if (views == null || views.isEmpty()) {
                    HoverEffectDebug.logWarning("The collection of $key is empty!")
                    continue
                }
                for (view in views) {
                    if (view == null) {
                        continue
                    }
                    view.hotSpot.setEmpty()
                    view.outerRect.setEmpty()
                    HoverEffectDebug.logDebug("${view.targetView?.toString()} shouldn't show, reset position!")
                }
            }
            return
        }
        val decorPosition = Rect()
        v.getGlobalVisibleRect(decorPosition)

        for ((key, value) in targetsContainer) {
            if (key == null) {
                continue
            }
            if (MiscUtils.isVivoTitleView(key)) {
                if (MiscUtils.isVivoTitleView(key) && targetsContainer.containsKey(key)) {
                    // Title view targets are rebuilt from the children of child 1 and child 2,
                    // each built with values of 36, 36 and 8 dp.
                    val vg = key as ViewGroup
                    var targets = targetsContainer[key]
                    if (targets == null) {
                        targets = arrayListOf<TargetView>()
                    }
                    // targets is the list stored for key, the same list as value below. Clearing
                    // and refilling it changes what the loop further down processes.
                    targets.clear()
                    val leftContainer = vg.getChildAt(1) as ViewGroup?
                    val rightContainer = vg.getChildAt(2) as ViewGroup?
                    val scene = SegmentScene()
                    if (leftContainer != null) {
                        for (i in 0 until leftContainer.childCount) {
                            val child = leftContainer.getChildAt(i)
                            targets.add(TargetView(child, q(36), q(36), q(8), 1f,
                                    scene, vg))
                        }
                    }
                    if (rightContainer != null) {
                        for (i in 0 until rightContainer.childCount) {
                            val child = rightContainer.getChildAt(i)
                            targets.add(TargetView(child, q(36), q(36), q(8), 1f,
                                    scene, vg))
                        }
                    }
                    targetsContainer[key] = targets
                    HoverEffectDebug.logDebug("Update BbkTitleView = $key, size is = ${targets.size}")
                } else {
                    HoverEffectDebug.logError("Illegal params, can't update BbkTitleView!")
                }
            }
            if (MiscUtils.isVivoToolbar(key)) {
                b0(key, targetsContainer)
            }
            if (MiscUtils.isSideNavigationToolbar(key)) {
                a0(key, targetsContainer)
            }
            if (value == null || value.isEmpty()) {
                HoverEffectDebug.logDebug("The collection of $key is empty!")
                continue
            }
            val len = value.size
            //个别场景bbktitleview内存在部分control非bbk内容布局，过滤掉普通的button.
            HoverEffectDebug.logDebug("The collection of key is $key")
            for (i in 0 until len) {
                val target = value[i] ?: continue
                val targetView = target.targetView
                if (targetView == null) {
                    continue
                }
                // Hidden or transparent targets get empty areas instead of hover positions. So do
                // buttons with text inside title views.
                if ((targetView.visibility != View.VISIBLE) || (targetView.alpha == 0.0f)) {
                    value[i].hotSpot.setEmpty()
                    value[i].outerRect.setEmpty()
                    HoverEffectDebug.logDebug("$targetView not show, reset position!")
                    continue
                }
                if (MiscUtils.isVivoTitleView(key) && targetView is Button) {
                    if (!TextUtils.isEmpty(targetView.text)) {
                        value[i].hotSpot.setEmpty()
                        value[i].outerRect.setEmpty()
                        HoverEffectDebug.logDebug("$targetView is text button, reset position!")
                        continue
                    }
                }
                X(targetView, value, i, decorPosition)
            }
            targetsContainer[key] = value
        }
    }

    /**
     * Rebuilds toolbar targets from its image button (the last one found) and each child of its
     * action menu.
     */
    @JvmStatic
    fun b0(v: View?, targetsContainer: ConcurrentHashMap<View, MutableList<TargetView>>?) {
        if (MiscUtils.isVivoToolbar(v) && targetsContainer!!.containsKey(v!!)) {
            val vg = v as ViewGroup
            var targets = targetsContainer[v]
            if (targets == null) {
                targets = arrayListOf<TargetView>()
            }
            targets.clear()
            var imageButton: View? = null
            var actionMenu: View? = null
            val scene = SegmentScene()
            for (i in 0 until vg.childCount) {
                val targetV = vg.getChildAt(i)
                if (MiscUtils.isAppCompatImageButton(targetV)) {
                    imageButton = targetV
                }
                if (MiscUtils.isActionMenuView(targetV)) {
                    actionMenu = targetV
                }
            }
            if (imageButton != null) {
                val targetView = TargetView(imageButton, q(36), q(36), q(8), 1f,
                        scene, vg)
                targets.add(targetView)
            }
            if (actionMenu is ViewGroup) {
                for (i in 0 until actionMenu.childCount) {
                    val targetV = actionMenu.getChildAt(i)
                    val targetView = TargetView(targetV, q(36), q(36), q(8), 1f,
                            scene, vg)
                    targets.add(targetView)
                }
            }
            targetsContainer[v] = targets
            HoverEffectDebug.logDebug("Update VivoTitleView = $v, size is ${targets.size}")
        } else {
            HoverEffectDebug.logError("Illegal params, can't update VivoTitleView!")
        }
    }

    /**
     * Works like b0 for the side navigation toolbar, where the action menu is found by class name.
     */
    @JvmStatic
    fun a0(navigationView: View?, targetsContainer: ConcurrentHashMap<View, MutableList<TargetView>>?) {
        if (MiscUtils.isSideNavigationToolbar(navigationView) && targetsContainer!!.containsKey(navigationView!!)) {
            val vg = navigationView as ViewGroup
            var targets = targetsContainer[navigationView]
            if (targets == null) {
                targets = arrayListOf<TargetView>()
            }
            targets.clear()
            var imageButton: View? = null
            var actionMenu: View? = null
            val scene = SegmentScene()
            for (i in 0 until vg.childCount) {
                val targetView = vg.getChildAt(i)
                if (MiscUtils.isAppCompatImageButton(targetView)) {
                    imageButton = targetView
                }
                if (targetView is ViewGroup &&
                    "com.torviria.widget.sidenavigation.menu.VActionMenuViewLayout" == targetView.javaClass.name
                ) {
                    actionMenu = targetView
                }
            }
            if (imageButton != null) {
                targets.add(TargetView(imageButton, q(36), q(36), q(8), 1f,
                        scene, vg))
            }

            if (actionMenu != null) {
                val actionMenuView = actionMenu as ViewGroup
                for (i in 0 until actionMenuView.childCount) {
                    val child = actionMenuView.getChildAt(i)
                    targets.add(TargetView(child, q(36), q(36), q(8), 1f,
                            scene, vg))
                }
            }
            targetsContainer[navigationView] = targets
            HoverEffectDebug.logDebug("Update NavigationTitle = $navigationView,  size is ${targets.size}")
        } else {
            HoverEffectDebug.logError("Illegal params, can't update Navigation title!")
        }
    }

    /**
     * The hot spot is the target's measured size centred on the centre of its visible rect, made
     * relative to decorPosition and clamped at 0. A 100 by 60 view centred at 500, 300 with decor
     * at 0, 100 gives 450, 170 to 550, 230.
     */
    @JvmStatic
    fun X(targetV: View, targets: MutableList<TargetView>?, index: Int, decorPosition: Rect?) {
        val out = Rect()
        targetV.getGlobalVisibleRect(out)
        val oldOut = Rect(out)
        val outWidth = targetV.measuredWidth / 2
        val outHeight = targetV.measuredHeight / 2
        out.set(out.centerX() - outWidth, out.centerY() - outHeight,
                out.centerX() + outWidth, out.centerY() + outHeight)
        var startX = out.left - decorPosition!!.left
        var startY = out.top - decorPosition.top
        var endX = startX + targetV.measuredWidth
        var endY = startY + targetV.measuredHeight
        targets!![index].setHotSpot(max(0, startX),
                max(0, startY),
                max(0, endX),
                max(0, endY))
        val widthExpand = targets[index].width
        val heightExpand = targets[index].height
        // Center the outer rect on the hot spot with the target's own size
        if (0 != widthExpand) {
            val centerX = CalcHelper.midpoint(endX, startX, 2, startX)
            val halfWidth = widthExpand / 2
            endX = centerX + halfWidth
            startX = centerX - halfWidth
        }
        if (0 != heightExpand) {
            val centerY = CalcHelper.midpoint(endY, startY, 2, startY)
            val halfHeight = heightExpand / 2
            endY = centerY + halfHeight
            startY = centerY - halfHeight
        }
        targets[index].setOuterRect(max(0, startX),
                max(0, startY),
                max(0, endX),
                max(0, endY))
        if (HoverEffectDebug.DEBUG) {
            HoverEffectDebug.logDebug("index $index, $targetV, hotSpot = ${targets[index].hotSpot}, outer = ${targets[index].outerRect}, " +
                    "out = $out, decorPosition = $decorPosition, oldOut = $oldOut")
        }
    }
}

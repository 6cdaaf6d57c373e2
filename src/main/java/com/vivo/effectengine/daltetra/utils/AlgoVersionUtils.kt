/*
 * Keeps the current and previous algorithm name and version in algo_version.properties under a
 * cache directory, with an in-memory copy. The first getInstance call picks the directory, loads
 * the file and fixes the singleton. Getters read only the in-memory copy. Setters update it and
 * then rewrite the whole file.
 */
package com.vivo.effectengine.daltetra.utils

import android.content.Context
import android.text.TextUtils
import com.vivo.effectengine.daltetra.AIMesh3dApi
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

class AlgoVersionUtils private constructor() {
    companion object {
        private const val TAG = "AlgoVersionUtils"
        /**
         * Shared by the singleton. Both stay null until initProperties runs; until then getters
         * return defaults and setters do nothing.
         */
        private var propertiesFile: File? = null
        private var properties: Properties? = null

        @Volatile
        private var instance: AlgoVersionUtils? = null

        private const val FILE_NAME = "algo_version.properties"
        private const val KEY_ALGO_NAME = "algo_name"
        private const val KEY_ALGO_NAME_LAST = "algo_name_last"
        private const val KEY_ALGO_VERSION = "algo_version"
        private const val KEY_ALGO_VERSION_LAST = "algo_version_last"

        /**
         * Creates the directory if it is missing and opens its permissions, then fills a fresh
         * Properties from the file if the file exists. A load error is only logged and leaves the
         * object empty.
         */
        private fun initProperties(path: String) {
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
                FileUtils.chmodFile(dir)
            }
            propertiesFile = File(dir, FILE_NAME)
            if (propertiesFile!!.exists()){
                FileUtils.chmodFile(propertiesFile)
            }
            Logger.i(
                TAG,
                "initProperties, propertiesFile exists: ${propertiesFile!!.exists()}, " +
                        "canRead: ${propertiesFile!!.canRead()}, " +
                        "canWrite: ${propertiesFile!!.canWrite()}"
            )
            properties = Properties()
            if (propertiesFile!!.exists()) {
                try {
                    FileInputStream(propertiesFile).use { fis -> properties!!.load(fis) }
                } catch (e: Exception) {
                    Logger.e(TAG, "load properties failed", e)
                }
            }
        }

        /**
         * Rewrites every held key over the file, then reapplies permissions. Errors are only
         * logged, so the in-memory value stays set even if the write fails.
         */
        private fun saveProperties() {
            propertiesFile?.let { file ->
                try {
                    FileOutputStream(file).use { fos -> properties?.store(fos, "AlgoVersion Utils") }
                    FileUtils.chmodFile(file)
                } catch (e: Exception) {
                    Logger.e(TAG, "save properties failed", e)
                }
            }
        }

        fun getInstance(
            context: Context,
            spName: String = "algo_version",
            cachePath: String? = null
        ): AlgoVersionUtils {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check stops two threads from both initialising. Only the first call's
            // cachePath counts; if it is null, AIMesh3dApi.cachePath is used.
            return instance ?: synchronized(this) {
                instance ?: AlgoVersionUtils().also {
                    instance = it
                    val path = cachePath ?: AIMesh3dApi.cachePath
                    initProperties(path)
                }
            }
        }
    }

    fun getAlgoName(defaultValue: String = ""): String =
        properties?.getProperty(KEY_ALGO_NAME, defaultValue) ?: defaultValue

    /**
     * Null or empty values are ignored, so this setter can replace a stored value but never clear
     * it.
     */
    fun putAlgoName(value: String?) {
        if (!TextUtils.isEmpty(value)) {
            properties?.put(KEY_ALGO_NAME, value)
            saveProperties()
        }
    }

    fun getAlgoNameLast(defaultValue: String = ""): String =
        properties?.getProperty(KEY_ALGO_NAME_LAST, defaultValue) ?: defaultValue

    fun putAlgoNameLast(value: String?) {
        if (!TextUtils.isEmpty(value)) {
            properties?.put(KEY_ALGO_NAME_LAST, value)
            saveProperties()
        }
    }

    fun getAlgoVersion(defaultValue: String = ""): String =
        properties?.getProperty(KEY_ALGO_VERSION, defaultValue) ?: defaultValue

    fun putAlgoVersion(value: String?) {
        if (!TextUtils.isEmpty(value)) {
            properties?.put(KEY_ALGO_VERSION, value)
            saveProperties()
        }
    }

    fun getAlgoVersionLast(defaultValue: String = ""): String =
        properties?.getProperty(KEY_ALGO_VERSION_LAST, defaultValue) ?: defaultValue

    fun putAlgoVersionLast(value: String?) {
        if (!TextUtils.isEmpty(value)) {
            properties?.put(KEY_ALGO_VERSION_LAST, value)
            saveProperties()
        }
    }
}

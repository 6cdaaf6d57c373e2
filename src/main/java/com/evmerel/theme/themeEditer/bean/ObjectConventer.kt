/*
 * Maps a subclass's own fields to and from JSON and database rows. JSON goes through Gson limited
 * to @Expose fields, and the subclass hooks continueParseJson and continuePackJson then adjust the
 * parsed object or the output string. Database mapping uses reflection to read the runtime class's
 * declared fields and handles only those that carry ColumnName. It reads a Cursor row in fromCusor
 * and fills ContentValues in toContentValues. Both directions share one fixed list of field types,
 * and any other type is logged and skipped.
 */
package com.evmerel.theme.themeEditer.bean

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import com.evmerel.theme.utils.LogUtils
import com.google.gson.GsonBuilder
import app.imageloader.ColumnName
import org.json.JSONException
import java.lang.reflect.Field
import kotlin.reflect.KClass

abstract class ObjectConventer {

    companion object {
        const val TAG = "ObjectConventer"

        /**
         * Returns null for null or empty input, and also when Gson or
         * the subclass hook throws.
         */
        fun <T : ObjectConventer> fromJson(s: String?, cls: KClass<T>): T? {
            var descNetBean: T? = null
            if (!TextUtils.isEmpty(s)) {
                try {
                    // With excludeFieldsWithoutExposeAnnotation, only fields marked @Expose are
                    // read, and other JSON keys are ignored.
                    val gsonBuilder = GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation().create()
                    descNetBean = gsonBuilder.fromJson(s, cls.java)

                    // The hook gets the freshly parsed object and the raw string, so it can fill
                    // what Gson skipped. s!! cannot fail, because the isEmpty check already ruled
                    // out null.
                    descNetBean?.continueParseJson(descNetBean, s!!)
                } catch (e: Exception) {
                    LogUtils.e(TAG, "fromJson exception: $e")
                    return null
                }
            }
            return descNetBean
        }
    }


    @Throws(JSONException::class)
    abstract fun continueParseJson(obj: ObjectConventer, infoStr: String)

    /**
     * Receives the Gson output of toJson, and its return value becomes toJson's result, so an
     * implementation may pass the string through or rewrite it.
     */
    abstract fun continuePackJson(jsonStr: String): String

    /**
     * Copies the cursor's current row into annotated fields, so the caller must move the cursor to
     * a row first. A column missing from the cursor leaves its field unchanged, and the result is
     * true however many fields were filled.
     */
    open fun fromCusor(cursor: Cursor): Boolean {
        // declaredFields excludes inherited fields, so ColumnName fields on a superclass of the
        // runtime class are not mapped.
        val allFields: Array<Field> = this.javaClass.declaredFields

        for (field in allFields) {
            val annotations: Array<Annotation> = field.annotations

            for (annotation in annotations) {
                if (annotation is ColumnName) {
                    // Needed because Kotlin property backing fields are private; without it, get
                    // and set throw IllegalAccessException.
                    field.isAccessible = true
                    val columnName: String = annotation.columnName
                    getCursorValue(columnName, field, cursor)
                }
            }
        }
        return true
    }

    /**
     * Builds one entry per supported ColumnName field, keyed by the annotation's column name; a
     * field of an unsupported type produces no entry.
     */
    open fun toContentValues(): ContentValues {
        val values: ContentValues = ContentValues()
        val allFields: Array<Field> = this.javaClass.declaredFields

        for (field in allFields) {

            val annotations: Array<Annotation> = field.annotations

            for (annotation in annotations) {

                if (annotation is ColumnName) {
                    field.isAccessible = true
                    val columnName: String = annotation.columnName
                    putContentValue(columnName, field, values)
                }
            }
        }

        return values
    }

    private fun getCursorValue(columnName: String, field: Field, cursor: Cursor) {
        // Matches the field's exact Java type, so a nullable Kotlin Int? field has type Integer,
        // not int, and falls to the else branch. Each branch skips the field when the column index
        // is negative.
        when (field.type) {
            Int::class.javaPrimitiveType -> {
                val columnIndex: Int = cursor.getColumnIndex(columnName)
                if (columnIndex >= 0) {
                    val value: Int = cursor.getInt(columnIndex)
                    field.setInt(this, value)
                }
            }

            String::class.java -> {
                val columnIndex: Int = cursor.getColumnIndex(columnName)
                if (columnIndex >= 0) {
                    val value: String? = cursor.getString(columnIndex)
                    field.set(this, value)
                }
            }

            Boolean::class.javaPrimitiveType -> {
                val columnIndex: Int = cursor.getColumnIndex(columnName)
                if (columnIndex >= 0) {
                    // Booleans are stored as integers, and only exactly 1 reads as true, so 2 or
                    // -1 read as false.
                    val value: Boolean = cursor.getInt(columnIndex) == 1
                    field.setBoolean(this, value)
                }
            }

            Byte::class.javaPrimitiveType -> {
                val columnIndex: Int = cursor.getColumnIndex(columnName)
                if (columnIndex >= 0) {
                    // toByte keeps the low 8 bits, so 300 becomes 44 and 255 becomes -1.
                    val value: Byte = cursor.getInt(columnIndex).toByte()
                    field.setByte(this, value)
                }
            }

            ByteArray::class.java -> {
                val columnIndex: Int = cursor.getColumnIndex(columnName)
                if (columnIndex >= 0) {
                    val value = cursor.getBlob(columnIndex)
                    field.set(this, value)
                }
            }

            Double::class.javaPrimitiveType -> {
                val columnIndex: Int = cursor.getColumnIndex(columnName)
                if (columnIndex >= 0) {
                    val value: Double = cursor.getDouble(columnIndex)
                    field.setDouble(this, value)
                }
            }

            Float::class.javaPrimitiveType -> {
                val columnIndex: Int = cursor.getColumnIndex(columnName)
                if (columnIndex >= 0) {
                    val value: Float = cursor.getFloat(columnIndex)
                    field.setFloat(this, value)
                }
            }

            Long::class.javaPrimitiveType -> {
                val columnIndex: Int = cursor.getColumnIndex(columnName)
                if (columnIndex >= 0) {
                    val value: Long = cursor.getLong(columnIndex)
                    field.setLong(this, value)
                }
            }

            Short::class.javaPrimitiveType -> {
                val columnIndex: Int = cursor.getColumnIndex(columnName)
                if (columnIndex >= 0) {
                    val value: Short = cursor.getShort(columnIndex)
                    field.setShort(this, value)
                }
            }

            Array<String>::class.java -> {
                val columnIndex: Int = cursor.getColumnIndex(columnName)
                if (columnIndex >= 0) {
                    val valueStr: String? = cursor.getString(columnIndex)
                    if (!TextUtils.isEmpty(valueStr)) {
                        val valueArray: Array<String> =
                            valueStr!!.split(",").map { it.trim() }.toTypedArray()
                        field.set(this, valueArray)
                    }
                }
            }

            else -> {
                LogUtils.e(TAG, "getCursorValue:unsupport data type  ${field.type}")
            }
        }
    }

    private fun putContentValue(columnName: String, field: Field, values: ContentValues) {
        when (field.type) {
            Int::class.javaPrimitiveType -> {
                values.put(columnName, field.getInt(this))
            }

            String::class.java -> {
                // The cast to non-null String throws if the field holds null, and the ByteArray
                // branch behaves the same way.
                val value: String = field.get(this) as String
                values.put(columnName, value)
            }

            Boolean::class.javaPrimitiveType -> {
                values.put(columnName, field.getBoolean(this))
            }

            Byte::class.javaPrimitiveType -> {
                values.put(columnName, field.getByte(this))
            }

            ByteArray::class.java -> {
                values.put(columnName, field.get(this) as ByteArray)
            }

            Double::class.javaPrimitiveType -> {
                values.put(columnName, field.getDouble(this))
            }

            Float::class.javaPrimitiveType -> {
                values.put(columnName, field.getFloat(this))
            }

            Long::class.javaPrimitiveType -> {
                values.put(columnName, field.getLong(this))
            }

            Short::class.javaPrimitiveType -> {
                values.put(columnName, field.getShort(this))
            }

            Array<String>::class.java -> {
                // Joins without spaces, so [a, b] becomes "a,b". A null array is written as an
                // empty string, which getCursorValue then skips, leaving the field as it was.
                val value: String? = (field.get(this) as? Array<*>)?.joinToString(",")
                values.put(columnName, value ?: "")
            }


            else -> {
                LogUtils.e(TAG, "putContentValue:unsupport data type  ${field.type}")
            }
        }
    }


    /**
     * Exceptions from Gson or from continuePackJson reach the caller here, unlike in fromJson.
     */
    open fun toJson(): String? {
        val gsonBuilder = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        val json: String = gsonBuilder.toJson(this)
        return continuePackJson(json)
    }

}

/*
 * Content provider that routes URIs under the com.evmerel.theme.themeEditer authority to an
 * EditThemeHelper. onCreate builds the helper and registers two patterns: editthemes as code 1 and
 * edittheme/# as code 2. Query, delete and update pass projection, selection and arguments to the
 * helper the same way for both codes, so the numeric id in an item URI does not narrow them.
 * Insert and getType are where the two codes differ. Any other URI raises
 * IllegalArgumentException.
 */
package com.evmerel.theme.themeEditer.data

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

class EditThemeProvider : ContentProvider() {
    private var helper: EditThemeHelper? = null
    /**
     * Patterns are added in onCreate; unmatched URIs give NO_MATCH and fall into the throwing else
     * branches.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    override fun onCreate(): Boolean {
        // The helper stays null until here, and every later method dereferences it with !!.
        helper = EditThemeHelper(context!!)
        uriMatcher.addURI("com.evmerel.theme.themeEditer", "editthemes", 1)
        uriMatcher.addURI("com.evmerel.theme.themeEditer", "edittheme/#", 2)
        return true
    }


    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? {
        val sCursor: Cursor?
        when (uriMatcher.match(uri)) {
            // Both codes run the same helper query, so an item URI returns whatever the selection
            // matches.
            1 -> sCursor = helper!!.query(projection, selection, selectionArgs, sortOrder)
            2 -> sCursor = helper!!.query(projection, selection, selectionArgs, sortOrder)
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
        return sCursor
    }

    override fun getType(uri: Uri): String? {
        var type: String? = null
        when (uriMatcher.match(uri)) {
            // Code 1 gets the directory MIME type, code 2 the single-item type.
            1 -> type = EDIT_THEMES_CONTENT_TYPE
            2 -> type = EDIT_THEME_CONTENT_TYPE
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
        return type
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        var uri: Uri? = uri
        var result: Uri? = null
        // Null values insert nothing and return null for either URI, before the URI is even
        // matched.
        if (values == null) {
            return null
        }
        when (uriMatcher.match(uri)) {
            1 -> {

                // Returns the collection URI with the new row id appended, for example
                // .../editthemes becomes .../editthemes/7 for row 7.
                val id = helper!!.insert(values)
                result = ContentUris.withAppendedId(uri!!, id)
            }

            2 -> {
                val row = helper!!.insert(values)
                // Keeps everything up to and including the last slash, then adds the row id:
                // .../edittheme/3 becomes .../edittheme/12 when the helper returns 12.
                val path = uri.toString()
                // 用新行id替换最后一段路径
                uri = Uri.parse(path.substring(0, path.lastIndexOf("/") + 1) + row)
                result = uri
            }

            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
        return result
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        var num = 0
        when (uriMatcher.match(uri)) {
            // Both codes delete by selection only; the returned count is whatever the helper
            // reports.
            1 -> num = helper!!.delete(selection, selectionArgs)
            2 -> num = helper!!.delete(selection, selectionArgs)
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
        return num
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        var num = 0
        when (uriMatcher.match(uri)) {
            // As with delete, the matched code makes no difference to which rows the helper
            // updates.
            1 -> num = helper!!.update(values, selection, selectionArgs)
            2 -> num = helper!!.update(values, selection, selectionArgs)
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
        return num
    }

    companion object {
        /**
         * Returned by getType for the collection URI; the item type below differs only in its
         * dir/item prefix.
         */
        private const val EDIT_THEMES_CONTENT_TYPE: String =
            "vnd.android.cursor.dir/vnd.com.bbk.theme.themeEditer.edittheme"
        private const val EDIT_THEME_CONTENT_TYPE: String =
            "vnd.android.cursor.item/vnd.com.bbk.theme.themeEditer.edittheme"
    }
}

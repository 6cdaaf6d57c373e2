package com.evmerel.theme.themeEditer.bean

import app.imageloader.ColumnName

import com.google.gson.annotations.Expose

/**
 * Each field is stored in the database column named by ColumnName and serialized by Gson through
 * Expose; all fields default to empty strings.
 */
class TemplateInfo : ObjectConventer() {
    @ColumnName(columnName = "_id")
    @Expose
    var id: String = ""
    @ColumnName(columnName = "name")
    @Expose
    var name: String = ""
    @ColumnName(columnName = "type")
    @Expose
    var type: String = ""
    @ColumnName(columnName = "thumb")
    @Expose
    var thumbPath: String = ""

    override fun continuePackJson(jsonStr: String): String {
        TODO("Not yet implemented")
    }

    override fun continueParseJson(obj: ObjectConventer, infoStr: String) {
        TODO("Not yet implemented")
    }
}

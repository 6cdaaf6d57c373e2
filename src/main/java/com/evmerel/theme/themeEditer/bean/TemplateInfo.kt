package com.evmerel.theme.themeEditer.bean

import db.DbColumn

import com.google.gson.annotations.Expose

/**
 * Each field is stored in the database column named by DbColumn and serialized by Gson through
 * Expose; all fields default to empty strings.
 */
class TemplateInfo : ObjectConventer() {
    @DbColumn(columnName = "_id")
    @Expose
    var id: String = ""
    @DbColumn(columnName = "name")
    @Expose
    var name: String = ""
    @DbColumn(columnName = "type")
    @Expose
    var type: String = ""
    @DbColumn(columnName = "thumb")
    @Expose
    var thumbPath: String = ""

    override fun continuePackJson(jsonStr: String): String {
        TODO("Not yet implemented")
    }

    override fun continueParseJson(obj: ObjectConventer, infoStr: String) {
        TODO("Not yet implemented")
    }
}

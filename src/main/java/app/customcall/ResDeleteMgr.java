package app.customcall;

import android.content.Context;

import com.evmerel.theme.common.ThemeItem;

import app.builder.DeleteVO;

/**
 * Deletes local resources of one resource type, with or without a confirm dialog.
 */
public interface ResDeleteMgr {
    void deleteRes(Context context, ThemeItem themeItem, DeleteVO deleteVO);

    void destroy();
}

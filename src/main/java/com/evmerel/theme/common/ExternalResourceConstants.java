/*
 * Groups fixed values for exchanging theme resources with other system components: content URIs,
 * resource type codes, keys and method names. Each component gets its own nested static class, so
 * callers reach a value through the component name, such as InCallUi.RES_TYPE.
 */
package com.evmerel.theme.common;

import android.net.Uri;

public class ExternalResourceConstants {
    public static class CardHolder{
        /**
         * Uri.parse runs once, when the nested class is first initialised, and the same Uri object
         * is shared by every use.
         */
        public static final Uri CARD_HOLDER_CONTENT_URI = Uri.parse("content://cn.vivo.card.provider.CardDataProvider/theme");
        /**
         * Each nested class has its own RES_TYPE, 107, 103, 102 and 106, so no two components
         * share a type code.
         */
        public static final int RES_TYPE = 107;
        public static final String KEY_RES_ID_VALUE = "res_id";
        public static final String KEY_PATH_VALUE = "skin_path";
    }
    public static class Fingerprint{
        public static final int RES_TYPE = 103;
        public static final String UDFP_UNLOCK_EFFECT = "udfp_unlock_effect_style";
        public static final String UDFP_UNLOCK_RES_EFFECT = "udfp_unlock_res_effect_style";
    }

    public static class FloatingBall {
        public static final int RES_TYPE = 102;
        public static final String KEY_SKIN_LOAD_NAME = "skinName";

        public static final String HAS_LOCAL_SKIN = "floating_ball_has_local_skin";
        public static final String HAS_LOCAL_SKIN_PATH = "floating_ball_has_local_skin_path";
    }

    public static class InCallUi {
        public static final Uri IN_CALL_CONTENT_URI = Uri.parse("content://wallpaper");
        /**
         * This query URI is the base wallpaper authority URI above with a netSource path added.
         */
        public static final Uri IN_CALL_QUERY_USING_URI = Uri.parse("content://wallpaper/netSource");
        public static final String KEY_QUERY_CUR_USING = "resId";
        public static final int RES_TYPE = 106;
        /**
         * The two method names and two bundle keys are plain strings; nothing here ties a key to a
         * method.
         */
        public static final String CALL_METHOD_DOWNLOAD_COMPLETE = "download_complete";
        public static final String CALL_METHOD_APPLY_WALLPAPER = "apply_wallpaper";
        public static final String BUNDLE_KEY_DOWNLOAD_ITEM = "downloadItem";
        public static final String BUNDLE_KEY_APPLY_ITEM = "applyItem";
    }
}

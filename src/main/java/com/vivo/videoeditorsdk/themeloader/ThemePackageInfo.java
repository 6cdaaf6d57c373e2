/*
 * Describes a theme package manifest whose fields are filled by Gson, with SerializedName mapping
 * hyphenated JSON keys onto Java field names. AssetName holds the package's display name in many
 * locales, and getname returns the one matching a locale tag, falling back to English for tags it
 * does not know. judgePackageType sets nPackageType from the item root paths: any root starting
 * with "template" makes the package a theme template, and anything else an overlay effect.
 * getTemplateRoot then picks the template root whose path contains the current aspect mode from
 * VideoEditorConfig.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.google.gson.annotations.SerializedName;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.util.List;

public class ThemePackageInfo {
    public int minVersionCode;
    public int packageContentVersion;
    public int targetVersionCode;
    public int SDKLevel;
    /**
     * Needed by dump and getname, which both read it without a null check.
     */
    public AssetName assetName;
    /**
     * JSON keys are locale tags such as "zh-cn", which are not valid Java identifiers, so each
     * field names its key through SerializedName.
     */
    public static class AssetName {
        @SerializedName("zh-cn")
        public String zh_cn;
        @SerializedName("zh-tw")
        public String zh_tw;
        @SerializedName("zh-hk")
        public String zh_hk;
        @SerializedName("en-us")
        public String en_us;
        @SerializedName("de-de")
        public String de_de;
        @SerializedName("nl-nl")
        public String nl_nl;
        @SerializedName("ru-ru")
        public String ru_ru;
        @SerializedName("fr-fr")
        public String fr_fr;
        @SerializedName("it-it")
        public String it_it;
        @SerializedName("pt-pt")
        public String pt_pt;
        @SerializedName("pt-br")
        public String pt_br;
        @SerializedName("es-es")
        public String es_es;
        /**
         * The "es-us" key is stored in es_cs, and getName reads that field for "es-us".
         */
        @SerializedName("es-us")
        public String es_cs;
        @SerializedName("th-th")
        public String th_th;
        @SerializedName("vi-vn")
        public String vi_vn;
        @SerializedName("ms-my")
        public String ms_my;
        @SerializedName("in-id")
        public String in_id;
        @SerializedName("tl-ph")
        public String tl_ph;
        @SerializedName("lo-la")
        public String lo_la;
        @SerializedName("my-mm")
        public String my_mm;
        @SerializedName("my-zg")
        public String my_zg;
        @SerializedName("km-kh")
        public String km_kh;
        @SerializedName("sa-in")
        public String sa_in;
        @SerializedName("hi-in")
        public String hi_in;
        @SerializedName("te-in")
        public String te_in;
        @SerializedName("ta-in")
        public String ta_in;
        @SerializedName("mr-in")
        public String mr_in;
        @SerializedName("bn-bd")
        public String bn_bd;
        @SerializedName("ur-pk")
        public String ur_pk;
        @SerializedName("gu-in")
        public String gu_in;
        @SerializedName("ml-in")
        public String ml_in;
        @SerializedName("as-in")
        public String as_in;
        @SerializedName("kn-in")
        public String kn_in;
        @SerializedName("pa-in")
        public String pa_in;
        @SerializedName("ne-np")
        public String ne_np;
        @SerializedName("or-in")
        public String or_in;
        @SerializedName("si-lk")
        public String si_lk;
        @SerializedName("bh-ma")
        public String bh_ma;
        @SerializedName("ar-eg")
        public String ar_eg;

        /**
         * Matching is exact and case-sensitive: "zh-cn" returns zh_cn, while "zh-CN" or "en-us"
         * match no case and return en_us. A matched tag returns its own field even when that field
         * is null, so a missing translation gives null rather than English. A null language throws
         * NullPointerException, because Java cannot switch on a null String.
         */
        public String getName(String language){
            String name = en_us;
            switch (language){
                case "zh-cn":
                    name = zh_cn;
                    break;
                case "zh-tw":
                    name = zh_tw;
                    break;
                case "zh-hk":
                    name = zh_hk;
                    break;
                case "de-de":
                    name = de_de;
                    break;
                case "nl-nl":
                    name = nl_nl;
                    break;
                case "ru-ru":
                    name = ru_ru;
                    break;
                case "fr-fr":
                    name = fr_fr;
                    break;
                case "it-it":
                    name = it_it;
                    break;
                case "pt-pt":
                    name = pt_pt;
                    break;
                case "pt-br":
                    name = pt_br;
                    break;
                case "es-es":
                    name = es_es;
                    break;
                case "es-us":
                    name = es_cs;
                    break;
                case "th-th":
                    name = th_th;
                    break;
                case "vi-vn":
                    name = vi_vn;
                    break;
                case "ms-my":
                    name = ms_my;
                    break;
                case "in-id":
                    name = in_id;
                    break;
                case "tl-ph":
                    name = tl_ph;
                    break;
                case "lo-la":
                    name = lo_la;
                    break;
                case "my-mm":
                    name = my_mm;
                    break;
                case "my-zg":
                    name = my_zg;
                    break;
                case "km-kh":
                    name = km_kh;
                    break;
                case "sa-in":
                    name = sa_in;
                    break;
                case "hi-in":
                    name = hi_in;
                    break;
                case "te-in":
                    name = te_in;
                    break;
                case "ta-in":
                    name = ta_in;
                    break;
                case "mr-in":
                    name = mr_in;
                    break;
                case "bn-bd":
                    name = bn_bd;
                    break;
                case "ur-pk":
                    name = ur_pk;
                    break;
                case "gu-in":
                    name = gu_in;
                    break;
                case "ml-in":
                    name = ml_in;
                    break;
                case "as-in":
                    name = as_in;
                    break;
                case "kn-in":
                    name = kn_in;
                    break;
                case "pa-in":
                    name = pa_in;
                    break;
                case "ne-np":
                    name = ne_np;
                    break;
                case "or-in":
                    name = or_in;
                    break;
                case "si-lk":
                    name = si_lk;
                    break;
                case "bh-ma":
                    name = bh_ma;
                    break;
                case "ar-eg":
                    name = ar_eg;
                    break;
            }
            return name;
        }
    }

    /**
     * Read from the manifest; here it is only logged by dump.
     */
    public String format ;
    /**
     * Relative paths of the package's content roots; judgePackageType and getTemplateRoot read
     * them by prefix and assume the list is present.
     */
    public List<String> itemRoots;


    private String TAG = "ThemePackageInfo";

    /**
     * Package type codes stored in nPackageType; judgePackageType assigns only ThemeTemplate and
     * OverlayEffect.
     */
    public static final int UnKonwnType = 0;
    public static final int ThemeTemplate = 1;
    public static final int Transition  = 2;
    public static final int OverlayEffect  = 3;


    /**
     * Stays UnKonwnType (0) until judgePackageType runs.
     */
    public int  nPackageType  = 0;

    public int getPackageType() {
        return nPackageType;
    }

    /**
     * A missing itemRoots list is logged as "no itemRoots" and counted as 0 rather than failing.
     */
    public void dump() {
        Logger.v(TAG, "minVersionCode" + minVersionCode + " packageContentVersion " +
                packageContentVersion + " targetVersionCode " + targetVersionCode
                + " en " + assetName.en_us
                + " zh_cn " + assetName.zh_cn
                + " format " + format + " itemRoots count " + (itemRoots == null ? 0 : itemRoots.size()));
        if (itemRoots == null) {
            Logger.v(TAG, "no itemRoots");
        } else {
            Logger.v(TAG, "itemRoots :");
            for (String path : itemRoots) {
                Logger.v(TAG, path);
            }
        }
    }

    /**
     * Delegates to AssetName.getName, so the same exact-match and English fallback rules apply.
     */
    public String getname (String locale) {

        return assetName.getName(locale);
    }

    /**
     * Only the "template" prefix changes the result; the audio, effect, transition and overlay
     * branches do nothing. For example, ["audio/bgm", "template_a"] gives ThemeTemplate, while
     * ["transition/fade"] or an empty list gives OverlayEffect.
     */
    public void judgePackageType() {
        boolean bThemeTemplate = false;
        for (String item : itemRoots) {
            if (item.startsWith("template")) {
                bThemeTemplate = true;
            } else if (item.startsWith("audio")) {
            } else if (item.startsWith("effect")) {
            } else if (item.startsWith("transition")) {
            } else if (item.startsWith("overlay")) {
            }
        }
        if(bThemeTemplate) {
            nPackageType = ThemeTemplate;
        }
        else
            nPackageType = OverlayEffect;
    }

    /**
     * Returns the first root that starts with "template" and contains the current aspect mode
     * string anywhere in its path; the order of itemRoots decides ties, and null is returned when
     * nothing matches.
     */
    public String getTemplateRoot() {

        for (String item : itemRoots) {
            if (item.startsWith("template") && item.contains(VideoEditorConfig.getAspectMode())) {
                return item;
            }
        }

        return null;
    }

}

package com.vivo.adsdk.common.marterial;

import android.util.Pair;
import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.json.JSONArray;

// Stands in for com.vivo.adsdk.common.marterial.MaterialDownload of the vendor SDK, which the build lacks.
public class MaterialDownload {
    public static void downloadSpareAd(ADModel p0, JSONArray p1, JSONArray p2, JSONArray p3) {}
    public static Object downloadUrls(boolean p0, List<Pair<String,String>> p1, boolean p2, boolean p3, JSONArray p4, JSONArray p5, JSONArray p6, CountDownLatch p7) { return null; }
    public static Object downloadInteractiveUrls(boolean p0, List<Pair<String,String>> p1, boolean p2, boolean p3, boolean p4, JSONArray p5, JSONArray p6, JSONArray p7, CountDownLatch p8) { return null; }
    public static Object downloadScreenButtonMaterial(boolean p0, List<Pair<String,String>> p1, Map<String,String> p2, JSONArray p3, JSONArray p4, JSONArray p5, CountDownLatch p6) { return null; }
    public static void reportSplashMaterailDownload(String p0, String p1, int p2, String p3, String p4, String p5, int p6, String p7) {}
    public static void reportSplashMaterialDelete(String p0, String p1, int p2, String p3, String p4, String p5) {}
    public static void downloadForAdmodels(ArrayList<ADModel> p0, Map<String,String> p1, String p2, String p3, String p4) {}
    public static String getPath(String p0, boolean p1) { return null; }
    // Whether the material of the URL is already on disk.
    public static boolean isDownload(String url, boolean special) {
        String path = getPath(url, special);
        return path != null && new java.io.File(path).exists();
    }
    public static boolean isMaterialNeedDownload(ArrayList<ADMaterial> p0, boolean p1) { return false; }
    public static byte[] getBytes(String p0) { return null; }
    public static boolean isInteractiveMaterialNeedDownload(ArrayList<ADMaterial> materials) { return false; }
    public static boolean isLockedMaterialNeedDownload(ArrayList<ADMaterial> materials, boolean p1, boolean p2) { return false; }
}

package font2;

import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.system.ErrnoException;
import android.system.Os;
import android.widget.TextView;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Method;
import java.util.HashMap;

public class TypefaceManager {

    public static String defaultFontName = "DroidSansFallbackBBK";
    public static int baseFontSize = FontThicknessUtils.defaultFontWeight;

    public static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
    public static HashMap<String, Typeface> vivoTypefaceCache = new HashMap<String, Typeface>();

    /**
     * Build the font variation settings:
     * 'wght' = fontWeight * 10, 'wdth' = fontSlope * 100; a value of 0 leaves that axis out.
     */
    public static  Typeface getWeightTypeface(int fontWeight, int fontSlope) {
        if (fontWeight == 0 && fontSlope == 0) {
            return getFontTypeface("");
        }
        if(fontSlope == 0){
            return getFontTypeface("'wght' "+fontWeight*10);
        }else if(fontWeight == 0) {
            return getFontTypeface("'wdth' "+fontSlope*100);
        }else{
            return getFontTypeface("'wght' "+fontWeight*10 +",'wdth' "+fontSlope*100);
        }
    }

    /**
     * Empty weights use the HYLiLiangHeiJ file, otherwise the DroidSansFallbackMonster file
     * with the given variation settings.
     * If the file does not exist, Typeface.DEFAULT is returned.
     * @param weights font variation settings
     * @return type face
     */
   public static Typeface getFontTypeface(String weights){
        if(weights==null||weights.length()==0) {
            return getTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
        }
        return getTypeface("system/fonts/DroidSansFallbackMonster.ttf",weights);
    }

    /**
     * vivo 14 get system font use this function
     * @param weight font weight
     * @param type font type, such as "default" or "vivoQiHei"
     * @return type face
     */
    public static Typeface getVivoFontTypeface(int weight, String type) {
        String key = type + weight;
        if(vivoTypefaceCache.containsKey(key)){
            return vivoTypefaceCache.get(key);
        }
        try {
            Class<?> typeFaceCls= Class.forName("android.graphics.Typeface");
            Method getVivoTypefaceMethod =  typeFaceCls.getDeclaredMethod("getVivoTypeface",Integer.TYPE);
            if(getVivoTypefaceMethod != null){
                getVivoTypefaceMethod.setAccessible(true);
                Object ret = getVivoTypefaceMethod.invoke(typeFaceCls,weight);
                if(ret != null && ret instanceof Typeface) {
                    vivoTypefaceCache.put(key,(Typeface) ret);
                    ThemeLog.i("FontgetTypeface", "create key, " + key + ", mVivoTypefaces size:" + vivoTypefaceCache.size());
                    return (Typeface)ret;
                }
            }
        } catch (Exception e) {
            ThemeLog.e("FontgetTypeface", "getVivoTypeface error :" + e.getMessage());
        }
        return Typeface.DEFAULT;
    }

    /**
     * Get the current typeface(vivo font) based on weight, width, changes of default system font.
     */
    public static Typeface getHanYiTypeface(int weight,int slant,boolean needApplyFont,boolean needScale) {
        if(OsVersionUtils.isSystemRom14Version()) {
            if (verifyDefaultFont()) {
                return getVivoFontTypeface(weight, "default");
            }
            int  vivoFontType = Settings.Global.getInt(ThemeApp.getInstance().getContentResolver(),"cur_old_def_font_type", 0);
            if(vivoFontType ==1){
                // vivoQiHei
                return getVivoFontTypeface(weight, "vivoQiHei");
            }
            return Typeface.DEFAULT;
        }else{
            if (needApplyFont) {
                if (verifyDefaultFont()) {
                    if(needScale) {
                        try {
                            int systemFontWeight = ReflectionUnit.getIntSystemProperties("persist.system.vivo.fontsize", baseFontSize);
                            weight = (int) (systemFontWeight * 1.0f / baseFontSize * weight);
                        } catch (Exception e) {
                            ThemeLog.d("FontgetTypeface", "getHanYiTypeface: " + e);
                        }
                    }
                    return TypefaceManager.getWeightTypeface(weight, slant);
                } else {
                    ThemeLog.i("FontgetTypeface","getHanYiTypeface not default");
                    return Typeface.DEFAULT;
                }
            } else {
                return TypefaceManager.getWeightTypeface(weight, slant);
            }
        }
   }

    /**
     * obtain typeface by font path and font variable value
     * @param path: the font file path
     * @param params: font variation settings
     */
    public static  Typeface getTypeface(String path, String params) {
        if(!ExposeLogUtils.fileExists(path)||!OsVersionUtils.isSystemRom130Version()) {
            return Typeface.DEFAULT;
        }
        String targetPath = path + params;
        if(typefaceCache.containsKey(targetPath)){
            return typefaceCache.get(targetPath);
        }
        try {
            Typeface tempTypeface;
            if (Build.VERSION.SDK_INT >= 26) {
                if(!params.isEmpty()) {
                    tempTypeface = new Typeface.Builder(path).setFontVariationSettings(params).build();
                }else{
                    tempTypeface = new Typeface.Builder(path).build();
                }
            } else {
                tempTypeface = Typeface.createFromFile(path);
            }
            typefaceCache.put(targetPath,tempTypeface);
            ThemeLog.i("FontgetTypeface", "create key, " + targetPath + ", mTypefaces size:" + typefaceCache.size());
            return tempTypeface;
        } catch (Exception e) {
            ThemeLog.e("FontgetTypeface", "getTypeface exception: " + e.getMessage());
        }
        return Typeface.DEFAULT;
    }

    /**
     * Set the font weights for the TextView
     */
    public static void setHanYiFontWeight(TextView textView, String weights) {
        Typeface typeface = getFontTypeface(weights);
        if(textView !=null){
            textView.setTypeface(typeface);
        }
    }

    /**
     * Adjust the fonts of different weights according to the font weight.
     * @param view
     * @param fontWeight: font weight
     */
    public static void setTextViewFontWeight(TextView view, int fontWeight) {
        Typeface hTypeface = getHanYiTypeface(fontWeight,0, true, true);
        if(view !=null){
            view.setTypeface(hTypeface);
        }
    }

    /**
     * Check the linked system font file name.
     * @return true: the current system font is default font，false: not default font
     */
    public static boolean verifyDefaultFont(){
        if(!ThemeUtils.isOverseas()){
            String linkPath;
            try {
                linkPath = Os.readlink(ThemeConstants.DATA_LINK_FONT_PATH);
            }catch (ErrnoException e){
                ThemeLog.e("FontgetTypeface", " e: " +e.getMessage());
                linkPath = "";
            }
            return linkPath.contains(defaultFontName);
        }
        return false;
    }
}

/*
 * Plain data classes that Gson fills from a package's JSON descriptors (SerializedName is Gson's
 * annotation), plus the descriptor file name and folder prefixes. The template, audio, effect,
 * filter and generic item descriptors share the same core fields: filename, hidden, id, label and
 * type. Parsing only fills the JSON fields. The caller must then set each item's root directory
 * with setRoot, setPath or setItemRoot before asking for a path. If the root is not set first,
 * string concatenation puts "null" at the front of the path.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.google.gson.annotations.SerializedName;
import com.vivo.videoeditorsdk.effect.UserTextInfo;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.File;
import java.util.List;

public class EffectPackageDefines {
    public static String TAG = "EffectPackageDefines";
    public static String ThemeInfoFileName = "packageinfo.json";
    public static class Lable{
        public String en;
        /**
         * JSON key "zh-cn" contains a hyphen, which cannot appear in a Java identifier, so Gson is
         * told to map it onto this field.
         */
        @SerializedName("zh-cn")
        public String zh_cn;
    }
    public static class TemplateInfo{
        public String filename;
        public boolean hidden;
        public String icon;
        public String id;
        public Lable label;
        public String type;

        public void dump(){
            Logger.v(TAG,"filename "+filename +" hidden "+hidden
                    +" icon "+icon+" id "+id+" type "+type);
        }
    }

    public static class UserTextInfoJson {
        public List<UserTextInfo> usertextlist;
        public List<UserTextInfo> getUserTextList(){
            return usertextlist;
        }
    }
    /**
     * Folder prefixes end with a slash, so a name can be appended to them directly.
     */
    public static String TemplateRootPrefix = "template/";
    public static String BackGroundRootPrefix = "background/";
    public static String EffectRootPrefix = "effect/";
    public static String AudioRootPrefix = "audio/";
    public static String TransitionRootPrefix = "transition/";
    public static String ColorFilterRootPrefix = "filter/";

    public static class AudioInfo{
        public String filename;
        public boolean hidden;
        public String id;
        public Lable label;
        public String type;
        public String itemRoot;

        public void setRoot(String path){
            itemRoot = path;
        }

        public String getPath(){
            // For example, root "/pkg/audio" and filename "a.mp3" give "/pkg/audio/a.mp3" where
            // the separator is "/".
            return itemRoot+File.separator+filename;
        }
    }

    public static class EffectInfoJson{
        public String filename;
        public boolean hidden;
        public String id;
        public Lable label;
        public List<String> mergePaths;
        public String mPath;
        public String adaptfile;
        public String type;
        public String userfiledfile;
        public static String EffectTypeTextOverlay = "textoverlayeffect";
        public static String EffectTypeLottieTextOverlay = "lottie.textoverlayeffect";

        public String getEffectDataPath(){
            // When adaptfile is present it replaces filename. For example, mPath "/p/fx", filename
            // "x.xml" and adaptfile "y.xml" give "/p/fx/y.xml".
            return mPath+ File.separator+(adaptfile==null?filename:adaptfile);
        }

        public String getEffectImagePath(){
            // Only the first merge path is returned, and a present but empty list makes get(0)
            // throw IndexOutOfBoundsException.
            if(mergePaths==null)
                return null;
            return mergePaths.get(0);
        }

        public List<String> getEffectImagePaths(){
            return mergePaths;
        }
        public String getType(){
            return type;
        }

        public boolean isLottieStyle(){
            if(type!=null){
                // Only the exact string "lottie" matches, so a type such as
                // "lottie.textoverlayeffect" returns false here.
                return type.equals("lottie");
            }
            return false;
        }
        public void setPath(String path){
            mPath = path;
        }

        public String getUserFiledFilePath(){
            // Uses the same mPath root as getEffectDataPath, so setPath must come first.
            return mPath+File.separator+userfiledfile;
        }
    }

    public static class FilterInfoJson{
        public String filename;
        public boolean hidden;
        public String id;
        public Lable label;
        public List<String> mergePaths;
        public String mItemRootPath;
        public String type;

        public String getFilterImagePath(){
            // filename must be set, because startsWith is called on it. A leading slash makes the
            // rest of the name the whole path and ignores the root, so "/a/b.png" becomes
            // "a/b.png". Any other name is joined under mItemRootPath.
            if(filename.startsWith("/")){
                return filename.substring(1);
            }
            return mItemRootPath+File.separator+filename;
        }

        public void setItemRoot(String path){
            mItemRootPath = path;
        }
    }
    public static class ItemInfoJsonObject{
        public String filename;
        public boolean hidden;
        public String id;
        public Lable label;
        public List<String> mergePaths;
        public String mItemRootPath;
        public String type;
        public String getFilePath(){
            // Same rule as FilterInfoJson: "/x.png" gives "x.png", while "x.png" with root "/r"
            // gives "/r/x.png".
            if(filename.startsWith("/")){
                return filename.substring(1);
            }
            return mItemRootPath+File.separator+filename;
        }
        public String getFilename(){
            return filename;
        }
        public void setItemRoot(String path){
            mItemRootPath = path;
        }
    }
}

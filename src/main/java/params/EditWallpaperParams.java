package params;

/**
 * Query of the online edit wallpaper list, sent as JSON (Gson writes these fields by name).
 */
public class EditWallpaperParams {
    public int pageSize;
    public int categoryId;
    public String resTypes;
    public String sourceTypes;
    public String extraInfo;
    public String behaviorTypes;
    public String selector;
}

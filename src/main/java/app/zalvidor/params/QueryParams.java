package app.zalvidor.params;

/**
 * Parameters of a resource list query: the resource kinds the client supports, the page asked
 * for, and extra selector data as JSON.
 */
public class QueryParams {
    /** Comma-separated dynamic wallpaper types the client can show, such as "0,1". */
    public String supportDynamicWallpaperTypes;
    /** Comma-separated official theme types the client can show. */
    public String supportOfficialThemeTypes;
    public int pageCategory;
    public int page;
    public String behaviorTypes;
    public String extraJson;
    public String thumbPriorityJson;
}

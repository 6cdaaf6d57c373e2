package themeeditor;

/**
 * The check of what goes with an applied wallpaper, which WallpaperOperateService hands out for an
 * ApplyChecker. Callers so far only pass it on.
 */
public interface WallpaperAppliedRelationCheck {
}

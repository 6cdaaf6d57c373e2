package app.boxservice;

/**
 * A client of the wallpaper box service, as its holders keep it; they reach the calls through
 * BoxServiceClient.
 */
public interface BoxServiceApi {
}

/*
 * Names the seven pull states of a refresh/load-more layout as ints and gives tests on them. The
 * sign picks the side, and the magnitude gives the stage: swiping, then release, then working.
 */
package refresh.loadmore;

/**
 * The pull states of a refresh/load-more layout: negative values belong to pull-to-refresh,
 * positive ones to load-more, 0 is the resting state.
 */
public final class RefreshStatus {
    /**
     * Values run from -3 to 3; a larger magnitude means further along, so -1 is a pull just begun
     * and -3 is a refresh underway.
     */
    public static final int STATUS_REFRESHING = -3;
    public static final int STATUS_RELEASE_TO_REFRESH = -2;
    public static final int STATUS_SWIPING_TO_REFRESH = -1;
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_SWIPING_TO_LOAD_MORE = 1;
    public static final int STATUS_RELEASE_TO_LOAD_MORE = 2;
    public static final int STATUS_LOADING_MORE = 3;

    private RefreshStatus() {
    }

    public static boolean isRefreshing(int status) {
        return status == STATUS_REFRESHING;
    }

    public static boolean isReleaseToRefresh(int status) {
        return status == STATUS_RELEASE_TO_REFRESH;
    }

    public static boolean isSwipingToRefresh(int status) {
        return status == STATUS_SWIPING_TO_REFRESH;
    }

    public static boolean isStatusDefault(int status) {
        return status == STATUS_DEFAULT;
    }

    public static boolean isSwipingToLoadMore(int status) {
        return status == STATUS_SWIPING_TO_LOAD_MORE;
    }

    public static boolean isReleaseToLoadMore(int status) {
        return status == STATUS_RELEASE_TO_LOAD_MORE;
    }

    public static boolean isLoadingMore(int status) {
        return status == STATUS_LOADING_MORE;
    }

    /**
     * Tests the sign only, so any negative int, even one with no constant such as -7, counts as a
     * refresh state.
     */
    public static boolean isRefreshStatus(int status) {
        return status < STATUS_DEFAULT;
    }

    /**
     * Likewise any positive int counts as load-more; 0 is in neither group.
     */
    public static boolean isLoadMoreStatus(int status) {
        return status > STATUS_DEFAULT;
    }

    /** The state's name, for logs. */
    public static String getStatus(int status) {
        switch (status) {
            case STATUS_REFRESHING:
                return "status_refreshing";
            case STATUS_RELEASE_TO_REFRESH:
                return "status_release_to_refresh";
            case STATUS_SWIPING_TO_REFRESH:
                return "status_swiping_to_refresh";
            case STATUS_DEFAULT:
                return "status_default";
            case STATUS_SWIPING_TO_LOAD_MORE:
                return "status_swiping_to_load_more";
            case STATUS_RELEASE_TO_LOAD_MORE:
                return "status_release_to_load_more";
            case STATUS_LOADING_MORE:
                return "status_loading_more";
            // Any int outside -3..3 lands here, so a bad value shows up in logs instead of
            // throwing.
            default:
                return "status_illegal!";
        }
    }
}

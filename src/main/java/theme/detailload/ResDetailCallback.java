package theme.detailload;

/**
 * The callback a ResDetailLoader reports to; ResDetailListener names its outcomes.
 */
public interface ResDetailCallback {
}

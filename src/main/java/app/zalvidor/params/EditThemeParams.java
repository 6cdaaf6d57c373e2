package app.zalvidor.params;

/**
 * Request body of the edit theme list: one page of a resource type, filtered by type and status
 * lists such as "0,1".
 */
public class EditThemeParams {
    public int pageSize;
    public int resType;
    public String typeFilter;
    public String statusFilter;
}

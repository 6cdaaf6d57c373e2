package reporting;

import com.evmerel.theme.utils.ResListUtils;

/**
 * A list item that reports its own exposure once it is shown.
 */
public interface ExposeReportable {
    void reportExposeData(ResListUtils.ResListInfo resListInfo);
}

package paramutil;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.net.PostEventDataDto;
import com.vivo.vcodeimpl.net.RequestConfigDto;

/**
 * Common parameters of the statistics SDK's requests. A plain stand-in: the stand-in request
 * DTOs carry no common device or app fields, so there is nothing to fill, and a module's version
 * info holds nothing.
 */
public class CommonParams {
    public static void fillRequestConfig(RequestConfigDto requestConfig) {
    }

    public static VersionInfo getVersionInfo(String moduleId) {
        return new VersionInfo();
    }

    /** Notes a newly installed module for the common parameters; there is nothing to keep. */
    public static void record(ModuleInfo moduleInfo) {
    }

    public static void fillCommonParams(PostEventDataDto dto, ModuleInfo moduleInfo, VersionInfo versionInfo, java.util.List<String> params) {
    }

    public static void fillPostEventData(PostEventDataDto dto, String moduleId, VersionInfo versionInfo) {
    }

    public static void fillPostEvent(PostEventDataDto.PostEvent event, String moduleId, String eventId) {
    }

    /** No event type is known without the vendor's event table. */
    public static int getEventType(String eventId) {
        return 0;
    }
}

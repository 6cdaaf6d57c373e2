package vcode.common;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.net.PostEventDataDto;

/**
 * Common parameters of the statistics SDK's visualization reports. A plain stand-in, as
 * paramutil.CommonParams: the stand-in DTOs carry no common device, app or event fields, so there is
 * nothing to fill, no event type is known (0) and no identifiers are held (so the identifier
 * report sends nothing).
 */
public class CommonParams {
    public static ModuleInfo getModuleInfo(String moduleId) {
        return ModuleIdManager.getModuleInfo(moduleId);
    }

    public static void fillCommonParams(PostEventDataDto dto, String moduleId, ModuleInfo moduleInfo) {
    }

    public static void fillEventInfo(PostEventDataDto.PostEvent event, String moduleId, String eventId) {
    }

    public static int getEventType(String eventId) {
        return 0;
    }

    public static String getIds() {
        return "";
    }
}

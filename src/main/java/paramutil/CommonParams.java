package paramutil;

import com.vivo.vcodeimpl.net.RequestConfigDto;

/**
 * Common parameters of the statistics SDK's requests. A plain stand-in: the stand-in request
 * DTO carries no common device or app fields, so there is nothing to fill.
 */
public class CommonParams {
    public static void fillRequestConfig(RequestConfigDto requestConfig) {
    }
}

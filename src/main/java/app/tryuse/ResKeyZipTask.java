/*
 * Runnable that, when run, passes the service's context, resource type and theme item package id,
 * plus the fixed value 2, to KeyUtils.addKeyToZip along with the held key.
 */
package app.tryuse;

import account2.KeyUtils;
import com.evmerel.theme.apply.tryuse.ResTryUseEndJobService;

public class ResKeyZipTask implements Runnable {

    public final String resKey;
    public final ResTryUseEndJobService service;

    public ResKeyZipTask(ResTryUseEndJobService serv, String key) {
        service = serv;
        resKey = key;
    }

    @Override
    public void run() {
        KeyUtils.addKeyToZip(service.mContext, resKey, service.mResType,
                service.mThemeItem.getPackageId(), 2);
    }
}

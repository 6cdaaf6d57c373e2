/*
 * Supplies the theme module's resource managers: deletion and notification managers come from
 * shared singleton instances, while each query request builds its own CommonResQueryMgr.
 */
package theme.resource;

import app.download2.CommonResDeleteMgr;
import app.download2.CommonResQueryMgr;
import app.download2.ResNotificationSender;

import app.customcall.ListPresenter;
import app.customcall.ResDeleteMgr;
import app.customcall.ResNotificationMgr;

/*
 * 主题中资源管理器的提供类
 */
public abstract class ResourceProvider implements app.resources.ResourceProvider {

    @Override
    public ResDeleteMgr getResFuncMgr() {
        return CommonResDeleteMgr.getInstance();
    }

    @Override
    public ResNotificationMgr getResNotificationMgr() {
        return ResNotificationSender.Companion.getInstance();
    }

    @Override
    public ListPresenter getResQueryMgr() {
        // A fresh instance on every call, so callers never share one query object.
        return new CommonResQueryMgr();
    }


}

package app.resources;

import app.customcall.DownloadController;
import app.customcall.ListPresenter;
import app.customcall.ResDeleteMgr;
import app.customcall.ResNotificationMgr;

/**
 * Resource资源提供者.
 */
public interface ResourceProvider {
    /**
     * 获取下载管理工具.
     * @return DownloadController
     */
    DownloadController getResDownloadMgr();
    /**
     * 获取资源查询管理工具.
     * @return ListPresenter
     */
    ListPresenter getResQueryMgr();
    /**
     * 获取资源功能管理工具.
     * @return ResDeleteMgr
     */
    ResDeleteMgr getResFuncMgr();
    /**
     * 获取推送消息管理工具.
     * @return ResNotificationMgr
     */
    ResNotificationMgr getResNotificationMgr();
}

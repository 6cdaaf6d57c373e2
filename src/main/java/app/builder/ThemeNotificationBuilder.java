/*
 * Accumulates the fields of one theme notification, selected by type, and hands itself to a
 * DownloadTaskWrapper through build. The event setters set type together with the fields for that
 * kind of event, while the plain setters fill single fields. Calling several event setters keeps
 * only the last type but leaves the fields set by earlier ones in place.
 */
package app.builder;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.datamanager.bean.ThemeNotificationType;

public final class ThemeNotificationBuilder {
    //通知类型
    public ThemeNotificationType type;
    //下载进度
    public int progress;
    //下载状态
    public int downloadState;
    //资源路径
    public String resPath;
    //复制状态
    public int copyState;
    //当前复制进度
    public String copyTarget;
    //下载文件路径
    public String filePath;
    //资源对象
    public ThemeItem resItem;
    //是否重复取消
    public boolean repeatCanCel;
    //通用事件结果
    public boolean commonEventFlag;
    //结果
    public boolean result;
    //是否通知变化
    public boolean notifyChange;
    //局部刷新index
    public int resPosition;
    //下载状态标记
    public int downState;
    //是否需要取消下载
    public boolean isCancelDownload;

    /**
     * Only these four get explicit starting values, with downState starting at -1; the rest keep
     * Java defaults such as 0, false and null.
     */
    public ThemeNotificationBuilder() {
        this.notifyChange = false;
        this.downState = -1;
        this.isCancelDownload = false;
        this.result = false;
    }

    public ThemeNotificationBuilder setResChangeEvent(int position, ThemeItem item, boolean notifyChange) {
        this.type = ThemeNotificationType.THEME_NOTIFICATION_TYPE_RES_CHANGED;
        this.resPosition = position;
        this.resItem = item;
        this.notifyChange = notifyChange;
        return this;
    }

    /**
     * Unlike the three-argument overload, this one forces notifyChange back to false, so it also
     * undoes an earlier setResChangeEvent call that passed true.
     */
    public ThemeNotificationBuilder setResChangeEvent(int position, ThemeItem item) {
        this.type = ThemeNotificationType.THEME_NOTIFICATION_TYPE_RES_CHANGED;
        this.resPosition = position;
        this.resItem = item;
        this.notifyChange = false;
        return this;
    }

    /**
     * Each call creates a new DownloadTaskWrapper from this same builder instance.
     */
    public DownloadTaskWrapper build() {
        return new DownloadTaskWrapper(this);
    }

    /**
     * The outcome goes to commonEventFlag, not to result; setResult writes the separate result
     * field.
     */
    public ThemeNotificationBuilder setCommonEvent(ThemeNotificationType type, boolean result) {
        this.type = type;
        this.commonEventFlag = result;
        return this;
    }

    public ThemeNotificationBuilder setDownState(int downState) {
        this.downState = downState;
        return this;
    }

    public ThemeNotificationBuilder setDownloadState(int downloadState) {
        this.downloadState = downloadState;
        return this;
    }

    public ThemeNotificationBuilder setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public ThemeNotificationBuilder setIsCancelDownload(boolean isCancelDownload) {
        this.isCancelDownload = isCancelDownload;
        return this;
    }

    public ThemeNotificationBuilder setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public ThemeNotificationBuilder setRepeatCanCel(boolean repeatCanCel) {
        this.repeatCanCel = repeatCanCel;
        return this;
    }

    /**
     * copyState and copyTarget are stored as given; the path goes to resPath, not filePath.
     */
    public ThemeNotificationBuilder setResCopyEvent(String resPath, int copyState, String copyTarget) {
        this.type = ThemeNotificationType.THEME_NOTIFICATION_TYPE_RES_COPY;
        this.resPath = resPath;
        this.copyState = copyState;
        this.copyTarget = copyTarget;
        return this;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public ThemeNotificationBuilder setResult(Boolean result) {
        this.result = result;
        return this;
    }

    public ThemeNotificationBuilder setType(ThemeNotificationType type) {
        this.type = type;
        return this;
    }
}

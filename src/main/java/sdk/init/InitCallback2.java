package sdk.init;

import app.stat.ApiStat;

/**
 * SDK 初始化回调接口
 */
public interface InitCallback2 {

    /**
     * 初始化结果回调
     *
     * @param code    状态码
     * @param message 描述信息
     * @param type    类型
     * @param stat    统计信息
     * @param data    可变参数
     */
    void onError(int code, String message, int type, ApiStat stat, Object... data);
}

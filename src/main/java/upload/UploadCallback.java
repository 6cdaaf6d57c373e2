package upload;

/**
 * 上报回调函数
 */
public interface UploadCallback {
    /**
     * 处理上报成功
     * @param uri 远端返回的标识上报文件的 uri
     */
    void onSuccess(String uri);

    /**
     * 上报失败回调方法
     * @param code 错误码，Http状态吗或统计定义错误码
     */
    void onFailure(int code);
}

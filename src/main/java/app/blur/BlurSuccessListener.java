package app.blur;

/**
 * 模糊处理结果回调接口
 */
public interface BlurSuccessListener {
    /**
     * 模糊处理结果回调
     * @param isBlurSuccess 是否模糊成功
     */
    void isBlurSuccess(boolean isBlurSuccess);
}

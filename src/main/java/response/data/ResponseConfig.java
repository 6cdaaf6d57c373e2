/*
 * Plain holder for one responsive configuration; isComplete is true only when name, cacheKey and
 * url are all non-empty, and it ignores enabled.
 */
package response.data;

import android.text.TextUtils;

/**
 * 响应式配置信息
 **/
public final class ResponseConfig {
    /**
     * 名称
     */
    public String name;
    /**
     * 缓存key
     */
    public String cacheKey;

    public String url;

    public boolean enabled;

    /**
     * 配置信息是否合法
     */
    public final boolean isComplete(){
        return (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(url));
    }


}

/*
 * Keeps the router's lookup tables as static mutable collections shared across the process. The
 * plain HashMap and ArrayList instances give no synchronization, so concurrent writers need
 * outside locking. The interceptor table is a tree map keyed by priority, so it iterates from
 * lowest to highest, and its message is for a repeated priority.
 */
package app.router;

import com.alibaba.android.arouter.base.UniqueKeyTreeMap;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteTables {

    /** 全部路由分组 */
    public static Map<String, Class<? extends IRouteGroup>> routeGroups = new HashMap<>();

    /** 所有路由信息  **/
    public static Map<String, RouteMeta> routes = new HashMap<>();

    /** 目标类和提供者对象映射 (容器) **/
    public static Map<Class, IProvider> providers = new HashMap<>();

    public static Map<String, RouteMeta> pendingRoutes = new HashMap<>();

    /** 拦截器组(优先级 -> 拦截器Class) */
    public static Map<Integer, Class<? extends IInterceptor>> interceptorsByPriority = new UniqueKeyTreeMap<>("More than one interceptors use same priority [%s]");

    /** 拦截器对象列表 */
    public static List<IInterceptor> interceptors = new ArrayList<>();
}

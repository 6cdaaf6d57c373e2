/*
 * Builds interface proxies whose calls are forwarded to an object that may come from another class
 * loader. newProxy wraps a handler in a proxy for a single interface, and createDelegate supplies
 * a DelegatingInvocationHandler that finds each invoked method again, by declaring-class name and
 * parameter types, inside the target's own loader before invoking it.
 */
package app.reflect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyUtils {
    @Nullable
    public static <T> T newProxy(@NonNull Class<T> proxy, @Nullable InvocationHandler handler) {
        // A null handler yields null rather than a proxy, so callers must check the result.
        if (handler == null) {
            return null;
        }
        return proxy.cast(Proxy.newProxyInstance(ProxyUtils.class.getClassLoader(), new Class[]{ proxy }, handler));
    }

    @Nullable
    @RequiresApi(19)
    public static InvocationHandler createDelegate(@Nullable Object delegate) {
        return new DelegatingInvocationHandler(delegate);
    }

    @RequiresApi(19)
    public static class DelegatingInvocationHandler implements InvocationHandler {
        public final Object target;

        public DelegatingInvocationHandler(@NonNull Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Resolve the same method through the target's class loader and forward the call
            ClassLoader classLoader = target.getClass().getClassLoader();
            try {
                // Looking the class up by name in the target's loader lets an interface loaded
                // separately on each side still match; passing true runs its static initialization
                // if that has not happened yet.
                Class<?> aClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
                Class<?>[] declaredClasses = method.getParameterTypes();
                Method declaredMethod = aClass.getDeclaredMethod(method.getName(), declaredClasses);
                return declaredMethod.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Rethrowing the cause means callers see the target's own exception instead of the
                // reflection wrapper.
                throw e.getTargetException();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }
    }
}

/*
 * Object pools that create instances on demand and track whether each one is inside the pool.
 * create wraps a SynchronizedPool of the given size in a FactoryPool with a no-op resetter.
 * acquire takes an object from the pool or falls back to the factory, and release resets the
 * object and hands it back to the pool. For Poolable objects both steps flip the inPool flag on
 * the state holder, which must be a PoolStateHolder.DefaultStateHolder or the cast throws
 * ClassCastException.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class FactoryPools {
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
        }
    };

    /**
     * 创建一个对象池
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> create(int maxPoolSize,
                                                            @NonNull Factory<T> factory) {

        // SynchronizedPool locks acquire and release so the pool can be shared across threads;
        // maxPoolSize must be positive.
        Pools.Pool<T> pool = new Pools.SynchronizedPool<>(maxPoolSize);
        // Unchecked cast: the no-op resetter ignores its argument, so one shared instance serves
        // every element type.
        Resetter<T> reset = (Resetter<T>) (Resetter<?>) noOpResetter;
        return new FactoryPool<>(pool, factory, reset);
    }

    /**
     * 创建新实例的工厂
     */
    public interface Factory<T> {

        T create();
    }

    /**
     * 重制器
     */
    public interface Resetter<T> {

        void reset(@NonNull T object);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> delegate;

        /**
         * 构造函数
         */
        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                    @NonNull Resetter<T> resetter) {
            delegate = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * 获取
         */
        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            T result = delegate.acquire();
            // An empty pool returns null, so a new object is built instead; the pool size never
            // limits how many objects exist.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((PoolStateHolder.DefaultStateHolder) ((Poolable) result).getStateHolder()).inPool = false;
            }
            return result;
        }

        /**
         * 释放
         */
        @Override
        public boolean release(@NonNull T instance) {
            // The flag is set before reset, so a resetter already sees the object as pooled.
            if (instance instanceof Poolable) {
                ((PoolStateHolder.DefaultStateHolder) ((Poolable) instance).getStateHolder()).inPool = true;
            }
            resetter.reset(instance);
            // Returns false when the pool is full, and the object is then dropped; releasing an
            // instance that is already in the pool throws IllegalStateException.
            return delegate.release(instance);
        }
    }

    /**
     * 可池化
     */
    public interface Poolable {
        // 获取状态接口
        @NonNull
        PoolStateHolder getStateHolder();
    }
}

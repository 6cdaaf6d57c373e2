/*
 * Discovers startup initializer classes listed in a metadata bundle and runs each one once,
 * creating its declared dependencies first. Results are kept per class in a map, so a shared
 * dependency is created only once. A set of classes currently being initialized detects dependency
 * cycles. Each creation runs inside a trace section named after the class, and getInstance hands
 * out a single process-wide instance.
 */
package app.startup

import android.content.Context
import android.os.Bundle
import android.os.Trace
import androidx.startup.R
import androidx.startup.Initializer
import androidx.startup.StartupException

/**
 * 负责AndroidX Startup框架的启动初始化管理器。
 */
class AppInitializer(context: Context) {

    private val appContext: Context = context.applicationContext
    private val initializedComponents: HashMap<Class<*>, Any?> = HashMap()
    /**
     * Grows across calls to discoverAndInitialize; classes that were already created are not
     * rebuilt, because doInitialize returns their stored result.
     */
    private val discoveredClasses: HashSet<Class<*>> = HashSet()

    fun discoverAndInitialize(metadata: Bundle?) {
        // This tells us what the metadata should look like, i.e. a String resource
        // whose value is "androidx.startup".
        val startup = appContext.getString(R.string.androidx_startup)
        try {
            metadata?.let { bundle ->
                val initializing = HashSet<Class<*>>()
                // Retrieve all the available Initializer implementations
                for (key in bundle.keySet()) {
                    // Only keys whose value equals that marker string are treated as class names;
                    // a listed class that cannot be loaded stops discovery with a
                    // StartupException.
                    if (startup == bundle.getString(key, null)) {
                        val clazz = Class.forName(key)
                        // Classes that do not implement Initializer are ignored rather than
                        // reported.
                        if (Initializer::class.java.isAssignableFrom(clazz)) {
                            val component = clazz as Class<out Initializer<*>>
                            discoveredClasses.add(component)
                        }
                    }
                }
                // Initialize all Initializer implementations
                for (clazz in discoveredClasses) {
                    doInitialize(initializing, clazz)
                }
            }
        } catch (cnfe: ClassNotFoundException) {
            throw StartupException(cnfe)
        }
    }

    fun doInitialize(
        initializing: HashSet<Class<*>>,
        component: Class<*>
    ): Any? {

        return computeIfAbsent(
            component
        ) {

            // Reaching a class that is still in progress means a cycle. For A depending on B and B
            // on A, initializing holds A and B when A is requested again, so this throws. The
            // error is wrapped in a StartupException at B's level and again at A's.
            if (initializing.contains(it)) {
                val message = String.format("Cannot initialize %s. Cycle detected.", it.name)
                throw IllegalStateException(message)
            }

            var result: Any?
            if (!initializedComponents.containsKey(it)) {
                initializing.add(it)
                try {
                    val instance = it.getDeclaredConstructor().newInstance() as Initializer<*>
                    val dependencies = instance.dependencies()
                    // Recursively load all Initializer implementations
                    if (dependencies.isNotEmpty()) {
                        for (dependency in dependencies) {
                            if (!initializedComponents.containsKey(dependency)) {
                                doInitialize(
                                    initializing,
                                    dependency
                                )
                            }
                        }
                    }
                    // Runs only after every dependency exists; the result is stored even when it
                    // is null, so later requests take the else branch through containsKey.
                    result = instance.create(appContext)
                    initializing.remove(it)
                    initializedComponents[it] = result
                } catch (throwable: Throwable) {
                    throw StartupException(throwable)
                }
            } else {
                result = initializedComponents[it]
            }
            return@computeIfAbsent result
        }
    }

    // Runs the block inside a trace section; the section is always ended, even when tracing is off.
    private fun computeIfAbsent(
        component: Class<*>,
        block: (Class<*>) -> Any?
    ): Any? {
        val isTracingEnabled = Trace.isEnabled()
        val result: Any?
        try {
            if (isTracingEnabled) {
                Trace.beginSection(component.simpleName)
            }
            result = block(component)
        } finally {
            Trace.endSection()
        }
        return result
    }

    companion object {

        @Volatile
        private var instance: AppInitializer? = null

        private val LOCK = Any()

        /**
         * The first caller's context decides the instance and later contexts are ignored; only its
         * application context is kept.
         */
        fun getInstance(context: Context): AppInitializer {
            if (instance == null) {
                synchronized(LOCK) {
                    if (instance == null) {
                        instance = AppInitializer(context)
                    }
                }
            }
            return instance!!
        }

    }
}

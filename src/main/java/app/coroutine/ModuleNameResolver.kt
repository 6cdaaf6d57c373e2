/*
 * Finds the module name of a continuation's class by reflection, caching the three method handles
 * after the first call.
 */
package app.coroutine

object ModuleNameResolver {
    private var reflectionHandles: ReflectedMethods? = null

    fun getModuleName(continuation: Any): String? {
        // If Class.getModule, Module.getDescriptor or ModuleDescriptor.name cannot be found, the
        // UNSUPPORTED marker is cached, so every later call returns null without trying again.
        val methods = reflectionHandles ?: try {
            val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
            val moduleClass = continuation.javaClass.classLoader.loadClass("java.lang.Module")
            val getDescriptorMethod = moduleClass.getDeclaredMethod("getDescriptor")
            val moduleDescriptorClass = continuation.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
            val nameMethod = moduleDescriptorClass.getDeclaredMethod("name")
            ReflectedMethods(getModuleMethod, getDescriptorMethod, nameMethod).also {
                reflectionHandles = it
            }
        } catch (e: Exception) {
            UNSUPPORTED.also { reflectionHandles = it }
        }

        // An identity check, so only the cached marker means unsupported, not some other set of
        // null handles.
        if (methods === UNSUPPORTED) return null

        // Calls getModule, then getDescriptor, then name in turn; a null at any step makes the
        // result null.
        val module = methods.firstMethod?.invoke(continuation.javaClass) ?: return null
        val descriptor = methods.secondMethod?.invoke(module) ?: return null
        return methods.thirdMethod?.invoke(descriptor) as? String
    }

    private val UNSUPPORTED = ReflectedMethods(null, null, null)
}

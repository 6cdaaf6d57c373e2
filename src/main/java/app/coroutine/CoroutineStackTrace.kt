package app.coroutine

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

/**
 * Builds a stack trace element for this continuation from its debug metadata annotation,
 * or returns null when the class carries no such annotation.
 */
public fun BaseContinuationImpl.getStackTraceElement(): StackTraceElement? {
    val debugMetadata = javaClass.getAnnotation(CoroutineDebugInfo::class.java) ?: return null
    val major = debugMetadata.version
    // Only metadata version 1 or lower is read; a higher version throws IllegalStateException.
    check(major <= 1) {
        "Debug metadata version mismatch. Expected: 1, got $major. " +
            "Please update the Kotlin standard library."
    }
    // Any reflection failure yields label -1, which then gives line number -1.
    val label = try {
        javaClass.getDeclaredField("label").let {
            it.isAccessible = true
            it.get(this) as Int
        }
    } catch (e: Exception) {
        -1
    }

    // label indexes lineNumbers from 1, so label 3 reads lineNumbers[2]. Label 0 or below gives
    // -1.
    val lineNumber = if (label - 1 >= 0) debugMetadata.lineNumbers[label - 1] else -1
    val moduleName = ModuleNameResolver.getModuleName(this)
    val className = if (moduleName == null) debugMetadata.className else "$moduleName/${debugMetadata.className}"

    return StackTraceElement(className, debugMetadata.methodName, debugMetadata.fileName, lineNumber)
}

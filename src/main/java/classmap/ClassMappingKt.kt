/*
 * Converts between Kotlin KClass and Java Class through the Kotlin JVM runtime. getJavaObjectType
 * builds on getJavaClass and returns wrapper classes instead of primitive ones.
 */
package classmap

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * The cast requires a KClass backed by ClassBasedDeclarationContainer, and the jClass it yields
 * may be primitive.
 */
public fun <T : Any> KClass<T>.getJavaClass(): Class<T> = (this as ClassBasedDeclarationContainer).jClass as Class<T>

public fun <T : Any> KClass<T>.getJavaObjectType(): Class<T> {
    var javaClass = getJavaClass<T>()
    // For Int::class the Java class is primitive int, which the when replaces with Integer;
    // non-primitive classes skip this and come back unchanged.
    if (javaClass.isPrimitive) {
        // Primitive classes are replaced by their boxed counterparts
        when (javaClass.name) {
            "byte" -> javaClass = Byte::class.javaObjectType as Class<T>
            "short" -> javaClass = Short::class.javaObjectType as Class<T>
            "long" -> javaClass = Long::class.javaObjectType as Class<T>
            "void" -> javaClass = Void::class.java as Class<T>
            "char" -> javaClass = Character::class.java as Class<T>
            "float" -> javaClass = Float::class.javaObjectType as Class<T>
            "double" -> javaClass = Double::class.javaObjectType as Class<T>
            "boolean" -> javaClass = Boolean::class.javaObjectType as Class<T>
            "int" -> javaClass = Integer::class.java as Class<T>
        }
    }
    return javaClass
}

/**
 * Goes the other way, asking the runtime reflection factory for the KClass of this Java class.
 */
public fun <T : Any> Class<T>.getKotlinClass(): KClass<T> = Reflection.getOrCreateKotlinClass(this) as KClass<T>

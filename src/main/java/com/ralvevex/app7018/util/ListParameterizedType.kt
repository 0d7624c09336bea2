/*
 * Describes the generic type List<T> at runtime, with T taken from the constructor argument, for
 * reflection code that needs a Type rather than a Class.
 */
package com.ralvevex.app7018.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ListParameterizedType<T>(wrapper: Class<T>) : ParameterizedType {

    private val wrapped: Class<*> = wrapper //The T class

    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(wrapped)
    }

    /**
     * A null owner marks List as a top-level type.
     */
    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return List::class.java
    }
}

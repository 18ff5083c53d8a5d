package com.dranotix.prepurchase.util

/**
 * Looks up a class in a [ClassValue] cache, such as the coroutines constructor cache.
 */
object `ExtensionsKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(cache: ClassValue<*>, type: Class<*>?): Any? {
        return cache.get(type)
    }
}

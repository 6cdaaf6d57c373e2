/*
 * Process-wide key-to-value store kept in a plain HashMap. getMessageHashMap returns that same
 * map, so changes made through it change the cache.
 */
package com.evmerel.theme.themeEditer.utils

object MessageCache {

    private val messages = HashMap<String, Any>()

    fun saveMessage(key: String, value: Any) {
        messages[key] = value
    }

    fun getMessage(key: String): Any? {
        return messages[key]
    }

    fun removeMessage(key: String) {
        messages.remove(key)
    }

    fun getMessageHashMap() : HashMap<String, Any> {
        return messages
    }

    fun clear() {
        messages.clear()
    }
}

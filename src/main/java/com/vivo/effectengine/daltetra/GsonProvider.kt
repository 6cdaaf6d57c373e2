/*
 * Each call builds a new Gson that writes null fields and pretty-printed JSON.
 */
package com.vivo.effectengine.daltetra

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonProvider : () -> Gson {
    override fun invoke(): Gson {
        return GsonBuilder()
            .serializeNulls()
            .setPrettyPrinting()
            .create()
    }
}

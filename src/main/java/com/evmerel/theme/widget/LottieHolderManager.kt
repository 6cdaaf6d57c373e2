/*
 * A process-wide cache of Lottie compositions keyed by string. preload starts a raw-resource load
 * for each key not yet cached and attaches a CompositionResultCallback carrying the key.
 * putComposition stores non-null results, get reads them, and releaseAll empties the cache.
 */
package com.evmerel.theme.widget

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.evmerel.theme.CompositionResultCallback
import com.evmerel.theme.utils.LogUtils

object LottieHolderManager {
    const val TAG: String = "LottieHolderManager"

    /**
     * Insertion-ordered map shared by every caller of this object.
     */
    private val compositions: MutableMap<String, LottieComposition> = LinkedHashMap()

    @JvmStatic
    fun putComposition(key: String, composition: LottieComposition?) {
        // A null composition is ignored, so an existing entry for the key is kept.
        if (composition != null) {
            compositions[key] = composition
        }
    }

    fun get(key: String): LottieComposition? {
        return compositions[key]
    }

    fun preload(context: Context, vararg resources: Pair<String, Int>) {
        try {
            for ((key, rawId) in resources) {
                // Only keys already stored are skipped. A load that is still in progress is not in
                // the map yet, so calling again starts another load.
                if (get(key) == null) {
                    LottieCompositionFactory.fromRawRes(context, rawId).addListener(
                        CompositionResultCallback(
                            1,
                            key
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // One try covers the whole loop, so an exception stops loading the remaining
            // resources.
            LogUtils.debug(TAG, "erro to init animation cache!", e)
        }
    }

    fun releaseAll() {
        compositions.clear()
    }
}

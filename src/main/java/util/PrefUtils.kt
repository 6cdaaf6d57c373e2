package util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default shared preferences (the file named after the package, as PreferenceManager
 * names it).
 */
object PrefUtils {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}

// Stand-in for android-ktx 0.x (androidx.core:core-ktx 0.x, not served): a Bundle from pairs.
package androidx.os

import android.os.Bundle
import java.io.Serializable

/** A Bundle holding each pair's value under its key, typed as the value's class. */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
    for ((key, value) in pairs) {
        // Unlike core-ktx, this stub stores a Float with putSerializable, not putFloat.
        when (value) {
            null -> putString(key, null)
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Double -> putDouble(key, value)
            is String -> putString(key, value)
            is Serializable -> putSerializable(key, value)
            else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
        }
    }
}

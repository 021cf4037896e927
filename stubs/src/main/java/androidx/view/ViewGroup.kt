// Stand-in for android-ktx 0.x (androidx.core:core-ktx 0.x, not served): ViewGroup's index operator.
package androidx.view

import android.view.View
import android.view.ViewGroup

/** The child at [index]; throws IndexOutOfBoundsException where there is none. */
operator fun ViewGroup.get(index: Int): View =
        getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")

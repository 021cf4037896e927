/*
 * Animates iv2 and passes LoginActivityIv3Animation as the follow-up step, so iv3 animates after
 * iv2.
 */
package com.garviria.ejc.ui.activity

import android.widget.ImageView
import com.garviria.ejc.R

internal class LoginActivityIv2Animation(val activity: LoginActivity): () -> Unit {
    override fun invoke() {
        activity.showAnimation(
                activity.findViewById<ImageView>(R.id.iv2),
                LoginActivityIv3Animation(this))
    }
}

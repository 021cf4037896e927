/*
 * Animates iv3 through the activity held by its LoginActivityIv2Animation host, passing no
 * follow-up step.
 */
package com.garviria.ejc.ui.activity

import android.widget.ImageView
import com.garviria.ejc.R

internal class LoginActivityIv3Animation(private val host: LoginActivityIv2Animation): () -> Unit {
    override fun invoke() {
        host.activity.showAnimation(
                host.activity.findViewById<ImageView>(R.id.iv3))
    }

}

/*
 * Dismisses the dialog, then opens the system app-details settings page for this app, using a
 * package: URI built from the context's package name.
 */
package com.garviria.ejc.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

internal class MainActivityNotificationSettingsClickListener(private val context: Context): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }
}

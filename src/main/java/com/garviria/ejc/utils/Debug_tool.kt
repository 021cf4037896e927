/*
 * Debug mode is on whenever a marker file exists in external storage.
 */
package com.garviria.ejc.utils

import android.os.Environment
import java.io.File

val isDebugMode: Boolean
    get() = File(Environment.getExternalStorageDirectory(), "garviria_debug_tag").exists()

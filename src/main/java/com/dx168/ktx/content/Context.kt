/*
 * Reads app and device identity from the package manager and the telephony service; every property
 * queries again on each access and nothing is cached.
 */
package com.dx168.ktx.content

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager

/**
 * Holds null when the manifest declares no meta-data for the application.
 */
val Context.metaData: Bundle? get() = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData

/**
 * Flags 0 asks only for the basic PackageInfo, which already holds both version fields.
 */
val Context.appVersionCode: Int get() = packageManager.getPackageInfo(packageName, 0).versionCode

val Context.appVersionName: String get() = packageManager.getPackageInfo(packageName, 0).versionName

@get:SuppressLint("MissingPermission")
val Context.deviceId: String
    get() {
        // Checking the grant at runtime means a missing READ_PHONE_STATE permission yields an
        // empty string; the lint suppression above relies on this check.
        return if (PackageManager.PERMISSION_GRANTED == packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, packageName)) {
            val telephonyMgr = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // From API 26 onward the IMEI getter is used, and older releases use deviceId; a null
            // from either becomes an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                telephonyMgr.imei ?: ""
            } else {
                telephonyMgr.deviceId ?: ""
            }
        } else ""
    }

/*
 * Collects standalone Android helpers for JSON parsing, posting notifications, checking whether a
 * package is installed, building list dividers, formatting prices and converting units. The
 * functions share no state and can be called in any order. The price formatting and the file
 * helpers each pair up: formatPriceText builds on format2String, and readStringFromFile reverses
 * writeStringToFile.
 */
package com.garviria.ejc.utils

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.DrawableRes
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

import com.blankj.utilcode.util.FileIOUtils
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.garviria.ejc.R

import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Random

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

/**
 * Returns null instead of throwing when the text is not valid JSON, so callers must handle a null
 * result.
 */
fun parseJSONObject(json: String):JSONObject?{
    try {
        return NBSJSONObjectInstrumentation.init(json)
    }catch (e: JSONException){
        return null
    }
}

fun sendNotification(context: Context,title: String,text: String,intent: Intent? = null){
    val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationCompat.Builder(context, "default")
    } else {
        NotificationCompat.Builder(context)
    }.setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setTicker(text)
            .setWhen(System.currentTimeMillis())
            .setOngoing(false)
            .setDefaults(Notification.DEFAULT_VIBRATE)
            .setSmallIcon(R.mipmap.ic_launcher)
    // The request code stays 1 with FLAG_UPDATE_CURRENT, so a later call replaces the extras of
    // any earlier pending intent.
    if(intent != null){
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if(context !is Activity){
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        builder.setContentIntent(PendingIntent.getActivity(context,1,intent,PendingIntent.FLAG_UPDATE_CURRENT))
    }

    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // On Android O and later a notification is only shown if its "default" channel exists;
    // recreating a channel that already exists is allowed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        manager.createNotificationChannel(createChannel("default"))
    }
    // A random id means a new notification usually sits beside earlier ones instead of replacing
    // them.
    manager.notify(Random().nextInt(), builder.build())
}

@RequiresApi(Build.VERSION_CODES.O)
private fun createChannel(channelId: String): NotificationChannel {
    return NotificationChannel(
            channelId, channelId,
            NotificationManager.IMPORTANCE_DEFAULT)
}
fun getSystemVersion():String{
    return Build.VERSION.RELEASE
}
/**
 * 判断是否安装微信客户端
 */
fun isWechatAvilible(context: Context): Boolean {

    // Any failure, including a permission or system error, is reported as not installed.
    try {
        val packageManager = context.packageManager
        val packageInfos = packageManager.getInstalledPackages(0)
        packageInfos?.forEach {
            if (it.packageName == "com.tencent.mm") {
                return true
            }
        }
        return false
    } catch (throwable: Throwable) {
        return false
    }

}



fun createVerticalDividerItemDecoration(context: Context, drawable: Drawable): DividerItemDecoration{
    val dividerItemDecoration = DividerItemDecoration(context,DividerItemDecoration.VERTICAL)
    dividerItemDecoration.setDrawable(drawable)
    return dividerItemDecoration
}

fun createVerticalDividerItemDecoration(context: Context, @DrawableRes drawableId: Int): DividerItemDecoration{
    val dividerItemDecoration = DividerItemDecoration(context,DividerItemDecoration.VERTICAL)
    // Throws if the resource id does not resolve to a drawable.
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context,drawableId)!!)
    return dividerItemDecoration
}


/**
 * Both branches produce two decimal places using the default locale, so 3.456 becomes "3.46".
 */
fun Double.format2String(): String {
    val formatted: String
    if (this >= -1 && this <= 1) {
        formatted = String.format("%.2f", this)
    } else {
        val df = DecimalFormat("0.00")
        formatted = df.format(this)
    }
    return formatted
}

fun formatPriceText(price: Double,unitTextSize: Int,priceTextSize: Int,freeTextSize: Int = 18,showFree: Boolean = true): Spannable{
    // Shows a price when it is positive, or when it is zero and showFree is false; negative prices
    // and zero with showFree fall through to the free text.
    if(price > 0 || (price == 0.0 && !showFree)){
        val priceStr = price.format2String()
        // Reads the locale's separator, which is the one format2String wrote. For 12.5 the text is
        // "12.50", split is 2, and the built text is "￥12.50".
        val split = priceStr.indexOf(DecimalFormatSymbols.getInstance().decimalSeparator)
        val ssb = SpannableStringBuilder("￥" +priceStr)
        ssb.setSpan(AbsoluteSizeSpan(unitTextSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // Offsets shift by one for the leading currency sign: "12" gets the price size (1..3), and
        // ".50" gets the unit size (3..6).
        ssb.setSpan(AbsoluteSizeSpan(priceTextSize, true), 1, split+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        ssb.setSpan(AbsoluteSizeSpan(unitTextSize, true), split+1, priceStr.length+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        ssb.setSpan(StyleSpan(Typeface.BOLD),0,priceStr.length+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return ssb
    }else{
        val priceStr = "限时免费"
        val ssb = SpannableStringBuilder(priceStr)
        ssb.setSpan(AbsoluteSizeSpan(freeTextSize, true), 0, priceStr.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return ssb
    }


}


fun writeStringToFile(file: File,content: String){
    // The content goes in as UTF-8, which matches the decoding in readStringFromFile, and false
    // overwrites the file instead of appending to it.
    FileIOUtils.writeFileFromIS(file,content.byteInputStream(),false)
}

fun readStringFromFile(file: File): String{
    val bytes = FileIOUtils.readFile2BytesByStream(file)
    return bytes.toString(Charsets.UTF_8)
}

/**
 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
 */

fun dp2Px(context: Context, dipValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 rounds positive values to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5,
    // which is 5.
    return (dipValue * scale + 0.5f).toInt()
}

/*
 * Extension helpers for strings, timestamps and image views. Strings get query-string parsing and
 * length-only checks for phone and ID numbers, and Long timestamps get pattern formatting and a
 * same-day test against the current clock. The ImageView helpers all load through Glide and differ
 * only in their request options: placeholders, error images, GIF decoding, a rounded crop that
 * runs through shapeCrop, or a listener that resizes the view to fit the loaded image.
 */
package com.garviria.ejc.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.garviria.ejc.R

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * 解析查询字串, 通过解析可以得到一个key-value对
 */
fun String.parseQueryString() = hashMapOf<String, String>().apply {
    // Example: "a=1&&b=x=y&c" gives a to "1", b to "x=y" and c to ""; keys and values are not
    // URL-decoded.
    split("&").filter { it.isNotEmpty() }.forEach {
        // A pair is split at its first "=", so a value may hold "=" and a key without one gets
        // an empty value; empty pairs are skipped. A repeated key keeps its last value.
        val (k, v) = it.split("=", limit = 2).plus("")
        put(k, v)
    }
}

/**
 * 判断输入字符是否为有效的电话号码
 * 默认只判断字符串长度是否为11，如果withCountryCode为true，
 * 则判断字符串长度大于0
 */
fun CharSequence.isValidPhoneNumber(withCountryCode: Boolean = false): Boolean =
    if (withCountryCode) this.isNotEmpty() else {
        // Only the length is checked, not whether the characters are digits, so any 11-character
        // text passes. With withCountryCode set, any non-empty text passes.
        this.isNotEmpty() && this.length == 11
    }

/**
 * 判断输入字符是否为有效的身份证号码
 */
fun CharSequence.isValidIdNumber(): Boolean =
    this.isNotEmpty() && when {
        // Only lengths 15 and 18 are accepted; neither the characters nor a check digit are
        // validated.
        this.length == 15 -> true
        this.length == 18 -> true
        else -> false
    }

/**
 * 自定义Long类型扩展函数格式化时间方法
 */
@SuppressLint("SimpleDateFormat")
fun Long.format(pattern: String): String = SimpleDateFormat(pattern).format(Date(this))

/**
 * 自定义Long类型扩展函数判断是否为当天时间
 */
@SuppressLint("SimpleDateFormat")
fun Long.isToday(): Boolean {
    // The same Calendar is reused for both readings, so the timestamp's fields must be read before
    // it is reset to the current time. Both use the default time zone. Adding 1 to the month does
    // not change the comparison.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    val milliYear = calendar.get(Calendar.YEAR)
    val milliMonth = calendar.get(Calendar.MONTH)+1
    val milliDay = calendar.get(Calendar.DATE)

    calendar.timeInMillis = System.currentTimeMillis()
    val nowYear = calendar.get(Calendar.YEAR)
    val nowMonth = calendar.get(Calendar.MONTH)+1
    val nowDay = calendar.get(Calendar.DATE)

    return  milliYear == nowYear &&  milliMonth == nowMonth &&  milliDay == nowDay
}

/**
 * Sets the load-fail icon only as the placeholder; no separate error image is configured.
 */
fun ImageView.setImageUrl(url: String?) {
    Glide.with(context)
            .load(url)
            .apply(RequestOptions().placeholder(R.drawable.icon_load_fail))
            .into(this)
}

/**
 * Decodes the given drawable resource as a GIF. DiskCacheStrategy.DATA caches the unprocessed
 * source data.
 */
fun ImageView.setImageGIF(drawble: Int?) {
    Glide.with(context)
            .asGif()
            .load(drawble)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
            .into(this)

}

fun ImageView.setImageUrl(url: String?, placeholder: Int) {
    Glide.with(context)
            .load(url)
            .apply(RequestOptions().placeholder(placeholder))
            .into(this)
}

/**
 * The placeholder shows while loading, and the error image replaces it if the load fails.
 */
fun ImageView.setImageUrl(url: String?, placeholder: Int, error: Int) {
    Glide.with(context)
            .load(url)
            .apply(RequestOptions().placeholder(placeholder).error(error))
            .into(this)
}

/**
 * The default head image is used for both the loading state and the failure state.
 */
fun ImageView.setAvatarImageUrl(url: String?) {
    setImageUrl(url, R.drawable.ic_default_head, R.drawable.ic_default_head)
}

/**
 * The anonymous transformation ignores outWidth and outHeight, so the crop depends only on the
 * decoded bitmap's size and on radius.
 */
fun ImageView.setRoundRectImageUrl(url: String?, radius: Int) {
    Glide.with(context)
            .load(url)
            .apply(RequestOptions().placeholder(R.drawable.ic_default_image)
                    .priority(Priority.HIGH)
                    .transform(object : BitmapTransformation() {
                        override fun transform(
                                pool: BitmapPool,
                                toTransform: Bitmap,
                                outWidth: Int,
                                outHeight: Int
                        ): Bitmap {
                            return shapeCrop(pool, toTransform, radius)
                        }

                        // The radius goes into the key, so each rounding is cached apart.
                        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                            messageDigest.update("shapeCrop$radius".toByteArray())
                        }
                    }))
            .into(this)
}

/**
 * Narrows the image so that its height is at least 1.2 times its width, keeps the horizontal
 * centre and the full height, then rounds the corners. Example: a 600x400 source gives newWidth
 * 333.33 and left 133, so the crop is 333x400. A 300x500 source is already narrow enough and keeps
 * its full width from left 0.
 */
fun shapeCrop(pool: BitmapPool, source: Bitmap, radius: Int): Bitmap {
    var newHeight = source.height.toFloat()
    var newWidth = source.width.toFloat()

    if (newWidth * 1.2f > newHeight) {
        newWidth = newHeight / 1.2f
    }

    val left = ((source.width - newWidth) / 2).roundToInt()
    val result = Bitmap.createBitmap(
            source,
            left,
            0,
            newWidth.roundToInt(),
            newHeight.toInt()
    )

    // The pooled bitmap matches the crop's size, so the shader draws the crop 1:1 from the origin.
    // Only the rounded rectangle is painted, and the pixels outside its corners are left as the
    // pool supplied them.
    val bitmap = pool.get(result.width, result.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint()
    val shader = BitmapShader(result, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    paint.shader = shader
    paint.isAntiAlias = true

    val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    // The radius is in pixels of the cropped bitmap and is used for both the x and y corner radii.
    canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)

    return bitmap
}

/**
 * Loads at high priority. Once the image is ready, the view's height is set so that the image
 * fills the current width while keeping its aspect ratio.
 */
fun ImageView.setSelfAdapterWidthImageUrl(url: String?) {
    Glide.with(context)
            .load(url)
            .apply(RequestOptions()
                    .priority(Priority.HIGH))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide carry on with its normal failure handling.
                    return false
                }

                override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                ): Boolean {
                    // FIT_XY stretches the drawable to exactly the bounds computed below, so no
                    // cropping or letterboxing remains.
                    if (scaleType != ImageView.ScaleType.FIT_XY) {
                        scaleType = ImageView.ScaleType.FIT_XY
                    }
                    val layoutParams = layoutParams
                    // Example: width 1080 with no padding and a 540x300 drawable gives a scale of
                    // 2 and a height of 600. If the view has zero width and no padding, the height
                    // becomes 0.
                    val vw = width - paddingLeft - paddingRight
                    val scale = vw / resource.intrinsicWidth.toFloat()
                    val vh = Math.round(resource.intrinsicHeight * scale) + paddingTop + paddingBottom
                    layoutParams.height = vh
                    setLayoutParams(layoutParams)
                    // Returning false lets Glide still put the drawable into the view after the
                    // height change.
                    return false
                }
            })
            .into(this)
}

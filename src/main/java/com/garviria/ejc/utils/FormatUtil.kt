/*
 * Formatting helpers that turn timestamps and doubles into strings, mask the middle of phone
 * numbers, and build Spannable text with size, colour and bold spans. The price formatter relies
 * on double2Str always producing two decimals. It then finds the locale's decimal separator to
 * size the integer part and the fraction separately, behind a "￥" prefix.
 */
package com.garviria.ejc.utils

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 格式化相关工具类
 */
object FormatUtil{
    /**
     * A new DecimalFormat is built on each call and uses the default locale's symbols.
     */
    private fun getDecimal(format: String): DecimalFormat = DecimalFormat(format)

    /**
     * 将时间long值转换成字符串
     */
    @SuppressLint("SimpleDateFormat")
    fun time2Str(time: Long, format: String):String = if (time == 0L) {
        "--"
    } else {
        // Non-zero times are formatted in the default time zone, with a new SimpleDateFormat for
        // each call.
        val date = Date(time)
        SimpleDateFormat(format).format(date)
    }
    /**
     * Double类型格式化字符串
     * @param value 原始值
     * @param format 格式模式
     */
    fun double2Str(value: Double, format: String): String = getDecimal(format).format(value)


    /**
     * Values in [-1, 1] go through String.format, which rounds half-up; others go through
     * DecimalFormat, which rounds half-even. Example: 0.125 gives "0.13", but 2.125 gives "2.12".
     * Both paths always show two decimals.
     */
    fun double2Str(value: Double): String = if (value in -1.0..1.0) "%.2f".format(value) else getDecimal("0.00").format(value)


    /**
     * A count of 2 builds "%.02f", so format(3.14159, 2) gives "3.14".
     */
    fun format(value: Double, decimalDigitCount: Int): String {
        val format = "%.0" + decimalDigitCount + "f"
        return String.format(format, value)
    }
    /**
     * 手机号码加密
     */
    fun encryptPhone(
            phoneNumber: String?,
            keepLengthStart: Int,
            keepLengthEnd:Int
    ): String? {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber
        }
        val length = phoneNumber?.length ?: 0

        // Input shorter than the two kept parts together is returned unmasked.
        if (length < keepLengthStart + keepLengthEnd) {
            return phoneNumber
        }

        val builder = StringBuilder()
        builder.append(phoneNumber?.substring(0, keepLengthStart))
        // Example: "13812345678" with 3 and 4 keeps "138" and "5678" and masks 4 characters,
        // giving "138****5678".
        val maskedCount = length - keepLengthStart - keepLengthEnd
        for (j in 0 until maskedCount) {
            builder.append("*")
        }
        builder.append(phoneNumber?.substring(length - keepLengthEnd))
        return builder.toString()
    }

    /**
     * The Java overloads leave the free-label size fixed at 18.
     */
    @JvmOverloads
    fun formatPriceText(
            price: Double,
            unitTextSize: Int,
            priceTextSize: Int,
            showFree: Boolean = true
    ): Spannable {
        return formatPriceText(price, unitTextSize, priceTextSize, 18, showFree)
    }

    private fun formatPriceText(
            price: Double,
            unitTextSize: Int,
            priceTextSize: Int,
            freeTextSize: Int,
            showFree: Boolean
    ): Spannable {
        // Prices above zero, or exactly zero when showFree is false, are shown as a price. Zero
        // with showFree set, and any negative price, show the free label instead.
        return if (price > 0 || (price == 0.toDouble() && !showFree)) {
            val priceText = double2Str(price)
            // The "￥" prefix shifts every index by one. Example: 12.5 becomes "12.50" with index
            // 2, so "￥" gets the unit size, "12" covers [1,3) at the price size, and ".50" covers
            // [3,6) at the unit size.
            val index = priceText.indexOf(DecimalFormatSymbols.getInstance().decimalSeparator)
            (SpannableStringBuilder("￥$priceText")).apply {
                // Passing true makes each AbsoluteSizeSpan size a dip value rather than pixels.
                setSpan(AbsoluteSizeSpan(unitTextSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                setSpan(
                        AbsoluteSizeSpan(priceTextSize, true),
                        1,
                        index + 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                setSpan(
                        AbsoluteSizeSpan(unitTextSize, true),
                        index+1,
                        priceText.length + 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                setSpan(StyleSpan(Typeface.BOLD), 0, priceText.length + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        } else {
            val priceText = "限时免费"
            (SpannableStringBuilder(priceText)).apply {
                setSpan(AbsoluteSizeSpan(freeTextSize, true), 0, priceText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
    }

    /**
     * Applies the size, colour and bold style to the whole text.
     */
    fun formatBoldText(text: String,textSize:Int, color: Int): Spannable {
        return (SpannableStringBuilder(text)).apply {
            setSpan(AbsoluteSizeSpan(textSize, true), 0, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)


        }
    }
    fun formatText(text: String,textSize:Int, color: Int): Spannable {
        return (SpannableStringBuilder(text)).apply {
            setSpan(AbsoluteSizeSpan(textSize, true), 0, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        }
    }

    /**
     * The prefix is fixed at 14 dip and only the appended text uses textSize, but the colour
     * covers the prefix and the text together.
     */
    fun formatGoStudyText(text: String,textSize:Int, color: Int): Spannable  {
        return (SpannableStringBuilder("立即入学 $text")).apply {
            setSpan(AbsoluteSizeSpan(14, true), 0, "立即入学 ".length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(AbsoluteSizeSpan(textSize, true), "立即入学 ".length, "立即入学 ".length+text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(color), 0, text.length+"立即入学 ".length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        }
    }
}

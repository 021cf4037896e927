/*
 * Formats stock quote fields for TextViews and shows "--" whenever the view's quote or the field
 * it needs is missing. Numeric strings are parsed with str2Double, which turns empty or
 * unparseable text into 0.0. Prices are formatted by FormatUtil, and setColor then picks the text
 * colour by comparing a value with the previous close. Counts and amounts go through unitTool,
 * which picks a 万 or 亿 unit from the number's order of magnitude. displayStockQuoteBg animates a
 * background rectangle when the price moves between two ticks.
 */
package com.garviria.ejc.utils

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.TextView
import com.dx168.gbquote.bean.GGQuote
import com.dx168.gbquote.bean.Quote
import com.dx168.gbquote.utils.MathUtils
import com.dx168.gbquote.utils.QuoteCalculator
import com.garviria.ejc.R
import com.garviria.ejc.ui.widget.RectAnimationViewGroup
import java.text.DecimalFormat

object QuoteHelper {

    /**
     * 现价，最新价，当前价
     */
    fun displayLatestPx(tv: TextView?, quote: Quote?) {
        if (tv == null) return
        // When the price is missing, the colour is reset to neutral as well as the text.
        if (quote?.latestPx == null) {
            tv.text = "--"
            tv.setTextColor(ContextCompat.getColor(tv.context, R.color.fg))
        } else {
            tv.text = FormatUtil.double2Str(str2Double(quote.latestPx));
            setColor(tv, quote, quote.getLatestPxVal());
        }
    }

    /**
     * 昨收
     */
    fun displayPrevClosePx(tv: TextView?, quote: Quote?) {
        if (tv == null) return
        // Only a null quote is checked here, so an empty or null prevClosePx reaches str2Double
        // and is shown as the formatted 0.0.
        if (quote == null) {
            tv.text = "--"
        } else {
            tv.text = FormatUtil.double2Str(str2Double(quote.prevClosePx))
        }
    }

    /**
     * 最高
     */
    fun displayHighPx(tv: TextView?, quote: Quote?) {
        if (tv == null) return
        if (quote?.highPx == null) {
            tv.text = "--"
        } else {
            tv.text = FormatUtil.double2Str(str2Double(quote.highPx))
        }
    }

    /**
     * 最低
     */
    fun displayLowPx(tv: TextView?, quote: Quote?) {
        if (tv == null) return
        if (quote?.lowPx == null) {
            tv.text = "--"
        } else {
            tv.text = FormatUtil.double2Str(str2Double(quote.lowPx))
        }
    }

    /**
     * 今开
     */
    fun displayOpenPx(tv: TextView?, quote: Quote?) {
        if (tv == null) return
        if (quote?.openPx == null) {
            tv.text = "--"
        } else {
            tv.text = FormatUtil.double2Str(str2Double(quote.openPx))
        }
    }

    /**
     * 成交量
     */
    fun displayTradeVolume(tv: TextView?, quote: Quote?) {
        if (tv == null) return
        if (quote?.tradeVolume == null) {
            tv.text = "--"
        } else {
            // getTradeVolum checks for emptiness again, so an empty volume string also shows "--".
            tv.text = getTradeVolum(quote)
        }
    }

    /**
     * 涨跌额
     */
    fun displayAmplitude(tv: TextView?, quote: Quote?) {
        if (tv == null) return
        if (quote == null) {
            tv.text = "--"
        } else {
            val updrop = QuoteCalculator.computeUpdrop(quote)
            // A positive change gets an explicit sign, so 0.35 shows "+0.35"; zero and negative
            // values use toString, so -0.2 shows "-0.2".
            if (updrop > 0) {
                tv.text = String.format("+%s", updrop)
            } else {
                tv.text = updrop.toString()
            }
            // The colour compares the latest price with the previous close, so it follows the sign
            // of the change.
            setColor(tv, quote, quote.getLatestPxVal())
        }
    }

    /**
     * 振幅
     */
    @SuppressLint("SetTextI18n")
    fun displayHighLowAmplitude(tv: TextView?, quote: Quote?) {
        if (tv == null) return
        // A previous close of 0.0 is excluded, so the division below never divides by zero.
        if (quote?.highPx == null || quote.lowPx == null || quote.prevClosePxVal == 0.0) {
            tv.text = "--"
        } else {
            val highPx = quote.getHighPxVal()
            val lowPx = quote.getLowPxVal()
            val prevClosePx = quote.getPrevClosePxVal()
            // The range (high minus low, passed through MathUtils.scale with the quote's decimal
            // digits) is multiplied by 100 and divided by the previous close to two places; for
            // example, high 10.50, low 10.00 and close 10.00 give 5, shown as "5.00%".
            val value =
                    MathUtils.div(MathUtils.mul(MathUtils.scale(MathUtils.sub(highPx, lowPx), quote.getDecimalDigits()), 100.0), prevClosePx, 2);
            val decimalFormat = DecimalFormat("0.00");
            tv.text = decimalFormat.format(value) + "%";
        }
    }

    /**
     * 涨跌幅
     */
    fun displayAmplitudePercentage(tv: TextView?, quote: Quote?, symbol: Boolean) {
        if (tv == null) return
        if (quote?.latestPx == null || quote.prevClosePx == null) {
            tv.text = "--"
            tv.setTextColor(ContextCompat.getColor(tv.context, R.color.fg))
        } else {
            tv.text = QuoteCalculator.computeUpdropPercent(quote, symbol)
            setColor(tv, quote, quote.getLatestPxVal())
        }
    }

    /**
     * 成交额
     */
    fun getTradeAmount(quote: Quote?): String {
        return if (quote == null || TextUtils.isEmpty(quote.tradeAmount)) {
            "--"
        } else {
            unitTool(str2Double(quote.tradeAmount))
        }
    }

    /**
     * 成交量
     */
    fun getTradeVolum(quote: Quote?): String {
        return if (quote == null || TextUtils.isEmpty(quote.tradeVolume)) {
            "--"
        } else {
            // Volume is divided by 100 before unit formatting, so "1500000" becomes 15000.0 and is
            // shown as "1.50万".
            unitTool(str2Double(quote.tradeVolume) / 100)
        }
    }

    /**
     * 总股本
     */
    fun getZGB(quote: GGQuote?): String {
        return if (quote == null || TextUtils.isEmpty(quote.zgb)) {
            "--"
        } else {
            unitTool(str2Double(quote.zgb))
        }
    }

    /**
     * 流通股本
     */
    fun getLTGB(quote: GGQuote?): String {
        return if (quote == null || TextUtils.isEmpty(quote.ltgb)) {
            "--"
        } else {
            unitTool(str2Double(quote.ltgb))
        }
    }

    /**
     * 总市值
     */
    fun getZAmount(quote: GGQuote?): String {
        return if (quote == null || TextUtils.isEmpty(quote.zgb) || TextUtils.isEmpty(quote.latestPx)) {
            "--"
        } else {
            // Market value is share count times latest price; a field that cannot be parsed counts
            // as 0.0, and the result is shown as "0.00".
            unitTool(str2Double(quote.zgb) * str2Double(quote.latestPx))
        }
    }

    /**
     * 流通市值
     */
    fun getLTAmount(quote: GGQuote?): String {
        return if (quote == null || TextUtils.isEmpty(quote.ltgb) || TextUtils.isEmpty(quote.latestPx)) {
            "--"
        } else {
            unitTool(str2Double(quote.ltgb) * str2Double(quote.latestPx))
        }
    }

    /**
     * 市盈率
     */
    fun getSYL(quote: GGQuote?): String {
        // Rejecting a zero shsy avoids division by zero; the ratio still goes through unitTool, so
        // 20 / 0.5 gives "40.00".
        return if (quote == null || TextUtils.isEmpty(quote.latestPx) || TextUtils.isEmpty(quote.shsy) || str2Double(quote.shsy) == 0.0) {
            "--"
        } else {
            unitTool(str2Double(quote.latestPx) / str2Double(quote.shsy))
        }
    }

    /**
     * 市净率
     */
    fun getSJL(quote: GGQuote?): String {
        return if (quote == null || TextUtils.isEmpty(quote.latestPx) || TextUtils.isEmpty(quote.jzc) || str2Double(quote.jzc) == 0.0) {
            "--"
        } else {
            unitTool(str2Double(quote.latestPx) / str2Double(quote.jzc))
        }
    }

    /**
     * 换手率
     */
    fun getTurnOver(quote: GGQuote?): String {
        return if (quote == null || TextUtils.isEmpty(quote.tradeVolume) || TextUtils.isEmpty(quote.ltgb)) {
            "--"
        } else {
            FormatUtil.double2Str(str2Double(quote.tradeVolume) / str2Double(quote.ltgb), "0.00%")
        }
    }

    /**
     * 正负红绿通用。mainValue是要和昨收比较的值
     */
    private fun setColor(tv: TextView?, quote: Quote?, mainValue: Double) {
        // A value below the previous close gets the negative colour, a value above it the positive
        // colour, and an equal value the neutral colour.
        if (tv != null && quote != null) {
            val prevClosePxVal = quote.getPrevClosePxVal()
            if (mainValue < prevClosePxVal) {
                tv.setTextColor(ContextCompat.getColor(tv.context, R.color.negative))
            } else if (mainValue > prevClosePxVal) {
                tv.setTextColor(ContextCompat.getColor(tv.context, R.color.positive))
            } else {
                tv.setTextColor(ContextCompat.getColor(tv.context, R.color.fg))
            }
        }
    }

    /**
     * Only nullness is checked here; the move is judged from the two price values passed in, not
     * from the quote.
     */
    fun displayStockQuoteBg(waveView: RectAnimationViewGroup?, quote: Quote?, lastPxVal: Double, latestPxVal: Double) {
        if (waveView != null && quote != null) {
            setStockQuoteBg(waveView, lastPxVal, latestPxVal)
        }
    }

    private fun setStockQuoteBg(waveView: RectAnimationViewGroup, lastPxVal: Double, latestPxVal: Double) {
        // setRectColor(true) marks a drop and false marks a rise; an unchanged price starts no
        // animation.
        if (latestPxVal < lastPxVal) {
            waveView.setRectColor(true)
            waveView.startAnimation()
        } else if (latestPxVal > lastPxVal) {
            waveView.setRectColor(false)
            waveView.startAnimation()
        }
    }

    /**
     * Null, empty and unparseable strings all yield 0.0, so callers cannot tell a real zero from
     * missing data.
     */
    fun str2Double(value: String?): Double {
        if (TextUtils.isEmpty(value)) {
            return 0.0;
        }
        try {
            return value!!.toDouble()
        } catch (e: Exception) {
            return 0.0
        }
    }

    fun setStockUpDown(tv: TextView?, quote: Quote?) {
        // The suspension text or the percent change is written first; delisting is checked
        // afterwards, so "已退市" replaces either of them.
        if (quote?.isSuspension() == true) {
            tv?.text = "停牌中"
            tv?.setTextColor(ContextCompat.getColor(tv.context, R.color.fg))
        } else {
            displayAmplitudePercentage(tv, quote, true)
        }
        if (quote?.isDelist() == true) {
            tv?.text = "已退市"
            tv?.setTextColor(ContextCompat.getColor(tv.context, R.color.fg))
        }
    }

    /**
     * 获量单位
     */
    private fun getVolUnit(num: Double): String {
        // Example: 123456 has log10 ≈ 5.09, floor 5, so it gets 万; 3e8 has floor 8, so it gets 亿;
        // values under 10000, zero and negative values get no unit.
        val floor = Math.floor(Math.log10(num)).toInt()
        return if (floor >= 8) {
            "亿"
        } else if (floor >= 4) {
            "万"
        } else {
            ""
        }
    }

    private fun unitTool(volumeNum: Double): String {
        val unit = getVolUnit(volumeNum)
        // Maps the unit to a power of ten: 万 to 4, 亿 to 8, and no unit to 0, which gives a divisor
        // of 1.
        val scale = ("万" == unit).takeIf { it }?.run { 4.0 } ?: ("亿" == unit).takeIf { it }?.run { 8.0 }
        ?: 0.0
        val unitNum = Math.pow(10.0, scale).toInt()
        // With no unit, two decimals are shown, so 40 becomes "40.00"; with a unit, the pattern
        // adds the symbol after the scaled number, so 250000000 becomes "2.50亿".
        val df = if (unitNum == 1) DecimalFormat("#0.00") else DecimalFormat("#0.00$unit")
        return df.format(volumeNum / unitNum)
    }
}

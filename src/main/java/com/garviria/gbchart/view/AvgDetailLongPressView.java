/*
 * Shows the details of one long-pressed chart point: its time, price, percent change and volume.
 * The constructor inflates the row layout, binds the four text views and applies the theme colors.
 * setdata then fills the texts for each new point. The price and percent take one color, picked by
 * comparing the price with the previous close, and unitTool scales the volume by the unit
 * FormatUtil chooses.
 */
package com.garviria.gbchart.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviria.gbchart.R;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.util.FormatUtil;

import java.text.DecimalFormat;

public class AvgDetailLongPressView extends LinearLayout {

    TextView time;
    TextView closepx;
    TextView volume;
    TextView percent;

    public AvgDetailLongPressView(Context context) {
        this(context,null);
    }

    public AvgDetailLongPressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AvgDetailLongPressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_avgdetail_longpress, this, true);
        time = (TextView) inflate.findViewById(R.id.time);
        closepx = (TextView) inflate.findViewById(R.id.closepx);
        volume = (TextView) inflate.findViewById(R.id.volume);
        percent = (TextView) inflate.findViewById(R.id.percent);
        setBackgroundColor(ThemeConfig.themeConfig.common.background);
        time.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);
        volume.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);
    }

    /**
     * The percent is passed in, not computed here; only its color and sign come from comparing
     * price with prevClosePrice. Example: prev 10.00, price 10.25, percentValue 0.025 gives
     * "+2.50%" in the up color. Below the close, a negative percentValue gets its minus sign from
     * DecimalFormat itself.
     */
    public void setdata(long timestamp,float price,float percentValue,float volumeValue,float prevClosePrice){
        time.setText(FormatUtil.formatData(timestamp, "MM-dd HH:mm"));
        closepx.setText(FormatUtil.float2Str(price, "0.00", null));
        volume.setText(unitTool(volumeValue));
        if(prevClosePrice>price){
            int color= ThemeConfig.themeConfig.common.down_color;
            closepx.setTextColor(color);
            percent.setTextColor(color);
            percent.setText(FormatUtil.float2Str(percentValue,"0.00%",null));
        }else if(prevClosePrice<price){
            int color= ThemeConfig.themeConfig.common.up_color;
            closepx.setTextColor(color);
            percent.setTextColor(color);
            percent.setText(FormatUtil.float2Str(percentValue,"+0.00%",null));
        }else {
            int color= ThemeConfig.themeConfig.common.eq_color;
            closepx.setTextColor(color);
            percent.setTextColor(color);
            percent.setText(FormatUtil.float2Str(percentValue,"0.00%",null));
        }
    }

    /**
     * Divides the volume by the divisor for the unit FormatUtil returns and appends that unit and
     * the 手 suffix. Example: 123456 with unit 万 gives 12.3456, formatted to two decimals as
     * "12.35万手".
     */
    public String unitTool(float vol) {
        String unit = FormatUtil.getVolUnit(vol);

        DecimalFormat format;
        // divisor matching the unit; 1 means no unit
        float jumpValue = 1;
        if ("万".equals(unit)) {
            jumpValue = 10000;
        } else if ("亿".equals(unit)) {
            jumpValue = 100000000;
        }
        // With no matching unit the value keeps its size and is shown as a whole number with only
        // the 手 suffix, so 850.6 becomes "851手".
        if (jumpValue == 1) {
            format = new DecimalFormat("#0" + "手");
        } else {
            format = new DecimalFormat("#0.00" + unit + "手");
        }
        vol = vol / jumpValue;
        return format.format(vol);
    }
}

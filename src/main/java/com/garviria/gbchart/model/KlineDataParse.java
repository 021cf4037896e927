/*
 * Builds candlestick chart models. parseQuote reverses the incoming list into oldest-first order,
 * records the largest volume and derives MA5, MA10, MA20 and coloured volume bars, stored in that
 * order at indices 0 to 3. append merges newer quotes at the end and rebuilds every series, while
 * appendHistory prepends older quotes and computes only the missing moving-average values. The
 * averages are summed through the shared sum field, which must be zeroed before each getSum call.
 * setXlables chooses label positions according to mLineType.
 */
package com.garviria.gbchart.model;

import android.content.Context;

import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.util.ChartUtil;
import com.garviria.gbchart.util.FormatUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class KlineDataParse extends DataParse {
    protected float minPrevClose=0;


    public KlineDataParse(Context context, LineType lineType) {
        super(context, lineType);
    }

    @Override
    public void parseQuote(ArrayList<MinQuote> datas) {
        this.datas = datas;
        // Reverses in place. this.datas is the caller's own list object, so the caller's list is
        // reordered as well.
        Collections.reverse(this.datas);
        volmax = 0;
        for (int i = 0; i < datas.size(); i++) {
            volmax = Math.max(datas.get(i).getVolume(), volmax);
        }
        mIndexLineData = newIndexLineDatas(datas);
        setXlables(datas);
    }

    /**
     * Accumulator shared by getSum. It is not reset inside getSum, so each caller sets it to 0
     * first.
     */
    private float sum = 0;

    /**
     * Adds the closes from startIndex through endIndex inclusive. For startIndex 0 and endIndex 4
     * that is five closes, which the caller divides by 5.
     */
    private float getSum(List<MinQuote> minQuotes, Integer startIndex, Integer endIndex) {
        for (int i = startIndex;
             i <= endIndex; i++) {
            sum += minQuotes.get(i).getClosePx();
        }
        return sum;
    }

    public ArrayList<IndexLineData> newIndexLineDatas(ArrayList<MinQuote> datas) {
        ArrayList<IndexLineData> indexLineDatas = new ArrayList<>();
        ArrayList<Float> dat1 = new ArrayList<>();
        ArrayList<Float> dat2 = new ArrayList<>();
        ArrayList<Float> dat3 = new ArrayList<>();
        ArrayList<Float> volData = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        int down_color = ThemeConfig.themeConfig.common.down_color;
        int up_color = ThemeConfig.themeConfig.common.up_color;
        for (int i = 0; i < datas.size(); i++) {
            MinQuote quote = datas.get(i);
            volData.add((float) (quote.getVolume() / 100));
            // An open above the close selects the down colour; an equal open and close counts as
            // up.
            colors.add(quote.getOpenPx() > quote.getClosePx() ? down_color : up_color);
            // The average lists are shorter than datas, since MA5 starts at index 4, MA10 at 9 and
            // MA20 at 19. So 30 quotes give 26, 21 and 11 values.
            if (i >= 4) {
                sum = 0;
                dat1.add(getSum(datas, i - 4, i)/5);
            }
            if (i >= 9) {
                sum = 0;
                dat2.add(getSum(datas, i - 9, i)/10);
            }
            if (i >= 19) {
                sum = 0;
                dat3.add(getSum(datas, i - 19, i)/20);
            }
        }
        IndexLineData lineDat1 = new IndexLineData("MA5", dat1, ThemeConfig.themeConfig.kline.ma_yellow_color, false);
        IndexLineData lineDat2 = new IndexLineData("MA10", dat2, ThemeConfig.themeConfig.kline.ma_blue_color, false);
        IndexLineData lineDat3 = new IndexLineData("MA20", dat3, ThemeConfig.themeConfig.kline.ma_red_color, false);
        IndexLineData volume = new IndexLineData("成交量", volData, colors, true);
        indexLineDatas.add(lineDat1);
        indexLineDatas.add(lineDat2);
        indexLineDatas.add(lineDat3);
        indexLineDatas.add(volume);
        return indexLineDatas;
    }

    @Override
    public void append(List<MinQuote> datas) {
        // 这里倒序 是因为 报文数据 是倒序的
        Collections.reverse(datas);
        //datas至少有2个，前面多了个对照点
        if (datas.size() > 1&&mIndexLineData!=null) {
            // The caller's list has just been reversed in place, so it is now oldest-first like
            // this.datas.
            for (int i = 0; i < datas.size(); i++) {
                MinQuote quote = datas.get(i);

                // The reference time is read before the removal below, so on the first pass it is
                // the time of the bar being replaced. Example: with a stored last bar at t=100 and
                // new quotes at t=100 and t=101, the first replaces the stored bar and the second
                // is appended.
                long time = this.datas.size() != 0 ? this.datas.get(this.datas.size() - 1).getTime() : 0;
                //新数据的第一条替换已有的最后一条
                if (this.datas.size() != 0 && i == 0) {
                    this.datas.remove(this.datas.size() - 1);
                }

                //判断时间是否是递增的
                if (quote.getTime() >= time) {
                    // volmax only grows here, so the replaced bar's volume stays counted in it.
                    volmax = Math.max(quote.getVolume(), volmax);
                    this.datas.add(quote);
                }
            }
            // Every series is rebuilt from the full list rather than extended.
            mIndexLineData = newIndexLineDatas(this.datas);
            setXlables(this.datas);
        }
    }


    @Override
    public void setXlables(List<MinQuote> datas) {
        int x = 0;
        xLabels.clear();
        int space = 1;
        // space is the number of month changes between labels: 3 for weekly, 12 for monthly and 1
        // for all other types.
        if (mLineType != LineType.k1dbr) {
            if (mLineType == LineType.k1wbr) {
                space = 3;
            } else if (mLineType == LineType.k1Mbr) {
                space = 12;
            }
        }
        // For hourly bars, each bar whose time is "10:30" is counted, and every second one (the
        // 2nd, 4th, and so on) gets its day text.
        if (mLineType == LineType.k1h) {
            int i = 0;
            for (int y = 0; y < datas.size(); y++) {
                MinQuote data = datas.get(y);
                if (data.getAvgTime().equals("10:30")) {
                    i++;
                    if (i%2==0){
                        xLabels.put(y, data.getDayTime());
                    }
                }
            }
        } else {
            // Other types compare each bar with the next one, so y + 1 is always a valid index.
            for (int y = 0; y < datas.size() - 1; y++) {
                MinQuote data1 = datas.get(y);
                MinQuote data;
                if (y + 1 < datas.size())
                    data = datas.get(y + 1);
                else
                    continue;

                if (ChartUtil.isDkChart(mLineType)) {
                    // Timestamps are multiplied by 1000 because Date takes milliseconds, so
                    // getTime holds seconds. With space 3, month changes 3, 6, 9 and so on are
                    // labelled at the first bar of the new month.
                    boolean monthChanged = FormatUtil.isFirstDayOfMonth(new Date(data1.getTime() * 1000), new Date(data.getTime() * 1000));
                    if (monthChanged) {
                        x += 1;
                        if (x % space == 0)
                            xLabels.put(y + 1, data.getKlineAxisTime());

                    }
                } else if (mLineType == LineType.k5m) {
                    String time1 = data1.getAvgTime();
                    // substring(3, 5) is the minute part of an "HH:mm" string.
                    String substring = time1.substring(3, 5);
                    if (substring.equals("00")) {
                        // After a 15:00 bar, the following bar gets its day text; an 11:30 bar is
                        // labelled with its own time.
                        if (time1.equals("15:00")) {
                            xLabels.put(y + 1, data.getDayTime());
                            continue;
                        }
                    }
                    if (time1.equals("11:30")) {
                        xLabels.put(y, time1);
                    }
                } else if (mLineType == LineType.k1m) {
                    String substring = data1.getAvgTime().substring(3, 5);
                    String substring1 = data.getAvgTime().substring(3, 5);
                    // Quarter-hour bars are labelled with their own time. The exception is a :00
                    // bar followed by a :31 bar, which instead labels the next bar with its day
                    // text.
                    if (substring.equals("00")
                            || substring.equals("15")
                            || substring.equals("30")
                            || substring.equals("45")) {
                        if (substring.equals("00") && substring1.equals("31")) {
                            xLabels.put(y + 1, data.getDayTime());
                        } else {
                            xLabels.put(y, data1.getAvgTime());
                        }
                    }
                } else if (mLineType == LineType.k30m || mLineType == LineType.k15m) {
                    String time1 = data1.getAvgTime();
                    String time2 = data.getAvgTime();
                    if (mLineType == LineType.k30m) {
                        // For 30-minute bars a 15:00 → 10:00 pair, and for 15-minute bars a 15:00
                        // → 09:45 pair, labels the later bar with its day text.
                        if (time1.equals("15:00") && time2.equals("10:00")) {
                            xLabels.put(y + 1, data.getDayTime());
                        }
                    } else if (time1.equals("15:00") && time2.equals("09:45"))
                        xLabels.put(y + 1, data.getDayTime());
                }
            }
        }

        // If nothing matched, one label goes on the middle bar; with 51 bars it lands at index 25.
        if (xLabels.size() == 0&&datas.size()!=0) {
            xLabels.put(datas.size() / 2, datas.get(datas.size() / 2).getKlineAxisTime());
        }
    }


    /**
     * 开始追加历史数据
     * 传入的datas是倒序的
     */
    public void appendHistory(List<MinQuote> datas) {
        // Needs at least 19 stored bars, because the oldest 19 are borrowed below; with fewer,
        // this.datas.get would throw.
        if (datas.size() > 0&&mIndexLineData!=null) {
            IndexLineData mainData1 = mIndexLineData.get(0);
            IndexLineData mainData2 = mIndexLineData.get(1);
            IndexLineData mainData3 = mIndexLineData.get(2);
            IndexLineData mainData4 = mIndexLineData.get(3);
            ArrayList<Float> dat1 = new ArrayList<>();
            ArrayList<Float> dat2 = new ArrayList<>();
            ArrayList<Float> dat3 = new ArrayList<>();

            // The caller's list is reversed and extended in place. The new quotes become
            // oldest-first, followed by the borrowed bars, so the averages can span the join.
            Collections.reverse(datas);
            //获取19个原始数据
            for (int i = 0; i < 19; i++) {
                datas.add(this.datas.get(i));
            }
            // The index limits compute exactly the values missing before each stored series. With
            // 10 new quotes the combined list has 29 entries: MA5 takes i = 4..13, MA10 i = 9..18
            // and MA20 i = 19..28, ten values each.
            for (int i = 0; i < datas.size(); i++) {
                if (i >= 4&&i<datas.size()-15) {
                    sum=0;
                    dat1.add(getSum(datas, i - 4, i)/5);
                }
                if (i >= 9&&i<datas.size()-10) {
                    sum=0;
                    dat2.add(getSum(datas, i - 9, i)/10);
                }
                if (i >= 19&&i<datas.size()) {
                    sum=0;
                    dat3.add(getSum(datas, i - 19, i)/20);
                }
            }
            mainData1.data.addAll(0, dat1);
            mainData2.data.addAll(0, dat2);
            mainData3.data.addAll(0, dat3);
            // Starts at the last new quote (size − 20) and walks backwards, inserting at 0 so the
            // prepended bars stay oldest-first. The 19 borrowed bars are skipped.
            for (int i = datas.size() - 20; i >= 0; i--) {
                MinQuote quote = datas.get(i);
                volmax = Math.max(quote.getVolume(), volmax);
                this.datas.add(0, quote);
                mainData4.data.add(0, (float) (quote.getVolume() / 100));
                mainData4.colors.add(0, quote.getOpenPx() > quote.getClosePx() ?
                        ThemeConfig.themeConfig.common.down_color : ThemeConfig.themeConfig.common.up_color);
            }
            setXlables(this.datas);
        }
    }

    public float getMinPrevClose() {
        return minPrevClose;
    }

    public void setMinPrevClose(float minPrevClose) {
        this.minPrevClose = minPrevClose;
    }
}

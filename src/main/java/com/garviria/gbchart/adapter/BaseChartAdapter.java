/*
 * Holds the state shared by chart adapters: the parsed data source and its quote list, the line
 * and query type, decimal precision and adjustment type. setData installs a new source, takes the
 * quote list from it and then calls notifyDataSetChanged. Subclass buildChartData methods read
 * quoteDatas and dataParse, so they see the new data.
 */
package com.garviria.gbchart.adapter;

import com.garviria.gbchart.model.DataParse;
import com.garviria.gbchart.model.FQType;
import com.garviria.gbchart.model.LineType;
import com.garviria.gbchart.model.MinQuote;
import com.garviria.gbchart.model.QueryType;

import java.util.List;

/**
 * 图表适配器基类
 */

public abstract class BaseChartAdapter extends ChartAdapter {
    protected DataParse dataParse;
    /**
     * Read from dataParse inside setData only. setDataParse swaps the source but leaves this list
     * pointing at the old quotes.
     */
    protected List<MinQuote> quoteDatas;
    private LineType lineType;              // 线图类型
    private QueryType queryType;            // 查询类型
    private int decimalDigits;            // 小数位数
    private FQType fqType = FQType.BFQ;        // 复权类型，默认不复权


    public List<MinQuote> getData(){
        return quoteDatas;
    }

    public void setData(DataParse dataParse,LineType lineType,QueryType queryType){
        this.dataParse = dataParse;
        this.queryType = queryType;
        // dataParse must be non-null here, because the quote list is read from it.
        this.quoteDatas = dataParse.getDatas();
        setLineType(lineType);
        // Notifies after every field is set, so a rebuild triggered by the notification sees the
        // new data and line type.
        notifyDataSetChanged();
    }

    protected boolean needNotifyChanged(){
        return true;
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    public LineType getCurrentLineType(){
        return lineType;
    }

    public QueryType getCurrentQueryType() {
        return queryType;
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public FQType getFqType() {
        return fqType;
    }

    public void setFqType(FQType fqType) {
        this.fqType = fqType;
    }

    public DataParse getDataParse() {
        return dataParse;
    }

    public void setDataParse(DataParse dataParse) {
        this.dataParse = dataParse;
    }
}

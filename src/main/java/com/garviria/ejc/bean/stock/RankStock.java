package com.garviria.ejc.bean.stock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 排行
 */
public class RankStock implements Serializable {

    /**
     * All fields default to "" and hold display strings, not numbers.
     */
    public String name = "";
    public String code = "";
    public String price = "";
    public String ZDF = "";
    public String ZD = ""; //涨跌
    public String HS = "";
    public String ZF = "";
    public String SYL = "";
    public String SJL = "";
    public String LTSZ = "";
    public String ZSZ = "";
    public String CJE = "";

    /** A row of the quote server's stock ranking: the keys I, N, LP, R, TR and VA; throws if one is missing. */
    public static RankStock from(JSONObject row) throws JSONException {
        RankStock stock = new RankStock();
        stock.code = row.getString("I");
        stock.name = row.getString("N");
        stock.price = row.getString("LP");
        stock.ZDF = row.getString("R");
        stock.HS = row.getString("TR");
        stock.CJE = row.getString("VA");
        return stock;
    }
}
